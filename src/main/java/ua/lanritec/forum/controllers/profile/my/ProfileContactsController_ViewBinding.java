/*
 * Connects the contacts form of ProfileContactsController to its inflated layout. The constructor
 * finds six EditText fields, the edit and save buttons, the form and the progress view in the
 * source view and writes them into the target's fields. It also gives the two buttons click
 * listeners that call startEdit and save. unbind undoes all of this exactly once, so it must come
 * after the constructor and never twice.
 */
package ua.lanritec.forum.controllers.profile.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ProfileContactsController_ViewBinding implements Unbinder {
  private ProfileContactsController target;

  /**
   * The button views are kept here as well as in the target so that unbind can still detach their
   * listeners after it has nulled the target's fields.
   */
  private View btnEditView;
  private View btnSaveView;

  public ProfileContactsController_ViewBinding(final ProfileContactsController target, View source) {
    this.target = target;

    View view;
    target.tvAim = Utils.findRequiredViewAsType(source, R.id.tv_aim, "field 'tvAim'", EditText.class);
    target.tvMsn = Utils.findRequiredViewAsType(source, R.id.tv_msn, "field 'tvMsn'", EditText.class);
    target.tvIcq = Utils.findRequiredViewAsType(source, R.id.tv_icq, "field 'tvIcq'", EditText.class);
    target.tvYahoo = Utils.findRequiredViewAsType(source, R.id.tv_yahoo, "field 'tvYahoo'", EditText.class);
    target.tvJabber = Utils.findRequiredViewAsType(source, R.id.tv_jabber, "field 'tvJabber'", EditText.class);
    target.tvSkype = Utils.findRequiredViewAsType(source, R.id.tv_skype, "field 'tvSkype'", EditText.class);
    // The description names both the field and the method, so a missing btn_edit view fails with a
    // message that points at both.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'startEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    btnEditView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls startEdit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.form = Utils.findRequiredView(source, R.id.about_form, "field 'form'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    ProfileContactsController target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAim = null;
    target.tvMsn = null;
    target.tvIcq = null;
    target.tvYahoo = null;
    target.tvJabber = null;
    target.tvSkype = null;
    target.btnEdit = null;
    target.btnSave = null;
    target.form = null;
    target.progress = null;

    // The listeners are removed before the stored views are dropped, so the views no longer hold
    // the target through the anonymous listeners.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
