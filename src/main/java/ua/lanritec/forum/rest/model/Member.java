/*
 * Gson target for a forum member: numeric member_id, display name and photo URL, exposed through
 * getters only and not parceled.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

public class Member {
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
