/*
 * Drives the gallery screen: the constructor creates an empty subscription set and a Retrofit
 * service, start fills the adapter, and item clicks open a preview. After filling, the adapter's
 * items are copied into the shared Global list so other code can read the same entries.
 * setAdapterView has to run before start, since the adapter is used unguarded. clear releases any
 * subscriptions held in the set.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch.presenter;

import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applockgallery.couch.adapter.AppLockCouchGalleryListAdapter;
import com.lanvinex.privacycall.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.subscriptions.CompositeSubscription;

public class AppLockCouchGalleryPresenter extends AbstractPresenter<AppLockCouchGalleryContract.View> implements AppLockCouchGalleryContract.Presenter {

    public RequestService apiService;
    public CompositeSubscription compositeSubscription;

    public AppLockCouchGalleryListAdapter adapter;

    public AppLockCouchGalleryPresenter(AppLockCouchGalleryContract.View mView) {
        super(mView);
        initSubscription();
        initRequestServer();
    }

    @Override
    public void clear() {
        // In RxJava 1, a CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added to it later.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    @Override
    public void setAdapterView(AppLockCouchGalleryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getAppLockBgList() {
        adapter.addItems(null);

        // Clearing first makes the shared list mirror the adapter exactly, so repeated start calls
        // do not append duplicate entries.
        Global.appLockCouchBgList.clear();
        Global.appLockCouchBgList.addAll(adapter.getItems());
    }

    @Override
    public void onItemClick(int position) {
        // Ignores stale positions: with 5 items, position 5 is dropped because the valid indexes
        // are 0 to 4.
        if (adapter.getItems().size() > position) {
            getView().goToPreviewActivity(position);
        }
    }

    @Override
    public void start() {
        getAppLockBgList();
    }

    public void initSubscription() {
        compositeSubscription = new CompositeSubscription();
    }

    private void initRequestServer() {
        // Gson converts JSON bodies into objects, and the RxJava adapter lets service methods
        // return Observables.
        Retrofit retrofit =new Retrofit.Builder()
                .baseUrl("http://api.gallery.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiService = retrofit.create(RequestService.class);
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 10 seconds, given as 10000 milliseconds, and the gzip interceptor
        // applies to every request.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptorGzip());

        // Full request and response bodies are logged through LogUtils only in develop mode.
        if (Global.isDevelopMode()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    LogUtils.v("Retrofit", "message : " + s);
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }
}
