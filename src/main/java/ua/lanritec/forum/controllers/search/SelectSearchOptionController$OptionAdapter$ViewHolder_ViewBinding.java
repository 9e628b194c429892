/*
 * Binds an option row's text and radio icon to the row ViewHolder and routes taps on the text to
 * selectOption. unbind clears both fields and the listener, and throws if called twice.
 */
package ua.lanritec.forum.controllers.search;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ua.lanritec.forum.R;

public class SelectSearchOptionController$OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectSearchOptionController.OptionAdapter.ViewHolder target;

  private View optionView;

  public SelectSearchOptionController$OptionAdapter$ViewHolder_ViewBinding(final SelectSearchOptionController.OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The text view is both the bound field and the tap target, so only taps on the text select an
    // option; taps on the icon do not.
    view = Utils.findRequiredView(source, R.id.text1, "field 'text1' and method 'selectOption'");
    target.text1 = Utils.castView(view, R.id.text1, "field 'text1'", TextView.class);
    optionView = view;
    // Debounced, so a rapid double tap reaches selectOption only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectOption();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectSearchOptionController.OptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.checkbox = null;

    optionView.setOnClickListener(null);
    optionView = null;
  }
}
