/*
 * Screen for writing a new private message to one user, with a title field and a rich-text body
 * that has bold, underline, undo, text color and image insertion. Images picked from the gallery
 * or a web link enter the body as "[image_N]" placeholders, tracked in imageTags and imageUrls.
 * They become img tags only in the text that is sent when the create menu item is tapped. The
 * request goes through RestClient, and requestCallback then either leaves the screen or brings the
 * form back. The draft, the placeholders and the counter are carried across view recreation by
 * onSaveViewState and onRestoreViewState, and an app-bar listener moves the toolbar box while the
 * view is attached.
 */
package ua.lanritec.forum.controllers.private_messages.newchat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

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
import ua.lanritec.forum.rest.model.StatusMessageResponse;
import ua.lanritec.forum.rest.request.MessageRequest;

/**
 * View fields are package-private because NewChatController_ViewBinding assigns them directly.
 */
public class NewChatController extends ToolbarController {

    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    @BindView(R.id.tv_value_name)
    EditText tvValueName;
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

    /**
     * Color last applied by applyTextColor. ColorAdapter compares each row's color with it to
     * decide which row shows the checkbox. It is 0 until a color is chosen.
     */
    int selectedColor = 0;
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
    @BindView(R.id.image_list)
    RecyclerView imageList;
    SendImageAdapter imageAdapter;
    /**
     * Placeholders, newest first, shown by imageAdapter. imageSelectListener inserts new ones at
     * index 0.
     */
    ArrayList<String> imageTags = new ArrayList<>();
    /**
     * Placeholder to image URL. onOptionsItemSelected reads it to build the img tags.
     */
    Map<String, String> imageUrls = new HashMap<>();
    /**
     * Count of placeholders created so far. The next placeholder is numbered imageCounter + 1.
     */
    int imageCounter = 0;

    int screenHeight;
    /**
     * Filled in onCreateView(LayoutInflater, ViewGroup) and read by ColorAdapter; it must be set before the
     * grid asks for its count.
     */
    int[] colors;
    /**
     * Recipient, read from the "id" argument in onViewCreated(View).
     */
    long targetUserId;

    /**
     * Grid adapter over colors. getItem and getItemId return null and 0, and each row takes its
     * color straight from colors[i].
     */
    class ColorAdapter extends BaseAdapter{

        public ColorAdapter() {
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row already carries its ViewHolder in its tag. A new row is inflated and
            // tagged once.
            if (view == null){
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_color, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }

            ViewHolder holder = (ViewHolder) view.getTag();
            // Rebinding on every call replaces the color and the checkbox state a recycled row
            // kept from another position.
            holder.bindColor(colors[i]);

            return view;

        }

        class ViewHolder {

            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.row_view)
            View row;
            @BindView(R.id.checkbox)
            ImageView checkbox;
            int color;

            /**
             * Fills img, row and checkbox and sends row_view clicks to select().
             */
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }

            private void bindColor(int color){
                this.color = color;
                img.setImageDrawable(new ColorDrawable(color));
                // Only the row whose color equals selectedColor shows the checkbox.
                if (color == selectedColor){
                    checkbox.setVisibility(View.VISIBLE);
                }else{
                    checkbox.setVisibility(View.GONE);
                }
            }

