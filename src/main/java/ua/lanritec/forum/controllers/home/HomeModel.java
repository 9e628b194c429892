/*
 * Turns the categories response into the rows used by the home screen and by CategoryController,
 * and carries those rows through saved state. All data lives in static lists, so every HomeModel
 * instance reads and writes the same shared rows; an instance only gives the lists a Parcelable
 * wrapper. populate sorts ForumEntity records by parent id into four section lists through
 * toTopic, toPost and toAuthor. It then builds items (a header plus up to three rows per section)
 * and menuItems (an all-categories entry plus the four headers). writeToParcel and the Parcel
 * constructor must read and write the five parceled lists in the same order.
 */
package ua.lanritec.forum.controllers.home;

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

public class HomeModel implements Parcelable {
    /**
     * Package-private and read by HomeController to build its adapter. It holds header rows
     * interleaved with preview rows.
     */
    static ArrayList<TopicEntity> items = new ArrayList<>();

    /**
     * Filled by populate but never written to the parcel, so a restore leaves it as it was in
     * memory, which is empty in a new process.
     */
    public static ArrayList<TopicEntity> menuItems = new ArrayList<>();
    public static ArrayList<TopicEntity> newsForums = new ArrayList<>();
    public static ArrayList<TopicEntity> toolsForums = new ArrayList<>();
    public static ArrayList<TopicEntity> phonesForums = new ArrayList<>();
    public static ArrayList<TopicEntity> offtopicForums = new ArrayList<>();

    /**
     * Parcelable requires this field. createFromParcel goes through the Parcel constructor, which
     * refills the static lists.
     */
    public static final Parcelable.Creator<HomeModel> CREATOR = new Parcelable.Creator<HomeModel>() {
        @Override
        public HomeModel[] newArray(int size) {
            return new HomeModel[size];
        }

        @Override
        public HomeModel createFromParcel(Parcel parcel) {
            return new HomeModel(parcel);
        }
    };

    protected HomeModel(Parcel in) {
        // The static lists are refilled, not replaced, so an adapter already holding them sees
        // the restored rows and the rows that populate writes later.
        refill(items, in);
        refill(newsForums, in);
        refill(toolsForums, in);
        refill(phonesForums, in);
        refill(offtopicForums, in);
    }

    /**
     * Clearing first means that restoring twice does not duplicate rows. createTypedArrayList
     * reads one list in the format that writeTypedList wrote.
     */
    private static void refill(ArrayList<TopicEntity> list, Parcel in) {
        list.clear();
        list.addAll(in.createTypedArrayList(TopicEntity.CREATOR));
    }

    public HomeModel() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is items, newsForums, toolsForums, phonesForums, offtopicForums. It must match
        // the refill calls in the Parcel constructor, or the rows end up in the wrong lists.
        parcel.writeTypedList(items);

