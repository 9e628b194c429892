/*
 * Shows topic search results. Each topic in the topics list becomes one row inflated from a single
 * layout. TopicHolder.bind fills in the title, the post count, the last post's author and text,
 * and a round avatar loaded by Glide. The holder remembers the topic it last bound, and its click
 * handlers report that topic, or its last post's author, to the ForumItemListener.
 */
package ua.lanritec.forum.adapters;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.TopicEntity;

public class SearchForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	ForumItemListener listener;
	ArrayList<TopicEntity> topics;
	int avatarSize;
	private Context context;

	public SearchForumAdapter(Context context, ArrayList<TopicEntity> topics, ForumItemListener listener) {
		this.context = context;
		this.topics = topics;
		this.listener = listener;
		// The pixel size is resolved once here and reused as the square Glide override for every
		// avatar.
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_16_dip);
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_category_topic, parent, false);
		return new TopicHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TopicHolder) {
			((TopicHolder) holder).bind(position);
		}
	}

	class TopicHolder extends RecyclerView.ViewHolder {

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
		@BindView(R.id.row_view)
		RelativeLayout rowView;
		@BindView(R.id.tv_divider)
		View divider;
		TopicEntity topic;

		TopicHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(int position) {
			// Stored so the click handlers report the topic this holder last showed.
			topic = topics.get(position);

			// no divider on the last row or before a topic row
			if (position > topics.size() - 2) {
				// With 5 topics, size - 2 is 3, so only position 4 lands here. With 1 topic it is
				// -1, so position 0 lands here.
				divider.setVisibility(View.INVISIBLE);
			} else if (SearchForumAdapter.this.getItemViewType(position + 1) == ItemType.TOPIC.getValue()) {
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}

			tvTitle.setText(topic.getTitle());
			tvTopicCount.setText(context.getResources().getString(R.string.topics_count, topic.getPosts()));
			// Each topic needs a last post with an author, read here and in openUser without a
			// null check.
			tvUsername.setText(topic.getLastPost().getAuthor().getFormattedName());
			String lastTopic = topic.getLastPost().getContent();
			// TextUtils.isEmpty covers both null and empty content.
			if (!TextUtils.isEmpty(lastTopic)) {
				// Html.fromHtml drops the markup, and trim removes surrounding whitespace such as
				// the line breaks that closing paragraph tags produce.
				tvLastTopic.setText(Html.fromHtml(lastTopic).toString().trim());
			} else {
				// Clearing is needed because holders are recycled and would otherwise keep the
				// previous topic's text.
				tvLastTopic.setText(null);
			}

			// load avatar
			Glide
					.with(context)
					.load(topic.getLastPost().getAuthor().getPhotoUrl())
					.override(avatarSize, avatarSize)
					.bitmapTransform(new Transformation[] {new CropCircleTransformation(context)})
					.placeholder(R.drawable.ic_person_outline_red_18dp)
					.into(imAvatar);
		}

		/**
		 * A tap on the row reports the topic last bound to this holder through onThreadClick.
		 */
		@OnClick(R.id.row_view)
		void onRowClick() {
			listener.onThreadClick(topic);
		}

		@OnClick({R.id.im_avatar, R.id.tv_username})
		void openUser() {
			listener.onUserClick(topic.getLastPost().getAuthor());
		}
	}
}
