/*
 * Hosts the whole app in one activity: a Conductor router swaps controllers inside one container,
 * while the activity owns the shared chrome around them. That chrome is the toolbar and collapsing
 * app bar, a bottom bar with forum and profile buttons, a row of twelve shortcuts and a
 * notification badge in the options menu. Controllers report themselves through addListener and
 * removeListener, which keep a stack of Screen values; the top of that stack decides which chrome
 * is shown. setForumId and the shortcut clicks share fastNavIndex, which both highlights a
 * shortcut and picks what to push. While resumed, broadcasts bump the badge or open an image
 * viewer, and a paid-status request can reveal a banner.
 */
package ua.lanritec.forum;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ua.lanritec.forum.controllers.WebViewController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.forum.ForumController;
import ua.lanritec.forum.controllers.home.HomeController;
import ua.lanritec.forum.controllers.image_viewer.ImageViewerController;
import ua.lanritec.forum.controllers.private_messages.NotificationController;
import ua.lanritec.forum.controllers.private_messages.chats.chat.ChatController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.search.SearchController;
import ua.lanritec.forum.controllers.splashscreen.SplashScreenController;
import ua.lanritec.forum.firebase.FirebaseState;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.rest.PayClient;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ChatsResponse;
import ua.lanritec.forum.rest.model.ErrorResponse2;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.request.DeviceTokenRequest;

/**
 * Implements the callback interfaces that hosted controllers use to reach the app bar, the title
 * view, the session, the badge reset and the screen stack through this activity.
 */
