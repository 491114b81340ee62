/*
 * Sends reward-point requests to a remote server in the background, one kind per start intent, and
 * keeps the locally cached point total in line with the server's answers. onStartCommand reads the
 * action and save type into shared fields, and startReq then either queues an offline save in
 * RewardFailedDbHelper or dispatches the matching request. Each request method raises
 * pendingRequests before subscribing and lowers it on unsubscribe, so the service stops itself
 * once the last one ends. Successful saves drain queued saves one by one, and GET_BASE_DATA chains
 * a campaign request after the total-point reply.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardSaveCashItem;
import com.lanvinex.privacycall.api.model.RewardCampaignData;
import com.lanvinex.privacycall.api.model.RewardSaveCashItemData;
import com.lanvinex.privacycall.api.model.RewardTotalCashData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.RewardFailedDbHelper;
import com.lanvinex.privacycall.model.eventbus.RewardRefreshCurrentCash;
import com.lanvinex.privacycall.model.eventbus.SavePointResult;
import com.lanvinex.privacycall.ui.widget.toast.ToastRewardSaveCashHelper;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRequestBackgroundService extends Service {

	public static final String TAG = RewardRequestBackgroundService.class.getSimpleName();

	/**
	 * Actions accepted by onStartCommand; an action that matches none of them falls through to a
	 * total-point request, the same as GET_TOTAL_CASH.
	 */
	public static final String REWARD_ACTION_SAVE_CASH_ITEM = "com.lanvinex.privacycall.REWARD_ACTION_SAVE_CASH_ITEM";
	public static final String REWARD_ACTION_GET_TOTAL_CASH = "com.lanvinex.privacycall.REWARD_ACTION_GET_TOTAL_CASH";
	public static final String REWARD_ACTION_GET_CAMPAIGN = "com.lanvinex.privacycall.REWARD_ACTION_GET_CAMPAIGN";
	public static final String REWARD_ACTION_GET_BASE_DATA = "com.lanvinex.privacycall.REWARD_ACTION_GET_BASE_DATA";

    /**
     * Holds every in-flight request so onDestroy can cancel them together; it is set to null
     * there.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();
	/**
	 * Count of requests not yet unsubscribed. For two queued saves plus a new one, it goes 1, 2
	 * (the chained save starts in onNext), 1 (the first ends), 2, 1, 2, 1, 0, and stopSelf runs
	 * only at that final zero.
	 */
	private final AtomicInteger pendingRequests = new AtomicInteger();
	/**
	 * Overwritten by every start command, so a later start replaces the action that earlier
	 * requests see unless they captured it.
	 */
	public String serviceAction = "";
	/**
	 * Starts at -1 but is set on each start, to 1 when the intent or its extra is missing.
	 */
	public int REWARD_SAVE_CASH_TYPE = -1;

	@Override
	public IBinder onBind(Intent intent) {

		// Started-only service; binding is not supported.
		return null;
	}
	
	@Override
	public void onCreate() {

        super.onCreate();  
	}  
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A null intent yields an empty action, which stops the service right away.
		serviceAction = intent != null ? intent.getAction() : "";
        REWARD_SAVE_CASH_TYPE = intent != null ? intent.getIntExtra("REWARD_SAVE_CASH_TYPE", 1) : 1;
		// startReq is only reached with a non-empty action; a false result means offline and
		// nothing was sent.
		if (TextUtils.isEmpty(serviceAction) || !startReq()) {
			stopSelf();
		}

		// Not recreated after the system kills it, so work begins only from an explicit start.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {

        super.onDestroy();
        if (compositeSubscription != null) {
            // Unsubscribing runs each pending doOnUnsubscribe, which decrements pendingRequests
            // for requests still running.
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null;
	}

	/**
	 * Returns false only when offline, after storing a save request so a later successful save can
	 * resend it; other actions are simply dropped.
	 */
	private boolean startReq() {

		if (!isNetworkConnected()) {
			if (REWARD_ACTION_SAVE_CASH_ITEM.equals(serviceAction)) {
				RewardFailedDbHelper.getInstance().add(new ReqRewardSaveCashItem(REWARD_SAVE_CASH_TYPE).vargs);
				RewardFailedDbHelper.getInstance().log();
			}
			return false;
		}
		return true;
	}

	/**
	 * Despite the name, this also dispatches the request for the current action when online and
	 * then always returns true.
	 */
	private boolean isNetworkConnected() {

		if (!Utils.isNetworkConnected()) {
			return false;
		} else {
			if(serviceAction.equals(REWARD_ACTION_GET_BASE_DATA)){
				requestRewardTotalPoint();
			} else if(serviceAction.equals(REWARD_ACTION_SAVE_CASH_ITEM)){
				// 적립 포인트 증가 요청시 서버 응답을 기다리지 않고 바로 적립 포인트 상승
				Global.setCurrentAppPoint(Global.getCurrentAppPoint() + Global.getSaveAppPoint(REWARD_SAVE_CASH_TYPE));
				// The local total was already raised by this type's point value; a successful
				// reply later replaces it with the server's total_point when the two differ.
				requestRewardSaveItem(new ReqRewardSaveCashItem(REWARD_SAVE_CASH_TYPE));

				if(Global.isDevelopMode()) {
					// Development builds show the added and new total points for 700 ms.
					ToastRewardSaveCashHelper.makeEarnRewardCash(RewardRequestBackgroundService.this, "적립금 : " + Global.getSaveAppPoint(REWARD_SAVE_CASH_TYPE) + ", 전체 적립금 : " + Global.getCurrentAppPoint()).show(700);
				}
			} else if(serviceAction.equals(REWARD_ACTION_GET_CAMPAIGN)){
				requestRewardCampaing();
			} else if(serviceAction.equals(REWARD_ACTION_GET_TOTAL_CASH)){
				requestRewardTotalPoint();
			} else {
				// Unknown actions fetch the total point as the default.
				requestRewardTotalPoint();
			}
		}
		return true;
	}

	/**
	 * Fetches campaign point values and caches each under a numeric type through
	 * Global.saveAppPoint.
	 */
	private void requestRewardCampaing(){
		Global.initRewardRequestServer();
		pendingRequests.incrementAndGet();
		compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardCampaign(Secure.getCouchServerApiKey())
				.onErrorResumeNext(UnauthorizedObservable.unregister(Observable.<List<RewardCampaignData>>create(new Observable.OnSubscribe<List<RewardCampaignData>>() {
					@Override
					public void call(Subscriber<? super List<RewardCampaignData>> subscriber) {

					}
				})))
                .subscribeOn(Schedulers.io())
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
						// Stops the service when this was the last pending request.
						if (pendingRequests.decrementAndGet() == 0) {
							stopSelf();
						}
					}
				})
				.subscribe(new Action1<List<RewardCampaignData>>() {
					@Override
					public void call(List<RewardCampaignData> rewardCampaignDataList) {
						// 정상 적으로 응답
						if(rewardCampaignDataList != null){
							try {
								// Each item is handled in its own try block, so a bad item is
								// skipped without dropping the rest.
								int size = rewardCampaignDataList.size();
								for (int i = 0; i < size; i++) {
									RewardCampaignData item = rewardCampaignDataList.get(i);
									if (item != null) {
										try {
											// Campaign names that match none of the branches below
											// are saved under type 0.
											int type = 0;
											if(item.campaign_name.equals("old_point")){
												type = 5;
											} else if(item.campaign_name.equals("change_incomming_call_secure_type")){
												type = 6;
											} else if(item.campaign_name.equals("change_incomming_call_wallpaper")){
												type = 7;
											} else if(item.campaign_name.equals("change_app_lock_wallpaper")){
												type = 8;
											} else if(item.campaign_name.equals("delete_call_log_add_user")){
												type = 9;
											} else if(item.campaign_name.equals("change_hide_caller_info")){
												type = 10;
											} else if(item.campaign_name.equals("change_caller_name")){
												type = 11;
											} else if(item.campaign_name.equals("use_app_lock")){
												type = 12;
											} else if(item.campaign_name.equals("use_incomming_call_lock")){
												type = 13;
											} else if(item.campaign_name.equals("use_privacy_screen_filter")){
												type = 14;
											} else if(item.campaign_name.equals("use_short_cut_boost")){
												type = 15;
											} else if(item.campaign_name.equals("number_added_block_list")){
												type = 16;
											} else if(item.campaign_name.equals("use_call_end")){
												type = 17;
											} else if(item.campaign_name.equals("use_welcome_join")){
												type = 18;
											} else if(item.campaign_name.equals("slot_1")){
												type = 19;
											} else if(item.campaign_name.equals("slot_2")){
												type = 20;
											} else if(item.campaign_name.equals("slot_3")){
												type = 21;
											} else if(item.campaign_name.equals("slot_4")){
												type = 22;
											} else if(item.campaign_name.equals("slot_5")){
												type = 23;
											} else if(item.campaign_name.equals("slot_6")){
												type = 24;
											} else if(item.campaign_name.equals("lottery_ticket_1")){
												type = 25;
											} else if(item.campaign_name.equals("lottery_ticket_2")){
												type = 26;
											} else if(item.campaign_name.equals("lottery_ticket_3")){
												type = 27;
											} else if(item.campaign_name.equals("lottery_ticket_4")){
												type = 28;
											} else if(item.campaign_name.equals("lottery_ticket_5")){
												type = 29;
											} else if(item.campaign_name.equals("first_lottery_ticket")){
												type = 30;
											} else if(item.campaign_name.equals("lottery_video")){
												type = 31;
											}
											// A null campaign_name or an unparsable point throws
											// here and skips only this item.
											Global.saveAppPoint(type, Long.valueOf(item.point));
										} catch (Exception ignored) {

										}
									}
								}
							} catch (Exception ignored) {

							}
						}
					}
				}, new Action1<Throwable>() {
					// Errors reaching this point are dropped; the subscription still ends and
					// decrements the counter.
					@Override
					public void call(Throwable throwable) {
					}
				}));

	}

    private void requestRewardTotalPoint(){
		Global.initRewardRequestServer();
		// Captured so the unsubscribe check and the chained campaign request use this start's
		// action, not a later overwrite.
		final String action = serviceAction;
		pendingRequests.incrementAndGet();
		compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardTotalCash(Secure.getCouchServerApiKey(), Global.getRewardID())
				.onErrorResumeNext(UnauthorizedObservable.unregister(Observable.<RewardTotalCashData>create(new Observable.OnSubscribe<RewardTotalCashData>() {
					@Override
					public void call(Subscriber<? super RewardTotalCashData> subscriber) {

					}
				})))
                .subscribeOn(Schedulers.io())
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {

						// GET_BASE_DATA chains a campaign request from onNext. Its own unsubscribe
						// stops the service, so stopping here would cut that chain short. The
						// check reads the action captured when this request started.
						if(pendingRequests.decrementAndGet() == 0 && !action.equals(REWARD_ACTION_GET_BASE_DATA)){
							stopSelf();
						}
					}
				})
				.subscribe(new Action1<RewardTotalCashData>() {
					@Override
					public void call(RewardTotalCashData rewardTotalCashData) {
						// 정상 적으로 응답
						if(rewardTotalCashData != null){
							try {
								// An unparsable point throws into the catch, leaving the cached
								// total unchanged.
								long currentAppPoint = Integer.parseInt(rewardTotalCashData.point);
								if(currentAppPoint != Global.getCurrentAppPoint()){
									Global.setCurrentAppPoint(currentAppPoint);
									RxBusProvider.getInstance().send(new RewardRefreshCurrentCash(currentAppPoint));
								}
							} catch (Exception ignored) {

							} finally {
								// Runs even if parsing failed, so GET_BASE_DATA always continues
								// to the campaign request once a non-null reply arrives.
								if(action.equals(REWARD_ACTION_GET_BASE_DATA) ){
									requestRewardCampaing();
								}
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
					}
				}));
	}

    /**
     * Posts one earned-point save, updates the cached total from the reply and, on success,
     * resends one queued save per reply.
     */
    private void requestRewardSaveItem(final ReqRewardSaveCashItem reqData){
        Global.initRewardRequestServer();
        pendingRequests.incrementAndGet();
        // Retried via RetryWithDelay(2, 500) before the error reaches onErrorResumeNext.
        compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardSaveCashItem(Secure.getCouchServerApiKey(), reqData)
                .retryWhen(new RetryWithDelay(2, 500))
                .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.<RewardSaveCashItemData>create(new Observable.OnSubscribe<RewardSaveCashItemData>() {
                    @Override
                    public void call(Subscriber<? super RewardSaveCashItemData> subscriber) {

                    }
                })))
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (pendingRequests.decrementAndGet() == 0) {
                            stopSelf();
                        }
                    }
                })
                .subscribe(new Action1<RewardSaveCashItemData>() {
                    @Override
                    public void call(RewardSaveCashItemData rewardSaveCashItemData) {
						// Only a "success" result updates the total and drains the queue; other
						// results skip both.
						if(rewardSaveCashItemData != null && rewardSaveCashItemData.result.equals("success")) {
							// 정상 적으로 응답
							String clouseName = null;
							try {
								if (!TextUtils.isEmpty(rewardSaveCashItemData.campaign_name)) {
									// Slot and lottery campaigns return early from the try, but
									// the finally block below still drains the queue.
									if(rewardSaveCashItemData.campaign_name.contains("slot_") ||
											rewardSaveCashItemData.campaign_name.contains("lottery")){
										long currentAppPoint = Long.parseLong(rewardSaveCashItemData.total_point);
										if(currentAppPoint != Global.getCurrentAppPoint()){
											Global.setCurrentAppPoint(currentAppPoint);
											RxBusProvider.getInstance().send(new RewardRefreshCurrentCash(currentAppPoint));
										}

										RxBusProvider.getInstance().send(new RewardRefreshCurrentCash(currentAppPoint));
										return;
									}
								}
								long currentAppPoint = Long.parseLong(rewardSaveCashItemData.total_point);
								if(currentAppPoint != Global.getCurrentAppPoint()){
									Global.setCurrentAppPoint(currentAppPoint);
									RxBusProvider.getInstance().send(new RewardRefreshCurrentCash(currentAppPoint));
								}
							} catch (Exception ignored) {

							} finally {
								// 대기중인 데이터 요청
								clouseName = RewardFailedDbHelper.getInstance().getData();
								// The queued entry is removed only after its resend has been
								// subscribed; each successful resend pulls the next entry.
								if (!TextUtils.isEmpty(clouseName)) {
									requestRewardSaveItem(new ReqRewardSaveCashItem(clouseName));
									RewardFailedDbHelper.getInstance().delete(clouseName);
									RewardFailedDbHelper.getInstance().log();
								}
							}
						} else if(rewardSaveCashItemData != null && rewardSaveCashItemData.result.equals("fail") && rewardSaveCashItemData.code.equals("555")){ // 포인트 지급 실패
							// A "fail" reply with code "555" is reported on the event bus with its
							// campaign type; the cached total is not changed.
							String type = rewardSaveCashItemData.campaign_name;
							RxBusProvider.getInstance().send(new SavePointResult(Global.getCampaignType(type), rewardSaveCashItemData.result, rewardSaveCashItemData.code));
						}
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure that survives the retries is logged, including ones that
                        // are not queued.
                        Crashlytics.logException(throwable);

                        // Both named exceptions are IOException subclasses, so any I/O failure
                        // queues the request's vargs for resending after a later success.
                        if (throwable instanceof UnknownHostException
                                || throwable instanceof SSLHandshakeException
                                || throwable instanceof IOException) {
                            RewardFailedDbHelper.getInstance().add(reqData.vargs);
                            RewardFailedDbHelper.getInstance().log();
                        }

                    }
                }));

    }
}
