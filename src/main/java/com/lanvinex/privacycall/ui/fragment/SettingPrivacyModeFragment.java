/*
 * Settings screen for the incoming-call lock, with two rows: one opens the lock type chooser, the
 * other opens the screen for changing the current lock. The fragment registers itself as its own
 * row listener, so row clicks come back to onEventClick keyed by the title resource id that tags
 * each row. The lock type is read from Global.getSecureType and turned into a display name, which
 * feeds the mode row's description and the password row's title. The description is built in
 * onViewCreated and rebuilt in onResume, so it shows a type chosen in the opened activity.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class SettingPrivacyModeFragment extends SettingBaseFragment implements SettingBaseFragment.settingFragmentEventListener{
    public static final String TAG = SettingPrivacyModeFragment.class.getSimpleName();

    /**
     * A null bundle is replaced by an empty one, so the fragment always gets an arguments bundle.
     */
    public static SettingPrivacyModeFragment newInstance(Bundle bundle) {
        SettingPrivacyModeFragment instance = new SettingPrivacyModeFragment();
        if(bundle == null)
            bundle = new Bundle();

        instance.setArguments(bundle);
        return instance;
    }

    @BindView(R.id.privacy_change_mode)
    ViewGroup privacyChangeMode;

    @BindView(R.id.privacy_change_password)
    ViewGroup privacyChangePassword;

    private Context mContext;
    private View mainView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; it is set on attach, before any view is created.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        this.mainView = inflater.inflate(R.layout.fragment_privacy_mode_setting, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a lock chosen in SelectCallLockActivity shows up
        // in the mode description.
        updateLayout();
    }

    /** Views */
    private void initLayout() {
        setTitle(getText(R.string.setting_menu_privacy_change_title));

        // The listener is read only when an event fires, so it could be set after the rows as
        // well; it must be set for row clicks to reach onEventClick.
        setListener(this);

        //privacy change mode
        setButton(privacyChangeMode, R.string.setting_menu_privacy_change_mode);
        // The description is either a prompt, when no known lock is set, or a sentence with the
        // lock name highlighted; see getDescPrivacyChangeMode.
        setDescription(privacyChangeMode, getDescPrivacyChangeMode());

        //privacy change password
        setButton(privacyChangePassword, R.string.setting_menu_privacy_change_password, getResources().getString(R.string.setting_menu_privacy_change_password, getPrivacyMode()));
    }

    private void updateLayout(){
        //privacy change mode
        setDescription(privacyChangeMode, getDescPrivacyChangeMode());
    }

    @Override
    public void clearMemory() {
        // Releases the view tree held in mainView through the unbind helper.
        ViewUnbindHelper.unbindReferences(this.mainView);
    }


    @Override
    public void onEventClick(View v) {
        // The tag is the Integer set by setButton, unboxed here; a tag that matches neither case
        // falls through with no action.
        switch ((int) v.getTag()) {
            case R.string.setting_menu_privacy_change_mode:
                onClickPrivacyChangeMode();
                break;

            case R.string.setting_menu_privacy_change_password:
                onClickPrivacyChangePassword();
                break;
        }
    }

    @Override
    public void onEventCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    /** ETC Method */
    private CharSequence getDescPrivacyChangeMode() {
        CharSequence spanString;
        int color;

        // An empty name means the secure type matched none of the four known constants, so only
        // the plain prompt is returned.
        String privacyType = getPrivacyMode();

        if(TextUtils.isEmpty(privacyType)) {
            spanString = getResources().getString(R.string.choose_a_lock_to_use_in_incomingcall);
        } else {
            // Colors just the lock name inside the formatted text, using the first place it
            // occurs: for a text "Current lock: Pattern" and the name "Pattern", indexOf gives 14
            // and the span ends at 14 + 7 = 21.
            color = Color.parseColor("#257dfe");
            String desc = getResources().getString(R.string.setting_menu_privacy_change_description, privacyType);
            spanString = Utils.makeSpannableColorString(desc, desc.indexOf(privacyType), desc.indexOf(privacyType) + privacyType.length(), color);
        }

        return spanString;
    }

    /**
     * Maps the stored secure type to its display name; any other value leaves the result as "".
     */
    private String getPrivacyMode() {
        String privacyTypeStr = "";
        switch (Global.getSecureType()) {
            case Constants.SECURE_TYPE_PATTERN:
                privacyTypeStr = getResources().getString(R.string.pattern_lock);
                break;
            case Constants.SECURE_TYPE_BUTTON:
                privacyTypeStr = getResources().getString(R.string.button_lock);
                break;
            case Constants.SECURE_TYPE_CALL_BUTTON:
                privacyTypeStr = getResources().getString(R.string.call_button_lock);
                break;
            case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
                privacyTypeStr = getResources().getString(R.string.number_lock);
                break;
        }



        return privacyTypeStr;
    }


    private void onClickPrivacyChangeMode() {
        Intent intent = new Intent(getActivity(), SelectCallLockActivity.class);
        // The activity is opened from settings, marked by secure_entry_setting set to true.
        intent.putExtra("secure_entry_setting", true);
        startActivity(intent);
    }

    private void onClickPrivacyChangePassword() {
        Intent intent = new Intent(getActivity(), SettingLockBaseActivity.class);
        // Passes the current secure type under secure_set_type along with the same settings-entry
        // flag as the mode row.
        intent.putExtra("secure_set_type", Global.getSecureType());
        intent.putExtra("secure_entry_setting", true);
        startActivity(intent);
    }

}
