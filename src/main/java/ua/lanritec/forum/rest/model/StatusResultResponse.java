/*
 * Gson target for a reply carrying an integer status and a list of result strings, read through
 * getters only.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusResultResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("result")
    private List<String> result;

    public int getStatus() {
        return status;
    }

    public List<String> getResult() {
        return result;
    }
}
