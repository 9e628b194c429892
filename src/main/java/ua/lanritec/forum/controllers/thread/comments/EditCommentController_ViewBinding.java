/*
 * Wires EditCommentController to its layout using ButterKnife. The constructor looks up each
 * annotated view, checks its type, and stores it in the controller's fields. For clickable views,
 * it also installs a debouncing listener that calls the matching controller method. Each clickable
 * view is also kept in a private field here. unbind() nulls the controller's view fields, then
 * detaches those listeners, and it may be called only once.
 */
package ua.lanritec.forum.controllers.thread.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.R;

public class EditCommentController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses the null state to reject a second
   * call.
   */
  private EditCommentController target;

  /**
   * These click-view references exist only so unbind() can clear the listeners after the
   * controller's own fields are nulled.
   */
  private View viewAddAttachment;

  private View viewSetColor;

  private View viewSetBold;

  private View viewSetUnderline;

  private View viewUndo;

  private View viewCancel;

  private View viewColorPicker;

  private View viewImageFromGallery;

  private View viewImageInsert;

  private View viewHolderImage;

  private View viewImagePaste;

  /**
   * Every lookup is required: a missing id makes ButterKnife throw, and the description string
   * names the field and method involved.
   */
  public EditCommentController_ViewBinding(final EditCommentController target, View source) {
    this.target = target;

    target.tvLabelDesc = Utils.findRequiredViewAsType(source, R.id.tv_label_desc, "field 'tvLabelDesc'", TextView.class);
    target.tvValueDesc = Utils.findRequiredViewAsType(source, R.id.tv_value_desc, "field 'tvValueDesc'", RichEditor.class);
    View view;
    // The plain view is found first so it can both become the listener host and be cast to the
    // field's declared type.
    view = Utils.findRequiredView(source, R.id.btn_add_attachment, "field 'btnAddAttachment' and method 'addAttachment'");
    target.btnAddAttachment = Utils.castView(view, R.id.btn_add_attachment, "field 'btnAddAttachment'", ImageView.class);
    viewAddAttachment = view;
    // The debouncing base class drops repeat clicks until the main thread next runs, and it does
    // so across all such listeners. A double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_color, "field 'btnSetColor' and method 'setColor'");
    target.btnSetColor = Utils.castView(view, R.id.btn_set_color, "field 'btnSetColor'", ImageView.class);
    viewSetColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_bold, "field 'btnSetBold' and method 'setBold'");
    target.btnSetBold = Utils.castView(view, R.id.btn_set_bold, "field 'btnSetBold'", ImageView.class);
    viewSetBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_underline, "field 'btnSetUnderline' and method 'setUnderline'");
    target.btnSetUnderline = Utils.castView(view, R.id.btn_set_underline, "field 'btnSetUnderline'", ImageView.class);
    viewSetUnderline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUnderline();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'restore'");
    target.btnUndo = Utils.castView(view, R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restore();
      }
    });
    target.holderBox = Utils.findRequiredViewAsType(source, R.id.holder_box, "field 'holderBox'", LinearLayout.class);
    // progress and form are bound as plain views because the controller only crossfades between
    // them.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
    // The cancel button and the picker's own background both call closeController. A tap on either
    // hides the color picker.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'closeController'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeController();
      }
    });
    // The picker container is itself clickable. Taps that the grid cells do not consume close the
    // picker.
    view = Utils.findRequiredView(source, R.id.color_picker_view, "field 'colorPickerView' and method 'closeController'");
    target.colorPickerView = Utils.castView(view, R.id.color_picker_view, "field 'colorPickerView'", LinearLayout.class);
    viewColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeController();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
    target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
    viewImageFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImageFromGallery();
      }
    });
    // The web-link field has no click handler. pasteFromClipboard writes into it, and
    // addImageFromWeb reads from it.
    target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
    target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
    viewImageInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImageFromWeb();
      }
    });
    // The chooser overlay hides itself when tapped, because of the hideChooser binding.
    view = Utils.findRequiredView(source, R.id.holder_image, "field 'holderImage' and method 'hideChooser'");
    target.holderImage = Utils.castView(view, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
    viewHolderImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideChooser();
      }
    });
    // Fills the web-link field from the clipboard. Non-text or empty clips produce a toast
    // instead.
    view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
    target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
    viewImagePaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pasteFromClipboard();
      }
    });
    // Bound last. The controller sets its layout manager and adapter in onViewCreated.
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditCommentController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind() throws rather than clearing views
    // twice.
    this.target = null;

    // After this, the controller's view fields are all null. Code that runs later, such as a
    // network callback, must not touch them.
    target.tvLabelDesc = null;
    target.tvValueDesc = null;
    target.btnAddAttachment = null;
    target.btnSetColor = null;
    target.btnSetBold = null;
    target.btnSetUnderline = null;
    target.btnUndo = null;
    target.holderBox = null;
    target.progress = null;
    target.form = null;
    target.list = null;
    target.btnCancel = null;
    target.colorPickerView = null;
    target.tvImageFromGallery = null;
    target.tvImageWeb = null;
    target.tvImageInsert = null;
    target.holderImage = null;
    target.btnImagePaste = null;
    target.imageList = null;

    // Each listener holds the target and is cleared, so the detached views no longer call into the
    // controller.
    viewAddAttachment.setOnClickListener(null);
    viewAddAttachment = null;
    viewSetColor.setOnClickListener(null);
    viewSetColor = null;
    viewSetBold.setOnClickListener(null);
    viewSetBold = null;
    viewSetUnderline.setOnClickListener(null);
    viewSetUnderline = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewColorPicker.setOnClickListener(null);
    viewColorPicker = null;
    viewImageFromGallery.setOnClickListener(null);
    viewImageFromGallery = null;
    viewImageInsert.setOnClickListener(null);
    viewImageInsert = null;
    viewHolderImage.setOnClickListener(null);
    viewHolderImage = null;
    viewImagePaste.setOnClickListener(null);
    viewImagePaste = null;
  }
}
