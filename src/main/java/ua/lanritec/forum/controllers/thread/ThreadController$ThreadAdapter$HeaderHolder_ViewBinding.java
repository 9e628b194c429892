/*
 * Connects the topic header's views to the holder's fields and sends avatar taps to the holder's
 * openProfile. unbind clears the fields and the avatar listener, and it throws if called a second
 * time.
 */
package ua.lanritec.forum.controllers.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ThreadController$ThreadAdapter$HeaderHolder_ViewBinding implements Unbinder {
	private ThreadController.ThreadAdapter.HeaderHolder target;

	/**
	 * Kept so unbind can remove the click listener after it has nulled the holder's own avatar
	 * field.
	 */
	private View avatarView;

	public ThreadController$ThreadAdapter$HeaderHolder_ViewBinding(final ThreadController.ThreadAdapter.HeaderHolder target, View source) {
		this.target = target;

		View view;
		target.tvArticleName = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'tvArticleName'", TextView.class);
		// This is the only lookup here that both fills a field and carries a click handler. So it
		// takes the plain view first, casts it afterwards, and keeps the uncast view for the
		// listener.
		view = Utils.findRequiredView(source, R.id.im_user_avatar, "field 'imUserAvatar' and method 'openProfile'");
		target.imUserAvatar = Utils.castView(view, R.id.im_user_avatar, "field 'imUserAvatar'", ImageView.class);
		avatarView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openProfile();
			}
		});
		target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
		target.tvPostDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tvPostDate'", TextView.class);
		target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
	}

	@Override
	public void unbind() {
		ThreadController.ThreadAdapter.HeaderHolder target = this.target;
		// The target field also serves as the bound flag: it is null after the first unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvArticleName = null;
		target.imUserAvatar = null;
		target.tvUsername = null;
		target.tvPostDate = null;
		target.tvViews = null;

		avatarView.setOnClickListener(null);
		avatarView = null;
	}
}
