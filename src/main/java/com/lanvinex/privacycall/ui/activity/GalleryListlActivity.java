/*
 * Shows the thumbnails of one gallery folder in a three-column grid and opens the theme detail
 * screen for a tapped item. On each onResume, getGalleryData loads the folder's list from
 * GalleryDbHelper using the folder id from the intent. It stores the list in Global's thumbnail
 * list and adds it to the adapter. onDestroy releases the subscription, and clearMemory evicts
 * each thumbnail's file from the image cache.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.helper.GalleryDbHelper;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.adapter.GalleryDetailGridAdapter;
import com.lanvinex.privacycall.utils.Utils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GalleryListlActivity extends BaseActivity {

    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    private CompositeSubscription subscription;
    private String folderId;
    private GalleryDetailGridAdapter galleryDetailGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery);
        // The folder name is optional: a null or empty value keeps the default title. folderId may
        // be null and is passed on as it is.
        String folderName = getIntent().getStringExtra("gallery_folder_name");
        folderId = getIntent().getStringExtra("gallery_folder_id");

        setArrowToolbar();
        if (!TextUtils.isEmpty(folderName)) {
            setTitle(folderName);
        }
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGalleryData();
    }

    public void initLayout() {
        galleryDetailGridAdapter = new GalleryDetailGridAdapter(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Tells RecyclerView that adapter changes never alter its own size, so it skips
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(galleryDetailGridAdapter);

        ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerView);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The items themselves are not put in the intent, only the position and
                // "theme_gallery". getGalleryData publishes the items through
                // Global.setThumNailList.
                Intent intent = new Intent(GalleryListlActivity.this, SettingThemeDetailActivity.class);
                intent.putExtra("ccwt_theme_click_pos", position);
                intent.putExtra("theme_type", "theme_gallery");
                // SINGLE_TOP with CLEAR_TOP reuses an existing detail instance instead of stacking
                // another one. NO_ANIMATION suppresses the transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    public void getGalleryData() {
        // Each resume creates a new CompositeSubscription that holds one query.
        subscription = new CompositeSubscription();
        subscription.add(GalleryDbHelper.getInstance().getGalleryList(folderId)
                .filter(new Func1<List<ThumbNail>, Boolean>() {
                    @Override
                    public Boolean call(List<ThumbNail> nails) {
                        // An empty folder is filtered out, so map never runs and the adapter and
                        // the Global list keep their previous contents. onCompleted still
                        // refreshes the grid.
                        return nails.size() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ThumbNail>, Boolean>() {
                    @Override
                    public Boolean call(List<ThumbNail> nails) {
                        // The old global list is cleared before the new one is set.
                        Global.getThumNailList().clear();
                        Global.setThumNailList(nails);
                        galleryDetailGridAdapter.addItem(nails);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        dismissLoading();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLoading) {

                    }
                }, new Action1<Throwable>() {
                    // On error the grid is not refreshed; the loading indicator is still dismissed
                    // through doOnUnsubscribe.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // The grid is redrawn only on completion, after map has already added the
                        // items.
                        galleryDetailGridAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {

        // For each non-empty path, builds a file-scheme Uri and evicts that image from the cache,
        // then empties the adapter's list.
        for (ThumbNail thumbNail : galleryDetailGridAdapter.getItemList()) {
            if(!TextUtils.isEmpty(thumbNail.path)) {
                Uri uri = new Uri.Builder().scheme("file").path(thumbNail.path).build();
                Utils.clearFresscoCacheData(uri);
            }
        }
        galleryDetailGridAdapter.getItemList().clear();
    }
}
