/*
 * Caches the five views of one list row, including a lock ImageButton, for a RecyclerView adapter.
 * ButterKnife fills the package-private fields in the constructor through
 * PhonebookViewHolder_ViewBinding, and the getters return them unchanged.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhonebookViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.row_layout)
    ViewGroup rowLayout;

    @BindView(R.id.photo)
    SimpleDraweeView photo;

    @BindView(R.id.name)
    TextView name;

    /**
     * The field is variantName but the layout id is R.id.variant; renaming the id in the layout
     * requires changing this annotation.
     */
    @BindView(R.id.variant)
    TextView variantName;

    @BindView(R.id.lock)
    ImageButton lock;

    public PhonebookViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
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

    public ImageButton getLock() {
        return lock;
    }
}
