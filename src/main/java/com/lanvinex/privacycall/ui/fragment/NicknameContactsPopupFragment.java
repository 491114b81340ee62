/*
 * Shows a popup for one contact in which the user can set a nickname, choose whether the caller
 * name and number are shown, expand the contact's list of numbers and start a fake-call preview.
 * onViewCreated reads the contact id and list position from the arguments, loads the Phonebook
 * record, and fetches the contact's numbers on an IO thread. addViewNumber turns those numbers
 * into rows, which updateScreen and updateViewNumber show or collapse. Every edit rebuilds the
 * phonebook field with its Builder, writes it through PhonebookDBHelper and redraws the screen.
 * Values captured at startup are compared with the final record in onDestroyView to log one
 * analytics event, and the list position is returned as the host activity's result on back or
 * close.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.NicknameContactsGuideActivity;
import com.lanvinex.privacycall.ui.activity.NicknameContactsPopupActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to both visibility switches itself. A checked switch means the item is hidden, so each
 * handler stores the inverse of the switch state.
 */
public class NicknameContactsPopupFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = NicknameContactsPopupFragment.class.getSimpleName();

    private View mainView;

    @BindView(R.id.profile_image)
    SimpleDraweeView profileImage;

    @BindView(R.id.profile_text)
    TextView profileText;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.edit)
    Button edit;

    @BindView(R.id.expand)
    ImageButton expand;

    @BindView(R.id.layout_name)
    View layoutName;

    @BindView(R.id.number_array)
    LinearLayout numberArray;

    @BindView(R.id.layout_number)
    RelativeLayout layoutNumber;

    @BindView(R.id.visible_name)
    View visibleName;

    @BindView(R.id.visible_number)
    View visibleNumber;

    @BindView(R.id.title_visible_name)
    TextView visibleNameTitle;

    @BindView(R.id.title_visible_number)
    TextView visibleNumberTitle;

    @BindView(R.id.switch_visible_name)
    SwitchCompat visibleNameSwitch;

    @BindView(R.id.switch_visible_number)
    SwitchCompat visibleNumberSwitch;

    @BindView(R.id.close)
    Button close;

    /**
     * Read from the 'contact_id' argument, or -1 when that is absent. Used for both the record
     * lookup and the number query.
     */
    private long contactId;
    /**
     * Position of the contact in the caller's list. It is sent back as the result and also picks
     * the profile text color.
     */
    private int position;
    /**
     * The current record. Each edit replaces it with a rebuilt copy, so it holds the latest values
     * written to the database.
     */
    private Phonebook phonebook;
    /**
     * Number rows in query order. The first row stays visible while collapsed.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * True while all numbers are shown. It is toggled only when there are at least two rows.
     */
    private boolean isExpand;
    /**
     * Set by onClickPreview and reported as the last segment of the analytics event.
     */
    private boolean isExperiencePreview = false;

    /**
     * Set in onAttach only when the host is a NicknameContactsPopupActivity. The result, toast and
     * finish calls rely on that host.
     */
    private NicknameContactsPopupActivity nicknameContactsPopupActivity;
    /**
     * Holds the number query so that onDestroyView can cancel it.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Snapshot of the starting nickname and visibility flags, filled in onViewCreated. At destroy
     * time it is compared with phonebook to tell which settings changed.
     */
    private String nickName = "";
    private boolean isVisibleName = false;
    private boolean isVisibleNum = false;

    /**
     * Falls back to an empty Bundle, so getArguments() returns a bundle and the defaults in
     * onViewCreated apply.
     */
    public static NicknameContactsPopupFragment newInstance(final Bundle args) {
        NicknameContactsPopupFragment fragment = new NicknameContactsPopupFragment();
        fragment.setArguments(args != null ? args : new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_nickname_popup, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without a 'contact_id' argument, both lookups use -1.
        contactId = getArguments().getLong("contact_id", -1);
        position = getArguments().getInt("list_position", 0);
        // The record is read synchronously here, while the numbers load asynchronously below.
        phonebook = PhonebookDBHelper.getInstance().getPhonebook(contactId);

        // Numbers are queried on an IO thread and delivered on the main thread, where
        // addViewNumber rebuilds the rows. updateScreen has to run again afterwards because the
        // expand button's visibility depends on the row count.
        subscription.add(PhonebookDBHelper.getInstance().getPhonebookNumbers(contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() { // will be executed after the subscriptions end
                    @Override
                    public void call() {
                        updateScreen();
                    }
                })
                .subscribe(new Action1<List<Phonebook>>() {
                    @Override
                    public void call(List<Phonebook> phoneNumbers) {
                        addViewNumber(phoneNumbers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                }));

        // Captured before any edit so that sendStatGoogleAnal can detect changes.
        nickName = phonebook.nickname;
        isVisibleName = phonebook.isVisibleName;
        isVisibleNum = phonebook.isVisibleNumber;

        // initLayout sets the switch states before registering the listener, so these first
        // setChecked calls neither write to the database nor show toasts.
        initLayout();

        // This first pass can run before any number rows exist, which leaves the expand button
        // hidden until the query delivers.
        updateScreen();

        // The flag is stored before the guide activity is launched.
        if (!Global.isShowNicknameGuide()) { // 가이드 화면은 최초 1회만 표시
            Utils.putActivityStack(getActivity());
            Global.setShowNicknameGuide(true);
            startActivity(new Intent(getContext(), NicknameContactsGuideActivity.class));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is expected to be an Activity.
        Activity activity = (Activity) context;
        if (activity instanceof NicknameContactsPopupActivity) {
            nicknameContactsPopupActivity = (NicknameContactsPopupActivity) activity;
        }
    }

    @Override
    public void clearMemory() {
        // Releases references held by the inflated view tree through ViewUnbindHelper.
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops a pending number query from touching views that are being torn
        // down. The analytics event afterwards compares the startup snapshot with the final
        // record.
        subscription.unsubscribe();

        super.onDestroyView();

        sendStatGoogleAnal();

    }

    @Override
    public boolean onBackPressed() {
        // The caller receives the list position before the default back handling runs.
        setResultPosition();
        return super.onBackPressed();
    }

    /**
     * A checked switch equals not visible. For example, a contact whose name is visible gets an
     * unchecked, unselected name switch and title.
     */
    private void initLayout() {
        visibleNameTitle.setSelected(!phonebook.isVisibleName);
        visibleNameSwitch.setChecked(!phonebook.isVisibleName);
        visibleNumberTitle.setSelected(!phonebook.isVisibleNumber);
        visibleNumberSwitch.setChecked(!phonebook.isVisibleNumber);

        visibleNameSwitch.setOnCheckedChangeListener(this);
        visibleNumberSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Redraws everything from the current phonebook and isExpand. It is called after every switch
     * change, when the edit dialog closes, on expand, and when the number query ends.
     */
    private void updateScreen() {
        Uri uri = phonebook.thumbNailPhotoUri();

        // Without a photo, the initial from sectionInfo is drawn as text over the image view in a
        // color chosen by position. With a photo, the text is hidden and the image gets a
        // transparent background.
        if (Uri.EMPTY.equals(uri)) {
            profileText.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            profileText.setText(phonebook.sectionInfo);
            profileText.setTextColor(getProfileImageColor());
        } else {
            profileText.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);
            profileImage.setImageURI(uri);
            profileImage.setBackgroundResource(R.drawable.transparent);
        }
        name.setText(phonebook.displayName());

        // The expand button appears only when there are two or more numbers, and its icon shows
        // collapse while expanded.
        expand.setVisibility(viewList.size() > 1 ? View.VISIBLE : View.GONE);
        expand.setImageResource(isExpand ? R.drawable.selector_btn_nickname_popup_collapse : R.drawable.selector_btn_nickname_popup_expand);

        // Setting the switches to the values they already hold does not fire onCheckedChanged,
        // because CompoundButton notifies only on a change. After a toggle, this keeps each switch
        // in line with the record just written.
        visibleNameTitle.setSelected(!phonebook.isVisibleName);
        visibleNameSwitch.setChecked(!phonebook.isVisibleName);
        visibleNumberTitle.setSelected(!phonebook.isVisibleNumber);
        visibleNumberSwitch.setChecked(!phonebook.isVisibleNumber);

        updateViewNumber();
    }

    /**
     * Cycles through at most three colors by list position, then wraps to the array length.
     * Position 7 gives 7 % 3 = 1, and with five colors the result is colors[1]. Math.abs keeps a
     * negative position from indexing below zero.
     */
    private int getProfileImageColor() {
        int[] colors = getResources().getIntArray(R.array.name_variants);
        int pos = position % 3;
        return colors[Math.abs(pos % colors.length)];
    }

    /**
     * Returns the list position with RESULT_OK so the caller can refresh that row. This needs
     * nicknameContactsPopupActivity to be set.
     */
    private void setResultPosition() {
        Intent intent = new Intent();
        intent.putExtra("list_position", position);
        nicknameContactsPopupActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Does nothing when the input equals the current display name. Empty input, or input equal to
     * the real name, clears the nickname. sectionInfo becomes the uppercased first character of
     * the nickname, or of the real name when the nickname is cleared. With real name 'abc', input
     * 'xy' stores nickname 'xy' and section 'X', while input 'abc' stores '' and 'A'. The real
     * name must be non-empty when the nickname is cleared.
     */
    private void updateNickname(String newName) {
        if (!newName.equals(phonebook.displayName())) {
            if (TextUtils.isEmpty(newName) || newName.equals(phonebook.name)) {
                newName = "";
            }
            String sectionInfo = (TextUtils.isEmpty(newName) ? phonebook.name.charAt(0) : newName.charAt(0)) + "";
            phonebook = Phonebook.Builder(phonebook)
                    .setNickname(newName)
                    .setSectionInfo(sectionInfo.toUpperCase())
                    .build();

            PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(phonebook.contactId, phonebook);
            ToastHelper.makeTextBottom(nicknameContactsPopupActivity, nicknameContactsPopupActivity.getString(R.string.display_name_without_change)).show();
        }
    }

    /**
     * Writes the name flag and shows the shown or hidden toast. The caller redraws the screen
     * afterwards.
     */
    private void updateVisibleName(boolean isVisible) {
        phonebook = Phonebook.Builder(phonebook)
                .setVisibleName(isVisible)
                .build();
        PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(phonebook.contactId, phonebook);
        ToastHelper.makeTextBottom(nicknameContactsPopupActivity, nicknameContactsPopupActivity.getString(isVisible ? R.string.toast_show_caller_name : R.string.toast_hide_caller_name)).show();
    }

    /**
     * Same as updateVisibleName, but for the number flag and its toasts.
     */
    private void updateVisibleNumber(boolean isVisible) {
        phonebook = Phonebook.Builder(phonebook)
                .setVisibleNumber(isVisible)
                .build();
        PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(phonebook.contactId, phonebook);
        ToastHelper.makeTextBottom(nicknameContactsPopupActivity, nicknameContactsPopupActivity.getString(isVisible ? R.string.toast_show_caller_no : R.string.toast_hide_caller_no)).show();
    }

    /**
     * Clearing first means a repeated emission replaces the rows instead of adding to them. Each
     * number is simplified and formatted, then added as a fixed-height row to both numberArray and
     * viewList, which keeps the two in the same order.
     */
    private void addViewNumber(List<Phonebook> list) {
        viewList.clear();
        numberArray.removeAllViews();

        for (Phonebook phonebook : list) {
            String no = PhoneNumUtils.replaceSimplePhoneNumber(phonebook.numberNormalized);
            no = PhoneNumUtils.formatPhoneNumber(no);

            TextView numberView = new TextView(getContext());
            numberView.setText(no);
            // The one-argument setTextAppearance exists only from API 23, so older versions need
            // the form that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                numberView.setTextAppearance(R.style.nickname_popup_number_text);
            } else {
                numberView.setTextAppearance(getContext(), R.style.nickname_popup_number_text);
            }
            numberView.setGravity(Gravity.CENTER_VERTICAL);

            int padding = getResources().getDimensionPixelSize(R.dimen.nickname_popup_name_text_padding);
            int margin = getResources().getDimensionPixelSize(R.dimen.nickname_popup_name_height);
            // The start side gets the small padding and the end side gets the row-height
            // dimension. The two are swapped under right-to-left layout so the wide side stays at
            // the end.
            if (Utils.isRTL()) {
                numberView.setPadding(margin, 0, padding, 0);
            } else {
                numberView.setPadding(padding, 0, margin, 0);
            }

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = getResources().getDimensionPixelSize(R.dimen.nickname_popup_name_height);
            viewList.add(numberView);
            numberArray.addView(numberView, width, height);
        }
    }

    /**
     * Always shows the first row and shows the rest only when expanded, then sizes layoutNumber to
     * match.
     */
    private void updateViewNumber() {
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            view.setVisibility(i == 0 || isExpand ? View.VISIBLE : View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutNumber.getLayoutParams();
        int height = getResources().getDimensionPixelSize(R.dimen.nickname_popup_name_height);
        // The expanded height is one row per number. For example, three 48px rows become
        // 144px.
        layoutParams.height = isExpand ? height * viewList.size() : height;
        layoutNumber.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.visible_name})
    public void onClickVisibleName() {
        visibleNameSwitch.toggle();
    }

    @OnClick({R.id.visible_number})
    public void onClickVisibleNumber() {
        visibleNumberSwitch.toggle();
    }

    @OnClick({R.id.edit, R.id.layout_name})
    public void onClickEdit() {
        // Both the OK button and the keyboard's Done action pass the typed text to updateNickname.
        // Dismissing the dialog in any way redraws the screen.
        final CustomPopup popup = new CustomPopup(getContext(), R.style.AppTheme_DialogBlueTheme);
        popup.setTitle(R.string.change_name);
        popup.setMessage(R.string.display_name_without_change);
        popup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNickname(popup.editInput.getText().toString());
            }
        });
        popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // The field starts with the shown name and hints the real name, so clearing it falls back
        // to the real name.
        popup.setEditInputText(phonebook.displayName());
        popup.setEditInputHint(phonebook.name);
        popup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateNickname((v.getText().toString()));
                    result = true;
                }
                return result;
            }
        });
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateScreen();
            }
        });
        // The dialog is pinned to the top of the window at a fixed offset.
        WindowManager.LayoutParams layoutParams = popup.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);
        popup.getWindow().setAttributes(layoutParams);
        popup.show();
    }

    @OnClick({R.id.expand, R.id.number_array})
    public void onClickExpand() {
        // With one number or none, the tap is ignored.
        if (viewList.size() > 1) {
            isExpand = !isExpand;
            updateScreen();
        }
    }

    @OnClick({R.id.close})
    public void onClickClose() {
        // Sets the result before finishing so that the caller receives it.
        setResultPosition();
        nicknameContactsPopupActivity.finish();
    }

    @OnClick(R.id.preview)
    public void onClickPreview() {
        // Recorded for the analytics event sent at destroy time.
        isExperiencePreview = true;

        Intent intent = new Intent(getContext(), FakeCallActivity.class);
        intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_RENAME_PHONEBOOK);
        // Uses the record's own normalized number, not the rows from the number query.
        intent.putExtra("param_fakecall_phone_number", phonebook.numberNormalized);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked means visible, so the stored flag is the inverse of isChecked.
        switch (buttonView.getId()) {
            case R.id.switch_visible_name:
                updateVisibleName(!isChecked);
                break;
            case R.id.switch_visible_number:
                updateVisibleNumber(!isChecked);
                break;
        }

        updateScreen();
    }

    /**
     * 구글 애널리틱스 이벤트 전송 함수
     * 액션: 별명 상태 / 이름 노출 상태 / 번호 노출 상태 / 체험 여부
     */
    private void sendStatGoogleAnal() {
        // Each segment compares the startup snapshot with the final record. For example, if only
        // the number was hidden, the first two segments report no change, the third reports
        // hiding, and the last reports whether the preview ran.
        StringBuilder strBuilder = new StringBuilder();
        if (nickName.equals(phonebook.nickname) && isVisibleName == phonebook.isVisibleName && isVisibleNum != phonebook.isVisibleNumber) {
        }
        if (!nickName.equals(phonebook.nickname)) {
            strBuilder.append(TextUtils.isEmpty(phonebook.nickname) ? "별명지움" : "별명입력");
        } else {
            strBuilder.append("별명수정안함");
        }
        strBuilder.append(" / ");
        if (isVisibleName != phonebook.isVisibleName) {
            strBuilder.append(phonebook.isVisibleName ? "이름보이기" : "이름숨기기");
        } else {
            strBuilder.append("이름수정안함");
        }
        strBuilder.append(" / ");
        if (isVisibleNum != phonebook.isVisibleNumber) {
            strBuilder.append(phonebook.isVisibleNumber ? "번호보이기" : "번호숨기기");
        } else {
            strBuilder.append("번호수정안함");
        }
        strBuilder.append(" / ").append(isExperiencePreview ? "체험함" : "체험안함");
        // Sent with the app's version name as the second argument.
        AnalyticsHelper.getInstance().logEvent("* 연락처 숨기기", Utils.getVersionName(), strBuilder.toString());
    }

}
