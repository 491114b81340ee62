/*
 * Caches the views of one list row that holds an ExpandableLinearLayout with two switches, a
 * preview button and their titles, for a RecyclerView adapter. The constructor binds all thirteen
 * package-private fields through ButterKnife, and the getters hand them to callers. The holder
 * itself sets no text, state or listener.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class HideContactsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.row_layout)
    ViewGroup rowLayout;

    @BindView(R.id.photo)
    SimpleDraweeView photo;

    @BindView(R.id.variant)
    TextView variantName;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.edit_btn)
    ImageButton editButton;

    @BindView(R.id.img_expand)
    ImageView img_expand;

    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout expandableLayout;

    @BindView(R.id.switch_visible_number)
    SwitchCompat switch_visible_number;

    @BindView(R.id.switch_visible_name)
    SwitchCompat switch_visible_name;

    @BindView(R.id.preview)
    Button preview;

    @BindView(R.id.btn_downsize)
    RelativeLayout btn_downsize;

    @BindView(R.id.title_visible_number)
    TextView title_visible_number;

    @BindView(R.id.title_visible_name)
    TextView title_visible_name;

    public HideContactsViewHolder(View itemView) {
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

    public ImageButton getEditButton() {
        return editButton;
    }

    /**
     * Returns img_expand; the getter name differs from the field, so search by field name when
     * tracing its uses.
     */
    public ImageView getExpandView() {
        return img_expand;
    }

    public ExpandableLinearLayout getExpandableLayout() {
        return expandableLayout;
    }

    public SwitchCompat getSwitchVisibleNumber() {
        return switch_visible_number;
    }

    public SwitchCompat getSwitchVisibleName() {
        return switch_visible_name;
    }

    public Button getPreview() {
        return preview;
    }

    /**
     * Returns btn_downsize, which is a RelativeLayout rather than a Button, so callers receive it
     * as a layout.
     */
    public RelativeLayout getDownSizeView() {
        return btn_downsize;
    }

    /**
     * Returns the title_visible_number TextView, not the switch; getSwitchVisibleNumber returns
     * the SwitchCompat.
     */
    public TextView getVisibleNumber() {
        return title_visible_number;
    }

    /**
     * Likewise returns the title_visible_name TextView; the name switch comes from
     * getSwitchVisibleName.
     */
    public TextView getVisibleName() {
        return title_visible_name;
    }
}
