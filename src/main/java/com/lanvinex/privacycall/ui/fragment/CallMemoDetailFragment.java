/*
 * Shows one stored call memo and lets the user edit, save, delete or share its text before
 * returning to the calling activity. The fragment arguments supply the memo id and its list
 * position. onViewCreated loads the memo and its phonebook entry, adds the action bar items, wires
 * the listeners and fills the views, in that order, because initLayout and updateScreen read the
 * memo that initData loads. The isEditMode flag is switched on by touching the memo or by the
 * first button press, and it decides the button label and whether the button saves. Back presses
 * compare the edited text with the stored text and go through confirmation popups that delete,
 * save or just finish the activity.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheetHelper;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Utils;

import rx.subscriptions.CompositeSubscription;

public class CallMemoDetailFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = CallMemoDetailFragment.class.getSimpleName();

	@BindView(R.id.bg) View background;
	@BindView(R.id.name) TextView name;
	@BindView(R.id.number) TextView number;

	@BindView(R.id.layer_caller) View layerCaller;
	@BindView(R.id.layer_date) View layerDate;
	@BindView(R.id.date) TextView date;
	@BindView(R.id.duration) TextView duration;

	@BindView(R.id.memo) EditText memo;
	@BindView(R.id.save) Button save;

	private View mainView;
	private Context context;
	private Bundle mExtras;

	private ActionBarMenuItem menuDelete;
	private ActionBarMenuItem menuShare;

	private Phonebook phonebook;
	private CallMemo callMemo;
	private long callMemoId;
	private int position;

	private boolean isEditMode;

	private CompositeSubscription compositeSubscription;

	/**
	 * A null argument is replaced by an empty Bundle, so setArguments always receives a bundle.
	 * initData still reads "callmemo_id" and "list_position", and a missing key reads as 0.
	 */
	public static CallMemoDetailFragment newInstance(Bundle extras) {
		CallMemoDetailFragment fragment = new CallMemoDetailFragment();

		if (null == extras) extras = new Bundle();

		fragment.setArguments(extras);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.title_call_memo));
		setArrowToolbar();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_callmemo_detail, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// ADJUST_RESIZE shrinks the window when the keyboard opens. That changes the measured
		// height of background, which fires the global layout listener that resizes the memo
		// field.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		context = getActivity();

		compositeSubscription = new CompositeSubscription();

		initData();
		initOptionMenu();
		initLayout();
		updateScreen();
	}

	@Override
	public boolean onBackPressed() {

		boolean isDeleteMemo = false;
		boolean isSaveMemo = false;

		// Empty text is checked before a change in text. Clearing a memo that had text therefore
		// offers deletion, not saving.
		if (memo.getText().length() == 0) {
			isDeleteMemo = true;
		}

		// callMemo.memoText is dereferenced here, so the stored memo must carry non-null text.
		if (!callMemo.memoText.equals(memo.getText().toString())) {
			isSaveMemo = true;
		}

		if (isDeleteMemo) {
			deleteCallMemoEmpty();
			return true;
		} else if (isSaveMemo) {
			Utils.hideSoftKeyboard(memo);
			saveConfirmCallMemo();
			return true;
		}

		return super.onBackPressed();
	}

	/**
	 * The in-memory memo is updated before the database write. Later comparisons in onBackPressed
	 * then see the saved text and treat the screen as unchanged.
	 */
	private void updateCallMemo() {
		callMemo.memoText = memo.getText().toString();
		CallMemoDBHelper.getInstance().updateCallMemo(callMemoId, callMemo.memoText);
		ToastHelper.makeTextBottom(getActivity(), R.string.call_memo_saved).show();
	}

	/**
	 * Both buttons finish the activity. Cancel writes nothing, so the memo stays stored with its
	 * old text.
	 */
	private void deleteCallMemoEmpty() {
		CustomPopup popupDelete = new CustomPopup(context);
		popupDelete.setTitle(R.string.Alarm);
		popupDelete.setMessage(R.string.call_memo_empty_delete_confirm);
		popupDelete.setPositiveButton(R.string.Delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallMemoDBHelper.getInstance().deleteCallMemo(callMemoId);
				Intent intent = new Intent();
				intent.putExtra("callmemo_id", callMemoId);
				// Delete and save both return RESULT_CANCELED with the memo id. The caller cannot
				// tell the two outcomes apart by result code alone.
				getActivity().setResult(Activity.RESULT_CANCELED, intent);
				ToastHelper.makeTextBottom(getActivity(), R.string.call_memo_deleted).show();
				((Activity) context).finish();
			}
		});
		popupDelete.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		popupDelete.show();
	}

	/**
	 * Reached from the delete menu item. Cancel has an empty handler here, so unlike the
	 * empty-text popup it leaves the screen open.
	 */
	private void deleteCallMemo() {
		CustomPopup popupDelete = new CustomPopup(context);
		popupDelete.setTitle(R.string.Alarm);
		popupDelete.setMessage(R.string.call_memo_delete_confirm);
		popupDelete.setPositiveButton(R.string.Delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallMemoDBHelper.getInstance().deleteCallMemo(callMemoId);
				Intent intent = new Intent();
				intent.putExtra("callmemo_id", callMemoId);
				getActivity().setResult(Activity.RESULT_CANCELED, intent);
				ToastHelper.makeTextBottom(getActivity(), R.string.call_memo_deleted).show();
				((Activity) context).finish();
			}
		});
		popupDelete.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		popupDelete.show();
	}

	/**
	 * Yes saves and then finishes. Cancel finishes without writing, which discards the edit.
	 */
	private void saveConfirmCallMemo() {
		CustomPopup popupSave = new CustomPopup(context);
		popupSave.setTitle(R.string.Alarm);
		popupSave.setMessage(R.string.confirm_save_call_memo);
		popupSave.setPositiveButton(R.string.Yes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCallMemo();
				Intent intent = new Intent();
				intent.putExtra("callmemo_id", callMemoId);
				getActivity().setResult(Activity.RESULT_CANCELED, intent);
				((Activity) context).finish();
			}
		});
		popupSave.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		popupSave.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.hideSoftKeyboard(memo);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		compositeSubscription.unsubscribe();
	}

	@Override
	public void clearMemory() {

	}

	private void initData() {
		Bundle extras = getArguments();
		// Both values default to 0 when the key is absent. The position only selects the
		// background color.
		callMemoId = extras.getLong("callmemo_id");
		position = extras.getInt("list_position");

		callMemo = CallMemoDBHelper.getInstance().getCallMemo(callMemoId);
		// The contact is looked up by the memo's number. The result may be null, and updateScreen
		// then shows the unknown-number label instead of a name.
		phonebook = PhonebookDBHelper.getInstance().getPhonebook(callMemo.number);
	}

	private void initOptionMenu() {
		// The returned items are compared by reference in onClick, with this fragment as their
		// click listener.
		menuDelete = ((BaseActivity) getActivity()).addMenu(R.drawable.delete, "delete", this);
		menuShare = ((BaseActivity) getActivity()).addMenu(R.drawable.friends_share, "share", this);
	}

	private void initLayout() {
		memo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch switches to edit mode and relabels the button. Returning false
				// lets the EditText still handle the touch, so it places the cursor and takes
				// focus.
				if (!isEditMode) {
					isEditMode = true;
					updateScreen();
				}
				return false;
			}
		});

		ViewTreeObserver vto = background.getViewTreeObserver();
		// The listener is never removed, so it runs on every layout pass, including those caused
		// by the keyboard resize.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				updateLayoutParams();
			}
		});

		// A temporarily saved memo always gets the white background, whatever its list position.
		if (callMemo.tempSaved) {
			background.setBackgroundResource(R.drawable.callmemo_list_item_bg_white);
		} else {
			background.setBackgroundResource(getCallMemoBG(position));
		}
	}

	private void updateScreen() {
		name.setText(phonebook != null
				? phonebook.displayName()
				: getResources().getString(R.string.unknown_number));

		String phoneFormatted = PhoneNumUtils.formatPhoneNumber(
				PhoneNumUtils.replaceSimplePhoneNumber(callMemo.number)
		);
		number.setText(phoneFormatted);

		String memoDate = Utils.convertSystemTimeToDateString(callMemo.date,
				context.getResources().getString(R.string.call_memo_date_template));
		date.setText(memoDate);

		if (callMemo.tempSaved) {
			// The span colors the whole appended string, leading space included, and leaves the
			// date text itself uncolored.
			String tempSaved = " " + context.getResources().getString(R.string.calling_memo_temp_saved);
			date.append(Utils.makeSpannableColorString(tempSaved, 0, tempSaved.length(), Color.parseColor("#ff3434")));
		}

		// The field is filled only while it is empty, so calls that only refresh the button label
		// do not overwrite typed text. If the user has cleared the field, the next call restores
		// the stored text.
		if (memo.getText().length() == 0) memo.setText(callMemo.memoText);

		save.setText(isEditMode ? R.string.Save : R.string.Edit);
	}

	private int getCallMemoBG(int position) {
		int[] backgrounds = {
				R.drawable.callmemo_list_item_bg_yellow,
				R.drawable.callmemo_list_item_bg_blue,
				R.drawable.callmemo_list_item_bg_pink,
				R.drawable.callmemo_list_item_bg_green
		};
		// The four colors cycle by list position. For example, position 5 gives 5 % 4 = 1, which
		// is the blue background.
		return backgrounds[position % backgrounds.length];
	}

	private void updateLayoutParams() {
		int scrollHeight = background.getMeasuredHeight();
		int layerCallerHeight = layerCaller.getMeasuredHeight();
		int layerDateHeight = layerDate.getMeasuredHeight();

		int scrollPaddingHeight = getResources().getDimensionPixelSize(R.dimen.callmemo_detail_memo_scroll_padding);

		// The memo is resized only when background is taller than the caller and date layers
		// combined.
		if (scrollHeight > layerCallerHeight + layerDateHeight) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) memo.getLayoutParams();

			if (!memo.hasFocus()) {
				// An unfocused memo fills the space that remains. For example, with background
				// 1000, caller 200, date 100 and padding 20, the height is 1000 - (300 + 40) = 660
				// px.
				params.height = scrollHeight - (layerCallerHeight + layerDateHeight + (scrollPaddingHeight * 2));
				memo.setLayoutParams(params);
			} else {
				// A focused memo wraps its content. Params are set only when the height actually
				// changes, because setLayoutParams requests another layout, which fires this
				// listener again.
				if (params.height != LinearLayout.LayoutParams.WRAP_CONTENT) {
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					memo.setLayoutParams(params);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == menuDelete) {
			deleteCallMemo();
		} else if (v == menuShare) {
			// Only non-empty text is shared. The message is the fixed header, a blank line, then
			// the memo text, sent as plain text through a bottom-sheet chooser.
			if (!TextUtils.isEmpty(memo.getText().toString())) {

				String memoText = memo.getText().toString();
				StringBuilder shareMemo = new StringBuilder();
				shareMemo.append(getResources().getString(R.string.calling_memo_share_message));
				shareMemo.append("\n").append("\n");
				shareMemo.append(memoText);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareMemo.toString());

				BottomSheetHelper.shareAction(getActivity(), intent)
						.title(getResources().getString(R.string.call_memo_share_title))
						.show();
			}
		}
	}

	/**
	 * The first press enters edit mode, focuses the memo, puts the cursor at the end and shows the
	 * keyboard. A second press saves without confirmation and finishes without calling setResult.
	 */
	@OnClick(R.id.save)
	public void onClickSave() {
		if (!isEditMode) {
			isEditMode = true;
			memo.requestFocus();
			memo.setSelection(memo.getText().length());
			Utils.showSoftKeyboard(memo);
			updateScreen();
		} else {
			updateCallMemo();
			((Activity) context).finish();
		}
	}
}
