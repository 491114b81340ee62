/*
 * Runs the overlay's animation and its ad panel. startAnimation waits for the first layout, then
 * slides and fades the root in. Next the rocket flies up and the optimized text fades in. After
 * that the rocket layout either slides away to show the ad, or the overlay closes after 1.5 s when
 * no ad can be shown. The close button, an ad click or close, and the timeout all end in the
 * listener's cancleAdView. detachedWindow destroys the ad and cancels the timer.
 */
package com.lanvinex.privacycall.ui.taskclean.boost.handler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.AdsManager;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.listener.onAdViewEventListener;
import com.lanvinex.privacycall.model.eventbus.ShowAdView;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 로켓(우주선) 이 발사되는 애니메이션 뷰 핸들러
 *
 */
public class RocketViewHandler implements IAnimationHandler, View.OnClickListener{
	private static final String TAG = RocketViewHandler.class.getSimpleName();

	private View rootView;
	private onAdViewEventListener adViewEventListener;

	private RelativeLayout layer_ad_view;
	private AdsManager adsManager;

	private ViewGroup rootViewGroup;
	private ViewGroup animationLayout;
	private ImageView rocketImage;
	private ViewGroup garaLayout;
	private RelativeLayout cloudGroup;
	private TextView optimizedText;
	private ViewGroup optimizedTextLayout;

	private CompositeSubscription subscription;

