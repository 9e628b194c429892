/*
 * Serializes to a JSON object with a single name key.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class NameRequest {
    @SerializedName("name")
    private String name;

    public NameRequest(String name) {
        this.name = name;
    }
}
