/*
 * Shows a permission consent screen that the user can leave only by pressing the done button,
 * which returns RESULT_OK to the caller. The screen has two sections that the user can expand or
 * collapse; each header tap swaps its section between shown and gone and flips the matching arrow.
 * On Lollipop and later, initialize pushes the top layer below the status bar, then fills the
 * permission-change text from an HTML string resource.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.utils.Utils;

public class KoreanPermissionAgreeActivity extends BaseActivity {
	public static final String TAG = "KoreanPermissionAgreeActivity";

    @BindView(R.id.layer_top) public LinearLayout layer_top;
    @BindView(R.id.layer_updown_contents_1) public LinearLayout layer_updown_contents_1;
    @BindView(R.id.layer_updown_contents_2) public LinearLayout layer_updown_contents_2;
    @BindView(R.id.txt_change_permission) public TextView txt_change_permission;
    @BindView(R.id.img_arr_1) public ImageView img_arr_1;
    @BindView(R.id.img_arr_2) public ImageView img_arr_2;

    /**
     * This is the only path out of the screen, because back is ignored, so a caller waiting for a
     * result sees RESULT_OK only after this button is tapped.
     */
    @OnClick(R.id.btn_done)
    public void onClickBtnDone() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.layer_updown_1)
    public void onClickUpdown1() {
        // The current visibility decides the direction: a visible section collapses and its arrow
        // turns down; any other state, including INVISIBLE, expands it and turns the arrow up.
        if(layer_updown_contents_1.getVisibility() == View.VISIBLE) {
            layer_updown_contents_1.setVisibility(View.GONE);
            img_arr_1.setBackgroundResource(R.drawable.per_down_arr);
        } else {
            layer_updown_contents_1.setVisibility(View.VISIBLE);
            img_arr_1.setBackgroundResource(R.drawable.per_up_arr);
        }
    }

    @OnClick(R.id.layer_updown_2)
    public void onClickUndown2() {
        // Mirrors onClickUpdown1 for the second section and its own arrow, so the two sections
        // toggle independently.
        if(layer_updown_contents_2.getVisibility() == View.VISIBLE) {
            layer_updown_contents_2.setVisibility(View.GONE);
            img_arr_2.setBackgroundResource(R.drawable.per_down_arr);
        } else {
            layer_updown_contents_2.setVisibility(View.VISIBLE);
            img_arr_2.setBackgroundResource(R.drawable.per_up_arr);
        }
    }

    @Override
    public void clearMemory() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_korean_permission_agree);

        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leaving this empty means the back key never finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // back key is ignored on this screen
    }

    private void initialize() {
        if(Utils.hasLolliPop()) {
            // The cast assumes layer_top sits in a RelativeLayout; any other parent type would
            // throw here. When no params are attached yet, a new set is built from this context
            // with no attributes.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layer_top.getLayoutParams();
            if(params == null) {
                params = new RelativeLayout.LayoutParams(this,null);
            }
            // The top margin is set to the status bar height so the content starts below the bar.
            params.topMargin = getStatusBarHeight();
            layer_top.setLayoutParams(params);
        }

        // The string resource holds HTML, which fromHtml converts into styled text for the label.
        txt_change_permission.setText(Html.fromHtml(getResources().getString(R.string.permission_alarm_permission_change_expaing)));
    }
}
