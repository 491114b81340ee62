/*
 * Holds the views of one call memo detail row without selection (date, duration, memo text, a
 * divider and the row container), bound by ButterKnife in the constructor and exposed through
 * getters for an adapter.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;

public class CallMemoDetailViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.row_layout)
    ViewGroup rowLayout;
    @BindView(R.id.divider)
    View divider;

    public CallMemoDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns the ViewGroup typed as View, so callers need a cast to use ViewGroup methods.
     */
    public View getRowLayout() {
        return rowLayout;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getDuration() {
        return duration;
    }

    public TextView getMemo() {
        return memo;
    }

    public View getDivider() {
        return divider;
    }
}
