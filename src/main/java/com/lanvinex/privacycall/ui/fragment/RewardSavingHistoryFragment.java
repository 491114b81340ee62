/*
 * Shows the user's current reward point balance and a sorted list of point-history categories
 * loaded from the reward server. After the view exists, initLayout sets up the toolbar, subscribes
 * to the app event bus, attaches the adapter and fires the history request; onResume and bus
 * events redraw the balance from Global. The response handler stores the new balance, builds one
 * summary row plus one row per recognised category zone, folds slot and lottery zones into the
 * shared rouletteData and lotteryData rows, sorts everything by index and hands it to the adapter.
 * The bus subscription and the request both live in compositeSubscription until clearMemory
 * unsubscribes them and releases the view references.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardSavingHistoryData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.RewardRefreshCurrentCash;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.adapter.RewardSavingHistoryAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Toolbar, title, loading, dialog and server-check helpers such as setArrowToolbar,
 * showCommonDialog and initReqServer are inherited from RewardBaseFragment, since none is declared
 * here.
 */
public class RewardSavingHistoryFragment extends RewardBaseFragment {

    public static final String TAG = "RewardSavingHistoryFragment";

    /**
     * Set only when the host activity is a RewardMainActivity; for any other host it stays null.
     */
    public RewardMainActivity activity;
    public View mainView;
    /**
     * These three widgets are assigned by RewardSavingHistoryFragment_ViewBinding and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.tv_current_point)    public TextView tv_current_point;
    @BindView(R.id.empty_list)          public LinearLayout empty_list;
    @BindView(R.id.list_view)           public RecyclerView list_view;
    public RewardSavingHistoryAdapter adapter;
    public Context context;

    /**
     * Holds the last non-null server response; its category list drives the row building in the
     * request callback.
     */
    public RewardSavingHistoryData reqResponse;

    /**
     * Accumulator rows that merge several zones into one entry each; both are reset to null at the
     * start of every response, so sums never carry over between requests.
     */
    public RewardSavingHistoryAdapter.RewardSaveHistoryMainData rouletteData;
    public RewardSavingHistoryAdapter.RewardSaveHistoryMainData lotteryData;
    /**
     * Rebuilt as a new list on every non-null response before being passed to the adapter.
     */
    public ArrayList<RewardSavingHistoryAdapter.RewardSaveHistoryMainData> adapterData;

    /**
     * Owns both the event-bus subscription and the network request; clearMemory unsubscribes and
     * nulls it, and initLayout replaces it with a fresh instance.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * A null argument bundle is swapped for an empty one, so getArguments on a fragment made here
     * is never null.
     */
    static public RewardSavingHistoryFragment newInstance(Bundle args){
        RewardSavingHistoryFragment fragment = new RewardSavingHistoryFragment();
        if(args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Activity act = (Activity) context;

        if (act instanceof RewardMainActivity) {
            activity = (RewardMainActivity) act;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment framework attaches the returned
        // view to the container itself.
        mainView = inflater.inflate(R.layout.fragment_reward_saving_history, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLayout touches list_view and the toolbar, so it runs here, once the inflated view is
        // available.
        initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        // clearMemory nulls the field below, so a second call would dereference null without this
        // check.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null;

        ViewUnbindHelper.unbindReferences(this.mainView);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the balance from Global each time the fragment returns to the foreground,
        // picking up point changes made while it was hidden.
        updateView();
    }

    private void initLayout() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.save_cash_history));

        // A new composite is needed because clearMemory may have unsubscribed and nulled the old
        // one, and an unsubscribed CompositeSubscription immediately unsubscribes anything added
        // to it later.
        compositeSubscription = new CompositeSubscription();
        // Bus events are moved to the main thread because the handler writes to tv_current_point.
        compositeSubscription.add(RxBusProvider.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent()));

        adapter = new RewardSavingHistoryAdapter(context);
        list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Only the list's contents change between updates, not the RecyclerView's own size, which
        // lets it skip relayout on item changes.
        list_view.setHasFixedSize(true);
        list_view.setAdapter(adapter);

