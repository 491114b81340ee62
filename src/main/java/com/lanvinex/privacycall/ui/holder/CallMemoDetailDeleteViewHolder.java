/*
 * Holds the views of one row in a call memo detail list with delete selection: duration, date,
 * memo text, a check image, a divider and the row container. ButterKnife binds all six in the
 * constructor, and the getters expose them to an adapter.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;

public class CallMemoDetailDeleteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.row_layout)
    ViewGroup rowLayout;
    /**
     * Unlike CallMemoDeleteViewHolder, the check is an ImageView here and there is no separate
     * checkbox view.
     */
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.divider)
    View divider;

    public CallMemoDetailDeleteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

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

    public ImageView getCheck() {
        return check;
    }

    public View getDivider() {
        return divider;
    }
}
