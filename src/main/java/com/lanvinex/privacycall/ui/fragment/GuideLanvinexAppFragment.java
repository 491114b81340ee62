/*
 * Guide page that finishes phone-number verification through the Digits auth button before handing
 * control back to GuideActivity. If a user phone number is already stored and develop mode is off,
 * the auth button is hidden and a next button is shown that sets RESULT_OK and finishes the
 * activity. On auth success, the number is converted by PhoneNumUtils and stored in Global, a
 * statistic is sent, RESULT_OK is set and the activity finishes. On failure, statistics are sent
 * and the activity finishes without setting a result. onAttach captures the host activity and
 * onViewCreated runs initialize.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.GuideActivity;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.DigitsAuthButton;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

public class GuideLanvinexAppFragment extends BaseFragment {
    public static final String TAG = GuideLanvinexAppFragment.class.getSimpleName();

    @BindView(R.id.img_bg)
    View img_bg;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_explain)
    TextView text_explain;
    @BindView(R.id.auth_button)
    DigitsAuthButton auth_button;
    @BindView(R.id.button_next)
    Button button_next;


    private View mainView;
    private LayoutInflater mInflate;

    // Activity
    private GuideActivity guideActivity;
    /**
     * Saved in onAttach, and used in initData to obtain a LayoutInflater.
     */
    private Context mContext;

    /**
     * Read from the "param_guide_first_time" argument; false when the argument is missing.
     */
    private boolean mIsGuideFirstTime = false;
    private int mCurrentPage = 0;


    public GuideLanvinexAppFragment() {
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
        mainView = inflater.inflate(R.layout.fragment_guide_lanvinex_app, null);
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
        // guideActivity stays null unless the host is a GuideActivity, and both auth callbacks and
        // the next button call it.
        if(activity instanceof GuideActivity) {
            guideActivity = (GuideActivity)activity;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public static GuideLanvinexAppFragment newInstance(Bundle extras) {
        // A null argument becomes an empty Bundle, so getArguments is non-null in initData for
        // fragments built here.
        Bundle args = extras == null ? new Bundle() : extras;
        GuideLanvinexAppFragment fragment = new GuideLanvinexAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GuideLanvinexAppFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        initData();
        initLayout();
    }

    private void initData() {
        mCurrentPage = 0;

        mInflate = LayoutInflater.from(mContext);

        if(getArguments() != null) {
            mIsGuideFirstTime = getArguments().getBoolean("param_guide_first_time", false);
        }
    }

    public void initLayout() {

        // Verification is skipped only when a phone number is already stored and develop mode is
        // off; in develop mode the auth button stays even for a verified user.
        if(!TextUtils.isEmpty(Global.getUserPhoneNumber()) && !Global.isDevelopMode()) {
            auth_button.setVisibility(View.GONE);
            button_next.setVisibility(View.VISIBLE);
        }

        auth_button.setCallback(new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                // Logs the number and session details only through LogUtils at verbose level.
                LogUtils.v("DEBUG400", "phoneNumber : " + phoneNumber + ", session : " + session.getEmail() + " , session : " + session.getId());
                // The number is stored after conversion by
                // PhoneNumUtils.replaceInternationalPhoneNumber, not as the auth callback
                // delivered it.
                Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber));
                StatisticsUtils.sendStatWhisperVerification("성공");

                guideActivity.setResult(Activity.RESULT_OK);
                guideActivity.finish();
            }

            @Override
            public void failure(DigitsException exception) {
                StatisticsUtils.sendStatWhisperPhonenumCertify(false, exception.getErrorCode());
                StatisticsUtils.sendStatWhisperVerification("실패");
                LogUtils.v("DEBUG400","Sign in with Digits failure : " + exception.getMessage());

                // No result is set here, so the caller receives the activity's default
                // RESULT_CANCELED.
                guideActivity.finish();
            }
        });



    }



    @OnClick(R.id.button_next)
    public void onClickNextButton() {
        guideActivity.setResult(Activity.RESULT_OK);
        guideActivity.finish();
    }


}
