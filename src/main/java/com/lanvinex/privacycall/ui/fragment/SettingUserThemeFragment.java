/*
 * Shows the user's conversation-background themes in a three-column staggered grid, requesting
 * them from the API server ten per page and appending further pages as the user scrolls.
 * onViewCreated chooses the toolbar style, then creates the CompositeSubscription, the adapters
 * and the first request, in that order, so every request has a live subscription and an adapter to
 * fill. requestImages logs in through requestLogin when no ID is stored, and the login's
 * unsubscribe hook calls requestImages again once an ID exists. A tapped item hands the loaded
 * list to Global and opens the detail screen; clearMemory, run from onDestroyView, empties that
 * shared list and cancels pending requests.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqBackGround;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.api.model.BackgroundData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.adapter.LoadMoreAdapter;
import com.lanvinex.privacycall.ui.adapter.UserThemeAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 설정 : 사용자 대화배경 fragment
 */
public class SettingUserThemeFragment extends BaseFragment {
    public static final String TAG = "SettingUserThemeFragment";

    /**
     * Set only when the host is a BaseActivity; it is the adapter's context, the Intent source for
     * item clicks, and the activity that shows the unauthorized popup or is finished from failure
     * popups.
     */
    private BaseActivity settingCallScreenActivity;

    private UserThemeAdapter userThemeAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private CompositeSubscription compositeSubscription;

    /**
     * Last page number reported by the load-more listener, sent to the detail screen with the
     * clicked position.
     */
    private int currentPage;
    private int totalCount;
    /**
     * True only when the latest response held a full page (contents size equal to
     * Constants.COUNT_OF_PAGE); onLoadMore requests another page only while it is true.
     */
    private boolean has_next_list;
    private boolean notifi_click;

    @BindView(R.id.gridview)
    RecyclerView gridview;

    private View mainView;

    public static SettingUserThemeFragment newInstance(Bundle bundle) {
        SettingUserThemeFragment tabFrag = new SettingUserThemeFragment();
        // A null bundle is replaced by an empty one, so a fragment built here never has null
        // arguments.
        tabFrag.setArguments(bundle == null ? new Bundle() : bundle);
        return tabFrag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is assumed to be an Activity. Its hosts are SettingCallScreenActivity and
        // the old SettingThemeActivity; with any other host settingCallScreenActivity stays null.
        // The click and failure-popup handlers check for that.
        Activity currentActivity = (Activity) context;

        if (currentActivity instanceof BaseActivity) {
            settingCallScreenActivity = (BaseActivity) currentActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A true notification-click flag selects the popup-style toolbar; a false or missing flag
        // selects the back-arrow toolbar.
        if (getArguments() != null && getArguments().getBoolean("com.lanvinex.privacycall.notification_click", false)) {
            notifi_click = true;
            setPopupToolbar();
        } else {
            notifi_click = false;
            setArrowToolbar();
        }

        // The subscription must exist before initData adds the first request, and initLayout must
        // build the adapters before any response arrives.
        initSubscription();
        initLayout();
        initData();
    }

    private void initSubscription() {
        compositeSubscription = new CompositeSubscription();
    }

    private void initLayout() {
        gridview.setHasFixedSize(true);
        // Three columns, scrolling vertically.
        gridview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // Receives settingCallScreenActivity, which is null when the host is not a BaseActivity.
        userThemeAdapter = new UserThemeAdapter(settingCallScreenActivity);

        // LoadMoreAdapter wraps the theme adapter and reports the next page to load; status 1 is
        // set after a full page and status 2 once no further page exists.
        loadMoreAdapter = new LoadMoreAdapter(gridview, userThemeAdapter, new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // currentPage is updated even when no request follows, so it tracks the last page
                // the list asked for.
                currentPage = page;
                if (has_next_list) {
                    requestImages(page);

                } else {
                    // 더 이상 불러올 목록이 없음
                    loadMoreAdapter.setStatus(2);
                }
            }
        });

        gridview.setAdapter(loadMoreAdapter);

