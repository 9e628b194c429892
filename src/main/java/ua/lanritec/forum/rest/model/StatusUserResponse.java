/*
 * Gson target for a reply that combines an integer status, a list of message strings and a nested
 * user object. UserInfo maps the same member_id, name and photoUrl keys as Member but is a
 * separate nested type.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusUserResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private List<String> message;
    /**
     * Null when the reply has no user object.
     */
    @SerializedName("user")
    private UserInfo user;

    public int getStatus() {
        return status;
    }

    public UserInfo getUser() {
        return user;
    }

    public List<String> getMessage() {
        return message;
    }

    public static class UserInfo {
        @SerializedName("member_id")
        private long memberId;
        @SerializedName("name")
        private String name;
        @SerializedName("photoUrl")
        private String photoUrl;

        public long getMemberId() {
            return memberId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getName() {
            return name;
        }
    }
}
