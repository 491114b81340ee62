package com.lanvinex.privacycall.ui.widget.view.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree: the shown rows are the root nodes with, under each expanded
 * node, its children in order. Each row uses the binder whose layout id equals the layout id of
 * the row's content.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();

    public TreeViewAdapter(List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (TreeViewBinder viewBinder : viewBinders) {
            if (viewBinder.getLayoutId() == viewType) {
                return viewBinder.provideViewHolder(v);
            }
        }
        return viewBinders.get(0).provideViewHolder(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        for (TreeViewBinder viewBinder : viewBinders) {
            if (viewBinder.getLayoutId() == node.getContent().getLayoutId()) {
                viewBinder.bindView(holder, position, node);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    /**
     * Appends the nodes and, under each expanded one, its shown descendants to the rows.
     */
    public void findNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            if (!node.isLeaf() && node.isExpand()) {
                findNodes(node.getChildList());
            }
        }
    }

    /**
     * Replaces all rows with the given roots and their shown descendants.
     */
    public void refresh(List<TreeNode> treeNodes) {
        displayNodes.clear();
        findNodes(treeNodes);
        notifyDataSetChanged();
    }

    /**
     * Expands or collapses the node at the position, showing or removing its rows below it.
     */
    public void sectionRefresh(int position) {
        if (position < 0 || position >= displayNodes.size()) {
            return;
        }
        TreeNode node = displayNodes.get(position);
        if (node.isLeaf()) {
            return;
        }
        boolean isExpand = node.isExpand();
        if (isExpand) {
            int removed = removeChildNodes(node);
            node.toggle();
            notifyItemRangeRemoved(position + 1, removed);
        } else {
            node.toggle();
            int added = addChildNodes(node, position + 1);
            notifyItemRangeInserted(position + 1, added);
        }
        notifyItemChanged(position);
    }

    private int addChildNodes(TreeNode parent, int startIndex) {
        List<TreeNode> childList = parent.getChildList();
        int addChildCount = 0;
        for (TreeNode treeNode : childList) {
            displayNodes.add(startIndex + addChildCount++, treeNode);
            if (treeNode.isExpand()) {
                addChildCount += addChildNodes(treeNode, startIndex + addChildCount);
            }
        }
        return addChildCount;
    }

    private int removeChildNodes(TreeNode parent) {
        if (parent.isLeaf()) {
            return 0;
        }
        List<TreeNode> childList = parent.getChildList();
        int removeChildCount = childList.size();
        displayNodes.removeAll(childList);
        for (TreeNode child : childList) {
            if (child.isExpand()) {
                removeChildCount += removeChildNodes(child);
            }
        }
        return removeChildCount;
    }

    public TreeNode getItem(int position) {
        return displayNodes.get(position);
    }

    public List<TreeNode> getItemList() {
        return displayNodes;
    }
}
