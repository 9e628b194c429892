/*
 * Connects NewChatController's fields to the views of its layout and sends clicks on eleven of
 * them to its handler methods. The constructor finds each view by id in source, types it to its
 * field, and gives each clickable view a debouncing listener, also keeping that view in a private
 * field. unbind() may run only once. It nulls all twenty-one bound fields on the controller and
 * then removes the eleven listeners through the kept views, so no view is left holding a listener
 * that captured the controller.
 */
package ua.lanritec.forum.controllers.private_messages.newchat;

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

/**
 * target is set from construction until the first unbind(). The view fields below keep the
 * clickable views so their listeners can still be cleared after the controller's own references
 * are nulled.
 */
public class NewChatController_ViewBinding implements Unbinder {
  private NewChatController target;

  private View viewAddAttachment;

  private View viewSetColor;

  private View viewSetBold;

  private View viewSetUnderline;

  private View viewUndo;

  private View viewHolderImage;

  private View viewImagePaste;

  private View viewImageFromGallery;

  private View viewImageInsert;

  private View viewCancel;

  private View viewColorPicker;

  /**
   * A view that is both a field and a click source is found once with findRequiredView, cast with
   * castView to the field's type, stored, and then given its listener. The description strings
   * name the field and the handler the view serves.
   */
  public NewChatController_ViewBinding(final NewChatController target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and typed in one call.
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.tvValueName = Utils.findRequiredViewAsType(source, R.id.tv_value_name, "field 'tvValueName'", EditText.class);
    target.tvLabelDesc = Utils.findRequiredViewAsType(source, R.id.tv_label_desc, "field 'tvLabelDesc'", TextView.class);
    target.tvValueDesc = Utils.findRequiredViewAsType(source, R.id.tv_value_desc, "field 'tvValueDesc'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.btn_add_attachment, "field 'btnAddAttachment' and method 'addAttachment'");
    target.btnAddAttachment = Utils.castView(view, R.id.btn_add_attachment, "field 'btnAddAttachment'", ImageView.class);
    viewAddAttachment = view;
    // Each listener captures the final target and calls its handler. DebouncingOnClickListener
    // drops further clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_color, "field 'btnSetColor' and method 'setColor'");
    target.btnSetColor = Utils.castView(view, R.id.btn_set_color, "field 'btnSetColor'", ImageView.class);
    viewSetColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_bold, "field 'btnSetBold' and method 'setBold'");
    target.btnSetBold = Utils.castView(view, R.id.btn_set_bold, "field 'btnSetBold'", ImageView.class);
    viewSetBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_underline, "field 'btnSetUnderline' and method 'setUnderline'");
    target.btnSetUnderline = Utils.castView(view, R.id.btn_set_underline, "field 'btnSetUnderline'", ImageView.class);
    viewSetUnderline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUnderline();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'restore'");
    target.btnUndo = Utils.castView(view, R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restore();
      }
    });
    target.holderBox = Utils.findRequiredViewAsType(source, R.id.holder_box, "field 'holderBox'", LinearLayout.class);
    // progress and form are kept as plain View, with no cast.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
    // btnCancel and colorPickerView both send clicks to closeController(), so a tap on either
    // hides the picker.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'closeController'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeController();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_picker_view, "field 'colorPickerView' and method 'closeController'");
    target.colorPickerView = Utils.castView(view, R.id.color_picker_view, "field 'colorPickerView'", LinearLayout.class);
    viewColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeController();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
    target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
    viewImageFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageFromGallery();
      }
    });
    target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
    target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
    viewImageInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageFromWeb();
      }
    });
    // holderImage is the image chooser's container, and a click on it calls hideChooser().
    view = Utils.findRequiredView(source, R.id.holder_image, "field 'holderImage' and method 'hideChooser'");
    target.holderImage = Utils.castView(view, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
    viewHolderImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideChooser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
    target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
    viewImagePaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pasteFromClipboard();
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewChatController target = this.target;
    // A second call throws here instead of running into the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelName = null;
    target.tvValueName = null;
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

    // Listeners are removed through the kept views because the controller's matching fields were
    // nulled above.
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
