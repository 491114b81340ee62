/*
 * Lists the reward products for one category and brand, taken from the fragment arguments, and
 * opens a product's detail screen when the user has enough points. initialize decides between two
 * paths. On first creation it reads the arguments, builds the layout and list, then calls reqData.
 * If the instance already holds products, it rebuilds the list from them without a request.
 * reqData fills gridAdapterData from the server response on the main thread, and the item click
 * handler indexes that same list. Subscriptions and views are released in clearMemory.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.RewardStoreProductData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.model.RewardProductData;
import com.lanvinex.privacycall.ui.adapter.RewardProductAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardShopProductListFragment extends RewardBaseFragment {
    public static final String TAG = "RewardShopProductListFragment";
    public Context context;
    public View mainView;
    public BaseActivity activity;
    @BindView(R.id.gridview) public RecyclerView gridView;
    @BindView(R.id.empty_list) public LinearLayout empty_list;
    @BindView(R.id.layer_info) public RelativeLayout layer_info;
    public String title;
    /**
     * Products from the last response. It is non-null only after a successful request, and
     * initialize uses that to decide whether to refetch. Click positions index into it.
     */
    public ArrayList<RewardProductData> gridAdapterData;
    public RewardProductAdapter gridAdapter;
    public int categorySeq;
    public int brandSeq;
    /**
     * Created again in each initLayout call and unsubscribed in clearMemory. Requests are added to
     * compositeSubscription, not to this.
     */
    public CompositeSubscription subscription;
    /**
     * Holds the product request. Once clearMemory unsubscribes it, any subscription added later is
     * cancelled at once.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    public RewardShopProductListFragment() {
    }

    public static RewardShopProductListFragment newInstance(Bundle bundle) {
        LogUtils.e(TAG, "newInstance.");
        RewardShopProductListFragment fragment = new RewardShopProductListFragment();
        // A null bundle becomes an empty one, so initData can call getArguments() for instances
        // made here.
        if(bundle == null)
            bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate.");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.e(TAG, "onAttach.");
        this.context = context;
        // The context is cast to Activity without a check, so this fragment must be attached to an
        // Activity. activity is set only when that Activity is a BaseActivity.
        Activity a = (Activity) context;
        if(a instanceof  BaseActivity) {
            this.activity = (BaseActivity)  a;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView.");
        // Inflated without a parent and kept so clearMemory can unbind it.
        mainView = inflater.inflate(R.layout.fragment_reward_shop_product_list, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(TAG, "onViewCreated.");
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView.");
    }

    @Override
    public void clearMemory() {
        LogUtils.e(TAG, "clearMemory.");
        // subscription is only assigned in initLayout, so this expects the view to have been set
        // up before clearMemory runs.
        ViewUnbindHelper.unbindReferences(mainView);
        subscription.unsubscribe();
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        dismissRewardLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume.");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause.");
    }

    private void initialize() {
        setArrowToolbar();
        // When this instance already holds loaded products, the layout and list are rebuilt and
        // refilled. Arguments are not re-read and no new request is made.
        if (gridAdapterData != null) {
            initLayout();
            initListView();
            gridAdapter.addItem(gridAdapterData);
            gridAdapter.notifyDataSetChanged();
        } else {
            // initData must come before initLayout, which sets the toolbar title from the title it
            // reads. reqData comes last because it fills the adapter that initLayout creates and
            // initListView attaches.
            initData();
            initLayout();
            initListView();
            reqData();
        }
    }

    private void initLayout() {
        setTitle(title);
        // The info layer is shown only when AdsExposureCondition reports a Korea user.
        if (AdsExposureCondition.getInstance().isKoreaUser()) {
            layer_info.setVisibility(View.VISIBLE);
        } else {
            layer_info.setVisibility(View.GONE);
        }

        subscription = new CompositeSubscription();
        // A new adapter is made on every layout pass. On the reuse path it is refilled from
        // gridAdapterData right after.
        gridAdapter = new RewardProductAdapter(context);
    }

    private void initListView() {
        // Uses activity as the context, which is null when the host is not a BaseActivity.
        gridView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        gridView.setHasFixedSize(true);
        gridView.setAdapter(gridAdapter);

        /*
         * 기프티콘 클릭시 상세 정보 Fragment 로 진입
         */
        ItemClickSupport.addTo(gridView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The clicked position indexes gridAdapterData directly, so the adapter must show
                // that list in the same order.
                RewardProductData data = gridAdapterData.get(position);
                // The detail screen opens only when the current points are at least the price. For
                // example, 3000 points against a 5000-point price shows the "not enough points"
                // dialog, while 5000 against 5000 goes on to the detail screen.
                if (Global.getCurrentAppPoint() < data.getPricePt()) {
                    // The analytics event records the product name and the current point balance
                    // as a string.
                    AnalyticsHelper.getInstance().logEvent("쿠폰상품클릭_포인트부족", data.product_name, String.valueOf(Global.getCurrentAppPoint()));
                    // 보유 포인트가 교환하고자 하는 포인트보다 작으면
                    showCommonDialog(getString(R.string.enough_reward_points), "", null, getString(R.string.Done),
                            3, new RewardPointDailog.RewardPointDialogListener() {
                                @Override
                                public void onClick(boolean isLeft) {
                                    hideCommonDialog();
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });

                } else {
                    AnalyticsHelper.getInstance().logEvent("쿠폰상품클릭", data.product_name, String.valueOf(Global.getCurrentAppPoint()));
                    // The Intent only builds an extras Bundle holding the product under
                    // "PRODUCT_DATA" for the detail fragment. The replace call passes true as its
                    // last argument.
                    Intent intent = new Intent();
                    intent.putExtra("PRODUCT_DATA", data);
                    activity.replace(R.id.main_frame, RewardDetailProductFragment.newInstance(intent.getExtras()), RewardDetailProductFragment.TAG, true);
                }
            }
        });
    }

    private void initData() {
        // Bundle.getInt returns 0 for a missing key, so arguments without CATEGORY or BRAND
        // request category_num and brand_num "0".
        title = getArguments().getString("TITLE");
        categorySeq = getArguments().getInt("CATEGORY");
        brandSeq = getArguments().getInt("BRAND");
    }

    private void updateEmptyList() {
        // A null list, which is the state when no request has succeeded yet, shows the empty view
        // just like an empty one.
        if(gridAdapterData != null && gridAdapterData.size() > 0) {
            // 리스트가 있을때
            empty_list.setVisibility(View.GONE);
        } else {
            // 교환 내역이 없을때
            empty_list.setVisibility(View.VISIBLE);
        }
    }

    private void reqData() {
        // With no usable connection, the network dialog is shown and neither the loading view nor
        // the request is started.
        if(!initReqServer()){
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                    null, null,
                    getResources().getString(R.string.Done),
                    4, null);
            return ;
        }

        showRewardLoading();
        // The product list is requested with the API key and the category and brand from getParam.
        // It runs on an IO thread, and both handlers run on the main thread.
        compositeSubscription.add(
                Global.getRewardRequestApiServer()
                        .reqRewardProductList(Secure.getCouchServerApiKey(), getParam())
                        .onErrorResumeNext(UnauthorizedObservable.unregister(
                                Observable.<List<RewardStoreProductData>>create(new Observable.OnSubscribe<List<RewardStoreProductData>>() {
                                    @Override
                                    public void call(Subscriber<? super List<RewardStoreProductData>> subscriber) {

                                    }
                                })
                        ))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<RewardStoreProductData>>() {
                            @Override
                            public void call(List<RewardStoreProductData> rewardStoreProductData) {
                                dismissRewardLoading();

                                if (rewardStoreProductData != null) {
                                    // A new list replaces any earlier one, so the click handler
                                    // always indexes the products from the latest response.
                                    gridAdapterData = new ArrayList<>();

                                    int listSize = rewardStoreProductData.size();
                                    for(int i = 0; i < listSize; i++) {
                                        RewardStoreProductData src = rewardStoreProductData.get(i);
                                        RewardProductData data = new RewardProductData();
                                        data.seq = src.getSeq();
                                        data.partner = src.getPartner();
                                        data.brand = src.getBrand();
                                        data.product_code = src.getProduct_code();
                                        data.product_name = src.getProduct_name();
                                        data.market_price = src.getMarket_price();
                                        data.price_rate = src.getPrice_rate();
                                        data.validity = src.getValidity();
                                        data.notice = src.getNotice();
                                        data.status = src.getStatus();
                                        data.image = src.getImage();
                                        data.main_brand = src.getMain_brand();
                                        data.b_image = src.getB_image();
                                        data.c_image = src.getC_image();
                                        // price is read from the field directly, while the other
                                        // values come through getters. Each source item becomes
                                        // exactly one RewardProductData in the same order.
                                        data.price = src.price;
                                        gridAdapterData.add(data);
                                    }

                                    // Run before the adapter is filled so the empty view reflects
                                    // this response. Zero products leave it visible.
                                    updateEmptyList();

                                    gridAdapter.addItem(gridAdapterData);
                                    gridAdapter.notifyDataSetChanged();

                                } else {
                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                            null, null,
                                            getResources().getString(R.string.Done),
                                            4, null);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, the error dialog is shown and the empty view is
                                // updated from whatever list is still held, which is null on a
                                // first load, so the empty view appears.
                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                        null, null,
                                        getResources().getString(R.string.Done),
                                        4, null);
                                updateEmptyList();
                                dismissRewardLoading();
                            }
                        })
        );


    }

    private Map<String, String> getParam() {
        // Both values are sent as decimal strings. For example, categorySeq 3 and brandSeq 0 give
        // {"category_num": "3", "brand_num": "0"}.
        Map<String, String> map = new HashMap<>();

        map.put("category_num", String.valueOf(categorySeq));
        map.put("brand_num", String.valueOf(brandSeq));

        return map;
    }
}
