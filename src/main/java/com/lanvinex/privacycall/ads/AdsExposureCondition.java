package com.lanvinex.privacycall.ads;

import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decides whether an ad may be shown, using remote config limits and stored exposure times.
 * Intervals are configured in minutes and compared in milliseconds.
 */
public class AdsExposureCondition {
    private static final String TAG = "AdsExposureCondition";
    private static AdsExposureCondition instance;
    /**
     * One minute in milliseconds, 60000.
     */
    private static int MINUTE = 60 * 1000;

    /**
     * Lazily created on the first call, with no synchronization.
     */
    public static AdsExposureCondition getInstance() {
        if (instance == null)
            instance = new AdsExposureCondition();
        return instance;
    }

    /**
     * 광고가 호출될 수 있는지 기본 셋팅값
     * @param adTypeID 광고 타입
     * @return boolean
     */
    public boolean getIsAdsValid(int adTypeID) {
        boolean ret = false;
        if(!getIsEachAdOnOff(adTypeID)) {                     // 광고 on/off
            LogUtils.d(TAG, "[FALSE] getIsAdsValid )) Code 1");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "광고 꺼져잇음").show();
            }
        } else if(!getIsFirstExposureValidTime(adTypeID)) {       // 첫 광고 노출 시간
            LogUtils.d(TAG, "[FALSE] getIsAdsValid )) Code 2");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "광고 가입 후 시간 부족").show();
            }
        } else if(!getIsEachAdValidCount(adTypeID)) {        // 광고 하루 최대 허용하는 노출 횟수
            LogUtils.d(TAG, "[FALSE] getIsAdsValid )) Code 3");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "하루 최대 노출 건수 부족").show();
            }
        } else if(!isValidLimitAdTime(adTypeID)) {           // 전 광고 노출과의 시간 비교
            LogUtils.d(TAG, "[FALSE] getIsAdsValid )) Code 4");
            if (Global.isDevelopMode()) {
                ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "전 광고 사이와 시간 부족").show();
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Integer division truncates, so 119999 ms gives 1 minute.
     */
    public static long getMillsToMinute(long mills_time) {
        return mills_time/MINUTE;
    }
    /**
     * 메인 곰 애니메이션 광고 노출 가능 여부
     * @return boolean
     */
    public boolean getIsMvMarketBearAdsValid() {

        boolean ret = false;
        if(!getIsMainMvMarketBearAdsFirstInterval()) {
        } else {
            long lastAdsTime = Global.getAdStoreMainBearLastExposureTime();
            if(lastAdsTime == 0){
                ret = true;
            } else {
                long exposureTime = RemoteConfigHelper.getInstance().getAdStoreMainBearInterval();
                // Converts the configured minutes to ms: 30 gives 60 * 30 * 1000 = 1,800,000.
                // exposureTime is a long, so the product is computed as a long.
                if( (Utils.getCurrentTime() - lastAdsTime) < 60 * exposureTime * 1000) {
                    // 노출 시간 가이드 미만
                    if (Global.isDevelopMode()) {
                        long current_min = getMillsToMinute(Utils.getCurrentTime() - lastAdsTime );
                        long server_min = getMillsToMinute(60 * exposureTime * 1000);
                        ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "곰애니메이션 전 광고 후 시간 부족 " + current_min + " / "+ server_min).show();
                    }
                } else {
                    ret = true;
                }
            }
        }
        return ret;
    }



    /**
     * 메인 기프트 버튼 광고 노출 가능 여부
     * @return boolean
     */
    public boolean getIsMainMvMarketGiftAdsValid() {

        boolean ret = false;
        if(!getIsMainMvMarketGiftAdsFirstInterval()) {


        } else {
            long lastAdsTime = Global.getAdStoreMainGiftLastExposureTime();

            if(lastAdsTime == 0){
                ret = true;
            } else {
                long exposureTime = RemoteConfigHelper.getInstance().getAdStoreMainGiftInterval();
                if( (Utils.getCurrentTime() - lastAdsTime) < 60 * exposureTime * 1000) {
                    // 노출 시간 가이드 미만
                if (Global.isDevelopMode()) {
                        long current_min = getMillsToMinute(Utils.getCurrentTime() - lastAdsTime );
                        long server_min = getMillsToMinute(60 * exposureTime * 1000);
                        ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "기프트버튼 전 광고 후 시간 부족 " + current_min + " / "+ server_min).show();
                    }
                } else {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 앱잠금 기프트 버튼 광고 노출 가능 여부
     * @return boolean
     */
    public boolean getIsAppLockMvMarketGiftAdsValid() {

        boolean ret = false;
        // Same logic as the two checks above, but with no develop-mode toast.
        if(!getIsAppLockMvMarketGiftAdsFirstInterval()) {
        } else {
            long lastAdsTime = Global.getAdStoreAppLockGiftLastExposureTime();

            if(lastAdsTime == 0){
                ret = true;
            } else {
                long exposureTime = RemoteConfigHelper.getInstance().getAdStoreAppLockGiftInterval();
                if( (Utils.getCurrentTime() - lastAdsTime) < 60 * exposureTime * 1000) {
                    // 노출 시간 가이드 미만
                    ret = false;
                } else {
                    ret = true;
                }
            }
        }
        return ret;
    }



    /**
     * 메인 유도 아이콘 광고 노출 가능 여부
     * The induce icon opens the same Mobvista market as the gift button, so it uses the gift
     * button's first-exposure and interval settings, measured from its own last click time.
     * @return boolean
     */
    public boolean getIsMainMvMarketIduceIcoAdsValid() {
        boolean ret = false;
        if(getIsMainMvMarketGiftAdsFirstInterval()) {
            long lastAdsTime = Global.getAdStoreMainInduceIcoLastExposureTime();
            long exposureTime = RemoteConfigHelper.getInstance().getAdStoreMainGiftInterval();
            if(lastAdsTime == 0 || (Utils.getCurrentTime() - lastAdsTime) >= 60 * exposureTime * 1000) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 앱잠금 유도 아이콘 광고 노출 가능 여부
     * Same as the main induce icon, with the app lock gift button's settings.
     * @return boolean
     */
    public boolean getIsAppLockMvMarketIduceIcoAdsValid() {
        boolean ret = false;
        if(getIsAppLockMvMarketGiftAdsFirstInterval()) {
            long lastAdsTime = Global.getAdStoreAppLockInduceIcoLastExposureTime();
            long exposureTime = RemoteConfigHelper.getInstance().getAdStoreAppLockGiftInterval();
            if(lastAdsTime == 0 || (Utils.getCurrentTime() - lastAdsTime) >= 60 * exposureTime * 1000) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 가이드 광고 다중 요청 가능 여부
     * False while ads are removed, for a term or by purchase.
     * @return boolean
     */
    public boolean getIsAdsMultiRequestValid() {
        return !Global.isAdFree() && !Global.getPaidNoAds();
    }

    /**
     * 한국 사용자 여부: the SIM's mobile country code is 450, as on the splash screen.
     * @return boolean
     */
    public boolean isKoreaUser() {
        return Utils.getMobileCountryCode() == 450;
    }

    /**
     * Each platform is off once its error count exceeds 3 (AdsStatManager.getAdsStatHashMapData
     * resets the counts). In develop mode a non-empty platform setting must name it (FY, AY, MY,
     * LY); otherwise Facebook is off in CN and IR and Admob in KP, CU, IR, SS and SY.
     */
    public boolean isAbleFBAds() {
        boolean ret = true;

        if ( Global.getFacebookAdError() > 3 || Global.getFacebookAdNoFillErrorCnt() > 3 ) {
            ret = false;
        } else if ( Global.isDevelopMode() ) {
            String develFacebookAds = Global.getAbleAdsPlatform();
            if ( !TextUtils.isEmpty(develFacebookAds) && !develFacebookAds.contains("FY") ) {
                ret = false;
            }
        } else {
            String cc = Utils.getCountryCode().toUpperCase();
            if ( cc.equals("CN") || cc.equals("IR") ) {
                ret = false;
            }
        }
        LogUtils.d(TAG, "isAbleFBAds : " + ret);
        return ret;
    }

    public boolean isAbleAdmobAds() {
        boolean ret = true;

        if ( Global.getAdmobEAdError() > 3 ) {
            ret = false;
        } else if ( Global.isDevelopMode() ) {
            String develAdmobAds = Global.getAbleAdsPlatform();
            if ( !TextUtils.isEmpty(develAdmobAds) && !develAdmobAds.contains("AY") ) {
                ret = false;
            }
        } else {
            String cc = Utils.getCountryCode().toUpperCase();
            if ( cc.equals("KP") || cc.equals("CU") || cc.equals("IR") || cc.equals("SS") || cc.equals("SY") ) {
                ret = false;
            }
        }
        LogUtils.d(TAG, "isAbleAdmobAds : " + ret);
        return ret;
    }

    public boolean isAbleMobvistaAds() {
        boolean ret = true;

        if ( Global.getMobvistaAdError() > 3 ) {
            ret = false;
        } else if ( Global.isDevelopMode() ) {
            String develMobvistaAds = Global.getAbleAdsPlatform();
            if ( !TextUtils.isEmpty(develMobvistaAds) && !develMobvistaAds.contains("MY") ) {
                ret = false;
            }
        }
        LogUtils.d(TAG, "isAbleMobvistaAds : " + ret);
        return ret;
    }

    public boolean isAbleAppLovinNativeAds() {
        boolean ret = true;

        if ( Global.getAppLovinAdError() > 3 ) {
            ret = false;
        } else if ( Global.isDevelopMode() ) {
            String develAppLovinAds = Global.getAbleAdsPlatform();
            if ( !TextUtils.isEmpty(develAppLovinAds) && !develAppLovinAds.contains("LY") ) {
                ret = false;
            }
        }
        LogUtils.d(TAG, "isAbleAppLovinNativeAds : " + ret);
        return ret;
    }

    /**
     * Animation 최초 노출 시간 경과 여부
     * @return boolean
     */
    private boolean getIsMainMvMarketBearAdsFirstInterval() {
        boolean ret = true;

        long firstTime = Global.getRegistTime();
        long exposureTime = RemoteConfigHelper.getInstance().getAdStoreMainBearFirstExposureTime();
        if((Utils.getCurrentTime() - firstTime) < 60 * exposureTime * 1000) {
                if (Global.isDevelopMode()) {
                long current_min = getMillsToMinute(Utils.getCurrentTime() - firstTime );
                long server_min = getMillsToMinute(60 * exposureTime * 1000);
                ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "곰애니메이션 가입 후 시간 부족. " + current_min + " / "+ server_min).show();

            }
            ret = false;
        }
        return ret;
    }


    /**
     * 기프트 버튼 첫 노출 시간 경과 여부
     * @return boolean
     */
    private boolean getIsMainMvMarketGiftAdsFirstInterval() {
        boolean ret = true;

        long firstTime = Global.getRegistTime();
        long exposureTime = RemoteConfigHelper.getInstance().getAdStoreMainGiftFirstExposureTime();
        if((Utils.getCurrentTime() - firstTime) < 60 * exposureTime * 1000)  {
                if (Global.isDevelopMode()) {
                long current_min = getMillsToMinute(Utils.getCurrentTime() - firstTime );
                long server_min = getMillsToMinute(60 * exposureTime * 1000);
                ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "기프트버튼 가입 후 시간 부족 " + current_min +" / " + server_min ).show();
            }
            ret = false;
        }
        return ret;
    }

    /**
     * 기프트 버튼 첫 노출 시간 경과 여부
     * @return boolean
     */
    private boolean getIsAppLockMvMarketGiftAdsFirstInterval() {
        // Starts false and turns true on >=, which matches the negated < test used by the other
        // first-interval checks.
        boolean ret = false;

        long firstTime = Global.getRegistTime();
        long exposureTime = RemoteConfigHelper.getInstance().getAdStoreAppLockGiftFirstExposureTime();
        if((Utils.getCurrentTime() - firstTime) >= 60 * exposureTime * 1000)  {
            ret = true;
        }
        return ret;
    }



    /**
     * 각각의 광고 on/off 여부
     *
     * @param adTypeID the ad type id
     * @return boolean
     */
    private boolean getIsEachAdOnOff(int adTypeID) {
        // Unknown ad types count as switched off, so getIsAdsValid rejects them at the first
        // check.
        boolean ret = false;
        switch (adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                ret = RemoteConfigHelper.getInstance().isAdBoostOn();
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                ret = RemoteConfigHelper.getInstance().isAdCallBgOn();
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                ret = RemoteConfigHelper.getInstance().isAdAppLockBgOn();
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * 가입한 시간부터 각 광고별 계산해서 최종적으로 첫 광고 노출해도 되는 시간이 됬는지 판별한다.
     *
     * @param adTypeID the ad type id
     * @return boolean
     */
    private boolean getIsFirstExposureValidTime(int adTypeID) {
        // A registration time of 0 skips this check. An unknown ad type leaves exposureTime at 0,
        // which any non-negative elapsed time satisfies.
        boolean ret = true;
        long appFirstLaunchTime = Global.getRegistTime();
        if (appFirstLaunchTime != 0) {
            long exposureTime = 0;
            switch (adTypeID) {
                case AdsConstants.AD_ID_BOOST_DLG:
                    exposureTime = RemoteConfigHelper.getInstance().getAdBoostFirstExposureTime();
                    break;

                case AdsConstants.AD_ID_BG_THEME_DLG:
                    exposureTime = RemoteConfigHelper.getInstance().getAdCallBgFirstExposureTime();
                    break;

                case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                    exposureTime = RemoteConfigHelper.getInstance().getAdApplockBgFirstExposureTime();
                    break;
            }

            if ((Utils.getCurrentTime() - appFirstLaunchTime) < 60 * exposureTime * 1000) {      // 설정된 시간 다 지나지 않음
                ret = false;
            }

        }
        return ret;
    }

    /**
     * 각각의 광고마다 현재 노출 횟수 계산해서 최대 노출 횟수까지 안넘었는지를 체크
     *
     * @param adTypeID the ad type id
     * @return boolean
     */
    private boolean getIsEachAdValidCount(int adTypeID) {
        // Unknown ad types are never limited by count.
        boolean ret = true;
        int currentCnt;
        long litmitCnt;
        String lastTime;
        switch (adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                currentCnt = Global.getAdBoostExposureCount();
                litmitCnt = RemoteConfigHelper.getInstance().getAdBoostDailyLimitCount();
                // Dates are formatted with the default time zone as "yyyy/MM/dd", so the last
                // exposure and today compare as calendar days.
                lastTime = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(Global.getAdBoostLastExposureTime()));
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                currentCnt = Global.getAdCallBgExposureCount();
                litmitCnt = RemoteConfigHelper.getInstance().getAdCallBgDailyLimitCount();
                lastTime = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(Global.getAdCallBgLastExposureTime()));
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                currentCnt = Global.getAdAppLockBgExposureCount();
                litmitCnt = RemoteConfigHelper.getInstance().getAdAppLockBgDailyLimitCount();
                lastTime = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(Global.getAdAppLockBgLastExposureTime()));
                break;

            default:
                return ret;
        }

        String curTime = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Utils.getDate());
        if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(curTime)) {
            // The limit applies only when the last exposure was today. With a limit of 3, three
            // ads shown today block the next one, while three shown yesterday do not. The stored
            // count is not reset here.
            if (lastTime.equals(curTime) && (currentCnt >= litmitCnt)) {       // 최대 광고 노출 횟수 넘음
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 각각의 광고마다 전 광고 노출 후 얼마의 시간이 지났는지 의 시간을 계산해서 정해놓은 시간 전파라면 false 가 나온다
     *
     * @param adTypeID the ad type id
     * @return boolean
     */
    private boolean isValidLimitAdTime(int adTypeID) {
        // Unknown ad types pass, and a last time of 0 (never shown) passes.
        boolean ret = true;
        long lastTime;
        long gapTimeMinu;

        switch (adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                lastTime = Global.getAdBoostLastExposureTime();
                gapTimeMinu = RemoteConfigHelper.getInstance().getAdBoostInterval();
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                lastTime = Global.getAdCallBgLastExposureTime();
                gapTimeMinu = RemoteConfigHelper.getInstance().getAdCallBgInterval();
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                lastTime = Global.getAdAppLockBgLastExposureTime();
                gapTimeMinu = RemoteConfigHelper.getInstance().getAdAppLockBgInterval();
                break;
            default:
                return ret;
        }

        if (lastTime > 0) {
            // 전 광고 노출 후 최소 시간 간격이 부족할 때
            if ((Utils.getCurrentTime() - lastTime) < 60 * gapTimeMinu * 1000) {
                ret = false;
            }
        }

        return ret;
    }
}
