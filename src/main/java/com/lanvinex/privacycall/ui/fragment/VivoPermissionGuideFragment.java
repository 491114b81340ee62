/*
 * Shows a two-page step guide for granting permissions on vivo devices, plus close and settings
 * buttons. The step buttons and the adapter's left and right arrows all call movePage, which moves
 * the pager between pages 0 and 1. The pager's onPageScrolled callback then stores the position in
 * mCurrentPage and recolors the step buttons, so the pager, not the click handlers, updates the
 * current page. The settings button tries the permission manager only on its first tap. Later
 * taps, or any failure, launch the package named in VIVO_I_MANAGER_PACKAGE_NAME.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.adapter.VIVOGuidePagerAdapter;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.VivoPermissionUtils;

public class VivoPermissionGuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    final static public String TAG = "VivoPermissionGuideFragment";
    /**
     * Package whose launch intent is started whenever the permission-manager route is skipped or
     * throws.
     */
    public static final String VIVO_I_MANAGER_PACKAGE_NAME = "com.iqoo.secure";


    // =====================================================================
    // = View Binding
    // =====================================================================
    @BindView(R.id.btn_step_1)
    public Button btn_step_1;

    @BindView(R.id.btn_step_2)
    public Button btn_step_2;

    @BindView(R.id.view_pager)
    public SmartViewPager view_pager;


    // =====================================================================
    // = Member variables
    // =====================================================================
    public View mainView;

    public Activity activity;
    public Context context;

    public VIVOGuidePagerAdapter guideAdapter;

    public int mCurrentPage;
    /**
     * Starts true and is set to false after the first settings tap. From then on,
     * moveToiManagerApplication always takes the launch-intent branch.
     */
    public boolean isEntrySetting = true;

    /**
     * Android re-creates fragments through a public no-argument constructor, so any setup belongs
     * in newInstance or the lifecycle methods.
     */
    public VivoPermissionGuideFragment() {
        // constructor
    }

    // =====================================================================
    // = Life-cycle Callback methods
    // =====================================================================
    public static VivoPermissionGuideFragment newInstance(Bundle args) {
        VivoPermissionGuideFragment fragment = new VivoPermissionGuideFragment();

        // A null argument is replaced with an empty Bundle, so the fragment always has an
        // arguments object.
        if (args == null) {
            args = new Bundle();
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mainView so clearMemory can release references across the whole
        // hierarchy.
        mainView = inflater.inflate(R.layout.view_vivo_permission_guide, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, and view_pager must already be bound here because
        // initData uses it directly.
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must be an Activity, because the close button calls activity.finish().
        activity = (Activity) context;
        this.context = context;
    }

    // =====================================================================
    // = Initialize methods
    // =====================================================================
    private void initialize() {
        initData();
    }

    /**
     * Initialize data
     */
    private void initData() {
        // The adapter receives one listener for its arrow views: the left arrow asks for page 0
        // and the right arrow asks for page 1.
        guideAdapter = new VIVOGuidePagerAdapter(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_arrow_left:
                        movePage(0);
                        break;
                    case R.id.iv_arrow_right:
                        movePage(1);
                        break;
                }
            }
        });

        view_pager.setAdapter(guideAdapter);
        view_pager.setScrollDurationFactor(0.8);
        // Starts on the first page with no scroll animation.
        view_pager.setCurrentItem(0, false);
        // Registering this fragment is what keeps mCurrentPage and the button colors in sync with
        // the pager.
        view_pager.addOnPageChangeListener(this);
    }

    // =====================================================================
    // = Supportive methods
    // =====================================================================

    private void moveToiManagerApplication(boolean isSetting) {
        // The permission manager is tried only when the caller passes true and hasMainActivity
        // reports a target. If that call throws, the code falls back to the same launch intent
        // used by the else branch.
        if (isSetting && VivoPermissionUtils.hasMainActivity()) {
            try {
                VivoPermissionUtils.goToPermissionManager(context);
            } catch (Exception e) {
                startActivity(context.getPackageManager().getLaunchIntentForPackage(VIVO_I_MANAGER_PACKAGE_NAME));
            }
        } else {
            startActivity(context.getPackageManager().getLaunchIntentForPackage(VIVO_I_MANAGER_PACKAGE_NAME));
        }
    }


    /**
     * page 가 이동시 버튼의 색상을 변경한다.
     */
    private void updatePage() {

        // The button for the current page gets the b selector and white text (0xFFFFFFFF), and the
        // other gets the g selector and grey text (0xFFB2B2B2). Any page other than 0 counts as
        // step 2.
        if (mCurrentPage == 0) {
            btn_step_1.setBackgroundResource(R.drawable.selector_vivo_step_b_btn);
            btn_step_1.setTextColor(0xFFFFFFFF);

            btn_step_2.setBackgroundResource(R.drawable.selector_vivo_step_g_btn);
            btn_step_2.setTextColor(0xFFB2B2B2);
        } else {
            btn_step_2.setBackgroundResource(R.drawable.selector_vivo_step_b_btn);
            btn_step_2.setTextColor(0xFFFFFFFF);

            btn_step_1.setBackgroundResource(R.drawable.selector_vivo_step_g_btn);
            btn_step_1.setTextColor(0xFFB2B2B2);
        }
    }

    // Page 이동
    private void movePage(int type) {
        // Type 0 moves back only from page 1, and any other type moves forward only from page 0.
        // Asking for the page already shown does nothing.
        if (type == 0) {
            if (mCurrentPage == 1) {
                view_pager.setCurrentItem(0);
            }
        } else {
            if (mCurrentPage == 0) {
                view_pager.setCurrentItem(1);
            }
        }
    }


    // =====================================================================
    // = Event callback methods
    // =====================================================================

    @OnClick({R.id.btn_step_1, R.id.btn_step_2})
    public void onClickStepButton(View v) {
        // Step buttons reuse movePage, so pressing the step already shown does nothing.
        switch (v.getId()) {
            case R.id.btn_step_1:
                movePage(0);
                break;
            case R.id.btn_step_2:
                movePage(1);
                break;
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_setting})
    public void onClickBottomLayer(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                activity.finish();
                break;
            case R.id.btn_setting:
                // The flag is read before it is cleared, so only this first tap passes true.
                moveToiManagerApplication(isEntrySetting);
                isEntrySetting = false;
                break;
        }
    }

    // =====================================================================
    // = Override methods
    // =====================================================================
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports here the index of the leftmost visible page, so the colors follow the
        // page under the drag. For example, dragging from page 1 toward page 0 reports 0 at once,
        // while dragging from 0 to 1 keeps reporting 0 until page 1 settles.
        mCurrentPage = position;
        updatePage();
    }

    /**
     * Left empty because onPageScrolled already tracks the current page.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
