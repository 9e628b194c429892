/*
 * Binds RestorePasswordController's email field, restore button, form and progress views from the
 * inflated layout, and forwards debounced clicks on the restore button to restorePassword().
 * unbind() clears the target first, so a second call throws. It then nulls the four fields and
 * detaches the click listener through viewBtnRestore, which is kept only for that.
 */
package ua.lanritec.forum.controllers.authenticate.restore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class RestorePasswordController_ViewBinding implements Unbinder {
  private RestorePasswordController target;

  private View viewBtnRestore;

  public RestorePasswordController_ViewBinding(final RestorePasswordController target, View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btnRestore' and method 'restorePassword'");
    target.btnRestore = Utils.castView(view, R.id.btn_restore, "field 'btnRestore'", TextView.class);
    viewBtnRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restorePassword();
      }
    });
    // form and progress are bound as plain Views, matching the controller's View fields, so any
    // view type in the layout fits.
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    RestorePasswordController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.btnRestore = null;
    target.form = null;
    target.progress = null;

    viewBtnRestore.setOnClickListener(null);
    viewBtnRestore = null;
  }
}
