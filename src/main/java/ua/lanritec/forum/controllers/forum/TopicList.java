/*
 * Holds the ordered rows of a forum screen and turns ForumEntity subforum responses into
 * TopicEntity rows marked as categories. Each row takes its id, name, post count, an optional
 * first post and a last post, and each post carries an AuthorEntity built from that post's author
 * fields. addSubForums puts a "subforums" heading and the rows at the front of the list, while
 * addTopics appends the rows at the end. As a Parcelable it writes and reads only the items list.
 */
package ua.lanritec.forum.controllers.forum;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.ForumEntity;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.TopicEntity;

public class TopicList implements Parcelable {

    /**
     * Package-private so ForumController can read sizes and add rows directly.
     */
    ArrayList<TopicEntity> items = new ArrayList<>();

    public TopicList() {
    }

    /**
     * The post date becomes the timestamp, and the author is built from the same first-post
     * object.
     */
    private Post toPost(ForumEntity.FirstPost post) {
        Post res = new Post();
        res.setTimestamp(post.getPostDate());
        res.setContent(post.getPost());
        res.setAuthor(toAuthor(post));
        res.setPostId(post.getPostId());
        return res;
    }

    private AuthorEntity toAuthor(ForumEntity.FirstPost post) {
        AuthorEntity res = new AuthorEntity();
        res.setId(post.getAuthorId());
        res.setFormattedName(post.getAuthorName());
        res.setPhotoUrl(post.getPhotoUrl());
        return res;
    }

    /**
     * The last post's title is used as the content, and its date as the timestamp.
     */
    private Post toLastPost(ForumEntity.LastPost post) {
        Post res = new Post();
        res.setContent(post.getLastTitle());
        res.setTimestamp(post.getLastPost());
        res.setPostId(post.getLastId());
        res.setAuthor(toAuthor(post));
        return res;
    }

    private AuthorEntity toAuthor(ForumEntity.LastPost post) {
        AuthorEntity res = new AuthorEntity();
        res.setId(post.getLastPosterId());
        res.setFormattedName(post.getLastPosterName());
        res.setPhotoUrl(post.getPhotoUrl());
        return res;
    }

    /**
     * The first post is optional, but the last post is passed on unchecked, so an entity without
     * one makes toLastPost throw.
     */
    private TopicEntity toTopic(ForumEntity input) {
        TopicEntity item = new TopicEntity();
        item.setTopicId(input.getId());
        item.setTitle(input.getName());
        item.setPosts(input.getPosts());
        if (input.getFirstPost() != null)
            item.setFirstPost(toPost(input.getFirstPost()));
        item.setLastPost(toLastPost(input.getLastPost()));
        // Every row built from a ForumEntity is flagged as a category.
        item.setCategory(true);
        return item;
    }

    /**
     * Does nothing when resources is null or the body is empty; the body itself must not be null.
     * For example, 3 entities insert 4 rows at index 0: a heading with forum id 0 and the
     * subforums string, then the 3 rows.
     */
    public void addSubForums(Response<ArrayList<ForumEntity>> data, Resources resources) {
        if (resources != null && data.body().size() > 0) {
            ArrayList<TopicEntity> prepend = new ArrayList<>();
            prepend.add(new TopicEntity(
                    new Forum(0, resources.getString(R.string.subforums))));
            for (ForumEntity input : data.body()) {
                TopicEntity item = toTopic(input);
                prepend.add(item);
            }
            items.addAll(0, prepend);
        }
    }

    /**
     * Same conditions as addSubForums, but the rows are appended with no heading.
     */
    public void addTopics(Response<ArrayList<ForumEntity>> data, Resources resources, boolean list) {
        if (resources != null && data.body().size() > 0) {
            ArrayList<TopicEntity> rows = new ArrayList<>();
            for (ForumEntity input : data.body()) {
                TopicEntity item = toTopic(input);
                rows.add(item);
            }
            items.addAll(rows);
        }
    }

    protected TopicList(Parcel in) {
        // Reads a single typed list, matching the one list written by writeToParcel.
        items = in.createTypedArrayList(TopicEntity.CREATOR);

    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items is written; no other state is kept.
        dest.writeTypedList(items);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TopicList> CREATOR = new Parcelable.Creator<TopicList>() {
        @Override
        public TopicList createFromParcel(Parcel in) {
            return new TopicList(in);
        }

        @Override
        public TopicList[] newArray(int size) {
            return new TopicList[size];
        }
    };
}
