/*
 * Feeds a RecyclerView list of Phonebook contacts, each row showing a photo or a coloured section
 * badge, the name, and a switch. The adapter owns the contact list and a map of checked contacts
 * keyed by rowId. A presenter reads and fills both through the Model contract, then calls refresh
 * to redraw. Row clicks and switch changes go to the registered listeners, with the row position
 * read from a tag stored on each view, and the fast scroller takes its bubble text from each
 * item's sectionInfo.
 */
package com.lanvinex.privacycall.ui.calllogdel.add.adapter;

import android.content.Context;
import android.content.res.Resources;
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

public class AddCallLogDelMemAdapter extends RecyclerView.Adapter<AddCallLogDelMemAdapter.ViewHolder> implements View.OnClickListener, FastScroller.BubbleTextGetter, CompoundButton.OnCheckedChangeListener, AddCallLogDelMemAdapterContract.Model, AddCallLogDelMemAdapterContract.View {
    public ArrayList<Phonebook> itemList = new ArrayList<>();
    public RecyclerViewListener recyclerViewListener;

    /**
     * A row's switch is on when its rowId has an entry here. This class only reads the map, so
     * entries must be added or removed by whoever gets it through getCallLogCheckMap.
     */
    public LongSparseArray<Phonebook> checkMap = new LongSparseArray<>();
    public CheckChangeListListener checkChangeListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.add_calllogdel_list_item, viewGroup, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position must be inside itemList, since get throws otherwise; a null item leaves the
        // recycled holder showing its old content.
        Phonebook item = itemList.get(position);
        if(item != null) {
            final long rowId = item.rowId;
            Uri thumbUri = item.thumbNailPhotoUri();

            viewHolder.name.setText(item.displayName());
            viewHolder.rowLayout.setSelected(item.isEmergency);
            // The position is stored as the tag so onClick can report which row was tapped.
            viewHolder.rowLayout.setTag(position);
            viewHolder.rowLayout.setOnClickListener(this);

            viewHolder.photo.setImageURI(thumbUri);
            viewHolder.variantName.setText(item.sectionInfo);
            viewHolder.variantName.setVisibility(Uri.EMPTY.equals(thumbUri) ? View.VISIBLE : View.GONE); // if !normal photo, show variant name
            // The listener and the new tag are set before setChecked. So binding a recycled row
            // whose switch state differs calls onCheckedChanged with this row's position.
            viewHolder.call_log_del_on_off.setOnCheckedChangeListener(this);
            viewHolder.call_log_del_on_off.setTag(position);
            viewHolder.call_log_del_on_off.setChecked(checkMap.get(rowId) != null);

            // thumb color set and get from array resource by position
            Drawable background = viewHolder.variantName.getBackground();
            // Badge colours cycle through the name_variants array by position, so neighbouring
            // rows differ in colour.
            if (background != null && background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(getNameVariantsColor(position));
            } else if(background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(getNameVariantsColor(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onClick(View view) {
        if(recyclerViewListener != null) {
            // This is the position tag set in onBindViewHolder, not a live adapter position.
            int position = (Integer) view.getTag();
            recyclerViewListener.onItemClickListener(view, position);
        }
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener listener) {
        this.recyclerViewListener = listener;
    }

    public void setOnCallLogDelCheckChangeListener(CheckChangeListListener listener) {
        this.checkChangeListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_layout)
        public ViewGroup rowLayout;
        @BindView(R.id.photo)
        public SimpleDraweeView photo;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.variant)
        public TextView variantName;
        @BindView(R.id.call_log_del_on_off)
        public SwitchCompat call_log_del_on_off;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public List<Phonebook> getItemList() {
        return itemList;
    }

    @Override
    public void addItem(List<Phonebook> items) {
        // This appends without notifying the RecyclerView, so the caller must call refresh
        // afterwards; clearItems works the same way.
        itemList.addAll(items);
    }

    @Override
    public void clearItems() {
        itemList.clear();
    }

    @Override
    public LongSparseArray<Phonebook> getCallLogCheckMap() {
        return checkMap;
    }

    @Override
    public Phonebook getItem(int position) {
        // Positions at or past the end return null, but a negative position still throws from
        // ArrayList.get.
        if(itemList.size() > position) {
            return itemList.get(position);
        }

        return null;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    private int getNameVariantsColor(int position) {
        Resources resources = PrivacyCall.getAppContext().getResources();
        // If the array held 5 colours, position 7 gives 7 % 5 = 2, so the third colour is used.
        // Math.abs keeps the index non-negative.
        int index = Math.abs(position % resources.getIntArray(R.array.name_variants).length);
        return resources.getIntArray(R.array.name_variants)[index];
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(checkChangeListener != null) {
            // This reads the position tag set during binding.
            int position = (int) buttonView.getTag();
            // Changes for positions no longer in the list, for example after clearItems, are
            // dropped without reaching the listener.
            if(itemList.size() > position) {
                checkChangeListener.onCheckedChanged(buttonView, isChecked, position);
            }
        }
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // An empty string is returned when the position falls outside the list.
        String sectonName = "";
        try{
            sectonName = itemList.get(position).sectionInfo;
        } catch (IndexOutOfBoundsException ex){}
        return sectonName;
    }
}