        // itemClick listener
        ItemClickSupport itemClick = ItemClickSupport.addTo(gridview);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (settingCallScreenActivity != null) {
                    Intent intent = new Intent(settingCallScreenActivity, SettingThemeDetailActivity.class);
                    intent.putExtra("ccwt_theme_click_pos", position);
                    intent.putExtra("theme_type", "theme_couch_bg");
                    intent.putExtra("ccwt_theme_current_page", currentPage);
                    intent.putExtra("ccwt_has_next_list", has_next_list);

                    // The shared list is cleared and then set to the adapter's list, so the
                    // clicked position indexes the same items the grid shows.
                    Global.getCouchBgList().clear();
                    Global.setCouchBgList(userThemeAdapter.getList());

                    // CLEAR_TOP with SINGLE_TOP reuses a detail activity already on the stack
                    // instead of stacking another, and NO_ANIMATION suppresses the transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_user_theme, container, false);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup is tied to view teardown so no response is delivered to a grid that no longer
        // exists.
        clearMemory();
    }

    @Override
    public void clearMemory() {
        // After unsubscribe the CompositeSubscription cancels anything added later, which is why
        // onViewCreated builds a new one for each new view.
        dismissLoading();

        // 저장된 thme bean list를 비워준다.
        Global.getCouchBgList().clear();

        // 연결이 끊어진 Resource를 제거한다.
        ViewUnbindHelper.unbindReferences(mainView);

        compositeSubscription.unsubscribe();
    }

    public void initData() {
        // Loading always starts from page 0.
        requestImages(0);
    }

