/*
 * Builds and caches the Retrofit client for the pay status check under "pay/", keyed on
 * RestClient's current server address.
 */
package ua.lanritec.forum.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import ua.lanritec.forum.rest.model.ErrorResponse2;

/** The pay check, under "pay/" on the same server. */
public final class PayClient {
    private static String builtFor;
    private static Api api;

    private PayClient() {
    }

    public static synchronized Api get() {
        // builtFor starts null, so the first call always builds; later calls rebuild only when the
        // address differs.
        if (!RestClient.server().equals(builtFor)) {
            builtFor = RestClient.server();
            api = RestClient.create("pay/", Api.class);
        }
        return api;
    }

    public interface Api {
        @GET("status")
        Call<ErrorResponse2> getPaidStatus(@Query("package") String packageName, @Query("key") String key);
    }
}
