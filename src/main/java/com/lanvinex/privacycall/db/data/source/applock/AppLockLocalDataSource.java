/*
 * Backs the app-lock contract with AppLockDBHelper and the PackageManager. Counts, adds and
 * removes go straight to the database helper, while the app list is built from the activities that
 * answer a MAIN/LAUNCHER intent. That list skips this app's own package, marks each entry locked
 * or not from the database and is sorted by name through SortUtil. addAppLockInfo asks the
 * database first and skips packages it already reports locked.
 */
package com.lanvinex.privacycall.db.data.source.applock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.utils.SortUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class AppLockLocalDataSource implements AppLockDataSource {

    /**
     * Holder idiom: the singleton is created when getInstance first touches this class, and class
     * initialization guarantees that happens once.
     */
    private static class AppLockLocalDataSourceLazy {
        private static final AppLockLocalDataSource instance = new AppLockLocalDataSource();
    }

    public static AppLockLocalDataSource getInstance() {
        return AppLockLocalDataSource.AppLockLocalDataSourceLazy.instance;
    }

    private AppLockLocalDataSource() {}

    @Override
    public int getAppLockCount() {
        return AppLockDBHelper.getInstance().getAppLockCount();
    }

    @Override
    public Observable<List<ApplicationInfo>> getAppInfoList() {
        // defer builds the intent per subscription, so the PackageManager query and database
        // lookups run each time the returned Observable is subscribed, not when getAppInfoList is
        // called.
        return Observable.defer(new Func0<Observable<Intent>>(){
            @Override
            public Observable<Intent> call() {
                Intent mainApp = new Intent(Intent.ACTION_MAIN, null);
                mainApp.addCategory(Intent.CATEGORY_LAUNCHER);
                return Observable.just(mainApp);
            }
        }).flatMap(new Func1<Intent, Observable<List<ApplicationInfo>>>() {
            @Override
            public Observable<List<ApplicationInfo>> call(Intent mainApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mainApp.setFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                }
                PackageManager pm = PrivacyCall.getAppContext().getPackageManager();
                List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainApp, 0);
                String couchPackageName = PrivacyCall.getAppContext().getPackageName();
                PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
                List<ApplicationInfo> appLockInfoList = new ArrayList<>();

                // queryIntentActivities returns one ResolveInfo per activity, so a package with
                // several launcher activities yields several entries; only entries whose package
                // equals getPackageName() are dropped.
                for (ResolveInfo info : pkgAppsList) {
                    if(!info.activityInfo.packageName.equals(couchPackageName)) {
                        ApplicationInfo appLocckInfo = new ApplicationInfo();
                        // Concatenating with an empty string turns the CharSequence label into a
                        // String.
                        appLocckInfo.setName("" + info.loadLabel(packageManager));
                        appLocckInfo.setIcon(info.loadIcon(packageManager));
                        appLocckInfo.setPackageName(info.activityInfo.packageName);
                        // Lock state costs one database lookup per listed app.
                        appLocckInfo.setLock(AppLockDBHelper.getInstance().isAppLock(appLocckInfo.getPackageName()));
                        appLockInfoList.add(appLocckInfo);
                    }
                }
                SortUtil.sortAppLockNameAsc(appLockInfoList);
                // Emits the sorted list as a single List item and then completes.
                return Observable.from(appLockInfoList).toList();
            }
        });
    }

    @Override
    public void addAppLockInfo(ApplicationInfo application) {
        // A package already reported locked is not stored again; otherwise its package name and
        // display name are written.
        if(!AppLockDBHelper.getInstance().isAppLock(application.getPackageName())){
            AppLockDBHelper.getInstance().addAppLockInfo(application.getPackageName(),application.getName());
        }
    }

    @Override
    public void removeAppLockInfo(String packageName) {
        AppLockDBHelper.getInstance().reomoveAppLock(packageName);
    }

    private class AppLockNameAscCompare implements Comparator<ApplicationInfo> {
        @Override
        public int compare(ApplicationInfo arg0, ApplicationInfo arg1) {
            String appName1 = arg0.getName() + arg0.getPackageName();
            String appName2 = arg1.getName() + arg1.getPackageName();
            return appName1.compareTo(appName2);
        }
    }
}
