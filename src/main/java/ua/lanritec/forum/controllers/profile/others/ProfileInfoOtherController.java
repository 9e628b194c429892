/*
 * Shows the statistics tab for another forum member, using the `AuthorResponse` passed in the
 * arguments. Everything happens once in `onViewCreated`. Group, post count and view count are
 * always filled. The status, age and birthday rows are each shown or hidden together with their
 * divider, depending on whether the data exists. The layout `controller_profile_info` carries more
 * fields than are filled here, so the unused ones stay as inflated.
 */
package ua.lanritec.forum.controllers.profile.others;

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

import java.util.Calendar;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.rest.model.AuthorResponse;

/**
 * Shows another user's profile details from the "author" AuthorResponse in the bundle returned by
 * getArgs(). The edit button is always hidden, and tvSex and tvSite are never filled here.
 */
public class ProfileInfoOtherController extends ToolbarController {

    @BindView(R.id.tv_group)
    EditText tvGroup;
    @BindView(R.id.tv_post)
    EditText tvPost;
    @BindView(R.id.tv_views)
    EditText tvViews;
    @BindView(R.id.tv_status)
    EditText tvStatus;
    @BindView(R.id.tv_age)
    EditText tvAge;
    @BindView(R.id.tv_birth)
    EditText tvBirth;
    @BindView(R.id.tv_sex)
    EditText tvSex;
    @BindView(R.id.tv_site)
    EditText tvSite;

    @BindView(R.id.btn_edit)
    TextView tvEdit;

    @BindView(R.id.holder_age)
    LinearLayout holderAge;
    @BindView(R.id.divider_age)
    View dividerAge;
    @BindView(R.id.holder_birth)
    LinearLayout holderBirth;
    @BindView(R.id.divider_birth)
    View dividerBirth;
    @BindView(R.id.holder_status)
    LinearLayout holderStatus;
    @BindView(R.id.divider_status)
    View dividerStatus;

    public ProfileInfoOtherController() {
    }

    public ProfileInfoOtherController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_info, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // `Bundle.getParcelable` returns null when the key is absent, and `user` is dereferenced
        // on the next line without a check, so the caller must always supply "author".
        AuthorResponse user = getArgs().getParcelable("author");

        // The primary group name arrives as HTML markup, so it is passed through `Html.fromHtml`
        // to show as styled text rather than raw tags.
        tvGroup.setText(Html.fromHtml(user.getPrimaryGroup().getFormattedName()));
        tvPost.setText(String.valueOf(user.getPosts()));
        tvViews.setText(String.valueOf(user.getProfileViews()));

        tvEdit.setVisibility(View.GONE);

        // Only the first secondary group is shown as the status; any further groups are ignored.
        // An empty list hides both the row and its divider.
        if (user.getSecondaryGroups().size() > 0) {
            holderStatus.setVisibility(View.VISIBLE);
            dividerStatus.setVisibility(View.VISIBLE);

            tvStatus.setText(user.getSecondaryGroups().get(0).getName());
        } else {
            holderStatus.setVisibility(View.GONE);
            dividerStatus.setVisibility(View.GONE);
        }

        String birth = user.getBirthday();
        String age = null;
        // Age is only derived when the birthday has three slash-separated parts; the last one is the year
        if (!TextUtils.isEmpty(birth) && birth.length() - birth.replace("/", "").length() == 2) {
            // The year is the text after the last slash, so for "a/b/1990" this parses 1990. An
            // empty or non-numeric tail, as in "a/b/", makes `parseInt` throw
            // `NumberFormatException`.
            int year = Integer.parseInt(birth.substring(birth.lastIndexOf("/") + 1));
            // The device calendar's current year minus the parsed year, concatenated with a fixed
            // suffix, so it becomes a String.
            age = Calendar.getInstance().get(Calendar.YEAR) - year + " років";
        }

        // `age` stays null unless the slash check passed, so this row depends on the format while
        // the birthday row below only needs a non-empty value.
        if (!TextUtils.isEmpty(age)) {
            holderAge.setVisibility(View.VISIBLE);
            dividerAge.setVisibility(View.VISIBLE);

            tvAge.setText(age);
        } else {
            holderAge.setVisibility(View.GONE);
            dividerAge.setVisibility(View.GONE);
        }

        // A birthday in any other format is still shown as raw text, even when the age row is
        // hidden.
        if (!TextUtils.isEmpty(birth)) {
            holderBirth.setVisibility(View.VISIBLE);
            dividerBirth.setVisibility(View.VISIBLE);

            tvBirth.setText(birth);
        } else {
            holderBirth.setVisibility(View.GONE);
            dividerBirth.setVisibility(View.GONE);
        }
    }
}
