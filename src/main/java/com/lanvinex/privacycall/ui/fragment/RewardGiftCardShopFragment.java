/*
 * Lists reward gift card products fetched from the reward server and opens a detail screen for one
 * the user can buy. initialize either rebuilds the list from gridAdapterData already held or, on
 * first use, sets the fixed category and brand numbers and creates the adapter. reqData does the
 * network load and fills both gridAdapterData and the adapter. A tap checks the point balance
 * against the product price and whether the reward ID is temporary, leading to the detail screen,
 * a not-enough-points dialog, or an invitation to register. moveRegisterPage records the tapped
 * position while the register screen is open, and onResume resets it.
 */
package com.lanvinex.privacycall.ui.fragment;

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
import com.lanvinex.privacycall.ui.activity.RewardDetailGiftCardActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.adapter.RewardProductAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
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

public class RewardGiftCardShopFragment extends RewardBaseFragment{

    public static final String TAG = "RewardGiftCardShopFragment";

    /**
     * A null bundle becomes an empty one, so setArguments always gets a bundle.
     */
    public static RewardGiftCardShopFragment newInstance(Bundle args) {
        if (args == null) { args = new Bundle(); }

        RewardGiftCardShopFragment wrapperFragment = new RewardGiftCardShopFragment();
        wrapperFragment.setArguments(args);
        return wrapperFragment;
    }

    public static RewardGiftCardShopFragment newInstance() { return newInstance(null); }

    public View mainView;
    public Context context;
    /**
     * Holds the product-list request; clearMemory unsubscribes it.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @BindView(R.id.gridview) public RecyclerView gridView;
    @BindView(R.id.empty_list) public LinearLayout empty_list;
    @BindView(R.id.layer_info) public RelativeLayout layer_info;

    public CompositeSubscription subscription;

    /**
     * Products from the last successful load, in the adapter's order. The click handler indexes it
     * by adapter position, and reqData skips the request while it holds items.
     */
    public ArrayList<RewardProductData> gridAdapterData;
    public BaseActivity activity;
    public RewardProductAdapter gridAdapter;

    /**
     * Sent as category_num and brand_num; initData sets them to 19 and 89.
     */
    public int categorySeq;
    public int brandSeq;
    public String title;
    /**
     * Position of the product that led to the register screen, or -1 when there is none.
     */
    public int moveRegisterPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(this.mainView);
        this.compositeSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainView = inflater.inflate(R.layout.fragment_reward_shop_product_list, null);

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

        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending register visit calls Global.isTempRewardID again, and the marker is then
        // cleared on every resume.
        if (moveRegisterPage != -1) {
            Global.isTempRewardID();
        }
        moveRegisterPage = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialize(){
        // Data is already loaded, so only the list view is rebuilt over the existing adapter, with
        // no request.
        if(gridAdapterData != null) {
            if(!AdsExposureCondition.getInstance().isKoreaUser()){
                layer_info.setVisibility(View.GONE);
            }
            initListView();

            gridAdapter.addItem(gridAdapterData);
            gridAdapter.notifyDataSetChanged();
        }
        else {
            // First use: initLayout must create gridAdapter before initListView attaches it.
            initData();
            initLayout();
            initListView();
        }
    }

    private void initLayout(){
        // The info layer is hidden unless AdsExposureCondition reports a Korea user.
        if(!AdsExposureCondition.getInstance().isKoreaUser()){
            layer_info.setVisibility(View.GONE);
        }
        subscription = new CompositeSubscription();
        gridAdapter = new RewardProductAdapter(context);
    }

