/*
 * Round-trips a user through UserPrefs. A user built from JSON with Gson is saved and loaded back
 * field by field, and then saving null must make loadUser return null.
 */
package ua.lanritec.forum.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.lanritec.forum.rest.model.AuthorResponse;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void savedUserComesBackAndLogOutForgetsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Building the user from JSON gives every compared field a known value.
        AuthorResponse user = new Gson().fromJson(
                "{\"id\":7,\"name\":\"alice\",\"formattedName\":\"Alice\",\"photoUrl\":\"http://127.0.0.1/a.png\",\"birthday\":\"07/04/1990\"}",
                AuthorResponse.class);

        UserPrefs.saveUser(user, context);
        AuthorResponse loaded = UserPrefs.loadUser(context);

        assertEquals(7, loaded.getId());
        assertEquals("alice", loaded.getName());
        assertEquals("Alice", loaded.getFormattedName());
        assertEquals("http://127.0.0.1/a.png", loaded.getPhotoUrl());
        assertEquals("07/04/1990", loaded.getBirthday());

        // Saving null must remove the stored user.
        UserPrefs.saveUser(null, context);
        assertNull(UserPrefs.loadUser(context));
    }
}
