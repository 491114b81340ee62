/*
 * Builds the app list from the installed packages and hands counting, storing and removing of
 * marked packages to AppFinishAdProviderHelper. getAppFiniInfoList joins both sources: each
 * installed package that is neither a system app nor this app becomes an AppFinishAdInfo whose
 * checked flag comes from the helper. addAppFinishInfo stores a package only when the helper does
 * not already report it. The class is a lazily created singleton.
 */
package com.lanvinex.privacycall.db.data.source.appfinishad;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.AppFinishAdInfo;
import com.lanvinex.privacycall.db.helper.AppFinishAdProviderHelper;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class AppFinishAdLocalDataSource implements AppFinishAdDataSource{

    public static AppFinishAdLocalDataSource getInstance(){
        return AppFinishLocalDataSourceLazy.instance;
    }
    /**
     * Holder idiom: the JVM initialises this class, and so creates the single instance, on the
     * first getInstance call, and class loading makes that creation thread-safe.
     */
    private static class AppFinishLocalDataSourceLazy {
        public static final AppFinishAdLocalDataSource instance = new AppFinishAdLocalDataSource();
    }
    private AppFinishAdLocalDataSource(){
    }

    @Override
    public int getAppFinishAdCount() {
        return AppFinishAdProviderHelper.getInstance().getAppFinishAdCount();
    }

    @Override
    public Observable<List<AppFinishAdInfo>> getAppFiniInfoList() {
        // defer postpones the package scan until subscription and reruns it for each subscriber,
        // so the list matches the installs and stored flags at that moment.
        return Observable.defer(new Func0<Observable<List<AppFinishAdInfo>>>() {
            @Override
            public Observable<List<AppFinishAdInfo>> call() {
                List<AppFinishAdInfo> appList = new ArrayList<>();
                PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();

                for(PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.GET_META_DATA)) {
                    android.content.pm.ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                    // FLAG_SYSTEM is bit value 1, so the masked value is 0 or 1; packages with the
                    // bit set, and this app's own package, are skipped.
                    if ((applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 1 && !packageInfo.packageName.equals(Utils.getPackageName())){
                        AppFinishAdInfo appFinishAdInfo = new AppFinishAdInfo();

                        appFinishAdInfo.setIcon(applicationInfo.loadIcon(packageManager));
                        appFinishAdInfo.setName(applicationInfo.loadLabel(packageManager) + "");
                        appFinishAdInfo.setPackageName(packageInfo.packageName);
                        // One helper lookup per package marks the ones already stored.
                        appFinishAdInfo.setIschecked(AppFinishAdProviderHelper.getInstance().isAppFinish(packageInfo.packageName));

                        appList.add(appFinishAdInfo);
                    }
                }
                return Observable.just(appList);
            }
        });
    }

    @Override
    public void addAppFinishInfo(AppFinishAdInfo appFinishAdInfo) {
        if (!AppFinishAdProviderHelper.getInstance().isAppFinish(appFinishAdInfo.getPackageName())){
            AppFinishAdProviderHelper.getInstance().addAppFinishInfo(appFinishAdInfo.getPackageName(), appFinishAdInfo.getName());
        }
    }

    @Override
    public void removeAppFinishInfo(String packageName) {
        AppFinishAdProviderHelper.getInstance().reomoveAppFinishAd(packageName);
    }
}
