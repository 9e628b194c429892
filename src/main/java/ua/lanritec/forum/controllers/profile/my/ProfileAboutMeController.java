/*
 * Shows the "about me" part of a profile, with city, site, gender and a free-text about read from
 * the "extra" profile in the arguments, and lets the owner edit and save them. onViewCreated fills
 * the fields and hides the edit button when "other" is set. startEdit enables the fields and swaps
 * edit for save, and save posts a ProfileRequest through RestClient and locks the fields again
 * when the reply has status 1. Gender is picked in a SelectSearchOptionController pushed into a
 * child router over overlayRoot, which calls back onOptionSelected with the chosen index. The
 * about text lives in a TextView and an EditText, and its line count decides which one is shown.
 */
package ua.lanritec.forum.controllers.profile.my;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.search.SelectSearchOptionController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.MessageResponse;
import ua.lanritec.forum.rest.model.ProfileResponse;
import ua.lanritec.forum.rest.request.ProfileRequest;

public class ProfileAboutMeController extends ToolbarController
        implements SelectSearchOptionController.OptionSelectListener {

    /**
     * Index order 0, 1, 2 is the order onViewCreated and save map gender values to; onViewCreated
     * replaces these labels with string resources in the same order.
     */
    String[] sexOptions = {"Жінка", "Чоловік", "Не вказано "};
    /**
     * Starts at 2, the last option, which is also used for any gender value that isn't recognised.
     */
    int sexIndex = 2;
    boolean editEnabled = false;

    @BindView(R.id.tv_about_me)
    TextView tvAboutMe;
    @BindView(R.id.tv_city)
    EditText tvCity;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_site)
    EditText tvSite;

    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @BindView(R.id.about_form)
    View form;
    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.holder_gender)
    LinearLayout holderGender;
    @BindView(R.id.divider_gender)
    View dividerGender;

    @BindView(R.id.overlay_root)
    FrameLayout overlayRoot;
    @BindView(R.id.tv_about_me_2)
    EditText tvAboutMe2;


    /**
     * Null when the arguments carry no "extra"; both reads in onViewCreated check for that.
     */
    ProfileResponse.Profile extra = null;
    /**
     * Bundle.getBoolean gives false when the key is absent, so a controller built without the flag
     * shows the edit button.
     */
    boolean other;

    public ProfileAboutMeController(AuthorResponse author, ProfileResponse.Profile extra) {
        super(new BundleBuilder(new Bundle()).putParcelable("author", author).putParcelable("extra", extra).getBundle());
    }

    public ProfileAboutMeController(AuthorResponse author, ProfileResponse.Profile extra, boolean other) {
        super(new BundleBuilder(new Bundle()).putParcelable("author", author).putParcelable("extra", extra).putBoolean("other", other).getBundle());
    }


    public ProfileAboutMeController(Bundle args) {
        super(args);
    }


    public ProfileAboutMeController() {

    }

    /**
     * requestType is not checked, so any selection sets the gender. selectedItem indexes
     * sexOptions and must be 0 to 2.
     */
    @Override
    public void onOptionSelected(int requestType, int selectedItem) {
        sexIndex = selectedItem;
        tvSex.setText(sexOptions[sexIndex]);
    }



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_about_me, container, false);
    }

    @OnClick(R.id.tv_sex)
    void chooseSex() {
        // setPopsLastView(true) lets the child router pop its only controller, so the picker can
        // close and leave the overlay empty. This controller is passed as the listener, together
        // with the current index and the labels.
        getChildRouter(overlayRoot).setPopsLastView(true).pushController(RouterTransaction.with(
                new SelectSearchOptionController(this, 0,
                        sexIndex, sexOptions, 0, false))
                .pushChangeHandler(new FadeChangeHandler()).popChangeHandler(new FadeChangeHandler())
        );
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // Labels come from resources here, when the view exists, in the order sex_female,
        // sex_male, undefined, matching indexes 0, 1 and 2.
        sexOptions = new String[]{getResources().getString(R.string.sex_female), getResources().getString(R.string.sex_male), getResources().getString(R.string.undefined)};

        extra = getArgs().getParcelable("extra");
        other = getArgs().getBoolean("other");

        if (other) {
            btnEdit.setVisibility(View.GONE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
        }

        btnSave.setVisibility(View.GONE);

        String city = null;
        String site = null;

        if (extra != null) {
            // The gender may come as a numeric code or as a Russian label
            if (extra.getGender().equals("1")) {
                sexIndex = 1;
            } else if (extra.getGender().equals("0")) {
                sexIndex = 0;
            } else if (extra.getGender().equals("2")) {
                sexIndex = 2;
            } else if (extra.getGender().equals("Мужчина")) {
                sexIndex = 1;
            } else if (extra.getGender().equals("Женщина")) {
                sexIndex = 0;
            } else {
                // Any other value lands on 2, including the label that save sends for index 2, so
                // a saved 2 reads back as 2.
                sexIndex = 2;
            }



            city = extra.getCity();
            site = extra.getSite();
        }

        // With no extra, city and site stay null, and setText(null) shows the fields empty.
        tvCity.setText(city);
        tvSite.setText(site);
        tvSex.setText(sexOptions[sexIndex]);

        if (extra != null) {
            // The about text is parsed as HTML into both views, so either can be the one shown.
            tvAboutMe.setText(Html.fromHtml(extra.getAbout()));
            tvAboutMe2.setText(Html.fromHtml(extra.getAbout()));
        } else {
            tvAboutMe.setText(null);
        }
        // Posted so the count is read after the TextView has been laid out. A one-line about stays
        // in the TextView, and a longer one is shown in the EditText instead.
        tvAboutMe.post(new Runnable() {
            @Override
            public void run() {
                if (tvAboutMe.getLineCount() > 1) {
                    tvAboutMe.setVisibility(View.GONE);
                    tvAboutMe2.setVisibility(View.VISIBLE);
                } else {
                    tvAboutMe.setVisibility(View.VISIBLE);
                    tvAboutMe2.setVisibility(View.GONE);
                }
            }
        });

        // Shown at once, without a fade, since the data comes from the arguments and nothing is
        // loading.
        ViewCrossfader.showOnly(form, progress);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Progress covers the form until a reply arrives; each callback fades it back only while
        // attached.
        ViewCrossfader.crossfade(form, progress, true);

        ProfileRequest request = new ProfileRequest();
        // Copies the edited about into the read-only TextView before sending, so the two views
        // hold the same text.
        tvAboutMe.setText(tvAboutMe2.getText().toString());

        request.setCity(tvCity.getText().toString());
        request.setSite(tvSite.getText().toString());
        request.setUserId(getUserSession().getId());
        request.setAbout(tvAboutMe2.getText().toString());
        // Sends the label form of the gender. Indexes 0 and 1 give labels that onViewCreated maps
        // back to 0 and 1, and anything else gives a label that maps back to 2.
        request.setGender(
                sexIndex == 0 ? "Женщина" :
                        sexIndex == 1 ? "Мужчина" :
                                "Не определился"
        );

        RestClient.get().editExtraProfile(request).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                if (isAttached()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only status 1 counts as saved; a successful HTTP reply with any other
                        // status shows the same toast as an HTTP error.
                        if (response.body().getStatus() == 1) {
                            tvCity.setEnabled(false);
                            tvSite.setEnabled(false);
                            tvSex.setEnabled(false);
                            tvAboutMe.setEnabled(false);
                            tvAboutMe2.setEnabled(false);
                            // The same one-line test as in onViewCreated, this time on the edited
                            // text, picks which about view stays visible.
                            if (tvAboutMe2.getLineCount() > 1) {
                                tvAboutMe.setVisibility(View.GONE);
                                tvAboutMe2.setVisibility(View.VISIBLE);
                            } else {
                                tvAboutMe.setVisibility(View.VISIBLE);
                                tvAboutMe2.setVisibility(View.GONE);
                            }

                            btnSave.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.VISIBLE);
                            // Logs the edit to Answers with the session's user id as an attribute.
                            Answers.getInstance().logCustom(
                                    new CustomEvent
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
        tvCity.setEnabled(true);
        tvSite.setEnabled(true);
        tvSex.setEnabled(true);
        tvAboutMe2.setEnabled(true);
        tvSite.requestFocus();

        btnSave.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);

        tvAboutMe.setVisibility(View.GONE);
        tvAboutMe2.setVisibility(View.VISIBLE);
        getAppBar().setExpanded(false, true);
    }


}
