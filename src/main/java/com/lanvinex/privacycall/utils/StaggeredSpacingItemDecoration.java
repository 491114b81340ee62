package com.lanvinex.privacycall.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public StaggeredSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int index = parent.getChildLayoutPosition(view);

        if(layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();

            outRect.top     = index < spanCount ? space : 0;
            outRect.bottom  = space;

            outRect.left    = spanIndex == 0 ? space : space / 2;
            outRect.right   = spanIndex == 1 ? space : space / 2;
        } else {
            outRect.top     = index == 0 ? space : 0;
            outRect.bottom  = space;
            outRect.left    = space;
            outRect.right   = space;
        }
    }
}
