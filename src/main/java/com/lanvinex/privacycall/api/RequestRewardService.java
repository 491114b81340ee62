package com.lanvinex.privacycall.api;

import com.lanvinex.privacycall.api.body.ReqBuyRewardProduct;
import com.lanvinex.privacycall.api.body.ReqRewardChangePassword;
import com.lanvinex.privacycall.api.body.ReqRewardDeactivate;
import com.lanvinex.privacycall.api.body.ReqRewardEditProfile;
import com.lanvinex.privacycall.api.body.ReqRewardLogin;
import com.lanvinex.privacycall.api.body.ReqRewardRegister;
import com.lanvinex.privacycall.api.body.ReqRewardSaveCashItem;
import com.lanvinex.privacycall.api.body.ReqRewardTempRegister;
import com.lanvinex.privacycall.api.model.BuyRewardProduct;
import com.lanvinex.privacycall.api.model.RewardCampaignData;
import com.lanvinex.privacycall.api.model.RewardChangePasswordData;
import com.lanvinex.privacycall.api.model.RewardCommonData;
import com.lanvinex.privacycall.api.model.RewardDeactivateData;
import com.lanvinex.privacycall.api.model.RewardDuplicateData;
import com.lanvinex.privacycall.api.model.RewardEditProfileData;
import com.lanvinex.privacycall.api.model.RewardFindIDData;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.api.model.RewardLoginData;
import com.lanvinex.privacycall.api.model.RewardRegisterData;
import com.lanvinex.privacycall.api.model.RewardSaveCashItemData;
import com.lanvinex.privacycall.api.model.RewardSavingHistoryData;
import com.lanvinex.privacycall.api.model.RewardStoreCategoryData;
import com.lanvinex.privacycall.api.model.RewardStoreProductData;
import com.lanvinex.privacycall.api.model.RewardTempRegisterData;
import com.lanvinex.privacycall.api.model.RewardTotalCashData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The reward server (points, shop, coupons and the reward member account). Every call carries the
 * server API key in the Authorization header.
 */
public interface RequestRewardService {

    @POST("/api/v1/reward/user/temp_register")
    Observable<RewardTempRegisterData> reqRewardTempRegister(@Header("Authorization") String apiKey, @Body ReqRewardTempRegister body);

    @POST("/api/v1/reward/user/register")
    Observable<RewardRegisterData> reqRewardRegister(@Header("Authorization") String apiKey, @Body ReqRewardRegister body);

    @POST("/api/v1/reward/user/duplicate")
    Observable<RewardDuplicateData> reqRewardDuplicateID(@Header("Authorization") String apiKey, @Body Map<String, String> body);

    @POST("/api/v1/reward/user/login")
    Observable<RewardLoginData> reqRewardLogin(@Header("Authorization") String apiKey, @Body ReqRewardLogin body);

    @POST("/api/v1/reward/user/find_id")
    Observable<RewardFindIDData> reqRewardFindID(@Header("Authorization") String apiKey, @Body Map<String, String> body);

    @POST("/api/v1/reward/user/find_password")
    Observable<RewardCommonData> reqRewardFindPassword(@Header("Authorization") String apiKey, @Body Map<String, String> body);

    @POST("/api/v1/reward/user/change_password")
    Observable<RewardChangePasswordData> reqRewardChangePassword(@Header("Authorization") String apiKey, @Body ReqRewardChangePassword body);

    @POST("/api/v1/reward/user/edit_profile")
    Observable<RewardEditProfileData> reqRewardEditProfile(@Header("Authorization") String apiKey, @Body ReqRewardEditProfile body);

    @POST("/api/v1/reward/user/deactivate")
    Observable<RewardDeactivateData> reqRewardDeactivate(@Header("Authorization") String apiKey, @Body ReqRewardDeactivate body);

    @POST("/api/v1/reward/campaign")
    Observable<List<RewardCampaignData>> reqRewardCampaign(@Header("Authorization") String apiKey);

    @POST("/api/v1/reward/cash/total")
    Observable<RewardTotalCashData> reqRewardTotalCash(@Header("Authorization") String apiKey, @Query("user_id") String userId);

    @POST("/api/v1/reward/cash/save")
    Observable<RewardSaveCashItemData> reqRewardSaveCashItem(@Header("Authorization") String apiKey, @Body ReqRewardSaveCashItem body);

    @POST("/api/v1/reward/cash/history")
    Observable<RewardSavingHistoryData> reqRewardSavingHistory(@Header("Authorization") String apiKey, @Query("user_id") String userId);

    @POST("/api/v1/reward/store/category")
    Observable<List<RewardStoreCategoryData>> reqRewardStoreCategory(@Header("Authorization") String apiKey);

    @POST("/api/v1/reward/store/product")
    Observable<List<RewardStoreProductData>> reqRewardProductList(@Header("Authorization") String apiKey, @Body Map<String, String> body);

    @POST("/api/v1/reward/store/buy")
    Observable<BuyRewardProduct> reqBuyRewardProduct(@Header("Authorization") String apiKey, @Body ReqBuyRewardProduct body);

    @POST("/api/v1/reward/coupon")
    Observable<List<RewardGetCouponData>> getRewardCoupon(@Header("Authorization") String apiKey, @Query("user_id") String userId);
}
