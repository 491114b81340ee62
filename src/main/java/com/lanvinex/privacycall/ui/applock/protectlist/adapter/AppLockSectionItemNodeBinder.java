/*
 * Draws one app row in the lock tree: icon, name, lock toggle, and a description shown only for
 * two specific package names. Taps on the row or its toggle become a lock-state callback. bindView
 * stores the row's position as a tag on both clickable views, and onClick reads it back. One
 * binder instance is the click listener for every row.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionItemClickListener;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewBinder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockSectionItemNodeBinder extends TreeViewBinder<AppLockSectionItemNodeBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Set by the fragment. While it is null, a tap only changes the toggle on screen and nothing
     * is reported.
     */
    private SectionItemClickListener sectionItemClickListener;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode treeNode) {
        // Node content is expected to be a SectionItem. With null content nothing is rebound, so a
        // recycled holder keeps the previous row's values.
        SectionItem item = (SectionItem) treeNode.getContent();
        if (item != null) {
            ApplicationInfo applicationInfo = item.applicationInfo;

            // The app icon is used as the background layer of a new hierarchy, not loaded from an
            // image URI.
            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(PrivacyCall.getAppContext().getResources())
                    .setBackground(applicationInfo.getIcon())
                    .build();

            // Hidden first so a recycled holder does not keep another row's description.
            holder.app_desc.setVisibility(View.GONE);
            // Only these two exact package-name strings show the description text.
            if (applicationInfo.getPackageName().equals("com.android.systemui.recent")
                    || applicationInfo.getPackageName().equals("com.android.packageinstaller.UninstallerActivity")) {
                holder.app_desc.setVisibility(View.VISIBLE);
                holder.app_desc.setText(applicationInfo.getAppDesc());
            }

            // The position is tagged on both views because either one can be the click source.
            holder.row_layout.setTag(position);
            holder.app_lock.setTag(position);
            holder.app_icon.setHierarchy(gdh);
            holder.app_name.setText(applicationInfo.getName());
            // The toggle is reset from the stored lock flag on every bind, so recycled rows do not
            // keep a stale state.
            holder.app_lock.setChecked(applicationInfo.isLock());
            holder.app_lock.setOnClickListener(this);
            holder.row_layout.setOnClickListener(this);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_item;
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position stored at the last bind.
        int position = (int) v.getTag();
        // Stays false for any other view id; only the row and toggle register this listener.
        boolean isCheck = false;

        switch (v.getId()) {
            case R.id.row_layout:
                // A tap on the row did not hit the toggle, so its state is flipped here by hand.
                // For example, checked true gives isCheck false, and the toggle is set unchecked.
                ToggleButton appLockBtn = (ToggleButton) v.findViewById(R.id.app_lock);
                isCheck = !appLockBtn.isChecked();
                appLockBtn.setChecked(isCheck);
                break;
            case R.id.app_lock:
                // A ToggleButton flips its own state before onClick runs, so its current state is
                // already the requested one.
                isCheck = ((ToggleButton) v).isChecked();
                break;
        }

        if (sectionItemClickListener != null) {
            sectionItemClickListener.onSectionItemCheckChanged(isCheck, position);
        }
    }

    public void setOnSectionItemClickListener(SectionItemClickListener sectionItemClickListener) {
        this.sectionItemClickListener = sectionItemClickListener;
    }

    /**
     * Non-static inner class, so instances are tied to this binder.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        @BindView(R.id.row_layout)
        RelativeLayout row_layout;

        @BindView(R.id.app_icon)
        SimpleDraweeView app_icon;

        @BindView(R.id.app_name)
        TextView app_name;

        @BindView(R.id.app_lock)
        ToggleButton app_lock;

        @BindView(R.id.app_desc)
        TextView app_desc;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

}
