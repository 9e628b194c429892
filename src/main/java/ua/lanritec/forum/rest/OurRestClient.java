/*
 * Builds and caches the Retrofit client for the forum catalogue under "our/" on the server
 * RestClient names, using RestClient's address and factory so both always point at the same host.
 */
package ua.lanritec.forum.rest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import ua.lanritec.forum.rest.model.ForumEntity;

/** The forum's own catalogue of forums, under "our/" on the same server. */
public final class OurRestClient {
    private static String builtFor;
    private static Api api;

    private OurRestClient() {
    }

    public static synchronized Api get() {
        // A changed server property takes effect here: the client is rebuilt on the next get().
        if (!RestClient.server().equals(builtFor)) {
            builtFor = RestClient.server();
            api = RestClient.create("our/", Api.class);
        }
        return api;
    }

    public interface Api {
        @GET("categories")
        Call<ArrayList<ForumEntity>> getCategories();

        @GET("forums/{id}/children")
        Call<ArrayList<ForumEntity>> getSubForums(@Path("id") long forumId);
    }
}
