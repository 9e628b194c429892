/*
 * Forum reference parsed by Gson from the keys id, name, topics and url, and passed between
 * Android components as a Parcelable. Gson uses the empty constructor, while a caller that knows
 * only the id and name uses the two-argument one. The Parcel constructor and writeToParcel must
 * handle the four fields in the same order.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Forum implements Parcelable {
    @SerializedName("id")
    private long forumId;
    @SerializedName("name")
    private String name;
    @SerializedName("topics")
    private int topics;
    @SerializedName("url")
    private String url;

    public Forum() {
    }

    /**
     * Builds a forum from id and name only, so topics stays 0 and url stays null.
     */
    public Forum(long id, String name) {
        this.forumId = id;
        this.name = name;
    }

    /**
     * Reads the long id, name, topics count and url in the order writeToParcel writes them;
     * changing one side alone shifts every later field.
     */
    protected Forum(Parcel in) {
        forumId = in.readLong();
        name = in.readString();
        topics = in.readInt();
        url = in.readString();
    }

    public long getForumId() {
        return forumId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ForumEntity{" +
                "id=" + forumId +
                ", name='" + name + '\'' +
                ", topics=" + topics +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(forumId);
        dest.writeString(name);
        dest.writeInt(topics);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<Forum> CREATOR = new Parcelable.Creator<Forum>() {
        @Override
        public Forum createFromParcel(Parcel in) {
            return new Forum(in);
        }

        @Override
        public Forum[] newArray(int size) {
            return new Forum[size];
        }
    };

}
