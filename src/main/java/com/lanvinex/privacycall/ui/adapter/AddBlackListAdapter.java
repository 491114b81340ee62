/*
 * Shows phonebook rows in a RecyclerView, each with a photo, name, a colored label and a switch,
 * and passes row clicks and switch changes to listeners set by the caller. Every row view carries
 * its bind-time position as an Integer tag, which the shared handlers read back. addItems replaces
 * the whole list. The switch state comes from a rowId-keyed map that this class only reads;
 * callers reach it through getBlackListCheckList. It also supplies section text to a fast
 * scroller.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddBlackListAdapter extends RecyclerView.Adapter<AddBlackListAdapter.ViewHolder>
        implements View.OnClickListener, FastScroller.BubbleTextGetter, CompoundButton.OnCheckedChangeListener {

    private ArrayList<Phonebook> itemList = new ArrayList<Phonebook>();
    /**
     * Keyed by Phonebook.rowId; any non-null entry makes that row's switch show as checked.
     */
    private LongSparseArray<Phonebook> checkMap =  new LongSparseArray<Phonebook>();

    private CheckChangeListListener checkChangeListListener;
    private RecyclerViewListener recyclerViewListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_calllogdel_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Phonebook phonebook = itemList.get(position);

        if (phonebook != null) {
            long rowId = phonebook.rowId;
            Uri photoUri = phonebook.thumbNailPhotoUri();
            holder.name.setText(phonebook.displayName());
            holder.rowLayout.setSelected(phonebook.isEmergency);

            // The tag lets the single onClick handler shared by all rows know which position was
            // tapped.
            holder.rowLayout.setTag(position);
            holder.rowLayout.setOnClickListener(this);

            holder.photo.setImageURI(photoUri);
            holder.variantName.setText(phonebook.sectionInfo);
            // The label is visible only when the photo Uri equals Uri.EMPTY; any other Uri hides
            // it.
            holder.variantName.setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
            // The listener is set before setChecked, so when the restored state differs from the
            // switch's current state the change is also reported to the CheckChangeListListener
            // with this position.
            holder.call_log_del_on_off.setOnCheckedChangeListener(this);
            holder.call_log_del_on_off.setTag(position);
            holder.call_log_del_on_off.setChecked(checkMap.get(rowId) != null);

            // Only ShapeDrawable and GradientDrawable backgrounds are tinted; a null or other
            // background keeps its own color.
            Drawable variantNameBG = holder.variantName.getBackground();
            if (variantNameBG != null && variantNameBG instanceof ShapeDrawable) {

                ((ShapeDrawable) variantNameBG).getPaint().setColor(getNameVariantsColor(position));

            } else if (variantNameBG != null && variantNameBG instanceof GradientDrawable) {

                ((GradientDrawable) variantNameBG).setColor(getNameVariantsColor(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<Phonebook> getItemList() {
        return itemList;
    }

    public LongSparseArray<Phonebook> getBlackListCheckList() {
        return checkMap;
    }

    /**
     * Replaces the contents rather than appending, and does not notify observers itself.
     */
    public void addItems(List<Phonebook> items) {
        itemList.clear();
        itemList.addAll(items);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // An out-of-range pos leaves the empty string in place instead of throwing.
        String result = "";
        try {
            result = itemList.get(pos).sectionInfo;
        } catch (IndexOutOfBoundsException ignored) {
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (checkChangeListListener != null) {
            // The tag is the position from the last bind, unboxed from the Integer stored in
            // onBindViewHolder.
            int position = (Integer) compoundButton.getTag();
            checkChangeListListener.onCheckedChanged(compoundButton, isChecked, position);
        }
    }

    @Override
    public void onClick(View view) {
        if (recyclerViewListener != null) {
            // Same tag scheme as the switch, read from the row layout set up in onBindViewHolder.
            int position = (Integer) view.getTag();
            recyclerViewListener.onItemClickListener(view, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_layout)
        ViewGroup rowLayout;

        @BindView(R.id.photo)
        SimpleDraweeView photo;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.variant)
        TextView variantName;

        @BindView(R.id.call_log_del_on_off)
        SwitchCompat call_log_del_on_off;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public void setOnCheckChangeListener(CheckChangeListListener checkChangeListener) {
        this.checkChangeListListener = checkChangeListener;
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener recyclerViewListener) {
        this.recyclerViewListener = recyclerViewListener;
    }

    /**
     * Cycles through the name_variants colors by position modulo the array length; for example,
     * with 5 colors, position 7 uses index 2. The array is read from resources on each call.
     */
    private int getNameVariantsColor(int position) {
        final int[] variantsColors = PrivacyCall.getAppContext().getResources().getIntArray(R.array.name_variants);
        return variantsColors[Math.abs(position % variantsColors.length)];
    }
}
