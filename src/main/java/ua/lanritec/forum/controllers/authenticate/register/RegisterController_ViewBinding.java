/*
 * Binds each view field of RegisterController to its id in the inflated layout. It also routes
 * clicks on the register button, the receive-email row and the EULA label to register(),
 * receiveEmailClick() and openEula(). The constructor needs a view tree that contains every one of
 * these ids. Each binding can be unbound once.
 */
package ua.lanritec.forum.controllers.authenticate.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

/**
 * Wires RegisterController's views and click handlers. unbind() reverses every assignment made here.
 */
public class RegisterController_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(), where a null here marks the binding as already cleared.
   */
  private RegisterController target;

  private View viewBtnRegister;

  private View viewHolderReceiveEmail;

  private View viewTvEula;

  public RegisterController_ViewBinding(final RegisterController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type. A layout change that drops or retypes one of these views therefore fails here
    // at bind time rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", EditText.class);
    // Clickable views are also kept in their own fields so unbind() can detach their listeners after
    // the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    viewBtnRegister = view;
    // DebouncingOnClickListener suppresses a click that follows another before the main thread has
    // moved on, which keeps a quick double tap from calling register() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", ScrollView.class);
    // progress is bound as a plain View, so the layout may use any view type for it.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.checkboxReceiveEmail = Utils.findRequiredViewAsType(source, R.id.checkbox_receive_email, "field 'checkboxReceiveEmail'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.holder_receive_email, "field 'holderReceiveEmail' and method 'receiveEmailClick'");
    target.holderReceiveEmail = Utils.castView(view, R.id.holder_receive_email, "field 'holderReceiveEmail'", LinearLayout.class);
    viewHolderReceiveEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveEmailClick();
      }
    });
    target.checkboxEula = Utils.findRequiredViewAsType(source, R.id.checkbox_eula, "field 'checkboxEula'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_eula, "field 'tvEula' and method 'openEula'");
    target.tvEula = Utils.castView(view, R.id.tv_eula, "field 'tvEula'", TextView.class);
    viewTvEula = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEula();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterController target = this.target;
    // Clearing target before anything else is what makes a second unbind() throw instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvEmail = null;
    target.tvPassword = null;
    target.tvConfirm = null;
    target.btnRegister = null;
    target.form = null;
    target.progress = null;
    target.checkboxReceiveEmail = null;
    target.holderReceiveEmail = null;
    target.checkboxEula = null;
    target.tvEula = null;

    // The anonymous listeners capture the controller, so removing them leaves the views holding no
    // reference to it.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewHolderReceiveEmail.setOnClickListener(null);
    viewHolderReceiveEmail = null;
    viewTvEula.setOnClickListener(null);
    viewTvEula = null;
  }
}
