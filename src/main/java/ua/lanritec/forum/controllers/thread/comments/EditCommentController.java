/*
 * Edits the HTML content of a forum post in a rich-text editor, with image placeholders standing
 * in for images. On view creation, each self-closing img tag in the post becomes an [image_N]
 * label, recorded in imageTags and imageUrls and shown in a horizontal strip. Images added by
 * gallery upload or web link enter through imageSelectListener. The save menu item turns the
 * labels back into img tags, normalizes line breaks and sends the result with editPost;
 * postCallback writes it into the post and leaves the screen. The editor text, the labels, the URL
 * map and the counter are saved to and restored from the view-state bundle.
 */
package ua.lanritec.forum.controllers.thread.comments;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.ImageActionListener;
import ua.lanritec.forum.adapters.SendImageAdapter;
import ua.lanritec.forum.adapters.StringSelectListener;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.ActivityHelper;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.Post;

public class EditCommentController extends ToolbarController {

    /**
     * Request code sent with the gallery chooser. onActivityResult checks it, so other results
     * never start an upload.
     */
    private static final int SELECT_PICTURE = 2;

    @BindView(R.id.tv_label_desc)
    TextView tvLabelDesc;

    @BindView(R.id.tv_value_desc)
    RichEditor tvValueDesc;

    @BindView(R.id.btn_add_attachment)
    ImageView btnAddAttachment;

    @BindView(R.id.btn_set_color)
    ImageView btnSetColor;

    @BindView(R.id.btn_set_bold)
    ImageView btnSetBold;

    @BindView(R.id.btn_set_underline)
    ImageView btnSetUnderline;

    @BindView(R.id.btn_undo)
    ImageView btnUndo;