    /**
     * Takes one of three paths: offline shows a retry popup, a missing ID triggers requestLogin,
     * and otherwise the page is fetched; only page 0 shows the loading indicator, so load-more
     * fetches do not cover the grid.
     */
    protected void requestImages(final int page) {
        if (Utils.isNetworkConnected()) {
            if (TextUtils.isEmpty(Global.getID())) {
                requestLogin(page);

            } else {
                if (page == 0) {
                    showLoading();
                }
                // The request carries the stored ID, the page number, a page size of 10, and the
                // screen width and height.
                compositeSubscription.add(
                        Global.getRequestApiServer().getBackGroundData(new ReqBackGround(Global.getID(), page, 10, Global.getScreenWidth(), Global.getScreenHeight()))
                                .onErrorResumeNext(UnauthorizedObservable.unregister(
                                        Observable.create(new Observable.OnSubscribe<BackgroundData>() {
                                            @Override
                                            public void call(Subscriber<? super BackgroundData> subscriber) {
                                                compositeSubscription.add(
                                                        Completable.fromAction(new Action0() {
                                                            @Override
                                                            public void call() {
                                                                settingCallScreenActivity.unauthorizedErrorPopup(new DialogInterface.OnDismissListener() {
                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        Global.setID("");
                                                                    }
                                                                }).show();
                                                            }
                                                        })
                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                        .subscribe());
                                            }
                                        })))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        dismissLoading();
                                    }
                                })
                                .subscribe(new Action1<BackgroundData>() {
                                    @Override
                                    public void call(BackgroundData backgroundData) {
                                        // Example, with COUNT_OF_PAGE at 10: 10 items give status
                                        // 1 and has_next_list true; 7 items give status 2 and
                                        // false, and the next onLoadMore only sets status 2
                                        // without requesting.
                                        if (backgroundData.success && backgroundData.data.contents != null) {
                                            // 한 페이지(10개)가 꽉 차면 다음 목록이 있는 것으로 본다
                                            int status = backgroundData.data.contents.size() == Constants.COUNT_OF_PAGE ? 1 : 2;
                                            has_next_list = backgroundData.data.contents.size() == Constants.COUNT_OF_PAGE ? true : false;
                                            totalCount = backgroundData.data.totalCount;

                                            // The page number is passed along with the items.
                                            userThemeAdapter.addItem(page, backgroundData.data.contents);

                                            loadMoreAdapter.setStatus(status);
                                            loadMoreAdapter.notifyDataSetChanged();

                                        } else {
                                            // An unsuccessful response or null contents has no
                                            // HTTP status, so the popup gets code 0; its only
                                            // button finishes the host activity.
                                            CustomPopup customPopup = networkFailedPopup(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (settingCallScreenActivity != null) {
                                                        settingCallScreenActivity.finish();
                                                    }
                                                }
                                            }, null, 0);
                                            customPopup.hideNegativeButton();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // HTTP errors build the popup with the status code on the
                                        // main thread, and adding it to the composite lets
                                        // clearMemory drop it if the view is destroyed first.
                                        if (throwable instanceof HttpException) {
                                            HttpException err = (HttpException) throwable;

                                            final int code = err.code();
                                            compositeSubscription.add(
                                                    Completable.fromAction(new Action0() {
                                                        @Override
                                                        public void call() {
                                                            CustomPopup customPopup = networkFailedPopup(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (settingCallScreenActivity != null) {
                                                                        settingCallScreenActivity.finish();
                                                                    }
                                                                }
                                                            }, null, code);
                                                            customPopup.hideNegativeButton();
                                                        }
                                                    })
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .subscribe()
                                            );

                                        } else if (throwable instanceof IOException) {
                                            networkFailedPopup(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    requestImages(page);
                                                }
                                            }, null, 0).show();
                                        }
                                    }
                                })
                );
            }

        } else {
            // The retry button repeats the check for the same page, so it keeps reappearing while
            // the device stays offline.
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestImages(page);
                }
            }, null).show();
        }
    }

    /**
     * The is_req_user_login preference stays true while the login is pending; when the
     * subscription ends, its unsubscribe hook clears the flag and, if login stored an ID,
     * schedules requestImages(page) on the main thread, which is how a missing ID leads into the
     * fetch.
     */
    private void requestLogin(final int page) {
        showLoading();
        Prefs.getInstance().putBoolean("is_req_user_login", true);

        compositeSubscription.add(Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo())
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Prefs.getInstance().putBoolean("is_req_user_login", false);
                        if (!TextUtils.isEmpty(Global.getID())) {
                            Completable.fromAction(new Action0() {
                                @Override
                                public void call() {
                                    requestImages(page);
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                        }
                    }
                })
                .subscribe(new Action1<AuthCheck>() {
                               @Override
                               public void call(AuthCheck authCheck) {
                                   if (authCheck.success && authCheck.data != null) {
                                       Global.setRegistMember(true);
                                       Global.setID(authCheck.data.id);
                                       Global.setChannelID(authCheck.data.channel_key);

                                       // 현재 사용자의 전화번호 정규화 & 저장 (국가코드 제거)
                                       Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(PhoneNumUtils.getThisPhoneNumber()));

                                       // The server timestamp is in seconds and is stored in
                                       // milliseconds: 1,700,000,000 becomes 1,700,000,000,000,
                                       // and the 1000L operand keeps the product in long
                                       // arithmetic.
                                       Global.setNTPServerTime(authCheck.timestamp * 1000L);
                                       StatisticsUtils.sendStatRegister();

                                   } else {
                                       // A failed login shows the unauthorized popup on the main
                                       // thread; dismissing it clears the stored ID.
                                       Completable.fromAction(new Action0() {
                                           @Override
                                           public void call() {
                                               if (settingCallScreenActivity != null) {
                                                   settingCallScreenActivity.unauthorizedErrorPopup(new DialogInterface.OnDismissListener() {
                                                       @Override
                                                       public void onDismiss(DialogInterface dialog) {
                                                           Global.setID("");
                                                       }
                                                   }).show();
                                               }
                                           }
                                       }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Non-HTTP errors pass code 0 to the popup.
                                   final int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : 0;
                                   compositeSubscription.add(
                                           Completable.fromAction(new Action0() {
                                               @Override
                                               public void call() {
                                                   // The loader is dismissed here because this chain's
                                                   // unsubscribe hook does not dismiss it.
                                                   dismissLoading();
                                                   CustomPopup customPopup = networkFailedPopup(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           if (settingCallScreenActivity != null) {
                                                               settingCallScreenActivity.finish();
                                                           }
                                                       }
                                                   }, null, code);
                                                   customPopup.hideNegativeButton();
                                                   customPopup.show();
                                               }
                                           })
                                           .subscribeOn(AndroidSchedulers.mainThread())
                                           .subscribe()
                                   );
                               }
                           }
                ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
