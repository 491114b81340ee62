/*
 * A generic grid of cells of type T. It gives row and column counts, looks up a cell by x and y,
 * and sets, queries and clears a drawn flag per cell.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.cells;

public interface Manager<T> {

    int getRowCount();
    int getColumnCount();
    int getSize();

    T get(int x, int y);
    void draw(T cell, boolean isDraw);
    boolean isDrawn(T cell);
    void clearDrawing();
    void draw(int x, int y, boolean isDraw);
    void clear();
    boolean isDrawn(int x, int y);
}
