/*
 * Counts ad exposures and clicks in Prefs under keys built as
 * "<placement>_<label>_<platform>_<action>" and sends a matching Analytics event for each. Every
 * key written is also appended to an "@"-separated index stored under "prefs_ads_stat_key".
 * getAdsStatHashMapData uses that index to collect all counts and the three platform error totals
 * into one map. It then resets the counts to zero and clears the index. One lazily created
 * instance is shared through the synchronized getInstance.
 */
package com.lanvinex.privacycall.ads;

import android.text.TextUtils;

import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.db.helper.InduceAdsAnimationDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AdsStatManager {
    private static final String TAG = "AdsStatManager";

    private static AdsStatManager instance = null;

    public synchronized static AdsStatManager getInstance() {
        if(instance == null) {
            instance = new AdsStatManager();
        }

        return instance;
    }

    /**
     * Counts a click on a Mobvista market button; for example the gift button on the main page
     * gives "main_btnmarket_mv_click". An unmapped label or placement yields a null part, and then
     * nothing is counted, no event is sent and no time is stored.
     */
    public void addAdsStatMobvistaMarket(int adLabelType, int adPlacementType) {
        String strCategory = getCategoryKey(adPlacementType);
        String strLabel = getMVMarketLabelKey(adLabelType);
        String strPlatform = getPlatformKey(AdsConstants.AD_PLATFORM_MOVISTA);
        String strAction = "click";

        if ( !TextUtils.isEmpty(strCategory) && !TextUtils.isEmpty(strLabel) && !TextUtils.isEmpty(strPlatform) && !TextUtils.isEmpty(strAction) ) {
            StringBuilder strKey = new StringBuilder();
            strKey.append(strCategory).append("_").append(strLabel).append("_").append(strPlatform).append("_").append(strAction);
            int curCount = Prefs.getInstance().getInt(strKey.toString(), 0);
            Prefs.getInstance().putInt(strKey.toString(), ++curCount);
            setPrefsKey(strKey.toString());

            LogUtils.e(TAG, "STAT : " + strKey.toString() + " / " + curCount);

            // Write Google Analytics Info
            sendGAMVMarketStat(adLabelType, adPlacementType);

            // Set ad notice last time ( expecting last exposure )
            if ( adLabelType == AdsConstants.AD_ID_MV_MARKET_BY_GOM_BTN ) {
                Global.setAdStoreMainBearLastExposureTime(Utils.getCurrentTime());
            } else {
                if ( adPlacementType == AdsConstants.AD_PLACEMENT_APPLOCK_PAGE ) {
                    Global.setAdStoreAppLockGiftLastExposureTime(Utils.getCurrentTime());
                } else {
                    Global.setAdStoreMainGiftLastExposureTime(Utils.getCurrentTime());
                }
            }
        }
    }

    private void sendGAMVMarketStat(int adType, int adPlacement) {
        String label = getGAMVMarketLabelKey(adType);
        String action = getGAActionKey(adPlacement);
        AnalyticsHelper.getInstance().logEvent("* \uad11\uace0", action, label);
    }

    /**
     * Counts one event for a dialog ad; for example a Mobvista click on the boost dialog on the
     * main page gives "main_btnboost_mv_click". Ad types or placements without a mapping are
     * dropped before anything is written.
     */
    public void addAdsStatInfo(boolean clickState, int adProvider, int adType, int adPlacement) {
        String strCategory = getCategoryKey(adPlacement);
        String strLabel = getLabelKey(adType);
        String strPlatform = getPlatformKey(adProvider);
        String strAction = clickState ? "click" : "exposure";
        if ( !TextUtils.isEmpty(strCategory) && !TextUtils.isEmpty(strLabel) && !TextUtils.isEmpty(strPlatform) && !TextUtils.isEmpty(strAction) ) {
            StringBuilder strKey = new StringBuilder();
            strKey.append(strCategory).append("_").append(strLabel).append("_").append(strPlatform).append("_").append(strAction);
            int curCount = Prefs.getInstance().getInt(strKey.toString(), 0);
            Prefs.getInstance().putInt(strKey.toString(), ++curCount);
            setPrefsKey(strKey.toString());

            LogUtils.e(TAG, "STAT : " + strKey.toString() + " / " + curCount);

            // Write Google Analytics Info
            sendGAClickStat(adProvider, adType, adPlacement);
        }
    }

    private void sendGAClickStat(int platForm, int adType, int adPlacement) {
        String action = getGAActionKey(adPlacement);
        String label = getGALabelKey(adType, platForm);
        AnalyticsHelper.getInstance().logEvent("* \uad11\uace0", action, label);
    }

    /**
     * Counts a click on the induce icon, which opens the Mobvista market. Placement 0 is the main
     * screen and any other the app lock screen, so placement 0 gives "main_btninduce_mv_click".
     */
    public void addAdsInduceIcoClickStatInfo(int adPlacementType) {
        // Any placement other than the main page is counted under the app lock category.
        String strCategory = getCategoryKey(adPlacementType == AdsConstants.AD_PLACEMENT_MAIN_PAGE ? AdsConstants.AD_PLACEMENT_MAIN_PAGE : AdsConstants.AD_PLACEMENT_APPLOCK_PAGE);
        String strKey = strCategory + "_btninduce_" + getPlatformKey(AdsConstants.AD_PLATFORM_MOVISTA) + "_click";
        int curCount = Prefs.getInstance().getInt(strKey, 0);
        Prefs.getInstance().putInt(strKey, ++curCount);
        setPrefsKey(strKey);

        LogUtils.e(TAG, "STAT : " + strKey + " / " + curCount);

        AnalyticsHelper.getInstance().logEvent("* \uad11\uace0", getGAActionKey(adPlacementType == AdsConstants.AD_PLACEMENT_MAIN_PAGE ? AdsConstants.AD_PLACEMENT_MAIN_PAGE : AdsConstants.AD_PLACEMENT_APPLOCK_PAGE),
                "\uc720\ub3c4 \uc544\uc774\ucf58 - MOBVISTA");
    }

    /**
     * Counts an exposure or a click of one induce GIF, under the id of the variant being shown:
     * for example "induce_<f_1_id>_click". A click also raises that variant's click counter in
     * the induce-ads table; exposures are counted there by the view itself.
     */
    public void addAdsInduceGIFDetailInfo(boolean clickState, InduceAdsAnimationData data) {
        if (data == null) {
            return;
        }
        // Index 0 selects the first GIF's id and any other value the second.
        int gifIndex = data.getExposedGIFFileIndex();
        String gifId = (gifIndex == 0) ? data.f_1_id : data.f_2_id;
        if (TextUtils.isEmpty(gifId)) {
            return;
        }
        String strAction = clickState ? "click" : "exposure";
        String strKey = "induce_" + gifId + "_" + strAction;
        int curCount = Prefs.getInstance().getInt(strKey, 0);
        Prefs.getInstance().putInt(strKey, ++curCount);
        setPrefsKey(strKey);

        LogUtils.e(TAG, "STAT : " + strKey + " / " + curCount);

        if (clickState) {
            if (gifIndex == 0) {
                // The pre-increment updates the in-memory data object and writes that new count
                // for the row's id.
                InduceAdsAnimationDBHelper.getInstance().updateClickF1Count(data.id, ++data.click_cnt_f1);
            } else {
                InduceAdsAnimationDBHelper.getInstance().updateClickF2Count(data.id, ++data.click_cnt_f2);
            }
        }
    }

    /**
     * Returns counts in index order followed by the three error totals; a LinkedHashMap keeps that
     * order. When the index is empty and all error totals are zero, the map is empty and nothing
     * is reset.
     */
    public HashMap<String, Object> getAdsStatHashMapData() {
        HashMap<String, Object> dicStatData = new LinkedHashMap<>();

        int nFacebookError = Global.getFacebookAdError();
        int nAdmobError = Global.getAdmobEAdError();
        int nMobvistaError = Global.getMobvistaAdError();

        String prefs_ads_stat_key = Prefs.getInstance().getString("prefs_ads_stat_key", "");

        // Error counts are reported (and reset, which re-enables the platform) even with no key.
        if ( !TextUtils.isEmpty(prefs_ads_stat_key) || nFacebookError + nAdmobError + nMobvistaError > 0 ) {
            Prefs.getInstance().putString("prefs_ads_stat_key", "");
            // The error counters are reset only when they are reported below.
            Global.setFacebookAdError(0);
            Global.setAdmobEAdError(0);
            Global.setMobvistaAdError(0);

            // Each listed key is read once; keys with a zero count are skipped but still dropped
            // from the cleared index.
            String[] arrKey = prefs_ads_stat_key.split("\\@");
            for ( int index = 0; index < arrKey.length; index++ ) {
                int count = Prefs.getInstance().getInt(arrKey[index], 0);
                if ( count > 0 ) {
                    // Resetting to 0 before returning means each count is reported only once.
                    Prefs.getInstance().putInt(arrKey[index], 0);

                    dicStatData.put(arrKey[index], count);
                }
            }

            dicStatData.put("facebook_ad_error", nFacebookError);
            dicStatData.put("admob_e_ad_error", nAdmobError);
            dicStatData.put("mobvista_ad_error", nMobvistaError);
        }

        return dicStatData;
    }

    /**
     * The first key is stored alone with no separator.
     */
    private void setPrefsKey(String key) {
        String prefs_ads_stat_key = Prefs.getInstance().getString("prefs_ads_stat_key", "");

        if ( TextUtils.isEmpty(prefs_ads_stat_key) ) {
            Prefs.getInstance().putString("prefs_ads_stat_key", key);
        } else {
            // The key is appended only if the index does not already contain it as a whole
            // "@"-separated entry.
            if ( !("@" + prefs_ads_stat_key + "@").contains("@" + key + "@") ) {
                Prefs.getInstance().putString("prefs_ads_stat_key", prefs_ads_stat_key + "@" + key);
            }
        }
    }

    // 공통 카테고리 - 광고위치
    private String getCategoryKey(int adPlacementType) {
        // Unmapped placements return null, which makes the callers skip the event.
        String key = null;

        switch (adPlacementType) {
            case AdsConstants.AD_PLACEMENT_MAIN_PAGE:
                key = "main";
                break;

            case AdsConstants.AD_PLACEMENT_INCOM_BG_PAGE:
                key = "bg";
                break;

            case AdsConstants.AD_PLACEMENT_APPLOCK_PAGE:
                key = "applock";
                break;

            case AdsConstants.AD_PLACEMENT_ALARM_PAGE:
                key = "alarm";
                break;

            case AdsConstants.AD_PLACEMENT_APPLOCK_BG_PAGE:
                key = "applock_bg";
                break;

        }

        return key;
    }

    // Google Analytics Action
    private String getGAActionKey(int adPlacementType) {
        // The app lock and app lock background placements give the same action string.
        String action = null;

        switch (adPlacementType) {
            case AdsConstants.AD_PLACEMENT_MAIN_PAGE:
                action = "\uba54\uc778\ud654\uba74";
                break;

            case AdsConstants.AD_PLACEMENT_INCOM_BG_PAGE:
                action = "\ubc30\uacbd\ud654\uba74";
                break;

            case AdsConstants.AD_PLACEMENT_APPLOCK_PAGE:
                action = "\uc571\ub77d \ud654\uba74";
                break;

            case AdsConstants.AD_PLACEMENT_ALARM_PAGE:
                action = "\uc54c\ub9bc\ucc3d";
                break;

            case AdsConstants.AD_PLACEMENT_APPLOCK_BG_PAGE:
                action = "\uc571\ub77d \ud654\uba74";
                break;

        }

        return action;
    }

    // 광고 레이블-광고영역(광고종류)
    private String getLabelKey(int adType) {
        // Only the three dialog ad types have labels; others return null.
        String label = null;

        switch (adType) {
            case AdsConstants.AD_ID_BOOST_DLG:
                label = "btnboost";
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                label = "setbg";
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                label = "setapplockbg";
                break;

        }

        return label;
    }

    private String getMVMarketLabelKey(int adType) {
        String label = null;

        switch (adType) {
            case AdsConstants.AD_ID_MV_MARKET_BY_GIFT_BTN:
                label = "btnmarket";
                break;

            case AdsConstants.AD_ID_MV_MARKET_BY_GOM_BTN:
                label = "btngom";
                break;
        }

        return label;
    }

    private String getGAMVMarketLabelKey(int adType) {
        String label = null;

        switch (adType) {
            case AdsConstants.AD_ID_MV_MARKET_BY_GIFT_BTN:
                label = "\uc120\ubb3c\uc0c1\uc790 - MOBVISTA";
                break;

            case AdsConstants.AD_ID_MV_MARKET_BY_GOM_BTN:
                label = "\uc904\ud0c0\ub294\uacf0 - MOBVISTA";
                break;
        }

        return label;
    }

    // 광고 사업자
    private String getPlatformKey(int platformID) {
        String platform = null;

        switch ( platformID ) {
            case AdsConstants.AD_PLATFORM_FACEBOOK:
                platform = "fb";
                break;

            case AdsConstants.AD_PLATFORM_ADMOB_EXPRESS:
                platform = "am";
                break;

            case AdsConstants.AD_PLATFORM_MOVISTA:
                platform = "mv";
                break;

        }

        return platform;
    }

    /**
     * Builds "<ad type text> - FB", "- ADMOB" or "- MOBVISTA". If either the type or the platform
     * is unmapped, it returns null without a partial label.
     */
    private String getGALabelKey(int adType, int platFormID) {
        String label = null;
        StringBuilder sb = new StringBuilder();

        switch ( adType ) {
            case AdsConstants.AD_ID_BOOST_DLG:
                sb.append("\ubd80\uc2a4\ud2b8 \ubaa8\ub4dc");
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                sb.append("\uc218\uc2e0\ubc30\uacbd");
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                sb.append("\uc571\uc7a0\uae08 \ubc30\uacbd");
                break;

            default:
                return label;
        }

        sb.append(" - ");

        switch ( platFormID ) {
            case AdsConstants.AD_PLATFORM_FACEBOOK:
                sb.append("FB");
                break;

            case AdsConstants.AD_PLATFORM_ADMOB_EXPRESS:
                sb.append("ADMOB");
                break;

            case AdsConstants.AD_PLATFORM_MOVISTA:
                sb.append("MOBVISTA");
                break;

            default:
                return label;
        }

        label = sb.toString();

        return label;
    }
}
