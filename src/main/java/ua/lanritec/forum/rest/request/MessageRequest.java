/*
 * JSON body for sending a message, stamped with the time it was built.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class MessageRequest {
    @SerializedName("user_id")
    private long userId;
    /**
     * A boxed Long, unlike the other ids, so callers can pass null here.
     */
    @SerializedName("companion_id")
    private Long companionId;
    @SerializedName("time")
    private long time;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("msg_topic_id")
    private long msgTopicId;

    public MessageRequest(long userId, Long companionId, String title, String message, long topicId) {
        this.userId = userId;
        this.companionId = companionId;
        // Whole seconds: integer division drops the milliseconds, so 12,999 ms becomes 12.
        this.time = Calendar.getInstance().getTimeInMillis() / 1000;
        this.title = title;
        this.message = message;
        this.msgTopicId = topicId;
    }
}
