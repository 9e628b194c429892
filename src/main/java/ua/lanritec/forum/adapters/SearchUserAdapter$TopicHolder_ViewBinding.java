/*
 * Attaches a user search row to its holder. The constructor finds the avatar image, its container,
 * the name and the divider by id and stores them in the holder, then sets a debounced listener on
 * the row that calls onRowClick. unbind nulls those fields and detaches the listener, and it
 * throws if called twice.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class SearchUserAdapter$TopicHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.TopicHolder target;

  /**
   * Held only so unbind can detach the row listener, since the holder has no field for the row
   * view.
   */
  private View rowClickView;

  public SearchUserAdapter$TopicHolder_ViewBinding(final SearchUserAdapter.TopicHolder target,
      View source) {
    this.target = target;

    View view;
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    target.holderAvatar = Utils.findRequiredViewAsType(source, R.id.holder_avatar, "field 'holderAvatar'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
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
    SearchUserAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.holderAvatar = null;
    target.tvName = null;
    target.divider = null;

    rowClickView.setOnClickListener(null);
    rowClickView = null;
  }
}
