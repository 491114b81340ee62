/*
 * Shows the contact list where the user picks members for call-log deletion, with the logic kept
 * in a presenter reached through getPresenter(). initLayout connects the adapter's row clicks and
 * per-row switches to the presenter, and the search box, the all-check switch and the bottom
 * button forward there too. The presenter answers through the View methods (refresh, updateTitle,
 * the progress wheel, the dialog, goToCallLogDelListView) to redraw the screen. A coach-mark guide
 * is launched at most once per fragment instance. A back press with checked rows asks whether to
 * save before leaving.
 */
package com.lanvinex.privacycall.ui.calllogdel.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.CoachmarkActivity;
import com.lanvinex.privacycall.ui.calllogdel.add.adapter.AddCallLogDelMemAdapter;
import com.lanvinex.privacycall.ui.calllogdel.add.adapter.AddCallLogDelMemAdapterContract;
import com.lanvinex.privacycall.ui.calllogdel.add.presenter.ViewAddCallLogDelMemSearchContract;
import com.lanvinex.privacycall.ui.widget.dialog.AddDailog;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Locale;

public class AddCallLogDelMemListFragment extends BaseMvpFramgent <ViewAddCallLogDelMemSearchContract.Presenter> implements ViewAddCallLogDelMemSearchContract.View, FastScroller.FastScrollerChangedListener{

