/*
 * Shows another member's profile. An `AuthorEntity` packed under "author" gives the immediate
 * avatar and name. A `getUser` request then fetches the full `AuthorResponse`. Once that succeeds,
 * `bindProfile` fills rating and likes and starts a second `getExtraProfile` request. When that
 * second request finishes, either way, the pager is attached, and its three tab controllers are
 * built from the shared `user` and `extraProfile` fields. An invalid author shows a toast and is
 * popped in `onChangeEnded`. The signed-in user's own id is redirected to `ProfileController`.
 */
package ua.lanritec.forum.controllers.profile.others;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.bluelinelabs.conductor.support.ControllerPagerAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.private_messages.newchat.NewChatController;
import ua.lanritec.forum.controllers.profile.UserPostController;
import ua.lanritec.forum.controllers.profile.my.ProfileAboutMeController;
import ua.lanritec.forum.controllers.profile.my.ProfileContactsController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.my.ProfileInfoController;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ProfileResponse;
import ua.lanritec.forum.rest.request.UserIdRequest;

public class ProfileOtherController extends ToolbarController {

    @BindView(R.id.im_avatar)
    ImageView imAvatar;
    @BindView(R.id.holder_avatar)
    FrameLayout holderAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rating)
    RatingBar tvRating;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.btn_open_publications)
    TextView tvOpenPublications;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.form)
    LinearLayout form;
    @BindView(R.id.progress)
    View progress;

    /**
     * Read from the arguments on each view creation and used later by both click handlers and by
     * `onChangeEnded`.
     */
    AuthorEntity author;
    /**
     * Pixel size set in `onViewCreated`, before either Glide load uses it.
     */
    int avatarSize;
    /**
     * Filled by the `getUser` response; the pager pages read it when they are created.
     */
    AuthorResponse user = null;
    /**
     * Stays null when the extra request fails or returns a status other than 1, and the pages then
     * receive null.
     */
    ProfileResponse.Profile extraProfile = null;

    /**
     * `getItem` reads `user` and `extraProfile` at the moment a page is built, so the adapter is
     * only set on the pager after the extra-profile request has ended.
     */
    private ControllerPagerAdapter pagerAdapter = new ControllerPagerAdapter(this, false) {
        @Override
        public int getCount() {
            // Fixed at three, matching the three positions handled by `getPageTitle` and
            // `getItem`.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is statistics, 1 is contacts, and any other position falls through to
            // about-me.
            return position == 0 ? ProfileOtherController.this.getActivity().getString(R.string.profile_statistics) :
                    position == 1 ? ProfileOtherController.this.getActivity().getString(R.string.profile_contacts) : ProfileOtherController.this.getActivity().getString(R.string.profile_about_me);
        }

        @Override
        public Controller getItem(int position) {
            // A new controller is created for each requested position, using the values of `user`
            // and `extraProfile` at that time.
            return position == 0 ? new ProfileInfoController(user, extraProfile, true) :
                    position == 1 ? new ProfileContactsController(user, extraProfile, true) : new ProfileAboutMeController(user, extraProfile, true);
        }
    };

    public ProfileOtherController() {
    }

    public ProfileOtherController(Bundle args) {
        super(args);
    }

    public ProfileOtherController(AuthorEntity author) {
        super(new BundleBuilder(new Bundle())
                .putParcelable("author", author)
                .getBundle());
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The options menu is hidden while this screen is leaving; on enter it is shown and the
        // title is refreshed.
        setOptionsMenuHidden(!changeType.isEnter);

        if (changeType.isEnter) {
            updateTitle();
        }
    }

    @Override
    protected void onChangeEnded(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // A missing author (see onViewCreated) leaves once its own push has ended: popped while
        // the push is under way, the blank profile would stay on screen.
        if (changeType == ControllerChangeType.PUSH_ENTER && (author == null || author.getId() == 0))
            getRouter().popCurrentController();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_profile_other, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // A missing key yields null, which takes the error branch below.
        author = getArgs().getParcelable("author");
        if (author == null || author.getId() == 0) {
            // Returning here leaves the views empty, and no request is started; the removal itself
            // happens once the push ends.
            Toast.makeText(getApplicationContext(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
            return;
        }

        // The signed-in user's own profile is shown by ProfileController instead
        if (getUserSession() != null && author.getId() == getUserSession().getId()) {
            // Pushing `ProfileController` and then popping this one replaces this screen, so going
            // back does not return to a profile of oneself.
            getRouter().pushController(RouterTransaction.with(new ProfileController())
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
            getRouter().popController(this);
            return;
        }

        // One dimension gives both width and height, so Glide decodes a square that the circle
        // crop then trims.
        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_70_dip);

        String avatarUrl = author.getPhotoUrl();
        // The entity's photo shows immediately, with the placeholder until it loads. `bindProfile`
        // reloads it later from the full user record.
        Glide.with(getApplicationContext())
                .load(avatarUrl)
                .override(avatarSize, avatarSize)
                .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                .placeholder(R.drawable.ic_person_outline_red_18dp)
                .into(imAvatar);

        String name = author.getFormattedName();
        // An empty name clears the text instead of leaving whatever the layout held.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(Html.fromHtml(name));
        } else {
            tvName.setText(null);
        }

        // Switches to the loading state before the request; the callbacks call it again with false
        // to leave that state.
        ViewCrossfader.crossfade(form, progress, true);
        RestClient.get()
                .getUser(author.getId())
                .enqueue(new Callback<AuthorResponse>() {
                    @Override
                    public void onResponse(Call<AuthorResponse> call, Response<AuthorResponse> response) {
                        // The response can arrive after the views are gone. Nothing is touched
                        // while isAttached() is false.
                        if (!isAttached()) return;

                        // The response body counts only for an HTTP success with a non-null body;
                        // every other response goes to `ErrorHandler`.
                        if (response.isSuccessful() && response.body() != null) {
                            user = response.body();

                            if (user == null) {
                                Toast.makeText(getApplicationContext(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            bindProfile();
                        } else {
                            // Shows the API error in the hosting activity; the loading state is
                            // still cleared on the next line.
                            ErrorHandler.showApiError(response, getActivity());
                        }
                        ViewCrossfader.crossfade(form, progress, false);
                    }

                    @Override
                    public void onFailure(Call<AuthorResponse> call, Throwable t) {
                        // The error handler receives isAttached() itself, so it runs before the early
                        // return.
                        ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());

                        if (!isAttached()) return;
                        ViewCrossfader.crossfade(form, progress, false);
                    }
                });
    }

    private void bindProfile() {
        // Rating, name and likes are overwritten with the fresher data from the full user record.
        tvRating.setRating(ratingFor(user.getReputationPoints()));
        tvName.setText(Html.fromHtml(user.getFormattedName()));
        // The quantity picks the plural form, and the same count is formatted into the string.
        tvLikes.setText(getResources().getQuantityString(R.plurals.likes, user.getReputationPoints(), user.getReputationPoints()));

        String avatarUrl = user.getPhotoUrl();
        Glide.with(getApplicationContext())
                .load(avatarUrl)
                .override(avatarSize, avatarSize)
                .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                .placeholder(R.drawable.ic_person_outline_red_18dp)
                .into(imAvatar);

        // The second request runs only after `getUser` succeeded, because the pages need `user` to
        // be set.
        RestClient.get()
                .getExtraProfile(new UserIdRequest(author.getId()))
                .enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        // `extraProfile` is taken only for a successful response whose body
                        // reports status 1; otherwise it keeps its previous value.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                            extraProfile = response.body().getProfile();
                        }

                        // The adapter is attached whatever the outcome, so the tabs appear even
                        // without extra data. This is skipped when the views are no longer
                        // attached.
                        if (isAttached()) {
                            viewPager.setAdapter(pagerAdapter);
                            tabs.setViewPager(viewPager);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        // A network failure still shows the tabs, built from `user` with a null
                        // `extraProfile`.
                        if (isAttached()) {
                            viewPager.setAdapter(pagerAdapter);
                            tabs.setViewPager(viewPager);
                        }
                    }
                });
    }

    // Maps reputation points to a 0-5 star rating
    private int ratingFor(int reputation) {
        // Thresholds are checked in order: 30 points fails <10 and <25 but passes <45, giving 2
        // stars. 100 or more gives 5, and anything below 10, including negatives, gives 0.
        return reputation < 10 ? 0 : reputation < 25 ? 1 : reputation < 45 ? 2 : reputation < 70 ? 3 : reputation < 100 ? 4 : 5;
    }

    @OnClick(R.id.im_message)
    void newMessage() {
        // Without a session, the auth flow is pushed under the "auth" tag instead of opening a
        // chat.
        if (getUserSession() == null) {
            getRouter().pushController(RouterTransaction.with(new PreAuthController())
                    .tag("auth")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        } else {
            // The new chat is addressed to the displayed author's id.
            getRouter().pushController(RouterTransaction.with(new NewChatController(author.getId()))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        }
    }

    @OnClick(R.id.btn_open_publications)
    void openPublications() {
        // Opens the list of this author's posts, keyed by the id from the arguments.
        getRouter().pushController(RouterTransaction.with(new UserPostController(author.getId()))
                .pushChangeHandler(new FadeChangeHandler())
                .popChangeHandler(new FadeChangeHandler()));
    }

    @Override
    protected String getTitle() {
        // The title is the same fixed profile label for every member shown.
        return getApplicationContext().getString(R.string.navigation_profile);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        // Marks this screen as belonging to the profile section.
        return MainActivity.Screen.PROFILE;
    }
}
