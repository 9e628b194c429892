/*
 * Connects the first-post row's rich-text view, tag container and row layout to the holder's
 * fields; there are no click handlers. unbind nulls all three fields and throws on a repeated
 * call.
 */
package ua.lanritec.forum.controllers.thread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;

public class ThreadController$ThreadAdapter$TextHolder_ViewBinding implements Unbinder {
	private ThreadController.ThreadAdapter.TextHolder target;

	public ThreadController$ThreadAdapter$TextHolder_ViewBinding(ThreadController.ThreadAdapter.TextHolder target, View source) {
		this.target = target;

		target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", RichEditor.class);
		// Both views must exist as LinearLayouts. Right after binding, the holder's constructor
		// inflates tag chips against rowView and adds them to holderTags.
		target.holderTags = Utils.findRequiredViewAsType(source, R.id.holder_tags, "field 'holderTags'", LinearLayout.class);
		target.rowView = Utils.findRequiredViewAsType(source, R.id.row_view, "field 'rowView'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		ThreadController.ThreadAdapter.TextHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvPost = null;
		target.holderTags = null;
		target.rowView = null;
	}
}
