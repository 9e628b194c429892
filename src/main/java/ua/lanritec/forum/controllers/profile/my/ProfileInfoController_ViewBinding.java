/*
 * Binds ProfileInfoController's annotated fields to the views with matching ids in the inflated
 * layout, and sends clicks on the edit button to editProfile. The constructor assigns every field,
 * and Utils throws when a required view is missing or has the wrong type. unbind nulls the fields
 * and removes the click listener, so the controller keeps no view references afterwards. Each
 * binding can be unbound once; a second call throws IllegalStateException.
 */
package ua.lanritec.forum.controllers.profile.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ProfileInfoController_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ProfileInfoController target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View btnEditView;

  public ProfileInfoController_ViewBinding(final ProfileInfoController target, View source) {
    this.target = target;

    View view;
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", EditText.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", EditText.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", EditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", EditText.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", EditText.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", EditText.class);
    // The edit button is looked up once and used for both the field and the click listener; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'editProfile'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    btnEditView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open the edit
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
    target.holderAge = Utils.findRequiredViewAsType(source, R.id.holder_age, "field 'holderAge'", LinearLayout.class);
    // Dividers are plain Views, so they need no type cast.
    target.dividerAge = Utils.findRequiredView(source, R.id.divider_age, "field 'dividerAge'");
    target.holderBirth = Utils.findRequiredViewAsType(source, R.id.holder_birth, "field 'holderBirth'", LinearLayout.class);
    target.dividerBirth = Utils.findRequiredView(source, R.id.divider_birth, "field 'dividerBirth'");
    target.holderStatus = Utils.findRequiredViewAsType(source, R.id.holder_status, "field 'holderStatus'", LinearLayout.class);
    target.dividerStatus = Utils.findRequiredView(source, R.id.divider_status, "field 'dividerStatus'");
  }

  @Override
  public void unbind() {
    ProfileInfoController target = this.target;
    // Reading target into a local first lets the fields be cleared after the binding is marked as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.tvPost = null;
    target.tvViews = null;
    target.tvStatus = null;
    target.tvAge = null;
    target.tvBirth = null;
    target.btnEdit = null;
    target.btnSave = null;
    target.holderAge = null;
    target.dividerAge = null;
    target.holderBirth = null;
    target.dividerBirth = null;
    target.holderStatus = null;
    target.dividerStatus = null;

    // Removing the listener drops its reference to the controller held by the view.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
