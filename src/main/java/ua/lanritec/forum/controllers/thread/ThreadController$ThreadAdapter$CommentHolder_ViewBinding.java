package ua.lanritec.forum.controllers.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import jp.wasabeef.richeditor.RichView;

import ua.lanritec.forum.R;

public class ThreadController$ThreadAdapter$CommentHolder_ViewBinding implements Unbinder {
	private ThreadController.ThreadAdapter.CommentHolder target;

	private View avatarView;
	private View replyView;
	private View editView;

	public ThreadController$ThreadAdapter$CommentHolder_ViewBinding(final ThreadController.ThreadAdapter.CommentHolder target, View source) {
		this.target = target;

		View view;
		view = b_2.a(source, R.id.im_user_avatar, "field 'imUserAvatar' and method 'openProfile'");
		target.imUserAvatar = b_2.b(view, R.id.im_user_avatar, "field 'imUserAvatar'", ImageView.class);
		avatarView = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.openProfile();
			}
		});
		target.tvUsername = b_2.a(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
		target.tvText = b_2.a(source, R.id.tv_text, "field 'tvText'", RichView.class);
		target.tvPostDate = b_2.a(source, R.id.tv_post_date, "field 'tvPostDate'", TextView.class);
		view = b_2.a(source, R.id.tv_reply, "field 'tvReply' and method 'reply'");
		target.tvReply = b_2.b(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
		replyView = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.reply();
			}
		});
		target.tvOrder = b_2.a(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
		target.divider = b_2.a(source, R.id.divider, "field 'divider'");
		view = b_2.a(source, R.id.btn_edit, "field 'btnEdit' and method 'openEdit'");
		target.btnEdit = b_2.b(view, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
		editView = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.openEdit();
			}
		});
	}

	@Override
	public void unbind() {
		ThreadController.ThreadAdapter.CommentHolder target = this.target;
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
