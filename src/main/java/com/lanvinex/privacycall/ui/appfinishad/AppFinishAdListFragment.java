/*
 * Shows apps grouped into collapsible sections in a RecyclerView backed by a TreeViewAdapter with
 * one binder for section headers and one for app rows. Header and row toggles go to the presenter,
 * and expand or collapse taps refresh the adapter and send a statistics event. The adapter is
 * created and handed to the presenter in initLayout before initData calls start, so presenter
 * refreshes always find an adapter. Pause and a normal back press ask the presenter to persist
 * selections, and destroy sends statistics, detaches and unsubscribes it.
 */
package com.lanvinex.privacycall.ui.appfinishad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.appfinishad.list.adapter.AppFinishAdSectionItemNodeBinder;
import com.lanvinex.privacycall.ui.appfinishad.list.adapter.AppFinishAdSectionNodeBinder;
import com.lanvinex.privacycall.ui.appfinishad.list.presenter.AppFinishAdListContract;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionItemClickListener;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionStateChangeListener;
import com.lanvinex.privacycall.ui.widget.dialog.IntruderGuideDialog;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

import java.util.Arrays;
import java.util.List;

public class AppFinishAdListFragment extends BaseMvpFramgent<AppFinishAdListContract.Presenter>
        implements AppFinishAdListContract.View {

    public static final String TAG = "AppFinishAdListFragment";

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public AppFinishAdSectionNodeBinder appFinishAdSectionNodeBinder;
    public AppFinishAdSectionItemNodeBinder appFinishAdSectionItemNodeBinder;

    public TreeViewAdapter treeViewAdapter;

    /**
     * Set only when the host is AppFinishAdListActivity. Otherwise it stays null and the guide
     * dialog button does not finish anything.
     */
    public AppFinishAdListActivity appFinishAdListActivity;
    /**
     * Created lazily on the first guarded back press. Because it then stays non-null, later back
     * presses do not show it again but are still consumed.
     */
    public IntruderGuideDialog intruderGuideDialog;

    public static AppFinishAdListFragment newInstance() {
        return new AppFinishAdListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("자주 사용하는 앱 목록");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from the container.
        // The layout is shared with the app lock list.
        return inflater.inflate(R.layout.fragment_applock_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the current selections every time the screen leaves the foreground.
        getPresenter().updateAppLockUseItem();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof AppFinishAdListActivity) {
            appFinishAdListActivity = (AppFinishAdListActivity) activity;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean bBackPressed = false;

        // The guide is shown only while the preference, which defaults to true, is set, the device
        // supports intruder mode, and intruder mode is off. In that case the back press is
        // consumed and the activity closes only through the dialog's button. This method does not
        // write the preference.
        if (EtcPrefs.getInstance().getBoolean("prefs_once_intruder_guide", true) &&
                !AppLockUtil.unUseIntruderModeDevice() && !Global.isIntruderMode()) {
            if (intruderGuideDialog == null) {
                intruderGuideDialog = new IntruderGuideDialog(getContext());
                intruderGuideDialog.setCancelable(false);
                intruderGuideDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appFinishAdListActivity != null) appFinishAdListActivity.finish();
                    }
                });
                intruderGuideDialog.show();
            }
            bBackPressed = true;
        } else {
            // Selections are saved before the default back handling so that leaving by back keeps
            // them.
            getPresenter().updateAppLockUseItem();
            bBackPressed = super.onBackPressed();
        }

        return bBackPressed;
    }

    @Override
    public void refreshList(List<TreeNode> appLockInfoList) {
        // Replaces the tree nodes with a new list. The no-argument overload below only redraws the
        // existing nodes after in-place changes.
        treeViewAdapter.refresh(appLockInfoList);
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
        appFinishAdSectionNodeBinder = new AppFinishAdSectionNodeBinder();
        appFinishAdSectionItemNodeBinder = new AppFinishAdSectionItemNodeBinder();
        treeViewAdapter = new TreeViewAdapter(Arrays.asList(appFinishAdSectionItemNodeBinder, appFinishAdSectionNodeBinder));

        // The presenter receives the adapter before it is attached and before start is called in
        // initData.
        getPresenter().setAdapterView(treeViewAdapter);
        recyclerView.setAdapter(treeViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        appFinishAdSectionNodeBinder.setSectionStateChangeListener(new SectionStateChangeListener() {
            @Override
            public void onSectionStateChanged(String sectionName, int position, boolean isCollapse) {
                // The position is the header's layout position passed by the section binder. The
                // adapter refreshes that section's rows.
                treeViewAdapter.sectionRefresh(position);

                // The statistics label is the section name plus a suffix chosen by the flag; for a
                // section named "Social" with isCollapse true it becomes "Social 풀기".
                String extra = sectionName;
                if (isCollapse) {
                    extra += " 풀기";
                } else {
                    extra += " 접기";
                }

                StatisticsUtils.sendSelectAppLockSelect(extra);
            }

            @Override
            public void onSectionCheckChanged(TreeNode sectionNode, String sectionBtnName, boolean isCheck) {
                // The presenter applies the check state to every row of the section node. The
                // statistics label then gets a suffix chosen by isCheck.
                getPresenter().sectionCheckChanged(sectionNode, isCheck);

                String extra = sectionBtnName;
                if (isCheck) {
                    extra += " 모두 선택";
                } else {
                    extra += " 모두 해제";
                }

                StatisticsUtils.sendSelectAppLockSelect(extra);
            }
        });

        appFinishAdSectionItemNodeBinder.setOnSectionItemClickListener(new SectionItemClickListener() {
            @Override
            public void onSectionItemCheckChanged(boolean isCheck, int position) {
                // The position is the bind-time position stored in the row's tag by the item
                // binder.
                getPresenter().onRowItemClick(isCheck, position);
            }
        });

        // Clears the first app lock setting flag the first time this list is laid out.
        if (Global.isFirstAppLockSetting())
            Global.setFisrtAppLockSetting(false);
    }

    public void initData() {
        getPresenter().start();
    }

    @Override
    public void onDestroy() {
        // Statistics are sent while the presenter is still attached. After that it is detached and
        // unsubscribed before the fragment itself is destroyed.
        getPresenter().sendStatics();
        getPresenter().detach();
        getPresenter().unSubscribe();
        super.onDestroy();
    }
}
