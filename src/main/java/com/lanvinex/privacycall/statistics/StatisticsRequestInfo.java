package com.lanvinex.privacycall.statistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.StatisticsDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class StatisticsRequestInfo {
    private final static String TAG = StatisticsRequestInfo.class.getSimpleName();

    private static StatisticsRequestInfo instance;

    private StatisticsRequestInfo() {
    }
    public static StatisticsRequestInfo getInstance() {
        if(instance == null) {
            instance = new StatisticsRequestInfo();
        }
        return instance;
    }

    private int getUserAge() {
        // 9999 stands for an unknown birth year. Age counts the birth year as one: born in year Y,
        // in year Y+20 gives 21.
        int useAge = 9999;
        if (Global.getUserInfoBirthYear() != 0) {
            useAge = Calendar.getInstance().get(Calendar.YEAR) - Global.getUserInfoBirthYear() + 1;
        }

        return useAge;
    }

    public HashMap<String, Object> getParamsCommon(Context context, @NonNull String e_key, @NonNull String s_key) {
        final HashMap<String, Object> statData = new LinkedHashMap<>();
        // Empty keys return an empty map, which putHttpRequestData treats as nothing to store.
        if(TextUtils.isEmpty(e_key) ||  TextUtils.isEmpty(s_key)) return statData;
        statData.put("e_key", e_key);
        statData.put("s_key", s_key);
        statData.put("uid", Global.getID());
        statData.put("av", Utils.getVersionName());
        statData.put("lc", "");
        statData.put("cc", Utils.getCountryCode());
        String mcc_mnc = Utils.getMobileNetworkCode(context);
        long et = Utils.getCurrentTime();
        if(TextUtils.isEmpty(mcc_mnc)) {
            mcc_mnc = "0";
        }
        statData.put("mcc_mnc", mcc_mnc);
        statData.put("et", et);
        statData.put("nt", Utils.getNetworkType(context));
        statData.put("os", "a");

        int userGender = Global.getUserInfoGender();
        // Only 1 and 2 pass through; any other gender value is sent as 99.
        statData.put("gender", (userGender != 1 && userGender != 2) ? 99 : Global.getUserInfoGender());
        statData.put("age", getUserAge());

        final StringBuilder stat_uniqueStr = new StringBuilder();
        // Daily events are keyed to the start of the day so they are unique per day
        if( (e_key.equals("active_user") && s_key.equals("active_user")) || (e_key.equals("event") && s_key.equals("setting")) ) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(et);
            // Subtracting each field from itself moves the time to local midnight: 14:05:30.250
            // becomes 00:00:00.000 of that day.
            calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
            calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
            calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
            et = calendar.getTimeInMillis();
        }
        // Example: active_user_active_user_<midnight millis>, so repeats of a daily event on the
        // same day share one key.
        stat_uniqueStr.append(e_key).append("_").append(s_key).append("_").append(et);
        statData.put("stat_unique_key", stat_uniqueStr.toString());
        return statData;
    }

    public ArrayList<StatisitcsData> getCacheRequestList() {
        return StatisticsDBHelper.getInstance().getStatisticsListData();
    }

    public boolean removeAllStatisticsData() {
        return StatisticsDBHelper.getInstance().removeAllStatisticsData();
    }


    public void putHttpRequestData(HashMap<String, Object> params, boolean isRemoveCache) {
        boolean isRegistMember = Global.getRegistMember();
        // Non-members store nothing unless isRemoveCache is set, which bypasses both checks.
        if (!isRegistMember && !isRemoveCache) return;
        // Without an ID nothing is stored; instead an unknown-user ID is assigned when email or
        // UUID is missing.
        if (TextUtils.isEmpty(Global.getID()) && !isRemoveCache) {
            if (TextUtils.isEmpty(Global.getLoginUserEmail()) || TextUtils.isEmpty(Global.getUUID())) {
                Global.setUnknownUserID();
            }
        } else {
            try {
                if(params == null || params.size() == 0) return;
                JSONObject jsonObject = new JSONObject(params);
                String jsonInfo = jsonObject.toString();
                // Throws NullPointerException if the map lacks stat_unique_key; the catch logs and
                // drops the record.
                String stat_unique_key = params.get("stat_unique_key").toString();
                StatisticsDBHelper.getInstance().putStatisticsData("", jsonInfo, stat_unique_key);
                LogUtils.e("STATISTICS_DATA", "** [" + jsonInfo + "]  , stat_unique_key : " + stat_unique_key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void postImmediateRequestData() {
        try {
            // Skips when checkStatSendToday reports today already sent; CachedStatisticsSender
            // records the send after uploading.
            if(Utils.checkStatSendToday()) return;
            final ScheduledExecutorService statExecutorService =  Executors.newSingleThreadScheduledExecutor();
            // The sender gets its own executor so it can shut it down when finished.
            statExecutorService.schedule(new CachedStatisticsSender(statExecutorService), 0, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }
}
