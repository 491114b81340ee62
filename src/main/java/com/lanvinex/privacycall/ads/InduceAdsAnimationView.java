/*
 * Shows a promotional animated image as an overlay inside a host ViewGroup, placed at a random
 * edge position and revealed with a randomly chosen slide or scale entrance. The constructor
 * inflates the overlay once. Each show() waits until the parent has a measured height, then sizes
 * the image from the ad record's stored dimensions, positions it, adds the overlay, increments the
 * matching exposure counter in the database, logs an exposure stat and starts the animation 200 ms
 * later. A click on the image logs a click stat and passes code 100 to the listener. Timers live
 * in a subscription that destroy() cancels and clears, so show() must not be called after
 * destroy().
 */
package com.lanvinex.privacycall.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.db.helper.InduceAdsAnimationDBHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The type Ads animation view.
 */
public class InduceAdsAnimationView implements View.OnClickListener {

    private static final String TAG = "InduceAdsAnimationView";

    private Context con;
    /**
     * Ad record being displayed; when null, showAnimationGIF returns without adding anything.
     */
    private InduceAdsAnimationData icoData;

    private RelativeLayout viewLayer;
    private SimpleDraweeView viewGIF;
    private AdsListener listener;
    private ViewGroup parentView;
    /**
     * Parent's measured size, refreshed on every show attempt and used by the sizing, positioning
     * and slide calculations.
     */
    private int parentWidth         = 0;
    private int parentHeight        = 0;

    /**
     * Collects the retry and delay timers so destroy() can cancel all of them at once; created in
     * initilize.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * Instantiates a new Ads animation view.
     *
     * @param context  the context
     * @param parent   the parent
     * @param ico      the ico
     * @param listener the listener
     */
    public InduceAdsAnimationView(Context context, ViewGroup parent, InduceAdsAnimationData ico, AdsListener listener) {
        con = context;
        this.icoData = ico;
        this.listener = listener;
        this.parentView = parent;
        initilize();
    }

