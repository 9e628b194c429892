/*
 * Parses a reply's numeric status and its message strings.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private List<String> message;

    public int getStatus() {
        return status;
    }

    public List<String> getMessage() {
        // When the list is missing, returns a new empty list on each call instead of null; that
        // list is not stored on the object.
        return message == null ? new ArrayList<>() : message;
    }
}
