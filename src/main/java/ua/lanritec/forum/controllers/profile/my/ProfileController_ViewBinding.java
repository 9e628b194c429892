/*
 * Connects ProfileController to its inflated layout. The constructor finds sixteen views and
 * writes them into the controller's fields. It gives seven views debounced click listeners that
 * call chooseAvatar, logOut, openPublications, addImageFromGallery, pasteFromClipboard,
 * addImageFromWeb and pickPhoto. A missing required view stops binding with an exception whose
 * message names the field or method. unbind nulls all sixteen fields and detaches all seven
 * listeners, and may be called only once.
 */
package ua.lanritec.forum.controllers.profile.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import ua.lanritec.forum.R;

public class ProfileController_ViewBinding implements Unbinder {
  private ProfileController target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener even after the
   * matching target field has been nulled.
   */
  private View imAvatarView;
  private View logOutView;
  private View openPublicationsView;
  private View galleryView;
  private View pasteView;
  private View insertView;
  private View photoView;

  public ProfileController_ViewBinding(final ProfileController target, View source) {
    this.target = target;

    View view;
    // Tapping the avatar image itself calls chooseAvatar, which opens the image source panel.
    view = Utils.findRequiredView(source, R.id.im_avatar, "field 'imAvatar' and method 'chooseAvatar'");
    target.imAvatar = Utils.castView(view, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
    imAvatarView = view;
    // Within this binding, a click that comes while another is being handled is dropped, so a
    // double tap runs its action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAvatar();
      }
    });
    target.holderAvatar = Utils.findRequiredViewAsType(source, R.id.holder_avatar, "field 'holderAvatar'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", RatingBar.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'logOut'");
    target.tvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_publications, "field 'btnOpenPublications' and method 'openPublications'");
    target.btnOpenPublications = Utils.castView(view, R.id.btn_open_publications, "field 'btnOpenPublications'", TextView.class);
    openPublicationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPublications();
      }
    });
    // The tabs and view pager are only bound here; the controller attaches the adapter to them
    // after its profile reads finish.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", LinearLayout.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
    target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageFromGallery();
      }
    });
    target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
    target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pasteFromClipboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
    target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
    insertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageFromWeb();
      }
    });
    target.holderImage = Utils.findRequiredViewAsType(source, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
    // The photo button is bound only for its click and has no field in the controller; only
    // photoView holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_image_from_photo, "method 'pickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileController target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the controller no longer holds views from
    // the destroyed layout.
    target.imAvatar = null;
    target.holderAvatar = null;
    target.tvName = null;
    target.tvRating = null;
    target.tvLikes = null;
    target.tvLogOut = null;
    target.btnOpenPublications = null;
    target.tabs = null;
    target.viewPager = null;
    target.form = null;
    target.progress = null;
    target.tvImageFromGallery = null;
    target.tvImageWeb = null;
    target.btnImagePaste = null;
    target.tvImageInsert = null;
    target.holderImage = null;

    // All seven listeners are removed and their views released, ending the references from the
    // views back to the controller.
    imAvatarView.setOnClickListener(null);
    imAvatarView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    openPublicationsView.setOnClickListener(null);
    openPublicationsView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
    insertView.setOnClickListener(null);
    insertView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
