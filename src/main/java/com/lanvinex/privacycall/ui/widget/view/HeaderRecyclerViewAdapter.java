package com.lanvinex.privacycall.ui.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Adapter with an optional header at position 0, an optional second header at position 1, and the
 * list items after them. Header view types are negative, and every item uses the same type, -1.
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H1, T, H2> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER_1 = -2;
    public static final int TYPE_HEADER_2 = -3;
    public static final int TYPE_ITEM = -1;
    public H1 header;
    public H2 header2;
    public List<T> items = Collections.emptyList();
    public boolean showHeader2 = true;

    public boolean isHeader1Type(int viewType) {
        return viewType == TYPE_HEADER_1;
    }

    public boolean isHeader2Type(int viewType) {
        return viewType == TYPE_HEADER_2;
    }

    /**
     * Picks the factory by view type. The header factories return null unless they are overridden,
     * so a subclass that sets a header must override the matching factory.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeader1Type(viewType))
            return onCreateHeaderViewHolder(parent, viewType);
        else if (isHeader2Type(viewType)) {
            return onCreateHeader2ViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Implement this method like you would in a {@link RecyclerView.Adapter}.
     *
     * @param parent   The RecyclerView hosting the ViewHolder.
     * @param viewType The type of the ViewHolder to create.
     * @return A new header ViewHolder of the type that you have defined.
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH onCreateHeader2ViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Implement this method like you would in a {@link RecyclerView.Adapter}.
     *
     * @param parent   The RecyclerView hosting the ViewHolder.
     * @param viewType The type of the ViewHolder to create.
     * @return A new item ViewHolder of the type that you have defined.
     */
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isHeader1Position(position))
            onBindHeaderViewHolder(holder, position);
        else if (isHeader2Position(position))
            onBindHeader2ViewHolder(holder, position);
        else
            onBindItemViewHolder(holder, position);
    }

    /**
     * Implement this method like you would in a {@link RecyclerView.Adapter}.
     *
     * @param holder   The ViewHolder to bind data to.
     * @param position The position of the list to get the data from.
     */
    public void onBindHeaderViewHolder(VH holder, int position) {
        // Do nothing.
    }

    public void onBindHeader2ViewHolder(VH holder, int position) {
        // Do nothing.
    }

    /**
     * Implement this method like you would in a {@link RecyclerView.Adapter}.
     *
     * @param holder   The ViewHolder to bind data to.
     * @param position The position of the list to get the data from.
     */
    public abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * getAdapterPosition() can be -1 once the holder is detached from the data. That position
     * matches neither header, so the call goes to onItemViewRecycled.
     */
    @Override
    public final void onViewRecycled(VH holder) {
        final int position = holder.getAdapterPosition();
        if (isHeader1Position(position))
            onHeader1ViewRecycled(holder);
        else if (isHeader2Position(position))
            onHeader2ViewRecycled(holder);
        else
            onItemViewRecycled(holder);
    }

    /**
     * Called when a header view is recycled
     *
     * @param holder the ViewHolder that holds the recycled View
     */
    public void onHeader1ViewRecycled(VH holder) {
        // Do nothing.
    }

    /**
     * Called when a header view is recycled
     *
     * @param holder the ViewHolder that holds the recycled View
     */
    public void onHeader2ViewRecycled(VH holder) {
        // Do nothing.
    }

    /**
     * Called when an item view is recycled
     *
     * @param holder the ViewHolder that holds the recycled View
     */
    public void onItemViewRecycled(VH holder) {
        // Do nothing.
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader1Position(position) ? TYPE_HEADER_1 : isHeader2Position(position) ? TYPE_HEADER_2 : TYPE_ITEM;
    }

    /**
     * Example: with 3 items and both headers shown, the count is 5.
     */
    @Override
    public int getItemCount() {
        int itemCount = items.size();
        if (hasHeader1()) {
            itemCount += 1;
        }
        if (hasHeader2()) {
            itemCount += 1;
        }
        return itemCount;
    }

    public H1 getHeader1() {
        return header;
    }

    /**
     * Maps an adapter position to a list index. With both headers shown and items present,
     * position 2 gives items.get(0). With an empty list no offset is applied, so any index throws
     * from items.get().
     */
    public T getItem(int index) {
        int pos = index;
        if (hasHeader1() && hasItems()) {
            pos -= 1;
        }
        if (hasHeader2() && hasItems() && index > 1) {
            pos -= 1;
        }
        return items.get(pos);
    }

    public H2 getHeader2() {
        return header2;
    }

    /**
     * This does not notify the adapter, so the caller must refresh the list.
     */
    public void setHeader1(H1 header) {
        this.header = header;
    }

    /**
     * A null list throws IllegalArgumentException. The list is stored as given, not copied, and
     * the adapter is not notified.
     */
    public void setItems(List<T> items) {
        validateItems(items);
        this.items = items;
    }

    public void setHeader2(H2 header) {
        this.header2 = header;
    }

    /**
     * Shows the second header again. It still counts only while header2 is non-null.
     */
    public void setHeader2() {
        this.showHeader2 = true;
        notifyDataSetChanged();
    }

    public void hideHeader2() {
        this.showHeader2 = false;
        notifyDataSetChanged();
    }

    public boolean isHeader1Position(final int position) {
        return hasHeader1() && position == 0;
    }

    /**
     * Header 2 matches only position 1, whether or not header 1 is shown.
     */
    public boolean isHeader2Position(final int position) {
        return hasHeader2() && position == 1;
    }

    public boolean hasHeader1() {
        return getHeader1() != null;
    }

    public boolean hasHeader2() {
        return getHeader2() != null && showHeader2;
    }

    private boolean hasItems() {
        return items.size() > 0;
    }

    private void validateItems(List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("You can't use a null List<Item> instance.");
        }
    }
}
