/*
 * Binds ProfileEditController's annotated fields to the views with matching ids in the inflated
 * layout. Clicks on the register button go to edit, and clicks on the birthday text go to
 * selectBirthday. Utils throws when a required view is missing or has the wrong type. unbind nulls
 * every field and detaches both click listeners, and a second call throws IllegalStateException.
 */
package ua.lanritec.forum.controllers.profile.my.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ProfileEditController_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ProfileEditController target;

  /**
   * The two clickable views are kept so that unbind can remove the listeners it set.
   */
  private View btnRegisterView;

  private View tvBirthdayView;

  public ProfileEditController_ViewBinding(final ProfileEditController target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", EditText.class);
    // The register button is looked up once and used for both the field and the edit click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'edit'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    // Debouncing drops rapid repeat taps, so a double tap cannot enqueue two edit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.form = Utils.findRequiredViewAsType(source, R.id.child_form, "field 'form'", ScrollView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    // The birthday text is both a field and a click target that opens the date picker.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'selectBirthday'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthday();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEditController target = this.target;
    // Reading target into a local first lets the fields be cleared after the binding is marked as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvEmail = null;
    target.tvPassword = null;
    target.tvConfirm = null;
    target.btnRegister = null;
    target.form = null;
    target.progress = null;
    target.tvBirthday = null;

    // Detaching both listeners drops the views' references to the controller.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
  }
}
