/*
 * Holds the views of one call memo row in a list where rows can be selected for deletion: name,
 * memo text and date, plus a checkbox image, a check view and the row container. The constructor
 * binds all six fields with ButterKnife, and the getters pass them to an adapter to fill and
 * toggle.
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

public class CallMemoDeleteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.row_layout)
    ViewGroup rowLayout;
    @BindView(R.id.check)
    View check;


    public CallMemoDeleteViewHolder(View itemView) {
        super(itemView);
        // Binding has to happen here, before any getter is used; until then every field is null.
        ButterKnife.bind(this, itemView);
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

    public View getCheck() {
        return check;
    }

    public ImageView getCheckbox() {
        return checkbox;
    }
}
