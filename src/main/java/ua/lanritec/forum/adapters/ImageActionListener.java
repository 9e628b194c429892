package ua.lanritec.forum.adapters;

/**
 * Image callbacks keyed by local path, for a tap on the image or on its cancel button.
 */
public interface ImageActionListener {
	void onImageClick(String path);
	void onImageCancel(String path);
}
