/*
 * Shows one coupon's detail screen: product and brand images, title, price, place, validity, usage
 * notes, and a barcode built from the coupon's pin code. The coupon arrives in the fragment
 * arguments under PRODUCT_DATA. initialize reads it once the view exists and closes the host
 * activity if it is absent. Images load through Fresco controllers with default caching and a full
 * network fetch allowed. The sub-brand image is shown only when its URL is non-empty. clearMemory
 * releases the view tree.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.utils.BarcodeBitmapGenerator;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class RewardDetailCouponFragment extends BaseFragment {
    public static final String TAG = "RewardDetailCouponFragment";
    public static final String URL = "http://api.reward.example";

    public View mainView;
    public Context context;
    /**
     * Cast from the attached context without a check, so the host must be an Activity.
     */
    public Activity activity;

    /**
     * The coupon on screen, set by initialize from the arguments.
     */
    public RewardGetCouponData productData;
    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.tv_price) public TextView tv_price;
    @BindView(R.id.tv_place) public TextView tv_place;
    @BindView(R.id.tv_valid_term) public TextView tv_valid_term;
    @BindView(R.id.tv_detail_explain) public TextView tv_detail_explain;
    @BindView(R.id.tv_barcode) public TextView tv_barcode;
    @BindView(R.id.img_barcode) public ImageView img_barcode;
    @BindView(R.id.img_brand) public SimpleDraweeView img_brand;
    @BindView(R.id.img_sub_brand) public SimpleDraweeView img_sub_brand;
    @BindView(R.id.img_product) public SimpleDraweeView img_product;

    public RewardDetailCouponFragment() {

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
        mainView = inflater.inflate(R.layout.fragment_reward_shop_detail_coupon, null);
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
     * Callers must put the coupon under PRODUCT_DATA. An empty bundle leaves productData null, and
     * initialize then finishes the activity.
     */
    public static RewardDetailCouponFragment newInstance(Bundle bun) {
        if(bun == null) {
            bun = new Bundle();
        }

        RewardDetailCouponFragment fragmentFirst = new RewardDetailCouponFragment();
        fragmentFirst.setArguments(bun);
        return fragmentFirst;
    }

    public static RewardDetailCouponFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        // Read with get and cast, so any non-null entry under this key must be a
        // RewardGetCouponData or the cast throws.
        productData = (RewardGetCouponData) getArguments().get("PRODUCT_DATA");

        if (productData == null) {
            // Finishing and returning early leaves every view unset when no coupon was passed.
            activity.finish();
            return;
        }

        String title = productData.getBrand();
        String content = productData.getProduct_name();
        String thumbnail = productData.image;
        String price = productData.market_price;
        // place repeats the brand, so tv_place and the toolbar title show the same text.
        String place = productData.getBrand();
        String valid_trem = productData.getValidity_period();
        String use_exprain = productData.getNotice();

        setArrowToolbar();
        setTitle(title);

        tv_title.setText(content);
        tv_place.setText(place);
        tv_valid_term.setText(valid_trem);
        tv_detail_explain.setText(use_exprain);
        // The price is shown as the raw market_price string, with no formatting.
        tv_price.setText(productData.market_price);

        // FULL_FETCH lets Fresco go all the way to the network instead of stopping at the memory
        // or disk caches.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(thumbnail))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        img_product.setController(controller);

        request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(productData.b_image))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .build();
        controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        img_brand.setController(controller);

        // TextUtils.isEmpty covers both null and an empty string, so only coupons with a sub-brand
        // URL show that view; the others hide it with GONE.
        if(!TextUtils.isEmpty(productData.getB_sub_image())) {
            img_sub_brand.setVisibility(View.VISIBLE);
            request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(productData.getB_sub_image()))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .build();
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();
            img_sub_brand.setController(controller);
        } else {
            img_sub_brand.setVisibility(View.GONE);
        }

        // The same pin code drives both the barcode image and the text shown under it.
        img_barcode.setImageBitmap(BarcodeBitmapGenerator.generateBarCode(productData.pin_code));
        tv_barcode.setText(productData.pin_code);
    }
}
