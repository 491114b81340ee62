/*
 * Shows language or country entries in a RecyclerView, one row per LangugeCountryData, with a
 * radio image marking the current entry. addItem supplies the list that getItemCount and
 * onBindViewHolder read, so it must be called before the adapter is asked for rows. Rows are
 * inflated from languge_country_item and their views are bound through ButterKnife in ViewHolder.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.LangugeCountryData;

import java.util.ArrayList;

public class LangugeCountryAdapter extends
        RecyclerView.Adapter<LangugeCountryAdapter.ViewHolder> {
    public static final String TAG = "LangugeCountryAdapter";

    public ArrayList<LangugeCountryData> data;

    public LangugeCountryAdapter() {
    }

    @Override
    public LangugeCountryAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while parent still supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.languge_country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LangugeCountryAdapter.ViewHolder holder, int position) {
        final LangugeCountryData item = data.get(position);
        // A null entry leaves the row as last bound, so a recycled holder keeps its earlier title
        // and image.
        if (item == null) return;

        // Starts unchecked and switches to the pressed drawable only for the current language.
        int check = R.drawable.btn_radio_normal;
        if (item.getIsCurrentLang()) {
            check = R.drawable.btn_radio_pressed;
        }

        holder.check.setBackgroundResource(check);
        holder.title.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addItem(ArrayList<LangugeCountryData> items) {
        // Keeps the caller's list by reference and sends no change notification.
        data = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)       public ImageView check;
        @BindView(R.id.title)       public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