    @BindView(R.id.listview)
    RecyclerView recyclerview;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_delete)
    ImageButton searchDelete;
    @BindView(R.id.fast_scroller)
    FastScroller fastScroller;
    @BindView(R.id.empty_list)
    LinearLayout empty_list;
    @BindView(R.id.progress_wheel)
    ProgressWheel progress_wheel;

    @BindView(R.id.call_log_del_all_check)
    SwitchCompat call_log_del_all_check;
    @BindView(R.id.bottom_button)
    Button bottom_button;

    private AddCallLogDelMemAdapter adapter;
    private AddCallLogDelMemAdapterContract.View adapterView;
    private AddCallLogDelMemListActivity addCallLogDelMemListActivity;
    private View mainView;
    public static final String TAG = "CallLogDelMemListFragment";

    /**
     * While true, search text changes are not sent to the presenter; it is set by the all-check
     * switch and only setIsAllCheckClick can change it again.
     */
    private boolean isAllCheckClick;
    private AddDailog addDailog;
    /**
     * Adapter position whose switch was checked for the guide, or -1 when there is none to undo.
     */
    private int clickPosCoarchMarkCheck = -1;
    /**
     * Set when the coach-mark is launched, so later refresh calls do not start it again.
     */
    private boolean isShowOnceGuide = false;

    public static AddCallLogDelMemListFragment newInstance() {
        return new AddCallLogDelMemListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArrowToolbar();
        setTitle(getString(R.string.select_by_contacts));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_calllog_del_mem_list, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        getPresenter().start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if(activity instanceof AddCallLogDelMemListActivity){
            addCallLogDelMemListActivity = (AddCallLogDelMemListActivity)activity;
        }
    }

    /**
     * Clearing the recycled view pool forces every row to be rebound from fresh data. With 0 items
     * the empty view is shown, the all-check switch is disabled and no guide appears. With at
     * least 1 item, the guide is launched only if the "pref_guide_call_log_del" preference
     * (default true) is set and it has not yet been shown by this instance.
     */
    @Override
    public void refresh() {
        recyclerview.getRecycledViewPool().clear();
        adapterView.refresh();
        empty_list.setVisibility( (adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
        call_log_del_all_check.setEnabled( (adapter.getItemCount() == 0) ? false : true );
        if(Prefs.getInstance().getBoolean("pref_guide_call_log_del",true) && !isShowOnceGuide
                && adapter.getItemCount() > 0) {
            showCoarchmark();
        }
    }

    /**
     * Shows a centered toast for 500 ms, then finishes the host with RESULT_OK. The host reference
     * is set only in onAttach when the host is AddCallLogDelMemListActivity.
     */
    @Override
    public void goToCallLogDelListView(boolean isAddAllMember) {
        String addMembersToastStr = getString(R.string.enabled);
        if(isAddAllMember){  // 전화번호부 전체일 경우
            addMembersToastStr = getString(R.string.all_contacts_registerd);
        }
        ToastHelper.makeTextCenter(addCallLogDelMemListActivity, addMembersToastStr, 500L, false).show();

        addCallLogDelMemListActivity.setResult(Activity.RESULT_OK);
        addCallLogDelMemListActivity.finish();
    }

    /**
     * A dialog still showing is dismissed before a new one is created, unless the host is
     * finishing. A new dialog is always shown, and hideAnimation dismisses only this latest one.
     */
    @Override
    public void showAnimation() {
        if(addDailog != null && addDailog.isShowing() && !addCallLogDelMemListActivity.isFinishing()){
            addDailog.dismiss();
        }
        addDailog = new AddDailog(addCallLogDelMemListActivity);
        addDailog.show();
    }

    @Override
    public void hideAnimation() {
        if(addDailog != null) {
            addDailog.dismiss();
        }
    }

    /**
     * Example: a base title "Contacts" with count 3 gives "Contacts (3)". Coloring runs from index
     * 8 to 12, so only " (3)" takes the count color. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    @Override
    public void updateTitle(int count) {
        int textColor = getResources().getColor(R.color.phonebook_title_count);
        String baseTitle = getString(R.string.select_by_contacts);
        String title = String.format(Locale.US, "%s (%d)", baseTitle, count);
        setTitle(Utils.makeSpannableColorString(title, baseTitle.length(), title.length(), textColor));
    }

    /**
     * The bound views are nulled on unbind, so these checks let a late presenter callback be
     * ignored.
     */
    @Override
    public void showProgressWheel() {
        if(progress_wheel !=null) {
            progress_wheel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressWheel() {
        if(progress_wheel !=null) {
            progress_wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyList() {
        empty_list.setVisibility(View.GONE);
    }

    @Override
    public void enableConfirmButton(boolean isEnable) {
        bottom_button.setEnabled(isEnable);
    }

    @Override
    public void setIsAllCheckClick(boolean isAllCheckClick) {
        this.isAllCheckClick = isAllCheckClick;
    }

    /**
     * Records the position, then checks that row's switch. When no view holder is laid out at that
     * position the lookup returns null and the dereference throws. The catch then resets the
     * position to -1 so that clearCoachMarkCheckAction does nothing.
     */
    public void onCoachMarkCheckAction(int position){
        try {
            clickPosCoarchMarkCheck = position;
            AddCallLogDelMemAdapter.ViewHolder holder = (AddCallLogDelMemAdapter.ViewHolder) recyclerview.findViewHolderForAdapterPosition(position);
            holder.call_log_del_on_off.setChecked(true);
        } catch (Exception e){
            clickPosCoarchMarkCheck = -1;
        }
    }

    /**
     * Unchecks the row recorded by onCoachMarkCheckAction; a missing holder is ignored, and the
     * recorded position is not reset.
     */
    public void clearCoachMarkCheckAction() {
        if(clickPosCoarchMarkCheck != -1) {
            try {
                AddCallLogDelMemAdapter.ViewHolder holder = (AddCallLogDelMemAdapter.ViewHolder) recyclerview.findViewHolderForAdapterPosition(clickPosCoarchMarkCheck);
                holder.call_log_del_on_off.setChecked(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The flag is set first so that a refresh arriving while the guide starts does not launch it a
     * second time. The extras carry page 3 and the list's screen position.
     */
    public void showCoarchmark(){
        isShowOnceGuide = true;
        Intent intent = new Intent(addCallLogDelMemListActivity, CoachmarkActivity.class);
        intent.putExtra("page", 3);
        intent.putExtra("page_location_list", getCoachmarkPositions());
        startActivity(intent);
    }

    /**
     * Returns a list holding one int[2] with the list's {x, y} screen coordinates; an ArrayList
     * can be put in the intent as a Serializable extra.
     */
    private ArrayList getCoachmarkPositions() {
        int[] location = new int[2];
        recyclerview.getLocationOnScreen(location);
        ArrayList<int[]> al = new ArrayList<>();
        al.add(location);
        return al;
    }
    /**
     * Builds the bottom button's screen rectangle moved up by the status bar height. Example:
     * button at y=1800, status bar 60, height 150 gives top 1740 and bottom 1890.
     */
    private ArrayList getCoachmarkRect(){
        int[] bottomBtnlocation = new int[2];
        bottom_button.getLocationOnScreen(bottomBtnlocation);
        Rect coachmarkViewRect = new Rect(bottomBtnlocation[0], bottomBtnlocation[1] - Utils.getStatusBarHeight(),
                bottomBtnlocation[0] + bottom_button.getWidth(), bottomBtnlocation[1] - Utils.getStatusBarHeight()
                + bottom_button.getHeight());

        ArrayList<Rect> viewList = new ArrayList<>();
        viewList.add(coachmarkViewRect);

        return viewList;
    }

    /**
     * Removes itself before doing anything, so it runs for one layout pass only; API 16 and up use
     * the renamed removal method.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                recyclerview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            showCoarchmark();
        }
    };

    /**
     * setText("") also triggers searchAfterChange, which sends the empty query to the presenter
     * unless isAllCheckClick is set.
     */
    @OnClick(R.id.search_delete)
    public void searchDeleteOnclick(View v){
        search.setText("");
        updateEditorScreen("");
    }
    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchAfterChange(Editable editable){
        // Skipping here stops the search box clearing done by the all-check switch from starting a
        // new search.
        if(isAllCheckClick){
            return;
        }
        String search = editable.toString();
        updateEditorScreen(search);
        getPresenter().inputSearchText(search);
    }

    /**
     * Search subscriptions are stopped and the presenter detached before the fragment is torn
     * down, so no callback reaches views that are going away.
     */
    @Override
    public void onDestroy() {
        if(getPresenter() != null){
            getPresenter().unSubscribeSearch();
            getPresenter().detach();
        }
        super.onDestroy();
    }

    /**
     * Must run after the views are bound and before getPresenter().start(), because setAdapterView
     * hands the presenter the adapter it fills. Dragging the list hides the keyboard, and long
     * clicks are ignored.
     */
    public void initLayout(){
        bottom_button.setText(getString(R.string.Apply));
        adapter = new AddCallLogDelMemAdapter();
        recyclerview.setAdapter(adapter);

        recyclerview.setLayoutManager(new NpaLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard();
                }
            }
        });

        fastScroller.setRecyclerView(recyclerview);
        fastScroller.setOnFastScrollerChangeListener(this);

        adapterView = adapter;
        getPresenter().setAdapterView(adapter);
        adapter.setOnRecyclerItemClickListener(new RecyclerViewListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                getPresenter().onRowItemClick(position, view);
            }
            @Override
            public void onItemLongClickListener(View view, int position) {
            }
        });

        adapter.setOnCallLogDelCheckChangeListener(new CheckChangeListListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked, int position) {
                getPresenter().onCallCheckChange(position,checked);
            }
        });

    }

    /**
     * The flag is set before the search box is cleared so the text watcher skips that change; the
     * new checked state then goes to the presenter.
     */
    @OnCheckedChanged(R.id.call_log_del_all_check)
    public void onCallLogDelAllCheckChange(CompoundButton button, boolean checked) {
        setIsAllCheckClick(true);
        search.setText("");
        hideSoftKeyboard();
        getPresenter().onCallLogDelAllCheckChagne(checked);
    }

    /**
     * Does nothing unless the search box has focus. Focus moves to the root view first so the
     * field loses its cursor along with the keyboard.
     */
    private void hideSoftKeyboard(){
        if(search != null && search.hasFocus()) {
            mainView.requestFocus();
            Utils.hideSoftKeyboard(search);
        }
    }

    @OnClick(R.id.bottom_button)
    public void addCallLogDelMember(View view){
        getPresenter().addCallLogDelMember();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the search field does not resize.
     */
    private void updateEditorScreen(String search){
        searchDelete.setVisibility(!TextUtils.isEmpty(search) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBubbleVisibilityChanged(boolean visible) {
        hideSoftKeyboard();
    }

    /**
     * Returns true only when rows are checked and the dialog is shown. Yes saves through the
     * presenter; No finishes with RESULT_OK without saving.
     */
    @Override
    public boolean onBackPressed() {
        boolean returnValue = false;
        if(adapter.getCallLogCheckMap().size() > 0){
            getCustomPopup(getString(R.string.Alarm), getString(R.string.popup_reg_call_log_del), getString(R.string.Yes), getString(R.string.No), false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().addCallLogDelMember();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCallLogDelMemListActivity.setResult(Activity.RESULT_OK);
                    addCallLogDelMemListActivity.finish();
                }
            }).show();
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * This screen shows no guide-ads list, so there is nothing to show or hide.
     */
    @Override
    public void showGuideAdsListView() {
    }

    @Override
    public void hideGuideAdsListView(boolean isAds) {
    }

    /**
     * Releases references held by the views under the root view.
     */
    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }
}
