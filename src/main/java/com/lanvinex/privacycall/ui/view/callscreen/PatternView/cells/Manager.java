package com.lanvinex.privacycall.ui.view.callscreen.PatternView.cells;

/**
 * Object for reporting cells that have been drawn on a grid
 *
 * @param <T> The type of cell you want this to manage
 */
public interface Manager<T> {
    /**
     * Row and column counts bound the indices passed to isDrawn, draw and get.
     */
    int getRowCount();
    int getColumnCount();
    void clear();
    void clearDrawing();
    boolean isDrawn(int row, int column);
    boolean isDrawn(T cell);
    void draw(int row, int column, boolean isFirst);
    void draw(T cell, boolean isFirst);
    T get(int row, int column);
    int getSize();
}
