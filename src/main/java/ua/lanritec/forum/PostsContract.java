package ua.lanritec.forum;

import ua.lanritec.forum.rest.model.AuthorResponse;

/**
 * Stores and returns the signed-in user's session, held as a single AuthorResponse.
 */
public interface PostsContract {
    void setSession(AuthorResponse session);
    AuthorResponse getSession();
}