public final class MainActivity extends AppCompatActivity implements AppBarProvider,
    ForumListener, Refreshable, PostsContract, TitleProvider {

  @BindView(R.id.btn_forum) LinearLayout btnForum;
  @BindView(R.id.btn_profile) LinearLayout btnProfile;
  @BindView(R.id.controller_container) ChangeHandlerFrameLayout container;
  @BindView(R.id.childContainer) FrameLayout childContainer;
  @BindView(R.id.bottom_navigation) FrameLayout bottomNavigation;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.appBarrLayout) AppBarLayout appBarLayout;
  @BindView(R.id.tv_forum) TextView tvForum;
  @BindView(R.id.tv_profile) TextView tvProfile;
  @BindView(R.id.toolbarTitle) TextView toolbarTitle;

  /**
   * The row of shortcuts. applyScreen shows it only for HOME and SUBITEM and hides it for the
   * other screens.
   */
  @BindView(R.id.holder_fast_nav) LinearLayout holderFastNav;

  /**
   * The twelve shortcut holders, from community down to contests. Their ids are the cases switched
   * on in fastNavClick.
   */
  @BindView(R.id.holder_fast_community) LinearLayout holderFastCommunity;
  @BindView(R.id.holder_fast_phones) LinearLayout holderFastPhones;
  @BindView(R.id.holder_fast_gallery) LinearLayout holderFastGallery;
  @BindView(R.id.holder_fast_news) LinearLayout holderFastNews;
  @BindView(R.id.holder_fast_gadgets) LinearLayout holderFastGadgets;
  @BindView(R.id.holder_fast_group) LinearLayout holderFastGroup;
  @BindView(R.id.holder_fast_magazine) LinearLayout holderFastMagazine;
  @BindView(R.id.holder_fast_apps) LinearLayout holderFastApps;
  @BindView(R.id.holder_fast_partners) LinearLayout holderFastPartners;
  @BindView(R.id.holder_fast_servises) LinearLayout holderFastServices;
  @BindView(R.id.holder_fast_bugs) LinearLayout holderFastBugs;
  @BindView(R.id.holder_fast_contests) LinearLayout holderFastContests;
  /**
   * Hidden banner that the paid-status callback in onResume makes visible.
   */
  @BindView(R.id.holder_pay) FrameLayout holderPay;

  /**
   * Shortcut labels. Their text color marks which entry fastNavIndex selects, as set by
   * updateFastNavColors.
   */
  @BindView(R.id.tv_fast_community) TextView tvFastCommunity;
  @BindView(R.id.tv_fast_phones) TextView tvFastPhones;
  @BindView(R.id.tv_fast_gallery) TextView tvFastGallery;
  @BindView(R.id.tv_fast_news) TextView tvFastNews;
  @BindView(R.id.tv_fast_gadgets) TextView tvFastGadgets;
  @BindView(R.id.tv_fast_group) TextView tvFastGroup;
  @BindView(R.id.tv_fast_magazine) TextView tvFastMagazine;
  @BindView(R.id.tv_fast_apps) TextView tvFastApps;
  @BindView(R.id.tv_fast_partners) TextView tvFastPartners;
  @BindView(R.id.tv_fast_servises) TextView tvFastServices;
  @BindView(R.id.tv_fast_bugs) TextView tvFastBugs;
  @BindView(R.id.tv_fast_contests) TextView tvFastContests;
  /**
   * Receives the message from the paid-status response when that message is non-empty.
   */
  @BindView(R.id.tv_pay) TextView tvPay;
  @BindView(R.id.tv_load_new) TextView tvLoadNew;


  /**
   * Each value names a kind of screen a controller reports. applyScreen turns the value into a set
   * of toolbar, up-arrow, bottom-bar and shortcut-row visibilities.
   */
  public static enum Screen {
    SPLASHSCREEN, HOME, SUBITEM, OTHER, PROFILE, COMMENT, EDIT
    }

  @BindView(R.id.collapsingLayout) CollapsingToolbarLayout collapsingLayout;

  /**
   * Created in onCreate by Conductor.attachRouter. Every push, pop and back action in this class
   * goes through it.
   */
  private Router router;
  /**
   * Screens in the order addListener reported them, so the last element decides the current
   * chrome. Enum values can repeat in the list.
   */
  private List<Screen> screenStack;

  /**
   * Loaded from UserPrefs in onCreate and replaced by setSession. A null user sends profile and
   * badge taps to PreAuthController instead.
   */
  private AuthorResponse user = null;
  /**
   * Set in onCreateOptionsMenu. applyScreen null-checks it because screens can be applied before
   * the menu exists.
   */
  MenuItem notificationsItem;
  /**
   * Both views are created by createBadgeView. Until then, updateBadge does nothing.
   */
  View badgeView;
  TextView badgeText;
  /**
   * Kept so that a running pulse can be cancelled before a new one starts.
   */
  ObjectAnimator pulseAnimator = null;
  /**
   * Unread count shown on the badge. The receiver caps it at 9; refresh and a tap on the badge
   * reset it to 0.
   */
  int notificationCount = 0;

  public MainActivity() {
    super();
    screenStack = new ArrayList<>();
  }

  /**
   * Scales the view from its current scale to 1.2 on both axes. The animation runs with repeat
   * count 3 and REVERSE mode, so there are four passes of 310 ms: up, down, up, down. From scale 1
   * that takes about 1240 ms and ends back at 1.
   */
  private void pulse(View view) {

    PropertyValuesHolder pvhScaleX =
        PropertyValuesHolder.ofFloat("scaleX", 1.2f);
    PropertyValuesHolder pvhScaleY =
        PropertyValuesHolder.ofFloat("scaleY", 1.2f);
    pulseAnimator =
        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
    pulseAnimator.setDuration(310);
    pulseAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
    pulseAnimator.setRepeatCount(3);
    pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
    pulseAnimator.start();
  }

  /**
   * Hides the number at zero and shows it otherwise. Any running pulse is cancelled first so two
   * animators never drive the same view. A new pulse starts only for a positive count, so a reset
   * to zero leaves the badge still.
   */
  private void updateBadge(int count) {
    if (badgeView != null) {
      if (count == 0) {
        badgeText.setVisibility(View.GONE);
      } else {
        badgeText.setVisibility(View.VISIBLE);
        badgeText.setText(String.valueOf(count));
      }

      if (pulseAnimator != null && pulseAnimator.isRunning()) {
        pulseAnimator.cancel();
      }
      if (count > 0) {
        pulse(badgeView);
      }
    }
  }

  /**
   * Reads the parcelable "push" extra as a chat. When the extra is absent it only shows an error
   * toast; otherwise it pushes a ChatController for that chat id and title on top of the current
   * stack.
   */
  private void openChat(Intent intent) {

    ChatsResponse.ChatResult chat = intent.getParcelableExtra("push");
    if (chat == null) {
      Toast.makeText(getApplicationContext(), R.string.error_wrong_push, Toast.LENGTH_SHORT)
          .show();
    } else {
      router.pushController(
          RouterTransaction.with(new ChatController(chat.getChatId(), chat.getTitle()))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );
    }
  }

  /**
   * Registered in onResume and unregistered in onPause, so it reacts only while the activity is in
   * the foreground. Example: twelve notification broadcasts in a row leave the count at 9, and
   * each one restarts the pulse.
   */
  BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("ua.lanritec.forum.new_notification")) {
        notificationCount++;
        // the badge shows at most 9
        if (notificationCount > 9) {
          notificationCount = 9;
        }
        updateBadge(notificationCount);
      } else if (action.equals("ua.lanritec.forum.image_viewer")) {
        // Expands the app bar before the viewer is pushed, so the toolbar is in view above it.
        appBarLayout.setExpanded(true, true);
        router.pushController(
            RouterTransaction.with(new ImageViewerController(intent.getStringExtra("url")))
                .pushChangeHandler(new FadeChangeHandler())
                .popChangeHandler(new FadeChangeHandler())
        );
      }
    }
  };

  /**
   * First restores the toolbar, app bar, action bar and menu item to visible, so each case only
   * has to hide what it does not want. The bottom bar and shortcut row are not restored first, so
   * every case that should change them sets them itself.
   */
  private void applyScreen(Screen screen) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.show();
    }
    toolbar.setVisibility(View.VISIBLE);
    appBarLayout.setVisibility(View.VISIBLE);
    if (notificationsItem != null) {
      notificationsItem.setVisible(true);
    }
    switch (screen) {
      case SPLASHSCREEN:
        if (actionBar != null) {
          actionBar.hide();
        }
        toolbar.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);
        holderFastNav.setVisibility(View.GONE);
        break;
      // Home is the root, so the up arrow is turned off and the forum tab is highlighted.
      case HOME:
        bottomNavigation.setVisibility(View.VISIBLE);
        holderFastNav.setVisibility(View.VISIBLE);
        tvForum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        tvProfile.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(false);
          actionBar.setHomeButtonEnabled(false);
        }
        break;

      // Keeps both bars but shows the up arrow and clears both tab highlights, since the user is
      // inside a section.
      case SUBITEM:
        bottomNavigation.setVisibility(View.VISIBLE);
        holderFastNav.setVisibility(View.VISIBLE);
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
        }

        tvForum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvProfile.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        break;
      case OTHER:
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
        }
        holderFastNav.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);
        break;
      case EDIT:
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
        }
        if (notificationsItem != null) {
          notificationsItem.setVisible(false);
        }
        bottomNavigation.setVisibility(View.GONE);
        holderFastNav.setVisibility(View.GONE);
        break;
      case COMMENT:
        if (actionBar != null) {
          bottomNavigation.setVisibility(View.GONE);
          holderFastNav.setVisibility(View.GONE);
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
        }
        break;
      // Keeps the bottom bar so the user can switch back to the forum, hides the shortcuts and
      // highlights the profile tab.
      case PROFILE:
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setHomeButtonEnabled(true);
        }
        bottomNavigation.setVisibility(View.VISIBLE);
        holderFastNav.setVisibility(View.GONE);
        tvForum.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvProfile.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        break;
    }
  }

  @Override public AppBarLayout getAppBarLayout() {
    return appBarLayout;
  }

  /**
   * Index of the selected shortcut: 0 to 11 follow the order used by updateFastNavColors and
   * openFastNavTarget, and -1 means no shortcut is selected.
   */
  private int fastNavIndex = 0;
  // maps a forum id (or a negative web page id) to its fast navigation entry
  @Override public void setForumId(long id) {
    // Positive ids are the topic ids that openFastNavTarget pushes, and negative ids are the ones
    // it gives each WebViewController. For example, 14 selects index 7 and -30 selects index 3.
    // Both 5 and 18 select index 4; any other id gives -1, which leaves every label inactive.
    if (id == 2) {
      fastNavIndex = 1;
    } else if (id == 5) {
      fastNavIndex = 4;
    } else if (id == 14) {
      fastNavIndex = 7;
    } else if (id == 18) {
      fastNavIndex = 4;
    } else if (id == 4) {
      fastNavIndex = 10;
    } else if (id == -10) {
      fastNavIndex = 0;
    } else if (id == -20) {
      fastNavIndex = 2;
    } else if (id == -30) {
      fastNavIndex = 3;
    } else if (id == -40) {
      fastNavIndex = 5;
    } else if (id == -50) {
      fastNavIndex = 6;
    } else if (id == -60) {
      fastNavIndex = 8;
    } else if (id == -70) {
      fastNavIndex = 9;
    } else if (id == -80) {
      fastNavIndex = 11;
    } else {
      fastNavIndex = -1;
    }
    // Recolors right away so the highlight follows whichever forum or page just reported its id.
    updateFastNavColors();

  }

  /**
   * Paints all twelve labels inactive, then paints only the entry at fastNavIndex in the primary
   * color. With -1, or any index outside 0 to 11, all labels stay inactive.
   */
  private void updateFastNavColors() {
    //text_inactive
    tvFastCommunity.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastPhones.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastGallery.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastNews.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastGadgets.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastGroup.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastMagazine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastApps.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastPartners.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastServices.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastBugs.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    tvFastContests.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_inactive));
    if (fastNavIndex == 0) {
      tvFastCommunity.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 1) {
      tvFastPhones.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 2) {
      tvFastGallery.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 3) {
      tvFastNews.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 4) {
      tvFastGadgets.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 5) {
      tvFastGroup.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 6) {
      tvFastMagazine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 7) {
      tvFastApps.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 8) {
      tvFastPartners.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 9) {
      tvFastServices.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 10) {
      tvFastBugs.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    } else if (fastNavIndex == 11) {
      tvFastContests.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }
  }
  /**
   * Web entries log a "Navigation" custom event through Answers, using the shortcut's label
   * string, and push a WebViewController whose negative id matches setForumId. Forum entries build
   * a TopicEntity with a fixed id and title and push a ForumController. The method does not
   * recolor anything; in this class, updateFastNavColors runs only from setForumId and onCreate.
   */
  private void openFastNavTarget() {
    if (fastNavIndex == 0) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_community)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-10, "https://community.example/"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );
    } else if (fastNavIndex == 1) {
      // Topic id 2 maps back to index 1 in setForumId.
      TopicEntity topic = new TopicEntity();
      topic.setTopicId(2);
      topic.setTitle("C\u043c\u0430\u0440\u0442\u0444\u043e\u043d\u0438 Xiaomi");
      router.pushController(
          RouterTransaction.with(
              new ForumController(
                  topic
              )
              )
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 2) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_gallery)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-20, "https://community.example/albums"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 3) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_news)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-30, "https://community.example/news"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 4) {
      TopicEntity topic = new TopicEntity();
      topic.setTopicId(5);
      topic.setTitle("Mi - гаджети");
      router.pushController(
          RouterTransaction.with(
              new ForumController(
                  topic
              )
              )
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 5) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_group)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-40, "https://community.example/groups"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 6) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_magazine)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-50, "https://portal.example/"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 7) {
      TopicEntity topic = new TopicEntity();
      topic.setTopicId(14);
      topic.setTitle("Додатки");
      router.pushController(
          RouterTransaction.with(
              new ForumController(
                  topic
              )
              )
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 8) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_partners)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-60, "https://portal.example/nashi-proekti/xiaomi-ecosystem/"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    } else if (fastNavIndex == 9) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_servises)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-70, " http://www.service.portal.example/"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );
    } else if (fastNavIndex == 10) {
      TopicEntity topic = new TopicEntity();
      topic.setTopicId(4);
      topic.setTitle("Баги та рішення");
      router.pushController(
          RouterTransaction.with(
              new ForumController(
                  topic
              )
              )
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );
    } else if (fastNavIndex == 11) {
      Answers.getInstance().logCustom(new CustomEvent("Navigation")
          .putCustomAttribute("link", getString(R.string.fast_contests)));
      router.pushController(
          RouterTransaction.with(
              new WebViewController(-80, "https://community.example/news/konkursy"))
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );

    }

  }
  /**
   * Pushes the reported screen, applies its chrome at once and expands the app bar, so a newly
   * shown controller starts with the toolbar fully in view.
   */
  @Override public void addListener(Screen screen) {
    screenStack.add(screen);
    applyScreen(screen);
    appBarLayout.setExpanded(true);
  }

  @Override public void setSession(AuthorResponse session) {
    this.user = session;
  }

  /**
   * List.remove(Object) drops the first equal element rather than the last one. Example: for
   * [HOME, OTHER, HOME], removing HOME leaves [OTHER, HOME], and HOME is applied again. When the
   * stack becomes empty, the current chrome is left as it is.
   */
  @Override public void removeListener(Screen screen) {
    screenStack.remove(screen);
    if (screenStack.size() > 0) {
      Screen newScreen = screenStack.get(screenStack.size() - 1);
      applyScreen(newScreen);
    }
  }

  /**
   * A tap on the shortcut that is already selected does nothing, so the same target is not pushed
   * twice. Example: with index 3 after opening news, tapping news is ignored, while tapping
   * gallery sets index 2 and pushes the gallery page.
   */
  @OnClick void fastNavClick(View view) {
    switch (view.getId()) {
      case R.id.holder_fast_community:
        if (fastNavIndex != 0) {
          fastNavIndex = 0;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_phones:
        if (fastNavIndex != 1) {
          fastNavIndex = 1;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_gallery:
        if (fastNavIndex != 2) {
          fastNavIndex = 2;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_news:
        if (fastNavIndex != 3) {
          fastNavIndex = 3;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_gadgets:
        if (fastNavIndex != 4) {
          fastNavIndex = 4;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_group:
        if (fastNavIndex != 5) {
          fastNavIndex = 5;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_magazine:
        if (fastNavIndex != 6) {
          fastNavIndex = 6;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_apps:
        if (fastNavIndex != 7) {
          fastNavIndex = 7;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_partners:
        if (fastNavIndex != 8) {
          fastNavIndex = 8;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_servises:
        if (fastNavIndex != 9) {
          fastNavIndex = 9;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_bugs:
        if (fastNavIndex != 10) {
          fastNavIndex = 10;
          openFastNavTarget();
        }
        break;
      case R.id.holder_fast_contests:
        if (fastNavIndex != 11) {
          fastNavIndex = 11;
          openFastNavTarget();
        }
        break;
    }
  }


  @Override public TextView getTitleView() {
    return toolbarTitle;
  }

  /**
   * Clears the count and hides the number without touching a pulse that is still running.
   */
  @Override public void refresh() {
    notificationCount = 0;
    badgeText.setVisibility(View.GONE);
  }

  /**
   * Restarts the pulse from the beginning, cancelling any run in progress, so the animation does
   * not stack.
   */
  public void restartPulse() {
    if (pulseAnimator != null && pulseAnimator.isRunning()) {
      pulseAnimator.cancel();
    }
    pulse(badgeView);
  }

  /**
   * Opens the fixed store-listing URL with ACTION_VIEW, so whichever installed app handles that
   * link shows it.
   */
  @OnClick void loadNew() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mi.ukraine"));
    startActivity(intent);

  }
  @Override public AuthorResponse getSession() {
    return user;
  }

  /**
   * The router pops its own controllers first. The activity's default back behavior runs only when
   * the router has nothing left to handle.
   */
  @Override public void onBackPressed() {
    if (!router.handleBack()) {
      super.onBackPressed();
    }
  }

  /**
   * The order of steps matters here. Views must be bound before any of them are touched, the
   * toolbar becomes the support action bar before applyScreen reads it, and the user is loaded
   * before registerPushToken checks the session.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Both title colors are made transparent so the collapsing layout's own title never shows.
    // Titles go to toolbarTitle, which getTitleView exposes.
    collapsingLayout.setCollapsedTitleTextColor(ContextCompat.getColorStateList(getApplicationContext(), android.R.color.transparent));
    collapsingLayout.setExpandedTitleTextColor(ContextCompat.getColorStateList(getApplicationContext(), android.R.color.transparent));
    setSupportActionBar(toolbar);

    user = UserPrefs.loadUser(getApplicationContext());

    router = Conductor.attachRouter(this, container, savedInstanceState);

    // A restored router already holds its stack, so HomeController becomes the root only on a
    // fresh one.
    if (!router.hasRootController()) {
      router.setRoot(RouterTransaction.with(new HomeController()));
    }

    // On a fresh start the splash screen goes on top of home. An "open_chat" launch pushes the
    // chat after the splash, so the chat ends up on top.
    if (savedInstanceState == null) {
      router.pushController(
          RouterTransaction.with(new SplashScreenController())
              .pushChangeHandler(new FadeChangeHandler())
              .popChangeHandler(new FadeChangeHandler())
      );
      if (getIntent().getAction() != null && getIntent().getAction().equals("open_chat")) {
        openChat(getIntent());
      }
    }
    registerPushToken();
    checkStoragePermission();
    updateFastNavColors();
  }

  /**
   * Registers only when Firebase already has a token and a user is signed in. It sends the
   * device's ANDROID_ID, the token and the user id; both callbacks are empty, so the outcome is
   * ignored.
   */
  private void registerPushToken() {
    String token = FirebaseInstanceId.getInstance().getToken();
    if (token != null) {
      if (getSession() != null) {
        String androidId = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID);
        RestClient.get().registerDeviceToken(
            new DeviceTokenRequest(
                androidId,
                token,
                user.getId()
            )
        ).enqueue(new Callback<ResponseBody>() {
          @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

          }

          @Override public void onFailure(Call<ResponseBody> call, Throwable t) {

          }
        });
      }
    }
  }

  /**
   * The badge replaces the item's action view, so taps reach the badge's own click listener
   * instead of onOptionsItemSelected.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    notificationsItem = menu.findItem(R.id.notifications);
    notificationsItem.setActionView(createBadgeView());
    return true;
  }

  /**
   * Handles chat-opening intents that arrive while the activity already exists, since onCreate
   * only checks the launching intent.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if ("open_chat".equals(intent.getAction())) {
      openChat(intent);
    }
  }

  /**
   * Inflated with a null parent because it becomes a menu action view. It starts out showing
   * whatever count has built up before the menu was created.
   */
  private View createBadgeView() {
    badgeView = LayoutInflater.from(this).inflate(R.layout.menuitem_unread, null);
    badgeText = badgeView.findViewById(R.id.count);
    if (notificationCount == 0) {
      badgeText.setVisibility(View.GONE);
    } else {
      badgeText.setVisibility(View.VISIBLE);
      badgeText.setText(notificationCount + "");
    }
    badgeView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // When a notifications controller is already in the back stack, it pops back to that
        // controller and clears the count. Otherwise it pushes sign-in for a guest, or the
        // notifications list for a signed-in user; the "notifications" tag is what
        // getControllerWithTag finds on the next tap.
        if (router.getControllerWithTag("notifications") != null) {
          router.popToTag("notifications");
          notificationCount = 0;
          updateBadge(notificationCount);
        } else {
          if (getSession() == null) {
            router.pushController(
                RouterTransaction.with(new PreAuthController())
                    .tag("auth")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler())
            );
          } else {
            router.pushController(
                RouterTransaction.with(new NotificationController())
                    .tag("notifications")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler())
            );
          }
        }
      }
    });

    return badgeView;
  }

  /**
   * Returning true marks an item as consumed. The notifications case only needs to consume the
   * event, because the badge's click listener does the work. The home case calls
   * ActivityHelper.onHomeUp and then steps the router back once.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.search:
        router.pushController(
            RouterTransaction.with(new SearchController())
                .pushChangeHandler(new FadeChangeHandler())
                .popChangeHandler(new FadeChangeHandler())
        );
        return true;
      case R.id.notifications:
        return true;
      case android.R.id.home:
        ActivityHelper.onHomeUp(MainActivity.this);
        router.handleBack();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Clears the visibility flag that the paid-status callback checks, and unregisters the receiver
   * that onResume registered.
   */
  @Override protected void onPause() {
    super.onPause();
    FirebaseState.appVisible = false;
    unregisterReceiver(notificationReceiver);
  }

  /**
   * The forum button steps back once when profile is on top, and otherwise returns to the root.
   * The profile button acts only when the stack is not empty and profile is not already on top; it
   * then pushes sign-in for a guest, or the profile for a signed-in user.
   */
  @OnClick public void bottomNavClick(View view) {
    switch (view.getId()) {

      case R.id.btn_forum:
        if (screenStack.size() > 0 && screenStack.get(screenStack.size() - 1) == Screen.PROFILE) {
          router.handleBack();
        } else {
          router.popToRoot();
        }
        break;
      case R.id.btn_profile:
        if (screenStack.size() > 0 && screenStack.get(screenStack.size() - 1) != Screen.PROFILE) {
          if (user == null) {
            router.pushController(
                RouterTransaction.with(new PreAuthController())
                    .tag("auth")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler())
            );
          } else {
            router.pushController(RouterTransaction.with(new ProfileController())
                .pushChangeHandler(new FadeChangeHandler())
                .popChangeHandler(new FadeChangeHandler())
            );
          }
        }
        break;
    }
  }

  /**
   * Sets the visibility flag before any network callback can arrive. The same receiver is
   * registered with one filter per action, so it hears both broadcasts.
   */
  @Override protected void onResume() {
    super.onResume();
    FirebaseState.appVisible = true;
    registerReceiver(notificationReceiver, new IntentFilter("ua.lanritec.forum.new_notification"));
    registerReceiver(notificationReceiver, new IntentFilter("ua.lanritec.forum.image_viewer"));

    // The callback changes the UI only if the activity is still visible, the call succeeded, the
    // body is present and getKill() returns 1. The message replaces the banner text only when it
    // is non-empty; failures are ignored.
    PayClient.get().getPaidStatus(getPackageName(), "")
        .enqueue(new Callback<ErrorResponse2>() {
          @Override public void onResponse(Call<ErrorResponse2> call, Response<ErrorResponse2> response) {
            if (FirebaseState.appVisible) {
              if (response.isSuccessful()) {
                if (response.body() != null) {
                  if (response.body().getKill() == 1) {
                    holderPay.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                      tvPay.setText(response.body().getMessage());
                    }
                  }
                }
              }
            }
          }

          @Override public void onFailure(Call<ErrorResponse2> call, Throwable t) {
          }
        });
  }

  /**
   * Storage permissions are asked for at runtime only from API 23 on; below that, the method
   * returns true. If either permission is missing, both are requested together and it returns
   * false. The return value is not used in onCreate.
   */
  public boolean checkStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String[] permissions;
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
          || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
        // 6018 is the request code for the storage permissions
        ActivityCompat.requestPermissions(
            this,
            permissions,
            6018
        );
        return false;
      }
    }
    return true;
  }
}
