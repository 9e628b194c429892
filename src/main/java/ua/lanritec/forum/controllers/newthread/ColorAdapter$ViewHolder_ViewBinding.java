/*
 * Wires the views of one color row into its ViewHolder fields and sends row clicks to select().
 * unbind() sets target to null before it clears anything, so a second call throws instead of
 * clearing twice.
 */
package ua.lanritec.forum.controllers.newthread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.lanritec.forum.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.ViewHolder target;

    private View rowView;

    public ColorAdapter$ViewHolder_ViewBinding(final ColorAdapter.ViewHolder target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        View row = Utils.findRequiredView(source, R.id.row_view, "field 'row' and method 'select'");
        target.row = row;
        this.rowView = row;
        // DebouncingOnClickListener suppresses clicks that come in quick succession, so rapid taps
        // on a row call select() once.
        row.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.select();
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, which makes the already-cleared check
        // below hold on any later call.
        ColorAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.row = null;
        target.checkbox = null;

        // Removing the listener drops the row's path into the holder, so a tap after unbind
        // reaches nothing.
        this.rowView.setOnClickListener(null);
        this.rowView = null;
    }
}
