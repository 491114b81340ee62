/*
 * Holds the views of one call memo row in a RecyclerView list, found once by ButterKnife when the
 * holder is built and handed out through getters so an adapter can fill and wire the row.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;

public class CallMemoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.row_layout)
    ViewGroup rowLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.more)
    View more;

    public CallMemoViewHolder(View view) {
        super(view);
        // Binds the annotated fields to views inside this row; the fields stay null until this
        // runs.
        ButterKnife.bind(this, view);
    }

    public View getRowLayout() {
        return rowLayout;
    }

    public TextView getName() {
        return name;
    }

    public TextView getMemo() {
        return memo;
    }

    public TextView getDate() {
        return date;
    }

    public View getMore() {
        return more;
    }
}