	/**
	 * Clicking or closing the ad closes the overlay; a full-screen video hides the root view until
	 * the video leaves full screen.
	 */
	private AdsListener adsListener = new AdsListener() {
		@Override
		public void onLoaded(int adsPlatform) {
		}

		@Override
		public void onError(int errorCode) {
		}

		@Override
		public void onClick(int adsPlatform) {
			if (adViewEventListener != null)
				adViewEventListener.cancleAdView();
		}

		@Override
		public void onClose(int adsPlatform) {
			if (adViewEventListener != null)
				adViewEventListener.cancleAdView();
		}

		@Override
		public void onVideoEnterFullScreen(int adsPlatform) {
			rootView.setVisibility(View.GONE);
		}

		@Override
		public void onVideoExitFullScreen(int adsPlatform) {
			rootView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * The listener is null when WindowAdView builds this handler and is set later through
	 * setAdViewEventListener.
	 */
	public RocketViewHandler(View rootView, onAdViewEventListener adViewEventListener) {
		this.rootView = rootView;
		this.adViewEventListener = adViewEventListener;
		subscription = new CompositeSubscription();
		initailize();
	}

	private Context getContext(){
		return rootView.getContext();
	}

	public void setAdViewEventListener(onAdViewEventListener adViewEventListener) {
		this.adViewEventListener = adViewEventListener;
	}

	public void setAdsManager(String action) {
		// The ad goes into layer_ad_view, and the placement id comes from the action.
		adsManager = new AdsManager(PrivacyCall.getAppContext(), layer_ad_view, 1, getAdsPlacementID(action), adsListener);
	}

	private int getAdsPlacementID(String action) {
		int placementID = 0;

		// action must not be null. The notification boost action gives 3, the locker header boost
		// gives 2, and any other action gives 0.
		if (action.equals("com.lanvinex.privacycall.notification_boost")) {
			placementID = 3;
		} else if (action.equals("com.lanvinex.privacycall.locker_header.boost")) {
			placementID = 2;
		}

		return placementID;
	}

	private void startAnimation2(){
		// The views are looked up here and not in initailize, so detachedWindow, which uses them,
		// expects startAnimation to have run.
		rootViewGroup = (ViewGroup) rootView.findViewById(R.id.root_layout);
		animationLayout = (ViewGroup) rootView.findViewById(R.id.rocket_layout);
		rocketImage = (ImageView) rootView.findViewById(R.id.rocket_image);
		garaLayout = (ViewGroup) rootView.findViewById(R.id.gara_layout);
		cloudGroup = (RelativeLayout) rootView.findViewById(R.id.cloud_group);
		optimizedText = (TextView) rootView.findViewById(R.id.optimized_text);
		optimizedTextLayout = (ViewGroup) rootView.findViewById(R.id.optimized_text_layout);

		// Waits for layout so rootViewGroup has a measured height for doRocketAnimationNew; the
		// listener removes itself so it runs once.
		rocketImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				rocketImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
				int height = dm.heightPixels;

				// The root starts one screen height below and transparent, and reaches place and
				// full opacity in 800 ms.
				PropertyValuesHolder translationForRoot = PropertyValuesHolder.ofFloat("translationY", height, 0);
				PropertyValuesHolder alphaForRoot = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
				ObjectAnimator animatorForRoot = ObjectAnimator.ofPropertyValuesHolder(rootViewGroup, translationForRoot, alphaForRoot);
				animatorForRoot.setDuration(800)
						.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								doRocketAnimationNew();
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});

				animatorForRoot.start();
			}
		});

	}

	/**
	 * gara layout으로 애니메이션 시작
	 */
	private void startShowingAdView(){
		ObjectAnimator animator = ObjectAnimator.ofFloat(garaLayout, "translationY", 1000,0);
		animator.setDuration(500);
		animator.setStartDelay(1000);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				animationLayout.setVisibility(View.GONE);
				garaLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
	}

	private void startAnimatingRootView() {
		// Animates toward the ad when there is no AdsManager or it reports it can show; otherwise
		// the overlay closes after 1500 ms.
		if (adsManager == null || adsManager.isAbleShow()) {
			float bgHeight = getContext().getResources().getDimension(R.dimen.popup_adview_height);
			// Moves the rocket layout up by the ad panel height (popup_adview_height) over 300 ms,
			// after a 500 ms delay.
			ObjectAnimator animator = ObjectAnimator.ofFloat(animationLayout, "translationY", 0, -bgHeight);
			animator.setDuration(300);
			animator.setInterpolator(new LinearInterpolator());
			animator.setStartDelay(500);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					garaLayout.setVisibility(View.VISIBLE);
					// TaskClean's bus listener reacts by removing the dim behind the overlay.
					RxBusProvider.getInstance().send(new ShowAdView(true));
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animationLayout.setVisibility(View.GONE);
					if (adsManager != null) {
						adsManager.show();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

			});
			animator.start();
		} else {
			// The timer is held in subscription, so detachedWindow cancels it if the overlay
			// closes first.
			subscription.add(
					Observable.timer(1500, TimeUnit.MILLISECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Long>() {
								@Override
								public void call(Long aLong) {
                                    if (adViewEventListener != null) {
										adViewEventListener.cancleAdView();
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
								}
							})
			);
		}
	}

	private void doRocketAnimationNew() {
		// Example with height 2000: the rocket rises to -400 in 800 ms, then bobs between -400 and
		// -380 three times at 300 ms each. It then speeds up to -2000 in 500 ms, for 2200 ms in
		// all.
		int height = rootViewGroup.getMeasuredHeight();

		ObjectAnimator rocketAnimator1 = ObjectAnimator.ofFloat(rocketImage, "translationY", 0, (float)-height * 0.2f);
		rocketAnimator1.setDuration(800);

		ObjectAnimator rocketAnimator2 = ObjectAnimator.ofFloat(rocketImage, "translationY", (float)-height * 0.2f, (float)-height * 0.19f);
		rocketAnimator2.setRepeatMode(ValueAnimator.REVERSE);
		// A repeat count of 2 with REVERSE gives three runs: up, back, up.
		rocketAnimator2.setRepeatCount(2);
		rocketAnimator2.setDuration(300);

		ObjectAnimator rocketAnimator3 = ObjectAnimator.ofFloat(rocketImage, "translationY", (float)-height * 0.19f, -height);
		rocketAnimator3.setInterpolator(new AccelerateInterpolator(4));
		rocketAnimator3.setDuration(500);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(rocketAnimator1, rocketAnimator2, rocketAnimator3);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The clouds are hidden as the text fades in, and the move toward the ad starts
				// only after the 500 ms fade ends.
				optimizedTextLayout.animate()
						.alpha(1f)
						.setDuration(500)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								cloudGroup.clearAnimation();
								cloudGroup.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								startAnimatingRootView();
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animatorSet.start();
	}

	@Override
	public void startAnimation() {
		startAnimation2();
	}

	@Override
	public void detachedWindow() {
		if (adsManager != null) {
			adsManager.destroy();
		}
		// Cleared so later code sees no AdsManager after it is destroyed.
		adsManager = null;
		// Cancels the pending 1500 ms close timer; the subscription cannot take new work
		// afterwards.
		subscription.unsubscribe();
		animationLayout.clearAnimation();
		rocketImage.clearAnimation();
		cloudGroup.clearAnimation();
		garaLayout.clearAnimation();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			// Only btn_close is wired to this listener, in initailize.
			case R.id.btn_close:
				if (adViewEventListener != null) {
                    adViewEventListener.cancleAdView();
				}
				break;
		}
	}


	private void initailize() {
		// Runs at construction, so the close button works before startAnimation looks up the other
		// views.
		layer_ad_view = (RelativeLayout) rootView.findViewById(R.id.layer_ad_view);
		rootView.findViewById(R.id.btn_close).setOnClickListener(this);
	}
}
