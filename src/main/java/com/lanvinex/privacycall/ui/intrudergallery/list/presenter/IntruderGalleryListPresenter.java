/*
 * Loads the files of the intruder photo directory into an adapter model and lets the user select
 * and delete them. getIntruderList reads the directory, sorts the files, refills the adapter and
 * refreshes the view; start triggers it. Selections live in the adapter's delete map keyed by file
 * path, and the delete-mode and select-all flags here are kept in step with that map.
 * setAdapterView must run first, because the loading, selection and deletion code dereferences
 * adapterModel. Every Rx chain is added to one CompositeSubscription so that clear can cancel the
 * pending work together.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list.presenter;

import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.ui.intrudergallery.list.adapter.IntruderGalleryListAdapterContract;
import com.lanvinex.privacycall.utils.SortUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IntruderGalleryListPresenter extends AbstractPresenter<IntruderGalleryListContract.View> implements IntruderGalleryListContract.Presenter {

    /**
     * Starts false, is flipped by changeDelMode, and is forced back to false once removeIntruders
     * finishes.
     */
    public boolean isListDeleteMode;
    /**
     * Cached select-all state: onAllCheckChange flips it, while onCheckChange recomputes it from
     * the map and item counts.
     */
    public boolean isAllCheck = false;

    /**
     * Created by init from the constructor and holds every subscription started here.
     */
    public CompositeSubscription compositeSubscription;

    public IntruderGalleryListAdapterContract.Model adapterModel;

    public IntruderGalleryListPresenter(IntruderGalleryListContract.View view) {
        super(view);
        init();
    }

    public void init() {
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void clear() {
        if (compositeSubscription != null) {
            // An unsubscribed CompositeSubscription also unsubscribes anything added to it later,
            // so chains started after clear are cancelled at once.
            compositeSubscription.unsubscribe();
        }
    }


    @Override
    public void getIntruderList() {

        // Loading is hidden either by doOnUnsubscribe, once the chain completes, fails or is
        // cleared, or directly in the else branch when the directory does not exist.
        getView().showIntruderListLoading();
        File intruderDir = AppLockUtil.getIntruderPhotoDir();


        if(intruderDir.exists()){
            compositeSubscription.add(Observable.just(intruderDir.listFiles())
                    .filter(new Func1<File[], Boolean>() {
                        @Override
                        public Boolean call(File[] files) {
                            // listFiles gives null when the path cannot be listed as a directory;
                            // that value is dropped, so the subscriber never runs and the adapter
                            // keeps its old content.
                            return  files != null;
                        }
                    })
                    .map(new Func1<File[], List<File>>() {
                        @Override
                        public List<File> call(File[] files) {
                            return Arrays.asList(files);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            if(getView() != null) {
                                getView().hideIntruderListLoading();
                            }
                        }
                    })
                    .subscribe(new Action1<List<File>>() {
                        @Override
                        public void call(List<File> files) {
                            // Sorting happens before the adapter is cleared and refilled, so
                            // refresh shows the list already ordered.
                            SortUtil.sortIntruderAsc(files);
                            adapterModel.clearItems();
                            adapterModel.addItems(files);
                            getView().refresh();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }));
        }else{
            getView().hideIntruderListLoading();
        }
    }

    @Override
    public void setAdapterView(IntruderGalleryListAdapterContract.Model adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void changeDelMode() {
        isListDeleteMode = !isListDeleteMode;
        // Leaving delete mode drops all selections and the select-all flag; entering it leaves the
        // map as it is.
        if (!isListDeleteMode) {
            adapterModel.getDelItemMap().clear();
            isAllCheck = false;
        }

        getView().changeDelMode(isListDeleteMode);
        getView().refresh();
    }

    @Override
    public void onCheckChange(android.view.View view, int position) {

        File item = adapterModel.getItem(position);
        if (item != null) {
            // Toggles by path: tapping an unselected item adds its path, and tapping the same item
            // again removes it.
            if (adapterModel.getDelItemMap().get(item.getPath()) != null) {
                adapterModel.getDelItemMap().remove(item.getPath());
            } else {
                adapterModel.getDelItemMap().put(item.getPath(), item);
            }

            // Recomputed after each toggle: with 4 items, selecting the fourth makes the map size
            // 4, so select-all becomes true.
            isAllCheck = isAllCheck();
            getView().isAllCheckChange(isAllCheck());
            getView().refresh();
        }
    }

    @Override
    public void onAllCheckChange() {

        // The flag is flipped before the chain runs, and the OnSubscribe reads it to either put
        // every item's path into the map or empty the map.
        isAllCheck = !isAllCheck;
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (isAllCheck) {
                    for (File file : adapterModel.getItems()) {
                        adapterModel.getDelItemMap().put(file.getPath(), file);
                    }
                } else {
                    adapterModel.getDelItemMap().clear();
                }
                // Emits the count-based result, not the flag; with no items this emits true even
                // right after the flag was turned off, since 0 equals 0.
                subscriber.onNext(isAllCheck());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showIntruderListLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(getView() != null) {
                            getView().hideIntruderListLoading();
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean bool) {
                        getView().isAllCheckChange(bool);
                        getView().refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    @Override
    public int intruderCount() {
        return adapterModel.getItems().size();
    }

    @Override
    public boolean isDelMode() {
        return isListDeleteMode;
    }

    @Override
    public boolean isAllCheck() {
        // Compares counts only: 3 items with 3 selected gives true, and an empty list with an
        // empty map also gives true.
        int delMapSize = adapterModel.getDelItemMap().size();
        int itemCount = adapterModel.getItems().size();
        return itemCount == delMapSize;
    }

    @Override
    public void removeIntruders() {

        Observable<Boolean> completeObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Intruder 삭제
                ArrayList<File> deleteList = new ArrayList<File>(adapterModel.getDelItemMap().values());
                // Iterates a copy of the map's values on the io thread, so the map itself stays
                // unchanged until doOnUnsubscribe clears it.
                for (File file : deleteList) {
                    file.delete();
                }

                // Emits once after every delete; the subscriber ignores the value, and the
                // follow-up work lives in doOnUnsubscribe.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });

        compositeSubscription.add(completeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showIntruderListLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // After the deletion completes or is cancelled, delete mode is left,
                        // selections are dropped and the list is reloaded from disk.
                        isListDeleteMode = false;
                        adapterModel.getDelItemMap().clear();
                        isAllCheck = false;
                        if(getView() != null) {
                            getView().hideIntruderListLoading();
                            getView().changeDelMode(false);
                            // Reloading from disk shows loading again and refills the adapter
                            // without the files that were deleted.
                            getIntruderList();
                        }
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
                }));

    }


    @Override
    public void start() {
        // Opening the screen loads the list straight away, with loading shown until the chain
        // ends.
        getIntruderList();
    }
}