    private void initListView() {
        gridView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        gridView.setHasFixedSize(true);
        gridView.setAdapter(gridAdapter);
        // The handler reads gridAdapterData by adapter position, so it relies on the adapter
        // holding the same items in the same order.
        ItemClickSupport.addTo(gridView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {

                RewardProductData productData = gridAdapterData.get(position);

                int point = 0;
                try {
                    // Prices arrive as text with thousands separators, so "1,500" becomes 1500.
                    // Any parse failure, including a null price, leaves point at 0.
                    String strPoint = productData.price.replace(",","");
                    point = Integer.parseInt(strPoint);
                }catch (Exception e){
                }
                // On refusal, isAbleBuyGiftCard has already shown a dialog; only an analytics
                // event is logged here.
                if(isAbleBuyGiftCard(position, point)){

                    // Logs the product name and the current point balance as text.
                    AnalyticsHelper.getInstance().logEvent("아마존GIFT클릭",
                            productData.product_name,
                            String.valueOf(Global.getCurrentAppPoint()));

                    Intent intent = new Intent(activity, RewardDetailGiftCardActivity.class);
                    intent.putExtra("PRODUCT_DATA", productData);
                    activity.startActivity(intent);
                }else{
                    AnalyticsHelper.getInstance().logEvent("아마존GIFT클릭_포인트부족",
                            productData.product_name,
                            String.valueOf(Global.getCurrentAppPoint()));
                }
            }
        });
    }

    private void initData(){
        // Fixed query values; getParam sends them as the strings "19" and "89".
        this.categorySeq = 19;
        this.brandSeq = 89;
    }

    private void updateEmptyList() {
        // The empty view shows when there is no list or the list has no items.
        if (this.gridAdapterData != null && this.gridAdapterData.size() > 0) {
            empty_list.setVisibility(View.GONE);
        }
        else {
            empty_list.setVisibility(View.VISIBLE);
        }
    }

    public void reqData() {
        // Once items are loaded the request is not repeated; after a failed or empty load it is.
        if(this.gridAdapterData != null && this.gridAdapterData.size() > 0)
            return;

        // When the network check fails, dialog type 4 is shown and no loading view or request
        // starts.
        if(!initReqServer() ) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null,
                    getResources().getString(R.string.Done), 4, null);
            return;
        }
        showRewardLoading();

        final String legacyAuthToken = Secure.getCouchServerApiKey();

        // Errors go through UnauthorizedObservable.unregister with a fallback Observable that
        // emits nothing; the call runs on io and the callbacks run on the main thread.
        compositeSubscription.add(
                Global.getRewardRequestApiServer()
                        .reqRewardProductList(legacyAuthToken, getParam())
                        .onErrorResumeNext(UnauthorizedObservable.<List<RewardStoreProductData>>unregister(Observable.<List<RewardStoreProductData>>create(new Observable.OnSubscribe<List<RewardStoreProductData>>() {
                            @Override
                            public void call(Subscriber<? super List<RewardStoreProductData>> subscriber) {

                            }
                        })))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<RewardStoreProductData>>() {
                            @Override
                            public void call(List<RewardStoreProductData> response) {
                                dismissRewardLoading();
                                if(response != null) {
                                    // A fresh list replaces any earlier one. Each server item is
                                    // copied field by field, and price is read from the public
                                    // field rather than a getter.
                                    gridAdapterData = new ArrayList<>();
                                    int size = response.size();

                                    for (int i = 0 ; i < size ; i++) {
                                        RewardStoreProductData data = response.get(i);
                                        RewardProductData item = new RewardProductData();
                                        item.seq = data.getSeq();
                                        item.partner = data.getPartner();
                                        item.brand = data.getBrand();
                                        item.product_code = data.getProduct_code();
                                        item.product_name = data.getProduct_name();
                                        item.market_price = data.getMarket_price();
                                        item.price_rate = data.getPrice_rate();
                                        item.validity = data.getValidity();
                                        item.notice = data.getNotice();
                                        item.status = data.getStatus();
                                        item.image = data.getImage();
                                        item.main_brand = data.getMain_brand();
                                        item.b_image = data.getB_image();
                                        item.c_image = data.getC_image();
                                        item.price = data.price;

                                        gridAdapterData.add(item);
                                    }
                                    // Runs after gridAdapterData is filled, so an empty response
                                    // shows the empty view.
                                    updateEmptyList();

                                    // The adapter receives the same list object that the click
                                    // handler reads.
                                    gridAdapter.addItem(gridAdapterData);
                                    gridAdapter.notifyDataSetChanged();
                                } else {
                                    // A null body shows the server-error dialog and leaves
                                    // gridAdapterData unchanged.
                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc), null, null,
                                            getResources().getString(R.string.Done), 4, null);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissRewardLoading();
                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc), null, null,
                                        getResources().getString(R.string.Done), 4, null);
                                // gridAdapterData is left as it was, so the empty view shows
                                // unless earlier items exist.
                                updateEmptyList();
                                dismissRewardLoading();
                            }
                        })
        );
    }

    private Map<String, String> getParam() {
        Map<String, String> map = new HashMap<>();
        map.put("category_num", String.valueOf(categorySeq));
        map.put("brand_num", String.valueOf(brandSeq));

        return map;
    }

    private boolean isAbleBuyGiftCard(final int position, int productPrice){
        // Example: a balance of 1200 against a price of 1500 gives the not-enough-points dialog
        // and false. A balance of 2000 with a temporary reward ID gives the register invitation
        // and false. Otherwise the result is true.
        long point = Global.getCurrentAppPoint();
        LogUtils.e(TAG, "POINT : " + point + "/" + productPrice);
        if (point < productPrice) {
            showCommonDialog(getString(R.string.enough_reward_points), "", null,
                    getString(R.string.Done), 3, new RewardPointDailog.RewardPointDialogListener() {
                        @Override
                        public void onClick(boolean isTwoButton) {
                            // The single button just closes the dialog.
                            hideCommonDialog();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
            return false;
        }else if (Global.isTempRewardID()) {
            moveRewardRegister(position);
            return false;
        }else{
            return true;
        }
    }

    public void moveRewardRegister(final int position) {
        showInduceRewardRegister(R.string.comments_need_register_for_buy_goods, new RewardCommonDialog.RewardCommonDlgListener() {
            @Override
            public boolean onClick(boolean isOk, String strText) {
                // The register screen opens only when the dialog reports isOk false; the other
                // choice does nothing here.
                if (!isOk) {
                    // Stored before leaving so onResume can tell that a register visit happened.
                    moveRegisterPage = position;
                    Intent intent = new Intent(activity, RewardRegisterInputActivity.class);
                    intent.putExtra("FINISH_MOVE_MAIN", false);
                    // CLEAR_TOP with SINGLE_TOP reuses a register activity already in the task,
                    // clearing what sits above it, rather than stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onDismiss(String strText) {
            }
        });
    }
}