    @BindView(R.id.holder_box)
    LinearLayout holderBox;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.form)
    View form;

    @BindView(R.id.list)
    GridView list;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @BindView(R.id.color_picker_view)
    LinearLayout colorPickerView;

    @BindView(R.id.tv_image_from_gallery)
    TextView tvImageFromGallery;

    @BindView(R.id.tv_image_web)
    EditText tvImageWeb;

    @BindView(R.id.tv_image_insert)
    TextView tvImageInsert;

    @BindView(R.id.holder_image)
    FrameLayout holderImage;

    @BindView(R.id.btn_image_paste)
    ImageView btnImagePaste;

    int[] colors;

    int screenHeight;

    /**
     * Written only by setEditorColor. ColorAdapter compares each grid entry against it to decide
     * where the checkmark goes.
     */
    int selectedColor = 0;

    long threadId;

    /**
     * Null unless the "post" argument was supplied. It selects which menu item is visible and
     * which branch postCallback takes.
     */
    Post post = null;

    @Override
    protected String getTitle() {
        return getApplicationContext().getString(R.string.title_edit_comment);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        screenHeight = getResources().getDisplayMetrics().heightPixels;

        return inflater.inflate(R.layout.controller_edit_comment, container, false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Read on every view creation, so the array always exists before ColorAdapter is attached
        // in onViewCreated.
        colors = getResources().getIntArray(R.array.color_picker);
        return super.onCreateView(inflater, container);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        this.threadId = getArgs().getLong("id");
        this.post = getArgs().getParcelable("post");

        if (post != null) {
            // Both collections are emptied first, so building the view again does not duplicate
            // labels for the same images.
            imageTags.clear();
            imageUrls.clear();
            // Jsoup is used only to count the img elements and read their src. The text swap works
            // on the raw content string. Example: "a<img src=u />b" becomes "a [image_1] b" with
            // [image_1] mapped to u.
            Document doc = org.jsoup.Jsoup.parse(post.getContent());
            String content = post.getContent();

            // every <img> of the post is replaced by an [image_N] placeholder
            org.jsoup.select.Elements images = doc.select("img");
            for (int index = 0; index < images.size(); index++) {
                Element image = images.get(index);
                imageCounter++;
                String url = image.attr("src");
                String imgLabel = "[image_" + imageCounter + "]";
                imageTags.add(imgLabel);
                imageUrls.put(imgLabel, url);
                // The lazy pattern spans from "<img" to the nearest "/>", and replaceFirst hits
                // the leftmost tag still left. So pass N replaces the N-th tag, in the same order
                // Jsoup listed them. A tag not closed by "/>" is not matched here.
                content = content.replaceFirst("\\<img.*?\\/\\>", " " + imgLabel + " ");
            }

            tvValueDesc.setHtml(content);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // These are the same list and map that imageSelectListener changes before it calls
        // notifyItemInserted.
        imageAdapter = new SendImageAdapter(getApplicationContext(), imageTags, imageUrls, htmlImageListener);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);

        list.setAdapter(new ColorAdapter(this));
        ViewCrossfader.showOnly(form, progress);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The options menu is hidden while this screen is leaving. On entry it is enabled and the
        // title is refreshed.
        setOptionsMenuHidden(!changeType.isEnter);

        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Paired with the removal in onDetach, so the app bar only moves holderBox while this view
        // is attached.
        getAppBar().addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        getAppBar().removeOnOffsetChangedListener(offsetListener);
        ActivityHelper.hideKeyboard(getActivity());
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.EDIT;
    }

    @OnClick
    void addAttachment() {
        // Opens the image chooser overlay. hideChooser and addImageFromGallery close it again.
        holderImage.setVisibility(View.VISIBLE);
    }

    @OnClick
    void setBold() {
        tvValueDesc.setBold();
    }

    @OnClick
    void setUnderline() {
        tvValueDesc.setUnderline();
    }

    @OnClick
    void restore() {
        tvValueDesc.undo();
    }

    @OnClick
    void closeController() {
        colorPickerView.setVisibility(View.GONE);
    }

    @OnClick
    void setColor() {
        colorPickerView.setVisibility(View.VISIBLE);
        ActivityHelper.hideKeyboard(getActivity());
    }

    /**
     * Called from ColorAdapter.ViewHolder.select. It applies the color, records it for the
     * checkmark, and closes the picker in one step.
     */
    public void setEditorColor(int color) {
        tvValueDesc.setTextColor(color);
        selectedColor = color;
        colorPickerView.setVisibility(View.GONE);
    }

    @OnClick
    void addImageFromGallery() {
        holderImage.setVisibility(View.GONE);
        tvValueDesc.focusEditor();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen image returns through onActivityResult under SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    @OnClick
    void addImageFromWeb() {
        ViewCrossfader.crossfade(form, progress, true);
        ImageUploadHelper.insertImageLink(getActivity(), tvImageWeb, tvValueDesc, holderImage, imageSelectListener);
        ViewCrossfader.crossfade(form, progress, false);
    }

    @OnClick
    void hideChooser() {
        holderImage.setVisibility(View.GONE);
    }

    /**
     * Incremented for every new label and restored from the saved state. Labels therefore keep
     * growing numbers within one screen.
     */
    int imageCounter = 0;
    /**
     * Label order is the strip order. New labels go to index 0, so the newest image shows first.
     */
    ArrayList<String> imageTags = new ArrayList<>();
    /**
     * Maps each label, such as [image_2], to the src URL that replaces it on save.
     */
    Map<String, String> imageUrls = new HashMap<>();

    SendImageAdapter imageAdapter;

    @BindView(R.id.image_list)
    RecyclerView imageList;


    /**
     * Taps on the image strip edit only the editor text. The label list and URL map are left as
     * they are.
     */
    ImageActionListener htmlImageListener = new ImageActionListener() {
        @Override
        public void onImageClick(final String tag) {
            String text = tvValueDesc.getHtml();
            // The tag is appended at most once. A second click leaves the text unchanged.
            if (!text.contains(tag)) {
                text = text + " " + tag + " ";
                tvValueDesc.setHtml(text);
            }
        }

        @Override
        public void onImageCancel(final String tag) {
            String text = tvValueDesc.getHtml();
            // getHtml may return null, which is why it is checked before contains.
            if (text != null && text.contains(tag)) {
                // Every occurrence of the tag is removed, not just the first.
                text = text.replace(tag, "");
                tvValueDesc.setHtml(text);
            }
        }
    };

    @OnClick
    void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Only the first clip item is used, and its text fills the web-link field.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                tvImageWeb.setText(item.getText());
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shared by the gallery upload in onActivityResult and the web-link insert. Example: with
     * imageCounter at 2, the new URL is stored as [image_3], put first in the strip, and appended
     * to the editor text.
     */
    StringSelectListener imageSelectListener = new StringSelectListener() {
        @Override
        public void onSelect(final String url) {
            imageCounter++;
            String imgLabel = "[image_" + imageCounter + "]";
            imageTags.add(0, imgLabel);
            imageUrls.put(imgLabel, url);

            imageAdapter.notifyItemInserted(0);
            tvValueDesc.focusEditor();
            // An empty editor gets only the padded label. Otherwise the label goes after the
            // current HTML, with a space on each side.
            tvValueDesc.setHtml(TextUtils.isEmpty(tvValueDesc.getHtml()) ? " " + imgLabel + " " : tvValueDesc.getHtml() + " " + imgLabel + " ");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // The picked image is uploaded for the session user's id. The helper gets the form,
            // progress and editor views, plus the listener that receives the resulting URL.
            ImageUploadHelper.uploadImage(this, data, getUserSession().getId(), form, progress, tvValueDesc, imageSelectListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.new_thread_menu, menu);

        MenuItem create = menu.findItem(R.id.create);
        MenuItem save = menu.findItem(R.id.save);

        // A missing post shows the create item. An existing one shows save, which is the item
        // handled in onOptionsItemSelected.
        if (post == null) {
            save.setVisible(false);
            create.setVisible(true);
        } else {
            save.setVisible(true);
            create.setVisible(false);
        }
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);

        outState.putString("desc", tvValueDesc.getHtml());
        outState.putStringArrayList("list", imageTags);
        // The URL map is stored as a Gson JSON string and parsed back with a TypeToken in
        // onRestoreViewState.
        outState.putString("map", new Gson().toJson(imageUrls));
        outState.putInt("extra", imageCounter);
    }

    @Override
    protected void onRestoreViewState(View view, Bundle savedViewState) {
        super.onRestoreViewState(view, savedViewState);
        tvValueDesc.setHtml(savedViewState.getString("desc"));

        imageTags.clear();
        imageTags.addAll(savedViewState.getStringArrayList("list"));
        imageCounter = savedViewState.getInt("extra");

        String json = savedViewState.getString("map");
        // With no saved JSON, the current map is kept unchanged.
        if (json != null) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = new Gson().fromJson(json, type);
            imageUrls.clear();
            imageUrls.putAll(map);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case R.id.save: {
                // Non-breaking space characters and the &nbsp; entity all become plain spaces
                // before sending.
                String text = tvValueDesc.getHtml().replace('\u00A0', ' ').replace('\u2007', ' ').
                        replace('\u202F', ' ').replaceAll("&nbsp;", " ");

                // placeholders are turned back into <img> tags
                for (int i = 0; i < imageTags.size(); i++) {
                    // Labels are checked as [image_1] up to [image_K], where K is the list size. A
                    // label with a mapped URL becomes "<img src=URL alt=image_N />", and one
                    // without a mapping is removed. The closing bracket keeps [image_1] from
                    // matching inside [image_10].
                    String imageTempName = "[image_" + (i + 1) + "]";
                    if (text.contains(imageTempName)) {
                        if (imageUrls.containsKey(imageTempName)) {
                            text = text.replace(imageTempName, "<img src=" + imageUrls.get(imageTempName) + " alt=image_" + (i + 1) + " />");
                        } else {
                            text = text.replace(imageTempName, "");
                        }
                    }
                }

                // Breaks are collapsed to single ones. Example: "a<br><br>b<br>" gives "a\n\nb\n",
                // is trimmed to "a\n\nb", collapses to "a\nb", and is sent as "a<br>b".
                String html = text.replaceAll("<br>", "\n").trim().replaceAll("[\r\n]+", "\n").replaceAll("\n", "<br>");
                // Stored so postCallback can write the sent HTML into the post once the server
                // accepts it.
                description = html;

                // Empty text shows a prompt and breaks out before the request and before the
                // default handling.
                if (TextUtils.isEmpty(html)) {
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_description, Toast.LENGTH_SHORT).show();
                    consumed = true;
                    break;
                }

                ViewCrossfader.crossfade(form, progress, true);

                // Save is visible only when post is non-null (see onCreateOptionsMenu), so post is
                // set here.
                RestClient.get().editPost(post.getPostId(),
                        html).enqueue(postCallback);
            }
            // after the request is sent the item is passed on to the default handling

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    String description = null;


    /**
     * Receives the save result. Its handlers check isAttached before touching the form, because
     * the view may be gone by the time a reply arrives.
     */
    Callback<Post> postCallback = new Callback<Post>() {
        @Override
        public void onResponse(Call<Post> call, Response<Post> response) {
            if (!isAttached()) {
                return;
            }

            if (response.isSuccessful() && response.body() != null) {

                Post body = response.body();

                // A successful HTTP reply can still carry an error message in the body. In that
                // case the form comes back and the screen stays open.
                String errorCode = body.getErrorMessage();

                if (!TextUtils.isEmpty(errorCode)) {

                    ErrorHandler.showErrorCode(getApplicationContext(), errorCode);
                    if (isAttached()) {
                        ViewCrossfader.crossfade(form, progress, false);
                    }
                } else {
                    String message;

                    if (post == null) {
                        Answers.getInstance().logCustom(new CustomEvent("New  thread"));
                        message = getResources().getString(R.string.topic_Created);
                    } else {

                        String updatedDescription = description;
                        // The in-memory post gets the exact HTML that was sent, not content read
                        // back from the server.
                        post.setContent(updatedDescription);

                        message = getResources().getString(R.string.comment_edited);
                    }

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    getRouter().popCurrentController();

                }
            } else {
                // A failed status or an empty body is reported as an API error, and the form is
                // shown again.
                ErrorHandler.showApiError(response, getActivity());
                if (isAttached()) {
                    ViewCrossfader.crossfade(form, progress, false);
                }
            }
        }

        @Override
        public void onFailure(Call<Post> call, Throwable t) {
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            if (isAttached()) {
                ViewCrossfader.crossfade(form, progress, false);
            }
        }
    };

    /**
     * The post goes under the "post" key that onViewCreated reads. No "id" is set, so threadId
     * reads as 0 from this constructor.
     */
    public EditCommentController(final Post post) {
        super(new BundleBuilder(new Bundle())
                .putParcelable("post", post)
                .getBundle());
    }

    public EditCommentController() {
        super();
    }

    /**
     * Conductor uses the args bundle to recreate the controller, and the other constructors
     * delegate to this one.
     */
    public EditCommentController(final Bundle args) {
        super(args);
    }

    /**
     * The app bar reports offsets from 0 down to minus its scroll range. Example: at offset -120,
     * holderBox moves down 120 px, so it follows the collapsing bar.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            holderBox.setTranslationY(-i);
        }
    };
}
