/*
 * Gson target for a profile reply: the result object is parsed into the nested Profile, alongside
 * whatever fields the MessageResponse base class maps. Profile holds free-text contact and
 * personal fields and is Parcelable, so it can be passed between Android components. Its Parcel
 * constructor and writeToParcel share one field order, which differs from the declaration order.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends MessageResponse {

    /**
     * Null when the reply has no result key.
     */
    @SerializedName("result")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public static class Profile implements Parcelable {
        @SerializedName("site")
        private String site;
        @SerializedName("aim")
        private String aim;
        @SerializedName("gender")
        private String gender;
        @SerializedName("city")
        private String city;
        @SerializedName("msn")
        private String msn;
        @SerializedName("icq")
        private String icq;
        @SerializedName("yahoo")
        private String yahoo;
        @SerializedName("jabber")
        private String jabber;
        @SerializedName("skype")
        private String skype;
        @SerializedName("about")
        private String about;
        /**
         * Mapped from the JSON key spelled interrest; it has no getter and travels only through
         * the Parcel.
         */
        @SerializedName("interrest")
        private String interest;

        /**
         * No-argument constructor used by Gson; every field stays null until parsing fills it.
         */
        public Profile() {
            super();
        }

        /**
         * Reads site, gender and city, then aim and the rest. aim is read fourth here and written
         * fourth in writeToParcel, not second as declared, so both sides must change together or
         * later strings land in the wrong fields.
         */
        protected Profile(Parcel in) {
            site = in.readString();
            gender = in.readString();
            city = in.readString();
            aim = in.readString();
            msn = in.readString();
            icq = in.readString();
            yahoo = in.readString();
            jabber = in.readString();
            skype = in.readString();
            about = in.readString();
            interest = in.readString();
        }

        public String getAim() {
            return aim;
        }

        public String getMsn() {
            return msn;
        }

        public String getSite() {
            return site;
        }

        public String getIcq() {
            return icq;
        }

        public String getGender() {
            return gender;
        }

        public String getCity() {
            return city;
        }

        public String getYahoo() {
            return yahoo;
        }

        public String getJabber() {
            return jabber;
        }

        public String getSkype() {
            return skype;
        }

        public String getAbout() {
            return about;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eleven strings, null ones included, in the same order that the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(site);
            dest.writeString(gender);
            dest.writeString(city);
            dest.writeString(aim);
            dest.writeString(msn);
            dest.writeString(icq);
            dest.writeString(yahoo);
            dest.writeString(jabber);
            dest.writeString(skype);
            dest.writeString(about);
            dest.writeString(interest);
        }

        public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
            @Override
            public Profile createFromParcel(Parcel in) {
                return new Profile(in);
            }

            @Override
            public Profile[] newArray(int size) {
                return new Profile[size];
            }
        };

    }

}
