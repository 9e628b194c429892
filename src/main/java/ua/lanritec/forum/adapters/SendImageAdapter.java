package ua.lanritec.forum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import ua.lanritec.forum.R;

/**
 * Shows thumbnails for images queued for sending. imageTags gives the order, and imageUrls maps a
 * tag to its URL.
 */
public class SendImageAdapter extends RecyclerView.Adapter {
	Context context;
	List<String> imageTags;
	Map<String, String> imageUrls;
	int imageSize;
	ImageActionListener listener;

	public SendImageAdapter(Context context, List<String> imageTags, Map<String, String> imageUrls, ImageActionListener listener) {
		this.context = context;
		this.imageTags = imageTags;
		this.imageUrls = imageUrls;
		// Thumbnail size is fixed at image_50dip and passed to Glide as the decode size.
		this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.image_50dip);
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// One row for each tag, the list that bind reads by position.
		return imageTags.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder always returns this adapter's ViewHolder.
		bindHolder((ViewHolder) holder, position);
	}

	public void bindHolder(ViewHolder holder, int position) {
		holder.bind(position);
	}

	public ViewHolder createHolder(ViewGroup parent, int viewType) {
		// Rows inflate from the application context, not from the parent's context.
		View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.listitem_image, parent, false);
		return new ViewHolder(v);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		String tag;

		@BindView(R.id.img)
		ImageView img;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(int position) {
			tag = imageTags.get(position);
			// Glide runs only for tags that already have a URL. Other rows get no load call.
			if (imageUrls.containsKey(tag)) {
				Glide.with(context)
						.load(imageUrls.get(tag))
						.override(imageSize, imageSize)
						.centerCrop()
						.crossFade()
						.into(img);
			} else {
				Glide.clear(img);
			}
		}

		@OnClick(R.id.btn_cancel)
		void cancelClick() {
			// Both callbacks pass the tag bound last, so the listener identifies the image by
			// tag, not by position.
			listener.onImageCancel(tag);
		}

		@OnClick(R.id.img)
		void imClick() {
			listener.onImageClick(tag);
		}
	}
}
