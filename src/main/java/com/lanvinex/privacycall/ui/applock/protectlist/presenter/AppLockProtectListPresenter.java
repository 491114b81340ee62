/*
 * Builds and edits the list of apps to lock. getAppList loads app info on an io thread, splits it
 * into system, suggested and installed section nodes, and hands them to the view. Row and section
 * toggles then write lock state to Global flags or to the app lock repository, and also change the
 * shared ApplicationInfo objects that the rows display. The adapter given through setAdapterView
 * must be set before a load finishes or a row is clicked, since both use its item list. Values
 * captured at load time are compared later in sendStatics to decide which statistics events to
 * send.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.presenter;

import android.content.Context;
import android.util.Log;
import android.support.v4.content.ContextCompat;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.db.data.source.applock.AppLockRepository;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.Section;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppLockProtectListPresenter extends AbstractPresenter<AppLockProtectListContract.View>
        implements AppLockProtectListContract.Presenter {

    private AppLockRepository appLockRepository;
    private CompositeSubscription compositeSubscription;
    private TreeViewAdapter adapterModel;
    /**
     * Adapter positions of rows for two packages that can appear more than once. checkSamePackage
     * fills them, they are keyed by package name in samePackageHash, and they are cleared at the
     * start of every load.
     */
    private ArrayList<Integer> googlePlusList;
    private ArrayList<Integer> contactsList;
    private HashMap<String, ArrayList<Integer>> samePackageHash;

    /**
     * The top-level section nodes last handed to the view. sectionCheckChanged only acts on
     * headers found here, and sendStatics counts them.
     */
    private List<TreeNode> nodes;

    private Context context;

    /**
     * The repository lock count from the first load, with the Global flags taken back out. The
     * value -1 means it has not been taken yet, so later reloads keep the first value.
     */
    private int beforeCount = -1;

    /**
     * Option states captured on every load, unlike beforeCount. sendStatics compares them with the
     * current Global values to spot changes.
     */
    private boolean isRecentTaskOption;
    private boolean isUnintallOption;
    private boolean isLanvinexOption;

    public AppLockProtectListPresenter(Context context, AppLockProtectListContract.View view) {
        super(view);
        this.context = context;
        init();
    }

    /**
     * Creates fresh collections and a new subscription container. The constructor calls this, so
     * every list exists before start runs.
     */
    public void init() {
        compositeSubscription = new CompositeSubscription();
        appLockRepository = AppLockRepository.getInstance();
        googlePlusList = new ArrayList<>();
        contactsList = new ArrayList<>();
        samePackageHash = new HashMap<>();
        nodes = new ArrayList<>();
    }

    @Override
    public void sectionCheckChanged(final TreeNode treeNode, boolean isCheck) {

        compositeSubscription.add(Observable.just(isCheck)
                .map(new Func1<Boolean, List<TreeNode>>() {
                    @Override
                    public List<TreeNode> call(Boolean isCheck) {
                        // indexOf gives -1 for a node that is not among the current top-level
                        // nodes, for example one from an earlier load, and then nothing is
                        // written.
                        int nodeIdx = nodes.indexOf(treeNode);
                        if (nodeIdx != -1 && nodes.size() > nodeIdx) {
                            List<TreeNode> treeNodeList = treeNode.getChildList();
                            int cnt = treeNodeList.size();
                            for (int i = 0; i < cnt; i++) {
                                TreeNode node = treeNodeList.get(i);
                                // The cast holds because every section child in nodes is built by
                                // setSectionData or setSectionTypeSytemData, which only make
                                // SectionItem content.
                                SectionItem item = (SectionItem) node.getContent();
                                ApplicationInfo info = item.applicationInfo;
                                info.setLock(isCheck);
                                treeNodeList.set(i, node);

                                String packageName = info.getPackageName();
                                if (packageName.equals(Utils.getPackageName())) {//커치그램 앱 락
                                    Global.setCouchAppLock(isCheck);
                                } else if (packageName.equals("com.android.systemui.recent")) {
                                    Global.setUseRecentsTaskActivityLock(isCheck);
                                } else if (packageName.equals("com.android.packageinstaller.UninstallerActivity")) {
                                    Global.setUseUnistallLock(isCheck);
                                } else if (isCheck) {
                                    appLockRepository.addAppLockInfo(info);
                                } else {
                                    appLockRepository.removeAppLockInfo(info.getPackageName());
                                }
                            }
                            nodes.set(nodeIdx, treeNode);
                        }
                        return nodes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showAppInfoLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().dismissAppInfoLoding();
                    }
                })
                .subscribe(new Action1<List<TreeNode>>() {
                    @Override
                    public void call(List<TreeNode> treeNodeList) {

                        getView().refreshList(treeNodeList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void setAdapterView(TreeViewAdapter adapterMode) {
        this.adapterModel = adapterMode;
    }

    @Override
    public void getAppList() {
        compositeSubscription.add(appLockRepository.getAppInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showAppInfoLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (getView() != null) {
                            getView().dismissAppInfoLoding();
                        }
                    }
                })
                .subscribe(new Action1<List<ApplicationInfo>>() {
                    @Override
                    public void call(List<ApplicationInfo> infolist) {

                        adapterModel.getItemList().clear();
                        googlePlusList.clear();
                        contactsList.clear();
                        nodes.clear();

                        // Moves each recommended package out of infolist into this list. The
                        // installed section, built from what is left, then does not repeat those
                        // apps. infolist must therefore allow removal.
                        ArrayList<ApplicationInfo> recommenDationList = getSectionTypeListData(Global.recommenDationApp, infolist);
                        // This app gets a synthetic row placed first in the suggested section.
                        setSectionTypeCouchData(recommenDationList);
                        ArrayList<ApplicationInfo> otherList = new ArrayList<>();
                        otherList.addAll(infolist);

                        //System
                        TreeNode<Section> systemApp = new TreeNode<>(new Section(0, context.getString(R.string.app_lock_system_app)));
                        systemApp.setExpand(true);
                        setSectionTypeSytemData(systemApp);

                        //suggested
                        TreeNode<Section> suggestApp = new TreeNode<>(new Section(1, context.getString(R.string.app_lock_suggested_app)));

                        // The suggested section opens only when the preference is stored as false.
                        // The first load finds the default true, keeps the section closed and
                        // stores false, so every later load opens it.
                        boolean isExpand = false;
                        if (!Prefs.getInstance().getBoolean("prefs_is_once_suggest_explained", true)) {
                            isExpand = true;
                        }
                        suggestApp.setExpand(isExpand);
                        if (!isExpand) {
                            Prefs.getInstance().putBoolean("prefs_is_once_suggest_explained", false);
                        }
                        setSectionData(suggestApp, recommenDationList);
                        //installed
                        TreeNode<Section> installedApp = new TreeNode<>(new Section(2, context.getString(R.string.app_lock_installed_app)));
                        installedApp.setExpand(true);
                        setSectionData(installedApp, otherList);

                        // Sums the repository count and one for each set Global option. Example: 3
                        // repository locks, with this app's lock and the recents lock on and the
                        // uninstall lock off, gives 3+1+1+0 = 5.
                        int LockCount = AppLockDBHelper.getInstance().getAppLockCount()
                                + (Global.isCouchAppLock() ? 1 : 0)
                                + (Global.isUseRecentsTaskLock() ? 1 : 0)
                                + (Global.isUseUninstallAppLock() ? 1 : 0);

                        // With no flag set, a repository count of -1 would otherwise pass into
                        // beforeCount and be read as the "not taken yet" marker.
                        if (LockCount == -1) {
                            LockCount = 0;
                        }

                        isRecentTaskOption = Global.isUseRecentsTaskLock();
                        isUnintallOption = Global.isUseUninstallAppLock();
                        isLanvinexOption = Global.isCouchAppLock();
                        // Taking the same flags back out leaves the repository count: 5 minus the
                        // two set flags gives 3. Later loads skip this step, so sendStatics
                        // compares against the first count.
                        if (beforeCount == -1) {
                            beforeCount = LockCount
                                    - (Global.isCouchAppLock() ? 1 : 0)
                                    - (isRecentTaskOption ? 1 : 0)
                                    - (isUnintallOption ? 1 : 0);

                        }

                        // The system section is shown only when remote config allows it and
                        // AppLockUtil does not turn system locking off.
                        if (RemoteConfigHelper.getInstance().isShowAppLockSystem() && !AppLockUtil.unUseSytemAppLock()) {
                            nodes.add(systemApp);
                        }
                        if (recommenDationList.size() > 0) {
                            nodes.add(suggestApp);
                            // This runs before the installed section is added, so checkSamePackage
                            // sees nodes holding only the system and suggested sections.
                            checkSamePackage(nodes);
                        }
                        nodes.add(installedApp);
                        getView().refreshList(nodes);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("AppLockProtectListPresenter", "Failed to load app list", throwable);
                    }
                }));

    }

    /**
     * The result follows the order of sectionListData, and each match is moved out of infolist. A
     * package named twice in the array is found only the first time, because its entry is already
     * gone.
     */
    private ArrayList<ApplicationInfo> getSectionTypeListData(String[] sectionListData, List<ApplicationInfo> infolist) {
        ArrayList<ApplicationInfo> setctionList = new ArrayList<>();
        for (String aSectionListData : sectionListData) {
            getSectionListData(setctionList, infolist, aSectionListData);
        }
        return setctionList;
    }

    /**
     * Removal goes through the iterator, because removing through the list itself during the walk
     * would break the iteration for standard Java lists.
     */
    private void getSectionListData(ArrayList<ApplicationInfo> setctionList, List<ApplicationInfo> infolist, String sectionType) {
        Iterator<ApplicationInfo> iterator = infolist.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo info = iterator.next();
            if (info.getPackageName().equals(sectionType)) {
                setctionList.add(info);
                iterator.remove();
            }
        }
    }

    /**
     * Builds a synthetic row for this app, using the app name, the launcher icon and the Global
     * lock state, and inserts it at index 0.
     */
    private void setSectionTypeCouchData(ArrayList<ApplicationInfo> list) {
        ApplicationInfo appLockInfo = new ApplicationInfo();
        appLockInfo.setName(context.getString(R.string.app_name));
        appLockInfo.setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
        appLockInfo.setPackageName(Utils.getPackageName());
        appLockInfo.setLock(Global.isCouchAppLock());
        list.add(0, appLockInfo);
    }

    /**
     * Adds two synthetic rows with fixed package strings. sectionCheckChanged and AppLockCheck
     * recognise these strings and send them to Global flags, not to the repository.
     */
    private void setSectionTypeSytemData(TreeNode<Section> section) {
        ApplicationInfo appLockRecentTaskInfo = new ApplicationInfo();
        appLockRecentTaskInfo.setName(context.getString(R.string.app_lock_recent_list_title));
        appLockRecentTaskInfo.setAppDesc(context.getString(R.string.app_lock_recent_list_desc));
        appLockRecentTaskInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.ico_recent_task));
        appLockRecentTaskInfo.setPackageName("com.android.systemui.recent");
        appLockRecentTaskInfo.setLock(Global.isUseRecentsTaskLock());
        section.addChild(new TreeNode<>(new SectionItem(appLockRecentTaskInfo)));

        ApplicationInfo appLockUninstallInfo = new ApplicationInfo();
        appLockUninstallInfo.setName(context.getString(R.string.app_lock_uninstall_title));
        appLockUninstallInfo.setAppDesc(context.getString(R.string.app_lock_uninstall_desc));
        appLockUninstallInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.ico_delapp));
        appLockUninstallInfo.setPackageName("com.android.packageinstaller.UninstallerActivity");
        appLockUninstallInfo.setLock(Global.isUseUninstallAppLock());
        section.addChild(new TreeNode<>(new SectionItem(appLockUninstallInfo)));
    }

    private void setSectionData(TreeNode<Section> section, ArrayList<ApplicationInfo> list) {
        for (ApplicationInfo info : list) {
            section.addChild(new TreeNode<>(new SectionItem(info)));
        }
    }

    @Override
    public void onRowItemClick(boolean isCheck, int position) {
        TreeNode treeNode = adapterModel.getItem(position);
        AppLockCheck(position, isCheck, treeNode);
    }

    /**
     * Sends the toggle to the same targets as sectionCheckChanged, but synchronously on the
     * calling thread. It then updates the row's ApplicationInfo, copies the state to duplicate
     * rows, and asks the view to redraw without new data.
     */
    private void AppLockCheck(int position, boolean isCheck, TreeNode treeNode) {
        SectionItem sectionItem = (SectionItem) treeNode.getContent();
        ApplicationInfo info = sectionItem.applicationInfo;
        String packageName = info.getPackageName();
        if (packageName.equals(Utils.getPackageName())) {//커치그램 앱 락
            Global.setCouchAppLock(isCheck);
        } else if (packageName.equals("com.android.systemui.recent")) {
            Global.setUseRecentsTaskActivityLock(isCheck);
        } else if (packageName.equals("com.android.packageinstaller.UninstallerActivity")) {
            Global.setUseUnistallLock(isCheck);
        } else {
            if (isCheck) {
                appLockRepository.addAppLockInfo(info);
            } else {
                appLockRepository.removeAppLockInfo(packageName);
            }
        }

        info.setLock(isCheck);
        adapterModel.getItemList().set(position, treeNode);

        // Same package may appear in several rows of the suggested section; keep them in sync
        if (treeNode.getParent() != null) {
            Section section = (Section) treeNode.getParent().getContent();
            if (section.sectionType == 1) {
                samePackageCheckOnOff(info.getPackageName(), position, isCheck);
            }
        }
        getView().refreshList();
    }

    /**
     * Runs the adapter's findNodes on the given sections, then records the item indices of rows
     * for the two watched packages. The indices match rows only while the adapter list keeps that
     * order.
     */
    private void checkSamePackage(List<TreeNode> nodeList) {
        adapterModel.findNodes(nodeList);

        int cnt = adapterModel.getItemList().size();
        for (int i = 0; i < cnt; i++) {
            if (adapterModel.getItem(i).getContent() instanceof SectionItem) {
                SectionItem sectionItem = (SectionItem) adapterModel.getItem(i).getContent();
                ApplicationInfo info = sectionItem.applicationInfo;
                if ("com.google.android.apps.plus".equals(info.getPackageName())) {
                    googlePlusList.add(i);
                } else if ("com.android.contacts".equals(info.getPackageName())) {
                    contactsList.add(i);
                }
            }
        }

        samePackageHash.put("com.google.android.apps.plus", googlePlusList);
        samePackageHash.put("com.android.contacts", contactsList);
    }

    /**
     * Acts only when a package has more than one recorded row, and gives every other row the same
     * lock value. Example: contacts rows at 3 and 7, and a click on 3 also sets row 7. No second
     * repository write is needed, since both rows share one package name.
     */
    private void samePackageCheckOnOff(String packageName, int position, boolean isCheck) {
        if (samePackageHash.get(packageName) != null) {
            ArrayList<Integer> list = samePackageHash.get(packageName);
            if (list.size() > 1) {
                for (Integer pos : list) {
                    if (position != pos && adapterModel.getItem(pos).getContent() instanceof SectionItem) {
                        TreeNode node = adapterModel.getItem(pos);
                        SectionItem sectionItem = (SectionItem) node.getContent();
                        ApplicationInfo info = sectionItem.applicationInfo;
                        info.setLock(isCheck);
                        adapterModel.getItemList().set(pos, node);
                    }
                }
            }
        }
    }

    @Override
    public void unSubscribe() {
        // After this the container unsubscribes anything added to it at once. Later getAppList or
        // sectionCheckChanged calls are cancelled as soon as they are added.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void updateAppLockUseItem() {
        int appLockCount = appLockRepository.getAppLockCount();
        if (appLockCount > 0 || Global.isUseRecentsTaskLock() || Global.isUseUninstallAppLock()) {
            Global.setCheckUseAppLock(true);
            PrivacyCall.refreshAppLockItem();
        } else {
            Global.setCheckUseAppLock(false);
            PrivacyCall.stopAppLockService();
        }
    }

    @Override
    public void clearSubscribe() {
        // Cancels running loads and toggles, but keeps the container usable for later calls.
        compositeSubscription.clear();
    }

    @Override
    public void sendStatics() {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                int currentCount = AppLockDBHelper.getInstance().getAppLockCount();
                int sectionCnt = nodes.size();
                boolean curIsRecent = Global.isUseRecentsTaskLock();
                boolean curIsUninstall = Global.isUseUninstallAppLock();
                boolean curIsLanvinex = Global.isCouchAppLock();

                if (beforeCount != currentCount) {
                    StatisticsUtils.sendSelectAppLock(sectionCnt + 3, adapterModel.getItemList().size(), currentCount);
                }

                if (curIsRecent != isRecentTaskOption) {
                    StatisticsUtils.sendSettingAppLockRecentlyTasks();
                }

                if (curIsUninstall != isUnintallOption) {
                    StatisticsUtils.sendSettingAppLockUninstallLock();
                }

                if (curIsLanvinex != isLanvinexOption) {
                    StatisticsUtils.sendSettingAppLockLanvinex(curIsLanvinex);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void start() {
        getAppList();
    }
}