        // The history is requested once per view creation; onResume refreshes only the balance
        // text, not the list.
        requestSavingHistory();
    }

    private void updateView() {
        // Reads the balance held in Global rather than the server response, so it shows whatever
        // value was last stored there, including the one saved by the request callback.
        tv_current_point.setText(Utils.getNumberWithCommaToString(Global.getCurrentAppPoint()));
    }

    private void requestSavingHistory() {

        // When the server check fails, only the network dialog is shown; no loading indicator
        // appears and no request is sent.
        if (!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return;
        }

        // The loading indicator is hidden from three places: the success callback, the error
        // callback and doOnUnsubscribe, so dismissRewardLoading must cope with being called more
        // than once.
        showRewardLoading();

        compositeSubscription.add(
                Global.getRewardRequestApiServer().reqRewardSavingHistory(Secure.getCouchServerApiKey(), Global.getRewardID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                dismissRewardLoading();
                            }
                        })
                        .subscribe(new Action1<RewardSavingHistoryData>() {
                            @Override
                            public void call(RewardSavingHistoryData response) {
                                dismissRewardLoading();
                                // A null response leaves the list untouched and shows the
                                // server-connection error dialog instead.
                                if (response != null) {
                                    reqResponse = response;
                                    // Rows and accumulators are reset before building so a
                                    // repeated response never mixes with earlier data.
                                    adapterData = new ArrayList<>();
                                    rouletteData = null;
                                    lotteryData = null;

                                    try {
                                        // A missing or non-numeric total throws here and is
                                        // swallowed, leaving the stored and displayed balance
                                        // unchanged while the list below is still built.
                                        long lPoint = Long.parseLong(response.total);
                                        Global.setCurrentAppPoint(lPoint);
                                        updateView();
                                    } catch (Exception ignored) {}

                                    //총합 데이터 표시용.
                                    RewardSavingHistoryAdapter.RewardSaveHistoryMainData totalData = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                    // Index 0 makes the summary row sort first; its amount is the
                                    // cumulative figure, separate from the current balance parsed
                                    // above.
                                    totalData.index = 0;
                                    totalData.title = getResources().getString(R.string.total_save_cash_history);
                                    totalData.type = "total";
                                    totalData.isExpand = false;
                                    totalData.totalCash = response.cumulative;
                                    adapterData.add(totalData);

                                    // reqResponse is the same object as response at this point;
                                    // category must be non-null, and a null zone or null list
                                    // makes this handler throw, which RxJava routes to the error
                                    // callback below.
                                    int size = reqResponse.category.size();
                                    for (int i = 0; i < size; i++) {
                                        RewardSavingHistoryData.RewardSavingHistoryItemTotal total = reqResponse.category.get(i);

                                        String type = total.zone;
                                        // The chain is checked top to bottom and the first
                                        // matching zone wins; a zone matching no branch adds no
                                        // row. The index fields fix display order: store 1,
                                        // igaworks 2, daily_video 3, use_call_end 4, use_app_lock
                                        // 5, use_welcome_join 6, old_point 7, then 8 to 18 for the
                                        // smaller categories, lottery 21 and roulette 22.
                                        if (type.equals("use_app_lock")) {
                                            //앱락
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            data.index = 5;
                                            data.title = getResources().getString(R.string.total_save_cash_history_applock);
                                            data.type = type;
                                            // Only this row and the call-end, daily-video and
                                            // igaworks rows start expanded, and only when they
                                            // have entries; every other row starts collapsed.
                                            data.isExpand = total.list.size() > 0;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            adapterData.add(data);
                                        } else if (type.equals("use_call_end")) {
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            data.index = 4;
                                            data.title = getResources().getString(R.string.total_save_cash_history_incall);
                                            data.type = type;
                                            data.isExpand = total.list.size() > 0;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            adapterData.add(data);
                                        } else if (type.equals("use_welcome_join")) {
                                            //첫회원가입 보상
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            // Unlike the neighbouring branches, this one does not
                                            // keep the entry list; it stores only the update_time
                                            // of the first entry as the row's date.
                                            data.index = 6;
                                            data.title = getResources().getString(R.string.total_save_cash_history_welcome);
                                            data.type = type;
                                            data.isExpand = false;
                                            data.totalCash = total.sum;
                                            if (total.list.size() > 0) {
                                                RewardSavingHistoryData.RewardSavingHistoryItem item = total.list.get(0);
                                                data.updateDate = item.update_time;
                                            }
                                            adapterData.add(data);
                                        } else if (type.equals("daily_video")) {
                                            //동영상보기
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            data.index = 3;
                                            data.title = getResources().getString(R.string.daily_good_reward);
                                            data.type = type;
                                            data.isExpand = total.list.size() > 0;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            adapterData.add(data);
                                        } else if (type.equals("igaworks")) {
                                            //아이가웍스 데이터
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            data.index = 2;
                                            data.title = getResources().getString(R.string.save_cash_right_now);
                                            data.type = type;
                                            data.isExpand = total.list.size() > 0;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            adapterData.add(data);
                                        } else if (type.equals("old_point")) {
                                            //구버전 포인트
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            // The first entry's update_time becomes the row date,
                                            // so the row shows whichever entry the server lists
                                            // first.
                                            data.index = 7;
                                            data.title = getResources().getString(R.string.reward_prev_ver_point);
                                            data.type = type;
                                            data.isExpand = false;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            if (data.list.size() > 0) {
                                                RewardSavingHistoryData.RewardSavingHistoryItem item = data.list.get(0);
                                                data.updateDate = item.update_time;
                                            }

                                            adapterData.add(data);
                                        }else if (type.equals("store")) {
                                            //포인트 사용내역
                                            RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
                                            // Index 1 puts the store history directly under the
                                            // summary row after sorting.
                                            data.index = 1;
                                            data.title = getResources().getString(R.string.reward_history_coupon);
                                            data.type = type;
                                            data.isExpand = false;
                                            data.totalCash = total.sum;
                                            data.list = total.list;
                                            if (data.list.size() > 0) {
                                                RewardSavingHistoryData.RewardSavingHistoryItem item = data.list.get(0);
                                                data.updateDate = item.update_time;
                                            }

                                            adapterData.add(data);
                                        }
                                        else if (type.equals("change_incomming_call_secure_type")) {
                                            //수신전화 설정변경

                                            adapterData.add(
                                            makeItemListData(
                                                    8,
                                                    getResources().getString(R.string.reward_save_pt_category_1_2),
                                                    type,
                                                    total));
                                        }else if (type.equals("change_incomming_call_wallpaper")) {
                                            //수신전화 배경화면 변경

                                            adapterData.add(
                                            makeItemListData(
                                                    9,
                                                    getResources().getString(R.string.reward_save_pt_category_1_3),
                                                    type,
                                                    total));
                                        }else if (type.equals("change_app_lock_wallpaper")) {
                                            //앱락 배경화면 변경

                                            adapterData.add(
                                            makeItemListData(
                                                    10,
                                                    getResources().getString(R.string.reward_save_pt_category_2_2),
                                                    type,
                                                    total));
                                        }else if (type.equals("delete_call_log_add_user")) {
                                            //통화기록 삭제후 추가입력

                                            adapterData.add(
                                            makeItemListData(
                                                    11,
                                                    getResources().getString(R.string.reward_save_pt_category_1_6),
                                                    type,
                                                    total));
                                        }else if (type.equals("use_app_lock")) {
                                            adapterData.add(
                                            makeItemListData(
                                                    14,
                                                    getResources().getString(R.string.reward_save_pt_category_2_1),
                                                    type,
                                                    total));
                                        }else if (type.equals("use_incomming_call_lock")) {
                                            //수신전화 잠금화면

                                            adapterData.add(
                                            makeItemListData(
                                                    15,
                                                    getResources().getString(R.string.reward_save_pt_category_1_1),
                                                    type,
                                                    total));
                                        }else if (type.equals("use_privacy_screen_filter")) {
                                            //화면보호

                                            adapterData.add(
                                            makeItemListData(
                                                    16,
                                                    getResources().getString(R.string.reward_save_pt_category_3_2),
                                                    type,
                                                    total));
                                        }else if (type.equals("use_short_cut_boost")) {
                                            // Built the same way as the other makeItemListData
                                            // rows, with index 17 placing it after the
                                            // screen-filter row.
                                            adapterData.add(
                                            makeItemListData(
                                                    17,
                                                    getResources().getString(R.string.reward_save_pt_category_3_1),
                                                    type,
                                                    total));
                                        }else if (type.equals("number_added_block_list")) {
                                            //수신차단 번호저장
                                            adapterData.add(
                                            makeItemListData(
                                                    18,
                                                    getResources().getString(R.string.reward_save_pt_category_1_7),
                                                    type,
                                                    total));
                                        }else if (type.equals("use_welcome_join")) {
                                            // 회원가입하기 보상

                                            adapterData.add(
                                            makeItemListData(
                                                    20,
                                                    getResources().getString(R.string.total_save_cash_history_welcome),
                                                    type,
                                                    total));
                                        }else if (type.equals("slot_1")
                                                || type.equals("slot_2")
                                                || type.equals("slot_3")
                                                || type.equals("slot_4")
                                                || type.equals("slot_5")
                                                || type.equals("slot_6")
                                                || type.equals("luckywheel_event")
                                                ) {
                                            // 운빨판 슬롯 회전
                                            makeRouletteItemListData(
                                                    22,
                                                    getResources().getString(R.string.reward_save_pt_category_4_2),
                                                    type,
                                                    total);
                                        }else if (type.equals("lottery_ticket_1")
                                                || type.equals("lottery_ticket_2")
                                                || type.equals("lottery_ticket_3")
                                                || type.equals("lottery_ticket_4")
                                                || type.equals("lottery_ticket_5")
                                                || type.equals("first_lottery_ticket")
                                                || type.equals("lottery_video")
                                                || type.equals("lottery_event")
                                                || type.equals("lottery_video_event")
                                                ) {
                                            // 즉석복권 이벤트
                                            makeLotteryItemListData(
                                                    21,
                                                    getResources().getString(R.string.reward_save_pt_category_4_1),
                                                    type,
                                                    total);
                                        }
                                    }

                                    // The merged slot and lottery rows are appended only after the
                                    // loop, because each collects sums from several zones; at most
                                    // one of each is added.
                                    if(rouletteData != null) {
                                        adapterData.add(rouletteData);
                                    }
                                    if(lotteryData != null) {
                                        adapterData.add(lotteryData);
                                    }

                                    // Visibility is chosen from the row count before sorting;
                                    // sorting does not change the count.
                                    if (adapterData.size() > 0) {
                                        empty_list.setVisibility(View.GONE);
                                        list_view.setVisibility(View.VISIBLE);
                                    } else {
                                        empty_list.setVisibility(View.VISIBLE);
                                        list_view.setVisibility(View.GONE);
                                    }

                                    // Sorts ascending by index; Collections.sort is stable, so
                                    // rows with equal indices keep their insertion order. For
                                    // example, rows built with indices 0, 5, 4, 22, 21 end up
                                    // ordered 0, 4, 5, 21, 22.
                                    Collections.sort(adapterData, new Comparator<RewardSavingHistoryAdapter.RewardSaveHistoryMainData>() {
                                        @Override
                                        public int compare(RewardSavingHistoryAdapter.RewardSaveHistoryMainData data1,
                                                           RewardSavingHistoryAdapter.RewardSaveHistoryMainData data2) {

                                            return data1.index < data2.index ? -1 : data1.index > data2.index ? 1 : 0;
                                        }
                                    });

                                    // The sorted rows go to the adapter and the whole list is
                                    // redrawn in one pass.
                                    adapter.addItem(adapterData);
                                    adapter.notifyDataSetChanged();


                                } else {
                                    showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network or parsing failure shows the same server error dialog
                                // as a null response, then hides the loading indicator.
                                showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                dismissRewardLoading();
                            }
                        })
        );
    }

    /**
     * Builds a collapsed row for one category zone, copying its sum and entry list; updateDate is
     * set from the first entry only when the list is non-empty. The list must be non-null, since
     * its size is read.
     */
    private RewardSavingHistoryAdapter.RewardSaveHistoryMainData makeItemListData(int index, String title, String type, RewardSavingHistoryData.RewardSavingHistoryItemTotal total){
        RewardSavingHistoryAdapter.RewardSaveHistoryMainData data = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
        data.index = index;
        data.title = title;
        data.type = type;
        data.isExpand = false;
        data.totalCash = total.sum;
        data.list = total.list;
        if (data.list.size() > 0) {
            RewardSavingHistoryData.RewardSavingHistoryItem item = data.list.get(0);
            data.updateDate = item.update_time;
        }
        return data;
    }

    /**
     * The first slot or roulette zone seen creates the merged row and fixes its type, list and
     * updateDate; each later zone only adds its sum. For example, slot_1 with sum "100" followed
     * by slot_2 with "250" gives totalCash "350", type "slot_1" and only slot_1's entries.
     */
    private void makeRouletteItemListData(int index, String title, String type, RewardSavingHistoryData.RewardSavingHistoryItemTotal total){
        if(rouletteData == null){
            rouletteData = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
            rouletteData.index = index;
            rouletteData.title = title;
            rouletteData.type = type;
            rouletteData.isExpand = false;
            rouletteData.totalCash = total.sum;
            rouletteData.list = total.list;

            if (rouletteData.list.size() > 0) {
                RewardSavingHistoryData.RewardSavingHistoryItem item = total.list.get(0);
                rouletteData.updateDate = item.update_time;
            }
        }else{
            // 슬롯별 적립액을 하나의 항목으로 합산
            try {
                // Both sums are parsed as int; if either is null or non-numeric, the exception is
                // swallowed and that zone's amount is left out of the running total.
                int cash = Integer.parseInt(rouletteData.totalCash);
                int addCash = Integer.parseInt(total.sum);
                long total_cash = cash + addCash;
                rouletteData.totalCash = String.valueOf(total_cash);
            }catch (Exception ignored){
            }
        }
    }

    /**
     * Same merging as makeRouletteItemListData, for the lottery zones. For example,
     * lottery_ticket_1 with "30" followed by lottery_video with "20" leaves one row with totalCash
     * "50" and type "lottery_ticket_1".
     */
    private void makeLotteryItemListData(int index, String title, String type, RewardSavingHistoryData.RewardSavingHistoryItemTotal total){
        if(lotteryData == null){
            lotteryData = new RewardSavingHistoryAdapter.RewardSaveHistoryMainData();
            lotteryData.index = index;
            lotteryData.title = title;
            lotteryData.type = type;
            lotteryData.isExpand = false;
            lotteryData.totalCash = total.sum;
            lotteryData.list = total.list;

            if (lotteryData.list.size() > 0) {
                RewardSavingHistoryData.RewardSavingHistoryItem item = total.list.get(0);
                lotteryData.updateDate = item.update_time;
            }
        }else{
            // 복권별 적립액을 하나의 항목으로 합산
            try {
                // A sum that fails to parse is skipped and the running total keeps its previous
                // value.
                int cash = Integer.parseInt(lotteryData.totalCash);
                int addCash = Integer.parseInt(total.sum);
                long total_cash = cash + addCash;
                lotteryData.totalCash = String.valueOf(total_cash);
            }catch (Exception ignored){
            }
        }
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object event) {

                if (event instanceof RewardRefreshCurrentCash){
                    // 보유현금 갱신
                    updateView();
                }
            }
        };
    }
}
