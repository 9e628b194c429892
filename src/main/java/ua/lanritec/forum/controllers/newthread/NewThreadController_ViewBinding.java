/*
 * Looks up each view of the new-thread form in an inflated layout, stores it in a field of the
 * NewThreadController passed in, and wires click handlers on eleven of those views to controller
 * methods. The constructor does every lookup and wiring step at once and stops with an exception
 * at the first required view that is missing or has the wrong type. It keeps its own reference to
 * each clickable view so that unbind can detach the listeners later. unbind may run only once;
 * afterwards the controller's view fields are null and clicks no longer reach it.
 */
package ua.lanritec.forum.controllers.newthread;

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

public class NewThreadController_ViewBinding implements Unbinder {
  /**
   * Controller that receives the views; unbind sets this to null, and a null value is how unbind
   * detects a second call.
   */
  private NewThreadController target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener; the
   * controller's own field for the same view is nulled separately.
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

  public NewThreadController_ViewBinding(final NewThreadController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType searches source for the id and casts the result to the given class;
    // the quoted description is used only in the message of the exception thrown when the view is
    // absent or has another type.
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.tvValueName = Utils.findRequiredViewAsType(source, R.id.tv_value_name, "field 'tvValueName'", EditText.class);
    target.tvLabelTag = Utils.findRequiredViewAsType(source, R.id.tv_label_tag, "field 'tvLabelTag'", TextView.class);
    target.tvValueTag = Utils.findRequiredViewAsType(source, R.id.tv_value_tag, "field 'tvValueTag'", EditText.class);
    target.tvLabelDesc = Utils.findRequiredViewAsType(source, R.id.tv_label_desc, "field 'tvLabelDesc'", TextView.class);
    target.tvValueDesc = Utils.findRequiredViewAsType(source, R.id.tv_value_desc, "field 'tvValueDesc'", RichEditor.class);
    // Views with a click handler are first found without a type, so the same View object can be
    // cast into the controller's field and also kept in viewAddAttachment for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_attachment, "field 'btnAddAttachment' and method 'addAttachment'");
    target.btnAddAttachment = Utils.castView(view, R.id.btn_add_attachment, "field 'btnAddAttachment'", ImageView.class);
    viewAddAttachment = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been reset on the main thread, so a quick double tap calls addAttachment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.addAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_color, "field 'btnSetColor' and method 'setColor'");
    target.btnSetColor = Utils.castView(view, R.id.btn_set_color, "field 'btnSetColor'", ImageView.class);
    viewSetColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_bold, "field 'btnSetBold' and method 'setBold'");
    target.btnSetBold = Utils.castView(view, R.id.btn_set_bold, "field 'btnSetBold'", ImageView.class);
    viewSetBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_underline, "field 'btnSetUnderline' and method 'setUnderline'");
    target.btnSetUnderline = Utils.castView(view, R.id.btn_set_underline, "field 'btnSetUnderline'", ImageView.class);
    viewSetUnderline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setUnderline();
      }
    });
    // The undo button is wired to restore.
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'restore'");
    target.btnUndo = Utils.castView(view, R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.restore();
      }
    });
    target.holderBox = Utils.findRequiredViewAsType(source, R.id.holder_box, "field 'holderBox'", LinearLayout.class);
    // progress and form are taken as plain View, so the layout may use any widget type for them.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'closeController'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.closeController();
      }
    });
    // Clicks on the color picker container go to closeController, the same method the cancel
    // button calls.
    view = Utils.findRequiredView(source, R.id.color_picker_view, "field 'colorPickerView' and method 'closeController'");
    target.colorPickerView = Utils.castView(view, R.id.color_picker_view, "field 'colorPickerView'", LinearLayout.class);
    viewColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.closeController();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_from_gallery, "field 'tvImageFromGallery' and method 'addImageFromGallery'");
    target.tvImageFromGallery = Utils.castView(view, R.id.tv_image_from_gallery, "field 'tvImageFromGallery'", TextView.class);
    viewImageFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.addImageFromGallery();
      }
    });
    // tvImageWeb has no click handler, so unbind has no listener to remove for it.
    target.tvImageWeb = Utils.findRequiredViewAsType(source, R.id.tv_image_web, "field 'tvImageWeb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_image_insert, "field 'tvImageInsert' and method 'addImageFromWeb'");
    target.tvImageInsert = Utils.castView(view, R.id.tv_image_insert, "field 'tvImageInsert'", TextView.class);
    viewImageInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.addImageFromWeb();
      }
    });
    // Tapping the image holder container calls hideChooser.
    view = Utils.findRequiredView(source, R.id.holder_image, "field 'holderImage' and method 'hideChooser'");
    target.holderImage = Utils.castView(view, R.id.holder_image, "field 'holderImage'", FrameLayout.class);
    viewHolderImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.hideChooser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image_paste, "field 'btnImagePaste' and method 'pasteFromClipboard'");
    target.btnImagePaste = Utils.castView(view, R.id.btn_image_paste, "field 'btnImagePaste'", ImageView.class);
    viewImagePaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.pasteFromClipboard();
      }
    });
    // These last two views have no listeners. If any lookup above throws, the controller keeps
    // only the fields that were assigned before that lookup.
    target.holderEditor = Utils.findRequiredViewAsType(source, R.id.holder_editor, "field 'holderEditor'", FrameLayout.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
  }

  /**
   * Sets the stored target to null first, so a second call reaches the IllegalStateException. It
   * then nulls every view field in the controller and detaches the eleven click listeners.
   */
  @Override
  public void unbind() {
    NewThreadController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the controller holds no view references, and reading any of these fields returns
    // null.
    target.tvLabelName = null;
    target.tvValueName = null;
    target.tvLabelTag = null;
    target.tvValueTag = null;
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
    target.holderEditor = null;
    target.imageList = null;

    // Each listener captures the controller, so it is removed from its view before the view
    // reference is dropped. Otherwise a view that stays alive would still call into the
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
