/*
 * Lists a forum's contents in a RecyclerView: topic rows, subforum rows and spacer rows, chosen by
 * each entry's type. A topic row shows the title, a post count, the last post's author with a
 * round avatar, a text preview and tags. Its clicks go to the ForumItemListener as a thread,
 * subforum or user. A forum row reports its Forum on click. The items list is passed in by the
 * caller.
 */
package ua.lanritec.forum.adapters;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.Forum;
import ua.lanritec.forum.rest.model.TopicEntity;

public class ForumItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list passed by the caller, not a copy; getItemCount and each bind read it at call time.
     */
    ArrayList<TopicEntity> items;
    ForumItemListener listener;
    /**
     * Avatar edge length in pixels, read once from a dimension resource; Glide scales every avatar
     * to this square.
     */
    int avatarSize;

    public ForumItemsAdapter(Context context, ArrayList<TopicEntity> items, ForumItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        avatarSize = context.getResources()
                .getDimensionPixelSize(R.dimen.avatar_16_dip);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // 1 is a topic row, 0 a forum row, anything else a spacer
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_category_topic, parent, false);
            holder = new ForumItemsAdapter.TopicHolder(view);
        } else if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_category_forum, parent, false);
            holder = new ForumItemsAdapter.ForumHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_space, parent, false);
            holder = new ForumItemsAdapter.SpaceHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer rows are not bound, since they show nothing that depends on the entry.
        if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).bind(position);
        } else if (holder instanceof ForumHolder) {
            ((ForumHolder) holder).bind(position);
        }
    }

    class TopicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_view)
        RelativeLayout rowView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.im_avatar)
        ImageView imAvatar;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_topic_count)
        TextView tvTopicCount;

        @BindView(R.id.tv_last_topic)
        TextView tvLastTopic;

        @BindView(R.id.tv_divider)
        View divider;

        @BindView(R.id.holder_tags)
        LinearLayout holderTags;

        /**
         * The entry from the last bind, used by the click handlers.
         */
        TopicEntity item;

        TopicHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            // Later lines call getLastPost().getAuthor() on this entry, so each topic entry needs
            // a last post with an author.
            item = items.get(position);

            // no divider on the last row or when the next row is a topic as well
            if(position >= items.size() -1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                if(ForumItemsAdapter.this.getItemViewType(position + 1) == ItemType.TOPIC.getValue()) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            tvTitle.setText(item.getTitle());
            // getPosts picks the plural form and also fills the number into it. For example, 1 and
            // 5 pick different forms of the topics plural.
            tvTopicCount.setText(context.getResources().getQuantityString(R.plurals.topics, item.getPosts(), item.getPosts()));

            // The author name is formatted text, so it is rendered with its markup.
            tvUsername.setText(Html.fromHtml(item.getLastPost().getAuthor().getFormattedName()));

            String lastTopic = item.getLastPost().getContent();
            if(!TextUtils.isEmpty(lastTopic)) {
                // The markup is removed and the text trimmed, so the row shows a plain preview.
                tvLastTopic.setText(Html.fromHtml(lastTopic).toString().trim());
            } else {
                // An empty preview clears the text, so a reused row does not keep the previous
                // topic's preview.
                tvLastTopic.setText(null);
            }

            String url = item.getLastPost().getAuthor().getPhotoUrl();

            // Loads the author photo as a round bitmap of avatarSize square and shows the person
            // icon while loading. The fixed signature string is part of Glide's cache key for this
            // image.
            Glide.with(context)
                    .load(url)
                    .override(avatarSize, avatarSize)
                    .signature(new com.bumptech.glide.signature.StringSignature("new_placeholder"))
                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                    .dontAnimate()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)}).into(imAvatar);

            // Recycled rows still hold earlier tag views, so these are cleared before this
            // row's tags are added, and on rows that show none.
            holderTags.removeAllViews();
            // Only entries that are not categories and that have a tag list get tag views.
            if(!item.isCategory() && item.getTags() != null) {
                LayoutInflater li = LayoutInflater.from(context);

                for (String tag : item.getTags()) {
                    // rowView is passed only to size the tag's layout params; with attachToRoot
                    // false the tag is added to holderTags instead.
                    FrameLayout holderTag = (FrameLayout) li.inflate(R.layout.listitem_tag, rowView, false);

                    TextView tvTagLabel = holderTag.findViewById(R.id.text1);
                    tvTagLabel.setText(tag.trim());
                    holderTags.addView(holderTag);
                }
            }
        }

        @OnClick
        void onRowClick() {
            // Category rows call onSubforumClick; every other row calls onThreadClick.
            if(item.isCategory()) {
                listener.onSubforumClick(item);
            } else {
                listener.onThreadClick(item);
            }
        }

        /**
         * Opens the author of the last post, which is the person shown in the avatar and name.
         */
        @OnClick
        void openUser() {
            listener.onUserClick(item.getLastPost().getAuthor());
        }

    }

    /**
     * Row for a type 0 entry; it shows and reports the entry's nested Forum rather than the entry
     * itself.
     */
    class ForumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_view)
        LinearLayout rowView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        Forum item;

        ForumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            // Only the nested Forum is kept, so the click handler reports it directly.
            item = items.get(position).getForum();
            tvTitle.setText(item.getName());
        }

        @OnClick
        void onRowClick() {
            listener.onForumClick(item);
        }

    }

    /**
     * Row for any type other than 0 or 1. It has no bound views, and onBindViewHolder leaves it as
     * inflated.
     */
    class SpaceHolder extends RecyclerView.ViewHolder {

        SpaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
