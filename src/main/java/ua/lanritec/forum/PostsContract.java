package ua.lanritec.forum;

import ua.lanritec.forum.rest.model.AuthorResponse;

/**
 * Stores and returns posts held as a single AuthorResponse.
 */
public interface PostsContract {
    void setPosts(AuthorResponse posts);
    AuthorResponse getPosts();
}
