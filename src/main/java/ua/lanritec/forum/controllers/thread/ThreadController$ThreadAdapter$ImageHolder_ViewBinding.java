/*
 * Connects the image row's only view to the holder's imImg field. unbind nulls that field and
 * throws on a repeated call, because the cleared target marks the binding as already released.
 */
package ua.lanritec.forum.controllers.thread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ThreadController$ThreadAdapter$ImageHolder_ViewBinding implements Unbinder {
	private ThreadController.ThreadAdapter.ImageHolder target;

	public ThreadController$ThreadAdapter$ImageHolder_ViewBinding(ThreadController.ThreadAdapter.ImageHolder target, View source) {
		this.target = target;

		// Fails when the row is created if the layout lacks this id or the view is not an
		// ImageView.
		target.imImg = Utils.findRequiredViewAsType(source, R.id.im_img, "field 'imImg'", ImageView.class);
	}

	@Override
	public void unbind() {
		ThreadController.ThreadAdapter.ImageHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imImg = null;
	}
}
