/*
 * Shows one reward product passed in the fragment arguments and runs its purchase. Once the view
 * exists, initialize reads the product stored under "PRODUCT_DATA", fills the text views, loads
 * the image through Fresco and caches the two price values. A tap on the buy button checks the
 * global point balance and the registration state, then opens a confirm dialog whose PIN callback
 * runs reqBuyProduct. The request runs on an IO thread and its result is handled on the main
 * thread, where it updates the global balance, shows result dialogs and may finish the host
 * activity with a result. Requests live in compositeSubscription until clearMemory unsubscribes
 * them.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqBuyRewardProduct;
import com.lanvinex.privacycall.api.model.BuyRewardProduct;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.RewardProductData;
import com.lanvinex.privacycall.model.eventbus.RewardBuyCoupon;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardProductBuyConfirmDialog;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 리워드 상품의 세부 정보 (쿠폰,머니)
 */
public class RewardDetailProductFragment extends RewardBaseFragment {
    public static final String TAG = RewardDetailProductFragment.class.getSimpleName();

    public View mainView;
    /**
     * activity and context are both set in onAttach to the same object, so they are null before
     * the fragment is attached.
     */
    public Activity activity;
    public Context context;
    public RewardProductData productData;

    /**
     * Both prices are set at the end of initialize: productPt comes from productData.getPricePt(),
     * and productPrice comes from market_price with its commas removed. clickBuyButton compares
     * the balance against productPrice.
     */
    public long productPt;
    public int productPrice;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.img_product)
    public SimpleDraweeView img_product;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_place)
    public TextView tv_place;
    @BindView(R.id.tv_valid_term)
    public TextView tv_valid_term;
    @BindView(R.id.tv_detail_explain)
    public TextView tv_detail_explain;

    /**
     * A new dialog replaces this one on each buy tap that passes all the checks.
     */
    public RewardProductBuyConfirmDialog confirmDlg;

    /**
     * Once clearMemory has unsubscribed it, a CompositeSubscription immediately unsubscribes
     * anything added later, so a purchase started after that gets no callbacks.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
        // The pending purchase is cancelled before the dialog is hidden, so a late response cannot
        // reopen a dialog after cleanup.
        if(compositeSubscription != null) compositeSubscription.unsubscribe();
        hideCommonDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout parameters are not
        // resolved against the container.
        mainView = inflater.inflate(R.layout.fragment_reward_shop_detail_product, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is recreated, initialize rereads the arguments and refills the views.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static RewardDetailProductFragment newInstance(Bundle argument) {
        // A null argument becomes an empty Bundle, so getArguments() is never null in initialize.
        // With no "PRODUCT_DATA" entry, initialize finishes the activity.
        Bundle args = (argument == null) ? new Bundle() : argument;
        RewardDetailProductFragment fragment = new RewardDetailProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RewardDetailProductFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        productData = (RewardProductData) getArguments().get("PRODUCT_DATA");
        // When no product was passed, the host activity is ended before any view is touched.
        if (productData == null) { activity.finish(); return; }

        String pBrand = productData.brand;
        String pName = productData.product_name;
        String pImg = productData.image;
        String pPrice = productData.market_price;
        String pInstitute = productData.main_brand;
        String pValidTerm = productData.validity;
        String pExplain = productData.notice;


        setArrowToolbar();
        setTitle(pBrand);
        tv_title.setText(pName);
        tv_price.setText(pPrice);
        tv_place.setText(pInstitute);
        tv_valid_term.setText(pValidTerm);
        tv_detail_explain.setText(pExplain);

        // FULL_FETCH lets the image come from the network when no cache holds it. The new
        // controller replaces whatever the view showed before.
        ImageRequest imgRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pImg))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .build();
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imgRequest).build();
        img_product.setController(draweeController);

        // market_price must be digits with optional comma separators: "12,000" becomes 12000, and
        // any other character makes parseInt throw NumberFormatException.
        productPrice = Integer.parseInt(productData.market_price.replace(",", ""));
        productPt = productData.getPricePt();
    }

    /**
     * Sends a purchase for the current product using the PIN from the confirm dialog. The loading
     * indicator shown first is dismissed by both the result callback and the error callback.
     */
    private void reqBuyProduct(String pinNo) {

        showLoading();

        long timeMs = Utils.getCurrentTime();
        Date date = new Date(timeMs);
        // The send time is formatted with the shown pattern in the device's default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String apiServerSendTimeSring = sdf.format(date);

        // The arguments are positional. The points value is productPt, and the next value is the
        // global balance minus productPrice: a balance of 15000 and a price of 12000 send "3000".
        ReqBuyRewardProduct reqBuyRewardProduct =
                new ReqBuyRewardProduct(
                        pinNo,
                        Global.getUserPhoneNumber(),
                        "",
                        Global.getLoginUserEmail(),
                        Global.getAdvertiseID(),
                        Build.MODEL,
                        String.valueOf(productPt),
                        String.valueOf(Global.getCurrentAppPoint() - productPrice),
                        productData.product_code,
                        productData.partner,
                        apiServerSendTimeSring,
                        null
                );
        reqBuyRewardProduct.log();

        // Any error from the API call is replaced by the observable returned from
        // UnauthorizedObservable.unregister, and the source handed to it emits nothing and never
        // terminates. The call runs on the IO scheduler and both callbacks run on the main thread,
        // so they can touch views.
        compositeSubscription.add(
                Global.getRewardRequestApiServer().reqBuyRewardProduct(Secure.getCouchServerApiKey(), reqBuyRewardProduct)
                        .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.<BuyRewardProduct>create(new Observable.OnSubscribe<BuyRewardProduct>() {
                            @Override
                            public void call(Subscriber<? super BuyRewardProduct> subscriber) {
                            }
                        })))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BuyRewardProduct>() {
                                       @Override
                                       public void call(BuyRewardProduct buyResult) {
                                           dismissLoading();
                                           // A null result is treated like a connection failure:
                                           // it is logged to analytics and the connection error
                                           // dialog is shown.
                                           if (buyResult != null) {
                                               // Only an exact "success" string counts as a
                                               // purchase. In that case the coupon event carrying
                                               // buyResult.pin is sent right after the dialog is
                                               // shown, without waiting for a button.
                                               if (buyResult.result.equals("success")) {

                                                   // The local balance drops by productPt at once,
                                                   // before the user answers the dialog, so later
                                                   // balance checks see the reduced value.
                                                   Global.setCurrentAppPoint(Global.getCurrentAppPoint() - productPt);

                                                   // 구매 결과 다이얼로그
                                                   showCommonDialog(
                                                           getResources().getString(R.string.complete_buy_process),      // 메인 타이틀
                                                           null,                    // 서브 타이틀
                                                           getResources().getString(R.string.Done),      // 왼쪽 버튼 타이틀
                                                           getResources().getString(R.string.direct_go_to_coupon_inven),      // 오른쪽 버튼 타이틀
                                                           0,        // Dialog Type
                                                           new RewardPointDailog.RewardPointDialogListener() {
                                                               @Override
                                                               public void onClick(boolean isLeftBtn) {
                                                                   hideCommonDialog();
                                                                   // Only the right button leaves the screen: it
                                                                   // returns RESULT_OK with RESULT_PRODUCT 3 to the
                                                                   // caller. The left button just closes the dialog.
                                                                   if (!isLeftBtn) {
                                                                       Intent productList = new Intent();
                                                                       productList.putExtra("RESULT_PRODUCT", 3);
                                                                       activity.setResult(Activity.RESULT_OK, productList);
                                                                       activity.finish();
                                                                   }
                                                               }

                                                               @Override
                                                               public void onDismiss() {
                                                               }
                                                           });

                                                   // 쿠폰함으로 등록 이벤트 전송
                                                   RxBusProvider.getInstance().send(new RewardBuyCoupon(true, buyResult.pin));
                                               } else {
                                                   // For any result other than "success", the server's
                                                   // code string is shown as the dialog message.
                                                   showCommonDialog(buyResult.code, null);
                                               }
                                           } else {
                                               // 서버 연결 오류 다이얼로그
                                               // 애널리틱스 로그
                                               AnalyticsHelper.getInstance().logEvent("쿠폰결재_실패", productData.product_name, String.valueOf(Global.getCurrentAppPoint()));
                                               showCommonDialog(
                                                       getResources().getString(R.string.popup_lbl_server_connect_error_desc),      // 메인 타이틀
                                                       null,                    // 서브 타이틀
                                                       null,      // 왼쪽 버튼 타이틀
                                                       getResources().getString(R.string.Done),      // 오른쪽 버튼 타이틀
                                                       4,        // Dialog Type
                                                       null);
                                           }
                                       }
                                   }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // 애널리틱스 로그
                                        AnalyticsHelper.getInstance().logEvent("쿠폰결재_실패", productData.product_name, String.valueOf(Global.getCurrentAppPoint()));
                                        // 구매 요청 실패시 다이얼로그
                                        showCommonDialog(
                                                getResources().getString(R.string.popup_lbl_server_connect_error_desc),      // 메인 타이틀
                                                null,                    // 서브 타이틀
                                                null,      // 왼쪽 버튼 타이틀
                                                getResources().getString(R.string.Done),      // 오른쪽 버튼 타이틀
                                                4,        // Dialog Type
                                                null);
                                        // On this path the dialog is shown before the loading
                                        // indicator is dismissed, the reverse of the result
                                        // callback.
                                        dismissLoading();
                                    }
                                }
                        ));
    }

    /**
     * The checks run in order: not enough points, then a temporary reward ID, then server
     * readiness. Only when all of them pass does the confirm dialog open, and its PIN goes to
     * reqBuyProduct.
     */
    @OnClick(R.id.btn_buy)
    public void clickBuyButton(){

        long currentPoint = Global.getCurrentAppPoint();

        LogUtils.e(TAG, "PRICE : " + currentPoint + " / " + productPrice);

        // 보유포인트가 부족하면 바로 구매가 안돼는 처리해야함.
        if(currentPoint < productPrice){
            showCommonDialog(
                    getString(R.string.enough_reward_points),      // 메인 타이틀
                    getString(R.string.join_event_and_save_point_fast),      // 서브 타이틀
                    getString(R.string.Done),      // 왼쪽 버튼 타이틀
                    getResources().getString(R.string.go_to_save_cash_right_now),      // 오른쪽 버튼 타이틀
                    3,        // Dialog Type
                    new RewardPointDailog.RewardPointDialogListener() {
                        @Override
                        public void onClick(boolean isLeftBtn) {
                            hideCommonDialog();
                            // The right button returns RESULT_OK with RESULT_PRODUCT 1 and
                            // finishes the activity. The left button only closes the dialog.
                            if (!isLeftBtn) {
                                Intent productList = new Intent();
                                productList.putExtra("RESULT_PRODUCT", 1);
                                activity.setResult(Activity.RESULT_OK, productList);
                                activity.finish();
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });


        }else{
            // 회원가입 유도 팝업.
            if(Global.isTempRewardID()){
                // A user with a temporary reward ID gets the registration prompt instead of the
                // purchase.
                moveRewardRegister();
            }
            else{
                // If initReqServer returns false, the network dialog is shown and no confirm
                // dialog is created.
                if (!initReqServer()){
                    showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null,
                            getResources().getString(R.string.Done), 4, null);
                    return;
                }

                confirmDlg = new RewardProductBuyConfirmDialog(
                        activity, productData,
                        new RewardProductBuyConfirmDialog.RewardConfirmDlgListener() {
                            @Override
                            public void confirmUseCash(String pinNo) {
                                reqBuyProduct(pinNo);
                            }
                        }
                        );


                confirmDlg.show();
            }
        }


    }

    /**
     * Opens the registration prompt. Choosing the non-ok button starts RewardRegisterInputActivity
     * with FINISH_MOVE_MAIN set to false.
     */
    public void moveRewardRegister(){
        showInduceRewardRegister(R.string.comments_need_register_for_buy_goods, new RewardCommonDialog.RewardCommonDlgListener() {
            @Override
            public boolean onClick(boolean isOk, String str) {
                if (!isOk) {
                    Intent intent = new Intent(activity, RewardRegisterInputActivity.class);
                    intent.putExtra("FINISH_MOVE_MAIN", false);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing RewardRegisterInputActivity in
                    // the task and closes the activities above it, instead of stacking a new
                    // instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Returns true for both choices.
                return true;
            }

            @Override
            public void onDismiss(String str) {

            }
        });
    }
}
