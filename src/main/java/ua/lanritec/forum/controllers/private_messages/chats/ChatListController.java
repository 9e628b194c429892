/*
 * Shows the user's chat list. It is filled by a REST call when the view is created and fetched
 * again every 30 seconds while the view is attached. Each successful response replaces the whole
 * list, while a failure or a non-success status shows a toast instead. While attached, a broadcast
 * receiver merges single incoming chats into the list and moves the affected chat to the top. Taps
 * on chats and profiles push new controllers onto the parent controller's router rather than this
 * one's.
 */
package ua.lanritec.forum.controllers.private_messages.chats;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ChatListAdapter;
import ua.lanritec.forum.adapters.PostActionListener;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.private_messages.chats.chat.ChatController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.ChatsResponse;
import ua.lanritec.forum.rest.model.ChatsResponseEntity;
import ua.lanritec.forum.rest.request.UserTimeRequest;

public class ChatListController extends ToolbarController {
	@BindView(R.id.list) RecyclerView list;
	@BindView(R.id.overlay_root) FrameLayout overlayRoot;

	/**
	 * The adapter is built over this same list, so every change made here needs a matching adapter
	 * notify call.
	 */
	ArrayList<ChatsResponse.ChatResult> chats = new ArrayList<>();
	ChatListAdapter adapter;
	LinearLayoutManager layoutManager;

	/**
	 * The handler and runnable form a polling loop: each run enqueues a fetch and reposts itself
	 * 30000 ms later. onAttach starts the loop and onDetach removes any pending run.
	 */
	Handler handler = new Handler();
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			RestClient.get()
					.getChatList(new UserTimeRequest(getUserSession().getId()))
					.enqueue(chatCallback);
			handler.postDelayed(refreshRunnable, 30000);
		}
	};

	Callback<ChatsResponseEntity> chatCallback = new Callback<ChatsResponseEntity>() {
		@Override
		public void onResponse(Call<ChatsResponseEntity> call, Response<ChatsResponseEntity> response) {
			// Responses can arrive after detach; they are dropped then, so no toasts or adapter
			// updates happen without a view.
			if (!isAttached())
				return;

			if (response.isSuccessful()) {
				if (response.body() != null) {
					// Status 1 means success; any other status shows the first message from the
					// body.
					if (response.body().getStatus() == 1) {
						chats.clear();
						adapter.notifyDataSetChanged();

						// length is always 0 here because the list was just cleared, so the
						// inserted range starts at 0 and its count is the new size. For example, 5
						// chats give notifyItemRangeInserted(0, 5).
						int length = chats.size();
						chats.addAll(response.body().getResult());
						adapter.notifyItemRangeInserted(length, chats.size());
					} else
						Toast.makeText(getApplicationContext(), response.body().getMessage().get(0), Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(getApplicationContext(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFailure(Call<ChatsResponseEntity> call, Throwable throwable) {
			ErrorHandler.showNetworkError(isAttached(), throwable, getApplicationContext());
		}
	};

	/**
	 * Navigation goes through the parent's router, so the pushed screen is placed on the router
	 * that hosts the tabbed notification screen.
	 */
	PostActionListener chatListener = new PostActionListener() {
		@Override
		public void onOwnProfileClick() {
			getParentController().getRouter()
					.pushController(RouterTransaction.with(new ProfileController())
							.pushChangeHandler(new FadeChangeHandler())
							.popChangeHandler(new FadeChangeHandler()));
		}

		@Override
		public void onChatClick(long chatId, long companionId, String title) {
			getParentController().getRouter()
					.pushController(RouterTransaction.with(new ChatController(chatId, title))
							.pushChangeHandler(new FadeChangeHandler())
							.popChangeHandler(new FadeChangeHandler()));
		}

		@Override
		public void onUserClick(AuthorEntity user) {
			getParentController().getRouter()
					.pushController(RouterTransaction.with(new ProfileOtherController(user))
							.pushChangeHandler(new FadeChangeHandler())
							.popChangeHandler(new FadeChangeHandler()));
		}
	};

	BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra named message carries one chat summary, and its chat id decides whether it
			// is a new chat or one already listed.
			ChatsResponse.ChatResult result = intent.getExtras().getParcelable("message");

			// item is read only when a match set index, and in that case it holds the matched
			// chat.
			ChatsResponse.ChatResult item = null;
			int index = -1;
			for (int i = 0; i < chats.size(); i++) {
				item = chats.get(i);
				if (item.getChatId() == result.getChatId()) {
					index = i;
					break;
				}
			}

			// New chats are inserted at the top, known ones are updated and moved to the top
			if (index == -1) {
				chats.add(0, result);
				adapter.notifyItemInserted(0);
				scrollToTop();
			} else if (index == 0) {
				item.setLastMessage(result.getLastMessage());
				item.setCompanion(result.getCompanion());
				adapter.notifyItemChanged(0);
				scrollToTop();
			} else {
				// For a match further down, say index 2 in [A, B, C], C is removed, updated with
				// the new last message and companion, and reinserted at 0. This gives [C, A, B],
				// with one removal and one insertion notified.
				chats.remove(index);
				adapter.notifyItemRemoved(index);
				item.setLastMessage(result.getLastMessage());
				item.setCompanion(result.getCompanion());
				chats.add(0, item);
				adapter.notifyItemInserted(0);
				scrollToTop();
			}
		}
	};

	private void scrollToTop() {
		// The list jumps to the top only if the user is within the first three rows, so someone
		// reading further down is not pulled away.
		if (layoutManager.findFirstVisibleItemPosition() < 3) {
			list.scrollToPosition(0);
		}
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		// As in the parent, the menu is hidden on exit and shown again with the title on entry.
		setOptionsMenuHidden(!changeType.isEnter);
		if (changeType.isEnter) {
			setHasOptionsMenu(true);
			updateTitle();
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_notification_child_messages, container, false);
	}

	@Override
	protected void onAttach(View view) {
		super.onAttach(view);

		// The receiver and the polling both live between attach and detach, and the same receiver
		// object is unregistered in onDetach.
		getActivity().registerReceiver(messageReceiver, new IntentFilter("ua.lanritec.forum.new_chat"));
		handler.postDelayed(refreshRunnable, 30000);
	}

	@Override
	protected void onDetach(View view) {
		super.onDetach(view);

		getActivity().unregisterReceiver(messageReceiver);
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		
		// The adapter is handed the chats list and the user id. The first fetch is sent right
		// away, while polling starts only 30 seconds after attach.
		adapter = new ChatListAdapter(getApplicationContext(), chats, getUserSession().getId(), chatListener);
		layoutManager = new LinearLayoutManager(getApplicationContext());
		list.setLayoutManager(layoutManager);
		list.setAdapter(adapter);
		RestClient.get()
				.getChatList(new UserTimeRequest(getUserSession().getId()))
				.enqueue(chatCallback);
	}

	@Override
	protected String getTitle() {
		return getApplicationContext().getString(R.string.title_messages);
	}
}
