/*
 * Compact topic listing parsed by Gson: title, topic_id, post count, and nested first and last
 * post summaries under the keys firstpost and lastpost. FirstPost and LastPost map the same six
 * keys to the same getters but are separate types, so code expecting one cannot take the other.
 * All values are read-only.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

public class TopicSummary {

    @SerializedName("title")
    private String title;
    @SerializedName("topic_id")
    private long topicId;

    /**
     * Null when the reply has no lastpost object, just as firstPost is null without firstpost.
     */
    @SerializedName("lastpost")
    private LastPost lastPost;

    @SerializedName("firstpost")
    private FirstPost firstPost;

    @SerializedName("posts")
    private int posts;


    public int getPosts() {
        return posts;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }

    public LastPost getLastPost() {
        return lastPost;
    }

    public FirstPost getFirstPost() {
        return firstPost;
    }

    /**
     * Nested summary mapped from the lastpost object: post id, author id and name, photo URL,
     * post_date and post text.
     */
    public static class LastPost {
        @SerializedName("post_id")
        private long postId;
        @SerializedName("photoUrl")
        private String photoUrl;
        @SerializedName("author_id")
        private long authorId;
        @SerializedName("author_name")
        private String authorName;
        /**
         * The raw post_date number as sent; no unit conversion happens here, unlike
         * Post.setTimestamp, which multiplies seconds by 1000.
         */
        @SerializedName("post_date")
        private long postDate;
        @SerializedName("post")
        private String post;

        public long getPostId() {
            return postId;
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

        public String getPost() {
            return post;
        }
    }

    /**
     * Mapped from the firstpost object. It declares authorName before authorId, which leaves the
     * JSON mapping unchanged because Gson matches fields by key.
     */
    public static class FirstPost {
        @SerializedName("post_id")
        private long postId;
        @SerializedName("photoUrl")
        private String photoUrl;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("author_id")
        private long authorId;
        @SerializedName("post_date")
        private long postDate;
        @SerializedName("post")
        private String post;

        public long getPostId() {
            return postId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public long getAuthorId() {
            return authorId;
        }

        public long getPostDate() {
            return postDate;
        }

        public String getPost() {
            return post;
        }
    }
}
