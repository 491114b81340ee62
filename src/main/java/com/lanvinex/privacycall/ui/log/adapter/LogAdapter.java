/*
 * Shows LogInfo entries in a RecyclerView, one row per entry holding its time, tag and text. Items
 * are appended through LogViewHelper.addItem, which also scrolls and calls notifyDataSetChanged,
 * because addItem here does not notify the RecyclerView itself.
 */
package com.lanvinex.privacycall.ui.log.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.LogInfo;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {
    ArrayList<LogInfo> listItem = new ArrayList<>();

    /**
     * Formats each entry's time for the time column; one formatter is shared by all rows.
     */
    DateTimeFormatter fmt = DateTimeFormat.forPattern("yy/MM/dd/ HH:mm:ss");

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when the position lies past the end of the list, leaving the row's old
        // text in place.
        if (getItemCount() > position) {
            LogInfo info = listItem.get(position);

            holder.logContent.setText(info.getLog());
            holder.tagTitle.setText(info.getTag());
            holder.logTime.setText(fmt.print(info.getLogTime()));
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public void addItem(LogInfo item) {
        listItem.add(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.log_time)
        TextView logTime;
        @BindView(R.id.tag_title)
        TextView tagTitle;
        @BindView(R.id.log_content)
        TextView logContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the matching binding class, so they are
            // non-null from here on.
            ButterKnife.bind(this, itemView);
        }
    }
}
