/*
 * Retrofit declaration of the app's v1 server calls. Most methods post a typed body object and
 * return an RxJava 1 Observable of the parsed model, which does nothing until subscribed. Two
 * methods instead return a Call of raw String, leaving execution and parsing to the caller. Paths
 * begin with a slash, so Retrofit resolves them from the host root and drops any path in the base
 * URL.
 */
package com.lanvinex.privacycall.api;

import com.lanvinex.privacycall.api.body.ReqAddrInsert;
import com.lanvinex.privacycall.api.body.ReqAddrSync;
import com.lanvinex.privacycall.api.body.ReqAppInfo;
import com.lanvinex.privacycall.api.body.ReqAuthRenew;
import com.lanvinex.privacycall.api.body.ReqBackGround;
import com.lanvinex.privacycall.api.body.ReqFaqInsert;
import com.lanvinex.privacycall.api.body.ReqGcmToken;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.ReqUnregister;
import com.lanvinex.privacycall.api.model.AppInfoData;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.api.model.AuthRenew;
import com.lanvinex.privacycall.api.model.BackgroundData;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.api.model.DownloadGIFListData;
import com.lanvinex.privacycall.api.model.GcmToken;
import com.lanvinex.privacycall.api.model.PhonebookData;
import com.lanvinex.privacycall.api.model.UpdateGuideAdsInfoData;
import com.lanvinex.privacycall.api.model.VersionInfo;

import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RequestService {
    @POST("/api/v1/user/token")
    Observable<GcmToken> reqGcmToken(@Body ReqGcmToken body);

    @POST("/api/v1/user/login")
    Observable<AuthCheck> reqLogin(@Body ReqLogin body);

    @POST("/api/v1/user/unregister")
    Observable<BaseData> reqUnregister(@Body ReqUnregister body);

    @POST("/api/v1/user/auth")
    Observable<AuthRenew> reqAuthRenew(@Body ReqAuthRenew body);

    @POST("/api/v1/address/insert")
    Observable<PhonebookData> reqPhonebookInsert(@Body ReqAddrInsert body);

    @POST("/api/v1/address/sync")
    Observable<PhonebookData> reqPhonebookSync(@Body ReqAddrSync body);

    /**
     * Takes a raw RequestBody rather than a typed object, so the caller chooses the content type
     * and encoding.
     */
    @POST("/api/v1/app/version")
    Observable<VersionInfo> reqVersion(@Body RequestBody body);

    @POST("/api/v1/app/info")
    Observable<AppInfoData> getAppInfo(@Body ReqAppInfo body);

    @POST("/api/v1/faq/insert")
    Observable<BaseData> reqFaqInsert(@Body ReqFaqInsert body);

    @POST("/api/v1/contents/background")
    Observable<BackgroundData> getBackGroundData(@Body ReqBackGround body);

    /**
     * Sent form-encoded: each map entry becomes one name=value field, and the reply comes back
     * unparsed as a String.
     */
    @FormUrlEncoded
    @POST("/api/v1/app/config")
    Call<String> reqConfigToString(@FieldMap Map<String, String> params);

    /**
     * A POST with no body; the language goes in the URL query as lang.
     */
    @POST("/api/v1/contents/gif")
    Observable<DownloadGIFListData> getDownloadGIFListData(@Query("lang") String lang);

    /**
     * A plain map serves as the body, so its keys and values are written by the body converter
     * without a dedicated request class.
     */
    @POST("/api/v1/contents/guide_ads")
    Observable<UpdateGuideAdsInfoData> reqUpdateGuideAdsInfo(@Body Map<String, String> body);

    /**
     * The only GET here; each map entry becomes a query parameter, and the raw response text is
     * returned.
     */
    @GET("/ad")
    Call<String> reqAppLovinAd(@QueryMap Map<String, String> query);
}
