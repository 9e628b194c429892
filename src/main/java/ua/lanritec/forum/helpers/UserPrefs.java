/*
 * Keeps the signed-in user as one JSON string under the key "token" in a private preferences file
 * of the same name. Reading and writing both use a Gson built with
 * excludeFieldsWithoutExposeAnnotation, so only the @Expose fields of AuthorResponse make the
 * round trip.
 */
package ua.lanritec.forum.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import ua.lanritec.forum.rest.model.AuthorResponse;

public class UserPrefs {

    public static AuthorResponse loadUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        String jsonUser = sharedPreferences.getString("token", null);
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        com.google.gson.Gson gson = builder.create();
        // With nothing saved, the stored string is null and fromJson returns null, so callers get
        // null rather than an empty user.
        return gson.fromJson(jsonUser, AuthorResponse.class);
    }

    public static void saveUser(AuthorResponse user, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        com.google.gson.Gson gson = builder.create();
        String userString = gson.toJson(user);
        editor.putString("token", userString);
        // commit writes on the calling thread before returning.
        editor.commit();
    }
}
