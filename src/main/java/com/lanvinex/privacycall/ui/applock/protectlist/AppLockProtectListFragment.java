/*
 * Shows the lockable apps as a two-level tree of section headers and app rows in a RecyclerView,
 * using a TreeViewAdapter with one binder per level. Row actions are forwarded to the presenter.
 * initLayout hands the adapter to the presenter, then initData calls start(), and the presenter
 * pushes results back through refreshList and the loading callbacks. updateAppLockUseItem is
 * called on each pause and back press. onDestroy sends statistics, detaches and unsubscribes. A
 * fingerprint-setup banner is shown on resume when AppLockUtil reports no registered fingerprint,
 * and tapping it opens the most specific settings screen available.
 */
package com.lanvinex.privacycall.ui.applock.protectlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.AppLockSectionItemNodeBinder;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.AppLockSectionNodeBinder;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionItemClickListener;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionStateChangeListener;
import com.lanvinex.privacycall.ui.applock.protectlist.presenter.AppLockProtectListContract;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewBinder;

import java.util.Arrays;
import java.util.List;

public class AppLockProtectListFragment extends BaseMvpFramgent<AppLockProtectListContract.Presenter> implements AppLockProtectListContract.View {
    /**
     * Tag under which the activity adds this fragment and later looks it up again; both uses must
     * share this value.
     */
    public static final String TAG = "AppLockListFragment";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.fingerprint_setting_layout)
    View fingerprint_setting_layout;

    private TreeViewAdapter treeViewAdapter;

    private AppLockSectionNodeBinder appLockSectionNodeBinder;
    private AppLockSectionItemNodeBinder appLockSectionItemNodeBinder;

    public static AppLockProtectListFragment newInstance() {
        return new AppLockProtectListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before any view exists.
        setTitle(getString(R.string.chose_app_lock));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_applock_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout must run before initData: start() may push data into the adapter and binders
        // that initLayout creates.
        initLayout();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so the banner disappears after the user returns from
        // registering a fingerprint in system settings.
        if (AppLockUtil.hasFingerPrintNotRegistered()) {
            fingerprint_setting_layout.setVisibility(View.VISIBLE);
        } else {
            fingerprint_setting_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A back press calls this too, and leaving by back then also pauses, so the presenter may
        // receive two calls in a row.
        getPresenter().updateAppLockUseItem();
    }

    @Override
    public boolean onBackPressed() {
        getPresenter().updateAppLockUseItem();
        return super.onBackPressed();
    }

    @Override
    public void refreshList(List<TreeNode> root) {
        treeViewAdapter.refresh(root);
    }

    @Override
    public void showAppInfoLoading() {
        showLoading();
    }

    @Override
    public void dismissAppInfoLoding() {
        dismissLoading();
    }

    @Override
    public void refreshList() {
        treeViewAdapter.notifyDataSetChanged();
    }


    public void initLayout() {
        appLockSectionNodeBinder = new AppLockSectionNodeBinder();
        appLockSectionItemNodeBinder = new AppLockSectionItemNodeBinder();

        // Both binders are registered so the adapter can draw section headers and app rows from
        // the same node list.
        treeViewAdapter = new TreeViewAdapter(Arrays.asList(new TreeViewBinder[]{
                appLockSectionItemNodeBinder,
                appLockSectionNodeBinder}));

        // The presenter gets the adapter before start() loads any data.
        getPresenter().setAdapterView(treeViewAdapter);

        recyclerView.setAdapter(treeViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Adapter changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        appLockSectionNodeBinder.setSectionStateChangeListener(new SectionStateChangeListener() {
            @Override
            public void onSectionStateChanged(String sectionName, int position, boolean isOpen) {
                // The header's layout position tells the adapter which section to expand or
                // collapse.
                treeViewAdapter.sectionRefresh(position);
                // The analytics label is the section name plus a Korean suffix chosen by isOpen.
                StatisticsUtils.sendSelectAppLockSelect(sectionName + (isOpen ? " 풀기" : " 접기"));
            }

            @Override
            public void onSectionCheckChanged(TreeNode root, String sectionName, boolean isCheck) {
                // The section's root node is passed so the presenter can apply the check state to
                // all of its children.
                getPresenter().sectionCheckChanged(root, isCheck);
                StatisticsUtils.sendSelectAppLockSelect(sectionName + (isCheck ? " 모두 선택" : " 모두 해제"));
            }
        });


        appLockSectionItemNodeBinder.setOnSectionItemClickListener(new SectionItemClickListener() {
            @Override
            public void onSectionItemCheckChanged(boolean isLock, int position) {
                // The position is the one tagged on the row at bind time.
                getPresenter().onRowItemClick(isLock, position);
            }
        });

        // The first-time flag is cleared once this list has been laid out; on later calls it is
        // already false.
        if (Global.isFirstAppLockSetting()) {
            Global.setFisrtAppLockSetting(false);
        }
    }

    public void initData() {
        getPresenter().start();
    }


    @Override
    public void onDestroy() {
        // Statistics are sent before the presenter is detached and its subscriptions are
        // cancelled.
        getPresenter().sendStatics();
        getPresenter().detach();
        getPresenter().unSubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.fingerprint_setting_layout)
    public void onClickSecuritySettings() {
        // Huawei opens only the fingerprint activity, and only if it exists, otherwise nothing.
        // Samsung with a settings intent opens general settings. Other devices try fingerprint,
        // then security, then general settings. Any exception from the lookups or startActivity
        // falls through to the catch block.
        try {
            if (AppLockUtil.isHuawei()) {
                if (AppLockUtil.hasFingerPrintActivitySetting()) {
                    startActivity(AppLockUtil.fingerPrintActivitySettingIntent());
                }
            } else if (AppLockUtil.isSamsung() && AppLockUtil.hasSetting()) {
                startActivity(AppLockUtil.settingIntent());
            } else {
                if (AppLockUtil.hasFingerPrintSetting()) {
                    startActivity(AppLockUtil.fingerPrintSettingIntent());
                } else if (AppLockUtil.hasSecuritySetting()) {
                    startActivity(AppLockUtil.securitySettingIntent());
                } else {
                    startActivity(AppLockUtil.settingIntent());
                }
            }
        } catch (Exception e) {
            // Fallback: open general settings only when that intent is available, so a second
            // failure is not provoked.
            if (AppLockUtil.hasSetting()) {
                startActivity(AppLockUtil.settingIntent());
            }
        }
    }

}
