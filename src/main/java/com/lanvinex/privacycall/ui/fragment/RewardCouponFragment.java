/*
 * Shows the user's reward coupon inventory as a vertical list loaded from the reward API server,
 * and sends a tapped coupon either to a gift-card dialog or to a detail activity. Once the view
 * exists, initialize subscribes to the app-wide Rx bus, wires the adapter and click listener, and
 * sets the empty-state text. adapterData is the shared cache. reqGetRewardCoupon reuses that cache
 * unless a refresh is requested; otherwise it calls the server and refills it. A successful
 * purchase event on the bus drops the cache and reloads the list. clearMemory cancels every
 * subscription and the loading indicator before it releases the view references.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.model.eventbus.RewardBuyCoupon;
import com.lanvinex.privacycall.ui.activity.RewardDetailCouponActivity;
import com.lanvinex.privacycall.ui.adapter.RewardCouponAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.RewardGiftCardCouponDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardCouponFragment extends RewardBaseFragment {
    public static final String TAG = "RewardCouponFragment";

    /**
     * Root view, kept so that clearMemory can pass it to ViewUnbindHelper.
     */
    public View mainView;
    public Context context;
    /**
     * Set only when the attached context is a BaseActivity, and stays null otherwise. The
     * gift-card dialog and onClickGotoAdPopcorn both depend on it.
     */
    public BaseActivity activity;
    /**
     * Holds the bus subscription and any in-flight coupon request, so that clearMemory can cancel
     * them together. initialize replaces this instance.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Cached coupon list. Null means nothing has been loaded yet or a reload is pending, and
     * either case forces reqGetRewardCoupon to call the server.
     */
    public ArrayList<RewardGetCouponData> adapterData;
    public RewardCouponAdapter adapter;
    public RewardGiftCardCouponDialog giftCardDlg;

    /**
     * These fields are assigned by RewardCouponFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.list_view) public RecyclerView list_view;
    @BindView(R.id.empty_list) public LinearLayout empty_list;
    @BindView(R.id.tv_save_cash) public TextView tv_save_cash;
    @BindView(R.id.btn_save_cash) public Button btn_save_cash;

    public RewardCouponFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unsubscribing first stops the bus listener and any pending server call from touching views
     * after unbindReferences has released them.
     */
    @Override
    public void clearMemory() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        dismissRewardLoading();
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not resolved
        // against container.
        mainView = inflater.inflate(R.layout.fragment_reward_coupon, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize needs the inflated view, so it runs only after the view exists.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if(context instanceof BaseActivity) {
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

    /**
     * A null bundle is replaced with an empty one, so getArguments is never null for fragments
     * built here.
     */
    public static RewardCouponFragment newInstance(Bundle bun) {
        if(bun == null) {
            bun = new Bundle();
        }

        RewardCouponFragment fragmentFirst = new RewardCouponFragment();
        fragmentFirst.setArguments(bun);
        return fragmentFirst;
    }

    public static RewardCouponFragment newInstance() {
        return newInstance(null);
    }

    private void initialize() {
        // A fresh container is needed because clearMemory unsubscribes the old one, and an
        // unsubscribed CompositeSubscription immediately cancels anything added to it afterwards.
        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(RxBusProvider.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent()));

        adapter = new RewardCouponAdapter(context);
        list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list_view.setHasFixedSize(true);
        list_view.setAdapter(adapter);
        ItemClickSupport.addTo(list_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The clicked position indexes adapterData directly, so the cache must keep the
                // same order as the adapter's items.
                RewardGetCouponData data = adapterData.get(position);

                // The two brand values checked here open the gift-card dialog in place. Every
                // other coupon, including a null entry, goes to RewardDetailCouponActivity with
                // the coupon stored under PRODUCT_DATA, the key the detail fragments read back.
                if(data != null && ("amazon".equals(data.brand) || "adfree".equals(data.brand))) {
                    giftCardDlg = new RewardGiftCardCouponDialog(activity, adapterData.get(position), null);
                    giftCardDlg.show();
                } else {
                    Intent intent = new Intent(context, RewardDetailCouponActivity.class);
                    intent.putExtra("PRODUCT_DATA", data);
                    // CLEAR_TOP combined with SINGLE_TOP reuses a detail activity already in the
                    // task instead of stacking a second one on top of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }
        });

        // The save-cash button is hidden and the empty view gets the empty-inventory message, so
        // the empty state shows text only.
        btn_save_cash.setVisibility(View.GONE);
        tv_save_cash.setText(R.string.empty_coupon_inventory);

    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Only a successful purchase triggers a reload. Clearing the cache and setting it
                // to null makes reqGetRewardCoupon take its server branch. Other event types on
                // the bus are ignored.
                if(o instanceof RewardBuyCoupon) {
                    // 쿠폰을 구입했을때 쿠폰리스트를 다시 로딩한다.
                    if (((RewardBuyCoupon)o).isSuccess) {
                        if (adapterData != null) {
                            adapterData.clear();
                        }
                        adapterData = null;
                        reqGetRewardCoupon();
                    }
                }
            }
        };
    }

    /**
     * Shows the cached list when one exists and no refresh is requested; otherwise it fetches from
     * the server. For example, after a purchase event adapterData is null, so the server branch
     * runs even when isRefreshRequest returns false.
     */
    public void reqGetRewardCoupon() {
        if(adapterData != null && isRefreshRequest() == false) {
            // An empty cache still reaches addItem, so the adapter receives the empty list before
            // the empty view is shown.
            adapter.addItem(adapterData);
            if (adapterData.size() > 0) {
                empty_list.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                empty_list.setVisibility(View.VISIBLE);
                list_view.setVisibility(View.GONE);
            }
        } else {
            // 갱신이 필요한 상태일 경우만 새로 요청한다.
            if(initReqServer() == false) {
                // When initReqServer returns false, a network-check dialog appears and no request
                // is sent.
                showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again)
                        , null, null
                        , getResources().getString(R.string.Done)
                        , RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
                        , null
                );
                return;
            }

            // The loading indicator is dismissed on success, on error and on unsubscribe, so it
            // also clears when clearMemory cancels the call.
            showRewardLoading();
            // The API key and reward ID are sent with the call. The network work runs on the io
            // scheduler and results come back on the main thread.
            compositeSubscription.add(Global.getRewardRequestApiServer().
                    getRewardCoupon(Secure.getCouchServerApiKey(), Global.getRewardID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1< Throwable, List<RewardGetCouponData>>() {
                        @Override
                        public List<RewardGetCouponData> call(Throwable throwable) {
                            // Any upstream error is turned into a null emission here. The error
                            // action further down is therefore reached only by failures raised
                            // after this point.
                            showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc)
                                    , null, null
                                    , getResources().getString(R.string.Done)
                                    , RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
                                    , null
                            );
                            dismissRewardLoading();
                            return null;
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            dismissRewardLoading();
                        }
                    })
                    .subscribe(new Action1<List<RewardGetCouponData>>() {
                                   @Override
                                   public void call(List<RewardGetCouponData> data) {
                                       dismissRewardLoading();
                                       // Null is what onErrorReturn emits in place of a list.
                                       if(data != null) {
                                           // An existing list is cleared and reused; otherwise a
                                           // new one is allocated with capacity equal to the
                                           // response size.
                                           if (adapterData != null) {
                                               adapterData.clear();
                                           } else {
                                               adapterData = new ArrayList<RewardGetCouponData>(data.size());
                                           }

                                           adapterData.addAll(data);
                                           // The view update is posted to the main thread through
                                           // a Completable instead of running inline.
                                           Completable.fromAction(
                                                   new Action0() {
                                                       @Override
                                                       public void call() {
                                                           // For example, a response of 3 coupons hides
                                                           // empty_list and shows list_view, while a response
                                                           // of 0 does the reverse.
                                                           if (adapterData.size() > 0) {
                                                               empty_list.setVisibility(View.GONE);
                                                               list_view.setVisibility(View.VISIBLE);
                                                           } else {
                                                               empty_list.setVisibility(View.VISIBLE);
                                                               list_view.setVisibility(View.GONE);
                                                           }
                                                           adapter.addItem(adapterData);
                                                           adapter.notifyDataSetChanged();
                                                       }
                                                   }
                                           ).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                                       } else {
                                           showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc)
                                                   , null, null
                                                   , getResources().getString(R.string.Done)
                                                   , RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
                                                   , null
                                           );
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Reached only by failures raised after onErrorReturn, such as
                                    // an exception thrown while handling the list.
                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc)
                                            , null, null
                                            , getResources().getString(R.string.Done)
                                            , RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
                                            , null
                                    );
                                    dismissRewardLoading();
                                }
                            })
            );
        }
    }

    /**
     * Looks up the main reward fragment by its tag through the host activity and starts its offer
     * wall. Nothing happens if that fragment is not found.
     */
    @OnClick(R.id.btn_save_cash)
    public void onClickGotoAdPopcorn() {
        RewardMainFragment rewardMainFragment = (RewardMainFragment) this.activity.getSupportFragmentManager().findFragmentByTag(RewardMainFragment.TAG);
        if(rewardMainFragment != null) {
            rewardMainFragment.startAdPopcornOfferWall();
        }
    }

}
