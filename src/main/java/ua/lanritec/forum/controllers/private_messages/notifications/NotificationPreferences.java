package ua.lanritec.forum.controllers.private_messages.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One int per settings row, written by onOptionSelected. A new instance starts every field at 0.
 */
public class NotificationPreferences {
    @SerializedName("")
    int adminNotification;

    @SerializedName("")
    int topicResponse;

    @SerializedName("")
    int commentResponse;

    @SerializedName("")
    int daylyReports;

    @SerializedName("")
    int digest;

    @SerializedName("")
    int quotes;

    @SerializedName("")
    int likes;

    @SerializedName("")
    int statusResponse;

    @SerializedName("")
    int statusCommentResponse;
}
