/*
 * Holds a request body for caching; the cache key is not set by the constructor and stays null
 * until setCacheKey is called.
 */
package com.lanvinex.privacycall.analytics.couch;

public class RequestCacheData {

    private String postData;
	private String cacheKey;
	
	public RequestCacheData(String postData) {
        this.postData = postData;
    }

    public String getPostData() {
        return this.postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    } 

	public void setCacheKey(String cacheKey){
		this.cacheKey = cacheKey;
	}

	public String getCacheKey(){
		return this.cacheKey;
	}	
}
