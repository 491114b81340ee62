/*
 * Collects up to adsCount native ads from the platforms named in the remote config. The
 * constructor reads that config once to set the platform flags. loadAd then starts one request per
 * enabled platform on the main thread. Every request object is kept in arrTempAdsData for destroy.
 * adsDataListener admits results into arrAdsData until the cap is reached, forwards each one to
 * the caller's listener, and asks for another while room remains. After complete is called, later
 * results are ignored.
 */
package com.lanvinex.privacycall.ads;

import android.content.Context;

import com.lanvinex.privacycall.ads.applovin.ALAdManager;
import com.lanvinex.privacycall.ads.facebook.FbAdManager;
import com.lanvinex.privacycall.ads.multipleReq.ALAdsData;
import com.lanvinex.privacycall.ads.multipleReq.BaseAdsData;
import com.lanvinex.privacycall.ads.multipleReq.FBAdsData;
import com.lanvinex.privacycall.ads.multipleReq.MVAdsData;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.ArrayList;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class AdsMultiRequest {
    private static final String TAG = AdsMultiRequest.class.getSimpleName();
    private Context context;

    // 플랫폼 변경 옵션
    private boolean isFBPlatform = false;
    private boolean isMVPlatform = false;
    private boolean isALPlatform = false;

    // MutipleAds
    private MutipleAdsListener multipleAdsListener;
    /**
     * Admits a result only while not complete and while fewer than adsCount are held, so extra
     * results are dropped. With adsCount 3 and two held, the third is stored and forwarded; then 3
     * > 3 fails and no further request is made.
     */
    private MutipleAdsListener adsDataListener = new MutipleAdsListener() {
        @Override
        public void onLoaded(BaseAdsData data) {
            if (!isComplete) {
                if (adsCount > arrAdsData.size()) {
                    arrAdsData.add(data);

                    if (multipleAdsListener != null) {
                        multipleAdsListener.onLoaded(data);
                    }
                }

                // Size is checked again after the add, so a refill request goes out only while a
                // slot is still free.
                if (adsCount > arrAdsData.size()) {
                    requestAd(data.getAdPlatform());
                }
            }
        }
    };

    /**
     * Results accepted by adsDataListener, in arrival order, never more than adsCount entries.
     */
    private ArrayList<BaseAdsData> arrAdsData;
    /**
     * Every data object this instance created, loaded or not, so destroy can release all of them.
     */
    private ArrayList<BaseAdsData> arrTempAdsData;
    private int adIndex;
    private int adsCount;
    private boolean allPlatform = false;
    private boolean isComplete;

    public AdsMultiRequest(Context context) {
        this.context = context;
        // Cap on accepted results; it also decides whether a refill request is sent.
        this.adsCount = 3;
        initialize();
    }

    /**
     * 광고 요청
     * @param adIndex
     * @param multipleAdsListener
     */
    public void loadAd(int adIndex, MutipleAdsListener multipleAdsListener) {
        // Both are stored before requests start, because each request's action reads adIndex when
        // it runs and results are forwarded to this listener.
        this.adIndex = adIndex;
        this.multipleAdsListener = multipleAdsListener;

        // When the exposure condition rejects multi requests, nothing is loaded and the listener
        // never fires.
        if(AdsExposureCondition.getInstance().getIsAdsMultiRequestValid()) {
            if(allPlatform || isFBPlatform) {
                requestFB();
            }

            if(allPlatform || isMVPlatform) {
                requestMV();
            }

            if(allPlatform || isALPlatform) {
                requestAL();
            }
        }

    }

    /**
     * 광고 요청 닫기
     */
    public void complete() {
        // Only blocks further results; running requests and their objects stay alive until
        // destroy.
        isComplete = true;
    }

    /**
     * Releases every created data object; the lists keep their entries and isComplete is left
     * unchanged.
     */
    public void destroy() {
        for(int i = 0; i < arrTempAdsData.size(); i++) {
            BaseAdsData baseAdsData = arrTempAdsData.get(i);
            if(baseAdsData != null) {
                baseAdsData.destroy();
            }
        }
    }

    private void initialize() {
        isComplete = false;
        arrAdsData = new ArrayList<>();
        arrTempAdsData = new ArrayList<>();

        setReqAdsPlatform();
    }

    /**
     * 요청 광고 플랫폼 설정
     */
    private void setReqAdsPlatform() {
        // Tokens are split on underscore: 'FB_MV' enables FB and MV, and unknown tokens are
        // ignored. 'ALL' anywhere in the string enables all three.
        String adGuideAdsListAdPlatform = RemoteConfigHelper.getInstance().getAdGuideAdsListAdPlatform();

        if(adGuideAdsListAdPlatform.contains("ALL")) {
            allPlatform = true;
        } else {
            String[] orderArr = adGuideAdsListAdPlatform.split("\\_");
            for (String anOrderArr : orderArr) {
                if (anOrderArr.equals("FB")) {
                    isFBPlatform = true;
                } else if (anOrderArr.equals("AL")) {
                    isALPlatform = true;
                } else if (anOrderArr.equals("MV")) {
                    isMVPlatform = true;
                }
            }

            // Fallback when no token matched, for example 'AM': FB and AL are enabled only if
            // their managers already hold a native ad, and MV is always enabled.
            if (!isFBPlatform && !isMVPlatform && !isALPlatform) {
                isFBPlatform = FbAdManager.getInstance().isHasNativeAd();
                isALPlatform = ALAdManager.getInstance().isHasNativeAd();
                isMVPlatform = true;
            }
        }
    }

    // only Facebook (platform 0) is requested again
    private void requestAd(int platformType) {
        // Other platform codes reach default and send nothing, so refilling stops there.
        switch(platformType) {
            case 0:
                requestFB();
                break;
            default:
                break;
        }
    }

    private void requestFB() {
        // subscribeOn runs the action on the main thread, so creation, loading and the
        // arrTempAdsData add all happen there. The MV and AL variants follow the same pattern.
        Completable.fromAction(
                new Action0() {
                    @Override
                    public void call() {
                        FBAdsData fbAdsData = new FBAdsData(context, adIndex, adsDataListener);
                        fbAdsData.loadAd();

                        arrTempAdsData.add(fbAdsData);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void requestAM() {
    }

    private void requestMV() {
        Completable.fromAction(
                new Action0() {
                    @Override
                    public void call() {
                        MVAdsData mvAdsData = new MVAdsData(context, adIndex, adsDataListener);
                        mvAdsData.loadAd();

                        arrTempAdsData.add(mvAdsData);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void requestAL() {
        Completable.fromAction(
                new Action0() {
                    @Override
                    public void call() {
                        ALAdsData alAdsData = new ALAdsData(context, adIndex, adsDataListener);
                        alAdsData.loadAd();

                        arrTempAdsData.add(alAdsData);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
