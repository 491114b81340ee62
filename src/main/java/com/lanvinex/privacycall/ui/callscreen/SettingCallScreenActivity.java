/*
 * Runs the call-screen background settings screen. A tab fragment picks which of two settings
 * fragments fills the main frame, and a bottom sheet previews the current theme background. Tab
 * choices go from CallScreenTabFragment over the Rx bus to the subscription made in onResume,
 * which swaps the main frame. That subscription is dropped in onPause, so tab events are handled
 * only while the screen is resumed. Expanding the sheet loads the current background with Fresco,
 * and collapsing it loads an empty URI. Intent extras choose the toolbar style, whether back opens
 * MainActivity, and a notification flag that is passed on to the fragments.
 */
package com.lanvinex.privacycall.ui.callscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.callscreen.model.TabItem;
import com.lanvinex.privacycall.ui.callscreen.presenter.ViewCallScreenTabPresenter;
import com.lanvinex.privacycall.ui.fragment.SettingGalleryFolderListFragment;
import com.lanvinex.privacycall.ui.fragment.SettingUserThemeFragment;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SettingCallScreenActivity extends BaseActivity {
	@BindView(R.id.current_theme_bg)
	SimpleDraweeView currentThemeBg;
	@BindView(R.id.current_theme_arrow)
	ImageView current_theme_arrow;
	@BindView(R.id.current_theme_text)
	TextView current_theme_text;

	private BottomSheetBehavior bottomSheetBehavior;

	@BindView(R.id.rl_bottom_sheet)
	LinearLayout rl_bottom_sheet;

	private ViewCallScreenTabPresenter viewCallScreenTabPresenter;
	private CallScreenTabFragment tabFragment;

	private CompositeSubscription mCompositeSubscription;
	/**
	 * True when the activity was started with the "param_setting_bg_guide" extra; back then
	 * finishes and opens MainActivity instead of the normal back step.
	 */
	private boolean isShowPopup = false;

	/**
	 * Set only in onCreate, from the notification extra. It is copied into the Bundle of each
	 * settings fragment that getBusEvent creates.
	 */
	public boolean notifi_click;

	/**
	 * Milliseconds from the monotonic nanoTime clock, so onDestroy can subtract it to get the time
	 * spent on this screen.
	 */
	private long startTime = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.nanoTime()/1000000;

		setContentView(R.layout.activity_select_call_screen);
		// After recreation the fragment manager has already restored the tab fragment, so it is
		// reused rather than adding a second one.
		tabFragment = (CallScreenTabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
		if (tabFragment == null) {
			tabFragment = CallScreenTabFragment.newInstance();
			replace(R.id.tab_fragment, tabFragment, CallScreenTabFragment.TAG, false);
		}
		// A new presenter is built on every onCreate, around whichever fragment instance is in
		// place.
		viewCallScreenTabPresenter = new ViewCallScreenTabPresenter(tabFragment);
		notifi_click = false;
		isShowPopup = false;
		// The arrow toolbar is the default; the popup toolbar replaces it only when the activity
		// was opened from the notification.
		setArrowToolbar();
		if (getIntent() != null) {
			isShowPopup = getIntent().getBooleanExtra("param_setting_bg_guide",false);
			if(getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click",false)){
				notifi_click = true;
				setPopupToolbar();
			}
		}
		setTitle(getString(R.string.bg_users_background));

		initLayout();
		initCurrentBg();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mCompositeSubscription = new CompositeSubscription();
		mCompositeSubscription.add(RxBusProvider.getInstance()
			.toObservable()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(getBusEvent()));

		// The remembered tab is applied again on each resume, falling back to COUCH_CALL_SCREEN.
		// Because the subscription is made first, any TabItem sent on the bus during this call
		// reaches getBusEvent.
		if (viewCallScreenTabPresenter.getCurrentTab() != null) {
			viewCallScreenTabPresenter.setCurrentTab(viewCallScreenTabPresenter.getCurrentTab());
		} else {
			viewCallScreenTabPresenter.setCurrentTab(TabItem.COUCH_CALL_SCREEN);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// An unsubscribed CompositeSubscription cannot take new subscriptions, which is why
		// onResume builds a fresh one each time.
		mCompositeSubscription.unsubscribe();
	}

	@Override
	protected void onDestroy() {
		// 설정창 입장 시간 -> 메모리 정리 전
		StatisticsUtils.sendStatStopBackground((System.nanoTime()/1000000) - startTime);
		clearMemory();
		super.onDestroy();
	}

	@Override
	protected void clearMemory() {

	}

	public void initLayout() {
		bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rl_bottom_sheet));
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Expanded shows the down arrow and loads the preview; collapsed shows the up
				// arrow and clears it. Dragging and settling states change nothing.
				if (newState == BottomSheetBehavior.STATE_EXPANDED) {
					if (current_theme_arrow != null) {
						current_theme_arrow.setBackgroundResource(R.drawable.arrow_down);
					}
					initCurrentBg();
				} else if(newState == BottomSheetBehavior.STATE_COLLAPSED){
					if (current_theme_arrow != null) {
						current_theme_arrow.setBackgroundResource(R.drawable.arrow_up);
					}
					initEmpty();
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {

			}
		});
		rl_bottom_sheet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any state other than expanded, including dragging or settling, is treated as
				// closed, so a tap expands the sheet.
				if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				} else {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
			}
		});

		int marginLeft = getResources().getDimensionPixelSize(R.dimen.pannel_arrow_margin_left);
		int marginRight = getResources().getDimensionPixelSize(R.dimen.pannel_arrow_size);
		int imgLeft = getResources().getDimensionPixelSize(R.dimen.layout_setting_theme_text_arrow_padding_left);
		int imgRight = getResources().getDimensionPixelSize(R.dimen.layout_setting_theme_text_arrow_padding_right);
		int screen_width = Utils.getScreenWidth(this);

		// The text gets whatever width the arrow margins and paddings leave. For example, a 1080
		// px screen with 40, 60, 20 and 20 px gives a maximum of 940 px.
		int maxWidth = screen_width - (marginLeft+marginRight+imgLeft+imgRight);
		current_theme_text.setMaxWidth(maxWidth);

	}


	/**
	 * An id containing "http" anywhere is parsed as a URL. Otherwise a numeric id becomes the path
	 * of a res-scheme URI, and any other id becomes a file-scheme path. An empty id loads nothing,
	 * so the preview keeps what it last showed.
	 */
	public void initCurrentBg(){
		if (currentThemeBg != null) {
			Uri uri = null;
			String currentId = Global.getCurResThemeID();
			if(!TextUtils.isEmpty(currentId)) {
				if (currentId.contains("http")) {
					uri = Uri.parse(currentId);
				} else {
					if(!Utils.isNumber(currentId)){
						uri = new Uri.Builder().scheme("file").path(currentId).build();
					} else if(Utils.isNumber(currentId)) {
						uri = new Uri.Builder().scheme("res").path(currentId).build();
					}
				}

				// The image is decoded at no more than screen size, at high priority.
				ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(uri)
					.setRequestPriority(Priority.HIGH)
					.setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
					.build();
				// Animations are not started, so an animated background shows still. Passing the
				// old controller lets Fresco reuse it rather than build a new one.
				DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setAutoPlayAnimations(false)
					.setOldController(currentThemeBg.getController())
					.setImageRequest(imageRequest)
					.build();

				currentThemeBg.setController(draweeController);
			}
		}

	}

	/**
	 * Loads an empty URI so the preview stops showing the theme image while the sheet is
	 * collapsed.
	 */
	public void initEmpty() {
		if (currentThemeBg != null) {
			Uri uri = Uri.EMPTY;
			ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(uri)
				.setRequestPriority(Priority.HIGH)
				.setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
				.build();
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setAutoPlayAnimations(false)
				.setOldController(currentThemeBg.getController())
				.setImageRequest(imageRequest)
				.build();

			currentThemeBg.setController(draweeController);
		}
	}





	@NonNull
	private Action1<Object> getBusEvent() {
		return new Action1<Object>() {
			@Override public void call(Object event) {
				// Other event types on the shared bus are ignored.
				if (event instanceof TabItem) {
					TabItem tabItem = (TabItem) event;
					Bundle param = new Bundle();
					param.putBoolean("com.lanvinex.privacycall.notification_click", notifi_click);
					switch (tabItem) {
						case COUCH_CALL_SCREEN:
							// An existing fragment is found by its tag before a new one is
							// created, so a fragment that is already added is reused.
							SettingUserThemeFragment userThemeFragment = (SettingUserThemeFragment) getSupportFragmentManager().findFragmentByTag("SettingUserThemeFragment");
							if (userThemeFragment == null) {
								userThemeFragment = SettingUserThemeFragment.newInstance(param);
							}
							replace(R.id.main_frame, userThemeFragment, "SettingUserThemeFragment", false);

							break;
						case USER_CALL_SCREEN:
							SettingGalleryFolderListFragment galleryFolderListFragment = (SettingGalleryFolderListFragment) getSupportFragmentManager().findFragmentByTag("SettingGalleryFolderListFragment");
							if (galleryFolderListFragment == null) {
								galleryFolderListFragment = SettingGalleryFolderListFragment.newInstance(param);
							}
							replace(R.id.main_frame, galleryFolderListFragment, "SettingGalleryFolderListFragment", false);

							break;
						// Any other TabItem leaves the main frame as it is.
						default:
							break;
					}
				}
			}
		};
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the toolbar follows the new intent; isShowPopup and notifi_click keep the values
		// read in onCreate.
		if (intent != null && intent.getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
			setPopupToolbar();
		} else {
			setArrowToolbar();
		}

        // Later getIntent() calls then return this intent instead of the one that started the
        // activity.
        setIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// bottom sheet 가 열린 상태에서는 sheet 만 내리고
		if(bottomSheetBehavior!=null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		} else {
			// When the activity was started from the background guide, back closes it and opens
			// MainActivity instead of returning to the previous screen.
			if (isShowPopup) {
				finish();
				Intent main = new Intent(this, MainActivity.class);
				startActivity(main);
			} else {
				super.onBackPressed();
			}
		}
	}
}
