/*
 * Wraps one user id under the JSON key user_id.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {
    @SerializedName("user_id")
    private long userId;

    public UserIdRequest(long id) {
        this.userId = id;
    }
}
