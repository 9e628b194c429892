/*
 * Lists notification rows in a RecyclerView. Every row is inflated from the same layout into a
 * FeedHolder, whose fields ButterKnife fills, and a tap on the row goes to the adapter-wide
 * rowListener. The row count comes from the items list, so items must be non-null before the list
 * is laid out.
 */
package ua.lanritec.forum.adapters;

import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.TopicEntity;

public class NotificationFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	ArrayList<TopicEntity> items;
	RowClickListener rowListener;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_notification_child_notification, parent, false);
		return new FeedHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Other holder types are skipped, though onCreateViewHolder here produces only FeedHolder.
		if (holder instanceof FeedHolder) {
			((FeedHolder) holder).bindItem(position);
		}
	}

	class FeedHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.im_avatar)
		ImageView imAvatar;
		@BindView(R.id.holder_avatar)
		FrameLayout holderAvatar;
		@BindView(R.id.tv_author)
		TextView tvAuthor;
		@BindView(R.id.tv_action)
		TextView tvAction;
		@BindView(R.id.holder_author)
		LinearLayout holderAuthor;
		@BindView(R.id.tv_comment)
		TextView tvComment;

		FeedHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bindItem(int position) {
		}

		/**
		 * Forwards the tap with no row data, and rowListener is shared by all rows.
		 */
		@OnClick(R.id.row_view)
		void onRowClick() {
			rowListener.onRowClick();
		}
	}
}
