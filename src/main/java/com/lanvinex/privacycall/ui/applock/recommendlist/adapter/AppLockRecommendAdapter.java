/*
 * Displays the recommended apps as rows with an icon, a name and a lock toggle, and routes clicks
 * back to the listeners the activity registers. Every bound row and toggle carries its position as
 * a tag, so onClick can find its item. Row clicks go to the item listener; toggle clicks go to the
 * check listener after the toggle is set from the item's stored lock state. Callers get the
 * backing list from getItemList, change it directly and then call notifyDataSetChanged.
 */
package com.lanvinex.privacycall.ui.applock.recommendlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AppLockRecommendAdapter extends RecyclerView.Adapter<AppLockRecommendAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty. addItems only appends, so calling it twice repeats the rows.
     */
    private ArrayList<ApplicationInfo> infoList = new ArrayList<>();
    private RecyclerViewListener recyclerViewListener;
    private CheckChangeListListener checkChangeListener;
    private Context context;

    public AppLockRecommendAdapter(Context context) {
        this.context = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_layout)
        RelativeLayout row_layout;

        @BindView(R.id.app_icon)
        SimpleDraweeView app_icon;

        @BindView(R.id.app_name)
        TextView app_name;

        @BindView(R.id.app_lock)
        ToggleButton app_lock;

        @BindView(R.id.app_desc)
        TextView app_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public AppLockRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_lock_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ApplicationInfo info = infoList.get(position);

        if (info != null) {
            // A new hierarchy is built on each bind, with the app icon as its background.
            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources()).setBackground(info.getIcon()).build();
            viewHolder.app_desc.setVisibility(View.GONE);

            viewHolder.row_layout.setTag(position);
            viewHolder.app_lock.setTag(position);

            viewHolder.app_icon.setHierarchy(gdh);
            viewHolder.app_name.setText(info.getName());
            // The toggle only has a click listener, not a checked-change listener, so setting its
            // state here triggers no callback.
            viewHolder.app_lock.setChecked(info.isLock());
            viewHolder.app_lock.setTag(position);
            viewHolder.row_layout.setTag(position);
            viewHolder.app_lock.setOnClickListener(this);
            viewHolder.row_layout.setOnClickListener(this);
        }
    }

    public void addItems(ArrayList<ApplicationInfo> infoList) {
        this.infoList.addAll(infoList);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public ArrayList<ApplicationInfo> getItemList(){
        return infoList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.row_layout:
                if (recyclerViewListener != null) {
                    // The Integer tag holds the position written in onBindViewHolder.
                    int position = (Integer)view.getTag();
                    recyclerViewListener.onItemClickListener(view, position);
                }
                break;
            case R.id.app_lock:
                if (checkChangeListener != null) {
                    int position = (Integer)view.getTag();
                    CompoundButton checkbox = (CompoundButton) view;

                    ApplicationInfo info = infoList.get(position);
                    // Clicking the toggle has already flipped it. Setting it to the opposite of
                    // the stored isLock makes the visible state follow the data rather than the
                    // widget. Example: if isLock is true, the toggle is set unchecked and the
                    // listener receives false.
                    checkbox.setChecked(!info.isLock());
                    checkChangeListener.onCheckedChanged(checkbox, checkbox.isChecked(), position);
                }
                break;
        }

    }

    public void setOnCheckChangeListener(CheckChangeListListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener recyclerViewListener) {
        this.recyclerViewListener = recyclerViewListener;
    }
}
