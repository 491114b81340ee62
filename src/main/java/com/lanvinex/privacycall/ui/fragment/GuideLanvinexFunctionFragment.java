/*
 * Single-page feature guide shown inside GuideActivity, showing a background image, a title and an
 * explanation for either privacy mode or manner mode. The mode comes from the "param_guide_type"
 * argument and defaults to privacy mode. Manner mode also shows a caution layer with its own text,
 * while privacy mode hides it. The content is taken from parallel Constants arrays indexed by
 * mCurrentPage, and the next button finishes the host activity for either known type.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.GuideActivity;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class GuideLanvinexFunctionFragment extends BaseFragment {
    public static final String TAG = GuideLanvinexFunctionFragment.class.getSimpleName();

    @BindView(R.id.img_bg)
    View img_bg;
    @BindView(R.id.layer_caution)
    RelativeLayout layer_caution;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_explain)
    TextView text_explain;
    @BindView(R.id.text_caution)
    TextView text_caution;
    @BindView(R.id.button_next)
    Button button_next;

    /**
     * Read from the arguments in initData, and compared against the two guide-type constants in
     * initLayout, updateGuide and onClickNextButton.
     */
    private int mGuideType;
    private View mainView;
    private LayoutInflater mInflate;

    // Activity
    private GuideActivity guideActivity;
    private Context mContext;

    /**
     * Index into the Constants image, title and explanation arrays; it is only ever set to 0, so
     * the first entry of each array is shown.
     */
    private int mCurrentPage = 0;


    public GuideLanvinexFunctionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_guide_lanvinex_func, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        Activity activity = (Activity)mContext;
        // guideActivity stays null unless the host is a GuideActivity, and the next button calls
        // finish on it.
        if(activity instanceof GuideActivity) {
            guideActivity = (GuideActivity)activity;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public static GuideLanvinexFunctionFragment newInstance(Bundle extras) {
        // A null argument becomes an empty Bundle, so the getArguments call in initData does not
        // return null for fragments built here.
        Bundle args = extras == null ? new Bundle() : extras;
        GuideLanvinexFunctionFragment fragment = new GuideLanvinexFunctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GuideLanvinexFunctionFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        initData();
        initLayout();
        // Order matters: initData must set mGuideType before initLayout and updateGuide branch on
        // it.
        updateGuide();
    }

    private void initData() {
        mCurrentPage = 0;
        mInflate = LayoutInflater.from(mContext);
        // A missing key falls back to the privacy guide type.
        mGuideType = getArguments().getInt("param_guide_type", Constants.PRIVACY_MODE_GUIDE_TYPE);
    }

    private void initLayout() {
        // Any other type value leaves the caution layer as the layout inflated it.
        if(mGuideType == Constants.PRIVACY_MODE_GUIDE_TYPE) {
            layer_caution.setVisibility(View.GONE);
        } else if(mGuideType == Constants.MANNER_MODE_GUIDE_TYPE) {
            layer_caution.setVisibility(View.VISIBLE);
        }

    }


    private void updateGuide() {
        if(mGuideType == Constants.PRIVACY_MODE_GUIDE_TYPE) {
            // The three arrays are read at the same index, so each one needs an entry at
            // mCurrentPage.
            img_bg.setBackgroundResource(Constants.LANVINEX_FUNC_PRIVACY_GUIDE_RES_ID[mCurrentPage]);
            text_title.setText(Constants.LANVINEX_FUNC_PRIVACY_GUIDE_TITLE_STRING[mCurrentPage]);
            text_explain.setText(Constants.LANVINEX_FUNC_PRIVACY_GUIDE_EXPLAIN_STRING[mCurrentPage]);
        }
        else if(mGuideType == Constants.MANNER_MODE_GUIDE_TYPE) {
            img_bg.setBackgroundResource(Constants.LANVINEX_FUNC_THEATER_GUIDE_RES_ID[mCurrentPage]);
            text_title.setText(Constants.LANVINEX_FUNC_THEATER_GUIDE_TITLE_STRING[mCurrentPage]);
            text_explain.setText(Constants.LANVINEX_FUNC_THEATER_GUIDE_EXPLAIN_STRING[mCurrentPage]);
            // Only manner mode sets caution text; in privacy mode the caution view is hidden.
            text_caution.setText(R.string.caution_theater_mode_1);
        }


    }

    @OnClick(R.id.button_next)
    public void onClickNextButton(View view) {

        // Both known types finish the activity without setting a result; for any other type the
        // button does nothing.
        if(mGuideType == Constants.PRIVACY_MODE_GUIDE_TYPE) {
            guideActivity.finish();
        }
        else if(mGuideType == Constants.MANNER_MODE_GUIDE_TYPE) {
            guideActivity.finish();
        }
    }




}
