/*
 * Describes one forum as Gson builds it from JSON: its id, its name, its parent's id, a post
 * count, and summaries of its first and last posts in nested plain classes. None of these classes
 * is Parcelable and none has setters, so instances are read-only after parsing. A missing key
 * leaves a number at zero and a string or nested object at null. Callers reading getLastPost or
 * getFirstPost must therefore check for null first.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

public class ForumEntity {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    /**
     * Links this forum to another forum's id; a forum whose JSON lacks parent_id gets 0.
     */
    @SerializedName("parent_id")
    private long parentId;
    @SerializedName("lastpost")
    private LastPost lastPost;
    @SerializedName("firstpost")
    private FirstPost firstPost;
    @SerializedName("posts")
    private int posts;

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPosts() {
        return posts;
    }

    public String getName() {
        return name;
    }

    public LastPost getLastPost() {
        return lastPost;
    }

    public FirstPost getFirstPost() {
        return firstPost;
    }

    /**
     * Summary of the newest post: its id, the poster's id and name, a numeric last_post value, a
     * title and a photo address. Unlike the author classes, getPhotoUrl here returns the raw value
     * without mapping any address to null.
     */
    public static class LastPost {
        @SerializedName("last_id")
        private long lastId;
        @SerializedName("last_poster_id")
        private long lastPosterId;
        @SerializedName("last_poster_name")
        private String lastPosterName;
        @SerializedName("last_post")
        private long lastPost;
        @SerializedName("last_title")
        private String lastTitle;
        @SerializedName("photoUrl")
        private String photoUrl;

        public String getLastTitle() {
            return lastTitle;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public long getLastPosterId() {
            return lastPosterId;
        }

        public String getLastPosterName() {
            return lastPosterName;
        }

        public long getLastPost() {
            return lastPost;
        }

        public long getLastId() {
            return lastId;
        }
    }

    /**
     * Summary of the opening post, including its text and a numeric post_date. getPhotoUrl here
     * also returns the value unchanged.
     */
    public static class FirstPost {
        @SerializedName("post_id")
        private long postId;
        @SerializedName("post")
        private String post;
        @SerializedName("author_id")
        private long authorId;
        @SerializedName("post_date")
        private long postDate;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("photoUrl")
        private String photoUrl;

        public long getPostId() {
            return postId;
        }

        public String getPost() {
            return post;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public long getAuthorId() {
            return authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public long getPostDate() {
            return postDate;
        }
    }
}
