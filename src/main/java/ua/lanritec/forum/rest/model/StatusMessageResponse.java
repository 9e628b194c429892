/*
 * Gson target for a reply that pairs an integer status with a list of message strings; the list is
 * null and status is 0 when absent.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusMessageResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private List<String> message;

    public int getStatus() {
        return status;
    }

    public List<String> getMessage() {
        return message;
    }
}
