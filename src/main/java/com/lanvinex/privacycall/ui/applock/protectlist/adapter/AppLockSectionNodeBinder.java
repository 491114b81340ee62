/*
 * Draws a section header with a title, an expand arrow and an "all locked" toggle, and routes
 * header taps to a SectionStateChangeListener. bindView stores the holder on the tree node and
 * tags each clickable view with that node. onClick therefore gets the node from the view and the
 * current holder from the node. Tapping the header or arrow requests expand or collapse at the
 * header's layout position. Tapping the toggle or its surrounding layout requests locking or
 * unlocking every app in the section.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.Section;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionStateChangeListener;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewBinder;

import java.util.List;

public class AppLockSectionNodeBinder extends TreeViewBinder<AppLockSectionNodeBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Set by the fragment; while it is null, header taps do nothing.
     */
    private SectionStateChangeListener sectionStateChangeListener;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode treeNode) {
        // Node content is expected to be a Section; null content leaves the holder as it was.
        Section section = (Section) treeNode.getContent();
        if (section != null) {
            // The holder is kept on the node so onClick can reach the header's current views from
            // any of its four tagged children.
            treeNode.setTreeViewHolder(holder);
            holder.tvTitle.setText(section.sectionName);
            holder.img_arrow.setChecked(treeNode.isExpand());
            holder.all_check_app_lock.setVisibility(View.VISIBLE);
            holder.img_arrow.setVisibility(View.VISIBLE);
            // Recomputed from the children on every bind. For example, three apps with one
            // unlocked leave the toggle off, while a section with no children turns it on.
            holder.all_check_app_lock.setChecked(isSectionItemChek(treeNode.getChildList()));
            holder.view.setTag(treeNode);
            holder.img_arrow.setTag(treeNode);
            holder.all_check_app_lock.setTag(treeNode);
            holder.all_check_app_lock_layout.setTag(treeNode);
            holder.view.setOnClickListener(this);
            holder.img_arrow.setOnClickListener(this);
            holder.all_check_app_lock.setOnClickListener(this);
            holder.all_check_app_lock_layout.setOnClickListener(this);
        }
    }

    /**
     * Returns true for an empty list. Every child must hold a SectionItem, or the cast fails.
     */
    private boolean isSectionItemChek(List<TreeNode> treeNodeList) {
        for (TreeNode treeNode : treeNodeList) {
            SectionItem item = (SectionItem) treeNode.getContent();
            ApplicationInfo applicationInfo = item.applicationInfo;
            if (!applicationInfo.isLock()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_heaer;
    }

    @Override
    public void onClick(View v) {
        TreeNode root = (TreeNode) v.getTag();
        Section section = (Section) root.getContent();
        // Holder from the node's last bind, used to get the header's position and its toggles.
        ViewHolder holder = (ViewHolder) root.getTreeViewHolder();

        if (sectionStateChangeListener != null) {
            switch (v.getId()) {
                case R.id.rootView:
                case R.id.img_arrow:
                    // The requested state is the inverse of the node's expand flag. A collapsed
                    // node gives true, the listener receives true, and then the arrow is checked.
                    // The node's flag itself is not changed here.
                    boolean openState = !root.isExpand();
                    sectionStateChangeListener.onSectionStateChanged(section.sectionName, holder.getLayoutPosition(), openState);
                    holder.img_arrow.setChecked(openState);
                    break;
                // A tap on the surrounding layout leaves the toggle unchanged, so the request is
                // the inverse of its current state.
                case R.id.all_check_app_lock_layout:
                    sectionStateChangeListener.onSectionCheckChanged(root, section.sectionName, !holder.all_check_app_lock.isChecked());
                    break;
                case R.id.all_check_app_lock:
                    // A tap on the toggle itself has already flipped it, so its current state is
                    // the requested one.
                    sectionStateChangeListener.onSectionCheckChanged(root, section.sectionName, holder.all_check_app_lock.isChecked());
                    break;
            }
        }

    }

    public void setSectionStateChangeListener(SectionStateChangeListener sectionStateChangeListener) {
        this.sectionStateChangeListener = sectionStateChangeListener;
    }


    /**
     * Non-static inner class, so instances are tied to this binder.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.img_arrow)
        ToggleButton img_arrow;

        /**
         * Public, unlike the other bound views, so code outside this class can reach it.
         */
        @BindView(R.id.all_check_app_lock)
        public ToggleButton all_check_app_lock;

        @BindView(R.id.rootView)
        View view;

        @BindView(R.id.all_check_app_lock_layout)
        View all_check_app_lock_layout;


        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

    }
}
