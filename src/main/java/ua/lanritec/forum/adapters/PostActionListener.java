package ua.lanritec.forum.adapters;

import ua.lanritec.forum.rest.model.AuthorEntity;

/**
 * Callbacks from post rows: refresh, reply with content, and open a post's author.
 */
public interface PostActionListener {
	void onRefresh();
	void onReply(long topicId, long id, String content);
	void onUserClick(AuthorEntity data);
}
