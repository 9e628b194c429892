/*
 * Shows the messages of one chat in a RecyclerView, using one of two row layouts per message.
 * getItemViewType compares each item's companion id with the current user's id. Type 0 inflates
 * the "me" layout with MyHolder, and any other type inflates the companion layout with ChatHolder.
 * onBindViewHolder dispatches on the holder class, and each holder's bind stores its message so
 * the later tap and long-press handlers read from it. Taps are reported to the PostActionListener,
 * and a long press copies the message as plain text to the clipboard.
 */
package ua.lanritec.forum.adapters;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.text.TextUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ChatsResponse;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored, not copied, so item count and positions follow whatever that
     * list holds.
     */
    ArrayList<ChatsResponse.ChatResult> messages;
    PostActionListener listener;
    int avatarSize;
    AuthorResponse currentUser;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");

    public ChatAdapter(Context context, ArrayList<ChatsResponse.ChatResult> messages, AuthorResponse currentUser, PostActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        this.currentUser = currentUser;
        // Avatar pixel size is read once here and used for Glide's override in both holder types.
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_40dip);
    }

    // 0: message written by the current user, 1: message written by the companion
    @Override
    public int getItemViewType(int position) {
        // The check is on the companion id, so a message counts as the current user's only when
        // its companion id equals currentUser's id.
        return messages.get(position).getCompanion().getId()==currentUser.getId() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        // Only type 0 gets the own-message layout, and every other value falls through to the
        // companion layout.
        if (viewType==0){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_message_me, parent, false);
            viewHolder = new MyHolder(v);
        }else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_chat_message_companion, parent, false);
            viewHolder = new ChatHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so any holder that is not a ChatHolder is cast to MyHolder.
        if (holder instanceof ChatHolder){
            ChatHolder chatHolder = (ChatHolder) holder;
            chatHolder.bind(position);
        }else {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.bind(position);
        }
    }

    class ChatHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by openUser and copyContent, so those handlers act on the row's
         * current item after recycling.
         */
        ChatsResponse.ChatResult message;

        @BindView(R.id.im_avatar) ImageView imAvatar;
        @BindView(R.id.tv_username) TextView tvUsername;
        @BindView(R.id.tv_text) RichEditor tvText;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.holder_content) FrameLayout holderContent;

        @OnClick({R.id.im_avatar, R.id.tv_username})
        void openUser(){
            // The profile to open is built from the companion's id, photo and name rather than
            // fetched.
            AuthorEntity authorEntity = new AuthorEntity();
            authorEntity.setId(message.getCompanion().getId());
            authorEntity.setPhotoUrl(message.getCompanion().getPhoto());
            authorEntity.setFormattedName(message.getCompanion().getName());

            listener.onUserClick(authorEntity);
        }

        ChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Styling is applied once per holder because it is the same for every companion row,
            // and bind does not reset it.
            tvText.loadCSS("file:///android_asset/img_70.css");
            tvText.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tvText.setTextBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tvText.setEditorFontColor(ContextCompat.getColor(context, R.color.texT_primary));
        }

        void bind(int position) {
            message = messages.get(position);
            // A null name clears the text so a recycled row does not keep the previous companion's
            // name, and only a non-null name is parsed as HTML.
            if (message.getCompanion().getName() == null) {
                tvUsername.setText(null);
            } else {
                tvUsername.setText(Html.fromHtml(message.getCompanion().getName()));
            }
            tvText.setHtml(message.getLastMessage().getText());
            // getTime is treated as seconds and scaled to milliseconds in long arithmetic, so
            // 1,500,000,000 seconds becomes 1,500,000,000,000 ms, a value beyond the int range.
            tvDate.setText(dateFormat.format(new Date(message.getLastMessage().getTime() * 1000L)));
            Glide.with(context)
                    .load(message.getCompanion().getPhoto())
                    .override(avatarSize, avatarSize)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                    .into(imAvatar);
        }

        @OnLongClick(R.id.tv_text)
        boolean copyContent(){
            // The message HTML is converted to plain text and put on the clipboard under the label
            // "post", and returning true marks the long press as consumed.
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    ClipData.newPlainText("post", Html.fromHtml(message.getLastMessage().getText()).toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.comment_saved_to_clipboard, Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ChatsResponse.ChatResult message;

        @BindView(R.id.im_avatar) ImageView imAvatar;
        @BindView(R.id.tv_username) TextView tvUsername;
        @BindView(R.id.tv_text) RichEditor tvText;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.holder_content) FrameLayout holderContent;

        @OnClick({R.id.im_avatar, R.id.tv_username})
        void openUser(){
            // Tapping this row's avatar or name opens the own profile.
            listener.onOwnProfileClick();
        }

        MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvText.loadCSS("file:///android_asset/img_70.css");
            // The own label is fixed at creation, and bind never changes it.
            tvUsername.setText("Я");
            // Own rows use the primary colour as background with white text, unlike the white
            // background of companion rows.
            tvText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvText.setTextBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tvText.setEditorFontColor(ContextCompat.getColor(context, R.color.white));
        }

        void bind(int position) {
            message = messages.get(position);
            tvText.setHtml(message.getLastMessage().getText());
            tvDate.setText(dateFormat.format(new Date(message.getLastMessage().getTime() * 1000L)));
            // The avatar comes from the item's companion photo, the same source the companion rows
            // use.
            Glide.with(context)
                    .load(message.getCompanion().getPhoto())
                    .override(avatarSize, avatarSize)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                    .into(imAvatar);
        }

        @OnLongClick(R.id.tv_text)
        boolean copyContent(){
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    ClipData.newPlainText("post", Html.fromHtml(message.getLastMessage().getText()).toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.comment_saved_to_clipboard, Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
