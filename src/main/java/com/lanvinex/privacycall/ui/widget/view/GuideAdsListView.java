/*
 * Builds a full-screen overlay that shows guide entries read from a local database, with ad slots
 * placed between them, and plays a staged entrance animation before the list slides up. A caller
 * picks one of the init overloads. Each one requests ads, preferring preloaded ones, builds one
 * guide view per known view type, and lays out ad slots and guide views in order. After 500 ms it
 * adds itself to the given parent and starts the animation chain, whose steps trigger one another
 * from animator listeners. The chain runs from a blue screen slide, to either a loading layer or a
 * check image with circles, then circle spread, list slide-in, top layer fade and a bouncing
 * "more" tab. Scrolling shrinks the top layer and hides the tab, and detaching cancels pending
 * timers and clears the preloaded guide ads.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsMultiRequest;
import com.lanvinex.privacycall.ads.AdsPreloadManager;
import com.lanvinex.privacycall.ads.MutipleAdsListener;
import com.lanvinex.privacycall.ads.multipleReq.BaseAdsData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.GduieAdsInfoData;
import com.lanvinex.privacycall.db.helper.GuideAdsInfoDBHelper;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A RelativeLayout that inflates guide_ads_view into itself and binds its child views with
 * ButterKnife; it is not shown until init's timer adds it to the parent view.
 */
public class GuideAdsListView extends RelativeLayout {
    public static final String TAG = GuideAdsListView.class.getSimpleName();

    private Unbinder unbinder;
    private View mainView;
    private Context context;
    private Activity activity;
    /**
     * Holds the timer subscriptions that drive the delayed steps so onDetachedFromWindow can
     * cancel them all at once; each init overload replaces the instance created in initialize.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Guide item views in priority order, filled by setDisplayGuide and read by updateView, so
     * setDisplayGuide must run first.
     */
    private ArrayList<GuideAdsListItemGuideBaseView> arrGuideView;
    /**
     * Ad slots in on-screen order; slots left without data are filled later, first empty slot
     * first, by mutipleAdsListener.
     */
    private ArrayList<GuideAdsListItemAdsView> arrAdsView;
    /**
     * Used both to look up the main database row in setDisplayGuide and to choose the ad index in
     * getGuideIndex.
     */
    private int adsPlaceUniqID;
    /**
     * Parent that this view adds itself to after the init delay and removes itself from on close.
     */
    private ViewGroup pView;
    private View.OnClickListener closeListener;
    private GduieAdsInfoData mainData;
    /**
     * Ids of the guide rows, in display order, taken from the main row; stays null when the main
     * row is missing.
     */
    private ArrayList<Integer> arrGuidePriority;
    private ArrayList<GduieAdsInfoData> arrGuideData;
    /**
     * True only after the overload that takes loading text; it makes the entrance stop at the
     * loading layer and makes backPressed swallow back presses until hideLoadingLayer's fade
     * starts.
     */
    private boolean isLoadingUI = false;

    @BindView(R.id.layer_loading)
    LinearLayout layer_loading;
    @BindView(R.id.list_view)
    public RelativeLayout list_view;
    @BindView(R.id.effect_circle_1)
    ImageView effect_circle_1;
    @BindView(R.id.effect_circle_2)
    ImageView effect_circle_2;
    @BindView(R.id.effect_circle_3)
    ImageView effect_circle_3;
    @BindView(R.id.progress_wheel)
    ImageView progress_wheel;
    @BindView(R.id.layer_parent)
    public LinearLayout layer_parent;
    @BindView(R.id.layer_checkimg)
    public RelativeLayout layer_checkimg;
    @BindView(R.id.txt_loading)
    public TextView txt_loading;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView txt_complete_title;
    @BindView(R.id.scroll_view)
    public ScrollView scroll_view;
    @BindView(R.id.layer_complete)
    public RelativeLayout layer_complete;
    @BindView(R.id.btn_close)
    public ImageView btn_close;
    @BindView(R.id.bg_gradation)
    public ImageView bg_gradation;
    @BindView(R.id.layer_more)
    public RelativeLayout layer_more;

