/*
 * Declares the three POST calls of the number-validation API; each sends its argument as the
 * request body and returns an Observable of the reply.
 */
package com.lanvinex.privacycall.api;

import com.lanvinex.privacycall.api.body.ReqBaseVerify;
import com.lanvinex.privacycall.api.body.ReqNumber;
import com.lanvinex.privacycall.api.body.ReqValidation;
import com.lanvinex.privacycall.api.model.CheckNumberData;
import com.lanvinex.privacycall.api.model.ValidationData;
import com.lanvinex.privacycall.api.model.VerifyValidationData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RequestMobiService {

	/**
	 * In Retrofit, a path starting with a slash resolves from the host root and drops any path on
	 * the base URL.
	 */
	@POST("/v1/checknumber")
	Observable<CheckNumberData> reqCheckNuber(@Body ReqNumber body);

	@POST("/v1/validation/request")
	Observable<ValidationData> reqValidation(@Body ReqValidation body);

	@POST("/v1/validation/verify")
	Observable<VerifyValidationData> reqVerify(@Body ReqBaseVerify body);


}
