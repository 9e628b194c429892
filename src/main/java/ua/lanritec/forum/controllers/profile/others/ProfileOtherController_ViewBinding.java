/*
 * Copies ten views from the inflated other-profile layout into `ProfileOtherController`'s fields.
 * It also routes clicks on the publications button and the message icon to the controller's
 * `openPublications` and `newMessage`. Each lookup requires its id to exist with a compatible
 * type. `unbind` is a one-shot reverse: it nulls the fields, then detaches both click listeners,
 * so neither the views nor the listeners keep the controller reachable.
 */
package ua.lanritec.forum.controllers.profile.others;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import ua.lanritec.forum.R;

public class ProfileOtherController_ViewBinding implements Unbinder {
    /**
     * Non-null until `unbind`; null means the bindings are already cleared.
     */
    private ProfileOtherController target;
    /**
     * Kept only so that `unbind` can remove the click listener it set.
     */
    private View openPublicationsView;
    /**
     * Kept for the same reason, for the message icon.
     */
    private View newMessageView;

    public ProfileOtherController_ViewBinding(ProfileOtherController target, View source) {
        this.target = target;

        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", ImageView.class);
        target.holderAvatar = Utils.findRequiredViewAsType(source, R.id.holder_avatar, "field 'holderAvatar'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", RatingBar.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);

        View view;
        // The publications button is both a field and a click target, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_open_publications, "field 'tvOpenPublications' and method 'openPublications'");
        target.tvOpenPublications = Utils.castView(view, R.id.btn_open_publications, "field 'tvOpenPublications'", TextView.class);
        openPublicationsView = view;
        // A debouncing listener ignores clicks that follow one another too quickly, so a double
        // tap does not push the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Calls the controller's `openPublications`, which pushes the posts screen.
                target.openPublications();
            }
        });

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", LinearLayout.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");

        // The message icon has no field; it is looked up only to attach the `newMessage` handler.
        view = Utils.findRequiredView(source, R.id.im_message, "method 'newMessage'");
        newMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.newMessage();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileOtherController target = this.target;
        // A repeated `unbind` throws, because `target` was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The ten view fields are nulled, so the controller no longer holds a destroyed view tree.
        target.imAvatar = null;
        target.holderAvatar = null;
        target.tvName = null;
        target.tvRating = null;
        target.tvLikes = null;
        target.tvOpenPublications = null;
        target.tabs = null;
        target.viewPager = null;
        target.form = null;
        target.progress = null;

        // The listeners capture `target`, so they are removed from the views as well, and the
        // saved view references are then dropped.
        openPublicationsView.setOnClickListener(null);
        openPublicationsView = null;
        newMessageView.setOnClickListener(null);
        newMessageView = null;
    }
}
