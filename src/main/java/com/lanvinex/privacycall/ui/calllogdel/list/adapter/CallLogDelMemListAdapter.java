/*
 * Shows the call-log auto-delete member list as RecyclerView rows and holds both the list data and
 * the set of rows checked for removal. The item list and the id-keyed selection map live here but
 * are edited from outside through the Model methods, and binding reads both to draw each row. Each
 * bound row tags its clickable views with its position, and one onClick turns those taps into
 * calls on two listeners. Delete mode switches rows between a delete button and a check box, and
 * the new mode shows only after rows are bound again.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelCheckChangeListener;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CallLogDelMemListAdapter extends RecyclerView.Adapter<CallLogDelMemListAdapter.ViewHolder> implements CallLogDelMemListAdapterContract.Model, CallLogDelMemListAdapterContract.View, View.OnClickListener {
    private ArrayList<CallLogDeleteMemberData> itemList = new ArrayList<>();
    private OnDelCheckChangeListener onDelCheckChangeListener;
    /**
     * Selected members keyed by item id. A row counts as checked whenever its id has an entry,
     * whatever the value.
     */
    private SparseArray<CallLogDeleteMemberData> delCheckMap = new SparseArray<>();

    /**
     * Read only while binding, so a change takes effect after the next refresh.
     */
    private boolean isDelMode = false;
    private OnDelItemClickListener onDeleteItemClickListener;

    public CallLogDelMemListAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blacklist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CallLogDeleteMemberData item = itemList.get(position);

        if (null != item) {
            final Uri photoUri = item.getPhotoUri();
            holder.photo.setImageURI(item.getPhotoUri());

            String varient = null;

            // The name badge is shown only when the photo URI equals Uri.EMPTY and the variant
            // text is not empty. Any other photo hides the badge.
            if (Uri.EMPTY.equals(photoUri)) {
                varient = item.getVarient();
            }

            if (TextUtils.isEmpty(varient)) {
                holder.variant.setVisibility(View.GONE);
            } else {
                holder.variant.setVisibility(View.VISIBLE);
                holder.variant.setText(item.getVarient());

                // The badge background is recolored in place by position. Backgrounds that are
                // neither ShapeDrawable nor GradientDrawable keep their color.
                Drawable variantNameBG = holder.variant.getBackground();
                if (variantNameBG != null && variantNameBG instanceof ShapeDrawable) {
                    ((ShapeDrawable) variantNameBG).getPaint().setColor(getNameVariantsColor(position));
                } else if (variantNameBG != null && variantNameBG instanceof GradientDrawable) {
                    ((GradientDrawable) variantNameBG).setColor(getNameVariantsColor(position));
                }
            }

            holder.name.setText(item.displayName());
            if (!isDelMode) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.GONE);
                holder.checkbox.setVisibility(View.VISIBLE);
                // Check state comes from the selection map by item id, not by position.
                holder.checkbox.setBackgroundResource(delCheckMap.get(item.id) != null ? R.drawable.add_mes_on : R.drawable.add_mes_off);
            }

            // onClick reads this position tag back to know which row was tapped. It is set again
            // on every bind because holders are reused for other positions.
            holder.row_layout.setTag(Integer.valueOf(position));
            holder.row_layout.setOnClickListener(this);
            holder.checkbox.setTag(Integer.valueOf(position));
            holder.checkbox.setOnClickListener(this);
            holder.delete.setTag(Integer.valueOf(position));
            holder.delete.setOnClickListener(this);

        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onClick(final View view) {
        int position = (int) view.getTag();
        switch (view.getId()) {
            // Taps on the row and on its check box both toggle selection, but only in delete mode.
            // Outside delete mode they do nothing.
            case R.id.row_layout:
            case R.id.checkbox:
                if (isDelMode && null != onDelCheckChangeListener) {
                    onDelCheckChangeListener.onDelCheckChange(view, position);
                }
                break;
            case R.id.delete:
                if (null != onDeleteItemClickListener) {
                    onDeleteItemClickListener.onDelItemClick(position);
                }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_layout)
        LinearLayout row_layout;
        @BindView(R.id.photo)
        SimpleDraweeView photo;
        @BindView(R.id.variant)
        TextView variant;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        View checkbox;
        @BindView(R.id.delete)
        View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnDelCheckChangeListener(OnDelCheckChangeListener onDelCheckChangeListener) {
        this.onDelCheckChangeListener = onDelCheckChangeListener;
    }

    public void setOnDeleteItemClickListener(OnDelItemClickListener onDeleteItemClickListener) {
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }

    @Override
    public CallLogDeleteMemberData getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return itemList.size() > position ? itemList.get(position) : null;
    }

    @Override
    public void removeItem(int position) {
        // Out-of-range positions are ignored. The selection map is not touched here, so a removed
        // item's id stays in it if it was selected.
        if (itemList.size() > position) {
            itemList.remove(position);
        }
    }

    @Override
    public void addItem(List<CallLogDeleteMemberData> item) {
        // Appends to the current list, so callers clear first when they want a replacement.
        itemList.addAll(item);
    }

    @Override
    public List<CallLogDeleteMemberData> getItemList() {
        // Returns the field itself, so edits by the caller change what the adapter shows.
        return itemList;
    }

    @Override
    public void clearItems() {
        itemList.clear();
    }

    @Override
    public SparseArray<CallLogDeleteMemberData> getDelItemMap() {
        return delCheckMap;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void changeDelMode(boolean isDelMode) {
        // Only stores the flag. Rows redraw in the new mode after refresh.
        this.isDelMode = isDelMode;
    }

    @Override
    public void onCallCheckChage(View view, int position) {
        // Redraws one row's check box from the selection map, so the map must already hold the new
        // state when this runs. The given view is searched for the check box, and if it has none,
        // nothing changes.
        CallLogDeleteMemberData item = itemList.get(position);
        View checkBox = view.findViewById(R.id.checkbox);
        if (null != checkBox) {
            checkBox.setBackgroundResource(delCheckMap.get(item.id) != null ? R.drawable.add_mes_on : R.drawable.add_mes_off);
        }
    }

    private int getNameVariantsColor(int i) {
        final int[] nameVariantsColors = PrivacyCall.getAppContext().getResources().getIntArray(R.array.name_variants);

        // Colors cycle by position. With five colors in the array, position 7 gives index 7 % 5 =
        // 2.
        return nameVariantsColors[Math.abs(i % nameVariantsColors.length)];
    }
}
