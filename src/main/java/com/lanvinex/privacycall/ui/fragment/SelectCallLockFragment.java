/*
 * Shows the screen for choosing a protection mode, and opens SettingLockBaseActivity with the
 * chosen mode. onAttach keeps the context, onCreateView inflates the layout, and onViewCreated
 * runs initialize. initialize reads the fragment arguments into flags, sets the title and
 * back-button style, hides the guide after its first display, mirrors arrows for right-to-left
 * layouts, and hides three modes in lite mode. A click on one of the five mode buttons maps its id
 * to a secure type. It passes that type, with the flags initialize stored, to the new activity.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

public class SelectCallLockFragment extends BaseFragment {
    public static final String TAG = SelectCallLockFragment.class.getSimpleName();

    @BindView(R.id.select_call_lock_desc) LinearLayout select_call_lock_desc;
    @BindView(R.id.btn_number) View number2digit;
    @BindView(R.id.btn_button) View btn_button;
    @BindView(R.id.btn_call_button) View btn_call_button;
    @BindView(R.id.pattern_arrow) View pattern_arrow;
    @BindView(R.id.number_arrow) View number_arrow;
    @BindView(R.id.number_4_arrow) View number_4_arrow;
    @BindView(R.id.button_arrow) View button_arrow;
    @BindView(R.id.btn_call_arrow) View btn_call_arrow;

    /**
     * Set in onAttach and used for strings and the intent; it is null until the fragment is
     * attached.
     */
    private Context mContext;
    /**
     * Kept so clearMemory can release the inflated view tree.
     */
    private View mainView;
    private boolean notifi_click;
    private boolean privacy_click;
    private boolean firstEntrySetting; // param_secure_first_entry_setting
    private boolean setting_click;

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
        mainView = inflater.inflate(R.layout.fragment_select_call_lock, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);

        this.mContext = mContext;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static SelectCallLockFragment newInstance(Bundle bundle) {
        // A null bundle is replaced, so getArguments returns a bundle for every instance made
        // through these factories.
        if(bundle == null) bundle = new Bundle();
        SelectCallLockFragment fragment = new SelectCallLockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SelectCallLockFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        // 타이틀바 설정
        setTitle(mContext.getString(R.string.privacy_lbl_select_mode));

        // 보호모드 선택 안내 (처음 한 번만 표시)
        if(Prefs.getInstance().getBoolean("pref_call_lock_guide_is_show", true)) {
            // The preference defaults to true, so on the first run the guide stays visible and the
            // flag is cleared; on every later run the guide is hidden.
            Prefs.getInstance().putBoolean("pref_call_lock_guide_is_show", false);
        } else {
            select_call_lock_desc.setVisibility(View.GONE);
        }
        // Intent 데이터 (Notification Click)
        // Back 버튼 모양 설정
        if(getArguments() != null && getArguments().getBoolean("com.lanvinex.privacycall.notification_click", false)) {
            notifi_click = true;
            setPopupToolbar();
        } else {
            notifi_click = false;
            setArrowToolbar();
        }

        // Intent 데이터 처음 진입인지 확인하기.
        if(getArguments() != null && getArguments().getBoolean("param_secure_first_entry_setting", false)) {
            firstEntrySetting = true;
        } else {
            firstEntrySetting = false;
        }

        // Intent 데이터 보호설정 메뉴 진입인지 확인하기.
        privacy_click = getArguments() != null && getArguments().getBoolean("secure_entry_privacy_menu", false);
        // Both flags fall back to false when the argument is missing, and moveSettingLockActivity
        // forwards them unchanged.
        setting_click = getArguments() != null && getArguments().getBoolean("secure_entry_setting", false);
    	if (Utils.isRTL()) {
            // A 180-degree rotation turns each arrow to face the other way for right-to-left
            // locales.
            pattern_arrow.setRotation(180);
            number_arrow.setRotation(180);
            number_4_arrow.setRotation(180);
            button_arrow.setRotation(180);
            btn_call_arrow.setRotation(180);
        }

        // 보호설정 모드 Lite 버전으로
        if (Global.isCallScreenLiteMode()) {
            // Lite mode hides the call-button, button and 2-digit PIN choices, leaving only the
            // pattern and 4-digit PIN buttons visible.
            btn_call_button.setVisibility(View.GONE);
            btn_button.setVisibility(View.GONE);
            number2digit.setVisibility(View.GONE);
        } else {
            btn_call_button.setVisibility(View.VISIBLE);
            btn_button.setVisibility(View.VISIBLE);
            number2digit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_pattern, R.id.btn_number, R.id.btn_number_4, R.id.btn_button, R.id.btn_call_button})
    public void onClickButton(View v) {
        int mode;
        // Each of the five ids maps to one secure type, e.g. btn_number_4 gives
        // SECURE_TYPE_PINCODE_4_DIGIT; any other id returns without starting an activity.
        switch(v.getId()) {
            case R.id.btn_pattern:
                mode = Constants.SECURE_TYPE_PATTERN;
                break;
            case R.id.btn_number:
                mode = Constants.SECURE_TYPE_PINCODE_2_DIGIT;
                break;
            case R.id.btn_number_4:
                mode = Constants.SECURE_TYPE_PINCODE_4_DIGIT;
                break;
            case R.id.btn_button:
                mode = Constants.SECURE_TYPE_BUTTON;
                break;
            case R.id.btn_call_button:
                mode = Constants.SECURE_TYPE_CALL_BUTTON;
                break;
            default:
                return;
        }

        moveSettingLockActivity(mode);
    }

    private void moveSettingLockActivity(int mode) {
        Intent intent = new Intent(mContext, SettingLockBaseActivity.class);
        // Apart from secure_set_type, the extras use the same keys the flags were read from, so
        // the entry context reaches the next screen as it arrived.
        intent.putExtra("secure_set_type", mode);
        intent.putExtra("secure_entry_privacy_menu", privacy_click);
        intent.putExtra("secure_entry_setting", setting_click);
        intent.putExtra("param_secure_first_entry_setting", firstEntrySetting);
        mContext.startActivity(intent);
    }
}
