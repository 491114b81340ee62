/*
 * Lets the user view, add, edit and delete reject messages. It keeps one screen and switches its
 * mode (list, add, edit or delete), which is stored on the parent activity rather than in this
 * fragment. Each user action sets that mode and then calls updateDisplay: item taps, the bottom
 * button, the back key and the "more" menu all do this. updateDisplay reloads the list from
 * RejectDbHelper and shows or hides the input box, select-all row, bottom button and "more" menu
 * item for the mode. Add and edit save the text in input_text, whose weighted length is capped
 * through getLength. Delete removes the IDs selected in the adapter.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.RejectMessage;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.model.MenuItemData;
import com.lanvinex.privacycall.ui.activity.SettingRejectMessageActivity;
import com.lanvinex.privacycall.ui.adapter.SetRejectAdapter;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.OptionMenuDialog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements OnClickListener so the fragment itself can receive taps on the "more" action bar item
 * it adds in initLayout.
 */
public class SettingRejectMessageFragment extends BaseFragment implements OnClickListener {
    public static final String TAG = SettingRejectMessageFragment.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layer_button)
    RelativeLayout layer_button;
    @BindView(R.id.bottom_button)
    Button bottom_button;
    @BindView(R.id.input_view)
    RelativeLayout input_view;
    @BindView(R.id.input_text)
    EditText input_text;
    @BindView(R.id.list_layer)
    RelativeLayout list_layer;
    @BindView(R.id.select_all_layer)
    RelativeLayout select_all_layer;
    @BindView(R.id.checkbox)
    View checkbox;
    @BindView(R.id.empty_list)
    View emptyList;
    @BindView(R.id.emtpy_text)
    TextView emptyText;

    protected View mainView;

    private SettingRejectMessageActivity parentActivity;
    private Context mContext;

    private ActionBarMenuItem acMenuMore;

    /**
     * Holds the adapter's message ID of the row being edited, not its list position; -1 means no
     * message is chosen.
     */
    private int editSelectedMessageIndex = -1;
    /**
     * Text put into input_text when edit mode is displayed.
     */
    private String inputMessage;
    private SetRejectAdapter rejectAdapter = null;

    /**
     * Snapshot of the input text taken before each change, so an over-long change can be undone.
     */
    private String mSMSBeforeString;

    /**
     * Created on first use and reused for every later "nothing selected" warning.
     */
    private CustomPopup noneSelectPopup;

    private CompositeSubscription compositeSubscription;

    /**
     * Delay in milliseconds before the input box is focused and the soft keyboard is shown.
     */
    private static final int KEYPAD_DURATION = 100;

    public static SettingRejectMessageFragment newInstance() {
        return new SettingRejectMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_* attributes are not applied.
        mainView = inflater.inflate(R.layout.fragment_setting_reject_message, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        initSubscription();
    }

    public void initSubscription() {
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // parentActivity is set only when the host is SettingRejectMessageActivity; every mode
        // read or change below goes through it.
        Activity activity = (Activity) context;
        if (activity instanceof SettingRejectMessageActivity) {
            parentActivity = (SettingRejectMessageActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending keypad timer and menu task so they no longer run against views that
        // are gone. A CompositeSubscription cannot be reused once unsubscribed, which is why
        // onViewCreated makes a new one.
        compositeSubscription.unsubscribe();
    }

    protected void initLayout() {
        setTitle(getString(R.string.setting_menu_deny));

        /* 더보기 메뉴 생성 */
        acMenuMore = parentActivity.addMenu(R.drawable.nv_more, "more", this);
        acMenuMore.setVisibility(View.GONE);

        rejectAdapter = new SetRejectAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(false);
        recyclerview.setAdapter(rejectAdapter);
        refreshRejectMessage();

        // view types: 0 = list, 1 = add, 2 = edit, 3 = delete
        final ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerview);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Ignores clicks on positions the adapter no longer holds.
                if (rejectAdapter.getItemCount() > position) {
                    if (parentActivity.getCurrentType() == Constants.SET_REJECT_MESSAGE_TYPE_DELETE) {
                        // In delete mode a tap changes that row's selection. The bottom button is
                        // then enabled only while at least one row is selected, and the select-all
                        // icon is on only when every row is.
                        rejectAdapter.setSelectedMessage(position);
                        bottom_button.setEnabled(!rejectAdapter.getIsNoneSelectedItems());
                        checkbox.setBackgroundResource((rejectAdapter.getIsAllSelectedItems()) ? R.drawable.add_mes_on : R.drawable.add_mes_off);
                    } else if (parentActivity.getCurrentType() == Constants.SET_REJECT_MESSAGE_TYPE_LIST) { //수정이동
                        // In list mode the tap opens edit mode for that message. A row whose ID
                        // comes back as -1 is ignored.
                        editSelectedMessageIndex = rejectAdapter.getMessageID(position);
                        if (editSelectedMessageIndex != -1) {
                            inputMessage = rejectAdapter.getMessage(position);
                            parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_EDIT);
                            updateDisplay();
                        }
                    }
                }
            }
        });

        rejectAdapter.setItemCountListener(new SetRejectAdapter.ItemCountListener() {
            @Override
            public void getItemCount(int count) {
                if (emptyList != null) {
                    // Shows the empty view only when the adapter reports no items; for example,
                    // count 0 makes it VISIBLE and count 3 makes it GONE.
                    emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                }
                if (emptyText != null) {
                    emptyText.setText(R.string.empty_message);
                }
            }
        });

        /*input_view*/
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mSMSBeforeString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strChattingMessage = s.toString();
                int len = getLength(strChattingMessage); //문자 길이 구하기
                // If the new weighted length exceeds Constants.SMS_MAX_BYTE_SIZE, the text from
                // before the change is restored. That setText triggers this watcher again, this
                // time with text already within the limit.
                if (Constants.SMS_MAX_BYTE_SIZE < len) {
                    input_text.setText(mSMSBeforeString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        updateDisplay();
    }

    /**
     * Characters above 0xFF count as two.
     *
     * @return 문자열의 길이 리턴
     */
    public static int getLength(String chattingMessage) {
        // Returns 0 for null or empty input.
        int len = 0;

        if (TextUtils.isEmpty(chattingMessage)) {
            return len;
        }

        // Loops over char indexes, so a character outside the BMP counts 4: codePointAt returns
        // the full code point at the high surrogate and the low surrogate value at the next index,
        // and both are above 0xFF. Example: "ab가" gives 1 + 1 + 2 = 4.
        for (int i = 0; i < chattingMessage.length(); i++) {
            int c = chattingMessage.codePointAt(i);
            len += (0xff < c) ? 2 : 1;
        }
        return len;
    }

    @Override
    public void clearMemory() {
        Utils.hideSoftKeyboard(input_text);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back press is handled here. Add, edit and delete modes fall back
        // to list mode. List mode returns false so the caller can handle it, and an unknown mode
        // is treated as handled.
        boolean isBackPress = true;
        switch (parentActivity.getCurrentType()) {
        case Constants.SET_REJECT_MESSAGE_TYPE_DELETE:
        case Constants.SET_REJECT_MESSAGE_TYPE_EDIT:
        case Constants.SET_REJECT_MESSAGE_TYPE_ADD:
            parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_LIST);
            updateDisplay();
            isBackPress = true;
            break;

        case Constants.SET_REJECT_MESSAGE_TYPE_LIST:
            isBackPress = false;
            break;

        default:
            break;
        }
        return isBackPress;
    }

    @SuppressWarnings({"unchecked", "ALL"})
    private void refreshRejectMessage() {
        // Reads the messages on the io scheduler and hands them to the adapter on the main thread.
        // The adapter is told whether delete mode is on, so rows can show selection state.
        RejectDbHelper.getInstance().getRejectMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RejectMessage>>() {
                    @Override
                    public void call(List<RejectMessage> items) {
                        rejectAdapter.addItem(parentActivity.getCurrentType() == Constants.SET_REJECT_MESSAGE_TYPE_DELETE, items);
                    }
                });
    }

    private void deleteRejectMessages(@NonNull String index) {
        // The index string is the adapter's joined selected IDs. Callers then switch to list mode
        // and call updateDisplay, which reloads the list.
        RejectDbHelper.getInstance().removeRejectMessages(index);
        showToastMessage(getString(R.string.reject_message_complete_delete));
    }

    private void updateRejectMessage(int index, @NonNull String message) {
        RejectDbHelper.getInstance().editRejectMessage(index, message);
    }

    private void insertRejectMessage(@NonNull String message) {
        RejectDbHelper.getInstance().addRejectMessage(message);
    }

    private void initDeleteMode() {
        // Delete mode always starts with nothing selected, which matches the disabled bottom
        // button set in updateDisplay.
        rejectAdapter.setAllSelectedItems(false);
        checkbox.setBackgroundResource(R.drawable.add_mes_off);
    }

    private void showKeyPad() {
        // Waits KEYPAD_DURATION ms on the main thread so the input box is visible before it takes
        // focus. The timer lives in compositeSubscription and so is cancelled in onDestroyView.
        compositeSubscription.add(Completable.timer(KEYPAD_DURATION, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(new Action0() {
            @Override
            public void call() {
                if (input_text != null) {
                    input_text.requestFocus();
                    Utils.showSoftKeyboard(input_text);
                    if (input_text.getText().length() > 0) {
                        // Puts the cursor after existing text, so in edit mode typing continues
                        // the message.
                        input_text.setSelection(input_text.getText().length());
                    }
                }
            }
        }));
    }

    private void hideKeyPad() {
        Utils.hideSoftKeyboard(input_text);
    }

    private void updateDisplay() {
        // The list is reloaded on every mode change, so saves and deletes show up when the screen
        // returns to list mode.
        refreshRejectMessage();

        // These defaults apply to a mode not listed below: the button is shown and enabled, and
        // its label is left unchanged.
        boolean isEnableBtn = true;
        boolean isShowInput = false;
        boolean isShowBtn = true;
        boolean isShowMenu = false;
        boolean isShowSelectAll = false;
        // 0 means no new label, so the bottom button keeps its current text.
        int strButton = 0;

        switch (parentActivity.getCurrentType()) {
        case Constants.SET_REJECT_MESSAGE_TYPE_LIST:
            isShowBtn = false;
            isShowMenu = true;
            break;

        case Constants.SET_REJECT_MESSAGE_TYPE_ADD:
            // Add starts from an empty box, while edit below starts from the tapped message.
            input_text.setText("");
            isShowInput = true;
            isShowBtn = true;
            strButton = R.string.Save;
            break;

        case Constants.SET_REJECT_MESSAGE_TYPE_EDIT:
            input_text.setText(inputMessage);
            isShowInput = true;
            isShowBtn = true;
            strButton = R.string.Save;
            break;

        case Constants.SET_REJECT_MESSAGE_TYPE_DELETE:
            initDeleteMode();
            isShowSelectAll = true;
            isShowBtn = true;
            strButton = R.string.Delete;
            // The delete button starts disabled; item taps or select-all enable it.
            isEnableBtn = false;
            break;
        }

        acMenuMore.setVisibility((isShowMenu) ? View.VISIBLE : View.GONE);
        select_all_layer.setVisibility((isShowSelectAll) ? View.VISIBLE : View.GONE);
        // The list and the input box are shown one at a time: input modes hide the list.
        list_layer.setVisibility((isShowInput) ? View.GONE : View.VISIBLE);
        layer_button.setVisibility((isShowBtn) ? View.VISIBLE : View.GONE);
        if (isShowBtn && strButton != 0) {
            bottom_button.setText(strButton);
        }
        bottom_button.setEnabled(isEnableBtn);
        input_view.setVisibility(!isShowInput ? View.GONE : View.VISIBLE);

        if (!isShowInput) {
            hideKeyPad();
        } else {
            showKeyPad();
        }
    }

    @OnClick(R.id.bottom_button)
    public void bottomButton(View v) {
        // List mode does nothing. Delete without any selection shows the popup and stays in delete
        // mode, and an empty input keeps add or edit mode open. Every other path saves and returns
        // to list mode.
        int currentType = parentActivity.getCurrentType();
        switch (currentType) {
        case Constants.SET_REJECT_MESSAGE_TYPE_LIST:
            return;
        case Constants.SET_REJECT_MESSAGE_TYPE_DELETE:
            if (rejectAdapter.getIsSelectedItems()) {
                deleteRejectMessages(rejectAdapter.getSelectedMessagesID());
            } else {
                showNoneSelectMessage();
                return;
            }
            break;

        default:
            if (TextUtils.isEmpty(input_text.getText())) {
                showToastMessage(getString(R.string.fail_save_by_none_message));
                return;
            }

            // Only edit mode updates the record with editSelectedMessageIndex; any other mode
            // reaching here inserts a new message.
            if (currentType == Constants.SET_REJECT_MESSAGE_TYPE_EDIT) {
                updateRejectMessage(editSelectedMessageIndex, input_text.getText().toString());
            } else {
                insertRejectMessage(input_text.getText().toString());
            }
            showToastMessage(getString(R.string.complete_save));
            break;
        }

        parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_LIST);
        updateDisplay();
    }

    @OnClick(R.id.select_all_layer)
    public void onClickSelectAll() {
        // Toggles select-all. If every row was selected, all are cleared, the button is disabled
        // and the icon turns off; otherwise all are selected, the button is enabled and the icon
        // turns on.
        boolean isCheck = rejectAdapter.getIsAllSelectedItems();
        rejectAdapter.setAllSelectedItems(!isCheck);
        bottom_button.setEnabled(!isCheck);
        checkbox.setBackgroundResource((isCheck) ? R.drawable.add_mes_off : R.drawable.add_mes_on);
    }

    private void showToastMessage(@NonNull String message) {
        ToastHelper.makeTextBottom(mContext, message).show();
    }

    private void showNoneSelectMessage() {
        if (noneSelectPopup == null) {
            noneSelectPopup = new CustomPopup(parentActivity);
        }
        // Hidden before being set up again, so the shared popup is not reconfigured while it is
        // showing.
        noneSelectPopup.hide();

        noneSelectPopup.setTitle(R.string.Alarm);
        noneSelectPopup.setMessage(R.string.none_selected_reject_message);
        noneSelectPopup.setPositiveButton(R.string.Done, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done leaves delete mode and returns to the list.
                parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_LIST);
                updateDisplay();
            }
        });
        // Cancel's listener does nothing, so the fragment stays in delete mode.
        noneSelectPopup.setNegativeButton(R.string.Cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        noneSelectPopup.show();
    }

    @Override
    public void onClick(final View v) {
        // Builds and shows the add/delete option dialog inside a Completable on the main thread.
        // The task is held in compositeSubscription so it is dropped if the view is destroyed
        // first.
        compositeSubscription.add(Completable.fromAction(new Action0() {
            @Override
            public void call() {
                // getString and getChildFragmentManager need an attached fragment, so a detached
                // fragment skips the menu.
                if (!isAdded()) {
                    return;
                }

                // menu item 4 = add, 5 = delete
                ArrayList<MenuItemData> menuItemData = new ArrayList<>();
                menuItemData.add(new MenuItemData(false, Constants.MENU_ID_REJECT_MESSAGE_ADD, 0, getString(R.string.Add)));
                menuItemData.add(new MenuItemData(false, Constants.MENU_ID_REJECT_MESSAGE_DEL, 0, getString(R.string.Delete)));

                Bundle bundle = new Bundle();
                bundle.putSerializable("menu_item_list", menuItemData);

                final OptionMenuDialog optionMenuDialog = OptionMenuDialog.newInstance(bundle);
                optionMenuDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OptionDetailVisibilityDialog);
                optionMenuDialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view's tag carries the menu ID. A missing or unknown tag
                        // leaves the mode unchanged and skips updateDisplay.
                        if (v.getTag() == null) {
                            return;
                        }

                        int type = (int) v.getTag();
                        switch (type) {
                            case Constants.MENU_ID_REJECT_MESSAGE_ADD:
                                parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_ADD);
                                break;
                            case Constants.MENU_ID_REJECT_MESSAGE_DEL:
                                parentActivity.setCurrentType(Constants.SET_REJECT_MESSAGE_TYPE_DELETE);
                                break;
                            default:
                                return;
                        }
                        updateDisplay();
                    }
                });

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(optionMenuDialog, null);
                // Allows the commit after the state has been saved; in that case the dialog may
                // not come back when the state is restored.
                ft.commitAllowingStateLoss();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe());
    }
}
