/*
 * Shows one stored phonebook contact and lets the user rename it, hide its name or number from
 * callers, and mark it as an emergency contact, writing each change back to the database. initData
 * loads the record named by the contact_id argument, fills the number list in the background,
 * wires the switches and the share menu, then paints the header. Each later edit replaces
 * mPhonebookInfo with a copy built by Phonebook.Builder, repaints, and queues a database write.
 * All three switches share one onCheckedChanged handler, which routes through showToastMessage
 * into updateDBVisibleInfo. On back, sendStat compares the final flags with the snapshot taken at
 * load, and the activity finishes with the list position as its result.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheetHelper;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.PhonebookDetailActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookNumberAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the checked-change listener for all three switches and as the click listener for the
 * share menu item added in initData.
 */
public class PhonebookDetailFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = PhonebookDetailFragment.class.getSimpleName();

    /**
     * Set only when the host is a PhonebookDetailActivity; it supplies the share menu, the result
     * intent and finish().
     */
    private PhonebookDetailActivity mParentActivity;
    private Bundle mExtras;
    private Phonebook mPhonebookInfo;
    private Context mContext;
    /**
     * Created in initData and unsubscribed in onDestroyView, which stops delivery to the number
     * load and to any queued write that has not yet run.
     */
    private CompositeSubscription compositeSubscription;

    View mainView;

    @BindView(R.id.layer_emergency)
    RelativeLayout layer_emergency;
    @BindView(R.id.number_listview)
    RecyclerView number_listview;
    @BindView(R.id.img_profile)
    SimpleDraweeView img_profile;
    @BindView(R.id.txt_var)
    TextView txt_var;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.switch_visible_name)
    SwitchCompat switch_visible_name; // 이름 보이기/숨기기
    @BindView(R.id.txt_visible_name)
    TextView txt_visible_name;
    @BindView(R.id.switch_visible_number)
    SwitchCompat switch_visible_number; // 전화번호 보이기/숨기기
    @BindView(R.id.txt_visible_number)
    TextView txt_visible_number;
    @BindView(R.id.emergency_set)
    SwitchCompat emergency_set; // 비상연락처 설정
    @BindView(R.id.emergency_text)
    TextView emergency_text;

    private ActionBarMenuItem acMenuShare;

    private PhonebookNumberAdapter mAdapter;

    /**
     * These codes pick both the toast text and the field update in updateDBVisibleInfo.
     * TOASTMESSAGE_TYPE_SET_NOT_EMERGENCY has no case in showToastMessage, so passing it there
     * returns early.
     */
    private static final int TOASTMESSAGE_TYPE_NICKNAME = 0;
    private static final int TOASTMESSAGE_TYPE_VISIBLE_NAME = 1;
    private static final int TOASTMESSAGE_TYPE_INVISIBLE_NAME = 2;
    private static final int TOASTMESSAGE_TYPE_VISIBLE_NUM = 3;
    private static final int TOASTMESSAGE_TYPE_INVISIBLE_NUM = 4;
    private static final int TOASTMESSAGE_TYPE_SET_EMERGENCY = 5;
    private static final int TOASTMESSAGE_TYPE_SET_NOT_EMERGENCY = 6;

    /**
     * Round-trips the caller's list_position back through the result intent, and also picks the
     * avatar colour in getProfileImageColor.
     */
    private int position = 0;
    /**
     * Snapshot taken at load, indexed 0 for name visible, 1 for number visible and 2 for
     * emergency; sendStat compares it with the current record.
     */
    private boolean[] mOriginArrayVisibleInfo = new boolean[]{false, false, false};

    public static PhonebookDetailFragment newInstance(Bundle args) {
        PhonebookDetailFragment fragment = new PhonebookDetailFragment();
        // A null argument bundle is replaced, so initData reads the defaults: contact_id -1 and
        // list_position 0.
        if (args == null) {
            args = new Bundle();
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_detail, null);
        this.mainView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because initData configures number_listview and the switches.
        initialize();
    }

    @Override
    public boolean onBackPressed() {

        // Statistics are sent before finish so that they reflect every change made on this screen.
        sendStat();

        Intent intent = new Intent();
        intent.putExtra("list_position", position);
        mParentActivity.setResult(Activity.RESULT_OK, intent);
        mParentActivity.finish();

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        this.mContext = context;

        if (activity instanceof PhonebookDetailActivity) {
            this.mParentActivity = (PhonebookDetailActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes initData ran, since compositeSubscription is only created there.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void clearMemory() {

    }

    private void initialize() {
        initData();
    }

    private void initData() {
        compositeSubscription = new CompositeSubscription();
        mExtras = getArguments();
        if (mExtras == null) {
            mExtras = new Bundle();
        }

        // A missing contact_id becomes -1, and whatever getPhonebook returns for that id decides
        // whether the screen is filled at all.
        final long contactId = mExtras.getLong("contact_id", -1);
        position = mExtras.getInt("list_position", 0);
        mPhonebookInfo = PhonebookDBHelper.getInstance().getPhonebook(contactId);
        // With no record, none of the adapter, the listeners, the share menu or the header is set
        // up, and the screen stays empty.
        if (mPhonebookInfo != null) {
            mOriginArrayVisibleInfo[0] = mPhonebookInfo.isVisibleName;
            mOriginArrayVisibleInfo[1] = mPhonebookInfo.isVisibleNumber;
            mOriginArrayVisibleInfo[2] = mPhonebookInfo.isEmergency;

            mAdapter = new PhonebookNumberAdapter(mContext);

            number_listview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            number_listview.setHasFixedSize(false);
            number_listview.setAdapter(mAdapter);

            // Numbers are read on the io scheduler and handed to the adapter on the main thread. A
            // failure is only logged, leaving the list empty.
            compositeSubscription.add(PhonebookDBHelper.getInstance()
                    .getPhonebookNumbers(contactId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Phonebook>>() {
                        @Override
                        public void call(List<Phonebook> phoneNumbers) {
                            mAdapter.addItem(phoneNumbers);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            LogUtils.v(TAG, "getPhonebookNumbers e : " + e.getMessage());
                        }
                    }));

            // The listeners are attached before updateScreen. Its setChecked calls therefore reach
            // onCheckedChanged, but each new switch value already agrees with the record, so the
            // handler does nothing.
            switch_visible_name.setOnCheckedChangeListener(this);
            switch_visible_number.setOnCheckedChangeListener(this);
            emergency_set.setOnCheckedChangeListener(this);

            // The fragment itself is the click target, so tapping this item runs onClick and opens
            // the share sheet.
            acMenuShare = mParentActivity.addMenu(R.drawable.friends_share, "more", this);

            updateScreen();
        }
    }

    private void updateScreen() {
        updateHeaderScreen();
        updatePhonebookNumbersLayer();
    }

    /**
     * HeaderView
     */
    private void updateHeaderProfileImage() {
        Uri photoUri = mPhonebookInfo.thumbNailPhotoUri();
        // Uri.EMPTY means the contact has no photo, and a coloured section letter is drawn
        // instead.
        boolean isEmptyPhoto = Uri.EMPTY.equals(photoUri);

        if (isEmptyPhoto) {
            txt_var.setVisibility(View.VISIBLE);
            img_profile.setVisibility(View.VISIBLE);

            txt_var.setText(mPhonebookInfo.sectionInfo);
            txt_var.setTextColor(getProfileImageColor());
        } else {
            txt_var.setVisibility(View.GONE);
            img_profile.setVisibility(View.VISIBLE);

            img_profile.setImageURI(photoUri);
            img_profile.setBackgroundResource(R.drawable.transparent);
        }
    }

    private void updateHeaderName() {
        // Guarded because completeEditNickname posts this through Global.runOnUIThread, and it may
        // run after the fragment has been detached.
        if (isAdded()) {
            String contactName = mPhonebookInfo.displayName();
            text_name.setText(contactName);

            txt_var.setText(mPhonebookInfo.sectionInfo);
        }
    }

    /**
     * The flags are read from the current record first, so the switches and labels are repainted
     * from the stored state rather than from the widgets.
     */
    private void updateHeaderScreen() {
        boolean isVisibleName = mPhonebookInfo.isVisibleName;
        boolean isVisibleNumber = mPhonebookInfo.isVisibleNumber;
        boolean isEmergency = mPhonebookInfo.isEmergency;

        updateHeaderProfileImage();
        updateHeaderName();

        // 이름/전화번호 보이기/숨기기
        setVisibleInfoView(isVisibleName, isVisibleNumber);

        emergency_set.setChecked(isEmergency);
        emergency_text.setSelected(isEmergency);
    }

    /**
     * Each switch shows the inverse of the record: checked means hidden. For example,
     * isVisibleName = true leaves switch_visible_name unchecked.
     */
    private void setVisibleInfoView(boolean isVisibleName, boolean isVisibleNum) {
        switch_visible_name.setChecked(!isVisibleName);
        switch_visible_number.setChecked(!isVisibleNum);

        setVisibleNameInfo(!isVisibleName);
        setVisibleNumberInfo(!isVisibleNum);
    }

    private void setVisibleNameInfo(boolean isVisibleName) {
        // The label is white when the argument is true and uses the disabled colour when it is
        // false.
        txt_visible_name.setTextColor(isVisibleName ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.colorDisableWhiteText));
    }

    private void setVisibleNumberInfo(boolean isVisibleNumber) {
        txt_visible_number.setTextColor(isVisibleNumber ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.colorDisableWhiteText));
    }

    private void setEmergencyInfo(boolean isEmergency) {
        emergency_text.setSelected(isEmergency);
    }

    /**
     * Phonebook Number List
     */
    private void updatePhonebookNumbersLayer() {

    }

    /**
     * Methods
     */
    private void showToastMessage(final int type) {
        int stringID;

        switch (type) {
            case TOASTMESSAGE_TYPE_NICKNAME:
                stringID = R.string.display_name_without_change;
                break;
            case TOASTMESSAGE_TYPE_VISIBLE_NAME:
                stringID = R.string.toast_show_caller_name;
                break;
            case TOASTMESSAGE_TYPE_INVISIBLE_NAME:
                stringID = R.string.toast_hide_caller_name;
                break;
            case TOASTMESSAGE_TYPE_VISIBLE_NUM:
                stringID = R.string.toast_show_caller_no;
                break;
            case TOASTMESSAGE_TYPE_INVISIBLE_NUM:
                stringID = R.string.toast_hide_caller_no;
                break;
            case TOASTMESSAGE_TYPE_SET_EMERGENCY:
                stringID = R.string.toast_emergency_checked;
                break;
            // Any type without a string here, including TOASTMESSAGE_TYPE_SET_NOT_EMERGENCY,
            // leaves the record and the database untouched and shows no toast.
            default:
                return;
        }

        updateDBVisibleInfo(type, stringID);
    }

    /**
     * Observable.empty() only completes, so onCompleted runs the write on a new thread. The record
     * is rebuilt on the calling thread and replaces mPhonebookInfo before the write is queued.
     */
    private void updateDBNickname(final String nickName) {

        // The section letter is the first character of the nickname, or of the real name if the
        // nickname is empty, then uppercased. For example, nickname "kim" gives "K".
        String sectionInfo = "" + (!TextUtils.isEmpty(nickName) ? nickName.charAt(0) : mPhonebookInfo.name.charAt(0));
        mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                .setNickname(nickName)
                .setSectionInfo(sectionInfo.toUpperCase())
                .build();
        // Captured in a final local so that the queued write stores this exact record, even if
        // mPhonebookInfo is replaced before onCompleted runs.
        final Phonebook updatedInfo = mPhonebookInfo;

        compositeSubscription.add(
                Observable.empty()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(updatedInfo.contactId, updatedInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.v(TAG, "updateDBNickname e : " + e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );
    }

    /**
     * Applies the flag named by type to a rebuilt record, shows the toast, repaints and queues a
     * write. TOASTMESSAGE_TYPE_NICKNAME matches no case, so for it only the toast, repaint and
     * write happen.
     */
    private void updateDBVisibleInfo(final int type, final int stringID) {
        switch (type) {
            case TOASTMESSAGE_TYPE_VISIBLE_NAME:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setVisibleName(true)
                        .build();
                break;
            case TOASTMESSAGE_TYPE_INVISIBLE_NAME:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setVisibleName(false)
                        .build();
                break;
            case TOASTMESSAGE_TYPE_VISIBLE_NUM:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setVisibleNumber(true)
                        .build();
                break;
            case TOASTMESSAGE_TYPE_INVISIBLE_NUM:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setVisibleNumber(false)
                        .build();
                break;
            case TOASTMESSAGE_TYPE_SET_EMERGENCY:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setEmergency(true)
                        .build();
                break;
            case TOASTMESSAGE_TYPE_SET_NOT_EMERGENCY:
                mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                        .setEmergency(false)
                        .build();
                break;
        }

        ToastHelper.makeTextCenter(mContext, mContext.getString(stringID)).show();

        // Repainting resyncs the switches to the new record. Their new values match it, so
        // onCheckedChanged does not fire a second update.
        updateHeaderScreen();

        compositeSubscription.add(
                Observable.empty()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                // Reads the field when the write runs, not when it was queued, so
                                // it stores whatever mPhonebookInfo holds at that moment.
                                PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(mPhonebookInfo.contactId, mPhonebookInfo);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );
    }

    private int getProfileImageColor() {
        int[] colorsTmp = getResources().getIntArray(R.array.name_variants);
        // The colour index is the list position mod 3, then wrapped to the array length. For
        // example, position 7 gives 1 and colorsTmp[1], and position -4 gives -1, whose absolute
        // value is also 1.
        int position = (this.position % 3);

        return colorsTmp[Math.abs(position % colorsTmp.length)];
    }

    /**
     * View clicks
     */
    @OnClick(R.id.name_layout)
    public void clickSetEditMode(View view) {
        // Opens an edit dialog for the nickname. The OK button and the keyboard Done action both
        // end in completeEditNickname.
        final CustomPopup popup = new CustomPopup(mContext, R.style.AppTheme_DialogBlueTheme);
        popup.setTitle(R.string.change_name);
        popup.setMessage(R.string.display_name_without_change);

        popup.setPositiveButton(R.string.Ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeEditNickname(popup.editInput.getText().toString());
                    }
                });
        popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        // The box is prefilled with the name currently shown, and the hint keeps the contact's
        // real name visible when the box is cleared.
        popup.setEditInputText(mPhonebookInfo.displayName());
        popup.setEditInputHint(mPhonebookInfo.name);
        popup.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Only the Done action is consumed; any other editor action is passed on
                        // unhandled.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            completeEditNickname(v.getText().toString());
                            handled = true;
                        }
                        return handled;
                    }
                });


        popup.editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The dialog is pinned to the top of the window, pushed down by a dimension resource,
        // which must be set before show().
        WindowManager.LayoutParams params = popup.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);

        popup.getWindow().setAttributes(params);
        popup.show();
    }

    private void completeEditNickname(String value) {
        // Empty input, or input equal to the real name, stores "" and so clears the nickname. For
        // example, with name "Lee", typing "Lee" saves "".
        if (!TextUtils.isEmpty(value) && !value.equals(mPhonebookInfo.name)) {
            updateDBNickname(value);
        } else {
            updateDBNickname("");
        }

        // The header name is refreshed on the UI thread after mPhonebookInfo has already been
        // replaced by updateDBNickname.
        Global.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateHeaderName();
            }
        });

        // Type 0 maps to display_name_without_change and then passes through updateDBVisibleInfo,
        // which repaints the header and queues one more write of the same record.
        showToastMessage(TOASTMESSAGE_TYPE_NICKNAME);
    }

    @OnClick(R.id.txt_visible_name)
    public void clickVisibleName() {
        // Tapping the label toggles the switch, which runs onCheckedChanged just like a direct tap
        // on the switch.
        switch_visible_name.toggle();
    }

    @OnClick(R.id.txt_visible_number)
    public void clickVisibleNumber() {
        switch_visible_number.toggle();
    }

    @OnClick(R.id.layer_emergency)
    public void clickEmergencySet() {
        emergency_set.toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.switch_visible_name:
                // Checked means hidden, so the visible flag is the inverse. The update runs only
                // when that flag differs from the record, which filters out programmatic
                // setChecked calls.
                boolean tempVisibleName = !isChecked;
                if (mPhonebookInfo.isVisibleName != tempVisibleName) {
                    setVisibleNameInfo(tempVisibleName);
                    // The toast type follows the new state: hidden gives INVISIBLE_NAME and shown
                    // gives VISIBLE_NAME. The record change itself happens in updateDBVisibleInfo.
                    showToastMessage(!tempVisibleName ? TOASTMESSAGE_TYPE_INVISIBLE_NAME : TOASTMESSAGE_TYPE_VISIBLE_NAME);
                }
                break;
            case R.id.switch_visible_number:
                boolean tempVisibleNum = !isChecked;
                if (mPhonebookInfo.isVisibleNumber != tempVisibleNum) {
                    setVisibleNumberInfo(tempVisibleNum);
                    showToastMessage(tempVisibleNum ? TOASTMESSAGE_TYPE_VISIBLE_NUM : TOASTMESSAGE_TYPE_INVISIBLE_NUM);
                }
                break;
            case R.id.emergency_set:
                // The emergency flag is written here directly. The record is rebuilt before
                // updateEmergency runs, so the queued write carries the new value.
                if (mPhonebookInfo.isEmergency != isChecked) {
                    mPhonebookInfo = Phonebook.Builder(mPhonebookInfo)
                            .setEmergency(isChecked)
                            .build();
                    updateEmergency();
                    setEmergencyInfo(isChecked);

                    // Only checking shows a toast. That path goes through
                    // TOASTMESSAGE_TYPE_SET_EMERGENCY, sets the already-true flag again and queues
                    // a second write; unchecking writes once with no toast.
                    if (isChecked) {
                        showToastMessage(TOASTMESSAGE_TYPE_SET_EMERGENCY);
                    }
                }
                break;
        }
    }

    /**
     * Like the other writers, this uses an empty Observable whose onCompleted stores the current
     * mPhonebookInfo on a new thread. It reads the field at run time.
     */
    public void updateEmergency() {
        compositeSubscription.add(
                Observable.empty()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(mPhonebookInfo.contactId, mPhonebookInfo);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );
    }

    @Override
    public void onClick(View v) {
        // Builds a plain-text send intent from the share message and offers it through a
        // bottom-sheet chooser titled with the recommend string.
        String mStrMessage = mContext.getResources().getString(R.string.privacy_lbl_share_sns);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mStrMessage);

        BottomSheetHelper.shareAction(mParentActivity, intent)
                .title(mContext.getResources().getString(R.string.setting_menu_recommand))
                .show();

        StatisticsUtils.sendStatEventRecommand(2);
    }

    private void sendStat() {
        // With no record loaded, nothing is compared and no statistics are sent.
        if (mPhonebookInfo != null) {
            boolean changedName = false;
            boolean changedNum = false;
            boolean changedEmergency = false;
            boolean isChangedValue = false;
            boolean[] currnetSetting = {false, false, false};

            currnetSetting[0] = mPhonebookInfo.isVisibleName;
            currnetSetting[1] = mPhonebookInfo.isVisibleNumber;
            currnetSetting[2] = mPhonebookInfo.isEmergency;

            LogUtils.e("STATISTICS_DATA","*" + mOriginArrayVisibleInfo[0] + " / " +  mOriginArrayVisibleInfo[1] + " / " + mOriginArrayVisibleInfo[2]);
            LogUtils.e("STATISTICS_DATA","*" + currnetSetting[0] + " / " +  currnetSetting[1] + " / " + currnetSetting[2]);

            if (mOriginArrayVisibleInfo[0] != currnetSetting[0]) {
                changedName = true;
                isChangedValue = true;
            }

            if (mOriginArrayVisibleInfo[1] != currnetSetting[1]) {
                changedNum = true;
                isChangedValue = true;
            }

            if (mOriginArrayVisibleInfo[2] != currnetSetting[2]) {
                changedEmergency = true;
                isChangedValue = true;
            }

            // 0: not changed, 1: on, 2: off
            if (isChangedValue) {
                // Each value is 0 when unchanged, otherwise 1 or 2 from the new flag. For example,
                // a name that was visible and is now hidden, with the other flags unchanged, sends
                // (2, 0, 0).
                StatisticsUtils.sendStatEventPhonebook(
                        !changedName ? 0 :
                                (currnetSetting[0] ? 1 : 2),
                        !changedNum ? 0 :
                                (currnetSetting[1] ? 1 : 2),
                        !changedEmergency ? 0 :
                                (currnetSetting[2] ? 1 : 2));
            }
        }
    }
}