    /**
     * Destroy.
     */
    public void destroy() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        compositeSubscription = null;
    }

    /**
     * Reload.
     */
    public void reload() {
        // Swaps in the highest-priority record from the database; nothing on screen changes until
        // the next show().
        icoData = InduceAdsAnimationDBHelper.getInstance().getAdAnimationByPriority();
    }

    /**
     * Show.
     */
    public void show() {
        // Removing first matters because addView throws if the overlay already has a parent, so
        // calling show() twice in a row would otherwise fail.
        removeView();
        // Before layout the parent's measured height is 0, so this retries every 100 ms on the
        // main thread until a height is available; each retry schedules the next.
        if (!setParentSize()) {
            compositeSubscription.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    show();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Cause Exception
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    // Completed
                                }
                            })
            );
            return;
        }
        showAnimationGIF();
    }

    /**
     * Hide.
     */
    public void hide() {
        removeView();
    }

    /**
     * This method will be invoked when a click happens on this view.
     * Refer <a href="http://developer.android.com/reference/android/view/View.html#attr_android:onClick">
     * android:onClick
     * </a> for the corresponding XML attribute and
     * {@link android.view.View#setOnClickListener(View.OnClickListener)} for the
     * corresponding listener setter.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_animation:
                // The same stat call is made with false when the image is shown, so true marks
                // this as a click.
                AdsStatManager.getInstance().addAdsInduceGIFDetailInfo(true, icoData);
                if (listener != null)
                    listener.onClick(100);
                break;
        }
    }

    private void initilize() {
        compositeSubscription = new CompositeSubscription();
        // Inflated with no root, so the overlay gets its layout params only when showAnimationGIF
        // adds it to the parent.
        viewLayer = (RelativeLayout) LayoutInflater.from(con).inflate(R.layout.view_ad_anim, null);
        viewGIF = (SimpleDraweeView) viewLayer.findViewById(R.id.iv_animation);
        viewGIF.setOnClickListener(this);
    }

    private void removeView() {
        if (viewLayer != null) {
            try {
                // Any exception from removal is swallowed, so hide() and show() never fail here.
                parentView.removeView(viewLayer);
            } catch (Exception e) {
            }
        }
    }

    private boolean setParentSize() {
        parentWidth = parentView.getMeasuredWidth();
        parentHeight = parentView.getMeasuredHeight();

        // Only the height decides readiness; the width may still be 0 when this returns true.
        return parentHeight > 0;
    }

    private void showAnimationGIF() {
        if (icoData == null) {
            return;
        }

        // Index 0 selects the record's f1 dimensions and f1 exposure counter below; any other
        // value selects f2.
        final int gifIndex = icoData.getExposedGIFFileIndex();
        final int[] gifSize = getGIFSize(gifIndex);
        final int[] gifPoints = getGifXPoints(gifSize[0], gifSize[1]);

        Uri uri = Uri.parse("file://" + icoData.getFilePath());
        // The decode is capped at the screen size, and animated images start playing automatically
        // once loaded.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setRequestPriority(Priority.HIGH).setRotationOptions(RotationOptions.autoRotate()).setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight())).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        DraweeController controller = builder.setAutoPlayAnimations(true).setImageRequest(request).build();
        viewGIF.setController(controller);

        // The overlay fills the parent, and the image inside is then placed absolutely with
        // setX/setY using the computed size and position.
        parentView.addView(viewLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewGIF.getLayoutParams();
        param.width = gifSize[0];
        param.height = gifSize[1];
        viewGIF.setLayoutParams(param);
        viewGIF.setX(gifPoints[0]);
        viewGIF.setY(gifPoints[1]);
        // Kept invisible until an entrance animation starts, so it never shows at its final spot
        // before animating.
        viewGIF.setVisibility(View.INVISIBLE);

        if (gifIndex == 0) {
            // The stored count is written as the record's in-memory count plus one.
            InduceAdsAnimationDBHelper.getInstance().updateExposeF1Count(icoData.id, icoData.exposed_cnt_f1 + 1);
        } else {
            InduceAdsAnimationDBHelper.getInstance().updateExposeF2Count(icoData.id, icoData.exposed_cnt_f2 + 1);
        }
        AdsStatManager.getInstance().addAdsInduceGIFDetailInfo(false, icoData);

        compositeSubscription.add(
            Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Yields 0 or 1 with roughly equal odds, choosing between the slide and
                        // the scale entrance.
                        int randomEffect = (int) (Math.random() * 2.0d);
                        if (randomEffect == 0) {
                            appearMovingXGifView(gifPoints, gifSize);
                        } else {
                            appearScaleGifView();
                        }
                    }
                })
        );
    }

    /**
     * Slides the image in along X, overshoots by 50 dp, then bounces back. For a left-edge spot (x
     * = 0, width 300) it moves from -300 to 50 dp in 500 ms, then back to 0.
     */
    private void appearMovingXGifView(final int[] points, final int[] size) {
        long animTime = 500;
        final int startX;
        final int desX;
        if (points[0] == 0) {
            startX = -size[0];
            desX = points[0] + Utils.dp(50);
        } else if (points[0] == parentWidth - size[0]) {
            startX = parentWidth + size[0];
            desX = points[0] - Utils.dp(50);
        } else {
            // Centered positions also enter from the left but travel farther, so they get 700 ms
            // instead of 500.
            startX = -size[0];
            desX = points[0] + Utils.dp(50);
            animTime = 700;
        }

        final ObjectAnimator gifMoving = ObjectAnimator.ofFloat(viewGIF, "translationX", startX, desX).setDuration(animTime);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(gifMoving);
        set.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { viewGIF.setVisibility(View.VISIBLE); }
            // desX is the overshoot point, and points[0] is the resting position the bounce
            // returns to.
            @Override public void onAnimationEnd(Animator animator) { appearMovingXBounceGifView(desX, points[0]); }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });
        set.start();
    }

    /**
     * Returns from the overshoot to the resting X in 100 ms, leaving translationX at the position
     * chosen earlier.
     */
    private void appearMovingXBounceGifView(int startX, int desX) {
        final ObjectAnimator gifMoving = ObjectAnimator.ofFloat(viewGIF, "translationX", startX, desX).setDuration(100);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(gifMoving);
        set.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { viewGIF.setVisibility(View.VISIBLE); }
            @Override public void onAnimationEnd(Animator animator) { }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });
        set.start();
    }

    private void appearScaleGifView() {
        // Grows the image from nothing to 120% in 500 ms around its pivot, then
        // appearScaleBounceGifView settles it to 100%.
        final ObjectAnimator gifScaleX = ObjectAnimator.ofFloat(viewGIF, "scaleX", 0.0f, 1.2f).setDuration(500);
        final ObjectAnimator gifScaleY = ObjectAnimator.ofFloat(viewGIF, "scaleY", 0.0f, 1.2f).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(gifScaleX, gifScaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { viewGIF.setVisibility(View.VISIBLE); }
            @Override public void onAnimationEnd(Animator animator) { appearScaleBounceGifView(); }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });
        set.start();
    }

    private void appearScaleBounceGifView() {
        final ObjectAnimator gifScaleX = ObjectAnimator.ofFloat(viewGIF, "scaleX", 1.2f, 1.0f).setDuration(100);
        final ObjectAnimator gifScaleY = ObjectAnimator.ofFloat(viewGIF, "scaleY", 1.2f, 1.0f).setDuration(100);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(gifScaleX, gifScaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { viewGIF.setVisibility(View.VISIBLE); }
            @Override public void onAnimationEnd(Animator animator) { }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });
        set.start();
    }

    /**
     * Returns {width, height}. The height limit is the parent height minus 20 dp. For example,
     * with a limit of 940: a 300x200 image doubles to 600x400; a 300x600 image stays as it is; a
     * 400x1000 image is cut to 376x940.
     */
    private int[] getGIFSize(int gifIndex) {
        int[] size = { 0, 0 };

        int maxHeight = parentHeight - Utils.dp(20);
        int gifWidth    = gifIndex == 0 ? icoData.f1_width : icoData.f2_width;
        int gifHeight   = gifIndex == 0 ? icoData.f1_height : icoData.f2_height;

        // The size doubles only when the doubled height is still strictly under the limit;
        // otherwise the original size is kept.
        if (gifHeight * 2 < maxHeight) {
            gifWidth *= 2;
            gifHeight *= 2;
        }

        if (gifHeight > maxHeight) {
            // Multiplies before dividing so integer division keeps the aspect ratio as closely as
            // it can.
            size[0] = (gifWidth * maxHeight) / gifHeight;
            size[1] = maxHeight;
        } else {
            size[0] = gifWidth;
            size[1] = gifHeight;
        }

        return size;
    }

    private int[] getGifXPoints(int width, int height) {
        int[] points = { 0, 0 };

        // Picks one of six cases with equal odds. Cases 0 and 2 are both left-bottom, so that spot
        // comes up about a third of the time. No case places the image at the top left.
        int positionIndex = (int) (Math.random() * 6.0d);
        switch (positionIndex) {
            case 0: // Left Bottom
                points[0] = 0;
                points[1] = parentHeight - height;
                break;
            case 1: // Right Top
                points[0] = parentWidth - width;
                points[1] = 0;
                break;
            case 2: // Left Bottom
                points[0] = 0;
                points[1] = parentHeight - height;
                break;
            case 3: // Right Bottom
                points[0] = parentWidth - width;
                points[1] = parentHeight - height;
                break;
            case 4: // Center Top
                // Centers horizontally, for example (1080 / 2) - (300 / 2) = 390 for a 1080-wide
                // parent and a 300-wide image.
                points[0] = (parentWidth / 2) - (width / 2);
                points[1] = 0;
                break;
            case 5: // Center Bottom
                points[0] = (parentWidth / 2) - (width / 2);
                points[1] = parentHeight - height;
                break;
        }
        return points;
    }
}
