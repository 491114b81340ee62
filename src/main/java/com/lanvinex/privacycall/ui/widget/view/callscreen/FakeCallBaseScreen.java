/*
 * Abstract base for a simulated incoming-call screen. The constructor inflates a layout chosen by
 * secureType and, on some devices, arms a 4 second watchdog that ends the call if no touch
 * arrives. initDefalutView must run next: it fills the caller text and background, prepares the
 * wrong-entry effect, and creates the subscription and relay that onSecureResultFail and
 * disconnectFakeCall depend on. Secure, whisper and close listeners all end in disconnectFakeCall,
 * which lets the subclass remove its views and then posts a FakecallResult carrying an integer
 * code on EventBus. releaseMemory tears down the component views and subscriptions.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.listener.WhisperSlideListener;
import com.lanvinex.privacycall.model.eventbus.FakecallResult;
import com.lanvinex.privacycall.ui.activity.TutorialPopupChatActivity;
import com.lanvinex.privacycall.ui.widget.view.autofitTextView.AutofitTextView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallRejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.PreviewView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.RenameFakecallView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.WhisperTutorialView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.WhisperView;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class FakeCallBaseScreen {
	private static final String TAG = FakeCallBaseScreen.class.getSimpleName();

	/**
	 * Delay in milliseconds before the watchdog in initializeTouchEvent checks whether the screen
	 * was touched.
	 */
	private static final int FAKECALL_NO_EVENT_TIME = 4000;

	protected static final int INVALID_POINTER_ID = -1;

	protected Context context;

	protected View mainView;
	private SimpleDraweeView backgroundView;

	private AutofitTextView callerNameView;
	private TextView callerNumberView;

	private View failEffectView;
	protected View rejectMessageView;
	private View whisperStub;
	private Animation mAnimWrongEffectAlpha;
	protected TextView wrongExpView;

	protected String phoneNumber;
	protected String nickName;

	/**
	 * Set from the constructor. Values 3, 4 and 5 select dedicated overlays and captions, 2 hides
	 * the whisper and reject views, 4 suppresses secure results, and 0 makes repeated failures end
	 * the real call.
	 */
	protected int fakeCallType = -1;
	/**
	 * Selects the layout in getLayoutResourceID. Values 6 and 8 require two entered codes before a
	 * failure counts, and 9 and 10 get a smaller caller-name margin.
	 */
	protected int secureType;
	protected int[] securePasswords;
	/**
	 * Counts consecutive wrong entries and goes back to 0 once Global.getWaitingCount() is
	 * reached.
	 */
	protected int cntTryWrong;

	/**
	 * Written by the invisible touch overlay and read once by the watchdog timer.
	 */
	protected boolean isTouch;
	private WhisperView whisperView;

	private CallRejectMessageView declineView;

	private FakeCallInfoView fakeCallInfoView;
	private PreviewView previewBGView;
	private WhisperTutorialView tutorialWhisperView;

	private RenameFakecallView renameContactView;

	protected RejectMessageView rejectMessage;
	/**
	 * Holds only the watchdog timer, and stays null when no watchdog was armed.
	 */
	private CompositeSubscription	windowAlertTouchSubscription;

	/**
	 * Created in initDefalutView. It holds the relay pipeline and the failure timers.
	 */
	private CompositeSubscription compositeSubscription;

	/**
	 * Carries visibility values for wrongExpView from the failure handler to the main thread.
	 */
	private PublishRelay<Integer> publiseRelay;

	/**
	 * Every callback first re-enables the global permission flag, so the watchdog condition no
	 * longer holds for screens built later.
	 */
	protected SecureResultListener secureListener = new SecureResultListener() {

		@Override
		public void declineCalling() {
			Global.setPermissionEnable();
			fakeCallDeclienCalling();
		}

		@Override
		public void onSecureResult(boolean result, int typefirst, int typesecond) {
			Global.setPermissionEnable();

			// With type 4, secure results are ignored entirely. Success posts code 6, and failure
			// goes through onSecureResultFail.
			if(fakeCallType != 4) {
				if (result) {
					disconnectFakeCall(6);
				} else {
					onSecureResultFail(typefirst, typesecond);
				}
			}
		}
	};

	protected WhisperSlideListener whisperListener = new WhisperSlideListener() {
		@Override
		public void onSlideResult(boolean is_success) {

			Global.setPermissionEnable();

			// Only a successful slide on type 4 acts: it posts code 6 and opens the tutorial
			// popup.
			if(is_success && fakeCallType == 4){
				fakeCallWhisperTutorialSlideEvent();
			}
		}
	};

	/**
	 * Given to every overlay built in initFakeCallLayout, and posts code 14.
	 */
	protected View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Global.setPermissionEnable();
			disconnectFakeCall(14);
		}
	};

	public FakeCallBaseScreen(Context context, int type, int secureType, String num, String name){
		this.context = context;
		this.phoneNumber = num;
		this.fakeCallType = type;
		this.secureType = secureType;
		this.nickName = name;

		// The root is inflated before initializeTouchEvent because the overlay is added to it.
		// That step casts the root to ViewGroup, so the layout root must be one.
		mainView = View.inflate(context, getLayoutResourceID(secureType), null);
		initializeTouchEvent();
	}

	public abstract void initialize();

	public View getCallScreenView() {
		return mainView;
	}

	/**
	 * Each component is released and nulled, so a repeated call skips them. The subscriptions are
	 * unsubscribed but kept, and with RxJava 1 any subscription added afterwards to an
	 * unsubscribed CompositeSubscription is cancelled at once.
	 */
	public void releaseMemory() {

		if(whisperView != null) {
			whisperView.releaseResourse();
			whisperView = null;
		}

		if (declineView != null) {
			declineView.releaseResourse();
			declineView = null;
		}

		if (rejectMessage != null) {
			rejectMessage.releaseResourse();
			rejectMessage = null;
		}

		if(fakeCallInfoView != null){
			fakeCallInfoView.releaseResourse();
			fakeCallInfoView = null;
		}

		if(previewBGView != null){
			previewBGView.releaseResourse();
			previewBGView = null;
		}

		if(tutorialWhisperView != null){
			tutorialWhisperView.releaseResourse();
			tutorialWhisperView = null;
		}

		if(renameContactView != null){
			renameContactView.releaseResourse();
			renameContactView = null;
		}

		if(mainView != null) {
			if (declineView != null) {
				declineView.releaseResourse();
			}

			if (failEffectView != null) {
				failEffectView.clearAnimation();
			}

			ViewUnbindHelper.unbindReferences(mainView);
		}

		if(windowAlertTouchSubscription != null){
			windowAlertTouchSubscription.unsubscribe();
		}

		if(compositeSubscription != null){
			compositeSubscription.unsubscribe();
		}

		if(mAnimWrongEffectAlpha != null){
			mAnimWrongEffectAlpha.cancel();
		}
	}

	/**
	 * The overlay fills the parent and is appended last, so it sits above earlier children. Its
	 * listener returns false, so it only records the touch and lets it pass through. Example: no
	 * touch within 4000 ms means the timer fires on the main thread, sees isTouch false, and posts
	 * code 16.
	 */
	private void initializeTouchEvent() {
		if(isNeedTouchForWindowAlertPermssion()) {
			isTouch = false;

			View touch_alertmanager = new View(context);
			RelativeLayout.LayoutParams touch_alert_manager_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			touch_alertmanager.setLayoutParams(touch_alert_manager_params);

			touch_alertmanager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					isTouch = true;
					return false;
				}
			});

			((ViewGroup) mainView).addView(touch_alertmanager);

			windowAlertTouchSubscription = new CompositeSubscription();
			windowAlertTouchSubscription.add(
					Observable.timer(FAKECALL_NO_EVENT_TIME, TimeUnit.MILLISECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Long>() {
								@Override
								public void call(Long aLong) {
									if(!isTouch){
										disconnectFakeCall(16);
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {}
							}, new Action0() {
								@Override
								public void call() {}
							})
			);
		}
	}

	/**
	 * Acts only when the root is a RelativeLayout. Types 3, 4 and 5 get their own overlay, and any
	 * other type gets a FakeCallInfoView that receives the type itself. The chosen overlay is
	 * added full size on top of the existing content.
	 */
	public void initFakeCallLayout(){
		View localLayout = getCallScreenView();
		if(localLayout instanceof RelativeLayout){
			switch(fakeCallType) {
				case 3:
					previewBGView = new PreviewView(PrivacyCall.getAppContext(),closeClickListener);
					addDefaultDeviceView((RelativeLayout) localLayout, previewBGView.getView());
					break;
				case 4:
					tutorialWhisperView = new WhisperTutorialView(PrivacyCall.getAppContext(),closeClickListener);
					addDefaultDeviceView((RelativeLayout) localLayout, tutorialWhisperView.getView());
					break;
				case 5:
					renameContactView = new RenameFakecallView(PrivacyCall.getAppContext(), nickName, phoneNumber,
							closeClickListener);
					addDefaultDeviceView((RelativeLayout) localLayout, renameContactView.getView());
					break;
				default:
					fakeCallInfoView = new FakeCallInfoView(PrivacyCall.getAppContext(),fakeCallType, closeClickListener);
					addDefaultDeviceView((RelativeLayout) localLayout, fakeCallInfoView.getView());
					break;
			}
		}
	}

	public void initDefalutView(){

		// initData runs first so the global unlock try count is reset before any secure input
		// arrives.
		initData();

		setBackgroundView();

		callerNumberView = (TextView)mainView. findViewById(R.id.tv_number);
		callerNameView = (AutofitTextView)mainView.findViewById(R.id.tv_caller);

		String callerNumber = null;
		String callerName =  null;

		// Example for type 5: when the phonebook entry exists, the name is shown only if
		// isVisibleName is set and the formatted number only if isVisibleNumber is set. With no
		// entry, the unknown-number string is used and the number stays null. Types not listed
		// leave both values null.
		switch (fakeCallType) {
			case 1:
			case 4:
				callerName = "Lanvinex";
				callerNumber = "000-0000-0000";
				break;
			case 3:
				callerName = PrivacyCall.getAppContext().getResources().getString(R.string.background_btn_preview);
				break;
			case 5:
				Phonebook person = PhonebookDBHelper.getInstance().getPhonebook(phoneNumber);
				if (person != null) {
					if (person.isVisibleName) {
						callerName = person.displayName();
					} else {
						callerName = null;
					}

					if (person.isVisibleNumber) {
						callerNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber));
					} else {
						callerNumber = null;
					}
				} else {
					callerName = context.getResources().getString(R.string.unknown_number);
				}
				break;
			default:
				break;
		}

		// A null or empty value hides the view with INVISIBLE, which keeps its layout space.
		if (TextUtils.isEmpty(callerName)) {
			callerNameView.setVisibility(View.INVISIBLE);
		} else {
			callerNameView.setText(callerName);
			callerNameView.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(callerNumber)) {
			callerNumberView.setVisibility(View.INVISIBLE);
		} else {
			callerNumberView.setText(callerNumber);
			callerNumberView.setVisibility(View.VISIBLE);
		}

		// For type 5 both views end up hidden whatever the checks above decided.
		if(fakeCallType == 5){
			callerNameView.setVisibility(View.INVISIBLE);
			callerNumberView.setVisibility(View.INVISIBLE);
		}

		// The cast assumes the name view sits in a LinearLayout. Missing params are replaced with
		// wrap_content ones.
		LinearLayout.LayoutParams callerNameParams = (LinearLayout.LayoutParams)callerNameView.getLayoutParams();
		if(callerNameParams == null){
			callerNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// Pincode layouts (9 and 10) on devices with a navigation bar get a 20 dp top margin, and
		// all other cases get 50 dp.
		if((secureType == 9 || secureType == 10) && Utils.isNavigationBarAvailable()){
			callerNameParams.topMargin = Utils.dpToPx(20);
		} else {
			callerNameParams.topMargin = Utils.dpToPx(50);
		}

		callerNameView.setLayoutParams(callerNameParams);

		setWrongEffectView();

		// distinctUntilChanged drops repeated values. Example: a second failure before the first
		// GONE sends VISIBLE again, which is dropped. The first GONE then hides the text 1 s after
		// the first failure, and the second GONE is dropped too.
		compositeSubscription = new CompositeSubscription();
		publiseRelay = PublishRelay.create();
		compositeSubscription.add(
			publiseRelay.distinctUntilChanged()
					.onBackpressureBuffer()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Integer>() {
						@Override
						public void call(Integer visibility) {
							wrongExpView.setVisibility(visibility);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {}
					}, new Action0() {
						@Override
						public void call() {}
					})
		);
	}

	/**
	 * Runs only outside lite mode and when whisper is on or the type is 4. A ViewStub leaves the
	 * hierarchy once inflated, so a second call finds no stub.
	 */
	public void initWhisperView() {

		if (!Global.isCallScreenLiteMode()&&(Global.isWhisperOn() || fakeCallType == 4)) {
			ViewStub stub = (ViewStub) mainView.findViewById(R.id.l_whisper_view);
			whisperStub = stub.inflate();

			whisperView = (WhisperView) whisperStub.findViewById(R.id.i_whisper_view);
			// setWhisperVisibility returns false only for type 2, so that screen gets neither the
			// tutorial flag nor the listener.
			boolean bshow = setWhisperVisibility();
			if(bshow) {
				whisperView.setWhisperTutorial(fakeCallType == 4);
				whisperView.setWhisperListener(whisperListener);
			}
		}
	}

	public abstract void removeCallView();

	/**
	 * Callers in this class post code 2 for a decline, 6 for success or a tutorial slide, 7 for
	 * too many failures, 14 for close and 16 for the watchdog. The lite-mode branch dereferences
	 * the caller views, so initDefalutView must have run. removeCallView runs before the event is
	 * posted.
	 */
	public void disconnectFakeCall(int callType){
		if (Global.isCallScreenLiteMode()) {
			callerNumberView.setVisibility(View.INVISIBLE);
			callerNameView.setVisibility(View.INVISIBLE);
		}

		removeCallView();
		EventBus.getDefault().post(new FakecallResult(callType));

	}

	private void fakeCallDeclienCalling(){
		// Declines are ignored on type 4.
		if(fakeCallType != 4) {
			disconnectFakeCall(2);
		}
	}

	private void onSecureResultFail(int typefirst, int typesecond){
		// Example: with secureType 6, typefirst 3 and typesecond -1, nothing happens while the
		// second code is awaited. With secureType 9 and the same values, the attempt counts as a
		// failure.
		if (typefirst != -1 && (typesecond != -1 || !isNeedTwoPasscodeLockType())) {
			// VISIBLE is pushed at once on the calling thread, and GONE follows 1 s later from the
			// delay scheduler. The relay acts as the Observer.
			compositeSubscription.add(
				Observable.just(View.VISIBLE)
						.concatWith(Observable.just(View.GONE).delay(1, TimeUnit.SECONDS))
						.subscribe(publiseRelay)
			);

			// When the limit is reached, an 800 ms pause lets the wrong-entry feedback show first.
			// Type 0 then sets the receive type and disconnects the real call through PhoneUtils,
			// and every other type posts code 7.
			if (wrongCertification()) {

				compositeSubscription.add(Observable.timer(800, TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {

							LogUtils.v("DEBUG400", "fakeCallType11 : " + fakeCallType);
							if(fakeCallType == 0){
								Global.setCallReceiveType(4);
								LogUtils.v("DEBUG400", "fakeCallType : " + fakeCallType);
								PhoneUtils.getInstance().disconnectCall();
							}else{
								disconnectFakeCall(7);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {

						}
					}, new Action0() {
						@Override
						public void call() {

						}
					})
				);
			}
		}
	}

	/**
	 * Only the global try count is reset here. cntTryWrong keeps its value.
	 */
	private void initData() {
		securePasswords = Global.getSecurePassword();
		Global.setUnLockTryCount(0);
	}

	/**
	 * Types 4 and 10 have lite variants, but 9 always uses the full pincode layout. Any secureType
	 * not listed leaves the id at 0.
	 */
	private int getLayoutResourceID(int type) {
		int view_id = 0;

		switch (type) {
			case 4:
				if(Global.isCallScreenLiteMode()){
					view_id = R.layout.layout_light_pattern_view;
				} else {
					view_id = R.layout.layout_pattern_view;
				}
				break;
			case 9:
			case 10:
				if(Global.isCallScreenLiteMode() && type == 10){
					view_id = R.layout.layout_light_pincode_veiw;
				} else {
					view_id = R.layout.layout_pincode_view;
				}
				break;
			case 6:
				view_id = R.layout.layout_button_view;
				break;
			case 8:
				view_id = R.layout.layout_callbutton_view;
				break;
			case 0:
				view_id = R.layout.layout_call_default_view;
				break;
		}

		return view_id;
	}

	private boolean setWhisperVisibility() {
		boolean bshow = false;
		if (whisperView != null) {
			switch(fakeCallType){
				case 2:
					whisperView.setVisibility(View.INVISIBLE);
					break;
				default:
					bshow = true;
					whisperView.setVisibility(View.VISIBLE);
					break;
			}
		}
		return bshow;
	}

	/**
	 * Returns false only for type 2.
	 */
	protected boolean getRejectMessageViewVisibility(){
		boolean bshow = false;
		switch(fakeCallType){
			case 2:
				bshow = false;
				break;
			default:
				bshow = true;
				break;
		}
		return bshow;
	}

	/**
	 * True only while the global permission flag is not enabled and the PermissionsUtils device
	 * checks match.
	 */
	private boolean isNeedTouchForWindowAlertPermssion() {
		return (!Global.getPermissionEnabel() && (PermissionsUtils.isXiaomi()
				|| (PermissionsUtils.isOppo() && PermissionsUtils.hasPermissionManager() && PermissionsUtils.hasAlertWindowManager())));
	}

	private boolean isNeedTwoPasscodeLockType(){
		return (secureType == 6 || secureType == 8);
	}

	private void setBackgroundView() {
		String selectedSkinID = null;
		// Type 3 reads the stored theme preference with an empty default. Types 2 and 4 leave the
		// id null, so no background is loaded and the layout's own background stays.
		switch(fakeCallType){
			case 3:
				selectedSkinID = Prefs.getInstance().getString("pref_cur_res_theme_id", "");
				break;
			case 2:
			case 4:
				break;
			default:
				selectedSkinID = Global.getCurResThemeID();
				break;
		}

		setCallSreenBg(getBackgroundThemeUri(selectedSkinID));
	}

	/**
	 * Empty input yields null. An id containing "http" is parsed as a URL, a non-numeric id
	 * becomes a file-scheme path, and a numeric id becomes a res-scheme URI unless it equals the
	 * default skin drawable, which yields null.
	 */
	private Uri getBackgroundThemeUri(String id) {
		Uri uri = null;
		if (!TextUtils.isEmpty(id)) {
			if(id.contains("http")){
				uri =  Uri.parse(id);
			} else {
				if(!Utils.isNumber(id)){
					uri = new Uri.Builder().scheme("file").path(id).build();
				}else if(Utils.isNumber(id)){
					int backgroundResId = Integer.parseInt(id);
					if(R.drawable.default_skin != backgroundResId) {
						uri = new Uri.Builder()
								.scheme("res")
								.path(id)
								.build();
					}
				}
			}
		}

		return uri;
	}

	/**
	 * A null uri leaves backgroundView unset. Otherwise the image is decoded at most at screen
	 * size with EXIF auto-rotation, and the previous controller is passed so the view can reuse
	 * it.
	 */
	private void setCallSreenBg(Uri uri){
		if (uri != null) {
			backgroundView = (SimpleDraweeView)mainView.findViewById(R.id.call_screen_bg);
			ImageRequest mImageRequest = ImageRequestBuilder
					.newBuilderWithSource(uri)
					.setRequestPriority(Priority.HIGH)
					.setRotationOptions(RotationOptions.autoRotate())
					.setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
					.build();

			PipelineDraweeControllerBuilder controllerBuilder =
					Fresco.newDraweeControllerBuilder()
							.setAutoPlayAnimations(false)
							.setOldController(backgroundView.getController());

			controllerBuilder.setImageRequest(mImageRequest);

			DraweeController controller = controllerBuilder.build();
			backgroundView.setController(controller);
		}
	}

	/**
	 * Example with a waiting count of 3: failures one and two return false and store 1 and 2. The
	 * third returns true, resets the count to 0 and stores 0.
	 */
	private boolean wrongCertification() {
		boolean isFullWrong = false;

		if (++cntTryWrong >= Global.getWaitingCount()) {
			isFullWrong = true;
			cntTryWrong = 0;

			if (!Global.isCallScreenLiteMode()) {
				startWrongAnimation();
			}
		}

		Global.setUnLockTryCount(cntTryWrong);

		return isFullWrong;
	}

	/**
	 * failEffectView is null in lite mode, so the animation is skipped there.
	 */
	private void startWrongAnimation() {
		if(failEffectView != null){
			failEffectView.startAnimation(mAnimWrongEffectAlpha);
		}
	}

	/**
	 * In lite mode neither the animation nor the effect view is created. Otherwise the effect stub
	 * is inflated once and starts INVISIBLE until the animation runs.
	 */
	private void setWrongEffectView(){
		if (!Global.isCallScreenLiteMode()) {
			mAnimWrongEffectAlpha = AnimationUtils.loadAnimation(context, R.anim.call_wrong_effect);
			mAnimWrongEffectAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			ViewStub effectstub = (ViewStub) mainView.findViewById(R.id.stub_wrong_effect);
			failEffectView = effectstub.inflate();
			failEffectView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Full-size params make the child cover the whole RelativeLayout.
	 */
	private void addDefaultDeviceView(RelativeLayout localLayout, View childView){
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		childView.setLayoutParams(childParams);
		localLayout.addView(childView, childParams);
	}

	private void fakeCallWhisperTutorialSlideEvent() {
		disconnectFakeCall(6);
		startActivityWhisperTutorialPopup();
	}

	private void startActivityWhisperTutorialPopup() {
		Intent intent = new Intent(PrivacyCall.getAppContext(), TutorialPopupChatActivity.class);
		// NEW_TASK is required to start an activity from the application context. SINGLE_TOP with
		// CLEAR_TOP brings back an existing popup instead of stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		PrivacyCall.getAppContext().startActivity(intent);
	}
}
