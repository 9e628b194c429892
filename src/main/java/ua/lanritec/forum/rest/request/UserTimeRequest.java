/*
 * Pairs a user id with the current time in whole seconds.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class UserTimeRequest {
    @SerializedName("user_id")
    private long userId;
    @SerializedName("time")
    private long time;

    public UserTimeRequest(long userId) {
        this.userId = userId;
        // The time is read only here, so it records when the object was built, not when it was
        // sent.
        time = Calendar.getInstance().getTimeInMillis() / 1000;
    }
}
