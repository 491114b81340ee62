/*
 * Shows a guide screen for the draw-overlay permission on Xiaomi devices, with one settings
 * button. onAttach stores the context, and the button's click handler uses it to open the
 * permission manager through PermissionsUtils, but only when hasPermissionManager reports one.
 * When it does not, the tap does nothing. clearMemory releases references held by the inflated
 * view tree.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class XiaomiDrawOverlayPermGuideFragment extends BaseFragment {


    final static public String TAG = "XiaomiDrawOverlayPermGuideFragment";

    // =====================================================================
    // = Member variables
    // =====================================================================
    public View mainView;
    public Context context;


    /**
     * Unlike the other guide fragments, no arguments Bundle is set, so getArguments() stays null.
     */
    public static XiaomiDrawOverlayPermGuideFragment newInstance() {
        XiaomiDrawOverlayPermGuideFragment fragment = new XiaomiDrawOverlayPermGuideFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mainView so clearMemory can release references in the inflated tree.
        mainView = inflater.inflate(R.layout.activity_xiaomi_drawoverlay_perm_guide, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored for onClickGuideView, which needs a Context to open the permission manager.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    // =====================================================================
    // = Event method
    // =====================================================================
    @OnClick(R.id.p_btn_setting)
    public void onClickGuideView(View view) {
        // With no permission manager available, the click is ignored and no fallback screen is
        // opened.
        if (PermissionsUtils.hasPermissionManager()) {
            PermissionsUtils.goToPermissionManager(context);
        }
    }
}
