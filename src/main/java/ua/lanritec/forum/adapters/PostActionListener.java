package ua.lanritec.forum.adapters;

import ua.lanritec.forum.rest.model.AuthorEntity;

/**
 * Callbacks from chat rows: open the own profile, open a chat, and open another user's profile.
 */
public interface PostActionListener {
	void onOwnProfileClick();
	void onChatClick(long chatId, long companionId, String title);
	void onUserClick(AuthorEntity data);
}
