/*
 * Binds ChatController's view fields to views found by id in the inflated layout and routes clicks
 * on eight of them to the controller's handler methods. The constructor looks up each view and
 * fails if one is missing or of the wrong type. The clickable views are also kept in this object's
 * fields so unbind can detach their listeners. unbind nulls every bound field on the controller
 * and works once; a second call throws.
 */
package ua.lanritec.forum.controllers.private_messages.chats.chat;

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

public class ChatController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private ChatController target;

  /**
   * Each of these clickable views is kept only so unbind can remove the listener it was given.
   */
  private View addAttachmentView;

  private View sendCommentView;

  private View holderEditorView;

  private View imageFromGalleryView;

  private View imagePasteView;

  private View imageInsertView;

  private View holderImageView;

  private View clearTextView;

  /**
   * source is the root of the inflated layout. Each description string names the field and method
   * involved so a failed lookup can say which binding broke.
   */
  public ChatController_ViewBinding(final ChatController target, View source) {
    this.target = target;

    // Reused for each clickable view: found first, then cast into the controller's field and kept
    // for unbind.
    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_attachment, "field 'btnAddAttachment' and method 'addAttachment'");
    target.btnAddAttachment = Utils.castView(view, R.id.btn_add_attachment, "field 'btnAddAttachment'", ImageView.class);
    addAttachmentView = view;
    // A debouncing listener, so a quick repeat click is ignored rather than running the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAttachment();
      }
    });
    // Bound with no listener. ChatController later swaps in new RichEditor instances itself, so
    // after a send or clear this field no longer refers to the view found here.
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
    // Views with no handler only get their field assigned.
    target.holderComment = Utils.findRequiredViewAsType(source, R.id.holder_comment, "field 'holderComment'", CardView.class);
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.holder_editor, "field 'holderEditor' and method 'openEditor'");
    target.holderEditor = Utils.castView(view, R.id.holder_editor, "field 'holderEditor'", LinearLayout.class);
    holderEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEditor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
    target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
    imageFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImageFromGallery();
      }
    });
    target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
    target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
    imagePasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pasteFromClipboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
    target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
    imageInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImageFromWeb();
      }
    });
    // The whole overlay container is clickable, so a tap anywhere on it calls hideChooser.
    view = Utils.findRequiredView(source, R.id.holder_image, "field 'holderImage' and method 'hideChooser'");
    target.holderImage = Utils.castView(view, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
    holderImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideChooser();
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
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
  }

  /**
   * Must run at most once per binding; it releases the controller's references to the views and
   * the views' listeners.
   */
  @Override
  public void unbind() {
    ChatController target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the controller from holding views of a layout that is being torn
    // down.
    target.list = null;
    target.btnAddAttachment = null;
    target.tvComment = null;
    target.btnSendComment = null;
    target.holderComment = null;
    target.form = null;
    target.progress = null;
    target.holderEditor = null;
    target.tvImageFromGallery = null;
    target.tvImageWeb = null;
    target.btnImagePaste = null;
    target.tvImageInsert = null;
    target.holderImage = null;
    target.imClearText = null;
    target.holderBox = null;
    target.imageList = null;

    // Listeners are removed from the kept views so they no longer call back into the controller.
    addAttachmentView.setOnClickListener(null);
    addAttachmentView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    holderEditorView.setOnClickListener(null);
    holderEditorView = null;
    imageFromGalleryView.setOnClickListener(null);
    imageFromGalleryView = null;
    imagePasteView.setOnClickListener(null);
    imagePasteView = null;
    imageInsertView.setOnClickListener(null);
    imageInsertView = null;
    holderImageView.setOnClickListener(null);
    holderImageView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
  }
}
