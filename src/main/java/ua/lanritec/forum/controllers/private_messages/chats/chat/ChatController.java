/*
 * Shows one private chat: fetches its messages from the REST client into a reversed list and lets
 * the signed-in user write an HTML message in a rich editor, attach images and send it. Images
 * picked from the gallery or a web link come back through imageSelectListener. It numbers each one
 * as an "[image_N]" placeholder in the editor text and keeps the tags and URLs in imageTags and
 * imageUrls. sendComment swaps those placeholders for img elements before posting. While attached,
 * the screen marks its chat as open in FirebaseState, listens for new-message broadcasts and
 * refetches the list every 30 seconds. onDetach undoes each of these, and signed-out users who try
 * to attach or send are pushed to the pre-auth screen.
 */
package ua.lanritec.forum.controllers.private_messages.chats.chat;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ChatAdapter;
import ua.lanritec.forum.adapters.ImageActionListener;
import ua.lanritec.forum.adapters.PostActionListener;
import ua.lanritec.forum.adapters.SendImageAdapter;
import ua.lanritec.forum.adapters.StringSelectListener;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.firebase.FirebaseState;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.ChatsResponse;
import ua.lanritec.forum.rest.model.ChatsResponse.ChatResult;
import ua.lanritec.forum.rest.model.StatusMessageResponse;
import ua.lanritec.forum.rest.request.MessageRequest;
import ua.lanritec.forum.rest.request.TopicTimeRequest;

