package ua.lanritec.forum.controllers.profile.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import ua.lanritec.forum.R;

/**
 * Binds the views of ProfileAboutMeController and wires clicks: tvSex to chooseSex, btnEdit to
 * startEdit, btnSave to save.
 */
public class ProfileAboutMeController_ViewBinding implements Unbinder {
    private ProfileAboutMeController target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View sexView;
    private View editView;
    private View saveView;

    public ProfileAboutMeController_ViewBinding(final ProfileAboutMeController target, View source) {
        this.target = target;

        target.tvAboutMe = b_2.a(source, R.id.tv_about_me, "field 'tvAboutMe'", TextView.class);
        target.tvCity = b_2.a(source, R.id.tv_city, "field 'tvCity'", EditText.class);

        View view;
        // The view is looked up once. It serves both as the typed tvSex field and as the click
        // target, and is kept in sexView for unbinding.
        view = b_2.a(source, R.id.tv_sex, "field 'tvSex' and method 'chooseSex'");
        target.tvSex = b_2.b(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        sexView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View view) {
                target.chooseSex();
            }
        });

        target.tvSite = b_2.a(source, R.id.tv_site, "field 'tvSite'", EditText.class);

        // Same pattern for the Edit button: one lookup for the field, the click handler and
        // editView.
        view = b_2.a(source, R.id.btn_edit, "field 'btnEdit' and method 'startEdit'");
        target.btnEdit = b_2.b(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
        editView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View view) {
                target.startEdit();
            }
        });

        // Same pattern for the Save button, whose click calls save.
        view = b_2.a(source, R.id.btn_save, "field 'btnSave' and method 'save'");
        target.btnSave = b_2.b(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View view) {
                target.save();
            }
        });

        target.form = b_2.a(source, R.id.about_form, "field 'form'");
        target.progress = b_2.a(source, R.id.progress, "field 'progress'");
        target.holderGender = b_2.a(source, R.id.holder_gender, "field 'holderGender'", LinearLayout.class);
        target.dividerGender = b_2.a(source, R.id.divider_gender, "field 'dividerGender'");
        target.overlayRoot = b_2.a(source, R.id.overlay_root, "field 'overlayRoot'", FrameLayout.class);
        target.tvAboutMe2 = b_2.a(source, R.id.tv_about_me_2, "field 'tvAboutMe2'", EditText.class);
    }

    /**
     * Clears every bound field, then drops the three click listeners so the views no longer call
     * into the controller. A second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void a() {
        ProfileAboutMeController target = this.target;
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

        sexView.setOnClickListener(null);
        sexView = null;
        editView.setOnClickListener(null);
        editView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
