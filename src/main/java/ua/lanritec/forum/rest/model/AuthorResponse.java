/*
 * Holds a user profile parsed from JSON and carries it between Android components as a Parcelable.
 * The same object also has fields for an error code and an error message. Gson fills the fields by
 * their annotated keys; the @Expose marks only take effect if the Gson instance is built to
 * exclude unannotated fields. Parcelling writes every field in one fixed sequence, nesting
 * PrimaryGroup as a Parcelable and the SecondaryGroup entries as a typed list. The Parcel
 * constructor reads them back in that same sequence, so the two must always change together.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorResponse implements Parcelable {
    /**
     * CREATOR is static, and Gson skips static fields by default; the Expose flags also exclude it
     * in both directions.
     */
    @Expose(serialize = false, deserialize = false)
    public static final Creator<AuthorResponse> CREATOR = new Creator<AuthorResponse>() {
        @Override
        public AuthorResponse createFromParcel(Parcel source) {
            return new AuthorResponse(source);
        }

        @Override
        public AuthorResponse[] newArray(int size) {
            return new AuthorResponse[size];
        }
    };
    @Expose
    @SerializedName("formattedName")
    private String formattedName;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("photoUrl")
    private String photoUrl;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("secondaryGroups")
    private List<SecondaryGroup> secondaryGroups;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("posts")
    private int posts;
    @Expose
    @SerializedName("reputationPoints")
    private int reputationPoints;
    @Expose
    @SerializedName("registrationIpAddress")
    private String registrationIpAddress;
    @Expose
    @SerializedName("profileUrl")
    private String profileUrl;
    /**
     * errorCode and errorMessage sit beside the profile fields, so one type parses a payload that
     * carries either kind of data.
     */
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("lastActivity")
    private String lastActivity;
    @Expose
    @SerializedName("warningPoints")
    private int warningPoints;
    @Expose
    @SerializedName("lastVisit")
    private String lastVisit;
    @Expose
    @SerializedName("timeZone")
    private String timeZone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("primaryGroup")
    private PrimaryGroup primaryGroup;
    @Expose
    @SerializedName("lastPost")
    private String lastPost;
    @Expose
    @SerializedName("profileViews")
    private int profileViews;
    @Expose
    @SerializedName("joined")
    private String joined;
    /**
     * Parcelled as a single byte: 1 for true, 0 for false.
     */
    @Expose
    @SerializedName("validating")
    private boolean validating;

    public AuthorResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, starting with the two error
     * strings. A null primaryGroup comes back as null. A null secondaryGroups list is written as a
     * length of -1 and also comes back as null, not as an empty list.
     */
    protected AuthorResponse(Parcel in) {
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
        this.id = in.readLong();
        this.name = in.readString();
        this.title = in.readString();
        this.timeZone = in.readString();
        this.formattedName = in.readString();
        // The nested class loader is passed so the Parcel can locate PrimaryGroup's CREATOR while
        // reading.
        this.primaryGroup = in.readParcelable(PrimaryGroup.class.getClassLoader());
        this.email = in.readString();
        this.joined = in.readString();
        this.registrationIpAddress = in.readString();
        this.warningPoints = in.readInt();
        this.reputationPoints = in.readInt();
        this.photoUrl = in.readString();
        this.profileUrl = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        this.validating = in.readByte() != 0;
        this.posts = in.readInt();
        this.lastActivity = in.readString();
        this.lastVisit = in.readString();
        this.lastPost = in.readString();
        this.profileViews = in.readInt();
        this.birthday = in.readString();
        // Must stay last to match the final writeTypedList call.
        this.secondaryGroups = in.createTypedArrayList(SecondaryGroup.CREATOR);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public long getId() {
        return id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public PrimaryGroup getPrimaryGroup() {
        return primaryGroup;
    }

    public String getEmail() {
        return email;
    }

    public int getReputationPoints() {
        return reputationPoints;
    }

    /**
     * Follows the same rule as AuthorEntity: the one hard-coded address becomes null, and every
     * other value passes through unchanged.
     */
    public String getPhotoUrl() {
        return photoUrl != null && photoUrl.equals("http://www.community.example/uploads/set_resources_1/84c1e40ea0e759e3f1505eb1788ddf3c_default_photo.png") ? null : photoUrl;
    }

    public int getPosts() {
        return posts;
    }

    public int getProfileViews() {
        return profileViews;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the field itself, or null if the JSON had no secondaryGroups, so changes a caller
     * makes to the list also change this object.
     */
    public List<SecondaryGroup> getSecondaryGroups() {
        return secondaryGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthorResponse{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", formattedName='" + formattedName + '\'' +
                ", primaryGroup=" + primaryGroup +
                ", email='" + email + '\'' +
                ", joined='" + joined + '\'' +
                ", registrationIpAddress='" + registrationIpAddress + '\'' +
                ", warningPoints=" + warningPoints +
                ", reputationPoints=" + reputationPoints +
                ", photoUrl='" + photoUrl + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", validating=" + validating +
                ", posts=" + posts +
                ", lastActivity='" + lastActivity + '\'' +
                ", lastVisit='" + lastVisit + '\'' +
                ", lastPost='" + lastPost + '\'' +
                ", profileViews=" + profileViews +
                ", birthday='" + birthday + '\'' +
                ", secondaryGroups=" + secondaryGroups +
                '}';
    }

    /**
     * This write sequence is shared with the Parcel constructor, so a new field must be added at
     * the same position in both. flags is passed on to the nested PrimaryGroup.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.timeZone);
        dest.writeString(this.formattedName);
        dest.writeParcelable(this.primaryGroup, flags);
        dest.writeString(this.email);
        dest.writeString(this.joined);
        dest.writeString(this.registrationIpAddress);
        dest.writeInt(this.warningPoints);
        dest.writeInt(this.reputationPoints);
        dest.writeString(this.photoUrl);
        dest.writeString(this.profileUrl);
        // Encoded as one byte because the constructor reads it back with readByte.
        dest.writeByte(this.validating ? (byte) 1 : (byte) 0);
        dest.writeInt(this.posts);
        dest.writeString(this.lastActivity);
        dest.writeString(this.lastVisit);
        dest.writeString(this.lastPost);
        dest.writeInt(this.profileViews);
        dest.writeString(this.birthday);
        // Writes a length, then each SecondaryGroup through its own writeToParcel.
        dest.writeTypedList(this.secondaryGroups);
    }

    /**
     * The profile's main group, holding a numeric id, a name and a display form of the name. Only
     * formattedName has a getter.
     */
    public static class PrimaryGroup implements Parcelable {
        public static final Creator<PrimaryGroup> CREATOR = new Creator<PrimaryGroup>() {
            @Override
            public PrimaryGroup createFromParcel(Parcel source) {
                return new PrimaryGroup(source);
            }

            @Override
            public PrimaryGroup[] newArray(int size) {
                return new PrimaryGroup[size];
            }
        };
        @SerializedName("formattedName")
        private String formattedName;
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private int id;

        public PrimaryGroup() {
        }

        /**
         * The order id, name, formattedName must match writeToParcel below.
         */
        protected PrimaryGroup(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.formattedName = in.readString();
        }

        public String getFormattedName() {
            return formattedName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.formattedName);
        }
    }

    /**
     * Has the same shape and parcel layout as PrimaryGroup but is a separate type, so the outer
     * list is rebuilt with SecondaryGroup.CREATOR. Only name has a getter.
     */
    public static class SecondaryGroup implements Parcelable {
        public static final Creator<SecondaryGroup> CREATOR = new Creator<SecondaryGroup>() {
            @Override
            public SecondaryGroup createFromParcel(Parcel source) {
                return new SecondaryGroup(source);
            }

            @Override
            public SecondaryGroup[] newArray(int size) {
                return new SecondaryGroup[size];
            }
        };
        @SerializedName("formattedName")
        private String formattedName;
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private int id;

        public SecondaryGroup() {
        }

        /**
         * Called once for each list element by createTypedArrayList in the outer constructor.
         */
        protected SecondaryGroup(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.formattedName = in.readString();
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.formattedName);
        }
    }
}
