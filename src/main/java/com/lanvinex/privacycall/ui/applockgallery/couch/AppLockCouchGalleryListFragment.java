/*
 * Hosts the wallpaper grid. Once the view exists, initLayout builds the adapter from the shared
 * shuffled list and puts it in a three-column staggered grid. A tap opens the detail preview
 * screen with the tapped position, so both screens must agree on the list's order.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.applockgallery.couch.adapter.AppLockCouchGalleryListAdapter;
import com.lanvinex.privacycall.ui.applockgallery.detailpreview.AppLockGalleryDetailPreviewActivity;

public class AppLockCouchGalleryListFragment extends BaseFragment {
    public static final String TAG = "AppLockCouchGalleryListFragment";

    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    /**
     * Created anew on each onViewCreated, so a recreated view gets a fresh copy of the shared
     * list.
     */
    private AppLockCouchGalleryListAdapter adpater;


    public static AppLockCouchGalleryListFragment newInstance(){
        return new AppLockCouchGalleryListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLayout();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the user-theme layout, which must contain a RecyclerView with the id gridview for
        // the binding to succeed.
        return inflater.inflate(R.layout.fragment_user_theme, container, false);
    }

    @Override
    public void clearMemory() {
    }

    /**
     * Runs from onViewCreated, so recyclerView has to be bound by then.
     */
    public void initLayout(){
        adpater = new AppLockCouchGalleryListAdapter(getContext());
        // Three columns match the adapter, which sizes each cell to a third of the screen width.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The grid's own size does not change with its content, so RecyclerView can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adpater);

        adpater.setOnRecyclerItemClickListener(new RecyclerViewListener() {
                                                   @Override
                                                   public void onItemClickListener(View view, int pos) {
                                                       Intent intent = new Intent(getContext(), AppLockGalleryDetailPreviewActivity.class);
                                                       // Only the index into the shuffled list is sent, not
                                                       // the resource id, so the preview has to read the
                                                       // same list in the same order to show the tapped
                                                       // wallpaper.
                                                       intent.putExtra("ccwt_theme_click_pos", pos);
                                                       intent.putExtra("theme_type", 0);
                                                       // SINGLE_TOP with CLEAR_TOP reuses a preview already
                                                       // on top of the stack instead of stacking another,
                                                       // and NO_ANIMATION pairs with the zero-animation
                                                       // finish in the preview activity.
                                                       intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                       startActivity(intent);
                                                   }

                                                   @Override
                                                   public void onItemLongClickListener(View view, int pos) {

                                                   }
                                               }
        );
    }
}
