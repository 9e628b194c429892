/*
 * Form for writing a new forum topic or editing one, chosen by the presence of a "post" argument.
 * In edit mode the first post's <img> elements become [image_N] placeholders in the editor, with
 * their URLs kept in imageUrlsByTag and their tags in imageTags. Images added from the gallery or
 * the web get fresh placeholders through imageInsertListener. On create or save the placeholders
 * are turned back into <img> tags and line breaks are normalized. The body is then sent through
 * RestClient, and topicCallback handles the reply. Form text, the tag list, the URL map and the
 * counter are kept across view-state save and restore.
 */
package ua.lanritec.forum.controllers.newthread;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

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
import ua.lanritec.forum.rest.model.TopicEntity;

public class NewThreadController extends ToolbarController {

    @BindView(R.id.layout_form) View form;
    @BindView(R.id.layout_progress) View progress;
    @BindView(R.id.holderEditor) FrameLayout holderEditor;
    @BindView(R.id.holderImage)  FrameLayout holderImage;
    @BindView(R.id.label_title)  TextView tvLabelName;
    @BindView(R.id.value_title)  EditText tvValueName;
    @BindView(R.id.label_desc)   TextView tvLabelDesc;
    @BindView(R.id.value_desc)   RichEditor tvValueDesc;
    @BindView(R.id.label_tag)    TextView tvLabelTag;
    @BindView(R.id.value_tag)    EditText tvValueTag;
    @BindView(R.id.list)        GridView list;
    @BindView(R.id.btnToolCancel)  TextView btnCancel;
    @BindView(R.id.image_insert)  TextView tvImageInsert;
    @BindView(R.id.image_from_gallery)  TextView tvImageFromGallery;
    @BindView(R.id.image_from_web)      EditText tvImageWeb;
    @BindView(R.id.btnSetBold)      ImageView btnSetBold;
    @BindView(R.id.btnSetUnderline)      ImageView btnSetUnderline;
    @BindView(R.id.btnSetColor)      ImageView btnSetColor;
    @BindView(R.id.colorPickerView)      LinearLayout colorPickerView;
    @BindView(R.id.btnAddAttachment)      ImageView btnAddAttachment;
    @BindView(R.id.btnImagePaste)      ImageView btnImagePaste;
    @BindView(R.id.imageList)           RecyclerView imageList;
    @BindView(R.id.holderBox)           LinearLayout holderBox;
    @BindView(R.id.btnUndo)           ImageView btnUndo;

    SendImageAdapter imageAdapter;
    /**
     * Loaded from resources in onCreateView; ColorAdapter reads its length and entries.
     */
    int[] colorPalette;
    /**
     * Updated only by applyTextColor; ColorAdapter compares each swatch with it to place the
     * checkbox.
     */
    int selectedColor = 0;
    int screenHeight;

    /**
     * When null the screen is in create mode. This decides which menu item shows, which request is
     * sent, and what the callback does on success.
     */
    TopicEntity editingPost = null;

    /**
     * Placeholder strings shown as thumbnails. The list is handed to SendImageAdapter in
     * onViewCreated, and inserts here are followed by a notify on imageAdapter.
     */
    ArrayList<String> imageTags = new ArrayList<>();
    /**
     * Maps each placeholder to its image URL. On send, a placeholder missing from this map is
     * deleted from the body instead of becoming an <img>.
     */
    Map<String, String> imageUrlsByTag = new HashMap<>();
    /**
     * Last number used in an [image_N] tag. It is only ever incremented, so new tags continue the
     * numbering.
     */
    int imageCounter = 0;

    /**
     * Taken from the "id" argument in onViewCreated and used only by the create request.
     */
    long forumId;

    @Override
    protected String getTitle() {
        return getApplicationContext().getString(R.string.navigation_new_topic);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.EDIT;
    }

    public NewThreadController() {}

    public NewThreadController(Bundle args) {
        super(args);
    }

    /**
     * The page id stored under "id" becomes forumId in onViewCreated.
     */
    public NewThreadController(ArrayList<TopicEntity> posts, long pageId) {
        super(
                new BundleBuilder(new Bundle())
                        .putParcelableList("list", posts)
                        .putLong("id", pageId)
                        .getBundle()
        );
    }

