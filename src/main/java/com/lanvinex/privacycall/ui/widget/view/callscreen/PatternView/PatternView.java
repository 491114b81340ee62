package com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.cells.Manager;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;

/**
 * 3x3 dot grid for drawing an unlock pattern. Cells are numbered 1 to 9 row by row, and a finished
 * stroke is reported through OnPatternDetectedListener; getPatternInteger then gives the cells in
 * drawing order as one number (1-2-3-6 gives 1236). The stroke stays on screen until clearPattern
 * or the next touch.
 */
public class PatternView extends View {

    public enum DisplayMode {
        /** The pattern as drawn. */
        Correct,
        /** The pattern is shown as wrong (red). */
        Wrong
    }

    public interface OnPatternStartListener {
        void onPatternStart();
    }

    public interface OnPatternClearedListener {
        void onPatternCleared();
    }

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    /**
     * One dot of the grid, by row and column from 0.
     */
    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        int getNumber() {
            return row * 3 + column + 1;
        }
    }

    /**
     * The 3x3 grid with a drawn flag per cell.
     */
    private static class CellManager implements Manager<Cell> {
        private final Cell[][] cells = new Cell[3][3];
        private final boolean[][] drawn = new boolean[3][3];

        CellManager() {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    cells[r][c] = new Cell(r, c);
                }
            }
        }

        @Override public int getRowCount() { return 3; }
        @Override public int getColumnCount() { return 3; }
        @Override public int getSize() { return 9; }
        @Override public Cell get(int x, int y) { return cells[y][x]; }
        @Override public void draw(Cell cell, boolean isDraw) { drawn[cell.row][cell.column] = isDraw; }
        @Override public boolean isDrawn(Cell cell) { return drawn[cell.row][cell.column]; }
        @Override public void draw(int x, int y, boolean isDraw) { drawn[y][x] = isDraw; }
        @Override public boolean isDrawn(int x, int y) { return drawn[y][x]; }

        @Override
        public void clearDrawing() {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    drawn[r][c] = false;
                }
            }
        }

        @Override
        public void clear() {
            clearDrawing();
        }
    }

    private static final int COLOR_DOT = 0xB3FFFFFF;
    private static final int COLOR_CORRECT = 0xFF4FC3F7;
    private static final int COLOR_WRONG = 0xFFFF5252;
    private static final int COLOR_COMPLETE = 0xFF66BB6A;

    private final CellManager cellManager = new CellManager();
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternStartListener onPatternStartListener;
    private OnPatternClearedListener onPatternClearedListener;
    private OnPatternDetectedListener onPatternDetectedListener;

    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean settingMode = false;
    private boolean completeSettingInput = false;
    private boolean patternInProgress = false;
    private float inProgressX = -1;
    private float inProgressY = -1;
    private float squareWidth;
    private float squareHeight;

    public PatternView(Context context) {
        super(context);
        init();
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(Utils.dp(6));
    }

    public void setOnPatternStartListener(OnPatternStartListener listener) {
        onPatternStartListener = listener;
    }

    public void setOnPatternClearedListener(OnPatternClearedListener listener) {
        onPatternClearedListener = listener;
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        onPatternDetectedListener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * In stealth mode the dots stay plain while a pattern is drawn. A view in setting mode always
     * shows the pattern.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * Setting mode is for choosing a new pattern: the drawing is always shown, whatever the
     * stealth setting.
     */
    public void setSettingMode(boolean settingMode) {
        this.settingMode = settingMode;
        invalidate();
    }

    /**
     * true shows the kept pattern as accepted (green); false returns to the normal colours.
     */
    public void setCompleteSettingInput(boolean complete) {
        completeSettingInput = complete;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void clearPattern() {
        resetPattern();
        if (onPatternClearedListener != null) {
            onPatternClearedListener.onPatternCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        cellManager.clearDrawing();
        displayMode = DisplayMode.Correct;
        patternInProgress = false;
        invalidate();
    }

    /**
     * The drawn cells as decimal digits in drawing order, or 0 when nothing is drawn.
     */
    public int getPatternInteger() {
        int value = 0;
        for (Cell cell : pattern) {
            value = value * 10 + cell.getNumber();
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Utils.dp(280);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    /**
     * The cell whose hit circle (a third of the square around its dot) holds the point, or null.
     */
    private Cell detectCell(float x, float y) {
        float hitRadius = Math.min(squareWidth, squareHeight) / 3f;
        for (int row = 0; row < cellManager.getRowCount(); row++) {
            for (int column = 0; column < cellManager.getColumnCount(); column++) {
                float dx = x - getCenterXForColumn(column);
                float dy = y - getCenterYForRow(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return cellManager.get(column, row);
                }
            }
        }
        return null;
    }

    private void addCellAt(float x, float y) {
        Cell cell = detectCell(x, y);
        if (cell != null && !cellManager.isDrawn(cell)) {
            cellManager.draw(cell, true);
            pattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty() || displayMode != DisplayMode.Correct) {
                    clearPattern();
                }
                patternInProgress = true;
                if (onPatternStartListener != null) {
                    onPatternStartListener.onPatternStart();
                }
                addCellAt(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (patternInProgress) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    addCellAt(x, y);
                    inProgressX = x;
                    inProgressY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (patternInProgress) {
                    addCellAt(x, y);
                    patternInProgress = false;
                    invalidate();
                    if (!pattern.isEmpty() && onPatternDetectedListener != null) {
                        onPatternDetectedListener.onPatternDetected();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    clearPattern();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean showPath = settingMode || !inStealthMode;
        int pathColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG
                : (completeSettingInput ? COLOR_COMPLETE : COLOR_CORRECT);
        float dotRadius = Utils.dp(6);
        float drawnRadius = Math.min(squareWidth, squareHeight) / 5f;

        if (showPath && pattern.size() > 0) {
            pathPaint.setColor(pathColor);
            Cell prev = pattern.get(0);
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                canvas.drawLine(getCenterXForColumn(prev.column), getCenterYForRow(prev.row),
                        getCenterXForColumn(cell.column), getCenterYForRow(cell.row), pathPaint);
                prev = cell;
            }
            if (patternInProgress) {
                canvas.drawLine(getCenterXForColumn(prev.column), getCenterYForRow(prev.row),
                        inProgressX, inProgressY, pathPaint);
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = getCenterXForColumn(column);
                float cy = getCenterYForRow(row);
                if (showPath && cellManager.isDrawn(column, row)) {
                    dotPaint.setColor(pathColor);
                    canvas.drawCircle(cx, cy, drawnRadius, dotPaint);
                }
                dotPaint.setColor(COLOR_DOT);
                canvas.drawCircle(cx, cy, dotRadius, dotPaint);
            }
        }
    }
}
