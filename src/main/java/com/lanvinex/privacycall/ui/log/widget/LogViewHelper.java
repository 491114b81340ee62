/*
 * Builds the floating log panel from the view_log layout and relays its button clicks and drag-bar
 * touches to the listeners passed in, which LogService supplies. The constructor binds views and
 * sets up the list before filling the spinner, because initData needs the bound spinner. The owner
 * must call releaseResource once, after taking the view out of its window; a second call would
 * throw in unbind.
 */
package com.lanvinex.privacycall.ui.log.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.LogInfo;
import com.lanvinex.privacycall.ui.log.adapter.LogAdapter;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LogViewHelper {
    @BindView(R.id.list) RecyclerView logRecycleView;
    @BindView(R.id.tag_spinner) Spinner tag_spinner;
    @BindView(R.id.stop) Button stop;
    @BindView(R.id.show) Button visiblityBtn;

    private Context context;
    private View mainView;

    private View.OnClickListener onClickListener;
    private View.OnTouchListener onTouchListener;

    private LogAdapter logAdapter;
    private Unbinder unbinder;

    public LogViewHelper(Context context, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.onTouchListener = onTouchListener;
        initLayout();
        initData();
    }

    // region Initializer
    public void initLayout() {
        // Inflated with no parent, so the caller attaches it to a window itself.
        mainView = View.inflate(context, R.layout.view_log, null);
        // Fills the four annotated fields and hooks the click and touch methods below; the
        // returned unbinder is kept for releaseResource.
        unbinder = ButterKnife.bind(this, mainView);

        logAdapter = new LogAdapter();
        logRecycleView.setAdapter(logAdapter);

        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        logRecycleView.setLayoutManager(layoutManager);
        // Tells the RecyclerView its size does not depend on its contents, so adding rows does not
        // trigger a new layout of the list's own bounds.
        logRecycleView.setHasFixedSize(true);

        visiblityBtn.setText("숨기기");
    }

    public void initData() {
        List<String> logLevel = new ArrayList<>();
        // Six single-letter entries, shown in this order at positions 0 to 5.
        logLevel.add("A");
        logLevel.add("V");
        logLevel.add("D");
        logLevel.add("I");
        logLevel.add("W");
        logLevel.add("E");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, logLevel);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tag_spinner.setAdapter(dataAdapter);
        tag_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    // endregion

    // region View
    public View getLogView() {
        return mainView;
    }

    public void setLogRecycleViewLayoutParam(LinearLayout.LayoutParams params) {
        // Replaces the list's layout params, so the size passed in decides the list's height.
        logRecycleView.setLayoutParams(params);
    }
    // endregion

    // region Event
    @OnClick({R.id.show, R.id.stop})
    public void LogClickEvent(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @OnTouch(R.id.log_bar)
    public boolean onTouchLogBar(View view, MotionEvent event) {
        if (onTouchListener != null) {
            onTouchListener.onTouch(view, event);
        }
        // Returns true even with no listener, so the bar keeps the rest of the touch stream.
        return true;
    }

    public void releaseResource() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    // endregion

    public void addItem(LogInfo logInfo) {
        logAdapter.addItem(logInfo);
        // Scrolls to the new last index, 3 after a fourth entry, then redraws all rows because the
        // adapter does not notify on its own.
        logRecycleView.scrollToPosition(logAdapter.getItemCount() - 1);
        logAdapter.notifyDataSetChanged();
    }

    public void visibilityLogView() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; GONE also frees the
        // list's space in the window.
        if (logRecycleView.getVisibility() == View.VISIBLE) {
            logRecycleView.setVisibility(View.GONE);
            visiblityBtn.setText("보기");
        } else {
            logRecycleView.setVisibility(View.VISIBLE);
            visiblityBtn.setText("숨기기");
        }
    }
}
