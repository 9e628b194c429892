package ua.lanritec.forum.controllers.thread;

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

import com.a.a.a.k;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bumptech.glide.g_2;
import com.google.a.f;

import d.d_2;
import d.l;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;
import jp.wasabeef.richeditor.RichView;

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

	final int typeHeader = 0;
	final int typeText = 1;
	final int typeImage = 2;
	final int typeReplies = 3;
	final int typeComment = 4;
	final int typeSpace = 5;
	final int typeNoReplies = 6;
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
	int currentPage, totalPages;
	Map<Long, Post> comments = new HashMap<>();
	List<ListItem> items = new ArrayList<>();
	String pendingComment = "";
	ArrayList<String> imageTags = new ArrayList<>();
	SendImageAdapter imageAdapter;
	Map<String, String> imageUrls = new HashMap<>();
	int imageCounter = 0;
	AppBarLayout.b_2 appBarListener = new AppBarLayout.b_2() {
		@Override
		public void a(AppBarLayout appBarLayout, int i) {
			holderBox.setTranslationY(-i);
		}
	};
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
	private d_2<PagedPosts> pageCallback = new d_2<PagedPosts>() {
		@Override
		public void a(d.b_2<PagedPosts> call, l<PagedPosts> response) {
			if (d())
				if (response.a() && response.b() != null && response.b().getPosts() != null) {
					currentPage = response.b().getCurrentPage();
					totalPages = response.b().getTotalPages();
					int was = items.size();
					if (response.b().getPosts().size() > 0) {
						int last = items.size() - 1;
						if (last > 0)
							if (items.get(last).type == typeNoReplies) {
								items.remove(last);
								adapter.e(last);
							}
					}
					// the topic's first post is shown as the thread text, not as a comment
					for (Post comment : response.b().getPosts())
						if (comment.getId() != topic.getFirstPost().getId()) {
							comment.parseDate(comment.getDate());
							items.add(new ListItem(typeComment, comment.getId(), comment.getTimestamp()));
							comments.put(comment.getId(), comment);
						}

					if (comments.size() == 0 && items.get(items.size() - 1).type != typeNoReplies)
						items.add(new ListItem(typeNoReplies, 0, 3));

					list.b(scrollListener);
					adapter.a(was, items.size());
					list.a(scrollListener);
				} else {
					ErrorHandler.showApiError(response, f());
				}
		}

		@Override
		public void a(d.b_2<PagedPosts> call, Throwable throwable) {
			ErrorHandler.showNetworkError(d(), throwable, h());
		}
	};
	ImageActionListener mentionListener = new ImageActionListener() {
		@Override
		public void onImageClick(String id) {
			String html = tvComment.getHtml();
			if (!html.contains(id)) {
				html += " " + id + " ";
				tvComment.setHtml(html);
			}
		}

		@Override
		public void onImageCancel(String id) {
			String html = tvComment.getHtml();
			if (html != null && html.contains(id)) {
				html = html.replace(id, "");
				tvComment.setHtml(html);
			}
		}
	};
	StringSelectListener imageListener = new StringSelectListener() {
		@Override
		public void onSelect(String url) {
			imageCounter++;
			// placeholder tag in the text, replaced by an <img> when the comment is sent
			String id = "[image_" + imageCounter + "]";
			imageTags.add(0, id);
			imageUrls.put(id, url);
			imageAdapter.d(0);
			tvComment.e();
			tvComment.b(" " + id + " ");
		}
	};

	public ThreadController() {
		super();
	}

	public ThreadController(Bundle args) {
		super(args);
	}

	public ThreadController(TopicEntity entity) {
		this(new BundleBuilder(new Bundle()).putParcelable("post", entity).getBundle());
	}

	private void populateInitial() {
		items.add(new ListItem(typeHeader, 0, 0));
		items.add(new ListItem(typeText, 0, 1));
		items.add(new ListItem(typeReplies, 0, 2));
		adapter.a(0, 2);
		loadPage(1);
	}

	private void loadPage(int page) {
		d.b_2<PagedPosts> cThread = RestClient.get().getOneTopic(topic.getId(), page, "date");
		cThread.a(pageCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			ImageUploadHelper.uploadImage2(this, data, getUserSession().getUserId(), form, progress, tvComment, imageListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.thread_menu, menu);
		MenuItem edit = menu.findItem(R.id.edit);
		if (getUserSession() == null || topic == null || topic.getFirstPost().getAuthor().getId() != getUserSession().getUserId())
			edit.setVisible(false);
		else edit.setVisible(true);
	}

	@Override
	protected void onSaveViewState(View view, Bundle outState) {
		super.onSaveViewState(view, outState);
		outState.putParcelable("post", topic);
		outState.putString("comment", tvComment.getHtml());
		outState.putStringArrayList("list", imageTags);
		f gson = new f();
		outState.putString("map", gson.a(imageUrls));
		outState.putInt("extra", imageCounter);
	}

	@Override
	protected void onChangeEnded(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		b(!changeType.f);
		if (changeType.f) {
			a(true);
			updateTitle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.edit:
				a().a(RouterTransaction.a(new NewThreadController(topic))
						.a(new com.bluelinelabs.conductor.a.b_2())
						.b(new com.bluelinelabs.conductor.a.b_2()));

				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.btn_add_attachment)
	void addAttachment() {
		if (getUserSession() == null) {
			a().a(RouterTransaction.a(new PreAuthController())
					.a("auth")
					.a(new com.bluelinelabs.conductor.a.b_2())
					.b(new com.bluelinelabs.conductor.a.b_2()));
		} else
			holderImage.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_image_gallery)
	void addImageFromGallery() {
		holderImage.setVisibility(View.GONE);
		tvComment.e();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		a(Intent.createChooser(intent, "Select Picture"), 2);
	}

	@OnClick(R.id.tv_image_insert_web)
	void addImageFromWeb() {
		ViewCrossfader.crossfade(form, progress, true);
		ImageUploadHelper.insertImageLink(f(), tvImageWeb, tvComment, holderImage, imageListener);
		ViewCrossfader.crossfade(form, progress, false);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_thread, container, false);
	}

	@Override
	protected void onViewBound(View view) {
		super.onViewBound(view);
		getAppBar().a(appBarListener);
	}

	@Override
	protected void onRestoreViewState(View view, Bundle savedViewState) {
		super.onRestoreViewState(view, savedViewState);
		this.topic = savedViewState.getParcelable("post");
		tvComment.setHtml(savedViewState.getString("comment"));
		imageTags.clear();
		imageTags.addAll(savedViewState.getStringArrayList("list"));
		imageCounter = savedViewState.getInt("extra");
		String map = savedViewState.getString("map");
		if (map != null) {
			f gson = new f();
			Type type = new com.google.a.c.a_2<Map<String, String>>() {
			}.b();
			Map<String, String> list = gson.a(map, type);
			imageUrls.clear();
			imageUrls.putAll(list);
		}

	}

	@Override
	protected void onDestroyView(View view) {
		super.onDestroyView(view);
		getAppBar().b(appBarListener);
		ActivityHelper.hideKeyboard(f());
	}

	@OnClick(R.id.im_clear_text)
	void clearText() {
		tvComment.setHtml(null);
		ViewGroup.LayoutParams layoutParams = tvComment.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holderEditor.removeView(tvComment);
		tvComment = new RichEditor(h());
		tvComment.setLayoutParams(layoutParams);
		holderEditor.addView(tvComment, 0);

		imageTags.clear();
		imageUrls.clear();
		imageCounter = 0;
		imageAdapter.c();
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		if (topic == null)
			topic = b().getParcelable("post");
		if (adapter == null)
			adapter = new ThreadAdapter(h(), items, replyListener);
		ViewCrossfader.showOnly(form, progress);
		LinearLayoutManager llm = new LinearLayoutManager(h());
		list.setLayoutManager(llm);
		list.setAdapter(adapter);

		tvComment.a("file:///android_asset/img_small.css");

		LinearLayoutManager llmHor = new LinearLayoutManager(h(), LinearLayoutManager.HORIZONTAL, false);
		imageAdapter = new SendImageAdapter(h(), imageTags, imageUrls, mentionListener);
		imageList.setLayoutManager(llmHor);
		imageList.setAdapter(imageAdapter);

		scrollListener = new EndlessScrollListener(llm) {
			@Override
			public void onLoadMore(int page) {
				loadPage(page);
			}
		};
		if (items.size() == 0) {
			if (!topic.isHidden())
				populateInitial();
		} else adapter.c();

		com.a.a.a.a_2 answers = com.a.a.a.a_2.c();
		answers.a(new k().b(topic.getTitle()).c("Thread").a(String.valueOf(topic.getId())));
	}

	@OnClick(R.id.tv_image_close_chooser)
	void hideChooser() {
		holderImage.setVisibility(View.GONE);
	}

	@OnClick(R.id.im_open_chooser)
	void openEditor() {
		tvComment.e();
		ActivityHelper.showKeyboard(f(), tvComment);
	}

	@OnClick(R.id.tv_image_paste)
	void pasteFromClipboard() {
		ClipboardManager clipboard = (ClipboardManager) h().getSystemService(Context.CLIPBOARD_SERVICE);

		if (!clipboard.hasPrimaryClip()) {
			Toast.makeText(h(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
		} else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
			Toast.makeText(h(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
		} else {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			tvImageWeb.setText(item.getText());
		}
	}

	@OnClick(R.id.btn_send)
	void sendComment() {
		if (getUserSession() == null) {
			a().a(RouterTransaction.a(new PreAuthController())
					.a("auth")
					.a(new com.bluelinelabs.conductor.a.b_2())
					.b(new com.bluelinelabs.conductor.a.b_2()));
		} else {
			String s = tvComment.getHtml();
			if (s == null) s = "";
			s = s
					.replace('\u00A0', ' ')
					.replace('\u2007', ' ')
					.replace('\u202F', ' ')
					.replaceAll("&nbsp;", " ");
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
			s = s.replaceAll("<br>", "\n").trim();
			s = s.replaceAll("[\r\n]+", "\n");
			s = s.replaceAll("\n", "<br>");
			if (TextUtils.isEmpty(s)) {
				Toast.makeText(h(), R.string.leave_comment, Toast.LENGTH_SHORT).show();
			} else {
				d.b_2<Post> cPost = RestClient.get().createPost(topic.getId(), getUserSession().getUserId(), s);
				cPost.a(new d_2<Post>() {
					@Override
					public void a(d.b_2<Post> call, l<Post> response) {
						if (d()) {
							if (response.a() && response.b() != null) {
								response.b().parseDate(response.b().getDate());
								imageTags.clear();
								imageUrls.clear();
								imageCounter = 0;
								imageAdapter.c();
								com.a.a.a.a_2 answers = com.a.a.a.a_2.c();
								com.a.a.a.l event = new com.a.a.a.l("New comment");
								event.a("To_topic", topic.getId());
								event.a("user_id", response.b().getAuthor().getId());
								answers.a(event);
								if (currentPage >= totalPages) {
									int last = items.size() - 1;
									if (last > 0)
										if (items.get(last).type == typeNoReplies) {
											items.remove(last);
											adapter.e(last);
										}
									items.add(new ListItem(typeComment, response.b().getId(), response.b().getTimestamp()));
									comments.put(response.b().getId(), response.b());
									if (comments.size() > 1)
										adapter.c(items.size() - 2);
									adapter.d(items.size());
								}
								tvComment.setHtml(null);
								ViewGroup.LayoutParams layoutParams = tvComment.getLayoutParams();
								layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								holderEditor.removeView(tvComment);
								tvComment = new RichEditor(h());
								tvComment.setLayoutParams(layoutParams);
								holderEditor.addView(tvComment, 0);
							} else {
								ErrorHandler.showApiError(response, f());
								if (d())
									ViewCrossfader.crossfade(form, progress, false);
							}
						}
					}

					@Override
					public void a(d.b_2<Post> call, Throwable throwable) {
						ErrorHandler.showNetworkError(d(), throwable, h());
					}
				});
			}
		}
	}

	@Override
	protected String getTitle() {
		return g().getString(R.string.mi_topic);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		return MainActivity.Screen.COMMENT;
	}

	interface ReplyListener {
		void onReply(AuthorEntity entity);
	}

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

	class ThreadAdapter extends RecyclerView.a_2<RecyclerView.w> {

		List<ListItem> items;
		Context context;
		ReplyListener replyListener;
		private int avatarSize;

		public ThreadAdapter(Context context, List<ListItem> list, ReplyListener replyListener) {
			items = list;
			this.context = context;
			avatarSize = ThreadController.this.g().getDimensionPixelSize(R.dimen.avatar_40dip);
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
		public RecyclerView.w onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			RecyclerView.w holder;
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
		public void onBindViewHolder(RecyclerView.w holder, int position) {
			if (holder instanceof HeaderHolder)
				((HeaderHolder) holder).bindHeader();
			else if (holder instanceof TextHolder) {
				TextHolder textHolder = (TextHolder) holder;
				textHolder.tvPost.setHtml(topic.getFirstPost().getText());
				textHolder.tvPost.setEnabled(false);
			} else if (holder instanceof CommentHolder) {
				((CommentHolder) holder).bindComment(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class HeaderHolder extends RecyclerView.w {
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
				ButterKnife.a(this, view);
			}

			@OnClick(R.id.im_user_avatar)
			void openProfile() {
				if (getUserSession() != null && topic.getFirstPost().getAuthor().getId() == getUserSession().getUserId())
					ThreadController.this.a().a(RouterTransaction.a(new ProfileController())
							.a(new com.bluelinelabs.conductor.a.b_2())
							.b(new com.bluelinelabs.conductor.a.b_2()));
				else ThreadController.this.a().a(RouterTransaction.a(new ProfileOtherController(topic.getFirstPost().getAuthor()))
						.a(new com.bluelinelabs.conductor.a.b_2())
						.b(new com.bluelinelabs.conductor.a.b_2()));
			}

			private void bindHeader() {
				tvArticleName.setText(topic.getTitle());
				tvUsername.setText(Html.fromHtml(topic.getFirstPost().getAuthor().getFormattedName()));
				tvViews.setText(String.valueOf(topic.getViews()));
				tvPostDate.setText(topic.getFirstPost().getDate());
				g_2.b(context).a(topic.getFirstPost().getAuthor().getAvatar()).a(avatarSize, avatarSize).a(new com.bumptech.glide.load.g[]{new jp.wasabeef.a.a.a_2(context)}).a(R.drawable.ic_person_outline_red_18dp).a(imUserAvatar);
			}
		}

		class ImageHolder extends RecyclerView.w {
			@BindView(R.id.im_img)
			ImageView imImg;

			ImageHolder(View view) {
				super(view);
				ButterKnife.a(this, view);
			}
		}

		class SpaceHolder extends RecyclerView.w {
			SpaceHolder(View view) {
				super(view);
			}
		}

		class NoRepliesHolder extends RecyclerView.w {

			NoRepliesHolder(View view) {
				super(view);
			}
		}

		class RepliesHolder extends RecyclerView.w {

			RepliesHolder(View view) {
				super(view);
			}
		}

		class CommentHolder extends RecyclerView.w {
			@BindView(R.id.im_user_avatar)
			ImageView imUserAvatar;
			@BindView(R.id.tv_username)
			TextView tvUsername;
			@BindView(R.id.tv_post_date)
			TextView tvPostDate;
			@BindView(R.id.tv_reply)
			TextView tvReply;
			@BindView(R.id.tv_text)
			RichView tvText;
			@BindView(R.id.tv_order)
			TextView tvOrder;
			@BindView(R.id.divider)
			View divider;
			@BindView(R.id.btn_edit)
			ImageView btnEdit;
			Post comment;

			CommentHolder(View view) {
				super(view);
				ButterKnife.a(this, view);
				tvText.a("file:///android_asset/img.css");
				tvText.setInputEnabled(false);
				tvText.setTextColor(android.support.v4.content.a_2.c(ThreadController.this.h(), R.color.texT_primary));
			}

			@OnClick(R.id.btn_edit)
			void openEdit() {
				ThreadController.this.a().a(RouterTransaction.a(new EditCommentController(comment))
						.a(new com.bluelinelabs.conductor.a.b_2())
						.b(new com.bluelinelabs.conductor.a.b_2()));
			}

			@OnClick(R.id.im_user_avatar)
			void openProfile() {
				if (getUserSession() != null && comment.getAuthor().getId() == getUserSession().getUserId())
					ThreadController.this.a().a(RouterTransaction.a(new ProfileController())
							.a(new com.bluelinelabs.conductor.a.b_2())
							.b(new com.bluelinelabs.conductor.a.b_2()));
				else ThreadController.this.a().a(RouterTransaction.a(new ProfileOtherController(comment.getAuthor()))
						.a(new com.bluelinelabs.conductor.a.b_2())
						.b(new com.bluelinelabs.conductor.a.b_2()));
			}

			@OnClick(R.id.tv_reply)
			void reply() {
				replyListener.onReply(comment.getAuthor());
			}

			private void bindComment(int position) {
				Post p = comments.get(items.get(position).id);
				comment = p;
				tvUsername.setText(Html.fromHtml(p.getAuthor().getFormattedName()));
				// the first three rows are header, text and replies title
				tvOrder.setText(String.format(Locale.US, "#%d", position - 2));
				if (position < items.size() - 1)
					divider.setVisibility(View.VISIBLE);
				else divider.setVisibility(View.GONE);

				tvText.setHtml(p.getText());
				tvPostDate.setText(p.getDate());
				if (getUserSession() != null && comment.getAuthor().getId() == getUserSession().getUserId())
					btnEdit.setVisibility(View.VISIBLE);
				else btnEdit.setVisibility(View.GONE);
				g_2.b(context).a(p.getAuthor().getAvatar()).a(avatarSize, avatarSize).a(new com.bumptech.glide.load.g[]{new jp.wasabeef.a.a.a_2(context)}).a(R.drawable.ic_person_outline_red_18dp).a(imUserAvatar);
			}
		}

		class TextHolder extends RecyclerView.w {
			@BindView(R.id.tv_post)
			RichView tvPost;
			@BindView(R.id.holder_tags)
			LinearLayout holderTags;
			@BindView(R.id.row_view)
			LinearLayout rowView;

			TextHolder(View view) {
				super(view);
				ButterKnife.a(this, view);
				tvPost.a("file:///android_asset/img.css");
				tvPost.setInputEnabled(false);
				holderTags.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(context);
				tvPost.setTextColor(android.support.v4.content.a_2.c(ThreadController.this.h(), R.color.texT_primary));
				if (topic.getTags() != null)
					for (String tag : topic.getTags()) {
						FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.listitem_tag, rowView, false);
						TextView text1 = (TextView) layout.findViewById(R.id.text1);
						text1.setText(tag.trim());
						holderTags.addView(layout);
					}
			}
		}
	}
}
