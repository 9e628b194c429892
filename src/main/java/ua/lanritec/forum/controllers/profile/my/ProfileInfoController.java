package ua.lanritec.forum.controllers.profile.my;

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

/**
 * Shows a read-only profile from the "author" and "extra" arguments. When "other" is set, the edit
 * button is hidden.
 */
public class ProfileInfoController extends ToolbarController {
    @BindView EditText tvGroup, tvPost, tvViews, tvStatus, tvAge, tvBirth;
    @BindView TextView btnEdit, btnSave;

    @BindView LinearLayout holderAge, holderBirth, holderStatus;
    @BindView View dividerAge, dividerBirth, dividerStatus;

    ProfileResponse.Profile extra = null;
    boolean other = false;

    public ProfileInfoController() {
    }

    public ProfileInfoController(Bundle args) {
        super(args);
    }

    /**
     * Arguments are stored in the bundle so the Bundle constructor can rebuild this controller.
     * "other" is not put here, so getBoolean later returns false and the edit button shows.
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

        // Values are re-read from the arguments on every view creation, so a recreated view shows
        // the same data. A missing "author" would throw on the lines below.
        AuthorResponse author = b().getParcelable("author");
        extra = b().getParcelable("extra");
        other = b().getBoolean("other");

        if (other) btnEdit.setVisibility(View.GONE);
        else btnEdit.setVisibility(View.VISIBLE);

        tvGroup.setText(Html.fromHtml(author.getGroup().getTitle()));
        tvPost.setText(String.valueOf(author.getPosts()));
        tvViews.setText(String.valueOf(author.getViews()));

        // Only the first status is shown. Its row and divider are hidden together when the list is
        // empty.
        if (author.getStatuses().size() > 0) {
            holderStatus.setVisibility(View.VISIBLE);
            dividerStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(author.getStatuses().get(0).getText());
        } else {
            holderStatus.setVisibility(View.GONE);
            dividerStatus.setVisibility(View.GONE);
        }

        String rBirth = author.getBirthday();
        String rAge = null;
        // the age is only computed when the date has exactly two slashes, the year being last
        if (!TextUtils.isEmpty(rBirth) && rBirth.length() - rBirth.replace("/", "").length() == 2) {
            // The year is everything after the last slash, so "a/b/1990" gives 1990. A non-numeric
            // tail throws NumberFormatException.
            int year = Integer.parseInt(rBirth.substring(rBirth.lastIndexOf("/") + 1));
            int age = Calendar.getInstance().get(Calendar.YEAR) - year;
            // The age picks the plural form and is also the format argument.
            rAge = g().getQuantityString(R.plurals.years, age, age);
        }

        if (!TextUtils.isEmpty(rAge)) {
            holderAge.setVisibility(View.VISIBLE);
            dividerAge.setVisibility(View.VISIBLE);
            tvAge.setText(rAge);
        } else {
            holderAge.setVisibility(View.GONE);
            dividerAge.setVisibility(View.GONE);
        }

        // The birthday row depends only on the raw string, so it can show even when no age was
        // derived.
        if (!TextUtils.isEmpty(rBirth)) {
            holderBirth.setVisibility(View.VISIBLE);
            dividerBirth.setVisibility(View.VISIBLE);
            tvBirth.setText(rBirth);
        } else {
            holderBirth.setVisibility(View.GONE);
            dividerBirth.setVisibility(View.GONE);
        }
    }

    @OnClick void editProfile() {
        // The edit screen is pushed without arguments and fills itself from the user session, not
        // from this controller's data.
        i().a().a(RouterTransaction.with(new ProfileEditController())
                .a(new com.bluelinelabs.conductor.a.b_2())
                .b(new com.bluelinelabs.conductor.a.b_2()));
    }
}
