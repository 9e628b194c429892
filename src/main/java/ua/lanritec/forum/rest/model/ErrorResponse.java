/*
 * Reads only the errorMessage key from a JSON body; all other keys are ignored.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
