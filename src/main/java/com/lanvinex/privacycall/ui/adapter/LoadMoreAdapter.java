package com.lanvinex.privacycall.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.R;

/**
 * Wraps a list adapter and asks for the next page when the list is scrolled to its end. Status 1
 * means more pages exist: a loading row is shown at the end and reaching it calls onLoadMore with
 * the next page (1, 2, ...). Status 2 means the list is complete: no loading row, no more calls.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public static final int STATUS_HAS_MORE = 1;
    public static final int STATUS_END = 2;

    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter innerAdapter;
    private final OnLoadMoreListener onLoadMoreListener;
    private int status = STATUS_HAS_MORE;
    private int currentPage = 0;
    private boolean loading = false;

    public LoadMoreAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter, OnLoadMoreListener listener) {
        this.innerAdapter = adapter;
        this.onLoadMoreListener = listener;

        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (loading || status != STATUS_HAS_MORE || onLoadMoreListener == null) {
                    return;
                }
                int totalItemsCount = innerAdapter.getItemCount();
                if (totalItemsCount == 0) {
                    return;
                }
                if (getLastVisibleItemPosition(rv.getLayoutManager()) >= totalItemsCount) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(++currentPage, totalItemsCount);
                }
            }
        });
    }

    private static int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * STATUS_HAS_MORE or STATUS_END, as the last page answer said.
     */
    public void setStatus(int status) {
        this.status = status;
        loading = false;
    }

    private boolean showFooter() {
        return status == STATUS_HAS_MORE && innerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == innerAdapter.getItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more_footer, parent, false);
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            }
            return new FooterViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (showFooter() ? 1 : 0);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
