/*
 * Shows six messenger contact fields of a profile, read from the "extra" profile in the arguments,
 * and lets the owner edit and save them. onViewCreated fills the fields and hides the edit button
 * when "other" is set. startEdit enables the fields and shows the save button. save sends the six
 * values with the session's user id as a ProfileRequest through RestClient. A reply with status 1
 * locks the fields and swaps save back for edit, while other replies show a toast and leave the
 * fields editable.
 */
package ua.lanritec.forum.controllers.profile.my;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.MessageResponse;
import ua.lanritec.forum.rest.model.ProfileResponse;
import ua.lanritec.forum.rest.request.ProfileRequest;

public class ProfileContactsController extends ToolbarController {

    @BindView(R.id.tv_aim)
    EditText tvAim;
    @BindView(R.id.tv_msn)
    EditText tvMsn;
    @BindView(R.id.tv_icq)
    EditText tvIcq;
    @BindView(R.id.tv_yahoo)
    EditText tvYahoo;
    @BindView(R.id.tv_jabber)
    EditText tvJabber;
    @BindView(R.id.tv_skype)
    EditText tvSkype;

    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @BindView(R.id.about_form)
    View form;
    @BindView(R.id.progress)
    View progress;

    /**
     * Null when no "extra" was passed; onViewCreated then sets every field to null, which shows
     * them empty.
     */
    ProfileResponse.Profile extra = null;
    /**
     * Read from the arguments and false when the key is absent, so the edit button shows unless
     * the flag was set to true.
     */
    boolean other;

    public ProfileContactsController(AuthorResponse author, ProfileResponse.Profile extra) {
        super(new BundleBuilder(new Bundle()).putParcelable("author", author).putParcelable("extra", extra).getBundle());
    }

    public ProfileContactsController(AuthorResponse author, ProfileResponse.Profile extra, boolean other) {
        super(new BundleBuilder(new Bundle()).putParcelable("author", author).putParcelable("extra", extra).putBoolean("other", other).getBundle());
    }


    public ProfileContactsController() {

    }

    public ProfileContactsController(Bundle args) {
        super(args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_contacts, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        extra = getArgs().getParcelable("extra");
        other = getArgs().getBoolean("other");

        if (other) {
            btnEdit.setVisibility(View.GONE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
        }

        // Save is shown only from startEdit until a save with status 1.
        btnSave.setVisibility(View.GONE);

        String icq = null;
        String aim = null;
        String msn = null;
        String yahoo = null;
        String jabber = null;
        String skype = null;

        if (extra != null) {
            icq = extra.getIcq();
            aim = extra.getAim();
            msn = extra.getMsn();
            yahoo = extra.getYahoo();
            jabber = extra.getJabber();
            skype = extra.getSkype();
        }

        tvAim.setText(aim);
        tvMsn.setText(msn);
        tvIcq.setText(icq);
        tvYahoo.setText(yahoo);
        tvJabber.setText(jabber);
        tvSkype.setText(skype);

        ViewCrossfader.showOnly(form, progress);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Progress covers the form until a reply arrives; both callbacks fade it back only while
        // attached.
        ViewCrossfader.crossfade(form, progress, true);

        // Only the six contact setters and the user id are called on this request; city, site,
        // about and gender are left unset here.
        ProfileRequest request = new ProfileRequest();

        request.setAim(tvAim.getText().toString());
        request.setMsn(tvMsn.getText().toString());
        request.setIcq(tvIcq.getText().toString());
        request.setYahoo(tvYahoo.getText().toString());
        request.setJabber(tvJabber.getText().toString());
        request.setSkype(tvSkype.getText().toString());
        // The id comes from the session, not from the "author" argument, so the edit is sent for
        // the signed-in user.
        request.setUserId(getUserSession().getId());

        RestClient.get().editExtraProfile(request).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                if (isAttached()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only status 1 counts as saved; a successful HTTP reply with another
                        // status shows the same toast as an HTTP failure.
                        if (response.body().getStatus() == 1) {
                            tvAim.setEnabled(false);
                            tvMsn.setEnabled(false);
                            tvIcq.setEnabled(false);
                            tvYahoo.setEnabled(false);
                            tvJabber.setEnabled(false);
                            tvSkype.setEnabled(false);

                            btnSave.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.VISIBLE);
                            Answers.getInstance().logCustom(new CustomEvent
                                    ("Profile edit")
                                    .putCustomAttribute("user_id", String.valueOf(getUserSession().getId())));
                            ActivityHelper.hideKeyboard(getActivity());
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
                    }

                    ViewCrossfader.crossfade(form,
                            progress,
                            false
                    );
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                if (isAttached()) {
                    ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
                    ViewCrossfader.crossfade(form,
                            progress,
                            false
                    );
                }
            }
        });
    }

    @OnClick(R.id.btn_edit)
    void startEdit() {
        tvAim.setEnabled(true);
        tvMsn.setEnabled(true);
        tvIcq.setEnabled(true);
        tvYahoo.setEnabled(true);
        tvJabber.setEnabled(true);
        tvSkype.setEnabled(true);
        // Focus goes to the first field, AIM, and setExpanded(false, true) collapses the app bar
        // with animation.
        tvAim.requestFocus();

        btnSave.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);

        getAppBar().setExpanded(false, true);
    }

}
