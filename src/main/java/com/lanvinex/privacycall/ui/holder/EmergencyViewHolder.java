/*
 * Caches the views of one list row that carries a SwitchCompat, for a RecyclerView adapter. The
 * constructor binds them once and the getters return them, so refilling a recycled row needs no
 * view lookups. EmergencyViewHolder_ViewBinding in this package writes the fields directly, which
 * is why none of them is private.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EmergencyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.row_layout)
    ViewGroup rowLayout;

    @BindView(R.id.photo)
    SimpleDraweeView photo;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.emergency)
    SwitchCompat emergency;

    @BindView(R.id.variant)
    TextView variantName;

    public EmergencyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public View getRowLayout() {
        return rowLayout;
    }

    public SimpleDraweeView getPhoto() {
        return photo;
    }

    public TextView getVariantName() {
        return variantName;
    }

    public TextView getName() {
        return name;
    }

    public SwitchCompat getEmergency() {
        return emergency;
    }
}