        parcel.writeTypedList(newsForums);
        parcel.writeTypedList(toolsForums);
        parcel.writeTypedList(phonesForums);
        parcel.writeTypedList(offtopicForums);
    }

    /**
     * For a first post, the content is the post body and the author comes from the poster fields
     * of the same record.
     */
    private Post toPost(ForumEntity.FirstPost firstPost) {
        Post post = new Post();
        post.setContent(firstPost.getPost());
        post.setTimestamp(firstPost.getPostDate());
        post.setAuthor(toAuthor(firstPost));
        post.setPostId(firstPost.getPostId());
        return post;
    }

    /**
     * For a last post, the content is the topic title rather than the body, and the author is the
     * last poster.
     */
    private Post toPost(ForumEntity.LastPost lastPost) {
        Post post = new Post();
        post.setContent(lastPost.getLastTitle());
        post.setTimestamp(lastPost.getLastPost());
        post.setPostId(lastPost.getLastId());
        post.setAuthor(toAuthor(lastPost));
        return post;
    }

    /**
     * The forum's id becomes the topic id, and setCategory(true) marks the row as a category. A
     * first post is attached only when one is present, while the last post is always converted.
     */
    private TopicEntity toTopic(ForumEntity forum) {
        TopicEntity topic = new TopicEntity();
        topic.setTopicId(forum.getId());
        topic.setTitle(forum.getName());
        topic.setPosts(forum.getPosts());
        if (forum.getFirstPost() != null) topic.setFirstPost(toPost(forum.getFirstPost()));
        topic.setLastPost(toPost(forum.getLastPost()));
        topic.setCategory(true);

        return topic;
    }

    private AuthorEntity toAuthor(ForumEntity.FirstPost firstPost) {
        AuthorEntity authorEntity = new AuthorEntity();
        authorEntity.setId(firstPost.getAuthorId());
        authorEntity.setFormattedName(firstPost.getAuthorName());
        authorEntity.setPhotoUrl(firstPost.getPhotoUrl());

        return authorEntity;
    }

    private AuthorEntity toAuthor(ForumEntity.LastPost lastPost) {
        AuthorEntity authorEntity = new AuthorEntity();
        authorEntity.setId(lastPost.getLastPosterId());
        authorEntity.setFormattedName(lastPost.getLastPosterName());
        authorEntity.setPhotoUrl(lastPost.getPhotoUrl());

        return authorEntity;
    }

    /**
     * Every list is cleared first. If resources is null, all of them stay empty. Forums whose
     * parent id is not 1, 10, 15 or 18 are dropped. The caller checks that response.body() is not
     * null before calling.
     */
    public void populate(Response<ArrayList<ForumEntity>> response, Resources resources) {
        items.clear();
        newsForums.clear();
        toolsForums.clear();
        phonesForums.clear();
        offtopicForums.clear();
        menuItems.clear();
        if (resources != null) {
            for (ForumEntity forum : response.body()) {
                // Each parent id matches one section header id below. A forum whose parent id is
                // none of the four goes into no list.
                if (forum.getParentId() == 1L) newsForums.add(toTopic(forum));
                else if (forum.getParentId() == 10L) toolsForums.add(toTopic(forum));
                else if (forum.getParentId() == 15L) phonesForums.add(toTopic(forum));
                else if (forum.getParentId() == 18L) offtopicForums.add(toTopic(forum));
            }
            // This "all categories" entry with topic id 0 is always the first item in menuItems.
            TopicEntity menuItem = new TopicEntity();
            menuItem.setTopicId(0L);
            menuItem.setTitle(resources.getString(R.string.all_categories));
            menuItems.add(menuItem);

            // Each header wraps a Forum that carries the section id, which
            // HomeController.onForumClick uses to find the full section list.
            items.add(new TopicEntity(new Forum(1L, resources.getString(R.string.mi_news))));
            menuItems.add(new TopicEntity(new Forum(1L, resources.getString(R.string.mi_news))));
            // subList gives only the first three rows, and addAll puts them into items. For
            // example, news, tools, phones and offtopic counts of 5, 2, 0 and 4 give 4 headers
            // plus 3 + 2 + 0 + 3 rows, which is 12 items.
            if (newsForums.size() > 3) {
                items.addAll(newsForums.subList(0, 3));
            } else {
                items.addAll(newsForums);
            }

            items.add(new TopicEntity(new Forum(10L, resources.getString(R.string.mi_tools))));
            menuItems.add(new TopicEntity(new Forum(10L, resources.getString(R.string.mi_tools))));
            if (toolsForums.size() > 3) {
                items.addAll(toolsForums.subList(0, 3));
            } else {
                items.addAll(toolsForums);
            }

            items.add(new TopicEntity(new Forum(15L, resources.getString(R.string.mi_phones))));
            menuItems.add(new TopicEntity(new Forum(15L, resources.getString(R.string.mi_phones))));
            if (phonesForums.size() > 3) {
                items.addAll(phonesForums.subList(0, 3));
            } else {
                items.addAll(phonesForums);
            }

            items.add(new TopicEntity(new Forum(18L, resources.getString(R.string.mi_offtopic))));
            menuItems.add(new TopicEntity(new Forum(18L, resources.getString(R.string.mi_offtopic))));
            if (offtopicForums.size() > 3) {
                items.addAll(offtopicForums.subList(0, 3));
            } else {
                items.addAll(offtopicForums);
            }
        }
    }
}
