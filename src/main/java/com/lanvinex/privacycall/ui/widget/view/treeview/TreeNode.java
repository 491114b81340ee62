package com.lanvinex.privacycall.ui.widget.view.treeview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the tree list: its content decides the row layout, and its children show below it
 * while it is expanded. A new node starts collapsed.
 */
public class TreeNode<T extends LayoutItemType> {

    private T content;
    private TreeNode parent;
    private List<TreeNode> childList;
    private boolean isExpand;
    private RecyclerView.ViewHolder treeViewHolder;

    public TreeNode(T content) {
        this.content = content;
        this.childList = new ArrayList<>();
    }

    public T getContent() {
        return content;
    }

    public boolean isLeaf() {
        return childList == null || childList.isEmpty();
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public TreeNode addChild(TreeNode node) {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(node);
        node.parent = this;
        return this;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Flips the expand state and returns the new one.
     */
    public boolean toggle() {
        isExpand = !isExpand;
        return isExpand;
    }

    /**
     * The holder the node was last bound to, so a click on the row can reach its views.
     */
    public RecyclerView.ViewHolder getTreeViewHolder() {
        return treeViewHolder;
    }

    public void setTreeViewHolder(RecyclerView.ViewHolder treeViewHolder) {
        this.treeViewHolder = treeViewHolder;
    }
}
