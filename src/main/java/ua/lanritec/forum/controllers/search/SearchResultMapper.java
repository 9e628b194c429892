/*
 * Converts a Retrofit response of topic summaries into TopicEntity objects held in the results
 * list, which is cleared and refilled on each update. Each topic's first and last post become Post
 * objects, and each Post gets an AuthorEntity built from the author fields of that same post
 * summary.
 */
package ua.lanritec.forum.controllers.search;

import android.content.res.Resources;

import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.model.TopicSummary;

public class SearchResultMapper {

    /**
     * Reused output list: updateResults replaces its contents in place, so any reference to it
     * sees the new results.
     */
    ArrayList<TopicEntity> results = new ArrayList<>();


    private Post toFirstPost (TopicSummary.FirstPost firstPost){

        Post post  = new Post();
        post.setContent(firstPost.getPost());
        post.setTimestamp(firstPost.getPostDate());
        post.setAuthor(toFilter(firstPost));
        post.setPostId(firstPost.getPostId());
        return post;
    }

    private Post toLastPost(TopicSummary.LastPost lastPost){

        Post post  = new Post();
        post.setContent(lastPost.getPost());
        post.setTimestamp(lastPost.getPostDate());
        post.setPostId(lastPost.getPostId());
        post.setAuthor(toFilter(lastPost));
        return post;
    }

    /**
     * Copies id, title and post count, then converts the nested first and last posts; both are
     * dereferenced without checks, so a topic missing either throws a NullPointerException.
     */
    private TopicEntity toResult (TopicSummary topic){

        TopicEntity result  = new TopicEntity();
        result.setTopicId(topic.getTopicId());
        result.setTitle(topic.getTitle());
        result.setPosts(topic.getPosts());
        result.setFirstPost(toFirstPost(topic.getFirstPost()));
        result.setLastPost(toLastPost(topic.getLastPost()));
        return result;
    }

    /**
     * Two overloads exist because FirstPost and LastPost are separate types with the same author
     * getters.
     */
    private AuthorEntity toFilter (TopicSummary.FirstPost firstPost){
        AuthorEntity item = new AuthorEntity();
        item.setId(firstPost.getAuthorId());
        item.setFormattedName(firstPost.getAuthorName());
        item.setPhotoUrl(firstPost.getPhotoUrl());
        return item;
    }

    private AuthorEntity toFilter (TopicSummary.LastPost lastPost){
        AuthorEntity item = new AuthorEntity();
        item.setId(lastPost.getAuthorId());
        item.setFormattedName(lastPost.getAuthorName());
        item.setPhotoUrl(lastPost.getPhotoUrl());
        return item;
    }

    public void updateResults(Response<ArrayList<TopicSummary>> response, Resources resources) {

        // Clearing comes first, so when resources is null the list ends up empty instead of
        // keeping the previous results.
        results.clear();

        if (resources != null) {

            // body() is iterated without a null check, so the response must carry a body.
            for (TopicSummary item : response.body()) {
                results.add(
                        toResult(item)
                );
            }
        }
    }

}
