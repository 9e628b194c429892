/*
 * Supplies the cells of the color-picker grid shown by EditCommentController. Each cell shows one
 * entry of the controller's colors array and a checkmark when that entry equals the controller's
 * selectedColor. Tapping a cell passes its color back through setEditorColor. The adapter keeps no
 * data of its own and reads both fields from the controller on every call.
 */
package ua.lanritec.forum.controllers.thread.comments;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ua.lanritec.forum.R;

public class ColorAdapter extends BaseAdapter {

    private EditCommentController controller;

    public ColorAdapter(EditCommentController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        // The controller fills colors from a resource array in onCreateView, before it builds this
        // adapter in onViewCreated.
        return controller.colors.length ;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Only new rows are inflated and given a holder as their tag. Recycled rows reuse the
        // holder already stored on them.
        if (view == null) {
            view = LayoutInflater.from(controller.getApplicationContext()).inflate(R.layout.listitem_color, viewGroup, false);

            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }

        // Every row, new or recycled, is rebound here, so a recycled cell never keeps its previous
        // color or checkmark state.
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.bindColor(controller.colors[i]);

        return view;
    }

    class ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.row_view)
        View row;

        @BindView(R.id.checkbox)
        ImageView checkbox;

        int color;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        private void bindColor(int color) {
            this.color = color;
            img.setImageDrawable(new ColorDrawable(color));

            // Exact int comparison. Example: if selectedColor was set by a tap on the third cell,
            // only the cells holding that same value show the check.
            if (color == controller.selectedColor) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
            }
        }

        @OnClick
        void select() {
            // The color stored by the last bindColor call is the one sent. This is the value of
            // whatever position the row currently shows.
            controller.setEditorColor(color);
        }

    }

}