    /**
     * The "post" argument puts the screen in edit mode.
     */
    public NewThreadController(TopicEntity posts) {
        super(
                new BundleBuilder(new Bundle())
                        .putParcelable("post", posts)
                        .getBundle()
        );
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // ColorAdapter reads the palette, so it must be loaded before the grid adapter is
        // installed in onViewCreated.
        colorPalette = getResources().getIntArray(R.array.color_picker);
        return super.onCreateView(inflater, container);
    }

    /**
     * Sends the color to the editor, remembers it so the picker marks that swatch, and closes the
     * picker.
     */
    public void applyTextColor(int color) {
        tvValueDesc.setTextColor(color);
        selectedColor = color;
        colorPickerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the chooser started in addImageFromGallery. The uploaded image's
        // URL comes back through imageInsertListener, which adds its placeholder.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
            ImageUploadHelper.uploadImage(this, data, getUserSession().getId(), form, progress, tvValueDesc, imageInsertListener);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.new_thread_menu, menu);

        MenuItem create = menu.findItem(R.id.create);
        MenuItem save = menu.findItem(R.id.save);

        // Only one of the two actions is offered: create for a new topic, save when editingPost is
        // set.
        if (editingPost == null) {
            save.setVisible(false);
            create.setVisible(true);
        } else {
            save.setVisible(true);
            create.setVisible(false);
        }
    }

    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        super.onSaveViewState(view, outState);
        outState.putString("title", tvValueName.getText().toString());
        outState.putString("desc", tvValueDesc.getHtml());
        outState.putString("tags", tvValueTag.getText().toString());
        outState.putStringArrayList("list", imageTags);
        // Bundle has no put for a Map<String,String>, so the map is stored as Gson JSON and parsed
        // back with a TypeToken in onRestoreViewState. The keys here must match the ones read
        // there.
        outState.putString("map", new Gson().toJson(imageUrlsByTag));
        outState.putInt("extra", imageCounter);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The menu is hidden while this screen leaves and is turned back on with a fresh title
        // when it enters.
        setOptionsMenuHidden(!changeType.isEnter);

        if (changeType.isEnter) {
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    /**
     * Body of the last request. After a successful edit, topicCallback copies it into editingPost.
     */
    String htmlContent = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create:
                String title = tvValueName.getText().toString().trim();
                String tagString = tvValueTag.getText().toString();
                String rawHtmlDescription = tvValueDesc.getHtml();
                // A null body is treated as empty, which then fails the description check below.
                if (rawHtmlDescription == null) rawHtmlDescription = "";

                // The three non-breaking space characters and the &nbsp; entity all become plain
                // spaces before placeholders are matched.
                rawHtmlDescription = rawHtmlDescription
                        .replace('\u00A0', ' ')
                        .replace('\u2007', ' ')
                        .replace('\u202F', ' ')
                        .replaceAll("&nbsp;", " ");

                // Placeholders numbered 1 to imageTags.size() are checked. Example: two tags and a
                // body "a [image_2] b" with [image_2] mapped to u gives "a <img src=u alt=image_2
                // /> b"; [image_1] is not in the text, so it is skipped.
                for (int i = 0; i < imageTags.size(); i++) {
                    String tag = "[image_" + (i + 1) + "]";

                    if (rawHtmlDescription.contains(tag)) {
                        if (imageUrlsByTag.containsKey(tag)) {
                            rawHtmlDescription = rawHtmlDescription.replace(tag, "<img src=" + imageUrlsByTag.get(tag) + " alt=image_" + (i+1) + " />");
                        } else {
                            rawHtmlDescription = rawHtmlDescription.replace(tag, "");
                        }
                    }
                }

                // Example: "a<br>\r\n\nb" becomes "a\n\r\n\nb", then "a\nb" once runs of breaks
                // collapse and the ends are trimmed, and finally "a<br>b".
                rawHtmlDescription = rawHtmlDescription.replaceAll("<br>", "\n");
                rawHtmlDescription = rawHtmlDescription.trim().replaceAll("[\r\n]+", "\n");
                rawHtmlDescription = rawHtmlDescription.replaceAll("\n", "<br>");

                htmlContent = rawHtmlDescription;

                // All spaces are removed from the tags, so "x, y" is sent as "x,y".
                String tag = tagString.replaceAll(" ", "");

                // Both checks run on the finished body, so a body made only of line breaks trims
                // to empty and is rejected.
                if (title.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_title, Toast.LENGTH_SHORT).show();
                    return true;
                } else if (TextUtils.isEmpty(rawHtmlDescription)) {
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_description, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // The form stays behind the progress view until topicCallback crossfades back
                    // on an error or pops the screen on success.
                    ViewCrossfader.crossfade(form, progress, true);
                    RestClient.get().createTopic(
                            forumId,
                            getUserSession().getId(),
                            title,
                            rawHtmlDescription,
                            tag
                    ).enqueue(topicCallback);
                }
                return true;

            case R.id.save:
                // Builds the body exactly as create does. The difference is the request: editTopic
                // takes the topic and forum ids from editingPost, not forumId.
                title = tvValueName.getText().toString().trim();
                tagString = tvValueTag.getText().toString();
                rawHtmlDescription = tvValueDesc.getHtml();
                if (rawHtmlDescription == null) rawHtmlDescription = "";

                rawHtmlDescription = rawHtmlDescription
                        .replace('\u00A0', ' ')
                        .replace('\u2007', ' ')
                        .replace('\u202F', ' ')
                        .replaceAll("&nbsp;", " ");

                for (int i = 0; i < imageTags.size(); i++) {
                    String imageTag = "[image_" + (i + 1) + "]";

                    if (rawHtmlDescription.contains(imageTag)) {
                        if (imageUrlsByTag.containsKey(imageTag)) {
                            rawHtmlDescription = rawHtmlDescription.replace(imageTag, "<img src=" + imageUrlsByTag.get(imageTag) + " alt=image_" + (i+1) + " />");
                        } else {
                            rawHtmlDescription = rawHtmlDescription.replace(imageTag, "");
                        }
                    }
                }

                rawHtmlDescription = rawHtmlDescription.replaceAll("<br>", "\n");
                rawHtmlDescription = rawHtmlDescription.trim().replaceAll("[\r\n]+", "\n");
                rawHtmlDescription = rawHtmlDescription.replaceAll("\n", "<br>");

                htmlContent = rawHtmlDescription;

                tag = tagString.replaceAll(" ", "");

                if (title.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_title, Toast.LENGTH_SHORT).show();
                    return true;
                } else if (TextUtils.isEmpty(rawHtmlDescription)) {
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_description, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    ViewCrossfader.crossfade(form, progress, true);
                    // editingPost is set here, because the save item is visible only in edit mode.
                    RestClient.get().editTopic(
                            editingPost.getTopicId(),
                            editingPost.getForum().getForumId(),
                            getUserSession().getId(),
                            title,
                            rawHtmlDescription,
                            tag
                    ).enqueue(topicCallback);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btnAddAttachment)
    void addAttachment() {
        // Opens the panel for choosing an image source.
        holderImage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_from_gallery)
    void addImageFromGallery() {
        holderImage.setVisibility(View.GONE);
        tvValueDesc.focusEditor();

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Result code 2 is what onActivityResult checks for before it uploads the picked image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    @OnClick(R.id.image_from_web)
    void addImageFromWeb() {
        ViewCrossfader.crossfade(form, progress, true);

        // The helper gets the web URL field, the editor and the panel, and reports the inserted
        // URL through imageInsertListener.
        ImageUploadHelper.insertImageLink(
                getActivity(),
                tvImageWeb, tvValueDesc, holderImage,
                imageInsertListener
        );

        ViewCrossfader.crossfade(form, progress, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;

        return inflater.inflate(R.layout.controller_new_thread, container, false);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Registered on every attach and removed in onDetach, so holderBox follows the app bar
        // only while this screen is attached.
        getAppBar().addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onRestoreViewState(@NonNull View view, @NonNull Bundle savedViewState) {
        super.onRestoreViewState(view, savedViewState);

        // Reads the keys written in onSaveViewState. "list" must be present, because addAll throws
        // on a null collection.
        tvValueName.setText(savedViewState.getString("title"));
        tvValueDesc.setHtml(savedViewState.getString("desc"));
        tvValueTag.setText(savedViewState.getString("tags"));
        imageTags.clear();
        imageTags.addAll(savedViewState.getStringArrayList("list"));
        imageCounter = savedViewState.getInt("extra");
        String json = savedViewState.getString("map");

        // The URL map is replaced only when JSON was saved; otherwise the current entries stay.
        if (json != null) {

            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> map = new Gson().fromJson(json, type);

            imageUrlsByTag.clear();
            imageUrlsByTag.putAll(map);

        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);
        getAppBar().removeOnOffsetChangedListener(offsetListener);
        // The keyboard is hidden whenever the screen leaves.
        ActivityHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.btnSetColor)
    void setColor() {
        colorPickerView.setVisibility(View.VISIBLE);
        ActivityHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.btnBoxClose)
    void closeController() {
        colorPickerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSetBold)
    void setBold() {
        tvValueDesc.setBold();
    }

    @OnClick(R.id.btnUndo)
    void restore() {
        tvValueDesc.undo();
    }

    @OnClick(R.id.btnSetUnderline)
    void setUnderline() {
        tvValueDesc.setUnderline();
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        // getLong returns 0 when "id" is absent, as with the single-post constructor. That screen
        // saves with the forum id from editingPost, so forumId goes unused there.
        forumId = getArgs().getLong("id");
        editingPost = getArgs().getParcelable("post");

        if (editingPost != null) {
            tvValueName.setText(editingPost.getTitle());

            String tags = "";
            boolean failed = false;

            // Only the first tag is written without a leading separator, so ["a","b"] becomes "a,
            // b".
            for (String gparIndex : editingPost.getTags()) {
                if (failed) tags += ", ";
                failed = true;
                tags += gparIndex;
            }

            tvValueTag.setText(tags);

            imageTags.clear();
            imageUrlsByTag.clear();
            // Jsoup supplies the img elements and their src values in document order. Meanwhile
            // replaceFirst on the raw HTML swaps the first remaining self-closed <img .../> for
            // the next placeholder, so the Nth src lines up with the Nth placeholder.
            Document doc = Jsoup.parse(editingPost.getFirstPost().getContent());
            String sourceCode = editingPost.getFirstPost().getContent();
            Elements images = doc.select("img");
            // Each embedded image is replaced by an [image_N] placeholder
            for (int i = 0; i < images.size(); i++) {
                Element image = images.get(i);
                imageCounter++;
                String url = image.attr("src");
                String imageTag = "[image_" + imageCounter + "]";
                imageTags.add(imageTag);
                imageUrlsByTag.put(imageTag, url);
                // Example: two images give " [image_1] " and " [image_2] " in the text, with both
                // src URLs stored in the map under those keys.
                String replacedString = " " + imageTag + " ";
                sourceCode = sourceCode.replaceFirst("\\<img.*?\\/\\>", replacedString);
            }

            tvValueDesc.setHtml(sourceCode);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter gets the same tag list and URL map, plus imageTagListener for taps and
        // cancels on thumbnails.
        imageAdapter = new SendImageAdapter(getApplicationContext(), imageTags, imageUrlsByTag, imageTagListener);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);

        ColorAdapter adapter = new ColorAdapter(this);
        list.setAdapter(adapter);
        ViewCrossfader.showOnly(form, progress);
    }

    @OnClick(R.id.btnImagePaste)
    void pasteFromClipboard() {
        // Only the first item of a plain-text clip is used. It fills the web-image URL field and
        // is not inserted yet.
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard.hasPrimaryClip()) {

            ClipDescription description = clipboard.getPrimaryClipDescription();

            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                tvImageWeb.setText(item.getText());
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.image_insert)
    void hideChooser() {
        holderImage.setVisibility(View.GONE);
    }

    /**
     * A tap on a thumbnail appends its placeholder only if the body does not already contain it. A
     * cancel removes every occurrence from the body but leaves the tag list and the URL map as
     * they were.
     */
    ImageActionListener imageTagListener = new ImageActionListener() {

        @Override
        public void onImageClick(String tag) {
            String currentHtml = tvValueDesc.getHtml();

            if (!currentHtml.contains(tag)) {
                String newHtml = currentHtml + " " + tag + " ";
                tvValueDesc.setHtml(newHtml);
            }
        }

        @Override
        public void onImageCancel(String tag) {
            String currentHtml = tvValueDesc.getHtml();

            if (currentHtml != null && currentHtml.contains(tag)) {
                String newHtml = currentHtml.replace(tag, "");
                tvValueDesc.setHtml(newHtml);
            }
        }

    };

    /**
     * Each new image gets the next number and goes to the front of the list, so thumbnails run
     * newest first, matching notifyItemInserted(0). Example: with the counter at 2, [image_3] is
     * added at index 0 and " [image_3] " is appended to the body.
     */
    StringSelectListener imageInsertListener = new StringSelectListener() {

        @Override
        public void onSelect(String url) {
            imageCounter++;
            String tag = "[image_" + imageCounter + "]";
            imageTags.add(0, tag);
            imageUrlsByTag.put(tag, url);
            imageAdapter.notifyItemInserted(0);
            tvValueDesc.focusEditor();
            tvValueDesc.setHtml(TextUtils.isEmpty(tvValueDesc.getHtml()) ? " " + tag + " " : tvValueDesc.getHtml() + " " + tag + " ");
        }

    };

    Callback<TopicEntity> topicCallback = new Callback<TopicEntity>() {
        @Override
        public void onResponse(Call<TopicEntity> call, Response<TopicEntity> response) {
            // A reply that arrives after the screen has detached is ignored.
            if (isAttached()) {
                if (response.isSuccessful() && response.body() != null) {
                    String error = response.body().getErrorMessage();

                    // A successful response can still carry a server error message. In that case
                    // the screen stays and the form is shown again.
                    if (!TextUtils.isEmpty(error)) {
                        // A server error code maps to a string resource, e.g. "Flood" to
                        // error_flood.
                        ErrorHandler.showErrorCode(getApplicationContext(), error);

                        if (isAttached()) {
                            ViewCrossfader.crossfade(form, progress, false);
                        }
                    } else {
                        String toastMessage;
                        if (editingPost == null) {
                            Answers.getInstance().logCustom(new CustomEvent("New  thread"));
                            toastMessage = getResources().getString(R.string.topic_Created);
                        } else {
                            // editingPost takes the title and the sent body, and its tags come
                            // from the field split on commas with empty pieces dropped.
                            String topicTitle = tvValueName.getText().toString();
                            String topicTags = tvValueTag.getText().toString();
                            String topicContent = htmlContent;

                            editingPost.setTitle(topicTitle);
                            editingPost.getFirstPost().setContent(topicContent);
                            ArrayList<String> tagList = new ArrayList<String>();
                            for (String tag : topicTags.split(",")) {
                                if (!TextUtils.isEmpty(tag)) {
                                    tagList.add(tag);
                                }
                            }
                            editingPost.setTags(tagList);
                            toastMessage =  getResources().getString(R.string.topic_edited);
                            Answers.getInstance().logCustom(new CustomEvent("Thread edit").putCustomAttribute("Title", topicTitle));
                        }

                        Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
                        // On success the screen closes, returning to the previous controller.
                        getRouter().popCurrentController();
                    }
                } else {
                    // This handles a non-2xx status or an empty body.
                    ErrorHandler.showApiError(response, getActivity());

                    if (isAttached()) {
                        ViewCrossfader.crossfade(form, progress, false);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TopicEntity> call, Throwable t) {
            // Attachment state is passed along, and the form is restored only if the view still
            // exists.
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());

            if (isAttached()) {
                ViewCrossfader.crossfade(form, progress, false);
            }
        }
    };

    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The app bar offset is 0 when fully expanded and negative as it collapses, so
            // holderBox moves down by the same amount the bar scrolled up.
            holderBox.setTranslationY(-offset);
        }
    };

}
