/*
 * Connects a comment row's views to the holder's fields and sends taps on the avatar, the reply
 * text and the edit button to the holder's openProfile, reply and openEdit. The constructor makes
 * every lookup at once against the row's root view. unbind undoes it by clearing the fields and
 * listeners, and it may run only once for each binding.
 */
package ua.lanritec.forum.controllers.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;

public class ThreadController$ThreadAdapter$CommentHolder_ViewBinding implements Unbinder {
	/**
	 * Kept so unbind can clear the holder's fields. It is set to null on the first unbind, which
	 * marks the binding as used up.
	 */
	private ThreadController.ThreadAdapter.CommentHolder target;

	/**
	 * The three clickable views are held here, apart from the holder's fields, so unbind can still
	 * detach their listeners after it has nulled the holder's own references.
	 */
	private View avatarView;
	private View replyView;
	private View editView;

	public ThreadController$ThreadAdapter$CommentHolder_ViewBinding(final ThreadController.ThreadAdapter.CommentHolder target, View source) {
		this.target = target;

		View view;
		// A missing id throws with this description in its message, so a layout without the avatar
		// fails when the row is created rather than on the first tap.
		view = Utils.findRequiredView(source, R.id.im_user_avatar, "field 'imUserAvatar' and method 'openProfile'");
		target.imUserAvatar = Utils.castView(view, R.id.im_user_avatar, "field 'imUserAvatar'", ImageView.class);
		avatarView = view;
		// A debouncing listener drops a tap that comes before the previous tap has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openProfile();
			}
		});
		target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
		target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", RichEditor.class);
		target.tvPostDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tvPostDate'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'reply'");
		target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
		replyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.reply();
			}
		});
		target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
		target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
		view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'openEdit'");
		target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
		editView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openEdit();
			}
		});
	}

	@Override
	public void unbind() {
		ThreadController.ThreadAdapter.CommentHolder target = this.target;
		// Calling unbind a second time throws instead of passing quietly, because the fields were
		// already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imUserAvatar = null;
		target.tvUsername = null;
		target.tvText = null;
		target.tvPostDate = null;
		target.tvReply = null;
		target.tvOrder = null;
		target.divider = null;
		target.btnEdit = null;

		avatarView.setOnClickListener(null);
		avatarView = null;
		replyView.setOnClickListener(null);
		replyView = null;
		editView.setOnClickListener(null);
		editView = null;
	}
}
