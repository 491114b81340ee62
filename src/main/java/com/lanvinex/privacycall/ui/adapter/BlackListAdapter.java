/*
 * Shows blacklist entries in a RecyclerView in two modes: normal mode shows a delete button on
 * each row, and delete mode shows a selection checkbox instead. Selection lives in selectDatas, a
 * Boolean list matched to adapterData by index. addItem resets every flag to false. In delete mode
 * a tap on a row or its checkbox flips one flag, redraws, and reports whether all rows are now
 * selected. getSelectedIDs and getSelectedIDsCount read the same flags to hand the selection back
 * to the caller.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.BlackListData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * onClickListItem receives true only when every flag is true, which also holds for an empty
     * list; onClickDeleteBtn receives the tapped row's position.
     */
    public interface BlackListAdapterListener {
        void onClickListItem(boolean isAllItemSelect);

        void onClickDeleteBtn(int position);
    }

    private Context mContext;
    public ArrayList<BlackListData> adapterData = new ArrayList<>();
    /**
     * Must hold one flag per entry of adapterData, since binds and the selection getters index
     * both lists by the same position.
     */
    public ArrayList<Boolean> selectDatas = new ArrayList<>();
    private BlackListAdapterListener blackListAdapterListener;
    private boolean isBlackListDeleteMode = false;

    @Override
    public void onClick(View v) {
        // Row and checkbox share one branch so a tap anywhere on the row toggles it; outside
        // delete mode these taps are ignored.
        switch (v.getId()) {
            case R.id.row_layout:
            case R.id.checkbox:
                if (isBlackListDeleteMode) {
                    int position = (int) v.getTag();
                    boolean isSelected = selectDatas.get(position);
                    selectDatas.set(position, !isSelected);
                    // A full redraw lets the toggled row's checkbox pick up its new on or off
                    // background.
                    notifyDataSetChanged();
                    if (blackListAdapterListener != null) {
                        blackListAdapterListener.onClickListItem(getSelectedFlag(true));
                    }
                }
                break;

            case R.id.delete:
                // Delete taps are forwarded whatever the mode, though the button is visible only
                // outside delete mode.
                int position = (int) v.getTag();
                if (blackListAdapterListener != null) {
                    blackListAdapterListener.onClickDeleteBtn(position);
                }
                break;
        }
    }

    /**
     * The redraw swaps each row between delete button and checkbox; selection flags are left as
     * they are.
     */
    public void setListMode(boolean isDeleteMode) {
        isBlackListDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public void setListener(BlackListAdapterListener l) {
        this.blackListAdapterListener = l;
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

        /**
         * A null variantName hides the label, and any other value shows it tinted by position. In
         * delete mode the checkbox background comes from selectDatas at position, so that flag
         * must exist.
         */
        public void setPhonebookInfo(Uri photoUri, String variantName, String name, boolean is_del_mode, int position) {
            photo.setImageURI(photoUri);
            if (variantName == null) {
                variant.setVisibility(View.GONE);
            } else {
                variant.setVisibility(View.VISIBLE);
                variant.setText(variantName);

                Drawable variantNameBG = variant.getBackground();
                if (variantNameBG != null && variantNameBG instanceof ShapeDrawable) {

                    ((ShapeDrawable) variantNameBG).getPaint().setColor(getNameVariantsColor(position));

                } else if (variantNameBG != null && variantNameBG instanceof GradientDrawable) {

                    ((GradientDrawable) variantNameBG).setColor(getNameVariantsColor(position));
                }
            }
            this.name.setText(name);
            if (!is_del_mode) {
                this.delete.setVisibility(View.VISIBLE);
                this.checkbox.setVisibility(View.GONE);
            } else {
                this.delete.setVisibility(View.GONE);
                this.checkbox.setVisibility(View.VISIBLE);
                this.checkbox.setBackgroundResource(selectDatas.get(position) ? R.drawable.add_mes_on : R.drawable.add_mes_off);
            }
        }
    }

    public BlackListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BlackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blacklist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BlackListAdapter.ViewHolder holder, int position) {
        BlackListData data = adapterData.get(position);
        Uri photoUri = data.getPhotoUri();
        // The label text is passed only when the photo Uri equals Uri.EMPTY; otherwise null hides
        // the label.
        holder.setPhonebookInfo(data.getPhotoUri(),
                Uri.EMPTY.equals(photoUri) ? data.getVarient() : null,
                data.displayName(),
                isBlackListDeleteMode,
                position);
        holder.row_layout.setTag(position);
        holder.row_layout.setOnClickListener(this);
        holder.checkbox.setTag(position);
        holder.checkbox.setOnClickListener(this);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return adapterData != null ? adapterData.size() : 0;
    }

    public void addItem(List<BlackListData> data) {
        adapterData.clear();
        adapterData.addAll(data);
        selectDataAllSet(false);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the flags to match adapterData's current size, all set to isSet; for example, 3
     * rows with true gives [true, true, true].
     */
    public void selectDataAllSet(boolean isSet) {
        selectDatas.clear();
        for (int i =0 ; i < adapterData.size();i++) {
            selectDatas.add(isSet);
        }
    }

    /**
     * True when every flag equals isAllTrue, so passing false tells whether nothing is selected;
     * an empty list returns true for either argument.
     */
    public boolean getSelectedFlag(boolean isAllTrue) {
        for (int i =0 ; i < selectDatas.size();i++) {
            if(selectDatas.get(i) != isAllTrue) {
                return false;
            }
        }
        return true;
    }

    public BlackListData getDataByPosition(int position) {
        // A position at or past the end gives null; a negative one still reaches get and throws.
        return adapterData.size() > position ? adapterData.get(position) : null;
    }

    /**
     * Chooses the color by position modulo the array length, so colors repeat every length rows;
     * with 6 colors, positions 2 and 8 match.
     */
    private int getNameVariantsColor(int position) {
        final int[] variantsColors = mContext.getResources().getIntArray(R.array.name_variants);
        return variantsColors[Math.abs(position % variantsColors.length)];
    }

    /**
     * Joins the ids of selected rows with commas in list order; for example, flags [true, false,
     * true] with ids 4, 9, 12 give "4,12", and no selection gives "".
     */
    public String getSelectedIDs() {
        StringBuilder builder = new StringBuilder();
        BlackListData data;
        int size = selectDatas.size();
        for (int i = 0; i < size; i++) {
            if (selectDatas.get(i)) {
                data = adapterData.get(i);
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(data.id);
            }
        }
        return builder.toString();
    }

    /**
     * Counts the true flags, for example 2 for [true, false, true].
     */
    public int getSelectedIDsCount() {
        int count = 0;
        for (int i = 0; i < selectDatas.size(); i++) {
            if (selectDatas.get(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the adapter's own list object, the same one held in adapterData.
     */
    public ArrayList<BlackListData> getBlackList(){
        return adapterData;
    }
}
