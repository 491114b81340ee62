/*
 * Lists countries for selection with text search. The full list stays in data while compare_data
 * holds the rows currently shown; getCount, getItem, getItemId and getView all read compare_data,
 * but the highlight index refers to data. The Filter builds a matching subset and publishResults
 * swaps it into compare_data before notifying the list. Tapping a row hands its CountryItem to the
 * OnItemClickListener.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.eventbus.CountryItem;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;

public class SelectCountryAdapter extends ArrayAdapter<CountryItem> implements View.OnClickListener {
    private static final String TAG = SelectCountryAdapter.class.getSimpleName();

    private int layoutResourceId;
    private Context context;

    private DataFilter dataFilter;
    /**
     * The visible rows: a shallow copy of data after resetData, otherwise the filter's own result
     * list; it is never data itself, so clearing it leaves the full list intact.
     */
    private ArrayList<CountryItem> compare_data = null;
    private ArrayList<CountryItem> data = null;
    private OnItemClickListener clickListener;
    /**
     * The highlighted row, as a position in data, not in the visible list.
     */
    private int index = -1;

    public SelectCountryAdapter(Context context, int layoutResourceId, ArrayList<CountryItem> data, int index, OnItemClickListener listener) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.index = index;
        clickListener = listener;

        // Must run here because getCount reads compare_data, which is null until this copy is
        // made.
        resetData();
    }

    @Override
    public int getCount() {
        return compare_data.size();
    }

    @Override
    public CountryItem getItem(int position) {
        return compare_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the item object's hash, not its position, so it stays with the item
        // across filtering.
        return compare_data.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ItemHolder holder;

        if (row == null) {
            // The context must be an Activity; any other context fails this cast when the first
            // row is created.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ItemHolder();
            holder.parentLayout = (RelativeLayout) row.findViewById(R.id.ll_layout);
            holder.txtTitle = (TextView) row.findViewById(R.id.row_text);
            holder.txtCountryNo = (TextView) row.findViewById(R.id.row_no_text);

            row.setTag(holder);
        } else {
            holder = (ItemHolder) row.getTag();
        }
        final CountryItem item = compare_data.get(position);

        // Compares by reference, which works because compare_data holds the same objects as data;
        // if index 5 is filtered into visible position 0, row 0 is the one highlighted.
        if (index >= 0 && index < data.size() && data.get(index) == item) {
            holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.country_list_row_select_background));
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.country_list_row_select_text_color));
            holder.txtCountryNo.setTextColor(context.getResources().getColor(R.color.country_list_row_select_text_color));
        } else {
            holder.parentLayout.setBackgroundResource(R.drawable.selector_white_list_item_bg);
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            holder.txtCountryNo.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

        holder.txtTitle.setText(item.title);

        boolean hasCityCode = false;
        // A regionCode containing a dash, such as "12-34", is shown as "+12 (34)"; one without a
        // dash, such as "12", as "+12".
        String[] regionCodes = item.regionCode.split("-");
        if (null != regionCodes && regionCodes.length > 1) {
            hasCityCode = true;
        }
        if (hasCityCode) {
            holder.txtCountryNo.setText("+" + regionCodes[0] + " (" + regionCodes[1] + ")");
        } else {
            holder.txtCountryNo.setText("+" + item.regionCode);
        }

        // When the localized title measures zero width, the English name is shown instead.
        int titleWidth = Utils.getTextViewMeasureWidth(holder.txtTitle, item.title);
        if (titleWidth == 0) {
            holder.txtTitle.setText(item.english);
        }

        /**
         * 국가 선택을 할 경우 해당 국가 정보를 전달합니다.
         */
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh listener is set on each bind so the click reports the item for this
                // row's current position; with no listener, clicks do nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
        return row;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (dataFilter == null) {
            dataFilter = new DataFilter();
        }
        return dataFilter;
    }

    private class DataFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //검색 필터
            if (TextUtils.isEmpty(constraint)) {
                // This branch hands back data itself, but publishResults ignores these results for
                // an empty query and calls resetData instead.
                results.values = data;
                results.count = data.size();

            } else {
                ArrayList<CountryItem> filterDataList = new ArrayList<>();

                filterDataList.clear();
                // Text fields are compared in upper case, so matching ignores case; regionCode is
                // compared as stored.
                String compareString = constraint.toString().toUpperCase();
                String item_title = "";
                String item_english = "";
                String item_country_code = "";
                String local_chosung = "";
                for (CountryItem item : data) {
                    item_title = item.title.toUpperCase();
                    item_english = item.english.toUpperCase();
                    item_country_code = item.countryCode.toUpperCase();
                    // Derived from the query alone, so it is the same on every pass; it is matched
                    // against item.chosung only when both are non-empty.
                    local_chosung = Utils.getChosungFromString(compareString);

                    // The checks run in order and the first hit adds the item, so each item is
                    // added at most once, keeping data's order; e.g. query "an" becomes "AN" and
                    // matches any title containing it.
                    if (item_title.contains(compareString)) {
                        filterDataList.add(item); //제목

                    } else if (item.regionCode.contains(compareString)) {
                        filterDataList.add(item); //국가코드

                    } else if (item_english.contains(compareString)) {
                        filterDataList.add(item); //영문제목

                    } else if (item_country_code.contains(compareString)) {
                        filterDataList.add(item); //영문 국가코드

                    } else if (!TextUtils.isEmpty(local_chosung) && !TextUtils.isEmpty(item.chosung) && item.chosung.contains(local_chosung)) {
                        filterDataList.add(item); //초성

                    }
                }

                results.values = filterDataList;
                results.count = filterDataList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty query restores the full list rather than using the filter's results.
            if (TextUtils.isEmpty(constraint.toString())) {
                resetData();

            } else if (results.count == 0) {
                // Clears the current visible list in place; data is untouched because compare_data
                // is never the same list.
                compare_data.clear();

            } else {
                // The new result list is adopted directly as the visible rows.
                compare_data = ((ArrayList<CountryItem>) results.values);
            }
            notifyDataSetChanged();

        }
    }

    public void resetData() {
        // A shallow copy: the list can be filtered or cleared without touching data, while the
        // items stay the same objects the highlight check relies on.
        compare_data = (ArrayList<CountryItem>) data.clone();
    }

    /**
     * Stored as the row's tag so recycled rows reuse their looked-up views instead of finding them
     * again.
     */
    static class ItemHolder {
        TextView txtTitle;
        TextView txtCountryNo;
        RelativeLayout parentLayout;
    }

    public interface OnItemClickListener {
        void onItemClick(CountryItem item);
    }
}
