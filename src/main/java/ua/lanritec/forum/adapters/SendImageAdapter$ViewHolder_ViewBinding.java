/*
 * Connects an image thumbnail row to its holder. The constructor finds the image view, stores it
 * in the holder's img field and makes a tap on it call imClick, then makes a tap on the cancel
 * button call cancelClick, both through debounced listeners. unbind nulls img, detaches both
 * listeners and throws if run twice.
 */
package ua.lanritec.forum.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class SendImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SendImageAdapter.ViewHolder target;

  private View imageClickView;

  private View cancelClickView;

  public SendImageAdapter$ViewHolder_ViewBinding(final SendImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'imClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.imClick();
	}
	});
    // The cancel button has no holder field, so only this binding's reference reaches it in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
	{

	@Override
	public void doClick(View v) {
		target.cancelClick();
	}
	});
  }

  @Override
  public void unbind() {
    SendImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
