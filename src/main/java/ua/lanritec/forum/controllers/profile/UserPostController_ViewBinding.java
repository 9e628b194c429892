/*
 * Binds UserPostController's list, empty and progress fields to views found by id in the inflated
 * layout, and clears them on unbind. A missing view, or one of another type, makes
 * findRequiredViewAsType fail with the field text given.
 */
package ua.lanritec.forum.controllers.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class UserPostController_ViewBinding implements Unbinder {
    private UserPostController target;

    public UserPostController_ViewBinding(UserPostController target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UserPostController target = this.target;
        // A second unbind throws, so the fields are cleared once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.empty = null;
        target.progress = null;
    }
}
