/*
 * Shows call memos in a RecyclerView in one of two modes, a normal list or a select-for-delete
 * list. The mode set through setCallMemoListType is returned as the view type of every row, so
 * onCreateViewHolder inflates the matching layout and onBindViewHolder casts to the matching
 * holder. Each bind looks up the phonebook entry for the memo's number, flattens line breaks,
 * highlights the search text, prefixes a temp-saved label to the date and picks a background.
 * Clicks are passed out with the row position stored in the view tag. While a bind runs, onBind is
 * true and the notifySafe methods do nothing; the setters only store values and never notify.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.holder.CallMemoDeleteViewHolder;
import com.lanvinex.privacycall.ui.holder.CallMemoViewHolder;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * List 형태로 표시하기 위한 어댑터
 */
public class CallMemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CallMemoAdapter.class.getSimpleName();

    public static final int GRID_SPAN_COUNT = 2;

    /**
     * These values are both the modes given to setCallMemoListType and the view types that
     * onCreateViewHolder receives.
     */
    public static final int LIST_CALLMEMO_LIST = 0;
    public static final int LIST_CALLMEMO_LIST_DELETE = 1;

    private List<CallMemo> callMemoList;
    private Context context;
    private RecyclerViewListener recyclerViewListener;
    private CheckChangeListListener checkChangeListListener;
    /**
     * Applies to every row at once. It is also the view type of every row, so a holder made under
     * one mode is not rebound under the other.
     */
    private int callMemoListType = LIST_CALLMEMO_LIST;
    /**
     * Text to highlight in each memo preview; null or empty means no highlight.
     */
    private String searchText;
    /**
     * True only while onBindViewHolder runs, so the notifySafe methods can skip notifications
     * raised during a bind.
     */
    private boolean onBind;

    /**
     * Shared by the row layout and the "more" button; the listener gets the clicked view plus the
     * position tagged at bind time, and untagged views or a missing listener are ignored.
     */
    private View.OnClickListener onChildClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && recyclerViewListener != null) {
                recyclerViewListener.onItemClickListener(view, (Integer)view.getTag());
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getTag() != null && checkChangeListListener != null) {
                checkChangeListListener.onCheckedChanged(buttonView, isChecked, (Integer)buttonView.getTag());
            }
        }
    };

    /**
     * Does not notify; after changing it the caller should trigger a full rebind so every row is
     * recreated with the holder type of the new mode, because binding branches on this field, not
     * on the holder.
     */
    public void setCallMemoListType(@CallMemoListType int callMemoListType) {
        this.callMemoListType = callMemoListType;
    }

    public void setRecyclerChildClickListener(RecyclerViewListener listener) {
        this.recyclerViewListener = listener;
    }

    public void setCheckChangeListListener(CheckChangeListListener listener) {
        this.checkChangeListListener = listener;
    }

    /**
     * Keeps the given list itself; updateCallMemo and updateCallMemoSelecteAll write into it, so
     * the caller sees their changes. No notification is sent here.
     */
    public void setCallMemoList(List<CallMemo> callMemoList) {
        this.callMemoList = callMemoList;
    }

    /**
     * A null memo is ignored. A bad position or a null or unmodifiable list throws inside the try,
     * where it is only printed and nothing is refreshed.
     */
    public void updateCallMemo(CallMemo callMemo, int position) {

        if (callMemo != null) {
            try {
                this.callMemoList.set(position, callMemo);
                notifySafeItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public List<CallMemo> getCallMemoList() {
        return callMemoList;
    }

    public CallMemoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType always equals callMemoListType; any other value yields null.
        if (viewType == LIST_CALLMEMO_LIST) {
            return new CallMemoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.callmemo_list_row_item, parent, false));
        } else if (viewType == LIST_CALLMEMO_LIST_DELETE) {
            return new CallMemoDeleteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.callmemo_delete_list_row_item, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Notifications raised by code running during the bind are dropped, not queued, until
        // onBind is reset at the end.
        onBind = true;

        if (callMemoListType == LIST_CALLMEMO_LIST) {

            CallMemo callMemo = callMemoList.get(position);

            // Looked up on every bind; a null result makes the row show the formatted number
            // instead of a name.
            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(callMemo.number);

            CallMemoViewHolder viewHolder = (CallMemoViewHolder)holder;
            // Platform line separators become spaces so a multi-line memo previews on one line.
            String repString = callMemo.memoText.replace(System.getProperty("line.separator"), " ");

            SpannableStringBuilder memoText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(searchText)) {

                // Only the first occurrence is marked: for "call back later" and searchText
                // "back", indexOf gives 5 and the range is 5 to 9.
                memoText.append(
                    Utils.makeSpannableColorString(repString, repString.indexOf(searchText), repString.indexOf(searchText) + searchText.length(), Color.parseColor("#ff0000"), Color.parseColor("#ffff00"))
                );

            } else {
                memoText.append(repString);
            }

            viewHolder.getMemo().setText(memoText);

            SpannableStringBuilder dateText = new SpannableStringBuilder();
            // Temp-saved memos get a label coloured #ff3434 and a space in front of the date.
            if (callMemo.tempSaved) {
                String temp = context.getResources().getString(R.string.calling_memo_temp_saved);
                dateText.append(Utils.makeSpannableColorString(temp, 0, temp.length(), Color.parseColor("#ff3434"))).append(" ");
            }
            dateText.append(Utils.convertSystemTimeToDateString(callMemo.date, context.getResources().getString(R.string.call_memo_date_template)));
            viewHolder.getDate().setText(dateText);

            // The number is simplified and then formatted; it is shown only when no phonebook
            // entry exists.
            String phoneNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(callMemo.number));
            String name = phonebook != null ? phonebook.displayName() : phoneNumber;

            viewHolder.getName().setText(name);

            // Temp-saved rows are always white; the others take the colour cycle from
            // getCallMemoBG.
            if (callMemo.tempSaved) {
                viewHolder.getRowLayout().setBackgroundResource(R.drawable.callmemo_list_item_bg_white);
            } else {
                viewHolder.getRowLayout().setBackgroundResource(getCallMemoBG(position));
            }

            // The tag is the adapter position at bind time; onChildClick reads it back and passes
            // it to the listener.
            viewHolder.getRowLayout().setTag(position);
            viewHolder.getRowLayout().setOnClickListener(onChildClick);

            viewHolder.getMore().setTag(position);
            viewHolder.getMore().setOnClickListener(onChildClick);



        } else if (callMemoListType == LIST_CALLMEMO_LIST_DELETE) {

            // Built the same way as the normal row, except that there is no "more" button and a
            // check image is shown.
            CallMemo callMemo = callMemoList.get(position);

            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(callMemo.number);

            CallMemoDeleteViewHolder viewHolder = (CallMemoDeleteViewHolder)holder;
            String repString = callMemo.memoText.replace(System.getProperty("line.separator"), " ");

            SpannableStringBuilder memoText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(searchText)) {

                memoText.append(
                        Utils.makeSpannableColorString(repString, repString.indexOf(searchText), repString.indexOf(searchText) + searchText.length(), Color.parseColor("#ff0000"), Color.parseColor("#ffff00"))
                );

            } else {
                memoText.append(repString);
            }

            viewHolder.getMemo().setText(memoText);

            SpannableStringBuilder dateText = new SpannableStringBuilder();
            if (callMemo.tempSaved) {
                String temp = context.getResources().getString(R.string.calling_memo_temp_saved);
                dateText.append(Utils.makeSpannableColorString(temp, 0, temp.length(), Color.parseColor("#ff3434"))).append(" ");
            }
            dateText.append(Utils.convertSystemTimeToDateString(callMemo.date, context.getResources().getString(R.string.call_memo_date_template)));
            viewHolder.getDate().setText(dateText);

            String phoneNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(callMemo.number));
            String name = phonebook != null ? phonebook.displayName() : phoneNumber;

            viewHolder.getName().setText(name);

            if (callMemo.tempSaved) {
                viewHolder.getRowLayout().setBackgroundResource(R.drawable.callmemo_list_item_bg_white);
            } else {
                viewHolder.getRowLayout().setBackgroundResource(getCallMemoBG(position));
            }

            viewHolder.getRowLayout().setTag(position);
            viewHolder.getRowLayout().setOnClickListener(onChildClick);

            // The image only mirrors callMemo.isChecked. To change it, set the flag in the list
            // and rebind the row, as updateCallMemo or updateCallMemoSelecteAll do.
            viewHolder.getCheckbox().setImageResource(callMemo.isChecked ? R.drawable.add_mes_on : R.drawable.add_mes_off);
        }

        onBind = false;
    }

    @Override
    public int getItemCount() {

        // A list that was never set counts as zero rows.
        int count = 0;

        if (callMemoList != null) {
            count = callMemoList.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the current mode, so all rows share one holder type.
        return callMemoListType;
    }

    @Override
    public long getItemId(int position) {

        // The id is the memo's contactId, not its position; RecyclerView uses it only when stable
        // ids are enabled.
        return callMemoList.get(position).contactId;
    }

    /**
     * During a bind the change is dropped rather than deferred, so the caller must refresh again
     * later if it is needed.
     */
    public void notifySafeItemChanged(int position) {
        if(!onBind) {
            notifyItemChanged(position);
        }
    }

    public void notifySafeDataSetChanged() {
        if(!onBind) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on every memo and then rebinds everything; the change is visible only in
     * delete mode, the one mode that shows the check image.
     */
    public void updateCallMemoSelecteAll(boolean isSelecte) {
        for (int i = 0; i < callMemoList.size(); i++) {
            callMemoList.get(i).isChecked = isSelecte;
        }

         notifySafeDataSetChanged();
    }

    /**
     * Marks int parameters that take LIST_CALLMEMO_LIST or LIST_CALLMEMO_LIST_DELETE; with SOURCE
     * retention it is not kept in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallMemoListType {

    }

    /**
     * Takes effect on the next bind; no notification is sent here.
     */
    public void setSearchText(String text) {
        this.searchText = text;
    }

    private int getNameVariantsColor(int position) {

        int[] nameVariants = context.getResources().getIntArray(R.array.name_variants);
        return nameVariants[Math.abs(position % nameVariants.length)];
    }

    private String getCallDuration(long duration) {

        String durationString = "";

        int hour = (int)(duration / 1000 / 3600);
        int min = (int)(duration / 1000 / 60);
        int sec = (int)((duration / 1000) % 60);

        if (hour > 0) {
            durationString = String.format(context.getResources().getString(R.string.call_memo_call_duration_include_hour), hour, min, sec);

        } else {

            durationString = String.format(context.getResources().getString(R.string.call_memo_call_duration), min, sec);
        }

        return durationString;
    }

    private int getCallMemoBG(int position) {

        int[] resourceIds = new int[] {
                R.drawable.callmemo_list_item_bg_yellow,
                R.drawable.callmemo_list_item_bg_blue,
                R.drawable.callmemo_list_item_bg_pink,
                R.drawable.callmemo_list_item_bg_green
        };

        // Four backgrounds cycle by position: position 5 gives 5 % 4 = 1, the blue background.
        return resourceIds[position % resourceIds.length];
    }
}
