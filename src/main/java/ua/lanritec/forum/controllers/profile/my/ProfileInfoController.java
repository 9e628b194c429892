/*
 * Shows a profile's primary group, post count, profile views, first secondary group, age and
 * birthday, all read from an AuthorResponse passed in the controller's arguments Bundle. The
 * constructors pack the author, an extra profile object and an "other" flag into that Bundle, and
 * onViewCreated reads them back. It then fills each row or hides the row together with its
 * divider. The edit button is hidden when "other" is true; tapping it pushes ProfileEditController
 * onto the parent controller's router with fade transitions both ways.
 */
package ua.lanritec.forum.controllers.profile.my;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.RouterTransaction;

import java.util.Calendar;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.profile.my.edit.ProfileEditController;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ProfileResponse;

public class ProfileInfoController extends ToolbarController {
    @BindView(R.id.tv_group) EditText tvGroup;
    @BindView(R.id.tv_post) EditText tvPost;
    @BindView(R.id.tv_views) EditText tvViews;
    @BindView(R.id.tv_status) EditText tvStatus;
    @BindView(R.id.tv_age) EditText tvAge;
    @BindView(R.id.tv_birth) EditText tvBirth;
    @BindView(R.id.btn_edit) TextView btnEdit;
    @BindView(R.id.btn_save) TextView btnSave;

    @BindView(R.id.holder_age) LinearLayout holderAge;
    @BindView(R.id.holder_birth) LinearLayout holderBirth;
    @BindView(R.id.holder_status) LinearLayout holderStatus;
    @BindView(R.id.divider_age) View dividerAge;
    @BindView(R.id.divider_birth) View dividerBirth;
    @BindView(R.id.divider_status) View dividerStatus;

    /**
     * Set from the "extra" argument in onViewCreated; null before the view is created.
     */
    ProfileResponse.Profile extra = null;
    /**
     * Set from the "other" argument; true hides the edit button.
     */
    boolean other = false;

    /**
     * The no-argument and Bundle constructors let Conductor recreate the controller, with the
     * Bundle bringing back the saved arguments.
     */
    public ProfileInfoController() {
    }

    public ProfileInfoController(Bundle args) {
        super(args);
    }

    /**
     * Leaves "other" out of the Bundle, so getBoolean later yields false and the edit button is
     * shown.
     */
    public ProfileInfoController(AuthorResponse author, ProfileResponse.Profile extra) {
        super(new BundleBuilder(new Bundle())
                .putParcelable("author", author)
                .putParcelable("extra", extra)
                .getBundle());
    }

    public ProfileInfoController(AuthorResponse author, ProfileResponse.Profile extra, boolean other) {
        super(new BundleBuilder(new Bundle())
                .putParcelable("author", author)
                .putParcelable("extra", extra)
                .putBoolean("other", other)
                .getBundle());
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_info, container, false);
    }

    @Override protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // The author must be present in the arguments: the lines below call its getters with no
        // null check.
        AuthorResponse author = getArgs().getParcelable("author");
        extra = getArgs().getParcelable("extra");
        other = getArgs().getBoolean("other");

        if (other) btnEdit.setVisibility(View.GONE);
        else btnEdit.setVisibility(View.VISIBLE);

        // Html.fromHtml turns the group's formatted name into styled text before it is shown.
        tvGroup.setText(Html.fromHtml(author.getPrimaryGroup().getFormattedName()));
        tvPost.setText(String.valueOf(author.getPosts()));
        tvViews.setText(String.valueOf(author.getProfileViews()));

        // Only the first secondary group is shown; with none, the status row and its divider are
        // hidden.
        if (author.getSecondaryGroups().size() > 0) {
            holderStatus.setVisibility(View.VISIBLE);
            dividerStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(author.getSecondaryGroups().get(0).getName());
        } else {
            holderStatus.setVisibility(View.GONE);
            dividerStatus.setVisibility(View.GONE);
        }

        String birth = author.getBirthday();
        String ageText = null;
        // the age is only computed when the date has exactly two slashes, the year being last
        if (!TextUtils.isEmpty(birth) && birth.length() - birth.replace("/", "").length() == 2) {
            // The year is the text after the last slash; a non-numeric year part makes parseInt
            // throw.
            int year = Integer.parseInt(birth.substring(birth.lastIndexOf("/") + 1));
            // Only the years are subtracted, so the month and day of the birthday play no part in
            // the age.
            int age = Calendar.getInstance().get(Calendar.YEAR) - year;
            // age picks the plural form and is also passed as the format argument.
            ageText = getResources().getQuantityString(R.plurals.years, age, age);
        }

        // ageText stays null unless the date had exactly two slashes, and then the age row is
        // hidden.
        if (!TextUtils.isEmpty(ageText)) {
            holderAge.setVisibility(View.VISIBLE);
            dividerAge.setVisibility(View.VISIBLE);
            tvAge.setText(ageText);
        } else {
            holderAge.setVisibility(View.GONE);
            dividerAge.setVisibility(View.GONE);
        }

        // The birthday row shows whenever the text is non-empty, even when its format yielded no
        // age.
        if (!TextUtils.isEmpty(birth)) {
            holderBirth.setVisibility(View.VISIBLE);
            dividerBirth.setVisibility(View.VISIBLE);
            tvBirth.setText(birth);
        } else {
            holderBirth.setVisibility(View.GONE);
            dividerBirth.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes onto the parent's router, so the edit screen is stacked above the parent rather than
     * inside this controller's own container.
     */
    @OnClick void editProfile() {
        getParentController().getRouter().pushController(RouterTransaction.with(new ProfileEditController())
                .pushChangeHandler(new FadeChangeHandler())
                .popChangeHandler(new FadeChangeHandler()));
    }
}
