/*
 * Binds the header of one section and routes its taps. bindView shows the section name, sets the
 * arrow from the node's expanded state and checks the all-check toggle only when every child row
 * is checked. It tags four views with the node and stores the holder on the node. onClick then
 * recovers both the node and the holder and, by view id, reports either an expand or collapse
 * change or an all-check change to the SectionStateChangeListener.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.appfinishad.list.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.Section;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionStateChangeListener;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewBinder;

import java.util.List;

public class AppFinishAdSectionNodeBinder extends TreeViewBinder<AppFinishAdSectionNodeBinder.ViewHolder>
        implements View. OnClickListener {

    public class ViewHolder extends TreeViewBinder.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.img_arrow)
        public ToggleButton img_arrow;
        @BindView(R.id.all_check_app_lock)
        public ToggleButton all_check_app_lock;
        @BindView(R.id.rootView)
        public View view;
        @BindView(R.id.all_check_app_lock_layout)
        public View all_check_app_lock_layout;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    public SectionStateChangeListener sectionStateChangeListener;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        Section sectionContent = (Section) node.getContent();

        if (sectionContent != null) {
            // Stores the holder on the node so onClick can reach the current header views from the
            // node in a view's tag.
            node.setTreeViewHolder(holder);

            holder.tvTitle.setText(sectionContent.sectionName);
            holder.img_arrow.setChecked(node.isExpand());

            holder.all_check_app_lock.setVisibility(View.VISIBLE);
            holder.img_arrow.setVisibility(View.VISIBLE);
            // Recomputed on every bind, so after the presenter changes child rows a rebind brings
            // the all-check toggle in line with them.
            holder.all_check_app_lock.setChecked(isSectionItemChek(node.getChildList()));

            holder.view.setTag(node);
            holder.img_arrow.setTag(node);
            holder.all_check_app_lock.setTag(node);
            holder.all_check_app_lock_layout.setTag(node);

            holder.view.setOnClickListener(this);
            holder.img_arrow.setOnClickListener(this);
            holder.all_check_app_lock.setOnClickListener(this);
            holder.all_check_app_lock_layout.setOnClickListener(this);
        }
    }

    /**
     * Stops at the first unchecked child. For children that are checked, unchecked and checked, it
     * returns false after looking at two of them. An empty list returns true. Every child's
     * content must be a SectionItem.
     */
    private boolean isSectionItemChek(List<TreeNode> itemList) {
        boolean isItemAllCheck = true;

        for (TreeNode node : itemList) {
            SectionItem sectionItem = (SectionItem) node.getContent();
            if (!sectionItem.appFinishAdInfo.ischecked()) {
                isItemAllCheck = false;
                break;
            }
        }

        return isItemAllCheck;
    }

    @Override
    public void onClick(View view) {
        TreeNode node = (TreeNode) view.getTag();
        Section section = (Section) node.getContent();
        // This is the holder last bound to this node, and its layout position is the one passed to
        // the listener.
        ViewHolder viewHolder = (ViewHolder) node.getTreeViewHolder();

        if (sectionStateChangeListener != null) {
            boolean isCollapse;
            switch (view.getId()) {
                case R.id.img_arrow:
                case R.id.rootView:
                    // For an expanded node isCollapse is false, and the arrow is set to that value
                    // after the listener has refreshed the section.
                    isCollapse = !node.isExpand();
                    sectionStateChangeListener.onSectionStateChanged(section.sectionName, viewHolder.getLayoutPosition(), isCollapse);
                    viewHolder.img_arrow.setChecked(isCollapse);
                    break;

                case R.id.all_check_app_lock_layout:
                    // A tap on the container does not touch the toggle, so the requested state is
                    // the inverse of its current one. For example, a checked toggle sends false.
                    isCollapse = !viewHolder.all_check_app_lock.isChecked();
                    sectionStateChangeListener.onSectionCheckChanged(node, section.sectionName, isCollapse);
                    break;

                case R.id.all_check_app_lock:
                    // The toggle has already flipped itself on this tap, so its current state is
                    // the requested one.
                    isCollapse = viewHolder.all_check_app_lock.isChecked();
                    sectionStateChangeListener.onSectionCheckChanged(node, section.sectionName, isCollapse);
                    break;

                default:
                    break;
            }
        }
    }

    public void setSectionStateChangeListener(SectionStateChangeListener sectionStateChangeListener) {
        this.sectionStateChangeListener = sectionStateChangeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_heaer;
    }

}