    /**
     * Full height in pixels of the top layer (125 dp); the scroll listener subtracts the scroll
     * offset from it.
     */
    private int completeLayerSize = 0;
    // 0: idle, 1: animating, 2: "more" shown, 3: "more" hidden
    private int moreAnimationState = 0;
    /**
     * Ads already loaded by the preload manager; updateView hands them to ad slots in list order,
     * one per slot.
     */
    private ArrayList<BaseAdsData> preloadAdsData;
    /**
     * Set only when nothing was preloaded; it is destroyed once a loaded ad finds no free slot.
     */
    private AdsMultiRequest reqAds;
    private String strLoadingComments = null;

    /**
     * View animation loaded from R.anim.sync_animation and run on progress_wheel while the loading
     * layer is visible.
     */
    private Animation syncAnimation;
    private static final int ANIM_TOTAL_BLUE_SCREEN = 500;
    private static final int ANIM_SHOW_CHECK_IMG = 500;
    private static final int ANIM_TOTAL_GRADATION_SCREEN = 500;

    /**
     * The bounce animator currently running on layer_more, kept so hiding the tab can stop the
     * bounce chain.
     */
    private ObjectAnimator tipAnimator;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Set when hideLoadingLayer's fade starts; if the blue screen slide ends after that, its
     * branch skips the gradation and check image, which the fade's end already started, so they
     * don't run twice.
     */
    private boolean isLoadingHidden = false;
    /**
     * Each loaded ad goes into the first ad slot that has no data; once every slot is filled,
     * further ads stop the request and clear the preloaded guide ads.
     */
    private MutipleAdsListener mutipleAdsListener = new MutipleAdsListener() {
        @Override
        public void onLoaded(BaseAdsData adsInfo) {
            GuideAdsListItemAdsView view = getNotHasDataView();
            if(view != null) {
                view.init(adsInfo);
            } else {
                if (reqAds != null) reqAds.destroy();
                AdsPreloadManager.getInstance().clearGuideAdsData();
            }
        }

    };

    /**
     * Counts completed upward bounces of the "more" tab; nothing in this class resets it, so the
     * limits in the two bounce methods apply across all bounce runs.
     */
    private int tentionCnt = 0;

    /**
     * Both constructors keep the context for view creation and inflate the layout at once, so
     * bound views exist before init is called.
     */
    public GuideAdsListView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public GuideAdsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    /**
     * Walks the slots in screen order and returns the first one whose hasAdData is false; returns
     * null for an empty list or when every slot has data.
     */
    private GuideAdsListItemAdsView getNotHasDataView() {
        if(arrAdsView == null || arrAdsView.size() == 0)  return null;

        GuideAdsListItemAdsView view = null;

        int length = arrAdsView.size();

        for(int i = 0; i < length; i++) {
            view = arrAdsView.get(i);
            if(view != null && !view.hasAdData()) {
                return view;
            }
        }

        return null;
    }

