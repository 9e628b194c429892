package ua.lanritec.forum.adapters;

/**
 * Image callbacks keyed by the image's tag in the text, for a tap on the image or on its cancel button.
 */
public interface ImageActionListener {
	void onImageClick(String tag);
	void onImageCancel(String tag);
}
