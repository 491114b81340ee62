/*
 * Shows the reward store's categories as a vertical list and sends taps on a category or brand to
 * the host activity's product list. Views are inflated in onCreateView and set up in
 * onViewCreated. reqCategoryData then fetches the categories on an IO thread, turns each into a
 * RewardGridData with its brand rows, and hands the list to the adapter on the main thread. The
 * request is tracked in compositeSubscription. clearMemory cancels that subscription, hides the
 * loading view and unbinds mainView.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.RewardStoreCategoryData;
import com.lanvinex.privacycall.api.model.RewardStoreCategoryData.RewardStoreBrand;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.adapter.RewardShopCategoryAdapter;
import com.lanvinex.privacycall.ui.adapter.RewardShopCategoryAdapter.RewardGridBrandData;
import com.lanvinex.privacycall.ui.adapter.RewardShopCategoryAdapter.RewardGridData;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardShopFragment extends RewardBaseFragment {
    public static final String TAG = "RewardShopFragment";
    public Context context;
    public BaseActivity activity;
    public View mainView;
    @BindView(R.id.grid_view) public RecyclerView grid_view;
    @BindView(R.id.empty_list) public LinearLayout empty_list;
    public RewardShopCategoryAdapter gridAdapter;
    /**
     * Rows built from the last successful response. While this list holds at least one row,
     * reqCategoryData returns without sending a request.
     */
    public ArrayList<RewardGridData> gridArrData;
    /**
     * Holds the category request so clearMemory can cancel it. In RxJava 1, once a
     * CompositeSubscription is unsubscribed, anything added later is unsubscribed at once. After
     * clearMemory, this instance therefore cannot run a new request.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {
        // Cancelling first stops a pending response from touching views or dialogs after mainView
        // has been unbound below.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        dismissRewardLoading();
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in mainView so clearMemory can unbind it
        // later.
        mainView = inflater.inflate(R.layout.fragment_reward_shop, null);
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
        // activity stays null when the host is not a BaseActivity. The layout manager and the
        // click handler below both use it.
        if(context instanceof BaseActivity){
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static RewardShopFragment newInstance(Bundle args) {
        RewardShopFragment fragment = new RewardShopFragment();
        // A null bundle is replaced with an empty one, so getArguments() returns a bundle for
        // instances made here.
        if(args == null)
            args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static RewardShopFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        initLayout();
    }

    private void initLayout() {
        gridAdapter = new RewardShopCategoryAdapter(context);
        gridAdapter.setCategoryListener(new RewardShopCategoryAdapter.RewardShopCategoryListener() {
            @Override
            public void onItemClick(String title, int categoryNum, int brandNum) {
                ((RewardMainActivity) activity).moveRewardProductList(title, categoryNum, brandNum);
            }

            @Override
            public void onScrollListener(int scrollY, int state) {
                int[] recyclerLocation  = new int[2];
                int recyclerHeight      = grid_view.getHeight();
                grid_view.getLocationOnScreen(recyclerLocation);
                // Scrolls the list so the given screen y lines up with the list's top edge. For
                // example, scrollY 900 with the list's top at 300 on screen scrolls it down by 600
                // pixels.
                grid_view.smoothScrollBy(0, scrollY - recyclerLocation[1]);
            }
        });
        // The list scrolls vertically and is not reversed. The same adapter instance is kept for
        // the fragment's life and filled later by reqCategoryData.
        grid_view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        grid_view.setHasFixedSize(true);
        grid_view.setAdapter(gridAdapter);
    }

    public void reqCategoryData() {
        // Categories already loaded are kept, so calling this again does not refetch or duplicate
        // rows.
        if(gridArrData != null && gridArrData.size() > 0)
            return ;

        // When initReqServer reports failure, the network dialog is shown and no loading view or
        // request is started.
        if(!initReqServer()){
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                    null, null,
                    getResources().getString(R.string.Done),
                    RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return ;
        }

        showRewardLoading();
        // The API key comes from Secure. The call runs on an IO thread, and the results and errors
        // after observeOn are delivered on the main thread, where the views and dialogs below are
        // touched.
        compositeSubscription.add(
                Global.getRewardRequestApiServer()
                        .reqRewardStoreCategory(Secure.getCouchServerApiKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(UnauthorizedObservable.unregister(
                                Observable.<List<RewardStoreCategoryData>>create(new Observable.OnSubscribe<List<RewardStoreCategoryData>>() {
                                    @Override
                                    public void call(Subscriber<? super List<RewardStoreCategoryData>> subscriber) {

                                    }
                                })
                        ))
                        .onErrorReturn(new Func1<Throwable, List<RewardStoreCategoryData>>() {
                            @Override
                            public List<RewardStoreCategoryData> call(Throwable throwable) {
                                // Errors that still reach this point hide the loading view and
                                // show the server error dialog. They are then turned into an empty
                                // list, which the success handler receives instead of the error
                                // handler.
                                dismissRewardLoading();
                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                        null, null,
                                        getResources().getString(R.string.Done),
                                        RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                return new ArrayList<RewardStoreCategoryData>();
                            }
                        })
                        .subscribe(new Action1<List<RewardStoreCategoryData>>() {
                            @Override
                            public void call(List<RewardStoreCategoryData> rewardStoreCategoryData) {
                                dismissRewardLoading();

                                if (rewardStoreCategoryData != null) {
                                    // Reuses the existing list when there is one, so the adapter,
                                    // which gets this same list, sees the new contents.
                                    if(gridArrData != null)
                                        gridArrData.clear();
                                    else
                                        gridArrData = new ArrayList<>();

                                    int listSize = rewardStoreCategoryData.size();
                                    for(int i = 0; i < listSize; i++) {
                                        RewardStoreCategoryData getData = rewardStoreCategoryData.get(i);
                                        int categorySeq = 0;
                                        try {
                                            // Sequence numbers arrive as strings. Any parse
                                            // failure leaves 0, so "12" becomes 12 while "abc" or
                                            // null becomes 0.
                                            categorySeq = Integer.parseInt(getData.getCategory_seq());
                                        } catch (Exception e){}
                                        ArrayList<RewardGridBrandData> brandDatas = new ArrayList<>();
                                        // Each category's brand list is read without a null check,
                                        // so the response must carry a brand list for every
                                        // category.
                                        int brandListSize = getData.brand.size();
                                        for(int j = 0; j < brandListSize; j++) {
                                            RewardStoreBrand getBrand = getData.brand.get(j);
                                            int brandSeq = 0;
                                            try {
                                                brandSeq = Integer.parseInt(getBrand.getBrand_seq());
                                            } catch (Exception e){}
                                            brandDatas.add(new RewardGridBrandData(brandSeq, getBrand.getBrand_name(), getBrand.getBrand_image()));
                                        }
                                        RewardGridData addData = new RewardGridData(categorySeq, getData.getCategory_name(), getData.getCategory_image());
                                        addData.setBrandDatas(brandDatas);
                                        gridArrData.add(addData);

                                        if (gridArrData.size() > 0) {
                                            // 리스트가 있을때
                                            empty_list.setVisibility(View.GONE);
                                        } else {
                                            // 교환 내역이 없을때
                                            empty_list.setVisibility(View.VISIBLE);
                                        }

                                        // Hands the adapter the shared gridArrData list and
                                        // redraws all rows.
                                        gridAdapter.addItem(gridArrData);
                                        gridAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A null list ends in the server error dialog.
                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                            null, null,
                                            getResources().getString(R.string.Done),
                                            RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // This handler sees only errors that bypass onErrorReturn above,
                                // such as ones thrown inside the success handler.
                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc),
                                        null, null,
                                        getResources().getString(R.string.Done),
                                        RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                dismissRewardLoading();
                            }
                        })
        );

    }

}
