/*
 * Connects ProfileAboutMeController's fields to views in the inflated layout, and sends taps on
 * the gender field, the edit button and the save button to chooseSex, startEdit and save. The
 * constructor looks up each id in source and casts it to the field's type. unbind clears every
 * field and then removes the three click listeners.
 */
package ua.lanritec.forum.controllers.profile.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ProfileAboutMeController_ViewBinding implements Unbinder {
    private ProfileAboutMeController target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor; the target's own
     * fields are cleared separately.
     */
    private View sexView;
    private View editView;
    private View saveView;

    public ProfileAboutMeController_ViewBinding(final ProfileAboutMeController target, View source) {
        this.target = target;

        target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tvAboutMe'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", EditText.class);

        View view;
        // One lookup serves both the field and the click method, and the description names both,
        // so a missing view is reported for each use.
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'chooseSex'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        sexView = view;
        // DebouncingOnClickListener lets rapid repeat taps reach the target method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseSex();
            }
        });

        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'startEdit'");
        target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startEdit();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });

        target.form = Utils.findRequiredView(source, R.id.about_form, "field 'form'");
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.holderGender = Utils.findRequiredViewAsType(source, R.id.holder_gender, "field 'holderGender'", LinearLayout.class);
        target.dividerGender = Utils.findRequiredView(source, R.id.divider_gender, "field 'dividerGender'");
        target.overlayRoot = Utils.findRequiredViewAsType(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
        target.tvAboutMe2 = Utils.findRequiredViewAsType(source, R.id.tv_about_me_2, "field 'tvAboutMe2'", EditText.class);
    }

    @Override
    public void unbind() {
        ProfileAboutMeController target = this.target;
        // A second unbind throws instead of working on bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAboutMe = null;
        target.tvCity = null;
        target.tvSex = null;
        target.tvSite = null;
        target.btnEdit = null;
        target.btnSave = null;
        target.form = null;
        target.progress = null;
        target.holderGender = null;
        target.dividerGender = null;
        target.overlayRoot = null;
        target.tvAboutMe2 = null;

        // Removing the listeners stops the views from keeping target reachable through the
        // anonymous classes, which capture it.
        sexView.setOnClickListener(null);
        sexView = null;
        editView.setOnClickListener(null);
        editView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
