/*
 * Shows saving-history entries as rows with a total, a title and an optional date; entries flagged
 * isExpand can be opened to show their detail items in a nested list. addItem replaces the shared
 * arrData list that getItemCount, getItem and onBindViewHolder read. Each bind collapses the row's
 * section, sets the arrow, installs a click listener that toggles the section, and gives the inner
 * RecyclerView a new RewardDetailSaveHistoryAdapter filled from the entry's list. The inner
 * adapter keeps its own copy of that list and shows title, point and update time per detail item.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardSavingHistoryData.RewardSavingHistoryItem;
import com.lanvinex.privacycall.utils.Utils;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardSavingHistoryAdapter extends RecyclerView.Adapter<RewardSavingHistoryAdapter.ViewHolder> {
    public Context context = null;
    /**
     * Same instance that getItemList returns; addItem clears and refills it in place.
     */
    public ArrayList<RewardSaveHistoryMainData> arrData = new ArrayList<>();

    public RewardSavingHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_saving_history_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips binding, so a recycled row keeps its old text, arrow, listener and
        // nested list.
        RewardSaveHistoryMainData item = arrData.get(position);
        if(item != null) {
            holder.tv_cash.setText(Utils.getNumberWithCommaToString(item.totalCash));
            holder.tv_contents.setText(item.title);
            // A null or empty date hides the view with GONE so it takes no space; the else branch
            // sets VISIBLE again because a recycled holder may have been hidden.
            if(TextUtils.isEmpty(item.updateDate)) {
                holder.tv_date.setVisibility(View.GONE);
            }else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText(item.updateDate);
            }
            // Only expandable items show the arrow. INVISIBLE rather than GONE keeps its space, so
            // rows stay aligned.
            // A recycled holder may still be expanded from its previous item, so start collapsed.
            holder.layer_expand.setExpanded(false);
            if(!item.isExpand) {
                holder.iv_expand.setVisibility(View.INVISIBLE);
            }else {
                holder.iv_expand.setVisibility(View.VISIBLE);
                // The ternary shows drop_down while the section is collapsed and drop_up while it
                // is expanded.
                holder.iv_expand.setBackgroundResource(!holder.layer_expand.isExpanded() ? R.drawable.ic_reward_join_arrow_drop_down : R.drawable.ic_reward_join_arrow_drop_up);
            }

            // Each bind replaces the previous listener; it captures this bind's item and holder,
            // and rows whose isExpand is false ignore clicks.
            holder.layer_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.isExpand) {
                        holder.layer_expand.toggle();
                        holder.iv_expand.setBackgroundResource(holder.layer_expand.isExpanded() ? R.drawable.ic_reward_join_arrow_drop_down : R.drawable.ic_reward_join_arrow_drop_up);
                    }
                }
            });

            // A new inner adapter is built on every bind; addData copies the element references
            // from item.list, so later adds or removals on item.list are not seen, and a null or
            // empty list gives an empty nested list.
            RewardDetailSaveHistoryAdapter adapter = new RewardDetailSaveHistoryAdapter();
            adapter.addData(item.list);
            // The layout manager is vertical and not reversed; setHasFixedSize(true) tells
            // RecyclerView that adapter changes do not alter the nested list's own size.
            holder.list_view.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            holder.list_view.setHasFixedSize(true);
            holder.list_view.setAdapter(adapter);
        }
    }

    public RewardSaveHistoryMainData getItem(int position) {
        // Out-of-range indexes at the top return null, e.g. with 2 entries position 2 gives null.
        if (arrData.size() <= position) {
            return null;
        }
        return arrData.get(position);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public ArrayList<RewardSaveHistoryMainData> getItemList() {
        return arrData;
    }
    /**
     * Replaces rather than appends and sends no change notification; a null argument leaves the
     * list empty, because clear runs before addAll throws and the exception is swallowed.
     */
    public void addItem(List<RewardSaveHistoryMainData> arrdata) {
        try {
            // 데이타 초기화
            this.arrData.clear();
            this.arrData.addAll(arrdata);

        } catch (Exception e) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layer_parent)
        public RelativeLayout layer_parent;
        @BindView(R.id.iv_expand)
        public ImageView iv_expand;
        @BindView(R.id.tv_cash)
        public TextView tv_cash;
        @BindView(R.id.tv_contents)
        public TextView tv_contents;
        @BindView(R.id.tv_date)
        public TextView tv_date;
        @BindView(R.id.layer_expand)
        public ExpandableLinearLayout layer_expand;
        @BindView(R.id.list_view)
        public RecyclerView list_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One row's data: totalCash goes through the comma helper, updateDate is shown as given or
     * hidden when empty, isExpand decides whether the row can open, and list feeds the inner
     * adapter; index and type are not read by this adapter.
     */
    public static class RewardSaveHistoryMainData {
        public int index;
        public String type;
        public String title;
        public String totalCash;
        public String updateDate;
        public boolean isExpand;
        public List<RewardSavingHistoryItem> list;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the outer adapter that
     * created it.
     */
    public class RewardDetailSaveHistoryAdapter extends RecyclerView.Adapter<RewardDetailSaveHistoryAdapter.DetailHistoryViewHolder> {
        /**
         * Null until the first addData; getItemCount and getItemId check for null, while
         * onBindViewHolder relies on RecyclerView binding only when the count is above 0.
         */
        public ArrayList<RewardSavingHistoryItem> arrData;

        public class DetailHistoryViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_cash)
            public TextView tv_cash;
            @BindView(R.id.tv_contents)
            public TextView tv_contents;
            @BindView(R.id.tv_date)
            public TextView tv_date;

            public DetailHistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public DetailHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout, initialize the View Holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_saving_history_detail_item, parent, false);
            DetailHistoryViewHolder holder = new DetailHistoryViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(DetailHistoryViewHolder holder, int position) {
            RewardSavingHistoryItem item = arrData.get(position);
            if(item != null) {
                holder.tv_contents.setText(item.getTitle());
                holder.tv_cash.setText(item.point);
                holder.tv_date.setText(item.update_time);
            }
        }

        @Override
        public long getItemId(int position) {
            if(arrData != null && arrData.size() > position) {
                return position;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            if(arrData == null) {
                return 0;
            }
            return arrData.size();
        }

        /**
         * Reuses the existing list or creates one, then copies in the new items; passing null or
         * an empty list after holding 4 items leaves 0.
         */
        public void addData(List<RewardSavingHistoryItem> item) {
            if (arrData != null) {
                arrData.clear();
            } else {
                arrData = new ArrayList<>();
            }
            if (item != null && item.size() > 0) {
                arrData.addAll(item);
            }
        }
    }
}
