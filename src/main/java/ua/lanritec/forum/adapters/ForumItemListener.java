package ua.lanritec.forum.adapters;

import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.TopicEntity;

/**
 * Row callbacks. The search adapters call onThreadClick on a topic tap and onUserClick for
 * authors.
 */
public interface ForumItemListener {
	void onThreadClick(TopicEntity topic);
	void onSubforumClick(TopicEntity topic);
	void onForumClick(Forum forum);
	void onUserClick(AuthorEntity data);
}
