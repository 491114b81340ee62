/*
 * Runs the launch screen and decides where the app goes next. On create it starts the config
 * service and the in-app payment check. It then waits 3000 ms before moving on. Next it starts a
 * phonebook sync and either opens the Korean agreement screen for a result or calls
 * runNextActivity. After agreement, onActivityResult checks the required permissions. If any are
 * missing it asks for them, and onPermissionsGranted moves on once all are granted. The shared
 * CompositeSubscription is cancelled in onDestroy, so the delayed routing cannot start an activity
 * after the splash is gone.
 */
package com.lanvinex.privacycall.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.service.GetAppConfigService;
import com.lanvinex.privacycall.service.InAppPaymentService;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	public static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Delay before routing, in milliseconds (3000 ms = 3 s).
	 */
	public static final int SPLASH_DELAY_RUN_TIME = 3000;
	/**
	 * Request code for the agreement screen; it is checked in onActivityResult and differs from
	 * the 1000 used for permission requests.
	 */
	public static final int REQ_KOREAN_PERMISSION_AGREE = 1002;

	/**
	 * Holds the delayed routing subscription so onDestroy can cancel it.
	 */
	public CompositeSubscription subscription = new CompositeSubscription();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		initialize();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		subscription.unsubscribe();
	}

	private void initialize(){
		startGetAppConfigService();	// GetAppconfigService 실행
		startInAppService();		// InApp 결제 정보 갱신

		// Observable.empty() emits no items, only completion. delay pushes that completion back by
		// 3000 ms, and observeOn delivers it on the main thread, where activities can be started.
		subscription.add(Observable.empty()
															 .delay(SPLASH_DELAY_RUN_TIME, TimeUnit.MILLISECONDS)
															 .observeOn(AndroidSchedulers.mainThread())
															 .subscribe(new Subscriber<Object>() {
																 @Override
																 public void onCompleted() {
																	 // Skips routing if the subscription was cancelled
																	 // after delivery had already been scheduled.
																	 if (isUnsubscribed()) return;

																	 syncPhoneBook();

																	 // When the agreement screen is shown,
																	 // runNextActivity is reached later through
																	 // onActivityResult rather than directly here.
																	 if (isKoreanUser()) {
																		 Intent intent = new Intent(SplashActivity.this, KoreanPermissionAgreeActivity.class);
																		 startActivityForResult(intent, REQ_KOREAN_PERMISSION_AGREE);
																	 } else {
																		 runNextActivity();
																	 }
																 }

																 @Override
																 public void onError(Throwable e) {
																 }

																 @Override
																 public void onNext(Object o) {
																 }
															 }));
	}

	/**
	 * App confing 읽어오는 Service 구동 함수
	 */
	private void startGetAppConfigService() {
		Intent getAppConfigIntent = new Intent(SplashActivity.this, GetAppConfigService.class);
		getAppConfigIntent.setAction("com.lanvinex.privacycall.ACTION_GET_CONFIG_SERVICE");
		startService(getAppConfigIntent);
	}

	/**
	 * Initialize the In App Billing service
	 */
	private void startInAppService() {
		// Starts the service from the application context instead of this activity.
		Intent mIntent = new Intent(PrivacyCall.getAppContext(), InAppPaymentService.class);
		mIntent.setAction("com.lanvinex.privacycall.ACTION_CHECK_INAPP_PAYMENT");
		PrivacyCall.getAppContext().startService(mIntent);
	}

	/**
	 * 다음 화면으로 이동하는 함수
	 */
	private void runNextActivity(){
		// pref_agree is false only on first launch; setDataBeforeRegister sets it to true, so this
		// branch runs once per install data.
		if (!EtcPrefs.getInstance().getBoolean("pref_agree", false)) {
			Global.setDirectCallAfterIncomingLockNoti(false);
			Global.setDirectCallAfterIncomingLockGuideAct(false);
			Global.setIncomingCallLiteMode(false);

			// Registration data must be set before MainActivity starts, so that it can read it.
			setDataBeforeRegister();

			Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(mainActivity);
		} else {
			Intent i = new Intent(SplashActivity.this, MainActivity.class);

			// A launch that carries extras is turned into a GcmData built from viewType, url and
			// type, with an empty message and title.
			if(getIntent().getExtras() != null){
				String viewType = getIntent().getExtras().getString("viewType");
				String url = getIntent().getExtras().getString("url");
				String type = getIntent().getExtras().getString("type");

				GcmData gcmData = new GcmData.Builder().setType(type).setUrl(url).setMessage("").setViewType(viewType).setTitle("").build();

				// The data is forwarded only when viewType is non-empty; otherwise MainActivity
				// opens without a gcm_data extra.
				if(!TextUtils.isEmpty(viewType)){
					i.putExtra("gcm_data", gcmData);
					getIntent().removeExtra("gcm_data");
				}
			}

			startActivity(i);
		}
	}

	/**
	 * 회원 등록을 위한 각종 데이터 설정 함수. 가입때 한번만 실행된다.
	 */
	private void setDataBeforeRegister(){
		// 인트로 액티비티 이후, 미등록 유저임을 설정(회원가입 상태를 관리하는 용도)
		EtcPrefs.getInstance().putBoolean("pref_is_unregist", true);
		EtcPrefs.getInstance().putBoolean("pref_is_show_app_guide", true);
		// 최초 실행
		EtcPrefs.getInstance().putBoolean("pref_agree", true);
		Utils.setAdvertiseID();
		// Uses the advertise ID set just above as the global ID, so Utils.setAdvertiseID must run
		// first.
		Global.setID(Global.getAdvertiseID());
		Global.setRegistMember(true);
		Global.initAdExposureTime();

		// Email, phone number, the couch service and server setup run only if READ_PHONE_STATE is
		// already granted; otherwise this first-run pass skips them.
		if (PermissionsUtils.hasPermissions(SplashActivity.this, "android.permission.READ_PHONE_STATE")) {
			setEmailAddress();
			Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());

			PrivacyCall.startCouchService();
			Global.getInstance().initRequestServer();
		}

		// The start statistic is sent whether or not the permission block above ran.
		StatisticsUtils.sendStatStartLanvinex();
	}

	/**
	 * 계정 반환 함수
	 *
	 * @return
	 */
	private String getEmail() {
		// Returns "" when GET_ACCOUNTS is not granted or no account name passes the email check;
		// if several accounts match, the last one in the array wins.
		String EMailAddress = "";
		if (PermissionsUtils.hasPermissions(SplashActivity.this, "android.permission.GET_ACCOUNTS")) {
			AccountManager manager = AccountManager.get(getApplicationContext());
			Account[] accounts;

			if(PermissionsUtils.hasPermissions(SplashActivity.this, "android.permission.GET_ACCOUNTS")){
				accounts = manager.getAccounts();
				for (Account account : accounts) {
					boolean isEMailAddress = Utils.isCheckMailAddress(account.name);
					if(isEMailAddress)
						EMailAddress = account.name;
				}
			}
		}
		return EMailAddress;
	}
	/**
	 * E-mail 주소 설정 함수
	 */
	private void setEmailAddress(){

		String email = getEmail();
		// An empty or invalid address falls back to Utils.getTemporaryEmail(), so a login email is
		// always set.
		if(!TextUtils.isEmpty(email) && Utils.isCheckMailAddress(email))
			Global.setLoginUserEmail(email);
		else
			Global.setLoginUserEmail(Utils.getTemporaryEmail());

	}

	/**
	 * 안심번호 정보 연동 함수 (최초 1번)
	 */

	private void syncPhoneBook(){
		// 연락처 리스트 가져오기
		boolean isFirstSync = false;
		// Syncs only while the first-sync flag is unset and both contacts and phone-state
		// permissions are granted. The work runs on an io thread and results arrive on a new
		// thread, where they are dropped.
		if(!Global.getIsFirstPhonebookSync() && PermissionsUtils.hasPermissions(this, "android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE")){
			PhonebookDBHelper.getInstance().syncPhonebook().subscribeOn(Schedulers.io())
					.observeOn(Schedulers.newThread())
					.doOnUnsubscribe(new Action0() {
						@Override
						public void call() {
						}
					})
					.filter(new Func1<SyncData, Boolean>() {
						@Override
						public Boolean call(SyncData data) {
							// Null sync results are filtered out before the map step.
							return (null != data);
						}
					})
					.map(new Func1<SyncData, Boolean>() {
						@Override
						public Boolean call(SyncData data) {
							return true;
						}
					})
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
						}
					});
		}
	}


	/**
	 * Returns true when every entry of Constants.REQ_PERMS is granted. Otherwise it starts a
	 * permission request with code 1000 and returns false, and routing continues in
	 * onPermissionsGranted.
	 */
	public boolean hasAllPermissions() {
		// Permission Check
		if(!PermissionsUtils.hasPermissions(this, Constants.REQ_PERMS)) {
			PermissionsUtils.reqPermissions(this, getString(R.string.perms_all_pop_content), 1000, Constants.REQ_PERMS);
			return false;
		}

		return true;
	}

	private boolean isKoreanUser() {
		// True only when the mobile country code equals 450 and the agreement has not been
		// accepted; onActivityResult sets that flag, so later launches skip the screen.
		return Utils.getMobileCountryCode() == 450 && !Global.isShowKoreanAgreePermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Moves on only if the granted list has as many entries as REQ_PERMS. For example, 3
		// granted out of 4 required does nothing.
		if(perms.size() == Constants.REQ_PERMS.length)
			runNextActivity();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

		// (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
		// This will display a dialog directing them to enable the permission in app settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			// The settings dialog uses request code 1000, the same code as the permission request.
			new AppSettingsDialog.Builder(this, getString(R.string.perms_all_pop_content))
					.setTitle(getString(R.string.perms_req_pop_title))
					.setPositiveButton(getString(R.string.Setting))
					.setNegativeButton(getString(android.R.string.cancel), null /* click listener */)
					.setRequestCode(1000)
					.build()
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the agreement screen records acceptance and continues routing.
		if (requestCode == REQ_KOREAN_PERMISSION_AGREE && resultCode == RESULT_OK) {
			// The flag is saved before the permission check, so the agreement is not asked again
			// even if permissions are still missing.
			Global.setShowKoreanAgreePermission(true);

			if (hasAllPermissions()) {
				runNextActivity();
			}
		}
	}

	@Override
	public void clearMemory() {

	}
}
