/*
 * Shows user search results. Each AuthorEntity in users becomes one row from a single layout, and
 * TopicHolder.bind sets the formatted name, a divider and a circle-cropped avatar loaded by Glide.
 * A tap anywhere on the row passes the user last bound to the holder to
 * ForumItemListener.onUserClick.
 */
package ua.lanritec.forum.adapters;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.rest.model.AuthorEntity;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	ForumItemListener listener;
	ArrayList<AuthorEntity> users;
	int avatarSize;
	private Context context;

	public SearchUserAdapter(Context context, ArrayList<AuthorEntity> users, ForumItemListener listener) {
		this.context = context;
		this.users = users;
		this.listener = listener;
		// Converted to pixels once, and every avatar load is overridden to this square size.
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_40dip);
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_user, parent, false);
		return new TopicHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TopicHolder) {
			((TopicHolder) holder).bind(position);
		}
	}

	class TopicHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.im_avatar)
		ImageView imAvatar;
		@BindView(R.id.holder_avatar)
		FrameLayout holderAvatar;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.divider)
		View divider;
		AuthorEntity user;

		TopicHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(int position) {
			user = users.get(position);

			// Hides the divider on the last row: with 3 users, size - 2 is 1, so only position 2
			// is hidden here. Other rows depend on whether the next row's view type matches
			// TOPIC's value.
			if (position > users.size() - 2) {
				divider.setVisibility(View.INVISIBLE);
			} else if (SearchUserAdapter.this.getItemViewType(position + 1) == ItemType.TOPIC.getValue()) {
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}

			tvName.setText(user.getFormattedName());
			// The placeholder shows until the photo loads, and the circle crop applies to the
			// loaded bitmap.
			Glide
					.with(context)
					.load(user.getPhotoUrl())
					.override(avatarSize, avatarSize)
					.bitmapTransform(new Transformation[] {new CropCircleTransformation(context)})
					.placeholder(R.drawable.ic_person_outline_red_18dp)
					.into(imAvatar);
		}

		@OnClick(R.id.row_view)
		void onRowClick() {
			// Uses the user stored by bind rather than looking one up by position.
			listener.onUserClick(user);
		}
	}
}
