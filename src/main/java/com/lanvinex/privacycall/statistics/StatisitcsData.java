package com.lanvinex.privacycall.statistics;

public class StatisitcsData {
    public String requestData;
    public String cacheKey = null;
    /**
     * -1 marks an index range that was not given; the cache-key constructor leaves both at -1.
     */
    public long startIdx = -1;
    public long lastIdx = -1;

    public StatisitcsData(String requestData, long startIdx, long lastIdx) {
        this.requestData = requestData;
        this.startIdx = startIdx;
        this.lastIdx = lastIdx;
    }

    public StatisitcsData(String cacheKey,String requestData) {
        this.cacheKey = cacheKey;
        this.requestData = requestData;
    }

}
