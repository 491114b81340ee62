/*
 * A singleton that builds and queues statistics requests. getParamsCommon builds the common fields
 * and a stat_unique_key, and callers add their own entries. putHttpRequestData stores the map as
 * JSON in StatisticsDBHelper. postImmediateRequestData sends a CachedStatisticsSender to a thread
 * pool when Utils.checkStatSendToday reports false. That sender reads the cache through
 * getCacheRequestList and clears it with removeAllStatisticsData.
 */
package com.lanvinex.privacycall.analytics.couch;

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

import org.json.JSONObject;

public class StatisticsRequestInfo {

	private final static String TAG = StatisticsRequestInfo.class.getSimpleName();
	private static StatisticsRequestInfo instance = null;

	private StatisticsRequestInfo() {

	}

	public static StatisticsRequestInfo getInstance(){
		if( instance == null ){
			// Created on the first call and reused afterwards; there is no public constructor.
			instance = new StatisticsRequestInfo(); 
		}
		return instance;
	}
	/**
	 * @param context
	 * @param actionType is Statistics type in actions
	 * @return params
	 */
	public HashMap<String,Object> getParamsCommon( Context context, @NonNull String actionType ){	
		HashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// An empty action type returns an empty map, which putHttpRequestData then refuses to
		// store.
		if(!TextUtils.isEmpty(actionType)){	
			
			params.put("uid", Global.getID());
			params.put("av", Utils.getVersionName());  //app version;
			params.put("cc", Utils.getCountryCode());
		
			String mcc_mnc = Utils.getMobileNetworkCode();
			long currentTime = Utils.getCurrentTime();
			// A missing network code is sent as "0" rather than left empty.
			if(TextUtils.isEmpty(mcc_mnc)){
				mcc_mnc ="0";
			}
			params.put("mcc_mnc",mcc_mnc);	
			params.put("et",currentTime);//unixtimestamp 
			params.put("nt", Utils.getNetworkType(context)); //네트워크 타입
			
			StringBuilder stat_uniqueStr = new StringBuilder();			
			// For these two types the time is rolled back to local midnight, so every call on one
			// day yields the same key. For example, 14:30:15.250 minus 14 h, 30 min, 15 s and 250
			// ms gives 00:00:00.000 of that day. Other types keep the exact time, so each call
			// gets its own key.
			if(actionType.equals("active_user") || actionType.equals("setting")){				
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis( currentTime );
				//시간을 0시로 설정
				calendar.add(Calendar.HOUR_OF_DAY, -(calendar.get(Calendar.HOUR_OF_DAY)));
				calendar.add(Calendar.MINUTE, -(calendar.get(Calendar.MINUTE)));
				calendar.add(Calendar.SECOND, -(calendar.get(Calendar.SECOND)));
				calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.MILLISECOND)));
				
				// Only the key uses the rolled-back time; "et" above already holds the exact time.
				currentTime = calendar.getTimeInMillis();
			}	
			
			// The key has the form actionType_time, for example "setting_" followed by the
			// midnight value in milliseconds.
			stat_uniqueStr.append(actionType).append("_").append(currentTime);
			
			params.put("stat_unique_key", stat_uniqueStr.toString() );	
		}			
		return params;
	}
	//통계 정보 요청 캐시 데이터 얻기
	public ArrayList<StatisitcsData> getCacheRequestList(){
		return StatisticsDBHelper.getInstance().getStatisticsListData();		
	}

	//모든 통계 정보 캐시 데이터 삭제
	public boolean removeAllStatisticsData(){
		return StatisticsDBHelper.getInstance().removeAllStatisticsData();
	}		
    
    //통계 요청 캐시 저장
    public void putHttpRequestData(HashMap<String, Object> params, boolean isForce)
    {    	
    	// Nothing is stored unless the user is a registered member or the caller forces it.
    	if(Global.getRegistMember()||isForce)
    	{
    		// With an empty ID and no force the data of this call is dropped; at most an
    		// unknown-user ID is assigned, and only when both email and UUID are empty.
    		if(TextUtils.isEmpty(Global.getID())&&!isForce){
    			if(TextUtils.isEmpty(Global.getLoginUserEmail())
    					&& TextUtils.isEmpty(Global.getUUID())){
					Global.setUnknownUserID();
    			}
    		}else{		
    	    	try{
        			// A null or empty map returns without storing anything.
        			if( params == null || params.size() == 0 ){
            			return;
		            }
        			
        			String jsonData = new JSONObject(params).toString();
        			// The map must carry stat_unique_key as produced by getParamsCommon; without
        			// it this line throws and the catch below discards the record.
        			String stat_unique_key = params.get("stat_unique_key").toString();
        		
        			StatisticsDBHelper.getInstance().putStatisticsData("", jsonData, stat_unique_key);
		            LogUtils.e("STATISTICS_DATA", "** [" + jsonData + "]  , stat_unique_key : " + stat_unique_key);
		            
    	    	}catch(Exception e){    		
    	    	}
    		}  		
    	}
    }	
	
    //비동기 스레드 이용 - 하루를 기준으로 통계 정보 한번 전송
    public void postImmediateRequestData()
    {
    	try {
    		// Sends at most once per day; the sender sets the flag itself when its stream ends.
    		if(!Utils.checkStatSendToday()){
    			// Start request all Statistics
    			StatisticsUtils.analyticsThreadPoolExecutor.submit(new CachedStatisticsSender());
    		}
    	}catch (Exception e){    		
    	}
    }   
}
