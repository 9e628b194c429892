/*
 * Wires a topic search row to its holder. The constructor finds each required view by id,
 * type-checks it and stores it in the holder, and attaches debounced tap listeners: the avatar and
 * the username both call openUser, and the row calls onRowClick. The binding keeps its own
 * references to the three clicked views, so unbind can detach their listeners after the holder's
 * fields are nulled. unbind works once, and a second call throws IllegalStateException.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class SearchForumAdapter$TopicHolder_ViewBinding implements Unbinder {
  private SearchForumAdapter.TopicHolder target;

  private View avatarClickView;

  private View usernameClickView;

  private View rowClickView;

  public SearchForumAdapter$TopicHolder_ViewBinding(final SearchForumAdapter.TopicHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // handler. castView fails with the description if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'openUser'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.openUser();
	}
	});
    // The username reuses the same local variable and the same handler as the avatar, so either
    // tap opens the last post's author.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'openUser'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    usernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.openUser();
	}
	});
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvLastTopic = Utils.findRequiredViewAsType(source, R.id.tv_last_topic, "field 'tvLastTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.row_view, "field 'rowView' and method 'onRowClick'");
    target.rowView = Utils.castView(view, R.id.row_view, "field 'rowView'", RelativeLayout.class);
    rowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.onRowClick();
	}
	});
    // The divider is kept as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.tv_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SearchForumAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imAvatar = null;
    target.tvUsername = null;
    target.tvTopicCount = null;
    target.tvLastTopic = null;
    target.rowView = null;
    target.divider = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    usernameClickView.setOnClickListener(null);
    usernameClickView = null;
    rowClickView.setOnClickListener(null);
    rowClickView = null;
  }
}
