/*
 * Gson data holder for an error reply that carries a message text and an integer kill value, both
 * read-only after parsing.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse2 {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("kill")
    private int kill;

    public int getKill() {
        return kill;
    }

    public String getMessage() {
        return message;
    }
}
