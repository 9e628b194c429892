/*
 * Forum post parsed by Gson and parceled between Android components. Gson sets fields directly, so
 * a parsed date stays as the server text until setDate runs. setDate takes ISO text and
 * setTimestamp takes epoch seconds; each fills timestamp in milliseconds and turns date into a
 * Ukrainian-locale display string that getDate returns. All instances share the two static
 * formatters, and errorMessage is not parceled, so it is null in a copy rebuilt from a Parcel.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Post implements Parcelable {
    //2011-01-15T19:13:47Z
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", new Locale("uk_UA")); //Z - RFC 822 time zone
    private static SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", new Locale("uk", "UA"));

    @SerializedName("id")
    private long postId;
    @SerializedName("item_id")
    private long itemId;
    @SerializedName("author")
    private AuthorEntity author;
    @SerializedName("date")
    private String date;
    @SerializedName("content")
    private String content;
    @SerializedName("hidden")
    private boolean hidden;
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * Milliseconds since the epoch; it is 0 unless setDate parses a date, setTimestamp is called,
     * or the Parcel supplies it.
     */
    private long timestamp;

    public Post() {
    }

    /**
     * Field order must match writeToParcel exactly, and timestamp is read third even though it is
     * declared later.
     */
    protected Post(Parcel in) {
        postId = in.readLong();
        itemId = in.readLong();
        timestamp = in.readLong();
        author = in.readParcelable(AuthorEntity.class.getClassLoader());
        date = in.readString();
        content = in.readString();
        hidden = in.readByte() != 0;
        url = in.readString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    /**
     * date must not be null. For example, 2011-01-15T19:13:47Z becomes 2011-01-15T19:13:47+0000,
     * is parsed, stores its millisecond time in timestamp and is rewritten as day, month name,
     * year, hour and minute. If parsing fails, date keeps the +0000 form and timestamp is
     * unchanged.
     */
    public void setDate(String date) {
        this.date = date.replaceAll("Z$", "+0000");
        try {
            Date parsed = isoDateFormat.parse(this.date);
            this.timestamp = parsed.getTime();
            this.date = displayDateFormat.format(parsed);
        } catch (ParseException e) {
            // keep the raw date string when it cannot be parsed
        }
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public long getPostId() {
        return postId;
    }

    /**
     * Takes seconds, not milliseconds: 1295118827 becomes 1295118827000 ms, and date is rebuilt
     * from that value with the display format.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp * 1000;
        this.date = displayDateFormat.format(new Date(this.timestamp));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    /**
     * @return return formatted date
     */
    public String getDate() {
        return date;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PostEntity{" +
                "id=" + postId +
                ", itemId=" + itemId +
                ", author=" + author +
                ", date='" + date + '\'' +
                ", hidden=" + hidden +
                ", url='" + url + '\'' +
                ", inFormat=" + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(postId);
        dest.writeLong(itemId);
        dest.writeLong(timestamp);
        dest.writeParcelable(author, flags);
        dest.writeString(date);
        dest.writeString(content);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(url);
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
