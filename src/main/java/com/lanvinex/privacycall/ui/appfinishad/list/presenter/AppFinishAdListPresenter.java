/*
 * Drives a checklist of apps in two sections: it loads app records from AppFinishAdRepository on
 * an I/O thread, moves those whose package names appear in Global.recommenDationApp into a first,
 * suggested section, and hands the tree of section and row nodes to the view on the main thread.
 * Checking a row or a whole section sets each record's checked flag and adds it to or removes it
 * from the repository, with three package names routed to Global switches instead. setAdapterView
 * must come before start, since loading and clicks read the adapter's item list. All Rx work lives
 * in one CompositeSubscription, ended through unSubscribe or clearSubscribe.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.presenter;

import android.content.Context;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.AppFinishAdInfo;
import com.lanvinex.privacycall.db.data.source.appfinishad.AppFinishAdRepository;
import com.lanvinex.privacycall.ui.appfinishad.list.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.applock.protectlist.adapter.data.Section;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppFinishAdListPresenter extends AbstractPresenter<AppFinishAdListContract.View> implements
        AppFinishAdListContract.Presenter {

    public TreeViewAdapter adapterModel;
    public int beforeCount = -1;
    public AppFinishAdRepository appFinishAdRepository;
    public Context context;
    public boolean isRecentTaskOption;
    public boolean isLanvinexOption;
    public boolean isUnintallOption;
    public CompositeSubscription compositeSubscription;
    /**
     * Adapter positions of the Google+ and contacts rows in the suggested section, rebuilt on each
     * load; samePackageHash maps the two package names to these same list objects.
     */
    public ArrayList<Integer> googlePlusList;
    public ArrayList<Integer> contactsList;
    public List<TreeNode> nodes;
    public HashMap<String, ArrayList<Integer>> samePackageHash;

    /**
     * init runs here so the repository and collections exist before start or any click reaches
     * them.
     */
    public AppFinishAdListPresenter(Context context, AppFinishAdListContract.View adView) {
        super(adView);
        this.context = context;
        init();
    }

    @Override
    public void start() {
        getAppList();
    }

    @Override
    public void sendStatics() {

    }

    public void init() {
        compositeSubscription = new CompositeSubscription();
        appFinishAdRepository = AppFinishAdRepository.getInstance();
        googlePlusList = new ArrayList<>();
        contactsList = new ArrayList<>();
        samePackageHash = new HashMap<>();
        nodes = new ArrayList<>();
    }

    @Override
    public void sectionCheckChanged(final TreeNode treeNode, boolean isChecked) {
        // Child updates run on an I/O thread and the redraw on the main thread; the loading
        // indicator opens when subscribe is called, because doOnSubscribe sits below subscribeOn,
        // and closes when the subscription ends by completion, error or clearing.
        compositeSubscription.add(Observable.just(isChecked)
                .map(new Func1<Boolean, List<TreeNode>>() {
                    @Override
                    public List<TreeNode> call(Boolean isChecked) {
                        // A node that is not in nodes gives index -1, so nothing changes and the
                        // current list is redrawn.
                        int index = nodes.indexOf(treeNode);
                        if (index != -1 && nodes.size() > index) {
                            List<TreeNode> list = treeNode.getChildList();
                            // Any exception, such as a child whose content is not a SectionItem,
                            // ends the loop silently; children already handled keep their new
                            // state, and finally still stores the node back.
                            try {
                                for (int i = 0, count = list.size(); i < count; i++) {
                                    TreeNode treeNodeItem = list.get(i);
                                    SectionItem sectionItem = (SectionItem) treeNodeItem.getContent();
                                    AppFinishAdInfo appFinishAdInfo = sectionItem.appFinishAdInfo;
                                    appFinishAdInfo.setIschecked(isChecked);
                                    list.set(i, treeNodeItem);

                                    // Repository writes happen per child, so a section of five
                                    // apps makes five add or remove calls.
                                    if (isChecked) {
                                        appFinishAdRepository.addAppFinishInfo(appFinishAdInfo);
                                    } else {
                                        appFinishAdRepository.removeAppFinishInfo(appFinishAdInfo.getPackageName());
                                    }
                                }
                            } catch (Exception e) {
                            } finally {
                                nodes.set(index, treeNode);
                            }
                        }
                        return nodes;
                    }
                }).subscribeOn(Schedulers.io())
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
                    public void call(List<TreeNode> list) {
                        getView().refreshList(list);
                    }
                }, new Action1<Throwable>() {
                    // Errors are dropped; the loading indicator still closes because the
                    // subscriber unsubscribes after onError.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    @Override
    public void setAdapterView(TreeViewAdapter adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void getAppList() {

        compositeSubscription.add(appFinishAdRepository.getAppFiniInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showAppInfoLoading();
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The null check lets the subscription end after the view is already gone.
                        if (getView() != null) {
                            getView().dismissAppInfoLoding();
                        }
                    }
                })
                .subscribe(new Action1<List<AppFinishAdInfo>>() {
                    @Override
                    public void call(List<AppFinishAdInfo> appFinishAdInfoList) {
                        // Both the adapter's items and nodes are emptied so a reload replaces the
                        // list rather than appending to it.
                        adapterModel.getItemList().clear();
                        nodes.clear();
                        // 서비스에 따른 항목 위치 정의
                        googlePlusList.clear();
                        // Clearing these also empties the samePackageHash entries, which hold
                        // these same lists, so positions from an earlier load do not survive one
                        // with no suggested apps.
                        contactsList.clear();
                        // 추천앱 섹션 등록
                        ArrayList<AppFinishAdInfo> recommendSectionList = getSectionTypeListData(Global.recommenDationApp, appFinishAdInfoList);
                        // getSectionTypeListData removes the suggested records from
                        // appFinishAdInfoList, so copying after it leaves only the rest: with
                        // records A, B, C and B suggested, the first section gets B and this one
                        // gets A and C.
                        ArrayList<AppFinishAdInfo> instaledSectionList = new ArrayList<>();
                        instaledSectionList.addAll(appFinishAdInfoList);

                        // 추천앱 데이터 등록
                        TreeNode<Section> recommendSection = new TreeNode<>(new Section(1, context.getString(R.string.app_lock_suggested_app)));
                        // The preference defaults to true, so on the first load isExpand is false,
                        // the suggested section starts collapsed and the flag is stored as false;
                        // each later load reads false and expands it.
                        boolean isExpand = !EtcPrefs.getInstance().getBoolean("prefs_is_once_suggest_explained", true);

                        recommendSection.setExpand(isExpand);

                        if (!isExpand) {
                            EtcPrefs.getInstance().putBoolean("prefs_is_once_suggest_explained", false);
                        }

                        setSectionData(recommendSection, recommendSectionList);

                        // 설치된 앱들 데이터 등록
                        TreeNode<Section> viewSection = new TreeNode<>(new Section(2, context.getString(R.string.app_lock_installed_app)));
                        viewSection.setExpand(true);
                        setSectionData(viewSection, instaledSectionList);

                        appFinishAdRepository.getAppFinishAdCount();

                        if (recommendSectionList.size() > 0) {           // 추천앱이 없을경우 노출하지 않음

                            nodes.add(recommendSection);                // 추천앱 등록
                            // Positions are recorded while nodes holds only the suggested section,
                            // before the installed section is appended.
                            checkSamePackage(nodes);
                        }
                        nodes.add(viewSection);                     // 설치된 어플 정의

                        getView().refreshList(nodes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }

    @Override
    public void onRowItemClick(boolean isChecked, int position) {
        // The clicked node is looked up by the same position that AppLockCheck later writes back
        // to.
        AppLockCheck(position, isChecked, adapterModel.getItem(position));
    }

    @Override
    public void unSubscribe() {
        // unsubscribe also marks the composite as ended, so anything added later, such as a new
        // getAppList, is unsubscribed at once; clear keeps it usable.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void updateAppLockUseItem() {
        // A count above zero refreshes the app lock item; zero stops the app lock service.
        int useCount = appFinishAdRepository.getAppFinishAdCount();
        if (useCount > 0) {
            PrivacyCall.refreshAppLockItem();
        } else {
            PrivacyCall.stopAppLockService();
        }
    }

    @Override
    public void clearSubscribe() {
        compositeSubscription.clear();
    }

    /**
     * 섹션 타입에 따른 데이터 반환
     */
    private ArrayList<AppFinishAdInfo> getSectionTypeListData(String[] sectionTypes, List<AppFinishAdInfo> appLockInfoList) {
        // Results follow the order of sectionTypes, not the input order; a package listed twice in
        // sectionTypes only matches once, because its record was already removed from the input.
        ArrayList<AppFinishAdInfo> returnList = new ArrayList<>();

        for (String sectionType : sectionTypes) {
            getSectionListData(returnList, appLockInfoList, sectionType);
        }

        return returnList;
    }

    /**
     * 섹션 데이터 리스트 가져오기
     */
    private void getSectionListData(ArrayList<AppFinishAdInfo> returnList, List<AppFinishAdInfo> appLockInfoList, String sectionType) {
        // Removal goes through the iterator so the input list can shrink during the loop; every
        // record matching sectionType is moved, not just the first.
        for (Iterator<AppFinishAdInfo> iterator = appLockInfoList.iterator(); iterator.hasNext(); ) {
            AppFinishAdInfo appLockInfo = iterator.next();
            if (appLockInfo.getPackageName().equals(sectionType)) {
                returnList.add(appLockInfo);
                iterator.remove();
            }
        }
    }

    private void setSectionData(TreeNode<Section> treeNodeSection, ArrayList<AppFinishAdInfo> treeDataArrayList) {
        for (AppFinishAdInfo appLockInfo : treeDataArrayList) {
            treeNodeSection.addChild(new TreeNode<>(new SectionItem(appLockInfo)));
        }
    }

    /**
     * Applies one row's check change at once on the calling thread, with no Rx, unlike
     * sectionCheckChanged.
     */
    private void AppLockCheck(int position, boolean isChecked, final TreeNode treeNode) {
        SectionItem sectionItem = (SectionItem) treeNode.getContent();
        AppFinishAdInfo appFinishAdInfo = sectionItem.appFinishAdInfo;
        String packageName = appFinishAdInfo.getPackageName();

        // This app's own package, the recents screen and the uninstaller are kept as Global
        // switches and never written to the repository; other packages are added when checked and
        // removed by package name when not.
        if (packageName.equals(Utils.getPackageName())) {
            Global.setCouchAppLock(isChecked);
        } else if (packageName.equals("com.android.systemui.recent")) {
            Global.setUseRecentsTaskActivityLock(isChecked);
        } else if (packageName.equals("com.android.packageinstaller.UninstallerActivity")) {
            Global.setUseUnistallLock(isChecked);
        } else {
            if (isChecked) {
                appFinishAdRepository.addAppFinishInfo(appFinishAdInfo);
            } else {
                appFinishAdRepository.removeAppFinishInfo(packageName);
            }
        }

        // The in-memory flag is set on every path so the redrawn row shows the new state.
        appFinishAdInfo.setIschecked(isChecked);
        adapterModel.getItemList().set(position, treeNode);

        // 추천 앱 섹션(타입 1)의 항목이면 같은 패키지의 다른 항목도 함께 체크한다.
        if (treeNode.getParent() != null && ((Section) treeNode.getParent().getContent()).sectionType == 1) {
            samePackageCheckOnOff(appFinishAdInfo.getPackageName(), position, isChecked);
        }

        getView().refreshList();
    }

    /**
     * 버젼별 같은 페키지가 있을 경우에 리스트 위치와 비교 해서 체크해준다.
     */
    private void samePackageCheckOnOff(String packageName, int index, boolean isChecked) {
        // Only the two package names stored by checkSamePackage are keys, so other packages fall
        // through; a list with a single position has no twin to update.
        if (samePackageHash.get(packageName) != null) {
            ArrayList<Integer> indexList = samePackageHash.get(packageName);
            if (indexList.size() > 1) {
                for (Integer listIndex : indexList) {
                    // Example: with Google+ rows at positions 3 and 5, clicking 3 sets the flag on
                    // 5 only in memory; the repository is not called for the twin.
                    if (index != listIndex) {
                        if (adapterModel.getItem(listIndex).getContent() instanceof SectionItem) {
                            TreeNode node = adapterModel.getItem(listIndex);
                            SectionItem appicationItem = (SectionItem) node.getContent();
                            appicationItem.appFinishAdInfo.setIschecked(isChecked);
                            adapterModel.getItemList().set(listIndex, node);
                        }
                    }
                }
            }
        }
    }

    private void checkSamePackage(List<TreeNode> nodes) {
        // The loop scans the adapter's item list after findNodes has been given nodes, so the
        // recorded positions are indexes into that list.
        adapterModel.findNodes(nodes);
        int count = adapterModel.getItemList().size();

        for (int i = 0; i < count; i++) {
            if (adapterModel.getItem(i).getContent() instanceof SectionItem) {
                SectionItem sectionItem = (SectionItem) adapterModel.getItem(i).getContent();
                AppFinishAdInfo appFinishAdInfo = sectionItem.appFinishAdInfo;

                // Only Google+ and contacts rows are tracked; other packages in the section are
                // not recorded.
                if ("com.google.android.apps.plus".equals(appFinishAdInfo.getPackageName())) {
                    googlePlusList.add(i);
                } else if ("com.android.contacts".equals(appFinishAdInfo.getPackageName())) {
                    contactsList.add(i);
                }
            }
        }
        // The hash stores the list objects themselves, not copies, so it sees later clears and
        // additions to them.
        samePackageHash.put("com.google.android.apps.plus", googlePlusList);
        samePackageHash.put("com.android.contacts", contactsList);
    }

}
