/*
 * Serializes to a JSON object with a single email key.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {
    @SerializedName("email")
    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
