/*
 * Drives a screen that searches phonebook entries, lets the user pick the ones whose call logs
 * should be deleted automatically, and saves those picks. Typed text goes into searchSubject, is
 * debounced, and reaches loadSearchResult, which queries the repository and appends the rows to
 * the adapter model. Selections live in the adapter model's check map, keyed by Phonebook.rowId.
 * Each change pushes the count through the throttled titleObservable and sets the confirm button.
 * addCallLogDelMember saves the checked entries off the main thread, deletes their existing call
 * logs and navigates on once a minimum animation time has passed. setAdapterView must be called
 * before start or any search, because almost every method dereferences adapterModel.
 */
package com.lanvinex.privacycall.ui.calllogdel.add.presenter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.source.phonebook.PhoneBookRepository;
import com.lanvinex.privacycall.db.helper.CallLogDbHelper;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.ui.calllogdel.add.adapter.AddCallLogDelMemAdapterContract;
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

public class ViewAddCallLogDelMemSearchPresenter extends AbstractPresenter<ViewAddCallLogDelMemSearchContract.View>
        implements ViewAddCallLogDelMemSearchContract.Presenter {

    /**
     * Holds the displayed rows and the check map; the map is read by key and also by position
     * through valueAt.
     */
    public AddCallLogDelMemAdapterContract.Model adapterModel;
    public CompositeSubscription compositeSubscription;
    /**
     * Rebuilt for every search by initSubscription, so cancelling it drops both the debounced text
     * stream and any repository query it started.
     */
    public CompositeSubscription searchCompositeSubscription;
    public PhoneBookRepository phoneBookRepository;
    public BehaviorSubject<Integer> titleObservable;
    public boolean isClickAll;
    /**
     * Minimum time, in milliseconds, that the save animation stays visible before navigation.
     */
    public static final int SPLASH_DELAY_RUN_TIME = 1500;
    public PublishSubject<String> searchSubject;


    public ViewAddCallLogDelMemSearchPresenter(ViewAddCallLogDelMemSearchContract.View view,
                                               PhoneBookRepository phoneBookRepository) {
        super(view);
        this.phoneBookRepository = phoneBookRepository;
        this.searchSubject = PublishSubject.create();
        this.titleObservable = BehaviorSubject.create();
        // Must run before any inputSearchText call, which unsubscribes searchCompositeSubscription
        // and would otherwise hit a null field.
        initSubscription();
        // Also creates compositeSubscription, which the save and select-all flows add their work
        // to.
        initTitleSubScription();
    }

    @Override
    public void setAdapterView(AddCallLogDelMemAdapterContract.Model adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void inputSearchText(String text) {
        // Cancelling the old composite stops any pending debounced text and in-flight query, so
        // stale results cannot land in the list cleared below. A fresh composite is needed because
        // an unsubscribed CompositeSubscription at once unsubscribes anything added to it later.
        if (!searchCompositeSubscription.isUnsubscribed())
            searchCompositeSubscription.unsubscribe();

        // Cleared here because loadSearchResult only appends, so the new query's rows replace the
        // old ones instead of adding to them.
        adapterModel.clearItems();
        initSubscription();
        searchSubject.onNext(text);
    }

    @Override
    public void unSubscribeSearch() {
        compositeSubscription.unsubscribe();
        searchCompositeSubscription.unsubscribe();
        phoneBookRepository.refreshSearchMembers();
        phoneBookRepository.clearSearchCache();
        // Emptying the check map means selections made during this search are not carried into
        // later use of the adapter.
        adapterModel.getCallLogCheckMap().clear();
    }

    @Override
    public void onRowItemClick(int pos, View view) {

        // Ignores clicks for positions past the current list, such as position 5 when only 5 rows
        // remain after a new search.
        if (adapterModel.getItemList().size() <= pos)
            return;

        Phonebook phoneBook = adapterModel.getItemList().get(pos);
        long key = phoneBook.rowId;
        SwitchCompat onOff = (SwitchCompat) view.findViewById(R.id.call_log_del_on_off);
        if (onOff != null) {
            // Toggles the row: a key missing from the map becomes checked, a present key becomes
            // unchecked. The switch is then set to match, so the view and the map agree. A row
            // view with no switch is ignored.
            boolean isCheck = adapterModel.getCallLogCheckMap().get(key) == null;
            callLogDelCheck(isCheck, phoneBook.rowId, phoneBook);
            onOff.setChecked(isCheck);
        }
    }

    @Override
    public void onCallCheckChange(int pos, boolean ischeck) {
        // Unlike onRowItemClick there is no bounds check, so pos must be a valid index into the
        // current list.
        Phonebook pb = adapterModel.getItemList().get(pos);
        callLogDelCheck(ischeck, pb.rowId, pb);
    }

    /**
     * Checking a key that is already present replaces its value, so the count does not grow on
     * duplicates. Unchecking a key that is absent changes nothing.
     */
    public void callLogDelCheck(boolean ischeck, long key, Phonebook pb) {
        if (ischeck) {
            adapterModel.getCallLogCheckMap().put(key, pb);
        } else if (adapterModel.getCallLogCheckMap().get(key) != null) {
            adapterModel.getCallLogCheckMap().remove(key);
        }

        // Routed through the throttled subject, so a burst of changes shows only the last count.
        // The confirm button below is set at once.
        titleObservable.onNext(adapterModel.getCallLogCheckMap().size());

        if (adapterModel.getCallLogCheckMap().size() > 0) {
            getView().enableConfirmButton(true);
        } else {
            getView().enableConfirmButton(false);
        }
    }

    @Override
    public void addCallLogDelMember() {
        // On an io thread this stores the checked members, deletes each one's call logs by
        // normalized number and logs analytics. It then emits the start time for the delay step.
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long now = Utils.getCurrentTime();
                CallLogDeleteMemberDbHepler.getInstance().addMembers(adapterModel.getCallLogCheckMap());

                int cnt = adapterModel.getCallLogCheckMap().size();
                for (int i = 0; i < cnt; i++) {
                    Phonebook pb = adapterModel.getCallLogCheckMap().valueAt(i);
                    CallLogDbHelper.getInstance().deleteCalllog(pb.numberNormalized);
                }

                // Counts as all when the sizes match; for example, 3 checked out of 3 listed rows
                // is all, 2 of 3 is not.
                boolean isAllCheck = (adapterModel.getCallLogCheckMap().size()
                        == adapterModel.getItemList().size()) ? true : false;
                sendAnalyticsEvent(isAllCheck, adapterModel.getCallLogCheckMap().size(), getSelectedIDs());

                subscriber.onNext(now);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showAnimation();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain ends, which is after the delay timer completes or
                        // when compositeSubscription is unsubscribed, so navigation waits for the
                        // minimum animation time.
                        boolean isAll = adapterModel.getCallLogCheckMap().size()
                                == adapterModel.getItemList().size();

                        getView().hideAnimation();
                        getView().goToCallLogDelListView(isAll);
                    }
                })
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long aLong) {
                        // keep the animation shown for at least SPLASH_DELAY_RUN_TIME ms
                        long timer = 0;
                        long now = Utils.getCurrentTime();
                        long diff = Math.abs(now - aLong);
                        // If the work took 400 ms, the timer is 1500 - 400 = 1100 ms; if it took
                        // 2000 ms, the timer is 0 and navigation is immediate.
                        timer = (SPLASH_DELAY_RUN_TIME < diff) ? 0 :SPLASH_DELAY_RUN_TIME - (now - aLong);
                        return Observable.timer(timer, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                })
        );
    }

    @Override
    public void onCallLogDelAllCheckChagne(final boolean ischeck) {

        phoneBookRepository.refreshSearchMembers();
        // Reloads with an empty filter, so select-all covers the whole list rather than the
        // current search hits. The list is then replaced, and the check map is either filled with
        // every entry or emptied.
        compositeSubscription.add(phoneBookRepository.getCallLogDelPhoneBookList("")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<Phonebook>, Boolean>() {
                    @Override
                    public Boolean call(List<Phonebook> phonebooks) {

                        // Runs on the main thread because of the observeOn placed before map, so
                        // the adapter is touched only there.
                        adapterModel.clearItems();
                        adapterModel.addItem(phonebooks);

                        if (ischeck) {
                            for (Phonebook pb : phonebooks) {
                                adapterModel.getCallLogCheckMap().put(pb.rowId, pb);
                            }
                        } else {
                            adapterModel.getCallLogCheckMap().clear();
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showAnimation();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().hideAnimation();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Sets the title directly, bypassing the throttle, since the map was
                        // changed in bulk here and not through callLogDelCheck.
                        getView().updateTitle(adapterModel.getCallLogCheckMap().size());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Button state and refresh wait for completion, so the view reflects the
                        // final map after the reload.
                        if (adapterModel.getCallLogCheckMap().size() > 0) {
                            getView().enableConfirmButton(true);
                        } else {
                            getView().enableConfirmButton(false);
                        }
                        getView().setIsAllCheckClick(false);
                        getView().refresh();
                    }
                })
        );

        // The reload runs asynchronously, so the event follows the requested toggle value rather
        // than the current selection.
        if (!ischeck) {
            AnalyticsHelper.getInstance().logEvent("통화기록자동삭제화면", "등록_화면",
                    "전체선택_해제");
        } else {
            AnalyticsHelper.getInstance().logEvent("통화기록자동삭제화면", "등록_화면",
                    "전체선택_클릭");
        }
    }

    @Override
    public void start() {
        // An empty filter lists every entry, and it still passes through the 200 ms debounce
        // before loading.
        inputSearchText("");
    }

    private void initTitleSubScription() {
        compositeSubscription = new CompositeSubscription();
        // throttleLast emits the latest count at most once every 100 ms, on the main thread, for
        // updateTitle.
        compositeSubscription.add(titleObservable
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        getView().updateTitle(integer);
                    }
                }));
    }

    private void initSubscription() {
        searchCompositeSubscription = new CompositeSubscription();
        // Buffering keeps quick typing from overflowing the subject. throttleWithTimeout emits
        // only after 200 ms of silence, so typing "abc" quickly issues one query, for "abc". The
        // loader is called on an io thread.
        searchCompositeSubscription.add(searchSubject
                .onBackpressureBuffer()
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        loadSearchResult(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    private void loadSearchResult(String filter) {
        // Added to the current search composite so the next inputSearchText cancels it. The view
        // calls in flatMap happen on the main thread before the repository query runs on io.
        searchCompositeSubscription.add(Observable.just(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<List<Phonebook>>>() {
                    @Override
                    public Observable<List<Phonebook>> call(String s) {
                        getView().hideEmptyList();
                        getView().showProgressWheel();
                        return phoneBookRepository.getCallLogDelPhoneBookList(s)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Hooked to unsubscribe so the progress wheel is hidden whether the query
                        // completes, fails or is cancelled by a new search.
                        getView().hideProgressWheel();
                    }
                })
                .subscribe(new Action1<List<Phonebook>>() {
                    @Override
                    public void call(List<Phonebook> phonebooks) {
                        // Appends only; clearing stale rows is left to inputSearchText and the
                        // select-all reload.
                        adapterModel.addItem(phonebooks);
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

    public void sendAnalyticsEvent(boolean isAllCheck, int cnt, String memblst) {
        String eventName = "";
        // A partial selection logs an event name containing the current check-map size; a full
        // selection logs one fixed name.
        if (!isAllCheck) {
            eventName = "연락처_" + adapterModel.getCallLogCheckMap().size() + "명_등록";
        } else {
            eventName = "전체연락처_등록";
        }

        AnalyticsHelper.getInstance().logEvent("통화기록자동삭제화면", "등록_화면",
                eventName);
    }

    /**
     * Joins the normalized numbers of the checked entries in map index order, separated by commas;
     * two entries give "n1,n2" and an empty map gives an empty string.
     */
    public String getSelectedIDs() {
        StringBuilder sb = new StringBuilder();
        int cnt = adapterModel.getCallLogCheckMap().size();

        for (int i = 0; i < cnt; i++) {
            Phonebook pb = adapterModel.getCallLogCheckMap().valueAt(i);
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(pb.numberNormalized);
        }

        return sb.toString();
    }
}
