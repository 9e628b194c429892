/*
 * Shows one forum topic as a scrolling list and lets a signed-in user post a reply. Two shared
 * structures drive the list: items, an ordered list of rows tagged with a view type, and comments,
 * a map from post id to the loaded Post, which comment rows look up when they are bound.
 * onViewCreated comes first: it takes the topic from the arguments, builds the adapter, seeds the
 * fixed rows and asks for page 1. After that, pageCallback appends each page and the scroll
 * listener asks for the next ones. The comment editor marks each image with a placeholder tag held
 * in imageTags and imageUrls, and sendComment turns each tag into an img element before posting.
 */
package ua.lanritec.forum.controllers.thread;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.load.Transformation;
import android.support.v4.content.ContextCompat;

import retrofit2.Call;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.ContentViewEvent;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ImageActionListener;
import ua.lanritec.forum.adapters.SendImageAdapter;
import ua.lanritec.forum.adapters.StringSelectListener;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.authenticate.PreAuthController;
import ua.lanritec.forum.controllers.newthread.NewThreadController;
import ua.lanritec.forum.controllers.profile.my.ProfileController;
import ua.lanritec.forum.controllers.profile.others.ProfileOtherController;
import ua.lanritec.forum.controllers.thread.comments.EditCommentController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.EndlessScrollListener;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.PagedPosts;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.TopicEntity;

public class ThreadController extends ToolbarController {

