package com.lanvinex.privacycall.ui.widget.view.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes and fills the rows of one layout for TreeViewAdapter. getLayoutId names the layout, and
 * so the node contents this binder handles.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
