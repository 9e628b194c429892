/*
 * Connects a notification row holder to its inflated views. The constructor looks up each required
 * view in the row by id, stores it in the holder's field, and attaches a debounced tap listener on
 * the row that calls the holder's onRowClick. unbind reverses this and may run only once per
 * binding.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class NotificationFeedAdapter$FeedHolder_ViewBinding implements Unbinder {
  private NotificationFeedAdapter.FeedHolder target;

  /**
   * Kept here because the holder has no field for the row view, yet unbind must remove its
   * listener.
   */
  private View rowClickView;

  public NotificationFeedAdapter$FeedHolder_ViewBinding(final NotificationFeedAdapter.FeedHolder target,
      View source) {
    this.target = target;

    View view;
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    target.holderAvatar = Utils.findRequiredViewAsType(source, R.id.holder_avatar, "field 'holderAvatar'", FrameLayout.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.holderAuthor = Utils.findRequiredViewAsType(source, R.id.holder_author, "field 'holderAuthor'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The description string only feeds the exception message thrown when the id is absent from
    // the row.
    view = Utils.findRequiredView(source, R.id.row_view, "method 'onRowClick'");
    rowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.onRowClick();
	}
	});
  }

  @Override
  public void unbind() {
    NotificationFeedAdapter.FeedHolder target = this.target;
    // Clearing this.target before the fields are nulled makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.holderAvatar = null;
    target.tvAuthor = null;
    target.tvAction = null;
    target.holderAuthor = null;
    target.tvComment = null;

    rowClickView.setOnClickListener(null);
    rowClickView = null;
  }
}
