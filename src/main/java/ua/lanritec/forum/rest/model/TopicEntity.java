/*
 * Forum topic parsed by Gson, holding its forum, first and last posts, counts and flags, plus
 * client-side list state in loading, category, reload and type. It is Parcelable, and the Parcel
 * constructor and writeToParcel must keep one field order, including the nested Forum and Post
 * values. errorCode, errorMessage and loading are not parceled, so a rebuilt topic has null errors
 * and loading false. The Forum constructor makes an entry of type 0, while the other constructors
 * start at type 1.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicEntity implements Parcelable {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("id")
    private long topicId;
    @SerializedName("title")
    private String title;
    @SerializedName("forum")
    private Forum forum;
    @SerializedName("posts")
    private int posts;
    @SerializedName("views")
    private int views;
    @SerializedName("firstPost")
    private Post firstPost;
    @SerializedName("lastPost")
    private Post lastPost;

    @SerializedName("locked")
    private boolean locked;
    @SerializedName("hidden")
    private boolean hidden;
    @SerializedName("pinned")
    private boolean pinned;
    @SerializedName("featured")
    private boolean featured;
    @SerializedName("archived")
    private boolean archived;
    @SerializedName("url")
    private String url;
    @SerializedName("rating")
    private int rating;
    @SerializedName("tags")
    private List<String> tags;

    // client-side state without a JSON key
    boolean loading;
    /**
     * Set through setCategory and written to the Parcel after reload; it defaults to false.
     */
    boolean category;
    /**
     * Has a getter but no setter; only the Parcel constructor or code in this package assigns it.
     */
    boolean reload;
    /**
     * 1 from the shared defaults, 0 from the Forum constructor, or any value passed to setType; in
     * the Parcel constructor the parceled value replaces the default.
     */
    int type;

    /**
     * Starts with an empty tags list, so getTags on a topic built in code is not null until the
     * list is replaced.
     */
    public TopicEntity() {
        this.tags = new ArrayList<>();
        this.loading = false;
        this.type = 1;
    }

    /**
     * Applies the same defaults as the no-argument constructor, then overwrites tags and type with
     * the parceled values. loading stays false because it is never written. Read order must match
     * writeToParcel field for field.
     */
    protected TopicEntity(Parcel in) {
        tags = new ArrayList<>();
        loading = false;
        type = 1;
        topicId = in.readLong();
        title = in.readString();
        forum = in.readParcelable(Forum.class.getClassLoader());
        posts = in.readInt();
        views = in.readInt();
        firstPost = in.readParcelable(Post.class.getClassLoader());
        lastPost = in.readParcelable(Post.class.getClassLoader());
        locked = in.readByte() != 0;
        hidden = in.readByte() != 0;
        pinned = in.readByte() != 0;
        featured = in.readByte() != 0;
        archived = in.readByte() != 0;
        url = in.readString();
        rating = in.readInt();
        tags = in.createStringArrayList();
        reload = in.readByte() != 0;
        category = in.readByte() != 0;
        type = in.readInt();
    }

    /**
     * type is first set to 1 by the shared defaults and then to 0, so a topic built from a forum
     * has type 0; every other topic field keeps its default.
     */
    public TopicEntity(Forum forum) {
        this.tags = new ArrayList<>();
        this.loading = false;
        this.type = 1;
        this.forum = forum;
        this.type = 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getTags, and a null
     * argument stays null.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public void setFirstPost(Post firstPost) {
        this.firstPost = firstPost;
    }

    /**
     * loading is never parceled, so a value set here is lost when the topic is rebuilt from a
     * Parcel.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setLastPost(Post lastPost) {
        this.lastPost = lastPost;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isCategory() {
        return this.category;
    }

    public int getType() {
        return type;
    }

    public boolean isReload() {
        return reload;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public Forum getForum() {
        return forum;
    }

    public int getPosts() {
        return posts;
    }

    public int getViews() {
        return views;
    }

    public Post getFirstPost() {
        return firstPost;
    }

    public Post getLastPost() {
        return lastPost;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TopicEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", id=" + topicId +
                ", title='" + title + '\'' +
                ", forum=" + forum +
                ", posts=" + posts +
                ", views=" + views +
                ", firstPost=" + firstPost +
                ", lastPost=" + lastPost +
                ", locked=" + locked +
                ", hidden=" + hidden +
                ", pinned=" + pinned +
                ", featured=" + featured +
                ", archived=" + archived +
                ", url='" + url + '\'' +
                ", rating=" + rating +
                ", tags=" + tags +
                ", reload=" + reload +
                ", isCategory=" + category +
                ", type=" + type +
                '}';
    }

    /**
     * Writes Forum and both Post values through their own writeToParcel, then five flag bytes in
     * the order locked, hidden, pinned, featured, archived, then url, rating and tags, and last
     * the client-side reload, category and type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeParcelable(forum, flags);
        dest.writeInt(posts);
        dest.writeInt(views);
        dest.writeParcelable(firstPost, flags);
        dest.writeParcelable(lastPost, flags);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(rating);
        dest.writeStringList(tags);
        dest.writeByte((byte) (reload ? 1 : 0));
        dest.writeByte((byte) (category ? 1 : 0));
        dest.writeInt(type);
    }


    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel in) {
            return new TopicEntity(in);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };

}
