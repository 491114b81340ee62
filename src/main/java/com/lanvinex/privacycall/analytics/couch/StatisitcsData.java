/*
 * One cached statistics record. Each constructor leaves the other constructor's fields at their
 * defaults: cacheKey stays null, or both indices stay -1.
 */
package com.lanvinex.privacycall.analytics.couch;

public class StatisitcsData{
	public String cacheKey;
	public String requestData;
	//기록된 통계 데이터의 index
	public long startIdx = -1;
	//통계 데이터 index
	public long lastIdx = -1;
	public StatisitcsData(String cacheKey, String requestData) {
		this.cacheKey = cacheKey;
		this.requestData = requestData;
    }
	
	public StatisitcsData(String requestData, long startIdx, long lastIdx){
		this.requestData = requestData;
		this.startIdx = startIdx;
		this.lastIdx = lastIdx;
	}	
}