public class ChatController extends ToolbarController {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.btn_add_attachment) ImageView btnAddAttachment;
    @BindView(R.id.tv_comment) RichEditor tvComment;
    @BindView(R.id.btn_send_comment) TextView btnSendComment;
    @BindView(R.id.holder_comment) CardView holderComment;
    @BindView(R.id.form) View form;
    @BindView(R.id.progress) View progress;
    @BindView(R.id.holder_editor) LinearLayout holderEditor;
    @BindView(R.id.tv_image_from_gallery) TextView tvImageFromGallery;
    @BindView(R.id.tv_image_web) EditText tvImageWeb;
    @BindView(R.id.btn_image_paste) ImageView btnImagePaste;
    @BindView(R.id.tv_image_insert) TextView tvImageInsert;
    @BindView(R.id.holder_image) FrameLayout holderImage;
    @BindView(R.id.im_clear_text) ImageView imClearText;
    @BindView(R.id.holder_box) LinearLayout holderBox;
    @BindView(R.id.image_list) RecyclerView imageList;

    /**
     * Read from the arguments bundle in onViewCreated; until then chatId is 0 and title is null.
     */
    long chatId;
    String title;
    /**
     * Newest message sits at index 0. The list is shared with chatAdapter, so each change here
     * must be followed by a matching notify call.
     */
    ArrayList<ChatResult> messages = new ArrayList<>();
    ChatAdapter chatAdapter;
    /**
     * Schedules refreshTask; onDetach removes pending runs.
     */
    Handler handler = new Handler();

    /**
     * imageTags holds placeholder keys newest first, imageUrls maps each key to its image URL, and
     * imageCount is the last number handed out. For example, after two images imageCount is 2 and
     * imageTags is ["[image_2]", "[image_1]"].
     */
    ArrayList<String> imageTags = new ArrayList<>();
    SendImageAdapter imageAdapter;
    Map<String, String> imageUrls = new HashMap<>();
    int imageCount = 0;

    /**
     * Packs id and title into the bundle read back by onViewCreated, so the bundle constructor
     * alone can rebuild the screen.
     */
    public ChatController(long id, String title) {
        this(new BundleBuilder(new Bundle())
                .putLong("id", id)
                .putString("title", title)
                .getBundle());
    }

    public ChatController(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.OTHER;
    }

    @OnClick(R.id.holder_editor) void openEditor() {
        tvComment.focusEditor();
        ActivityHelper.showEditor(getActivity(), tvComment);
    }

    /**
     * Without a session the auth screen is pushed with the tag "auth" and fade transitions;
     * otherwise the image-source overlay is shown.
     */
    @OnClick(R.id.btn_add_attachment) void addAttachment() {
        if (getUserSession() == null) {
            getRouter().pushController(RouterTransaction.with(new PreAuthController())
                    .tag("auth")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        } else {
            holderImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.holder_image) void hideChooser() {
        holderImage.setVisibility(View.GONE);
    }

    /**
     * Request code 2 is the one onActivityResult checks to recognise the gallery result.
     */
    @OnClick(R.id.tv_image_from_gallery) void addImageFromGallery() {
        holderImage.setVisibility(View.GONE);
        tvComment.focusEditor();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    /**
     * The form is faded to progress around the helper call and faded back as soon as it returns; a
     * chosen link is reported through imageSelectListener.
     */
    @OnClick(R.id.tv_image_insert) void addImageFromWeb() {
        ViewCrossfader.crossfade(form, progress, true);
        ImageUploadHelper.insertImageLink(getActivity(), tvImageWeb, tvComment, holderImage, imageSelectListener);
        ViewCrossfader.crossfade(form, progress, false);
    }

    /**
     * Only a plain-text clip is used, and only its first item goes into the link field; an empty
     * clipboard or a non-text clip shows a toast instead.
     */
    @OnClick(R.id.btn_image_paste) void pasteFromClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            boolean isItemTextOrLink = clipboardManager.getPrimaryClipDescription()
                    .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            if (isItemTextOrLink) {
                ClipData.Item clipBoardItem = clipboardManager.getPrimaryClip().getItemAt(0);
                tvImageWeb.setText(clipBoardItem.getText());
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the gallery pick with a successful result. The upload uses the session's
        // user id; the chooser that leads here is opened only when a session exists.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ImageUploadHelper.uploadImage(this, data, getUserSession().getId(), form, progress,
                    tvComment, imageSelectListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_send_comment) void sendComment() {
        if (getUserSession() == null) {
            getRouter().pushController(RouterTransaction.with(new PreAuthController())
                    .tag("auth")
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        } else {
            // Gives the cleanup chain below a string to work on when the editor has no HTML.
            if (tvComment.getHtml() == null) tvComment.setHtml("");
            // Non-breaking, figure and narrow no-break spaces and the &nbsp; entity all become
            // plain spaces, so trim() below can strip them.
            String result = tvComment.getHtml()
                    .replace('\u00A0', ' ')
                    .replace('\u2007', ' ')
                    .replace('\u202F', ' ')
                    .replaceAll("&nbsp;", " ");

            // Keys are checked by number from 1 to imageTags.size(). A key with a stored URL
            // becomes an img element, and a key without one is removed. For example, "hi
            // [image_1]" with the URL u1 becomes "hi <img src=u1 alt=image_1 />".
            for (int i = 0; i < imageTags.size(); i++) {
                String key = "[image_" + (i + 1) + "]";
                if (result.contains(key)) {
                    if (imageUrls.containsKey(key)) {
                        result = result.replace(key,
                                "<img src="+imageUrls.get(key)+" alt=image_"+(i+1)+" />");
                    } else {
                        result = result.replace(key, "");
                    }
                }
            }

            // Drops span elements with their content and turns br into newlines so trim() can
            // strip blank lines at the ends. Runs of line breaks then collapse to one before br is
            // restored. For example, "<br>a<br><br>b<br>" becomes "a<br>b".
            result = result.replaceAll("\\<span.*?\\>.*?\\<\\/span\\>", "")
                    .replaceAll("<br>", "\n")
                    .trim()
                    .replaceAll("[\r\n]+", "\n")
                    .replaceAll("\n", "<br>");

            // A message that is empty after cleanup is not sent; the user gets a prompt toast.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(getApplicationContext(), R.string.leave_comment, Toast.LENGTH_SHORT).show();
            } else {
                // The request is only enqueued, and the message is shown locally right away
                // without waiting for the reply; sendCallback acts only on failure.
                RestClient.get().createNewMessage(new MessageRequest(
                        getUserSession().getId(), null, null, result, chatId
                )).enqueue(sendCallback);
                // Add the sent message to the list locally
                ChatResult sentMessage = new ChatResult();
                // Attachment state is reset after the text is built, so the next message numbers
                // its images from 1 again.
                imageTags.clear();
                imageUrls.clear();
                imageCount = 0;
                imageAdapter.notifyDataSetChanged();
                sentMessage.setTitle(title);
                sentMessage.setChatId(chatId);
                // The local copy shows the current user as companion; its LastMessage takes 0 and
                // the cleaned HTML.
                ChatResult.Companion companion = new ChatResult.Companion(getUserSession().getName(),
                        getUserSession().getPhotoUrl(), getUserSession().getId());
                sentMessage.setCompanion(companion);
                ChatResult.LastMessage lastMessage = new ChatResult.LastMessage(0, result);
                sentMessage.setLastMessage(lastMessage);
                tvComment.setHtml("");
                // Replaces the editor with a fresh RichEditor at index 0 of holderEditor. It
                // reuses the old layout params with height reset to wrap content and reloads the
                // CSS. From here on the tvComment field refers to the new view.
                ViewGroup.LayoutParams params = tvComment.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holderEditor.removeView(tvComment);
                tvComment = new RichEditor(getApplicationContext());
                tvComment.setId(R.id.tv_comment);
                tvComment.loadCSS("file:///android_asset/img_small.css");
                tvComment.setLayoutParams(params);
                holderEditor.addView(tvComment, 0);
                // Index 0 is the newest end of the reversed list, so the new message appears at
                // the bottom and is scrolled into view.
                messages.add(0, sentMessage);
                chatAdapter.notifyItemInserted(0);
                list.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    /**
     * Does the same editor replacement and attachment reset as after a send, without sending
     * anything.
     */
    @OnClick(R.id.im_clear_text) void clearText() {
        tvComment.setHtml(null);
        ViewGroup.LayoutParams params = tvComment.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holderEditor.removeView(tvComment);
        tvComment = new RichEditor(getApplicationContext());
        tvComment.setId(R.id.tv_comment);
        tvComment.loadCSS("file:///android_asset/img_small.css");
        tvComment.setLayoutParams(params);
        holderEditor.addView(tvComment, 0);
        imageTags.clear();
        imageUrls.clear();
        imageCount = 0;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_notification_chat, container, false);
    }

    /**
     * Runs before the first attach, which is why chatId must be read here before onAttach
     * publishes it.
     */
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        chatId = getArgs().getLong("id");
        title = getArgs().getString("title");

        chatAdapter = new ChatAdapter(getApplicationContext(), messages, getUserSession(), adapterListener);
        // reverseLayout is true, so position 0 is drawn at the bottom next to the editor.
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, true));
        list.setAdapter(chatAdapter);
        tvComment.loadCSS("file:///android_asset/img_small.css");

        LinearLayoutManager manager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // SendImageAdapter receives imageTags and imageUrls themselves, so later edits to them
        // only need a notify call.
        imageAdapter = new SendImageAdapter(getApplicationContext(), imageTags, imageUrls, imageActionListener);
        imageList.setLayoutManager(manager);
        imageList.setAdapter(imageAdapter);

        // Fetches once on creation; later reloads come from refreshTask.
        RestClient.get().getChatMessages(new TopicTimeRequest(chatId)).enqueue(messagesCallback);
    }

    /**
     * Publishes this chat as open, shifts holderBox with the app bar and listens for the
     * "ua.lanritec.forum.new_message" broadcast. The first periodic refresh comes 30 seconds
     * later.
     */
    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        FirebaseState.openChatId = chatId;
        getAppBar().addOnOffsetChangedListener(offsetListener);
        getActivity().registerReceiver(messageReceiver, new IntentFilter("ua.lanritec.forum.new_message"));
        handler.postDelayed(refreshTask, 30000L);
    }

    /**
     * Undoes each onAttach step; -1 marks no chat as open. unregisterReceiver needs a prior
     * registration, so these two methods must stay paired.
     */
    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        FirebaseState.openChatId = -1;
        getAppBar().removeOnOffsetChangedListener(offsetListener);
        getActivity().unregisterReceiver(messageReceiver);
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The URL map goes in as Gson JSON. Together with the editor HTML, tags and counter, it lets
     * pending attachments survive recreation.
     */
    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);
        outState.putString("comment", tvComment.getHtml());
        outState.putStringArrayList("list", imageTags);
        outState.putString("map", new Gson().toJson(imageUrls));
        outState.putInt("extra", imageCount);
    }

    /**
     * imageTags and imageUrls are refilled in place rather than replaced, because imageAdapter
     * holds those same objects. The map is restored only when JSON was saved.
     */
    @Override
    protected void onRestoreViewState(View view, Bundle savedViewState) {
        super.onRestoreViewState(view, savedViewState);
        tvComment.setHtml(savedViewState.getString("comment"));
        imageTags.clear();
        imageTags.addAll(savedViewState.getStringArrayList("list"));
        imageCount = savedViewState.getInt("extra");
        String json = savedViewState.getString("map");
        if (json != null) {
            Map<String, String> map = new Gson().fromJson(json,
                    new TypeToken<Map<String, String>>(){}.getType());
            imageUrls.clear();
            imageUrls.putAll(map);
        }
    }

    /**
     * Hides the options menu while this screen leaves. On enter it enables the menu and refreshes
     * the toolbar title from getTitle.
     */
    @Override
    protected void onChangeStarted(
            ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Refetches the whole message list, then reschedules itself, so it repeats every 30 seconds
     * until onDetach removes it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            RestClient.get().getChatMessages(new TopicTimeRequest(chatId)).enqueue(messagesCallback);
            handler.postDelayed(refreshTask, 30000L);
        }
    };

    /**
     * Routes avatar taps: the user's own profile or another user's profile, each with fade
     * transitions. Chat taps are ignored here.
     */
    PostActionListener adapterListener = new PostActionListener() {

        @Override
        public void onOwnProfileClick() {
            getRouter().pushController(RouterTransaction.with(new ProfileController())
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));
        }

        @Override
        public void onUserClick(AuthorEntity user) {
            getRouter().pushController(RouterTransaction.with(new ProfileOtherController(user))
                    .pushChangeHandler(new FadeChangeHandler())
                    .popChangeHandler(new FadeChangeHandler()));

        }

        @Override
        public void onChatClick(long chatId, long companionId, String title) {

        }
    };

    /**
     * Replies that arrive after detach are ignored. Status 1 replaces the list; any other status
     * shows the first server message. An empty body shows a maintenance toast and a non-2xx reply
     * a network toast.
     */
    Callback<ChatsResponse> messagesCallback = new Callback<ChatsResponse>() {
        @Override
        public void onResponse(Call<ChatsResponse> call, Response<ChatsResponse> response) {
            if (isAttached()) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // Clearing and notifying before adding keeps the adapter's positions
                            // in step. The new items are then reported as one range starting at 0.
                            messages.clear();
                            chatAdapter.notifyDataSetChanged();
                            messages.addAll(response.body().getResult());
                            chatAdapter.notifyItemRangeInserted(0, messages.size());
                            list.getLayoutManager().scrollToPosition(0);
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage().get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<ChatsResponse> call, Throwable t) {
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
        }
    };

    /**
     * Status 1 needs no action because sendComment already showed the message; every failure path
     * fades the form back in and shows a toast.
     */
    Callback<StatusMessageResponse> sendCallback = new Callback<StatusMessageResponse>() {
        @Override
        public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
            if (isAttached()) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {

                        } else {
                            ViewCrossfader.crossfade(form, progress, false);
                            Toast.makeText(getApplicationContext(), response.body().getMessage().get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ViewCrossfader.crossfade(form, progress, false);
                        Toast.makeText(getApplicationContext(), R.string.error_maintenance, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ViewCrossfader.crossfade(form, progress, false);
                    Toast.makeText(getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            if (isAttached()) {
                ViewCrossfader.crossfade(form, progress, false);
            }
        }
    };

    /**
     * verticalOffset is 0 with the app bar expanded and negative as it collapses, so holderBox is
     * moved down by the same amount.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            holderBox.setTranslationY(-verticalOffset);
        }
    };

    /**
     * Puts the broadcast's "message" at the newest end. The list scrolls to it only when the first
     * visible position is below 3; otherwise MainActivity.restartPulse is called. For example, at
     * position 5 the list stays put and the pulse restarts.
     */
    BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ChatResult message = intent.getExtras().getParcelable("message");
            messages.add(0, message);
            chatAdapter.notifyItemInserted(0);
            LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
            if (manager.findFirstVisibleItemPosition() < 3) {
                manager.scrollToPosition(0);
            } else {
                ((MainActivity) getActivity()).restartPulse();
            }
        }
    };

    /**
     * A click appends the tag, padded with spaces, only if the editor text lacks it; a cancel
     * removes every occurrence of the tag from the text.
     */
    ImageActionListener imageActionListener = new ImageActionListener() {
        @Override
        public void onImageClick(String tag) {
            String html = tvComment.getHtml();
            if (!html.contains(tag)) {
                html = html + " " + tag + " ";
                tvComment.setHtml(html);
            }
        }

        @Override
        public void onImageCancel(String tag) {
            String html = tvComment.getHtml();
            if (html != null && html.contains(tag)) {
                html = html.replace(tag, "");
                tvComment.setHtml(html);
            }
        }
    };

    /**
     * Called with an image URL. It takes the next number (imageCount 1 gives "[image_2]"), puts
     * the tag at the front of the strip, stores the URL and appends the tag, padded with spaces,
     * to the editor text.
     */
    StringSelectListener imageSelectListener = new StringSelectListener() {
        @Override
        public void onSelect(String url) {
            imageCount++;
            String key = "[image_" + imageCount + "]";
            imageTags.add(0, key);
            imageUrls.put(key, url);
            imageAdapter.notifyItemInserted(0);
            tvComment.focusEditor();
            tvComment.setHtml(TextUtils.isEmpty(tvComment.getHtml()) ? " " + key + " " : tvComment.getHtml() + " " + key + " ");
        }
    };
}