    /**
     * Unsubscribing cancels pending timers such as the 500 ms attach and the 100 ms chain steps;
     * since RxJava's CompositeSubscription unsubscribes anything added after that, later timer
     * steps are cancelled as soon as they are added.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

        // Pairs with the registration in onAttachedToWindow so the listener does not outlive this
        // view on the tree observer.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);

        AdsPreloadManager.getInstance().clearGuideAdsData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs when init's timer adds this view to the parent, so the scroll listener is live only
        // while the overlay is on screen.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Order matters here: requestAds must set preloadAdsData and setDisplayGuide must fill
     * arrGuideView before updateView reads both to build the list.
     */
    public void init(View parentView, Activity activity, int adsPlaceUniqID, View.OnClickListener closeListener) {
        this.adsPlaceUniqID = adsPlaceUniqID;
        this.pView = (ViewGroup)parentView;
        this.closeListener = closeListener;
        this.activity = activity;

        requestAds();

        setDisplayGuide();
        updateView();

        // Replaces the composite from initialize; subscriptions added to the old instance before
        // this point would no longer be cancelled on detach.
        compositeSubscription = new CompositeSubscription();
        // The timer fires on the computation scheduler and is observed on the main thread because
        // addView and animations must run on the UI thread; errors are ignored and nothing happens
        // on completion.
        compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        pView.addView(GuideAdsListView.this);
                        animTotalBlueScreen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                }));

    }

    /**
     * Same setup as the other overload, but it also sets the loading flag and text, so after the
     * blue screen the loading layer stays up until hideLoadingLayer is called.
     */
    public void init(View parentView, Activity activity, String loadingComments, int adsPlaceUniqID, View.OnClickListener closeListener) {
        this.adsPlaceUniqID = adsPlaceUniqID;
        this.pView = (ViewGroup)parentView;
        this.closeListener = closeListener;
        this.activity = activity;
        this.isLoadingUI = true;
        this.strLoadingComments = loadingComments;

        requestAds();

        setDisplayGuide();
        updateView();

        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        pView.addView(GuideAdsListView.this);
                        animTotalBlueScreen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                }));

    }

    /**
     * Inflates with this as root so the layout's children attach directly to this RelativeLayout,
     * then binds the annotated fields and creates the lists that updateView and the ad listener
     * rely on.
     */
    private void initialize() {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = layoutInflater.inflate(R.layout.guide_ads_view, this);
        unbinder = ButterKnife.bind(mainView);

        compositeSubscription = new CompositeSubscription();
        arrGuideView = new ArrayList<>();
        arrAdsView = new ArrayList<>();

        completeLayerSize = Utils.dp(125);
        // Worked example with completeLayerSize 125 dp: at scrollY 30 dp the layer is 95 dp high
        // and the title alpha is 1 - 30/55, about 0.45; past 55 dp the height drops below 70 dp
        // and the close button is hidden; past 125 dp the height is clamped to 0.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
               // The first scroll while the tab is shown starts hiding it; startMoreAnimation sets
               // the state to 1 at once, so later scroll events don't restart the hide.
               if(moreAnimationState == 2) {
                   startMoreAnimation(false);
               }

               int scrollY = scroll_view.getScrollY();
               RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)layer_complete.getLayoutParams();

               if(param != null) {
                   // shrink the top layer and fade its title as the list scrolls
                   if(completeLayerSize < scrollY) {
                       param.height = 0;
                       txt_complete_title.setAlpha(0f);
                   } else {
                       param.height = completeLayerSize - scrollY;
                       txt_complete_title.setAlpha(1-((float)scrollY/(float)(completeLayerSize - Utils.dp(70))));
                   }

                   layer_complete.setLayoutParams(param);

                   if(param.height < Utils.dp(70)) {
                       btn_close.setVisibility(GONE);
                   } else {
                       btn_close.setVisibility(VISIBLE);
                   }
               }
            }
        };
    }

    /**
     * Loads the main row for this ads place, then each row listed in its priority array, and
     * builds a view for rows with view type 1, 2 or 3. Rows of any other type are kept in
     * arrGuideData but get no view; a missing main row leaves both lists empty.
     */
    private void setDisplayGuide() {
        arrGuideData = new ArrayList<>();

        mainData = GuideAdsInfoDBHelper.getInstance().getData(Utils.getLocaleLanguage(), 1, adsPlaceUniqID);

        if(mainData == null) return;

        arrGuidePriority = mainData.getPriorityArray();
        mainData.log();

        // Row ids with no matching database row are skipped, so the list can be shorter than the
        // priority array.
        for(int i = 0; i < arrGuidePriority.size(); ++i) {
            GduieAdsInfoData d = GuideAdsInfoDBHelper.getInstance().getData(Utils.getLocaleLanguage(), 2, arrGuidePriority.get(i));
            if(d != null) {
                d.log();
                arrGuideData.add(d);

                int type = d.getViewType();
                switch(type) {
                    case 1:
                        GuideAdsListItemGuideType1View gType1View = new GuideAdsListItemGuideType1View(context);
                        gType1View.init(activity, d);
                        arrGuideView.add(gType1View);
                        break;
                    case 2:
                        GuideAdsListItemGuideType2View gType2View = new GuideAdsListItemGuideType2View(context);
                        gType2View.init(activity, d);
                        arrGuideView.add(gType2View);
                        break;
                    case 3:
                        GuideAdsListItemGuideType3View gType3View = new GuideAdsListItemGuideType3View(context);
                        gType3View.init(activity, d);
                        arrGuideView.add(gType3View);
                        break;
                }

            }
        }
    }

    /**
     * Takes preloaded ads first; only when that list is null or empty does it start a new
     * multi-request, and ads from either source arrive later through mutipleAdsListener.
     */
    private void requestAds() {
        //1. check AdsPreloadManager
        preloadAdsData = AdsPreloadManager.getInstance().getGuideAdsData(mutipleAdsListener);

        //2. nothing preloaded, request ads
        if(preloadAdsData == null || preloadAdsData.size() == 0) {
            reqAds = new AdsMultiRequest(PrivacyCall.getAppContext());
            // The index comes from getGuideIndex, so ads place 2 requests index 6 and all other
            // places request 5.
            reqAds.loadAd(getGuideIndex(), mutipleAdsListener);
        }
    }

    /**
     * Sets title texts from the main row, then adds ad slots and guide views to layer_parent in
     * one pass so their order on screen matches arrGuideView.
     */
    private void updateView() {
        if(mainData != null) {
            title.setText(mainData.title);
            txt_complete_title.setText(mainData.subtitle);
        }

        int adCount = 0;
        int index = 0;
        int size = arrGuideView.size();
        GuideAdsListItemAdsView gView;

        for(int i = 0; i < size; ++i) {
            // insert an ad view before every (size/3)-th guide item, at most 4
            if(adCount < 4 && (i == 0 || (size >= 3 && (i % (size/3)) == 0))) {
                ++adCount;
                gView = new GuideAdsListItemAdsView(context);

                // Preloaded ads are consumed in order; slots beyond the preloaded count stay empty
                // until the listener fills them.
                if(preloadAdsData != null && preloadAdsData.size() > index) {
                    gView.init(preloadAdsData.get(index++));
                }
                arrAdsView.add(gView);
                layer_parent.addView(gView.getView());
            }

            GuideAdsListItemGuideBaseView view = arrGuideView.get(i);

            layer_parent.addView(view);
        }

        // Replaces the layout's loading text only when a non-empty text was passed to the loading
        // overload.
        if(isLoadingUI && !TextUtils.isEmpty(strLoadingComments)) {
            txt_loading.setText(strLoadingComments);
        }
    }

    /**
     * Slides list_view up from one screen height below to 0 over 500 ms; 100 ms after it ends, the
     * loading layer is shown in loading mode, otherwise the gradation and check image start unless
     * hideLoadingLayer already started them.
     */
    private void animTotalBlueScreen() {
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(list_view, "translationY", new float[]{Utils.getScreenHeight(context), 0}).setDuration(ANIM_TOTAL_BLUE_SCREEN);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adMoveY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                list_view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Added to the composite so detaching during the pause cancels the next step.
                compositeSubscription.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if(isLoadingUI) {
                                    animLoadingLayer();
                                } else if(!isLoadingHidden) {
                                    animTotalGradationScreen();
                                    animShowTitleAndCheckImg();
                                }
                            }
                        }));

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Fades the gradation background in over 500 ms; it runs alongside the check image animation
     * and is faded out again by animHideTitleAndCheckImg.
     */
    private void animTotalGradationScreen() {
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(bg_gradation, "alpha", new float[]{0, 1}).setDuration(ANIM_TOTAL_GRADATION_SCREEN);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adMoveY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bg_gradation.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Grows and fades in the check image from nothing over 500 ms, then after a 100 ms pause
     * starts all three circles together.
     */
    private void animShowTitleAndCheckImg() {
        ObjectAnimator adScaleUpX = ObjectAnimator.ofFloat(layer_checkimg, "scaleX", new float[]{0, 1}).setDuration(ANIM_SHOW_CHECK_IMG);
        ObjectAnimator adScaleUpY = ObjectAnimator.ofFloat(layer_checkimg, "scaleY", new float[]{0, 1}).setDuration(ANIM_SHOW_CHECK_IMG);
        ObjectAnimator adAlpha = ObjectAnimator.ofFloat(layer_checkimg, "alpha", new float[]{0, 1}).setDuration(ANIM_SHOW_CHECK_IMG);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adScaleUpX, adScaleUpY, adAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer_checkimg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                compositeSubscription.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                animShowEffectCircle1();
                                animShowEffectCircle2();
                                animShowEffectCircle3();
                            }
                        }));

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * The three circles shrink from 5x to 1x over 500, 600 and 700 ms, so they land one after
     * another; only the third and longest continues the chain.
     */
    private void animShowEffectCircle1() {
        ObjectAnimator animX = ObjectAnimator.ofFloat(effect_circle_1, "scaleX", new float[]{5, 1}).setDuration(500);
        ObjectAnimator animY = ObjectAnimator.ofFloat(effect_circle_1, "scaleY", new float[]{5, 1}).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                effect_circle_1.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    private void animShowEffectCircle2() {
        ObjectAnimator adScaleUpX = ObjectAnimator.ofFloat(effect_circle_2, "scaleX", new float[]{5, 1}).setDuration(600);
        ObjectAnimator adScaleUpY = ObjectAnimator.ofFloat(effect_circle_2, "scaleY", new float[]{5, 1}).setDuration(600);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(adScaleUpX, adScaleUpY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                effect_circle_2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Being the longest at 700 ms, its end marks all three circles settled, so it starts both the
     * check image fade-out and the circle spread.
     */
    private void animShowEffectCircle3() {
        ObjectAnimator adScaleUpX = ObjectAnimator.ofFloat(effect_circle_3, "scaleX", new float[]{5, 1}).setDuration(700);
        ObjectAnimator adScaleUpY = ObjectAnimator.ofFloat(effect_circle_3, "scaleY", new float[]{5, 1}).setDuration(700);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(adScaleUpX, adScaleUpY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                effect_circle_3.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animHideTitleAndCheckImg();
                animCircleGradation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Fades the check image and gradation background out together over 500 ms while the circles
     * begin to spread.
     */
    private void animHideTitleAndCheckImg() {
        ObjectAnimator adAlpha = ObjectAnimator.ofFloat(layer_checkimg, "alpha", new float[]{1, 0}).setDuration(500);
        ObjectAnimator adAlpha2 = ObjectAnimator.ofFloat(bg_gradation, "alpha", new float[]{1, 0}).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(adAlpha, adAlpha2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer_checkimg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * After a 300 ms delay, moves the three circles up and sideways while scaling them to 1.5x, 2x
     * and 3x, then slides the list in; with a 1920 px screen, circle 1 rises 960 px plus 20 dp.
     */
    private void animCircleGradation() {
        int screenH = Utils.getScreenHeight(context);

        ObjectAnimator animC1TX = ObjectAnimator.ofFloat(effect_circle_1, "translationY", new float[]{0, ((screenH/2) + Utils.dp(20)) *-1}).setDuration(500);
        ObjectAnimator animC1TY = ObjectAnimator.ofFloat(effect_circle_1, "translationX", new float[]{0, Utils.dp(40) *-1}).setDuration(500);
        ObjectAnimator animC1SX = ObjectAnimator.ofFloat(effect_circle_1, "scaleX", new float[]{1, 1.5f}).setDuration(500);
        ObjectAnimator animC1SY = ObjectAnimator.ofFloat(effect_circle_1, "scaleY", new float[]{1, 1.5f}).setDuration(500);

        ObjectAnimator animC2TX = ObjectAnimator.ofFloat(effect_circle_2, "translationY", new float[]{0, ((screenH/2) - Utils.dp(150)) *-1}).setDuration(500);
        ObjectAnimator animC2TY = ObjectAnimator.ofFloat(effect_circle_2, "translationX", new float[]{0, Utils.dp(80) *-1}).setDuration(500);
        ObjectAnimator animC2SX = ObjectAnimator.ofFloat(effect_circle_2, "scaleX", new float[]{1, 2f}).setDuration(500);
        ObjectAnimator animC2SY = ObjectAnimator.ofFloat(effect_circle_2, "scaleY", new float[]{1, 2f}).setDuration(500);

        // A single-value ObjectAnimator starts from the property's current value, so this circle
        // moves from wherever its translationY is now.
        ObjectAnimator animC3TX = ObjectAnimator.ofFloat(effect_circle_3, "translationY", new float[]{((screenH/2) - Utils.dp(100)) *-1}).setDuration(500);
        ObjectAnimator animC3TY = ObjectAnimator.ofFloat(effect_circle_3, "translationX", new float[]{0, Utils.dp(60)}).setDuration(500);
        ObjectAnimator animC3SX = ObjectAnimator.ofFloat(effect_circle_3, "scaleX", new float[]{1, 3f}).setDuration(500);
        ObjectAnimator animC3SY = ObjectAnimator.ofFloat(effect_circle_3, "scaleY", new float[]{1, 3f}).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(300);
        set.playTogether(animC1TX, animC1TY, animC1SX, animC1SY, animC2TX, animC2TY, animC2SX, animC2SY, animC3TX, animC3TY, animC3SX, animC3SY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animGuideAdsList();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Fades in the top layer and close button over 500 ms, both made visible first so the fade is
     * seen.
     */
    private void animShowTopLayer() {
        ObjectAnimator animLayer = ObjectAnimator.ofFloat(layer_complete, "alpha", new float[]{0, 1}).setDuration(500);
        ObjectAnimator animBack = ObjectAnimator.ofFloat(btn_close, "alpha", new float[]{0, 1}).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animLayer, animBack);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer_complete.setVisibility(VISIBLE);
                btn_close.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Slides the scroll view up from one screen height to 0 over 1000 ms; when it ends, the top
     * layer fades in and the "more" tab slides in.
     */
    private void animGuideAdsList() {
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(scroll_view, "translationY", new float[]{Utils.getScreenHeight(context), 0}).setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adMoveY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                scroll_view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animShowTopLayer();
                startMoreAnimation(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Showing moves layer_more from 51 dp down to 0 and hiding moves it from 0 to 51 dp, both over
     * 500 ms; the state is 1 while running, 2 after showing and 3 after hiding, and only state 2
     * lets a scroll start a hide.
     */
    private void startMoreAnimation(boolean isShow) {
        moreAnimationState = 1;

        int startY = 0;
        int endY = 0;

        if(!isShow) {
            endY = Utils.dp(51);
        } else {
            startY = Utils.dp(51);
        }

        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(layer_more, "translationY", new float[]{startY, endY}).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adMoveY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer_more.setVisibility(VISIBLE);

                // Listeners are removed before end() because end() reports the end to listeners,
                // and the bounce listeners would otherwise start the next bounce.
                if(!isShow && tipAnimator != null) {
                    tipAnimator.removeAllListeners();
                    tipAnimator.end();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isShow) {
                    moreAnimationState = 3;
                    layer_more.setVisibility(GONE);
                } else {
                    moreAnimationState = 2;
                }

                // The bounce starts after hiding as well, while layer_more is GONE.
                startTentionAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Moves the tab 13 dp down over 300 ms and back in 100 ms; from a count of 0 this gives four
     * down-and-back bounces and stops at rest, but later runs reach a count of 5 after one move
     * and stop 13 dp down.
     */
    private void startTentionAnimation() {
        tipAnimator = ObjectAnimator.ofFloat(layer_more, "translationY", new float[] {
                0f, Utils.dpToPx(13)
        });
        tipAnimator.setDuration(300);
        tipAnimator.start();
        tipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                ++tentionCnt;
                if(tentionCnt < 5) {
                    startTentionDownAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * Return move of one bounce; it starts another only while fewer than four bounces have
     * finished.
     */
    private void startTentionDownAnimation() {
        tipAnimator = ObjectAnimator.ofFloat(layer_more, "translationY", new float[] {
                Utils.dpToPx(13), 0
        });
        tipAnimator.setDuration(100);
        tipAnimator.start();
        tipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                if(tentionCnt < 4) {
                    startTentionAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * Defers to the caller's close listener when one was given, passing the close button as the
     * clicked view; otherwise removes the overlay itself.
     */
    @OnClick(R.id.btn_close)
    public void clickCloseBtn() {
        if(closeListener != null) {
            closeListener.onClick(btn_close);
        } else {
            removeGuideAdsView();
        }
    }

    /**
     * Removing the view triggers onDetachedFromWindow, which cancels timers and clears preloaded
     * guide ads; any exception from removal is swallowed.
     */
    public void removeGuideAdsView() {
        if(pView != null) {
            try {
                pView.removeView(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A single-value ofInt animates scrollY from its current value to 500 dp, and the resulting
     * scroll events also hide the "more" tab through the scroll listener.
     */
    @OnClick(R.id.layer_more)
    public void onClickMore() {
        ObjectAnimator.ofInt(scroll_view,
                "scrollY", Utils.dp(500)).setDuration(500).start();
    }


    /**
     * Maps ads place 2 to index 6 and every other place to index 5.
     */
    private int getGuideIndex() {
        int adsIndex = 5;

        switch (adsPlaceUniqID) {
            case 2:
                adsIndex = 6;
                break;
        }

        return adsIndex;
    }

    /**
     * Fades the loading layer in over 200 ms and starts the wheel animation only after the fade,
     * so the wheel begins once the layer is fully shown.
     */
    private void animLoadingLayer() {
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(layer_loading, "alpha", new float[]{0, 1}).setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(adMoveY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer_loading.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                syncAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sync_animation);
                progress_wheel.startAnimation(syncAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        set.start();
    }

    /**
     * Called by the owner when loading is done. Completable.fromAction with subscribeOn the main
     * thread runs the animator setup on the UI thread. After a 1000 ms delay the layer fades out
     * over 200 ms, then the wheel is stopped and the gradation and check image steps continue the
     * normal chain.
     */
    public void hideLoadingLayer() {
        Completable.fromAction(new Action0() {
                                   @Override
                                   public void call() {

                                       ObjectAnimator adMoveY = ObjectAnimator.ofFloat(layer_loading, "alpha", new float[]{1, 0}).setDuration(200);
                                       AnimatorSet set = new AnimatorSet();
                                       set.playTogether(adMoveY);
                                       set.setStartDelay(1000);
                                       set.addListener(new Animator.AnimatorListener() {
                                           @Override
                                           public void onAnimationStart(Animator animation) {
                                               // Flags flip at fade start, so back presses close
                                               // the overlay from here on and a blue screen slide
                                               // still finishing skips its own branch.
                                               isLoadingUI = false;
                                               isLoadingHidden = true;
                                           }

                                           @Override
                                           public void onAnimationEnd(Animator animation) {
                                               layer_loading.setVisibility(GONE);

                                               // Stops the looping wheel animation once the layer
                                               // is gone.
                                               if(progress_wheel != null) {
                                                   progress_wheel.clearAnimation();
                                               }

                                               animTotalGradationScreen();
                                               animShowTitleAndCheckImg();
                                           }

                                           @Override
                                           public void onAnimationCancel(Animator animation) {}

                                           @Override
                                           public void onAnimationRepeat(Animator animation) {}
                                       });
                                       set.start();
                                   }
                               }
        )
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * While the loading UI is active back presses are swallowed; otherwise it acts like the close
     * button.
     */
    public void backPressed() {
        if(!isLoadingUI) {
            if (closeListener != null) {
                closeListener.onClick(btn_close);
            } else {
                removeGuideAdsView();
            }
        } // else consume
    }

}
