/*
 * Serializes to a JSON object whose single search key holds the query text.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    @SerializedName("search")
    private String search;

    public SearchRequest(String search) {
        this.search = search;
    }
}
