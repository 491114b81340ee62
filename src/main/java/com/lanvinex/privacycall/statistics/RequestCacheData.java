package com.lanvinex.privacycall.statistics;

/**
 * Holds one post body and an optional cache key; the key stays null until set.
 */
public class RequestCacheData {
    private String postData;
    private String cacheKey;

    public RequestCacheData(String postData) {
        this.postData = postData;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
