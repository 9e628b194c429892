/*
 * Pairs a topic id with the moment the request object is built.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class TopicTimeRequest {
    @SerializedName("topic_id")
    private long topicId;
    @SerializedName("time")
    private long time;

    public TopicTimeRequest(long topicId) {
        this.topicId = topicId;
        // Whole seconds: the millisecond clock is divided by 1000 and the remainder is dropped.
        time = Calendar.getInstance().getTimeInMillis() / 1000;
    }
}
