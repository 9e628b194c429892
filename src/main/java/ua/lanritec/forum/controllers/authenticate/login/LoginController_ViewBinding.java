/*
 * Wires LoginController's views and click handlers to a view tree. The two text fields, form and
 * progress are looked up and assigned. The restore, login and register buttons are stored in
 * fields and also get debouncing click listeners that call restorePassword, login and register.
 * Each button view is kept here as well, so unbind can take off its listener.
 */
package ua.lanritec.forum.controllers.authenticate.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class LoginController_ViewBinding implements Unbinder {
  private LoginController target;

  private View restoreView;
  private View loginView;
  private View registerView;

  public LoginController_ViewBinding(final LoginController target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    View view;
    // A button that is both a field and a click target is looked up once and then cast. A missing
    // view or a wrong type fails with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btnRestore' and method 'restorePassword'");
    target.btnRestore = Utils.castView(view, R.id.btn_restore, "field 'btnRestore'", TextView.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.restorePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.register();
      }
    });
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", ScrollView.class);
    // progress is declared as a plain View, so it is assigned without a type cast.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    LoginController target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPassword = null;
    target.btnRestore = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.form = null;
    target.progress = null;

    // The buttons are reached through the kept views, because the target's fields are already null
    // at this point.
    restoreView.setOnClickListener(null);
    restoreView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
