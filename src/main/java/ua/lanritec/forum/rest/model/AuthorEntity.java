/*
 * Holds an author's id, display name and photo address, which Gson fills from the JSON keys named
 * in the annotations, and carries them between Android components as a Parcelable. The CREATOR
 * rebuilds an instance through the Parcel constructor. That constructor must read the fields in
 * the same order that writeToParcel writes them.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthorEntity implements Parcelable {
    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
    @SerializedName("formattedName")
    private String formattedName;
    @SerializedName("id")
    private long id;
    @SerializedName("photoUrl")
    private String photoUrl;

    public AuthorEntity() {
    }

    /**
     * Reads id, then formattedName, then photoUrl. If this order changes without the same change
     * in writeToParcel, each value lands in the wrong field.
     */
    protected AuthorEntity(Parcel in) {
        this.id = in.readLong();
        this.formattedName = in.readString();
        this.photoUrl = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;

    }

    /**
     * Returns null when the stored value equals the one hard-coded address, so callers can treat
     * that value as no photo. Any other value, null included, is returned unchanged. The raw
     * stored value is still what gets parcelled and printed.
     */
    public String getPhotoUrl() {
        return photoUrl != null && photoUrl.equals("http://www.community.example/uploads/set_resources_1/84c1e40ea0e759e3f1505eb1788ddf3c_default_photo.png") ? null : photoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthorEntity{" +
                "id=" + id +
                ", formattedName='" + formattedName + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }

    /**
     * Write order must match the Parcel constructor: the long id first, then the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.formattedName);
        dest.writeString(this.photoUrl);
    }
}
