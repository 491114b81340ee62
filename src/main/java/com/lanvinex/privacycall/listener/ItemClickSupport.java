package com.lanvinex.privacycall.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Row clicks for a RecyclerView: each row view gets a click listener while it is attached, and a
 * click reports the row's adapter position. addTo returns the one helper of that RecyclerView; the
 * helper holds the RecyclerView only weakly, so the map lets it go with its view.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private static final Map<RecyclerView, ItemClickSupport> supports = new WeakHashMap<>();

    private final WeakReference<RecyclerView> mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView recyclerView = mRecyclerView.get();
            if (mOnItemClickListener != null && recyclerView != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                mOnItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = new WeakReference<>(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = supports.get(view);
        if (support == null) {
            support = new ItemClickSupport(view);
            supports.put(view, support);
        }
        return support;
    }

    /**
     * Rows already attached get the click listener at once, later rows as they attach.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        RecyclerView recyclerView = mRecyclerView.get();
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                recyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
            }
        }
        return this;
    }
}
