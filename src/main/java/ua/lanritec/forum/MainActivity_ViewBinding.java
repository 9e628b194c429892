/*
 * Binds MainActivity's view fields to views found by id in a source view, wires their click
 * handlers, and undoes both in unbind. The constructor looks up each id in turn and casts it to
 * the field's type. For the two bottom buttons, the twelve fast-nav holders and tvLoadNew it also
 * installs a debouncing click listener that calls bottomNavClick, fastNavClick or loadNew on the
 * activity. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind works once: it clears the stored target, nulls every bound activity field and removes
 * every listener.
 */
package ua.lanritec.forum;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and relies on that null to reject a second
   * call.
   */
  private MainActivity target;

  /**
   * This and the other *View fields keep each view that got a listener, as a plain View, so unbind
   * can remove the listener after it has already nulled the activity's typed fields.
   */
  private View btnForumView;

  private View btnProfileView;

  private View holderFastCommunityView;

  private View holderFastPhonesView;

  private View holderFastGalleryView;

  private View holderFastNewsView;

  private View holderFastGadgetsView;

  private View holderFastGroupView;

  private View holderFastMagazineView;

  private View holderFastAppsView;

  private View holderFastPartnersView;

  private View holderFastServicesView;

  private View holderFastBugsView;

  private View holderFastContestsView;

  private View tvLoadNewView;

  /**
   * source must hold a view of the right class for every id looked up below; a missing id or a
   * wrong class makes the ButterKnife Utils call throw IllegalStateException, and fields and
   * listeners set before that point stay set.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Views without a handler are looked up and cast in one call; the string only labels the field
    // in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_barr_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'container'", ChangeHandlerFrameLayout.class);
    target.tvForum = Utils.findRequiredViewAsType(source, R.id.tv_forum, "field 'tvForum'", TextView.class);
    // view is reused for each clickable: it is fetched as a plain View, cast into the typed field,
    // kept in the matching *View field, then given its listener.
    View view;
    // The label names both the field and the handler method, so a failure message points at both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.btn_forum, "field 'btnForum' and method 'bottomNavClick'");
    target.btnForum = Utils.castView(view, R.id.btn_forum, "field 'btnForum'", LinearLayout.class);
    btnForumView = view;
    // The listener captures the constructor's target parameter, not this.target, so nulling the
    // field in unbind does not cut it off; that is why unbind removes each listener explicitly.
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs on the main
    // thread, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnForum and btnProfile both call bottomNavClick, which must tell them apart by the view passed
        // in.
        target.bottomNavClick(p0);
      }
    });
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_profile, "field 'btnProfile' and method 'bottomNavClick'");
    target.btnProfile = Utils.castView(view, R.id.btn_profile, "field 'btnProfile'", LinearLayout.class);
    btnProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here p0 is btnProfile, so bottomNavClick receives the view with id R.id.btn_profile.
        target.bottomNavClick(p0);
      }
    });
    // These views get no listener, so they are only looked up and cast here and nulled in unbind.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", FrameLayout.class);
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'childContainer'", FrameLayout.class);
    target.holderFastNav = Utils.findRequiredViewAsType(source, R.id.holder_fast_nav, "field 'holderFastNav'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.holderPay = Utils.findRequiredViewAsType(source, R.id.holder_pay, "field 'holderPay'", FrameLayout.class);
    // Each of the twelve fast-nav entries is bound the same way: its TextView label by type only,
    // then its LinearLayout holder with a listener.
    target.tvFastCommunity = Utils.findRequiredViewAsType(source, R.id.tv_fast_community, "field 'tvFastCommunity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_community, "field 'holderFastCommunity' and method 'fastNavClick'");
    target.holderFastCommunity = Utils.castView(view, R.id.holder_fast_community, "field 'holderFastCommunity'", LinearLayout.class);
    holderFastCommunityView = view;
    // All twelve holders share fastNavClick, which gets the clicked holder; a tap here passes the
    // view with id R.id.holder_fast_community.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastPhones = Utils.findRequiredViewAsType(source, R.id.tv_fast_phones, "field 'tvFastPhones'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_phones, "field 'holderFastPhones' and method 'fastNavClick'");
    target.holderFastPhones = Utils.castView(view, R.id.holder_fast_phones, "field 'holderFastPhones'", LinearLayout.class);
    holderFastPhonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here p0 is the holder with id R.id.holder_fast_phones.
        target.fastNavClick(p0);
      }
    });
    target.tvFastGallery = Utils.findRequiredViewAsType(source, R.id.tv_fast_gallery, "field 'tvFastGallery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_gallery, "field 'holderFastGallery' and method 'fastNavClick'");
    target.holderFastGallery = Utils.castView(view, R.id.holder_fast_gallery, "field 'holderFastGallery'", LinearLayout.class);
    holderFastGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastNews = Utils.findRequiredViewAsType(source, R.id.tv_fast_news, "field 'tvFastNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_news, "field 'holderFastNews' and method 'fastNavClick'");
    target.holderFastNews = Utils.castView(view, R.id.holder_fast_news, "field 'holderFastNews'", LinearLayout.class);
    holderFastNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastGadgets = Utils.findRequiredViewAsType(source, R.id.tv_fast_gadgets, "field 'tvFastGadgets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_gadgets, "field 'holderFastGadgets' and method 'fastNavClick'");
    target.holderFastGadgets = Utils.castView(view, R.id.holder_fast_gadgets, "field 'holderFastGadgets'", LinearLayout.class);
    holderFastGadgetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here p0 is the holder with id R.id.holder_fast_gadgets.
        target.fastNavClick(p0);
      }
    });
    target.tvFastGroup = Utils.findRequiredViewAsType(source, R.id.tv_fast_group, "field 'tvFastGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_group, "field 'holderFastGroup' and method 'fastNavClick'");
    target.holderFastGroup = Utils.castView(view, R.id.holder_fast_group, "field 'holderFastGroup'", LinearLayout.class);
    holderFastGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastMagazine = Utils.findRequiredViewAsType(source, R.id.tv_fast_magazine, "field 'tvFastMagazine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_magazine, "field 'holderFastMagazine' and method 'fastNavClick'");
    target.holderFastMagazine = Utils.castView(view, R.id.holder_fast_magazine, "field 'holderFastMagazine'", LinearLayout.class);
    holderFastMagazineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastApps = Utils.findRequiredViewAsType(source, R.id.tv_fast_apps, "field 'tvFastApps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_apps, "field 'holderFastApps' and method 'fastNavClick'");
    target.holderFastApps = Utils.castView(view, R.id.holder_fast_apps, "field 'holderFastApps'", LinearLayout.class);
    holderFastAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastPartners = Utils.findRequiredViewAsType(source, R.id.tv_fast_partners, "field 'tvFastPartners'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_partners, "field 'holderFastPartners' and method 'fastNavClick'");
    target.holderFastPartners = Utils.castView(view, R.id.holder_fast_partners, "field 'holderFastPartners'", LinearLayout.class);
    holderFastPartnersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    // The ids here are holder_fast_servises and tv_fast_servises in R; the label strings use the
    // field names, and the lookup goes only by the id.
    target.tvFastServices = Utils.findRequiredViewAsType(source, R.id.tv_fast_servises, "field 'tvFastServices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_servises, "field 'holderFastServices' and method 'fastNavClick'");
    target.holderFastServices = Utils.castView(view, R.id.holder_fast_servises, "field 'holderFastServices'", LinearLayout.class);
    holderFastServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastBugs = Utils.findRequiredViewAsType(source, R.id.tv_fast_bugs, "field 'tvFastBugs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_bugs, "field 'holderFastBugs' and method 'fastNavClick'");
    target.holderFastBugs = Utils.castView(view, R.id.holder_fast_bugs, "field 'holderFastBugs'", LinearLayout.class);
    holderFastBugsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    target.tvFastContests = Utils.findRequiredViewAsType(source, R.id.tv_fast_contests, "field 'tvFastContests'", TextView.class);
    view = Utils.findRequiredView(source, R.id.holder_fast_contests, "field 'holderFastContests' and method 'fastNavClick'");
    // The last of the twelve holders; holderFastContestsView is the last fast-nav view kept for
    // unbind.
    target.holderFastContests = Utils.castView(view, R.id.holder_fast_contests, "field 'holderFastContests'", LinearLayout.class);
    holderFastContestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastNavClick(p0);
      }
    });
    // tvLoadNew is both a bound TextView and a clickable, so it takes the two-step lookup like the
    // holders.
    view = Utils.findRequiredView(source, R.id.tv_load_new, "field 'tvLoadNew' and method 'loadNew'");
    target.tvLoadNew = Utils.castView(view, R.id.tv_load_new, "field 'tvLoadNew'", TextView.class);
    tvLoadNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is dropped: loadNew takes no argument, so it cannot tell which view was tapped.
        target.loadNew();
      }
    });
  }

  /**
   * The guard and the target reset come first, then the activity fields, then the listeners,
   * reached through the stored views.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as spent even if a later line throws.
    this.target = null;

    // Every field the constructor set is nulled, so after this the activity must not read any of
    // these view fields until it is bound again.
    target.toolbar = null;
    target.appBarLayout = null;
    target.container = null;
    target.tvForum = null;
    target.btnForum = null;
    target.tvProfile = null;
    target.btnProfile = null;
    target.bottomNavigation = null;
    target.childContainer = null;
    target.holderFastNav = null;
    target.toolbarTitle = null;
    target.collapsingLayout = null;
    target.tvPay = null;
    target.holderPay = null;
    target.tvFastCommunity = null;
    target.holderFastCommunity = null;
    target.tvFastPhones = null;
    target.holderFastPhones = null;
    target.tvFastGallery = null;
    target.holderFastGallery = null;
    target.tvFastNews = null;
    target.holderFastNews = null;
    target.tvFastGadgets = null;
    target.holderFastGadgets = null;
    target.tvFastGroup = null;
    target.holderFastGroup = null;
    target.tvFastMagazine = null;
    target.holderFastMagazine = null;
    target.tvFastApps = null;
    target.holderFastApps = null;
    target.tvFastPartners = null;
    target.holderFastPartners = null;
    target.tvFastServices = null;
    target.holderFastServices = null;
    target.tvFastBugs = null;
    target.holderFastBugs = null;
    target.tvFastContests = null;
    target.holderFastContests = null;
    target.tvLoadNew = null;

    // Each listener holds the activity, so detaching it stops the view from calling into the
    // activity after unbind; the stored reference is then dropped.
    btnForumView.setOnClickListener(null);
    btnForumView = null;
    btnProfileView.setOnClickListener(null);
    btnProfileView = null;
    holderFastCommunityView.setOnClickListener(null);
    holderFastCommunityView = null;
    holderFastPhonesView.setOnClickListener(null);
    holderFastPhonesView = null;
    holderFastGalleryView.setOnClickListener(null);
    holderFastGalleryView = null;
    holderFastNewsView.setOnClickListener(null);
    holderFastNewsView = null;
    holderFastGadgetsView.setOnClickListener(null);
    holderFastGadgetsView = null;
    holderFastGroupView.setOnClickListener(null);
    holderFastGroupView = null;
    holderFastMagazineView.setOnClickListener(null);
    holderFastMagazineView = null;
    holderFastAppsView.setOnClickListener(null);
    holderFastAppsView = null;
    holderFastPartnersView.setOnClickListener(null);
    holderFastPartnersView = null;
    holderFastServicesView.setOnClickListener(null);
    holderFastServicesView = null;
    holderFastBugsView.setOnClickListener(null);
    holderFastBugsView = null;
    holderFastContestsView.setOnClickListener(null);
    holderFastContestsView = null;
    // tvLoadNewView is the fifteenth and last view with a listener; any clickable added to the
    // constructor needs its own pair of lines here.
    tvLoadNewView.setOnClickListener(null);
    tvLoadNewView = null;
  }
}
