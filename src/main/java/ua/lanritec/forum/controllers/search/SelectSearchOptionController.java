/*
 * Shows a popup list of string options with the current choice marked and reports the tapped index
 * to a target controller. The constructor packs the type, selection, options and anchor into the
 * args bundle and records the target. onViewCreated reads them back, builds the adapter, and
 * either positions the card at the anchor or centres it. Tapping a row calls the target's
 * onOptionSelected with the request type and row index, then pops this controller; tapping the
 * root view pops it without a result.
 */
package ua.lanritec.forum.controllers.search;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Controller;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.helpers.BundleBuilder;

public class SelectSearchOptionController extends ToolbarController {

    @BindView(R.id.holder_list)
    LinearLayout holderList;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.controller_view)
    FrameLayout controllerView;
    /**
     * These fields are filled from the args in onViewCreated and read by OptionAdapter, so the
     * adapter depends on that having run first.
     */
    String[] options;
    boolean fromTop;
    int selectedIndex;
    int anchorY;
    int requestType;
    OptionAdapter optionAdapter;

    public SelectSearchOptionController() {
    }

    public SelectSearchOptionController(Bundle args) {
        super(args);
    }

    /**
     * The intersection bound requires the target to be a Controller that also implements
     * OptionSelectListener, which the cast in selectOption relies on.
     */
    public <T extends Controller & OptionSelectListener> SelectSearchOptionController(T target,
                                                                                      int type,
                                                                                      int selected,
                                                                                      String[] options,
                                                                                      int anchorY,
                                                                                      boolean fromTop) {
        // anchorY is stored under the "height" key and read back from the same key in
        // onViewCreated, so the two keys must change together.
        this(new BundleBuilder(new Bundle())
                .putInt("SelectSearchOptionController.type", type)
                .putInt("SelectSearchOptionController.selected", selected)
                .putStringArray("SelectSearchOptionController.data", options)
                .putInt("SelectSearchOptionController.height", anchorY)
                .putBoolean("SelectSearchOptionController.from_top", fromTop)
                .getBundle());
        // Read back in selectOption; without a target, row taps do nothing.
        setTargetController(target);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_select_search_options, container, false);
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        options = getArgs().getStringArray("SelectSearchOptionController.data");
        requestType = getArgs().getInt("SelectSearchOptionController.type");
        selectedIndex = getArgs().getInt("SelectSearchOptionController.selected");
        optionAdapter = new OptionAdapter();
        list.setAdapter(optionAdapter);
        anchorY = getArgs().getInt("SelectSearchOptionController.height");
        fromTop = getArgs().getBoolean("SelectSearchOptionController.from_top");
        // 32dp per option row, converted to pixels
        int totalHeight = (int) ((16 + 32 * options.length) * getResources().getDisplayMetrics().density);
        // The list gets exactly options.length rows of 32dp: with 3 options at density 2.0 it is
        // 32*3*2 = 192 px, while totalHeight is (16+96)*2 = 224 px.
        list.getLayoutParams().height = (int) ((32 * options.length) * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // An anchor of zero counts as no anchor and centres the card, so an anchor at y = 0 cannot
        // be expressed.
        if (anchorY == 0) {
            params.gravity = Gravity.CENTER;
        } else {
            // From the top, the card's top edge is placed at anchorY.
            if (fromTop) {
                cardView.setTranslationY(anchorY);
                params.gravity = Gravity.NO_GRAVITY;
            } else {
                // Otherwise the card is raised by its full height: an anchorY of 800 px with a
                // totalHeight of 224 px puts its top at 576 px, so it ends at the anchor.
                cardView.setTranslationY(anchorY - totalHeight);
                params.gravity = Gravity.NO_GRAVITY;
            }
        }
    }

    @OnClick
    void popController() {
        getRouter().popCurrentController();
    }

    class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a new row stores its ViewHolder as the tag, and every call
            // rebinds it because a recycled row may still carry another position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_dialog_choice, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ((ViewHolder) convertView.getTag()).bind(position);
            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.text1)
            TextView text1;
            @BindView(R.id.checkbox)
            ImageView checkbox;

            /**
             * Set by bind on every getView, so a tap on a recycled row reports its current index.
             */
            int position;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }

            @OnClick
            void selectOption() {
                Controller target = getTargetController();
                // Without a target, the tap is ignored and the popup stays open.
                if (target != null) {
                    ((OptionSelectListener) target).onOptionSelected(requestType, position);
                    // Pops this instance specifically, not whatever controller is on top.
                    getRouter().popController(SelectSearchOptionController.this);
                }
            }

            void bind(int position) {
                this.position = position;
                text1.setText(options[position]);
                // Only the row matching the selected index from the args is checked; the mark
                // never moves on tap, because the controller closes instead.
                if (position == selectedIndex) {
                    checkbox.setImageResource(R.drawable.ic_radio_button_checked_active_24dp);
                } else {
                    checkbox.setImageResource(R.drawable.ic_radio_button_checked_inactive_24dp);
                }
            }
        }
    }

    public interface OptionSelectListener {
        void onOptionSelected(int requestType, int position);
    }
}
