/*
 * Connects a ForumItemsAdapter.TopicHolder to its row layout. It fills eight view fields,
 * including the tag container and a divider bound as a plain View. It sets three click paths: the
 * avatar and the username both call openUser, and the row calls onRowClick. unbind nulls every
 * field, removes all three listeners and may run only once.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ForumItemsAdapter$TopicHolder_ViewBinding implements Unbinder {
  private ForumItemsAdapter.TopicHolder target;

  /**
   * The avatar, username and row views are each kept here because unbind must detach each one's
   * listener.
   */
  private View avatarView;

  private View usernameView;

  private View rowClickView;

  public ForumItemsAdapter$TopicHolder_ViewBinding(final ForumItemsAdapter.TopicHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // A missing or wrongly typed view throws during construction, and the message names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'openUser'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUser();
      }
    });
    // The name text gets its own listener to the same openUser, so a tap on either the picture or
    // the name opens the author.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'openUser'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUser();
      }
    });
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvLastTopic = Utils.findRequiredViewAsType(source, R.id.tv_last_topic, "field 'tvLastTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.row_view, "field 'rowView' and method 'onRowClick'");
    // The row root here is a RelativeLayout, unlike the LinearLayout rows in the other holders.
    target.rowView = Utils.castView(view, R.id.row_view, "field 'rowView'", RelativeLayout.class);
    rowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick();
      }
    });
    // Kept as a plain View because the holder only changes its visibility.
    target.divider = Utils.findRequiredView(source, R.id.tv_divider, "field 'divider'");
    target.holderTags = Utils.findRequiredViewAsType(source, R.id.holder_tags, "field 'holderTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumItemsAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so a second unbind throws rather than repeat
    // them.
    this.target = null;

    target.tvTitle = null;
    target.imAvatar = null;
    target.tvUsername = null;
    target.tvTopicCount = null;
    target.tvLastTopic = null;
    target.rowView = null;
    target.divider = null;
    target.holderTags = null;

    // Without these resets the released views would keep calling into the holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    rowClickView.setOnClickListener(null);
    rowClickView = null;
  }
}
