package ua.lanritec.forum.controllers.private_messages.chats;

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

	ArrayList<ChatsResponse.ChatResult> chats = new ArrayList<>();
	ChatListAdapter adapter;
	LinearLayoutManager layoutManager;

	Handler handler = new Handler();
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			RestClient.get()
					.getChatList(new UserTimeRequest(getSession().getUserId()))
					.enqueue(chatCallback);
			handler.postDelayed(refreshRunnable, 30000);
		}
	};

	Callback<ChatsResponseEntity> chatCallback = new Callback<ChatsResponseEntity>() {
		@Override
		public void onResponse(Call<ChatsResponseEntity> call, Response<ChatsResponseEntity> response) {
			if (!d())
				return;

			if (response.a()) {
				if (response.b() != null) {
					if (response.b().a() == 1) {
						chats.clear();
						adapter.c();

						int length = chats.size();
						chats.addAll(response.b().c());
						adapter.a(length, chats.size());
					} else
						Toast.makeText(h(), response.b().b().get(0), Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(h(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(h(), R.string.error_network, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFailure(Call<ChatsResponseEntity> call, Throwable throwable) {
			ErrorHandler.showNetworkError(d(), throwable, h());

			if (!d())
				return;
		}
	};

	PostActionListener chatListener = new PostActionListener() {
		@Override
		public void onRefresh() {
			i().a()
					.a(RouterTransaction.with(new ProfileController())
							.a(new com.bluelinelabs.conductor.a.b_2())
							.b(new com.bluelinelabs.conductor.a.b_2()));
		}

		@Override
		public void onReply(long postNumber, long userId, String userName) {
			i().a()
					.a(RouterTransaction.with(new ChatController(postNumber, userName))
							.a(new com.bluelinelabs.conductor.a.b_2())
							.b(new com.bluelinelabs.conductor.a.b_2()));
		}

		@Override
		public void onUserClick(AuthorEntity userId) {
			i().a()
					.a(RouterTransaction.with(new ProfileOtherController(userId))
							.a(new com.bluelinelabs.conductor.a.b_2())
							.b(new com.bluelinelabs.conductor.a.b_2()));
		}
	};

	BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ChatsResponse.ChatResult result = intent.getExtras().getParcelable("message");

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
				adapter.d(0);
				scrollToTop();
			} else if (index == 0) {
				item.setLastMessage(result.getLastMessage());
				item.setCompanion(result.getCompanion());
				adapter.c(0);
				scrollToTop();
			} else {
				chats.remove(index);
				adapter.e(index);
				item.setLastMessage(result.getLastMessage());
				item.setCompanion(result.getCompanion());
				chats.add(0, item);
				adapter.d(0);
				scrollToTop();
			}
		}
	};

	private void scrollToTop() {
		if (layoutManager.l() < 3) {
			list.a(0);
		}
	}

	@Override
	protected void onChangeHandled(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		b(!changeType.f);
		if (changeType.f) {
			a(true);
			updateTitle();
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_notification_child_messages, container, false);
	}

	@Override
	protected void onViewAttached(View view) {
		super.onViewAttached(view);

		f().registerReceiver(messageReceiver, new IntentFilter("ua.lanritec.forum.new_chat"));
	}

	@Override
	protected void onViewDetached(View view) {
		super.onViewDetached(view);

		f().unregisterReceiver(messageReceiver);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		
		adapter = new ChatListAdapter(h(), chats, getSession().getUserId(), chatListener);
		layoutManager = new LinearLayoutManager(h());
		list.setLayoutManager(layoutManager);
		list.setAdapter(adapter);
		RestClient.get()
				.getChatList(new UserTimeRequest(getSession().getUserId()))
				.enqueue(chatCallback);
	}

	@Override
	protected String getTitle() {
		return h().getString(R.string.title_messages);
	}
}
