/*
 * Hosts a tabbed pager of child controllers under the toolbar, and binds the tab strip to the
 * pager once the view exists. Entering the screen asks the activity to refresh, shows the options
 * menu and updates the title. The settings item pushes a settings controller onto this
 * controller's own router. Attach and detach toggle a static chat-open flag, so it is true only
 * while this screen is attached.
 */
package ua.lanritec.forum.controllers.private_messages;

import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.ControllerPagerAdapter;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.Refreshable;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.private_messages.chats.ChatListController;
import ua.lanritec.forum.controllers.private_messages.notifications.NotificationChildController;
import ua.lanritec.forum.controllers.private_messages.notifications.NotificationSettings;
import ua.lanritec.forum.firebase.FirebaseState;

public class NotificationController extends ToolbarController {
	@BindView(R.id.tabs) PagerSlidingTabStrip tabs;
	@BindView(R.id.view_pager) ViewPager viewPager;
	/**
	 * Loaded from a string array in onViewCreated, so page titles cannot be read before the view
	 * exists; each index matches a pager position.
	 */
	String[] tabTitles;

	/**
	 * Pages are child controllers of this controller. getCount reports one page, so the pager only
	 * asks for position 0, which getItem maps to the chat list.
	 */
	private ControllerPagerAdapter pagerAdapter = new ControllerPagerAdapter(this, false) {
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Controller getItem(int position) {
			if (position == 0)
				return new ChatListController();

			return new NotificationChildController();
		}
	};

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.notification_menu, menu);
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		// The menu is hidden while this controller is leaving and shown again on entry.
		setOptionsMenuHidden(!changeType.isEnter);
		if (changeType.isEnter) {
			// The activity is asked to refresh on every entry; the null check covers the case
			// where no activity is available at that moment.
			Refreshable refreshable = (Refreshable) getActivity();
			if (refreshable != null) {
				refreshable.refresh();
			}
			setHasOptionsMenu(true);
			updateTitle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.settings:
				// Settings opens on this controller's router with a horizontal slide both on push
				// and on pop.
				getRouter()
						.pushController(RouterTransaction.with(new NotificationSettings())
								.pushChangeHandler(new HorizontalChangeHandler())
								.popChangeHandler(new HorizontalChangeHandler()));
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_notifications, container, false);
	}
	
	@Override
	protected void onAttach(View view) {
		super.onAttach(view);
		// Static flag set for as long as this controller's view is attached; onDetach clears it
		// again.
		FirebaseState.chatOpen = true;
	}
	
	@Override
	protected void onDetach(View view) {
		super.onDetach(view);
		FirebaseState.chatOpen = false;
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		
		// Titles must be loaded before the tab strip is bound, because binding reads page titles
		// from the adapter.
		tabTitles = getResources().getStringArray(R.array.notification_tabs);
		
		viewPager.setAdapter(pagerAdapter);
		// The tab strip needs a pager that already has its adapter, so setAdapter has to come
		// first.
		tabs.setViewPager(viewPager);
	}

	@Override
	protected String getTitle() {
		return getApplicationContext().getString(R.string.title_notifications);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		return MainActivity.Screen.OTHER;
	}
}
