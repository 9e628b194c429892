/*
 * Shows a search menu as one flat RecyclerView list. The first row is the "all" entry, followed by
 * forum rows that can expand and child rows. The constructor fills items from the shared
 * HomeModel.menuItems. Each ParentHolder inserts its forum's child list right below itself, or
 * removes it, and uses the entry's loading flag to mark the group as open. A row click on any
 * holder hands a title and an id to the TopicOpenListener.
 */
package ua.lanritec.forum.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.home.HomeModel;
import ua.lanritec.forum.rest.model.TopicEntity;

public class ExtendedSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows in display order. toggleExpand inserts and removes child entries here, so later
     * positions shift while a group is open.
     */
    ArrayList<TopicEntity> items = new ArrayList<>();
    TopicOpenListener listener;

    public ExtendedSearchAdapter(Context context, TopicOpenListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        // The entries are the same objects as in HomeModel.menuItems, so a flag set here is seen
        // by any other user of that list.
        items.addAll(HomeModel.menuItems);
        // A new adapter shows every group closed, so a flag left open by an earlier one is reset.
        for (TopicEntity item : items) item.setLoading(false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is always the AllHolder row
        return position == 0 ? -1 : items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // -1 comes only from position 0. Type 1 gets the category layout with a ChildHolder, and
        // any other type gets the forum layout with a ParentHolder.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_category_forum, parent, false);
            holder = new ExtendedSearchAdapter.AllHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_extended_category, parent, false);
            holder = new ExtendedSearchAdapter.ChildHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_extended_forum, parent, false);
            holder = new ExtendedSearchAdapter.ParentHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder reads items at the given position itself, so items must already show any
        // expand or collapse before binding.
        if (holder instanceof ChildHolder) {
            ((ChildHolder) (holder)).bind(position);
        } else if (holder instanceof ParentHolder) {
            ((ParentHolder) (holder)).bind(position);
        } else if (holder instanceof AllHolder) {
            ((AllHolder) (holder)).bind(position);
        }
    }

    /**
     * Row for an entry of type 1 past the first row; it shows the entry title and opens it by
     * topic id.
     */
    class ChildHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_view)
        LinearLayout rowView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        TopicEntity item;

        ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            // Holds the entry so a later click opens the one last bound, not whatever now sits at
            // this position.
            item = items.get(position);
            tvTitle.setText(item.getTitle());
        }

        @OnClick
        void onRowClick() {
            listener.onTopicOpen(item.getTitle(), item.getTopicId());
        }

    }

    /**
     * Row for position 0 only. It binds the same way as ChildHolder but uses the forum layout.
     */
    class AllHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_view)
        LinearLayout rowView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        TopicEntity item;

        AllHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            item = items.get(position);
            tvTitle.setText(item.getTitle());
        }

        @OnClick
        void onRowClick() {
            listener.onTopicOpen(item.getTitle(), item.getTopicId());
        }

    }

    /**
     * Row for a forum entry. It shows the forum name and an up arrow when its children are shown,
     * or a down arrow when hidden, and toggles them through the expand area.
     */
    class ParentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_view)
        LinearLayout rowView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.im_arrow)
        ImageView imArrow;

        /**
         * Position saved at bind time. toggleExpand inserts or removes children from position + 1,
         * so this value must match the row's place in items when the arrow is clicked.
         */
        int position;
        TopicEntity item;

        ParentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            this.position = position;
            item = items.get(position);
            // The title comes from the nested forum, not from the entry's own title as in the
            // other holders.
            tvTitle.setText(item.getForum().getName());

            if(item.isLoading()) {
                imArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_inactive_18dp);
            } else {
                imArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_inactive_18dp);
            }

        }

        @OnClick
        void onRowClick() {
            // A row click opens the forum itself by forum id. Only the expand area changes the
            // list.
            listener.onTopicOpen(item.getForum().getName(), item.getForum().getForumId());
        }

        @OnClick
        void toggleExpand() {
            // only these forums have a group of child items to show or hide
            if(item.isLoading()) {
                // Collapsing clears the flag and then removes every element of items equal to an
                // entry of the child list. For a forum at position 3 with 4 children, rows 4 to 7
                // are reported removed.
                item.setLoading(false);

                // A forum with another id only flips its flag and arrow, and items stays the same.
                if(item.getForum().getForumId() == 1) {
                    items.removeAll(HomeModel.newsForums);
                    notifyItemRangeRemoved(position + 1, HomeModel.newsForums.size());
                } else if(item.getForum().getForumId() == 10) {
                    items.removeAll(HomeModel.toolsForums);
                    notifyItemRangeRemoved(position + 1, HomeModel.toolsForums.size());
                } else if(item.getForum().getForumId() == 15) {
                    items.removeAll(HomeModel.phonesForums);
                    notifyItemRangeRemoved(position + 1, HomeModel.phonesForums.size());
                } else if(item.getForum().getForumId() == 18) {
                    items.removeAll(HomeModel.offtopicForums);
                    notifyItemRangeRemoved(position + 1, HomeModel.offtopicForums.size());
                }
            } else {
                // Expanding puts the children right after this row. At position 3 with 5 news
                // forums, rows 4 to 8 are new and every later row moves down by 5.
                item.setLoading(true);

                if(item.getForum().getForumId() == 1) {
                    items.addAll(position + 1, HomeModel.newsForums);
                    notifyItemRangeInserted(position + 1, HomeModel.newsForums.size());
                } else if(item.getForum().getForumId() == 10) {
                    items.addAll(position + 1, HomeModel.toolsForums);
                    notifyItemRangeInserted(position + 1, HomeModel.toolsForums.size());
                } else if(item.getForum().getForumId() == 15) {
                    items.addAll(position + 1, HomeModel.phonesForums);
                    notifyItemRangeInserted(position + 1, HomeModel.phonesForums.size());
                } else if(item.getForum().getForumId() == 18) {
                    items.addAll(position + 1, HomeModel.offtopicForums);
                    notifyItemRangeInserted(position + 1, HomeModel.offtopicForums.size());
                }
            }

            // Rebinds every visible row, which refreshes the stored position and arrow icon of
            // each ParentHolder after the shift.
            notifyDataSetChanged();
        }

    }

}
