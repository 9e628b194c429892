/*
 * Butter Knife binding that finds the thread screen's views in the source view, assigns them to
 * ThreadController fields and wires eight click handlers to controller methods. Each required
 * lookup throws if its id is absent, and each cast throws if the view has another type. Clickable
 * views are also kept in this class's own fields so unbind can detach their listeners; unbind
 * clears every field and may run only once.
 */
package ua.lanritec.forum.controllers.thread;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;

public class ThreadController_ViewBinding implements Unbinder {
    private ThreadController target;

    /**
     * These views are kept only so unbind can remove the listener from the same view that received
     * it.
     */
    private View addAttachmentView;
    private View sendCommentView;
    private View pasteImageView;
    private View insertImageView;
    private View holderImageView;
    private View holderEditorView;
    private View clearTextView;
    private View galleryImageView;

    /**
     * When an id is missing, findRequiredView fails with the description string, which names the
     * field and, for clickable views, the method.
     */
    public ThreadController_ViewBinding(final ThreadController target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        // Reused for each clickable view: found once, cast into the typed field, stored for
        // unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add_attachment, "field 'btnAddAttachment' and method 'addAttachment'");
        target.btnAddAttachment = Utils.castView(view, R.id.btn_add_attachment, "field 'btnAddAttachment'", ImageView.class);
        addAttachmentView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself after the
        // previous one, so a quick double tap calls addAttachment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAttachment();
            }
        });
        // tvComment is a RichEditor and is bound without a click handler.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", RichEditor.class);
        view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btnSendComment' and method 'sendComment'");
        target.btnSendComment = Utils.castView(view, R.id.btn_send_comment, "field 'btnSendComment'", TextView.class);
        sendCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendComment();
            }
        });
        target.holderComment = Utils.findRequiredViewAsType(source, R.id.holder_comment, "field 'holderComment'", CardView.class);
        target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
        target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
        pasteImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pasteFromClipboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
        target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
        insertImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addImageFromWeb();
            }
        });
        // The image holder itself is clickable and calls hideChooser, unlike holderComment and
        // holderBox, which get no listeners.
        view = Utils.findRequiredView(source, R.id.holder_image, "field 'holderImage' and method 'hideChooser'");
        target.holderImage = Utils.castView(view, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
        holderImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideChooser();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_editor, "field 'holderEditor' and method 'openEditor'");
        target.holderEditor = Utils.castView(view, R.id.holder_editor, "field 'holderEditor'", LinearLayout.class);
        holderEditorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openEditor();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_clear_text, "field 'imClearText' and method 'clearText'");
        target.imClearText = Utils.castView(view, R.id.im_clear_text, "field 'imClearText'", ImageView.class);
        clearTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearText();
            }
        });
        target.holderBox = Utils.findRequiredViewAsType(source, R.id.holder_box, "field 'holderBox'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
        target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
        galleryImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addImageFromGallery();
            }
        });
        // imageList is a second RecyclerView, separate from list.
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThreadController target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the controller's view fields lets the released view hierarchy be
        // garbage-collected even while the controller object stays alive.
        target.list = null;
        target.form = null;
        target.progress = null;
        target.btnAddAttachment = null;
        target.tvComment = null;
        target.btnSendComment = null;
        target.holderComment = null;
        target.tvImageWeb = null;
        target.btnImagePaste = null;
        target.tvImageInsert = null;
        target.holderImage = null;
        target.holderEditor = null;
        target.imClearText = null;
        target.holderBox = null;
        target.tvImageFromGallery = null;
        target.imageList = null;

        // Each anonymous listener holds a reference to target, so it is detached here; these
        // fields are non-null because the constructor set all eight before any unbind.
        addAttachmentView.setOnClickListener(null);
        addAttachmentView = null;
        sendCommentView.setOnClickListener(null);
        sendCommentView = null;
        pasteImageView.setOnClickListener(null);
        pasteImageView = null;
        insertImageView.setOnClickListener(null);
        insertImageView = null;
        holderImageView.setOnClickListener(null);
        holderImageView = null;
        holderEditorView.setOnClickListener(null);
        holderEditorView = null;
        clearTextView.setOnClickListener(null);
        clearTextView = null;
        galleryImageView.setOnClickListener(null);
        galleryImageView = null;
    }
}
