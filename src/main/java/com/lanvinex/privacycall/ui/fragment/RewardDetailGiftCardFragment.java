/*
 * Shows one gift-card reward product, passed in as the "PRODUCT_DATA" argument, and lets the user
 * buy it with app points. onAttach stores the host activity, then onViewCreated calls initialize,
 * which fills the views, loads the image and parses both prices into ints. The buy button checks
 * the point balance and the temporary-ID flag, then opens a confirm dialog whose callback runs
 * reqBuyProduct. That request updates the global point balance, posts a coupon event on the bus
 * and shows a result dialog; clearMemory cancels it through the shared CompositeSubscription.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqBuyRewardProduct;
import com.lanvinex.privacycall.api.model.BuyRewardProduct;
import com.lanvinex.privacycall.base.BaseActivity;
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
 * The dialog, loading and toolbar helpers used below are not declared here, so they come from
 * RewardBaseFragment or its parents.
 */
public class RewardDetailGiftCardFragment extends RewardBaseFragment {
    public static final String TAG = "RewardDetailGiftCardFragment";

    @BindView(R.id.img_product) public SimpleDraweeView img_product;
    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.tv_price) public TextView tv_price;
    @BindView(R.id.layer_email) public RelativeLayout layer_email;
    @BindView(R.id.tv_email) public TextView tv_email;

    /**
     * Both fields are set in onAttach; the cast throws ClassCastException if the host is not a
     * BaseActivity.
     */
    public Context context;
    public BaseActivity activity;
    public View mainView;
    /**
     * Copied from productData in initialize; price holds the market price string and is only
     * logged in clickBuyButton.
     */
    public String title, img_id, price;
    public RewardProductData productData;
    /**
     * Holds the purchase request subscription so clearMemory can cancel it; in RxJava 1, anything
     * added after unsubscribe() is unsubscribed at once.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Both are parsed in initialize with commas stripped, e.g. "1,000" becomes 1000. productPrice
     * comes from market_price and is compared with the balance; productPt comes from price and is
     * the amount sent and deducted.
     */
    public int productPrice, productPt;

    /**
     * Replaced with a new dialog on each buy click that passes the checks.
     */
    public RewardProductBuyConfirmDialog confirmDlg;

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);

        // Unsubscribing here drops a pending purchase response, so its callbacks never touch the
        // dialogs or views after teardown.
        if(compositeSubscription != null) compositeSubscription.unsubscribe();
        hideCommonDialog();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root element are not
        // applied.
        mainView = inflater.inflate(R.layout.fragment_reward_shop_detail_giftcard, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize writes into the views and reads the arguments, so it must run after the view
        // exists.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static RewardDetailGiftCardFragment newInstance(Bundle args) {
        // A null bundle becomes an empty one so getArguments() is never null; with no
        // "PRODUCT_DATA" inside it, initialize finishes the host activity.
        if(args == null) args = new Bundle();
        RewardDetailGiftCardFragment fragment = new RewardDetailGiftCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RewardDetailGiftCardFragment newInstance() {
        return newInstance(null);
    }


    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.gift_card));

        // 전달받은 productData 설정
        productData = (RewardProductData) getArguments().getSerializable("PRODUCT_DATA");
        // Returning early keeps the field copies and price parsing below from reading a null
        // product.
        if(productData == null) {
            activity.finish();
            return;
        }

        title = productData.product_name;
        img_id = productData.image;
        price = productData.market_price;

        tv_title.setText(title);
        // The label shows the point price (price) with thousands separators, not market_price.
        tv_price.setText(Utils.getNumberWithCommaToString(productData.price));
        tv_email.setText(Global.getRewardEmail());

        // Image Loading
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(img_id))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT).build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
        img_product.setController(controller);

        // 구매를 위한 정보 설정
        this.productPrice = Integer.parseInt(productData.market_price.replace(",", ""));
        this.productPt = Integer.parseInt(productData.price.replace(",", ""));
    }

    // 서버로 GIFT 구매 이벤트를 보냄
    private void reqBuyProduct(String couriAmt) {
        showLoading();

        long cur = Utils.getCurrentTime();
        Date date = new Date(cur);
        // Without an explicit locale or time zone, the timestamp is formatted in the device
        // defaults.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_str = mSimpleDateFormat.format(date);

        // The points spent and the remaining balance are sent as strings; with a balance of 5000
        // and productPt 1000 they are "1000" and "4000".
        ReqBuyRewardProduct req = new ReqBuyRewardProduct(couriAmt,
                Global.getUserPhoneNumber(), "", Global.getLoginUserEmail(), Global.getAdvertiseID(),
                Build.MODEL, String.valueOf(productPt), String.valueOf(Global.getCurrentAppPoint() - productPt),
                productData.product_code, productData.partner,
                date_str, null);
        req.log();

        // The request runs on the io scheduler and the results arrive on the main thread, because
        // the callbacks show dialogs and read resources.
        compositeSubscription.add(Global.getRewardRequestApiServer().reqBuyRewardProduct(Secure.getCouchServerApiKey(), req)
                .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.<BuyRewardProduct>create(new Observable.OnSubscribe<BuyRewardProduct>() {
                    @Override
                    public void call(Subscriber<? super BuyRewardProduct> subscriber) { }
                })))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Action1<BuyRewardProduct>() {
                            @Override
                            public void call(BuyRewardProduct buyProduct) {
                                // The loading indicator is cleared first, so it goes away on every
                                // branch of this callback.
                                dismissLoading();

                                if(buyProduct != null) {
                                    if(buyProduct.result.equals("success")) {
                                        // The local balance is reduced before the later analytics
                                        // call, so that log reports the balance after the
                                        // purchase.
                                        Global.setCurrentAppPoint(Global.getCurrentAppPoint() - productPt);
                                        showCommonDialog(getResources().getString(R.string.complete_buy_process),
                                                getResources().getString(R.string.reward_period_arrive_giftcard),
                                                getResources().getString(R.string.Done),
                                                getResources().getString(R.string.direct_go_to_coupon_inven),
                                                0,
                                                new RewardPointDailog.RewardPointDialogListener(){

                                                    @Override
                                                    public void onClick(boolean cancel) {
                                                        hideCommonDialog();

                                                        // When cancel is false, the caller receives
                                                        // RESULT_PRODUCT 3 and the host activity closes.
                                                        if(!cancel) {
                                                            // 쿠폰함 바로가기 버튼을 누를 경우, 상품 종류를 전달하고 Activity를 종료
                                                            Intent intent = new Intent();
                                                            intent.putExtra("RESULT_PRODUCT", 3);
                                                            activity.setResult(Activity.RESULT_OK, intent);
                                                            activity.finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDismiss() { }
                                                });

                                        // event bus 전달을 통한 쿠폰함 정보 업데이트
                                        RxBusProvider.getInstance().send(new RewardBuyCoupon(true, buyProduct.pin));

                                        // Analytics Log
                                        AnalyticsHelper.getInstance().logEvent("\uc544\ub9c8\uc874GIFT\uacb0\uc7ac_\uc644\ub8cc", productData.product_name, String.valueOf(Global.getCurrentAppPoint()));
                                    }
                                    else {
                                        // On a non-success result, the server's code string is
                                        // shown as the dialog message.
                                        showCommonDialog(buyProduct.code, null);
                                    }
                                }
                                else {
                                    // A null response is logged as a failed purchase and shown as
                                    // a server connection error.
                                    AnalyticsHelper.getInstance().logEvent("\uc544\ub9c8\uc874GIFT\uacb0\uc7ac_\uc2e4\ud328", productData.product_name, String.valueOf(Global.getCurrentAppPoint()));

                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                            null, null, getResources().getString(R.string.Done), 4, null);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AnalyticsHelper.getInstance().logEvent("\uc544\ub9c8\uc874GIFT\uacb0\uc7ac_\uc2e4\ud328", productData.product_name, String.valueOf(Global.getCurrentAppPoint()));

                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                        null, null, getResources().getString(R.string.Done), 4, null);
                                dismissLoading();
                            }
                        }));
    }


    // 이메일을 설정하는 리스너
    @OnClick(R.id.layer_email)
    public void clickLayerEmail() {
        SettingRewardProfileFragment fragment = SettingRewardProfileFragment.newInstance();
        // Swaps the profile settings screen into main_frame so the user can set the reward email
        // shown in tv_email.
        activity.replace(R.id.main_frame, fragment, SettingRewardProfileFragment.TAG, true);
    }

    // 구매하기 버튼을 눌렀을 때의 리스너
    @OnClick(R.id.btn_order)
    public void clickBuyButton() {
        // With a balance of 900 and productPrice 1000, the insufficient-points dialog below opens
        // and no purchase starts.
        long price_point = Global.getCurrentAppPoint();
        LogUtils.e(TAG, "PRICE : " + price_point + " / " + price);

        if(price_point < productPrice) {
            // 앱포인트가 부족한 경우 -> 메인화면으로 복귀
            showCommonDialog(getString(R.string.enough_reward_points), getString(R.string.join_event_and_save_point_fast),
                    getString(R.string.Done), getResources().getString(R.string.go_to_save_cash_right_now), 3,
                    new RewardPointDailog.RewardPointDialogListener(){

                        @Override
                        public void onClick(boolean cancel) {
                            hideCommonDialog();

                            if(!cancel) {
                                // 적립하러 가기 버튼을 누를 경우, 상품 종류를 전달하고 Activity를 종료
                                Intent intent = new Intent();
                                // Returns RESULT_PRODUCT 1 to the caller before closing, so the
                                // caller can send the user to earn points.
                                intent.putExtra("RESULT_PRODUCT", 1);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        }

                        @Override
                        public void onDismiss() { }
                    });
        }
        else {
            // Users with a temporary reward ID are sent to registration instead of the purchase
            // flow.
            if(Global.isTempRewardID()) {
                moveRewardRegister();
            }
            else {
                // Confirm Dialog 호출
                if(initReqServer() == false) {
                    showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                            null, null, getResources().getString(R.string.Done), 4, null);
                    return;
                }

                // The confirm dialog gets the full product data, and its confirm callback passes
                // its amount string on to reqBuyProduct.
                confirmDlg = new RewardProductBuyConfirmDialog(activity, productData, new RewardProductBuyConfirmDialog.RewardConfirmDlgListener() {
                    @Override
                    public void confirmUseCash(String couri_amt) {
                        // 구매 이벤트를 서버로 전달
                        reqBuyProduct(couri_amt);
                    }
                });

                confirmDlg.show();
            }
        }
    }

    public void moveRewardRegister() {
        // Confirming opens RewardRegisterInputActivity; dismissing or cancelling leaves the
        // current screen as it is.
        showInduceRewardRegister(R.string.comments_need_register_for_buy_goods, new RewardCommonDialog.RewardCommonDlgListener() {
            @Override
            public boolean onClick(boolean cancel, String email) {
                if(!cancel) {
                    Intent intent = new Intent(activity, RewardRegisterInputActivity.class);
                    intent.putExtra("FINISH_MOVE_MAIN", false);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing registration activity in the
                    // task, instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onDismiss(String email) { }
        });
    }
}
