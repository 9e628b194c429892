/*
 * Shows the controller's colorPalette as a grid of swatches and marks with a visible checkbox the
 * one equal to controller.selectedColor. Each inflated row keeps its ViewHolder in the view tag
 * for reuse. A tap on a row passes that row's color to controller.applyTextColor.
 */
package ua.lanritec.forum.controllers.newthread;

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

    private NewThreadController controller;

    public ColorAdapter(NewThreadController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        // colorPalette is loaded in the controller's onCreateView, so it must be set before the
        // grid asks for a count.
        return controller.colorPalette.length;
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
        // Only newly inflated rows get a holder. Recycled rows already carry one in their tag, so
        // the cast below always finds a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(controller.getApplicationContext()).inflate(R.layout.listitem_color, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.bindColor(controller.colorPalette[position]);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img)    ImageView img;
        @BindView(R.id.row_view)  View row;
        @BindView(R.id.checkbox)  ImageView checkbox;

        /**
         * Holds the color from the last bind, so a recycled row reports its current position's
         * color when tapped and not an earlier one.
         */
        int color;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bindColor(int memory) {
            this.color = memory;

            img.setImageDrawable(new ColorDrawable(memory));
            // This is an exact int match on the packed color. selectedColor starts at 0, so before
            // any pick only a palette entry equal to 0 would show as checked.
            if (memory == controller.selectedColor) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.row_view)
        void select() {
            controller.applyTextColor(color);
        }
    }
}
