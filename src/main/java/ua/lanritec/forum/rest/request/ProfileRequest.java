/*
 * Mutable JSON body for a profile update: the user id plus contact and about fields, each set one
 * at a time through its setter. No constructor takes values, so a new instance starts with userId
 * 0 and every string null. Any setter left uncalled leaves its field at that default.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class ProfileRequest {
    @SerializedName("user_id")
    private long userId;
    @SerializedName("aim")
    private String aim;
    @SerializedName("msn")
    private String msn;
    @SerializedName("site")
    private String site;
    @SerializedName("icq")
    private String icq;
    @SerializedName("gender")
    private String gender;
    @SerializedName("city")
    private String city;
    @SerializedName("yahoo")
    private String yahoo;
    @SerializedName("jabber")
    private String jabber;
    @SerializedName("skype")
    private String skype;
    @SerializedName("about")
    private String about;

    /**
     * This setter is the only thing that assigns the user id, so call it before sending.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setIcq(String icq) {
        this.icq = icq;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setYahoo(String yahoo) {
        this.yahoo = yahoo;
    }

    public void setJabber(String jabber) {
        this.jabber = jabber;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
