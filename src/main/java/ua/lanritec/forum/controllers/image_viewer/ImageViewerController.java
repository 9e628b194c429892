/*
 * Shows one image from a URL in a zoomable view. The String constructor stores the URL in the
 * arguments under "url", and onViewCreated reads it back from there. Glide downloads the image as
 * a bitmap, and the target callback then hands it to the SubsamplingScaleImageView.
 */
package ua.lanritec.forum.controllers.image_viewer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.BundleBuilder;

public class ImageViewerController extends ToolbarController {

    @BindView(R.id.image)
    SubsamplingScaleImageView image;

    String imageUrl;

    /**
     * Builds the controller from an existing arguments bundle, which must hold the "url" key that
     * onViewCreated reads.
     */
    public ImageViewerController(Bundle b) {
        super(b);
    }

    public ImageViewerController(String url) {
        super(new BundleBuilder(new Bundle())
                .putString("url", url)
                .getBundle());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_image_zoom, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        imageUrl = getArgs().getString("url");

        // The user can zoom in up to ten times the base scale.
        image.setMaxScale(10f);

        // A bitmap target is used because SubsamplingScaleImageView takes an ImageSource rather
        // than being loaded directly like an ImageView.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                image.setImage(ImageSource.bitmap(bitmap));
            }
        };

        Glide.with(getApplicationContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(simpleTarget);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_image);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.EDIT;
    }
}