            @OnClick(R.id.row_view)
            void select(){
                applyTextColor(color);
            }
        }
    }

    /**
     * Sets the body text color, records it in selectedColor for the grid's checkbox, and closes
     * the picker.
     */
    public void applyTextColor(int color){
        tvValueDesc.setTextColor(color);
        selectedColor = color;
        colorPickerView.setVisibility(View.GONE);
        tvValueDesc.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one addImageFromGallery passes. On success, the picked image goes
        // to ImageUploadHelper along with the user id, the form and progress views, the editor and
        // imageSelectListener.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            ImageUploadHelper.uploadImage(this, data, getUserSession().getId(), form, progress, tvValueDesc, imageSelectListener);
        }
        // super receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public NewChatController() {
    }

    /**
     * The "id" written here is read back as targetUserId in onViewCreated(View).
     */
    public NewChatController(long userId) {
        super(new BundleBuilder(new Bundle())
                .putLong("id", userId)
                .getBundle());
    }

    /**
     * Conductor uses this constructor to recreate the controller from its saved arguments.
     */
    public NewChatController(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Read from resources before super.onCreateView. onViewCreated later gives the grid a
        // ColorAdapter that reads this array.
        colors = getResources().getIntArray(R.array.color_picker);
        return super.onCreateView(inflater, container);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is shared: save is hidden and create is shown, and onOptionsItemSelected
        // handles create.
        inflater.inflate(R.menu.new_thread_menu, menu);
        MenuItem itemCreate = menu.findItem(R.id.create);
        menu.findItem(R.id.save).setVisible(false);
        itemCreate.setVisible(true);
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        super.onSaveViewState(view, outState);
        // These five keys must match the ones read back in onRestoreViewState(View, Bundle).
        outState.putString("title", tvValueName.getText().toString());
        outState.putString("desc", tvValueDesc.getHtml());
        outState.putStringArrayList("list", imageTags);
        // The map is stored as a Gson JSON string and parsed back with a TypeToken on restore.
        outState.putString("map",new com.google.gson.Gson().toJson(imageUrls));
        outState.putInt("extra", imageCounter);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        // The menu is hidden while this controller is leaving. On enter it is requested again and
        // the title is refreshed.
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter){
            setHasOptionsMenu(true);
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        return inflater.inflate(R.layout.controller_new_chat, container, false);
    }

    @Override
    protected void onAttach(View view) {
        // Registered here and removed in onDetach(View). Keep the two paired so the listener is
        // not left on the app bar or added twice.
        super.onAttach(view);
        // Registered here and removed in onDetach(View). Keep the two paired so the listener is not left
        // on the app bar or added twice.
        getAppBar().addOnOffsetChangedListener(appBarOffsetListener);
    }

    @Override
    protected void onRestoreViewState(View view, Bundle savedView) {
        super.onRestoreViewState(view, savedView);
        tvValueName.setText(savedView.getString("title"));
        tvValueDesc.setHtml(savedView.getString("desc"));
        imageTags.clear();
        // The list is cleared and refilled in place, so it stays the same object that
        // onViewCreated gave to SendImageAdapter.
        imageTags.addAll(savedView.getStringArrayList("list"));
        imageCounter = savedView.getInt("extra");

        String imageUrlsJson = savedView.getString("map");
        // The map is replaced only when a JSON string was saved. Otherwise the current entries
        // stay.
        if (imageUrlsJson != null){
            Map<String, String> map = new com.google.gson.Gson().fromJson(imageUrlsJson, new com.google.gson.reflect.TypeToken<Map<String, String>>(){}.getType());
            imageUrls.clear();
            imageUrls.putAll(map);
        }
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        getAppBar().removeOnOffsetChangedListener(appBarOffsetListener);
        // The keyboard is hidden whenever the view detaches.
        ActivityHelper.hideKeyboard(getActivity());
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Bundle.getLong gives 0 when no "id" was passed, as with the no-argument constructor.
        targetUserId = getArgs().getLong("id");
        list.setAdapter(new ColorAdapter());
        ViewCrossfader.showOnly(form, progress);
        // The editor loads this asset stylesheet for its content.
        tvValueDesc.loadCSS("file:///android_asset/img_small.css");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter gets the same imageTags and imageUrls objects, not copies made here, plus
        // htmlImageListener for its actions.
        imageAdapter = new SendImageAdapter(getApplicationContext(), imageTags, imageUrls, htmlImageListener);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);
    }

    /**
     * Used by SendImageAdapter. onImageClick appends the placeholder, padded with spaces, only if
     * the body lacks it. onImageCancel removes every occurrence from the body but leaves imageTags
     * and imageUrls unchanged.
     */
    ImageActionListener htmlImageListener = new ImageActionListener() {
        @Override
        public void onImageClick(String tag) {
            String html = tvValueDesc.getHtml();
            if (!html.contains(tag)) {
                html += " " + tag + " ";
                tvValueDesc.setHtml(html);
            }
        }

        @Override
        public void onImageCancel(String tag) {
            String html = tvValueDesc.getHtml();
            if (html != null) {
                if (html.contains(tag)) {
                    html = html.replace(tag, "");
                    tvValueDesc.setHtml(html);
                }
            }
        }
    };

    /**
     * Result of the create request. Nothing is touched unless isAttached() is true. Status 1 means created:
     * the event is logged, a toast is shown and NewChatController.this.getRouter().popCurrentController() is called. Every
     * other outcome brings the form back and shows a toast. That toast is the server's first
     * message, a maintenance error for an empty body, or a network error for an unsuccessful
     * response.
     */
    Callback<StatusMessageResponse> requestCallback = new Callback<StatusMessageResponse>() {
        @Override
        public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
            if (isAttached()) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            Answers.getInstance().logCustom(new CustomEvent("New chat")
                                    .putCustomAttribute("sender_id", String.valueOf(getUserSession().getId()))
                                    .putCustomAttribute("target_id", String.valueOf(targetUserId)));
                            Toast.makeText(getApplicationContext(), R.string.message_created, Toast.LENGTH_SHORT).show();
                            NewChatController.this.getRouter().popCurrentController();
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
            // The error helper is called before the isAttached() check and is given isAttached() itself.
            ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
            if (isAttached()) {
                ViewCrossfader.crossfade(form, progress, false);
            }
        }
    };

    /**
     * AppBarLayout reports 0 when fully expanded and a negative offset as it scrolls up. An offset
     * of -56 gives holderBox a translationY of 56, so it moves down by the distance the bar has
     * scrolled.
     */
    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            holderBox.setTranslationY(-i);
        }
    };

    @Override
    protected String getTitle() {
        return getApplicationContext().getString(R.string.title_new_message);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.EDIT;
    }

    /**
     * The cancel button and a tap on the picker view itself both close it without changing
     * selectedColor.
     */
    @OnClick({R.id.btn_cancel, R.id.color_picker_view})
    void closeController(){
        colorPickerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_set_bold})
    void setBold(){
        tvValueDesc.setBold();
    }
    @OnClick(R.id.btn_undo)
    void restore() {
        tvValueDesc.undo();
    }

    /**
     * Shows the image source chooser. hideChooser and addImageFromGallery hide it again.
     */
    @OnClick({R.id.btn_add_attachment})
    void addAttachment(){
        holderImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_set_color})
    void setColor(){
        colorPickerView.setVisibility(View.VISIBLE);
        // The keyboard is hidden when the color picker opens.
        ActivityHelper.hideKeyboard(getActivity());
    }

    @OnClick(R.id.btn_set_underline)
    void setUnderline(){
        tvValueDesc.setUnderline();
    }

    @OnClick(R.id.tv_image_from_gallery)
    void addImageFromGallery(){
        holderImage.setVisibility(View.GONE);
        tvValueDesc.focusEditor();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 must match the check in onActivityResult, or the picked image is ignored.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    @OnClick({R.id.tv_image_insert})
    void addImageFromWeb(){
        // Progress shows only while insertImageLink runs. The form comes back as soon as that call
        // returns.
        ViewCrossfader.crossfade(form, progress, true);
        ImageUploadHelper.insertImageLink(getActivity(), tvImageWeb, tvValueDesc, holderImage, imageSelectListener);
        ViewCrossfader.crossfade(form, progress, false);
    }

    /**
     * Called with the URL of each added image. For example, with imageCounter at 2 the next image
     * becomes "[image_3]". It goes to the front of imageTags and into the text with a space on
     * each side.
     */
    StringSelectListener imageSelectListener = new StringSelectListener() {
        @Override
        public void onSelect(String url) {
            imageCounter++;
            String alias = "[image_" + imageCounter + "]";
            imageTags.add(0, alias);
            imageUrls.put(alias, url);
            // Position 0 matches the insert at the front of imageTags.
            imageAdapter.notifyItemInserted(0);

            tvValueDesc.focusEditor();
            tvValueDesc.setHtml(TextUtils.isEmpty(tvValueDesc.getHtml()) ? " " + alias + " " : tvValueDesc.getHtml() + " " + alias + " ");
        }
    };

    @OnClick({R.id.btn_image_paste})
    void pasteFromClipboard(){
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only plain-text clips are accepted. The first item's text goes into the web-image field,
        // and an empty clipboard or a non-text clip gives its own toast.
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                tvImageWeb.setText(item.getText());
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.holder_image)
    void hideChooser(){
        holderImage.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = false;
        switch (item.getItemId()) {
            case R.id.create:
                // The title is trimmed. getHtml may give null for an empty editor, and null
                // becomes "".
                String topicTitle = tvValueName.getText().toString().trim();
                String topicDescription = tvValueDesc.getHtml();
                if (topicDescription == null) topicDescription = "";

                // Non-breaking, figure and narrow no-break spaces, plus the &nbsp; entity, become
                // plain spaces before the text is checked and sent.
                topicDescription = topicDescription.replace('\u00A0', ' ')
                        .replace('\u2007', ' ')
                        .replace('\u202F', ' ')
                        .replaceAll("&nbsp;", " ");

                // replace image placeholders with img tags, dropping those without a url
                for (int i = 0; i < imageTags.size(); i++) {
                    // Placeholders are numbered 1 to imageTags.size(). With two tags, "[image_1]"
                    // mapped to u becomes "<img src=u alt=image_1 />", and "[image_2]" with no URL
                    // is removed from the text.
                    String alias = "[image_" + (i + 1) + "]";
                    if (topicDescription.contains(alias)) {
                        if (imageUrls.containsKey(alias)) {
                            topicDescription = topicDescription.replace(alias, "<img src=" + imageUrls.get(alias) + " alt=image_" + (i + 1) + " />");
                        }else{
                            topicDescription = topicDescription.replace(alias, "");
                        }
                    }
                }

                // cut multiple new line character sequences
                topicDescription = topicDescription.replaceAll("<br>", "\n").trim().replaceAll("[\r\n]+", "\n").replaceAll("\n", "<br>");

                // The title is checked before the body. Either failure shows only a toast, sends
                // nothing, and still counts the item as processed.
                if (topicTitle.isEmpty()){
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_title, Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(topicDescription)){
                    Toast.makeText(getApplicationContext(), R.string.promt_topic_description, Toast.LENGTH_SHORT).show();
                }else{
                    // Progress stays up until requestCallback either pops this controller or
                    // brings the form back.
                    ViewCrossfader.crossfade(form, progress, true);
                    MessageRequest request = new MessageRequest(getUserSession().getId(), targetUserId, topicTitle,
                            topicDescription, 0L);
                    RestClient.get().createNewMessage(request)
                            .enqueue(requestCallback);
                }
                processed = true;
                break;
        }
        // Menu items other than create fall through to super.
        return processed || super.onOptionsItemSelected(item);
    }
}
