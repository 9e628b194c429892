/*
 * Copies the views of the inflated profile-info layout into `ProfileInfoOtherController`'s fields
 * and clears them again on unbind. The constructor looks up each id in `source` and casts it to
 * the field's declared type, so the layout must contain every one of these ids with a compatible
 * class. `unbind` is a one-shot reverse that nulls the same fields, so the controller no longer
 * holds destroyed views.
 */
package ua.lanritec.forum.controllers.profile.others;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ProfileInfoOtherController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind`; its being null marks the bindings as cleared.
     */
    private ProfileInfoOtherController target;

    /**
     * `source` must be the root of the inflated view. All fifteen fields are assigned here before
     * the controller reads any of them in `onViewCreated`.
     */
    public ProfileInfoOtherController_ViewBinding(ProfileInfoOtherController target, View source) {
        this.target = target;

        // The "field '...'" string only labels the lookup in the error raised when the id is
        // missing or has the wrong type.
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", EditText.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", EditText.class);
        target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", EditText.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", EditText.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", EditText.class);
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", EditText.class);
        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", EditText.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'tvEdit'", TextView.class);
        target.holderAge = Utils.findRequiredViewAsType(source, R.id.holder_age, "field 'holderAge'", LinearLayout.class);
        // Dividers are declared as plain `View`, so they are looked up without a type cast.
        target.dividerAge = Utils.findRequiredView(source, R.id.divider_age, "field 'dividerAge'");
        target.holderBirth = Utils.findRequiredViewAsType(source, R.id.holder_birth, "field 'holderBirth'", LinearLayout.class);
        target.dividerBirth = Utils.findRequiredView(source, R.id.divider_birth, "field 'dividerBirth'");
        target.holderStatus = Utils.findRequiredViewAsType(source, R.id.holder_status, "field 'holderStatus'", LinearLayout.class);
        target.dividerStatus = Utils.findRequiredView(source, R.id.divider_status, "field 'dividerStatus'");
    }

    @Override
    public void unbind() {
        ProfileInfoOtherController target = this.target;
        // A second `unbind` finds `target` already null and throws rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above catches any repeated call.
        this.target = null;

        // Nulling every bound field lets the old view tree be collected while the controller
        // instance itself lives on.
        target.tvGroup = null;
        target.tvPost = null;
        target.tvViews = null;
        target.tvStatus = null;
        target.tvAge = null;
        target.tvBirth = null;
        target.tvSex = null;
        target.tvSite = null;
        target.tvEdit = null;
        target.holderAge = null;
        target.dividerAge = null;
        target.holderBirth = null;
        target.dividerBirth = null;
        target.holderStatus = null;
        target.dividerStatus = null;
    }
}
