/*
 * Holds nine int notification choices. Gson maps each field to the JSON key in its annotation, and
 * the settings screen saves the object as one string.
 */
package ua.lanritec.forum.controllers.private_messages.notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationPreferences {
    /**
     * Fields are package-private so the settings screen reads and writes them directly; a key
     * absent from the JSON leaves its field at 0.
     */
    @SerializedName("admin_notification")
    int adminNotification;

    @SerializedName("topic_response")
    int topicResponse;

    @SerializedName("comment_response")
    int commentResponse;

    @SerializedName("dayly_reports")
    int daylyReports;

    @SerializedName("digest")
    int digest;

    @SerializedName("quotes")
    int quotes;

    @SerializedName("likes")
    int likes;

    @SerializedName("status_response")
    int statusResponse;

    @SerializedName("status_comment_response")
    int statusCommentResponse;
}
