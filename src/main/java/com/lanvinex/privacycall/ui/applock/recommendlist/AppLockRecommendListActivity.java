/*
 * Shows a list of recommended apps to lock and lets the user toggle each one before moving on. The
 * app list loads off the main thread from AppLockRepository. Each recommended app is marked locked
 * and saved to the repository as soon as it loads, and an entry for this app itself is added at
 * the end. Taps on a row or its toggle reach this activity through the adapter's listener
 * callbacks and end in AppLockCheck, which stores the new lock state, keeps a running count of
 * locked rows and switches the button text between proceed and protect. onCreate must call init
 * before initLayout and getRecommendAppList, because both use the repository and subscription that
 * init creates.
 */
package com.lanvinex.privacycall.ui.applock.recommendlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.db.data.source.applock.AppLockRepository;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.recommendlist.adapter.AppLockRecommendAdapter;
import com.lanvinex.privacycall.utils.SortUtil;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppLockRecommendListActivity extends BaseActivity implements RecyclerViewListener, CheckChangeListListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.btn_protect)
    Button btn_protect;

    @BindView(R.id.recommand_main_title)
    TextView recommand_main_title;

    private AppLockRecommendAdapter adapter;
    private ArrayList<ApplicationInfo> recommendList;
    /**
     * Count of rows currently locked. It is set to the list size once loading ends, since every
     * loaded row starts locked, and then moves up or down by one for each toggle in AppLockCheck.
     */
    private int checkCount;

    /**
     * Holds the load subscription so clearMemory can cancel it. Through doOnUnsubscribe, this also
     * dismisses the loading indicator when the stream ends or is cancelled.
     */
    private CompositeSubscription compositeSubscription;
    private AppLockRepository appLockRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_recommend);

        setTitle(getString(R.string.recommend_lock));
        init();
        initLayout();
        getRecommendAppList();
    }

    @Override
    protected void clearMemory() {
        recommendList.clear();
        // Unsubscribing here stops a load that is still running from delivering results into the
        // list that was just cleared.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Guards against a position tag that lies beyond the current list size.
        if(adapter.getItemList().size() > position){
            ApplicationInfo applicationInfo = adapter.getItemList().get(position);
            // A row click arrives with the row view, so its child toggle is looked up by id and
            // flipped by hand. If the row has no such child, nothing changes.
            ToggleButton toggleButton = (ToggleButton)view.findViewById(R.id.app_lock);

            if(toggleButton != null){
                // Example: if the toggle shows locked, isCheck becomes false, the app is unlocked
                // and checkCount drops by one.
                boolean isCheck = !toggleButton.isChecked();
                toggleButton.setChecked(isCheck);
                AppLockCheck(position, isCheck, applicationInfo);
            }
        }
    }

    @Override
    public void onItemLongClickListener(View child, int position) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
        // The adapter has already set the toggle to its new state before calling this, so
        // isChecked is passed on unchanged.
        if(adapter.getItemList().size() > position){
            ApplicationInfo applicationInfo = adapter.getItemList().get(position);
            AppLockCheck(position, isChecked, applicationInfo);
        }
    }

    /**
     * Applies the lock state of an item and updates the protect button text.
     * @param position
     * @param isCheck
     * @param info
     */
    private void AppLockCheck(int position, boolean isCheck, ApplicationInfo info){
        final String packageName = info.getPackageName();

        // App lock Setting
        if(packageName.equals(Utils.getPackageName())){
            // Lock setting for this app itself
            Global.setCouchAppLock(isCheck);
        } else {
            // Setting
            if(isCheck)
                appLockRepository.addAppLockInfo(info);
            else
                appLockRepository.removeAppLockInfo(packageName);
        }

        // Example: five rows load, so checkCount is 5. Unlocking two leaves 3, and unlocking all
        // five gives 0, so the button reads proceed.
        if(isCheck) checkCount++;
        else checkCount--;

        info.setLock(isCheck);
        // Writing the item back and calling notifyDataSetChanged rebinds every row, so each toggle
        // matches its item's isLock.
        adapter.getItemList().set(position, info);
        adapter.notifyDataSetChanged();

        if(checkCount <= 0)
            btn_protect.setText(getString(R.string.proceed));
        else
            btn_protect.setText(getString(R.string.protect));

    }

    /**
     * initialize
     */
    private void init(){
        // These fields must exist before initLayout and getRecommendAppList run.
        recommendList = new ArrayList<>();
        compositeSubscription = new CompositeSubscription();
        appLockRepository = AppLockRepository.getInstance();
    }

    /**
     * Layout initialization
     */
    public void initLayout() {
        adapter = new AppLockRecommendAdapter(this);
        adapter.setOnCheckChangeListener(this);
        adapter.setOnRecyclerItemClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter is still empty here, so this sets zero. The real count is set once the load
        // finishes.
        checkCount = adapter.getItemList().size();
    }

    /**
     * Loads the installed apps and shows the recommended ones, locked by default.
     */
    private void getRecommendAppList(){
        // The repository call runs on the io scheduler and its result arrives on the main thread,
        // so the adapter and views are only touched on the UI thread.
        compositeSubscription.add(
                appLockRepository.getAppInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        dismissLoading();
                    }
                })
                .subscribe(
                new Action1<List<ApplicationInfo>>() {
                    @Override
                    public void call(List<ApplicationInfo> applicationInfos) {
                        // Fills recommendList, which addItems then appends into the adapter's own
                        // list.
                        getRecommendTop7(applicationInfos);
                        adapter.addItems(recommendList);
                        checkCount = recommendList.size();
                        // The title count includes this app's own entry.
                        recommand_main_title.setText(getString(R.string.recommend_app_text, checkCount + ""));
                        adapter.notifyDataSetChanged();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is only logged. The list stays empty and the button
                        // keeps its current text.
                        Log.e("AppLockRecommendList", "Failed to load installed app list", throwable);
                    }
                }));

    }

    /**
     * Picks installed apps whose package names appear in Global.recommendTop11, adding them in
     * that array's order. An installed app is added once per matching entry, so a name repeated in
     * the array adds the app again. Each match is locked and saved to the repository as it is
     * found.
     */
    private void getRecommendTop7(List<ApplicationInfo> infolist) {
        for (String recommendApp : Global.recommendTop11) {
            for (ApplicationInfo info : infolist) {
                if (recommendApp.equals(info.getPackageName())){
                    info.setLock(true);
                    recommendList.add(info);
                    appLockRepository.addAppLockInfo(info);
                }
            }
        }

        // Sorting by name happens before this app's entry is appended, so that entry always ends
        // up last.
        SortUtil.sortAppLockNameAsc(recommendList);

        // App 설정
        Global.setCouchAppLock(true);
        // This app is locked by default as well. Its row is built by hand from its own name,
        // launcher icon and package, so AppLockCheck can recognise it by package name.
        ApplicationInfo appLockInfo = new ApplicationInfo();

        appLockInfo.setName(getString(R.string.app_name));
        appLockInfo.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
        appLockInfo.setPackageName(Utils.getPackageName());
        appLockInfo.setLock(Global.isCouchAppLock());

        recommendList.add(appLockInfo);

    }

    @OnClick(R.id.btn_protect)
    void onClickAppLockList() {
        Intent intent = new Intent(this, AppLockProtectListActivity.class);
        intent.putExtra("set_applock_password", true);
        // CLEAR_TOP with SINGLE_TOP reuses an existing protect-list screen in the task and clears
        // anything above it, instead of stacking a new one. finish then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

}
