/*
 * Shows a gift-card coupon's detail: product image, name, price, the reward email and whether the
 * card is still being issued. Like the regular coupon detail, it reads the coupon from
 * PRODUCT_DATA in its arguments once the view exists, and finishes the host activity when none is
 * present. The status line is chosen from the coupon's status field.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class RewardDetailGiftCardCouponFragment extends BaseFragment {
    public static final String TAG = "RewardDetailGiftCardCouponFragment";
    public static final String URL = "http://api.reward.example";

    public View mainView;
    public Context context;
    /**
     * Cast from the attached context without a check, so the host must be an Activity.
     */
    public Activity activity;

    public RewardGetCouponData productData;
    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.tv_price) public TextView tv_price;
    @BindView(R.id.tv_status) public TextView tv_status;
    @BindView(R.id.tv_email) public TextView tv_email;
    @BindView(R.id.img_product) public SimpleDraweeView img_product;

    public RewardDetailGiftCardCouponFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_reward_coupon_detail_giftcard, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity)context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callers must put the coupon under PRODUCT_DATA. An empty bundle leads initialize to finish
     * the activity.
     */
    public static RewardDetailGiftCardCouponFragment newInstance(Bundle bun) {
        if(bun == null) {
            bun = new Bundle();
        }

        RewardDetailGiftCardCouponFragment fragmentFirst = new RewardDetailGiftCardCouponFragment();
        fragmentFirst.setArguments(bun);
        return fragmentFirst;
    }

    public static RewardDetailGiftCardCouponFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        // Read with get and cast, so any non-null entry under this key must be a
        // RewardGetCouponData or the cast throws.
        productData = (RewardGetCouponData) getArguments().get("PRODUCT_DATA");

        if (productData == null) {
            // Returning right after finish leaves every view unset when no coupon was passed.
            activity.finish();
            return;
        }

        String title = productData.getBrand();
        String content = productData.getProduct_name();
        String thumbnail = productData.image;
        String price = productData.market_price;
        String place = productData.getBrand();
        String valid_term = productData.getValidity_period();
        String use_exprain = productData.getNotice();
        String status = productData.getStatus();

        setArrowToolbar();
        // The toolbar title shows the brand, while tv_title below shows the product name.
        setTitle(title);

        tv_title.setText(content);
        tv_price.setText(productData.market_price);

        // FULL_FETCH lets Fresco load the product image from the network when neither cache holds
        // it.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(thumbnail))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        img_product.setController(controller);

        // The email comes from app-wide Global state, not from the coupon.
        tv_email.setText(Global.getRewardEmail());
        // Only the exact status value issuing selects the Applying string. Any other value, for
        // example one marking a finished card, shows Complete.
        tv_status.setText(status.equals("issuing")?context.getResources().getString(R.string.Applying):context.getResources().getString(R.string.Complete));

    }
}
