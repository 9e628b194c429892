/*
 * Gson target for a list reply whose results array is parsed into TopicEntity objects.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicResults {
    @SerializedName("results")
    private List<TopicEntity> results;

    public List<TopicEntity> getResults() {
        return results;
    }

}
