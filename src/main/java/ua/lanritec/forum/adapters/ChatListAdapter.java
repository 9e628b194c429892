/*
 * Lists chats in a RecyclerView, one row per ChatsResponse.ChatResult, with a single layout and
 * holder type. bind shows each chat's title, the plain text and date of its last message, and
 * hides the message counter. A tap on the row passes the chat id, companion id and title to
 * onChatClick. A tap on the avatar opens either the own profile or the companion's profile,
 * depending on whether the companion id equals currentUserId.
 */
package ua.lanritec.forum.adapters;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.ChatsResponse;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    ArrayList<ChatsResponse.ChatResult> items;
    PostActionListener callback;
    int avatarSize;
    /**
     * Four-digit years here, unlike the two-digit pattern in the chat screen.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Compared with the companion id in openUser to decide which profile a tap on the avatar
     * opens.
     */
    long currentUserId;

    public ChatListAdapter(Context context, ArrayList<ChatsResponse.ChatResult> items, long currentUserId, PostActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.currentUserId = currentUserId;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_40dip);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses this one layout, because getItemViewType is not overridden.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_notification_child_messages, parent, false);
        return new ChatHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ChatHolder is the only holder created, so this check always matches holders made by this
        // adapter.
        if (holder instanceof ChatHolder){
            ChatHolder chatHolder = (ChatHolder) holder;
            chatHolder.bind(position);
        }
    }

    class ChatHolder extends RecyclerView.ViewHolder {

        ChatsResponse.ChatResult message;

        @BindView(R.id.im_avatar) ImageView imAvatar;
        @BindView(R.id.message_count) TextView messageCount;
        @BindView(R.id.holder_avatar) FrameLayout holderAvatar;
        @BindView(R.id.tv_author) TextView tvAuthor;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.holder_author) LinearLayout holderAuthor;
        @BindView(R.id.tv_comment) TextView tvComment;

        @OnClick(R.id.row_view)
        void onRowClick(){
            // message is the item stored by the latest bind, so the callback gets the data of the
            // row as currently shown.
            callback.onChatClick(message.getChatId(), message.getCompanion().getId(), message.getTitle());
        }

        @OnClick(R.id.im_avatar)
        void openUser(){
            // When the companion is the current user, tapping the avatar opens the own profile.
            if (message.getCompanion().getId() == currentUserId){
                callback.onOwnProfileClick();
            }else {
                AuthorEntity authorEntity = new AuthorEntity();
                authorEntity.setId(message.getCompanion().getId());
                authorEntity.setPhotoUrl(message.getCompanion().getPhoto());
                authorEntity.setFormattedName(message.getCompanion().getName());
                callback.onUserClick(authorEntity);
            }
        }

        ChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            message = items.get(position);
            tvAuthor.setText(message.getTitle());
            // HTML markup is stripped so the preview shows only the plain text of the last
            // message.
            tvComment.setText(Html.fromHtml(message.getLastMessage().getText()).toString());
            // Time in seconds is scaled by 1000L, so 1,500,000,000 becomes 1,500,000,000,000 ms
            // without int overflow.
            tvDate.setText(dateFormat.format(new Date(message.getLastMessage().getTime() * 1000L)));
            // The counter is hidden on every bind, so no row shows it.
            messageCount.setVisibility(View.GONE);
            Glide.with(context)
                    .load(message.getCompanion().getPhoto())
                    .override(avatarSize, avatarSize)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                    .into(imAvatar);
        }
    }
}
