/*
 * Fetches a list of promotional animation packages from a remote endpoint, downloads the selected
 * zip files, unpacks them and records them in the animation database. It then prunes resources and
 * stops itself. onStartCommand proceeds only for ACTION_DOWNLOAD_ANIM and only after storage and
 * network checks pass. requestGIFList then selects entries through getDownloadGIFData: all valid
 * special entries, or else one normal entry. Each entry is downloaded and decompressed on its own,
 * and the last entry's download callback triggers cleanAdsAnimResourceFolder. decompressFileIds
 * collects the ids unpacked during one run for reporting.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.DownloadGIFListData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.db.helper.InduceAdsAnimationDBHelper;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.AdsAnimDecompress;
import com.lanvinex.privacycall.utils.FileUtils;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.SDMemory;
import com.lanvinex.privacycall.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadAdsAnimService extends Service {
    private static final String TAG = "DownloadAdsAnimService";
    public static final String ACTION_DOWNLOAD_ANIM = "com.lanvinex.privacycall.ACTION_DOWNLOAD_ANIM";

    /**
     * Serves two roles: the minimum free internal storage needed to start (10,000,000 bytes), and
     * the folder size above which undated resources are pruned.
     */
    private static final long MINIMUM_FREE_MEMORY_SIZE = 10000000;

    private static final String URL_GIF_LIST = "https://api.gif-list.example";
    /**
     * Static, and rebuilt by initGIFDownloadReqServer on every request, so it is always set before
     * the list call uses it.
     */
    private static RequestService apiService;

    private Context context;

    /**
     * Holds the ids unpacked successfully in the current run, joined with " / ". It is replaced
     * with a new builder at the start of each run.
     */
    private StringBuilder decompressFileIds = new StringBuilder();
    /**
     * Holds only the list request, so onDestroy can cancel it; the download listeners and the
     * cleanup query are not tracked here.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();


    /**
     * One selected download entry. date_s and date_e are epoch milliseconds parsed from yyyy-MM-dd
     * strings, or 0 when a date does not parse.
     */
    public class DownloadAdsAnimData {
        public String f_id;
        public String url;
        public boolean is_special_gif;
        public boolean is_default;
        public long date_s;
        public long date_e;
        public String f_1_id;
        public String f_2_id;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String action = "";
        if (intent != null) {
            action = intent.getAction();
        }
        LogUtils.e(TAG, "onStartCommand : " + action);
        // A null intent, any other action or a failed precondition stops the service at once.
        // START_NOT_STICKY stops the system from recreating the service after it is killed.
        if (TextUtils.isEmpty(action) || !action.equals(ACTION_DOWNLOAD_ANIM) || !startAnimDownloadProcess()) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null;
    }

    /**
     * Returns true only when the list request was issued. In that case the service keeps running
     * until a later callback calls stopSelf.
     */
    private boolean startAnimDownloadProcess() {
        boolean startedDonwload = false;
        context = PrivacyCall.getAppContext();
        decompressFileIds = new StringBuilder();

        if (!isEnoughInterMem()) {
            LogUtils.e(TAG, "DOWNLOAD FAIL : not enough memory");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextCenter(context, "[광고유도애니메이션 실패] 내장메모리 용량 부족으로 인한 실패").show();
            }
        } else if (!isNetworkConnected()) {
            LogUtils.e(TAG, "DOWNLOAD FAIL : not connect network");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextCenter(context, "[광고유도애니메이션 실패] 네트워크 연결이 되지 않아 실패").show();
            }
        } else {
            requestGIFList();
            startedDonwload = true;
        }
        return startedDonwload;
    }

    private boolean isEnoughInterMem() {
        boolean isEnoughMem = true;
        final long ableInterMemSize = SDMemory.getAvailableInternalMemorySize();
        // Below the threshold, a flag is set in Global and the available size is reported before
        // the check fails.
        if (!SDMemory.isAvailableInternalMemorySize(MINIMUM_FREE_MEMORY_SIZE)) {
            Global.setAdNotEnoughMemoryFlag(true);
            StatisticsUtils.sendDownloadAnimNotEnoughMemory(ableInterMemSize);
            isEnoughMem = false;
        }
        return isEnoughMem;
    }

    private boolean isNetworkConnected() {
        boolean isConnect = true;
        if (!Utils.isNetworkConnected()) {
            isConnect = false;
            StatisticsUtils.sendDownloadAnimNotConnectNetwork();
        }
        return isConnect;
    }


    private void requestGIFList() {
        initGIFDownloadReqServer();
        // Subscribed on the io scheduler with no observeOn, so the success callback, including
        // download start and stopSelf, runs off the main thread. On error the stream resumes with
        // UnauthorizedObservable.unregister wrapped around an observable that emits nothing and
        // stops the service.
        compositeSubscription.add(apiService.getDownloadGIFListData("")
                .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(
                        new Observable.OnSubscribe<DownloadGIFListData>()
                        {
                            @Override
                            public void call(Subscriber<? super DownloadGIFListData> subscriber) {
                                stopSelf();
                            }
                        }
                )))
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<DownloadGIFListData>() {
                    @Override
                    public void call(DownloadGIFListData responseData) {
                        // A response with no data counts as a failed request. When data is present
                        // but nothing passes selection, donwloadGIFZipFile receives an empty or
                        // null list and stops the service.
                        if (responseData.data != null) {
                            donwloadGIFZipFile(getDownloadGIFData(responseData));
                        } else {
                            if (Global.isDevelopMode()) {
                                ToastHelper.makeTextCenter(context, "[광고유도애니메이션 실패] GIF List 요청 실패").show();
                            }
                            stopSelf();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StatisticsUtils.sendDownloadAnimFailRequestGIFList(throwable != null ? throwable.getMessage() : "error");
                        stopSelf();
                    }
                }));
    }


    /**
     * Special entries take priority, and the normal list is read only when no special entry passes
     * validation. A run therefore downloads either every valid special entry or at most one normal
     * entry.
     */
    private ArrayList<DownloadAdsAnimData> getDownloadGIFData(DownloadGIFListData data) {
        ArrayList<DownloadAdsAnimData> arrData = getParsingJsonAndGetWillDonwloadData(true, data);
        if (arrData == null || arrData.size() <= 0) {
            arrData = getParsingJsonAndGetWillDonwloadData(false, data);
        }

        return arrData;
    }


    /**
     * Converts the chosen list into download entries and keeps those that pass
     * isValidDownLoadData. Returns null when the list is missing or empty. Example: a normal list
     * [A, B], where A is in the database with both exposure counts positive, yields just [B].
     */
    private ArrayList<DownloadAdsAnimData> getParsingJsonAndGetWillDonwloadData(boolean isSpecialGIF, DownloadGIFListData gif_list_data) {
        ArrayList<DownloadGIFListData.DownloadGIFListContent> list;
        if (isSpecialGIF) {
            list = gif_list_data.data.special_gif;
        } else {
            list = gif_list_data.data.normal_gif;
        }

        ArrayList<DownloadAdsAnimData> arrData = null;
        if (list != null && list.size() != 0) {
            arrData = new ArrayList<DownloadAdsAnimData>();
            DownloadGIFListData.DownloadGIFListContent list_data;
            DownloadAdsAnimData data;
            for (int i = 0, length = list.size(); i < length; i++) {
                list_data = list.get(i);
                data = new DownloadAdsAnimData();
                data.f_id = list_data.f_id;
                data.url = list_data.url;
                data.is_special_gif = isSpecialGIF;
                data.is_default = false;
                data.f_1_id = list_data.f_1_id;
                data.f_2_id = list_data.f_2_id;
                // A date that fails to parse leaves the field at 0. cleanAdsAnimResourceFolder
                // treats 0 as an undated entry.
                try {
                    data.date_s = getSystemTimeByDate(list_data.date_s);
                } catch (NumberFormatException numberExcept) {
                    //no op.
                }
                try {
                    data.date_e = getSystemTimeByDate(list_data.date_e);
                } catch (NumberFormatException numberExcept) {
                    //no op.
                }

                if (isValidDownLoadData(data)) {
                    arrData.add(data);
                    // only one normal GIF is taken
                    if (!isSpecialGIF) {
                        break;
                    }
                }
            }
        }
        return arrData;
    }


    private long getSystemTimeByDate(String date) {
        long retTime = 0;
        // A new formatter is created on each call, and it parses in the device's default time
        // zone, so a yyyy-MM-dd string maps to local midnight of that day. A null string throws
        // inside parse and falls through to return 0.
        SimpleDateFormat formatter_one = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d;
        try {
            d = formatter_one.parse(date);
            retTime = d.getTime();
        } catch (Exception e) {
            // unparsable dates leave 0
        }
        return retTime;
    }


    /**
     * An entry is valid when its id stays inside the resource folder and either it is absent from
     * the database, or one of its two frames has zero exposures and its unpacked folder is
     * missing. Entries with both exposure counts positive are never downloaded again.
     */
    private boolean isValidDownLoadData(DownloadAdsAnimData data) {
        if (data != null && isInsideResourceFolder(data.f_id)) {
            InduceAdsAnimationData dbData = InduceAdsAnimationDBHelper.getInstance().getData(data.f_id);
            if (dbData == null) {
                return true;
            } else if (dbData.exposed_cnt_f1 <= 0 || dbData.exposed_cnt_f2 <= 0) {
                return !isExistFile(data.f_id);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Rejects ids that would resolve outside the resource folder, such as ones containing "../".
     * It checks both the unpacked folder name and the zip name. The trailing separator on base
     * keeps a sibling folder that shares the prefix from matching.
     */
    private boolean isInsideResourceFolder(String f_id) {
        if (f_id == null) {
            return false;
        }
        try {
            String base = FileUtils.getAdsAnimationResourceFolder().getCanonicalPath() + File.separator;
            return new File(base, f_id).getCanonicalPath().startsWith(base)
                    && new File(base, f_id + ".zip").getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks only the unpacked folder named by the id, not the zip file.
     */
    private boolean isExistFile(String f_id) {
        File dir = FileUtils.getAdsAnimationResourceFolder();
        if (dir.exists()) {
            File f = new File(dir.getAbsolutePath() + "/" + f_id);
            if (f.exists() == false) {
                return false;
            }
            return true;
        }
        return false;
    }


    private void donwloadGIFZipFile(ArrayList<DownloadAdsAnimData> arrData) {
        // With nothing selected, no download callback will ever reach cleanup, so the run ends
        // here.
        if (arrData == null || arrData.size() == 0) {
            stopSelf();
            return;
        }

        DownloadAdsAnimData data;
        // Each entry starts its own download. Only the entry at the last index carries lastItem,
        // and that entry's completed or error callback is the only one that runs cleanup and stopSelf.
        for (int i = 0, length = arrData.size(); i < length; i++) {
            data = arrData.get(i);
            if (data == null) {
                continue;
            }
            boolean lastItem = i == length - 1 ? true : false;
            downloadGIFZipFile(lastItem, data);
        }
    }

    private void downloadGIFZipFile(final boolean lastItem, final DownloadAdsAnimData data) {
        // The zip is written into the resource folder as f_id plus ".zip", the same path
        // decompressZipFile reads from.
        File zipFile = new File(FileUtils.getAdsAnimationResourceFolder() + File.separator + data.f_id + ".zip");
        FileDownloader.getImpl().create(data.url)
                .setPath(zipFile.getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Decompression runs inside the listener callback. For the last entry,
                        // cleanup follows this entry's own completion and does not wait for
                        // earlier entries.
                        decompressZipFile(data);
                        if (lastItem) {
                            cleanAdsAnimResourceFolder();
                            // The success statistic is sent only in develop mode, together with
                            // the toast.
                            if (Global.isDevelopMode() && decompressFileIds.length() > 0) {
                                ToastHelper.makeTextCenter(context, "[광고유도애니메이션 성공] 압축해제성공 FID : " + decompressFileIds.toString()).show();
                                StatisticsUtils.sendDownloadAnimSuccess(decompressFileIds.toString());
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        StatisticsUtils.sendDownloadAnimFailDownloadZipFile(e != null ? e.getMessage() : "error");
                        // A failed download of the last entry still runs cleanup, and cleanup
                        // stops the service.
                        if (lastItem) {
                            cleanAdsAnimResourceFolder();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();

    }

    /**
     * Unpacks the entry's zip into the resource folder. Only when exactly two GIF names come back
     * does it store the entry in the database, with paths to the folder and to both frames. The
     * sizes stay 0 unless exactly four values come back: width and height for the first frame,
     * then for the second.
     */
    private void decompressZipFile(final DownloadAdsAnimData data) {
        File dir = FileUtils.getAdsAnimationResourceFolder();
        File zipFile = new File(dir.getAbsolutePath() + "/" + data.f_id + ".zip");
        if (zipFile.exists()) {
            AdsAnimDecompress resDecompress = new AdsAnimDecompress(context, data.f_id, zipFile.getAbsolutePath());
            resDecompress.unZip();

            if (resDecompress.getIsError()) {
                StatisticsUtils.sendDownloadAnimFailDecompressZipFile(data.f_id);
                if (Global.isDevelopMode()) {
                    ToastHelper.makeTextCenter(context, "[광고유도애니메이션 실패] 압축해제실패 FID : " + data.f_id).show();
                }
            } else {
                ArrayList<String> arrNames = resDecompress.getGIFFileNames();
                ArrayList<Integer> arrSizes = resDecompress.getGIFFileSize();
                //size가 2가 아닌경우에는 2개의 gif 이미지가 누락된것이므로 처리 않함.
                if (arrNames.size() == 2) {
                    String fileName1 = arrNames.get(0);
                    String fileName2 = arrNames.get(1);

                    int f1_width = 0, f1_height = 0, f2_width = 0, f2_height = 0;
                    if (arrSizes.size() == 4) {
                        f1_width = arrSizes.get(0);
                        f1_height = arrSizes.get(1);
                        f2_width = arrSizes.get(2);
                        f2_height = arrSizes.get(3);
                    }

                    // The stored paths are the folder dir/f_id and the two frame files inside it,
                    // using the names in the order the decompressor returned them.
                    InduceAdsAnimationDBHelper.getInstance().insertData(false, true,
                            data.f_id, data.url,
                            dir.getAbsolutePath() + File.separator + data.f_id,
                            dir.getAbsolutePath() + File.separator + data.f_id + File.separator + fileName1,
                            dir.getAbsolutePath() + File.separator + data.f_id + File.separator + fileName2,
                            data.date_s, data.date_e, f1_width, f1_height, f2_width, f2_height, data.f_1_id, data.f_2_id);

                    // Example: after ids a and b unpack, the builder holds "a / b".
                    if (decompressFileIds.length() == 0) {
                        decompressFileIds.append(data.f_id);
                    } else {
                        decompressFileIds.append(" / ").append(data.f_id);
                    }
                }
            }
        }
    }

    /**
     * Loads every animation row on the io scheduler and handles the rows on the main thread in two
     * passes. Rows marked is_default are skipped in both passes. The ids collected by both passes
     * are deleted from the database as one quoted, comma-separated string, and then the service
     * stops.
     */
    private void cleanAdsAnimResourceFolder() {
        InduceAdsAnimationDBHelper.getInstance().getAllData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<InduceAdsAnimationData>>() {
                    @Override
                    public void call(List<InduceAdsAnimationData> arrData) {
                        // 삭제될 리소스의 f_id 를 쌓아야 한다
                        StringBuilder indexes = new StringBuilder();
                        long currnetTime = Utils.getCurrentTime();

                        // 현재 시간이 data 에 메모된 startData ~ endData 사이에 해당되는 경우 파일 삭제 하지 않는다.
                        for (int i = 0, length = arrData.size(); i < length; i++) {
                            InduceAdsAnimationData data = arrData.get(i);
                            // Only rows with both a start and an end date take part in this pass.
                            if (data == null || data.is_default == 1 || data.s_date_start == 0 || data.s_date_end == 0) {
                                continue;
                            }

                            LogUtils.e(TAG, "cleanAdsAnimResourceFolder : " + data.f_id);
                            LogUtils.e(TAG, "cleanAdsAnimResourceFolder : " + currnetTime);
                            // Bounds are inclusive. Example: start 1000, end 2000 and now 2500
                            // deletes the row; now 1500 keeps it.
                            if (!(currnetTime >= data.s_date_start && currnetTime <= data.s_date_end)) {
                                deleteAnimationGIFResource(data);
                                if (indexes.length() > 0) {
                                    indexes.append(",");
                                }
                                indexes.append("'").append(data.f_id).append("'");
                            }
                        }

                        // 리소스 폴더 크기가 10MB 를 넘으면 기간 없는 리소스를 폴더 크기가 줄어들 때까지 삭제
                        File dir = FileUtils.getAdsAnimationResourceFolder();
                        // The size is measured after the first pass has deleted its files.
                        long foldersize = SDMemory.getFolderMemSize(dir.getAbsolutePath());
                        if (foldersize > MINIMUM_FREE_MEMORY_SIZE) {
                            boolean goingDelete = true;
                            for (int i = 0, length = arrData.size(); i < length; i++) {
                                InduceAdsAnimationData data = arrData.get(i);
                                // Rows taken here have a start date of 0 or less and an end date
                                // of 0 or more, which includes the undated rows that the first
                                // pass skipped.
                                if (data == null || data.is_default == 1 || data.s_date_start > 0 || data.s_date_end < 0) {
                                    continue;
                                }
                                // Each deletion re-measures the folder. When the folder drops
                                // below the threshold, the current id is still recorded and the
                                // loop stops.
                                goingDelete = deleteAnimationGIFResource(data);
                                if (indexes.length() > 0) {
                                    indexes.append(",");
                                }
                                indexes.append("'").append(data.f_id).append("'");
                                if (!goingDelete) {
                                    break;
                                }
                            }
                        }

                        //data delete
                        InduceAdsAnimationDBHelper.getInstance().deleteByFid(indexes.toString());

                        // The normal end of a run that reached cleanup, whether the last download
                        // succeeded or failed.
                        stopSelf();
                    }
                });
    }


    /**
     * Deletes the row's stored path, then reports whether the folder is still at or above the
     * threshold, meaning pruning should continue. Example: 12,000,000 bytes remaining returns
     * true, and 9,000,000 returns false.
     */
    private boolean deleteAnimationGIFResource(InduceAdsAnimationData data) {
        FileUtils.deleteFile(data.f_path);

        File dir = FileUtils.getAdsAnimationResourceFolder();
        long foldersize = SDMemory.getFolderMemSize(dir.getAbsolutePath());
        return foldersize < MINIMUM_FREE_MEMORY_SIZE ? false : true;
    }




    /**
     * Builds a new Retrofit instance on each call, with Gson conversion and RxJava call
     * adaptation, and replaces the static apiService with it.
     */
    private void initGIFDownloadReqServer() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_GIF_LIST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(Global.getInstance().createOkHttpClient(false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiService = retrofit.create(RequestService.class);
    }


}
