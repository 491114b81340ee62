/*
 * Drives the call-log auto-delete member screen: it loads members from the repository for a search
 * text, keeps the selection and delete-mode state, and removes selected members from the database.
 * Search text goes through a subject that waits for 200 ms of quiet before loading on the io
 * thread, and results are appended to the adapter model on the main thread. setAdapterView must be
 * called before start or any other call, since almost every method reads the adapter model.
 * Removal and select-all run as background jobs that show a progress dialog while subscribed, then
 * redraw the screen.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;
import com.lanvinex.privacycall.db.data.source.calllogdel.CallLogDelListRepository;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.ui.calllogdel.list.adapter.CallLogDelMemListAdapterContract;
import com.lanvinex.privacycall.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ViewCallLogDelMemListSearchPresenter extends AbstractPresenter<ViewCallLogDelMemListSearchContract.View> implements ViewCallLogDelMemListSearchContract.Presenter {
    private CallLogDelMemListAdapterContract.Model adapterModel;
    /**
     * Holds the search subscription and the loads it starts. A new one replaces it for every
     * search text.
     */
    private CompositeSubscription searchCompositeSubscription;
    private CallLogDelListRepository callogDelListRepository;
    private PublishSubject<String> searchSubject;
    private BehaviorSubject<Integer> titleObservable;
    /**
     * Holds the removal and select-all jobs and the title subscription. It is created once and
     * never replaced.
     */
    private CompositeSubscription compositeSubscription;
    private boolean isListDeleteMode = false;
    /**
     * True while select-all is on. A single uncheck turns it off.
     */
    private boolean isAllCheck = false;

    public ViewCallLogDelMemListSearchPresenter(@NonNull final ViewCallLogDelMemListSearchContract.View view, @NonNull CallLogDelListRepository callogDelListRepository) {
        super(view);
        this.callogDelListRepository = callogDelListRepository;
        this.titleObservable = BehaviorSubject.create();
        // Both subjects must exist before the subscriptions below are built on them.
        this.searchSubject = PublishSubject.create();

        initSubscription();
        initTitleSubScription();
    }

    @Override
    public void refreshCache() {
        callogDelListRepository.clearCache();
        callogDelListRepository.refreshMembers();
    }

    @Override
    public void removeMemListDatas() {
        // Deletes every checked member in the background: the comma-joined ids go to the database
        // helper, the repository reloads, and the analytics event is sent, all on the io thread.
        // The dialog shows when subscribing and is dismissed on unsubscribe, which follows
        // completion or an error. Only completion runs refresshRemoveMemListData. The error
        // handler takes no action, so after an error the screen keeps its mode and selection.
        compositeSubscription.add(Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        CallLogDeleteMemberDbHepler.getInstance().removeMemberIds(getSelectedIDs());
                        callogDelListRepository.refreshMembers();
                        // isAllCheck picks the analytics label, and the map size is the count
                        // reported.
                        sendAnalyticsEvent(isAllCheck,adapterModel.getDelItemMap().size(),getSelectedIDs());
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showCircleDialog();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().dismissCircleDialog();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        refresshRemoveMemListData();
                    }
                }));
    }

    @Override
    public void removeMemListData(int position) {
        // An out-of-range position yields null, and the call does nothing.
        CallLogDeleteMemberData item = adapterModel.getItem(position);
        if (null != item) {
            // Removes one member by its normalized phone number, then updates the adapter list,
            // title count and rows directly, without reloading from the repository.
            CallLogDeleteMemberDbHepler.getInstance().removeMemberPhoneNumber(item.normalizedPhoneNumber);
            adapterModel.removeItem(position);
            sendAnalyticsEvent(false, 1, item.normalizedPhoneNumber);
            this.getView().toastRemoveAllmebers(false);
            this.getView().updateTitle(adapterModel.getItemList().size());
            this.getView().refresh();
        }
    }

    @Override
    public void setAdapterView(final CallLogDelMemListAdapterContract.Model adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void inputSearchText(final String searchText) {
        // Cancelling the old composite stops both the previous subject subscription and any load
        // still running for the earlier text, so results for the old text are not appended after
        // the clear below.
        if (!searchCompositeSubscription.isUnsubscribed()) {
            searchCompositeSubscription.unsubscribe();
        }
        adapterModel.clearItems();
        // A fresh composite is needed because an unsubscribed CompositeSubscription also
        // unsubscribes anything added to it later.
        initSubscription();

        // Emitted only after subscribing, since a PublishSubject gives nothing to subscribers that
        // arrive later.
        searchSubject.onNext(searchText);
    }

    @Override
    public void unSubscribeSearch() {
        // Tears the screen down. Neither composite is rebuilt here: inputSearchText makes a new
        // search composite, but jobs added to compositeSubscription afterwards are unsubscribed at
        // once.
        compositeSubscription.unsubscribe();
        searchCompositeSubscription.unsubscribe();

        callogDelListRepository.refreshMembers();
        callogDelListRepository.clearCache();
    }

    @Override
    public void onCheckChange(final View view, final int position) {
        final CallLogDeleteMemberData item = adapterModel.getItem(position);

        if (null != item) {
            // The selection toggles by item id: a present id is removed, and an absent one is
            // added with the item as its value.
            if (adapterModel.getDelItemMap().get(item.id) != null) {
                adapterModel.getDelItemMap().remove(item.id);

                // Unchecking any row while select-all is on turns select-all off and tells the
                // screen.
                if (isAllCheck) {
                    getView().isAllCheckChange(false);
                    isAllCheck = !isAllCheck;
                }
            } else {
                adapterModel.getDelItemMap().put(item.id, item);
            }

            getView().onCheckChange(view, position);

            // The delete button is enabled exactly when at least one member is selected.
            if (adapterModel.getDelItemMap().size() > 0) {
                getView().enableChangeDelButton(true);
            } else {
                getView().enableChangeDelButton(false);
            }

        }
    }

    @Override
    public void onAllCheckChange() {
        // The flag flips before the load, so the mapping below fills or clears the selection
        // according to the new value.
        isAllCheck = !isAllCheck;
        getView().isAllCheckChange(isAllCheck);
        callogDelListRepository.refreshMembers();

        // Empty text loads every member, so select-all covers all members regardless of the
        // current search. The load runs on the io thread, and the mapping replaces the adapter
        // list on the main thread.
        compositeSubscription.add(callogDelListRepository.getCallDelMembers("")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<CallLogDeleteMemberData>, Boolean>() {
                    @Override
                    public Boolean call(List<CallLogDeleteMemberData> callLogDeleteMemberDataList) {
                        adapterModel.clearItems();
                        adapterModel.addItem(callLogDeleteMemberDataList);
                        // Select-all puts every loaded member into the map by id. Turning it off
                        // clears the whole map, including members picked one by one.
                        if (isAllCheck) {
                            for (CallLogDeleteMemberData callLogDeleteMemberData : adapterModel.getItemList()) {
                                adapterModel.getDelItemMap().put(callLogDeleteMemberData.id, callLogDeleteMemberData);
                            }
                        } else {
                            adapterModel.getDelItemMap().clear();
                        }

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showCircleDialog();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().dismissCircleDialog();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getView().updateTitle(adapterModel.getItemList().size());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On completion, the delete button follows the selection size and the
                        // screen is redrawn once.
                        if (adapterModel.getDelItemMap().size() > 0) {
                            getView().enableChangeDelButton(true);
                        } else {
                            getView().enableChangeDelButton(false);
                        }
                        getView().setIsAllCheckClick(false);
                        getView().refresh();
                    }
                }));
    }

    @Override
    public boolean isAllcheck() {
        return isAllCheck;
    }

    @Override
    public boolean isDelMode() {
        return isListDeleteMode;
    }

    @Override
    public void changeDelMode() {
        // Leaving delete mode drops every selection, so the next entry starts empty.
        isListDeleteMode = !isListDeleteMode;
        if (!isListDeleteMode) {
            adapterModel.getDelItemMap().clear();
        }
        this.getView().changeDelMode(isListDeleteMode);
        this.getView().refresh();
    }

    @Override
    public void refresshRemoveMemListData() {
        // Runs after a bulk removal. Toggling here leaves delete mode when it was on and clears
        // the selection. It then shows the toast with isAllCheck passed in and reloads the list
        // with empty search text.
        isListDeleteMode = !isListDeleteMode;
        if (!isListDeleteMode) {
            adapterModel.getDelItemMap().clear();
        }
        this.getView().changeDelMode(isListDeleteMode);
        this.getView().toastRemoveAllmebers(isAllCheck);
        inputSearchText("");
    }

    @Override
    public void start() {
        // Starts the first load with empty search text. setAdapterView must have been called
        // first, because inputSearchText clears the adapter list.
        inputSearchText("");
    }

    private void initSubscription() {
        searchCompositeSubscription = new CompositeSubscription();
        // Buffers typed text and emits a value only after 200 ms with no newer text, so typing abc
        // quickly loads once for abc. The load starts on the io thread, and an error ends the
        // subscription with no action.
        searchCompositeSubscription.add(searchSubject
                .onBackpressureBuffer()
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String text) {
                                   loadSearchResult(text);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }));
    }

    private void initTitleSubScription() {
        // This creates compositeSubscription, so it must run before removeMemListDatas or
        // onAllCheckChange add jobs to it.
        compositeSubscription = new CompositeSubscription();

        // Emits at most the latest title value per 100 ms window, on the main thread. The
        // subscriber takes no action on it.
        compositeSubscription.add(titleObservable
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                    }
                }));
    }

    private void loadSearchResult(String text) {
        // The load is added to the search composite, so a newer search text cancels it. Results
        // are appended on the main thread and the title follows the growing list size. Rows redraw
        // only on completion.
        searchCompositeSubscription.add(callogDelListRepository.getCallDelMembers(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CallLogDeleteMemberData>>() {
                    @Override
                    public void call(List<CallLogDeleteMemberData> callLogDeleteMemberDataList) {
                        adapterModel.addItem(callLogDeleteMemberDataList);
                        getView().updateTitle(adapterModel.getItemList().size());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        getView().refresh();
                    }
                }));

    }

    /**
     * Joins the selected ids, which are the SparseArray keys in ascending order, with commas and
     * no spaces: ids 12, 3 and 7 give 3,7,12. No selection gives an empty string.
     */
    public String getSelectedIDs() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = adapterModel.getDelItemMap().size();
        for (int i = 0; i < size; i++) {
            int key = adapterModel.getDelItemMap().keyAt(i);
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(key);
        }
        return stringBuilder.toString();
    }

    /**
     * Picks a fixed label for the select-all case and otherwise builds a label around count. It
     * logs the label with the app version name, then passes the same values to StatisticsUtils.
     * The third argument carries ids for a bulk removal and a phone number for a single one.
     */
    public void sendAnalyticsEvent(boolean isAddAllMembers, int count, String phoneNumbers) {

        String label = "전체 연락처 삭제";
        if (!isAddAllMembers) {
            label = "연락처 " + count + "명 삭제";
        }
        AnalyticsHelper.getInstance().logEvent("* 통화기록 자동삭제", Utils.getVersionName(), label);

        StatisticsUtils.sendRemoveCallLogAutoDelEvent(isAddAllMembers,count,phoneNumbers);
    }
}