	/**
	 * View type codes are stored in ListItem.type and returned by getItemViewType.
	 * onCreateViewHolder picks the row layout and holder by these codes.
	 */
	final int typeHeader = 0;
	final int typeText = 1;
	final int typeImage = 2;
	final int typeReplies = 3;
	final int typeComment = 4;
	final int typeSpace = 5;
	final int typeNoReplies = 6;
	/**
	 * Read from the "post" argument or from saved view state. Its first post fills the header and
	 * text rows, and pageCallback leaves it out of the comment rows.
	 */
	TopicEntity topic;
	ThreadAdapter adapter;
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.progress)
	View progress;
	@BindView(R.id.form)
	View form;
	@BindView(R.id.btn_image_paste)
	ImageView btnImagePaste;
	@BindView(R.id.holder_comment)
	CardView holderComment;
	@BindView(R.id.tv_comment)
	RichEditor tvComment;
	@BindView(R.id.btn_send)
	TextView btnSendComment;
	@BindView(R.id.holder_box)
	LinearLayout holderBox;
	EndlessScrollListener scrollListener;
	@BindView(R.id.btn_add_attachment)
	ImageView btnAddAttachment;
	@BindView(R.id.holder_editor)
	LinearLayout holderEditor;
	@BindView(R.id.holder_image)
	FrameLayout holderImage;
	@BindView(R.id.tv_image_insert_web)
	TextView tvImageInsert;
	@BindView(R.id.im_clear_text)
	ImageView imClearText;
	@BindView(R.id.image_list)
	RecyclerView imageList;
	@BindView(R.id.tv_image_add)
	EditText tvImageWeb;
	@BindView(R.id.tv_image_gallery)
	TextView tvImageFromGallery;
	/**
	 * Both values come from the latest page response. currentPage stays 0 until a page has loaded,
	 * and onViewCreated uses that to tell a fresh screen from a recreated view.
	 */
	int currentPage, totalPages;
	/**
	 * Keyed by post id. Comment rows in items carry only the id, so the Post must be stored here
	 * before its row is bound.
	 */
	Map<Long, Post> comments = new HashMap<>();
	List<ListItem> items = new ArrayList<>();
	String pendingComment = "";
	/**
	 * Holds the image placeholders, newest first, and is shown as thumbnails by imageAdapter.
	 * imageUrls maps each placeholder to its image URL, and imageCounter numbers the next one. All
	 * three are saved with the view state and reset after a comment is sent or the draft is
	 * cleared.
	 */
	ArrayList<String> imageTags = new ArrayList<>();
	SendImageAdapter imageAdapter;
	Map<String, String> imageUrls = new HashMap<>();
	int imageCounter = 0;
	/**
	 * Moves the comment box against the app bar's offset: when the bar scrolls up by 56 px (offset
	 * -56), the box moves down 56 px.
	 */
	AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
			holderBox.setTranslationY(-i);
		}
	};
	/**
	 * Puts the author's name and a comma in front of the draft once. A second reply to the same
	 * author finds "Name, " already in the text and changes nothing. A null draft counts as empty.
	 */
	ReplyListener replyListener = new ReplyListener() {
		@Override
		public void onReply(AuthorEntity author) {
			String s = tvComment.getHtml();
			if (s == null) s = "";
			if (!s.contains(author.getFormattedName() + ", ")) {
				s = author.getFormattedName() + ", " + s;
				tvComment.setHtml(s);
			}
		}
	};
	private Callback<PagedPosts> pageCallback = new Callback<PagedPosts>() {
		@Override
		public void onResponse(Call<PagedPosts> call, Response<PagedPosts> response) {
			// A response that arrives after the view has been detached is ignored entirely,
			// whether it succeeded or failed.
			if (isAttached())
				if (response.isSuccessful() && response.body() != null && response.body().getResults() != null) {
					currentPage = response.body().getPage();
					totalPages = response.body().getTotalPages();
					// Only a page with results removes the no-replies row, and only when that row
					// is last. With the three fixed rows and the placeholder, last is 3, so index
					// 3 is removed.
					if (response.body().getResults().size() > 0) {
						int last = items.size() - 1;
						if (last > 0)
							if (items.get(last).type == typeNoReplies) {
								items.remove(last);
								adapter.notifyItemRemoved(last);
							}
					}
					int was = items.size();
					// the topic's first post is shown as the thread text, not as a comment
					for (Post comment : response.body().getResults())
						if (comment.getPostId() != topic.getFirstPost().getPostId()) {
							comment.setDate(comment.getDate());
							// extra holds the post's timestamp. The row stores only the id, and
							// the Post itself goes into comments.
							items.add(new ListItem(typeComment, comment.getPostId(), comment.getTimestamp()));
							comments.put(comment.getPostId(), comment);
						}

					// If no comment has been loaded at all, a placeholder row is added unless one
					// is already last. So an empty topic shows a no-replies row under the replies
					// title.
					if (comments.size() == 0 && items.get(items.size() - 1).type != typeNoReplies)
						items.add(new ListItem(typeNoReplies, 0, 3));

					// Removing the listener before adding it back keeps it from being registered
					// twice. On a fresh screen this is also where it is first attached, so further
					// pages are asked for only after page 1 has arrived.
					list.removeOnScrollListener(scrollListener);
					adapter.notifyItemRangeInserted(was, items.size() - was);
					list.addOnScrollListener(scrollListener);
				} else {
					// An unsuccessful response, a missing body or missing results all lead to the
					// API error display, and no rows change.
					ErrorHandler.showApiError(response, getActivity());
				}
		}

		@Override
		public void onFailure(Call<PagedPosts> call, Throwable throwable) {
			ErrorHandler.showNetworkError(isAttached(), throwable, getApplicationContext());
		}
	};
	ImageActionListener imageTagListener = new ImageActionListener() {
		@Override
		public void onImageClick(String tag) {
			String html = tvComment.getHtml();
			if (!html.contains(tag)) {
				html += " " + tag + " ";
				tvComment.setHtml(html);
			}
		}

		@Override
		public void onImageCancel(String tag) {
			// Removes every occurrence of the tag from the draft. This method edits only the draft
			// text, not imageTags or imageUrls.
			String html = tvComment.getHtml();
			if (html != null && html.contains(tag)) {
				html = html.replace(tag, "");
				tvComment.setHtml(html);
			}
		}
	};
	StringSelectListener imageListener = new StringSelectListener() {
		@Override
		public void onSelect(String url) {
			// The counter goes up before it is used, so the first image gets "[image_1]" and the
			// second "[image_2]".
			imageCounter++;
			// placeholder tag in the text, replaced by an <img> when the comment is sent
			String id = "[image_" + imageCounter + "]";
			// Inserted at index 0 so the newest thumbnail comes first in the horizontal list; the
			// adapter is told of exactly that one insert.
			imageTags.add(0, id);
			imageUrls.put(id, url);
			imageAdapter.notifyItemInserted(0);
			tvComment.focusEditor();
			// An empty draft becomes " [image_1] ". Otherwise the tag is appended with a space on
			// each side so it stays separate from the text around it.
			tvComment.setHtml(TextUtils.isEmpty(tvComment.getHtml()) ? " " + id + " " : tvComment.getHtml() + " " + id + " ");
		}
	};

	public ThreadController() {
		super();
	}

	public ThreadController(Bundle args) {
		super(args);
	}

	public ThreadController(TopicEntity entity) {
		// Stores the topic under "post", the same key that onViewCreated reads and onSaveViewState
		// writes.
		this(new BundleBuilder(new Bundle()).putParcelable("post", entity).getBundle());
	}

	/**
	 * Adds the header, text and replies-title rows before asking for page 1, so comment rows start
	 * at position 3.
	 */
	private void populateInitial() {
		items.add(new ListItem(typeHeader, 0, 0));
		items.add(new ListItem(typeText, 0, 1));
		items.add(new ListItem(typeReplies, 0, 2));
		adapter.notifyItemRangeInserted(0, 3);
		loadPage(1);
	}

	private void loadPage(int page) {
		// Pages are requested sorted by "date". Every response, whatever its page, goes to the one
		// pageCallback, which appends rows.
		Call<PagedPosts> cThread = RestClient.get().getOneTopic(topic.getTopicId(), page, "date");
		cThread.enqueue(pageCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches the gallery picker started in addImageFromGallery. imageListener
		// is passed so an uploaded image can enter the draft the same way a web link does.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			ImageUploadHelper.uploadImage(this, data, getUserSession().getId(), form, progress, tvComment, imageListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.thread_menu, menu);
		MenuItem edit = menu.findItem(R.id.edit);
		// The edit item shows only when a user is signed in, the topic is known, and that user
		// wrote the topic's first post.
		if (getUserSession() == null || topic == null || topic.getFirstPost().getAuthor().getId() != getUserSession().getId())
			edit.setVisible(false);
		else edit.setVisible(true);
	}

	@Override
	protected void onSaveViewState(View view, Bundle outState) {
		super.onSaveViewState(view, outState);
		// The draft HTML, the placeholders, the URL map as JSON and the counter are saved so a
		// recreated view gets its editor back with its images. onRestoreViewState reads the same
		// keys.
		outState.putParcelable("post", topic);
		outState.putString("comment", tvComment.getHtml());
		outState.putStringArrayList("list", imageTags);
		Gson gson = new Gson();
		outState.putString("map", gson.toJson(imageUrls));
		outState.putInt("extra", imageCounter);
	}

	@Override
	protected void onChangeEnded(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		// The menu is hidden while this controller is leaving. On entering, the menu is enabled
		// and the title is refreshed.
		setOptionsMenuHidden(!changeType.isEnter);
		if (changeType.isEnter) {
			setHasOptionsMenu(true);
			updateTitle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.edit:
				// Opens the topic editor with the whole topic; the edit item is only visible to
				// the topic's author.
				getRouter().pushController(RouterTransaction.with(new NewThreadController(topic))
						.pushChangeHandler(new FadeChangeHandler())
						.popChangeHandler(new FadeChangeHandler()));

				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.btn_add_attachment)
	void addAttachment() {
		// A user who is not signed in is sent to sign-in, pushed with the tag "auth", instead of
		// seeing the image chooser.
		if (getUserSession() == null) {
			getRouter().pushController(RouterTransaction.with(new PreAuthController())
					.tag("auth")
					.pushChangeHandler(new FadeChangeHandler())
					.popChangeHandler(new FadeChangeHandler()));
		} else
			holderImage.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_image_gallery)
	void addImageFromGallery() {
		// The chooser is closed and the editor focused before the picker opens. The picked image
		// comes back in onActivityResult under request code 2.
		holderImage.setVisibility(View.GONE);
		tvComment.focusEditor();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
	}

	@OnClick(R.id.tv_image_insert_web)
	void addImageFromWeb() {
		// The progress view is shown only while the helper call runs and hidden again right after
		// it.
		ViewCrossfader.crossfade(form, progress, true);
		ImageUploadHelper.insertImageLink(getActivity(), tvImageWeb, tvComment, holderImage, imageListener);
		ViewCrossfader.crossfade(form, progress, false);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_thread, container, false);
	}

	@Override
	protected void onRestoreViewState(View view, Bundle savedViewState) {
		super.onRestoreViewState(view, savedViewState);
		// The restored topic and draft take the place of what was saved. The image tag list is
		// cleared first so the saved entries are not added twice.
		this.topic = savedViewState.getParcelable("post");
		tvComment.setHtml(savedViewState.getString("comment"));
		imageTags.clear();
		imageTags.addAll(savedViewState.getStringArrayList("list"));
		imageCounter = savedViewState.getInt("extra");
		String map = savedViewState.getString("map");
		// The URL map is replaced only when one was saved; otherwise imageUrls keeps its current
		// entries.
		if (map != null) {
			Gson gson = new Gson();
			Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> list = gson.fromJson(map, type);
			imageUrls.clear();
			imageUrls.putAll(list);
		}

	}

	@Override
	protected void onDestroyView(View view) {
		super.onDestroyView(view);
		// Removes the listener added in onViewCreated, since that listener moves holderBox from
		// this view.
		getAppBar().removeOnOffsetChangedListener(appBarListener);
		ActivityHelper.hideKeyboard(getActivity());
	}

	@OnClick(R.id.im_clear_text)
	void clearText() {
		// Clearing the text is not enough on its own. The editor is replaced by a new RichEditor
		// with the same id, stylesheet and layout params, its height reset to wrap content, at
		// index 0 of holderEditor. Then the image state is reset to empty, and the counter goes
		// back to 0 so the next image is "[image_1]" again.
		tvComment.setHtml(null);
		ViewGroup.LayoutParams layoutParams = tvComment.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holderEditor.removeView(tvComment);
		tvComment = new RichEditor(getApplicationContext());
		tvComment.setId(R.id.tv_comment);
		tvComment.loadCSS("file:///android_asset/img_small.css");
		tvComment.setLayoutParams(layoutParams);
		holderEditor.addView(tvComment, 0);

		imageTags.clear();
		imageUrls.clear();
		imageCounter = 0;
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		getAppBar().addOnOffsetChangedListener(appBarListener);
		// The arguments are read only if no topic is set yet, so a topic held from before survives
		// when the view is recreated.
		if (topic == null)
			topic = getArgs().getParcelable("post");
		// The adapter and items persist across view recreation; each new view gets only a new
		// layout manager.
		if (adapter == null)
			adapter = new ThreadAdapter(getApplicationContext(), items, replyListener);
		ViewCrossfader.showOnly(form, progress);
		LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
		list.setLayoutManager(llm);
		list.setAdapter(adapter);

		tvComment.loadCSS("file:///android_asset/img_small.css");

		LinearLayoutManager llmHor = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		// Built over imageTags and imageUrls. The controller edits those collections and then
		// calls the matching notify method on this adapter.
		imageAdapter = new SendImageAdapter(getApplicationContext(), imageTags, imageUrls, imageTagListener);
		imageList.setLayoutManager(llmHor);
		imageList.setAdapter(imageAdapter);

		// Each page the listener asks for goes through loadPage and then pageCallback.
		scrollListener = new EndlessScrollListener(llm) {
			@Override
			public void onLoadMore(int page) {
				loadPage(page);
			}
		};
		// On first show, a hidden topic gets no rows and no page request. Otherwise the rows
		// already held are drawn again.
		if (items.size() == 0) {
			if (!topic.isHidden())
				populateInitial();
		} else adapter.notifyDataSetChanged();
		// currentPage is 0 on a fresh screen; in that case the listener is attached later, in
		// pageCallback.
		if (currentPage > 0) {
			// a view made again from the rows already held: paging goes on from the page reached
			scrollListener.setCurrentPage(currentPage);
			list.addOnScrollListener(scrollListener);
		}

		Answers answers = Answers.getInstance();
		// Logs a content view with the topic's title and id.
		answers.logContentView(new ContentViewEvent().putContentName(topic.getTitle()).putContentType("Thread").putContentId(String.valueOf(topic.getTopicId())));
	}

	@OnClick(R.id.tv_image_close_chooser)
	void hideChooser() {
		holderImage.setVisibility(View.GONE);
	}

	@OnClick(R.id.im_open_chooser)
	void openEditor() {
		tvComment.focusEditor();
		ActivityHelper.showKeyboard(getActivity(), tvComment);
	}

	@OnClick(R.id.tv_image_paste)
	void pasteFromClipboard() {
		ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

		// Only plain text from the first clip item fills the link field. An empty clipboard or a
		// clip that is not text shows a toast instead.
		if (!clipboard.hasPrimaryClip()) {
			Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
		} else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
			Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
		} else {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			tvImageWeb.setText(item.getText());
		}
	}

	@OnClick(R.id.btn_send)
	void sendComment() {
		if (getUserSession() == null) {
			getRouter().pushController(RouterTransaction.with(new PreAuthController())
					.tag("auth")
					.pushChangeHandler(new FadeChangeHandler())
					.popChangeHandler(new FadeChangeHandler()));
		} else {
			// The draft is cleaned before posting. Non-breaking and narrow spaces (U+00A0, U+2007,
			// U+202F and &nbsp;) become plain spaces.
			String s = tvComment.getHtml();
			if (s == null) s = "";
			s = s
					.replace('\u00A0', ' ')
					.replace('\u2007', ' ')
					.replace('\u202F', ' ')
					.replaceAll("&nbsp;", " ");
			// Placeholders are checked by number from 1 to imageTags.size(), so with two images
			// "[image_1]" and "[image_2]" are checked. A tag with a URL becomes an img element
			// with the URL HTML-encoded and alt "image_1". A tag with no URL is deleted.
			for (int i = 0; i < imageTags.size(); i++) {
				String id = "[image_" + (i + 1) + "]";
				if (s.contains(id)) {
					if (imageUrls.containsKey(id))
						s = s.replace(id, "<img src=\"" + TextUtils.htmlEncode(imageUrls.get(id)) + "\" alt=\"image_" + (i + 1) + "\" />");
					else s = s.replace(id, "");
				}
			}
			// drop span markup and collapse line breaks into single <br> tags
			s = s.replaceAll("\\<span.*?\\>.*?\\<\\/span\\>", "");
			// Worked example: "a<br><br>b<br>" becomes "a\n\nb\n", is trimmed to "a\n\nb",
			// collapses to "a\nb", and ends as "a<br>b".
			s = s.replaceAll("<br>", "\n").trim();
			s = s.replaceAll("[\r\n]+", "\n");
			s = s.replaceAll("\n", "<br>");
			// If nothing is left after cleaning, a toast asks for a comment and no request is
			// sent.
			if (TextUtils.isEmpty(s)) {
				Toast.makeText(getApplicationContext(), R.string.leave_comment, Toast.LENGTH_SHORT).show();
			} else {
				// The progress view stays up until a response or a failure comes back.
				ViewCrossfader.crossfade(form, progress, true);
				Call<Post> cPost = RestClient.get().createPost(topic.getTopicId(), getUserSession().getId(), s);
				cPost.enqueue(new Callback<Post>() {
					@Override
					public void onResponse(Call<Post> call, Response<Post> response) {
						if (isAttached()) {
							if (response.isSuccessful() && response.body() != null) {
								ViewCrossfader.crossfade(form, progress, false);
								response.body().setDate(response.body().getDate());
								// After a successful post the image placeholders and URLs are
								// reset, and the counter starts again from 0.
								imageTags.clear();
								imageUrls.clear();
								imageCounter = 0;
								imageAdapter.notifyDataSetChanged();
								Answers answers = Answers.getInstance();
								CustomEvent event = new CustomEvent("New comment");
								event.putCustomAttribute("To_topic", topic.getTopicId());
								event.putCustomAttribute("user_id", response.body().getAuthor().getId());
								answers.logCustom(event);
								// The new comment is added to the rows only when the last page has
								// been loaded. Otherwise the rows are left as they are.
								if (currentPage >= totalPages) {
									int last = items.size() - 1;
									if (last > 0)
										if (items.get(last).type == typeNoReplies) {
											items.remove(last);
											adapter.notifyItemRemoved(last);
										}
									items.add(new ListItem(typeComment, response.body().getPostId(), response.body().getTimestamp()));
									comments.put(response.body().getPostId(), response.body());
									// With more than one comment, the previous last row is bound
									// again so its divider, hidden on the last row, becomes
									// visible.
									if (comments.size() > 1)
										adapter.notifyItemChanged(items.size() - 2);
									adapter.notifyItemInserted(items.size() - 1);
								}
								// Replaces the editor the same way clearText does, so the box
								// shrinks back to an empty editor.
								tvComment.setHtml(null);
								ViewGroup.LayoutParams layoutParams = tvComment.getLayoutParams();
								layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								holderEditor.removeView(tvComment);
								tvComment = new RichEditor(getApplicationContext());
								tvComment.setId(R.id.tv_comment);
								tvComment.loadCSS("file:///android_asset/img_small.css");
								tvComment.setLayoutParams(layoutParams);
								holderEditor.addView(tvComment, 0);
							} else {
								// The error is shown before the attach check, and the form comes
								// back only if the controller is still attached.
								ErrorHandler.showApiError(response, getActivity());
								if (isAttached())
									ViewCrossfader.crossfade(form, progress, false);
							}
						}
					}

					@Override
					public void onFailure(Call<Post> call, Throwable throwable) {
						ErrorHandler.showNetworkError(isAttached(), throwable, getApplicationContext());
						if (isAttached())
							ViewCrossfader.crossfade(form, progress, false);
					}
				});
			}
		}
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.mi_topic);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		return MainActivity.Screen.COMMENT;
	}

	/**
	 * Carries a comment row's reply tap to the draft editor, with the author of that comment.
	 */
	interface ReplyListener {
		void onReply(AuthorEntity entity);
	}

	/**
	 * type is one of the view type codes. id is the post id for comment rows and 0 for the others.
	 * extra holds the post timestamp for comments and 0 to 3 for the fixed rows.
	 */
	private class ListItem {
		int type;
		long id;
		long extra;

		public ListItem(int type, long id, long extra) {
			this.type = type;
			this.id = id;
			this.extra = extra;
		}
	}

	/**
	 * Draws the controller's items list: the constructor keeps the same list instance, so rows the
	 * controller adds appear once it calls the matching notify method.
	 */
	class ThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		List<ListItem> items;
		Context context;
		ReplyListener replyListener;
		private int avatarSize;

		public ThreadAdapter(Context context, List<ListItem> list, ReplyListener replyListener) {
			items = list;
			this.context = context;
			// Read once in pixels and passed to Glide so each avatar is loaded as an avatarSize
			// square.
			avatarSize = ThreadController.this.getResources().getDimensionPixelSize(R.dimen.avatar_40dip);
			this.replyListener = replyListener;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).type;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each type code gets its own layout; any unknown code falls back to the header
			// layout.
			View view;
			RecyclerView.ViewHolder holder;
			switch (viewType) {
				case typeHeader:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_header, parent, false);
					holder = new HeaderHolder(view);
					break;
				case typeImage:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_image, parent, false);
					holder = new ImageHolder(view);
					break;
				case typeReplies:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_replies, parent, false);
					holder = new RepliesHolder(view);
					break;
				case typeText:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_text, parent, false);
					holder = new TextHolder(view);
					break;
				case typeComment:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_comment, parent, false);
					holder = new CommentHolder(view);
					break;
				case typeSpace:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_space, parent, false);
					holder = new SpaceHolder(view);
					break;
				case typeNoReplies:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_no_replies, parent, false);
					holder = new NoRepliesHolder(view);
					break;
				default:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_thread_header, parent, false);
					holder = new HeaderHolder(view);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Only header, text and comment rows need data bound; the other rows are fixed
			// layouts.
			if (holder instanceof HeaderHolder)
				((HeaderHolder) holder).bindHeader();
			else if (holder instanceof TextHolder) {
				TextHolder textHolder = (TextHolder) holder;
				// The text row is disabled after its HTML is set, so the post shows as read-only
				// content.
				textHolder.tvPost.setHtml(topic.getFirstPost().getContent());
				textHolder.tvPost.setEnabled(false);
			} else if (holder instanceof CommentHolder) {
				((CommentHolder) holder).bindComment(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class HeaderHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.tv_article_name)
			TextView tvArticleName;
			@BindView(R.id.im_user_avatar)
			ImageView imUserAvatar;
			@BindView(R.id.tv_username)
			TextView tvUsername;
			@BindView(R.id.tv_post_date)
			TextView tvPostDate;
			@BindView(R.id.tv_views)
			TextView tvViews;

			HeaderHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}

			@OnClick(R.id.im_user_avatar)
			void openProfile() {
				// Tapping your own avatar opens your own profile screen; tapping any other avatar
				// opens that author's profile.
				if (getUserSession() != null && topic.getFirstPost().getAuthor().getId() == getUserSession().getId())
					ThreadController.this.getRouter().pushController(RouterTransaction.with(new ProfileController())
							.pushChangeHandler(new FadeChangeHandler())
							.popChangeHandler(new FadeChangeHandler()));
				else ThreadController.this.getRouter().pushController(RouterTransaction.with(new ProfileOtherController(topic.getFirstPost().getAuthor()))
						.pushChangeHandler(new FadeChangeHandler())
						.popChangeHandler(new FadeChangeHandler()));
			}

			private void bindHeader() {
				tvArticleName.setText(topic.getTitle());
				tvUsername.setText(Html.fromHtml(topic.getFirstPost().getAuthor().getFormattedName()));
				tvViews.setText(String.valueOf(topic.getViews()));
				tvPostDate.setText(topic.getFirstPost().getDate());
				// The avatar is cropped to a circle, with a placeholder drawable shown until it
				// loads.
				Glide.with(context).load(topic.getFirstPost().getAuthor().getPhotoUrl()).override(avatarSize, avatarSize).bitmapTransform(new Transformation[]{new CropCircleTransformation(context)}).placeholder(R.drawable.ic_person_outline_red_18dp).into(imUserAvatar);
			}
		}

		class ImageHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.im_img)
			ImageView imImg;

			ImageHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}

		class SpaceHolder extends RecyclerView.ViewHolder {
			SpaceHolder(View view) {
				super(view);
			}
		}

		class NoRepliesHolder extends RecyclerView.ViewHolder {

			NoRepliesHolder(View view) {
				super(view);
			}
		}

		class RepliesHolder extends RecyclerView.ViewHolder {

			RepliesHolder(View view) {
				super(view);
			}
		}

		class CommentHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.im_user_avatar)
			ImageView imUserAvatar;
			@BindView(R.id.tv_username)
			TextView tvUsername;
			@BindView(R.id.tv_post_date)
			TextView tvPostDate;
			@BindView(R.id.tv_reply)
			TextView tvReply;
			@BindView(R.id.tv_text)
			RichEditor tvText;
			@BindView(R.id.tv_order)
			TextView tvOrder;
			@BindView(R.id.divider)
			View divider;
			@BindView(R.id.btn_edit)
			ImageView btnEdit;
			Post comment;

			CommentHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
				// Comment text is read-only and uses the img.css stylesheet, while the composer
				// uses img_small.css.
				tvText.loadCSS("file:///android_asset/img.css");
				tvText.setInputEnabled(false);
				tvText.setTextColor(ContextCompat.getColor(ThreadController.this.getApplicationContext(), R.color.texT_primary));
			}

			@OnClick(R.id.btn_edit)
			void openEdit() {
				// Opens the comment editor with the Post set by bindComment, so the holder must
				// have been bound first.
				ThreadController.this.getRouter().pushController(RouterTransaction.with(new EditCommentController(comment))
						.pushChangeHandler(new FadeChangeHandler())
						.popChangeHandler(new FadeChangeHandler()));
			}

			@OnClick(R.id.im_user_avatar)
			void openProfile() {
				if (getUserSession() != null && comment.getAuthor().getId() == getUserSession().getId())
					ThreadController.this.getRouter().pushController(RouterTransaction.with(new ProfileController())
							.pushChangeHandler(new FadeChangeHandler())
							.popChangeHandler(new FadeChangeHandler()));
				else ThreadController.this.getRouter().pushController(RouterTransaction.with(new ProfileOtherController(comment.getAuthor()))
						.pushChangeHandler(new FadeChangeHandler())
						.popChangeHandler(new FadeChangeHandler()));
			}

			@OnClick(R.id.tv_reply)
			void reply() {
				replyListener.onReply(comment.getAuthor());
			}

			private void bindComment(int position) {
				// The row's id picks the Post out of comments.
				comment = comments.get(items.get(position).id);
				tvUsername.setText(Html.fromHtml(comment.getAuthor().getFormattedName()));
				// the first three rows are header, text and replies title
				tvOrder.setText(String.format(Locale.US, "#%d", position - 2));
				// The divider is hidden on the last row only, which is why sendComment binds the
				// previous last row again after it appends a row.
				if (position < items.size() - 1)
					divider.setVisibility(View.VISIBLE);
				else divider.setVisibility(View.GONE);

				tvText.setHtml(comment.getContent());
				tvPostDate.setText(comment.getDate());
				// The edit button shows only on comments written by the signed-in user.
				if (getUserSession() != null && comment.getAuthor().getId() == getUserSession().getId())
					btnEdit.setVisibility(View.VISIBLE);
				else btnEdit.setVisibility(View.GONE);
				Glide.with(context).load(comment.getAuthor().getPhotoUrl()).override(avatarSize, avatarSize).bitmapTransform(new Transformation[]{new CropCircleTransformation(context)}).placeholder(R.drawable.ic_person_outline_red_18dp).into(imUserAvatar);
			}
		}

		class TextHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.tv_post)
			RichEditor tvPost;
			@BindView(R.id.holder_tags)
			LinearLayout holderTags;
			@BindView(R.id.row_view)
			LinearLayout rowView;

			TextHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
				tvPost.loadCSS("file:///android_asset/img.css");
				tvPost.setInputEnabled(false);
				// Tag chips are built once, in the constructor, from the topic's tags. Each chip
				// is inflated against rowView for its layout params, its text is trimmed, and it
				// is added to holderTags. A topic with no tags leaves the container empty.
				holderTags.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(context);
				tvPost.setTextColor(ContextCompat.getColor(ThreadController.this.getApplicationContext(), R.color.texT_primary));
				if (topic.getTags() != null)
					for (String tag : topic.getTags()) {
						FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.listitem_tag, rowView, false);
						TextView text1 = layout.findViewById(R.id.text1);
						text1.setText(tag.trim());
						holderTags.addView(layout);
					}
			}
		}
	}
}
