/*
 * Shows saved reject messages and, in delete mode, a selection mark on each row. rejectList holds
 * the messages, and rejectSelectItems holds one flag for the message at the same index.
 * addItem(true, ...) rebuilds the flags as all false. setSelectedMessage and setAllSelectedItems
 * change the flags and refresh the list, and the query methods read them. For example,
 * getSelectedMessagesID joins the selected ids. Outside delete mode the flags are neither rebuilt
 * nor drawn.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.RejectMessage;

import java.util.ArrayList;
import java.util.List;

public class SetRejectAdapter extends RecyclerView.Adapter<SetRejectAdapter.ViewHolder> {

	public ArrayList<RejectMessage> rejectList = new ArrayList<RejectMessage>();
	/**
	 * Index i belongs to rejectList index i. The flags are filled only when addItem runs in delete
	 * mode.
	 */
	public ArrayList<Boolean> rejectSelectItems = new ArrayList<Boolean>();
	private boolean isDeleteMode = false;
	/**
	 * Receives the list size every time getItemCount runs. The RecyclerView may call getItemCount
	 * often.
	 */
	public interface ItemCountListener {
		public void getItemCount(int count);
	}
	private ItemCountListener itemCountListener = null;
	@Override
	public SetRejectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.set_reject_item, parent, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final SetRejectAdapter.ViewHolder holder, final int position) {
		final RejectMessage rejectMessageData = rejectList.get(position);
		if (rejectMessageData != null) {
			holder.reject_msg.setText(rejectMessageData.message);
			holder.checkbox.setVisibility((isDeleteMode)?View.VISIBLE:View.GONE);

			if (isDeleteMode) {
				// In delete mode addItem sized the flags to the messages, so position has a flag.
				// That flag picks the on or off image.
				boolean isSelected = rejectSelectItems.get(position);
				holder.checkbox.setBackgroundResource((isSelected)?R.drawable.add_mes_on:R.drawable.add_mes_off);
			}
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.reject_msg) TextView reject_msg;
		@BindView(R.id.checkbox) View checkbox;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public int getItemCount() {
		// The size is reported to the listener before it is returned.
		if (itemCountListener != null) {
			itemCountListener.getItemCount(rejectList.size());
		}

		return rejectList.size();
	}

	public void setItemCountListener(ItemCountListener listener) {
		itemCountListener = listener;
	}

	public void addItem(List<RejectMessage> mSMS_RejectMsgsData) {
		addItem(false, mSMS_RejectMsgsData);
	}

	/**
	 * The mode is stored first because onBindViewHolder reads it. Only delete mode rebuilds the
	 * flags: three messages give [false, false, false]. Otherwise the old flags are left
	 * unchanged.
	 */
	public void addItem(boolean deleteMode, List<RejectMessage> mSMS_RejectMsgsData) {
		isDeleteMode = deleteMode;
		rejectList.clear();
		rejectList.addAll(mSMS_RejectMsgsData);

		if (isDeleteMode) {
			clearSelectedMessages();

			for (int i = 0; i < mSMS_RejectMsgsData.size(); i ++) {
				rejectSelectItems.add(false);
			}
		}
		notifyDataSetChanged();
	}

	public String getMessage(int position) {
		return rejectList.get(position).message;
	}

	public int getMessageID(int position) {
		// Any exception while reading the entry, such as an index out of range, is caught, and -1
		// is returned.
		int id = -1;
		try {
			id = rejectList.get(position).id;
		} catch (Exception e) {
		}

		return id;
	}

	private void clearSelectedMessages() {
		rejectSelectItems.clear();
	}

	public boolean getIsSelectedItems() {


		for (int i = 0; i < rejectSelectItems.size(); i ++) {
			if (rejectSelectItems.get(i) == true) {
				return true;
			}
		}
		return false;
	}


	/**
	 * With no flags, for an empty list or outside delete mode, this returns true.
	 * getIsNoneSelectedItems also returns true in that case, and getIsSelectedItems returns false.
	 */
	public boolean getIsAllSelectedItems() {


		for (int i = 0; i < rejectSelectItems.size(); i ++) {
			if (rejectSelectItems.get(i) == false) {
				return false;
			}
		}
		return true;
	}

	public boolean getIsNoneSelectedItems() {


		for (int i = 0; i < rejectSelectItems.size(); i ++) {
			if (rejectSelectItems.get(i) == true) {
				return false;
			}
		}
		return true;
	}

	public void setAllSelectedItems(boolean isSelected) {
		for (int i = 0; i < rejectSelectItems.size(); i++) {
			rejectSelectItems.set(i, isSelected);
		}
		notifyDataSetChanged();
	}

	public int getSelectedMessagesCount() {
		int count = 0;
		for (int i = 0; i < rejectSelectItems.size(); i ++) {
			if (rejectSelectItems.get(i)) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * Collects the ids of selected rows in list order, separated by commas. Flags [true, false,
	 * true] on ids 7, 8 and 9 give "7,9". No selection gives an empty string.
	 */
	public String getSelectedMessagesID() {
		StringBuilder strBuilder = new StringBuilder();
		for (int i = 0; i < rejectSelectItems.size(); i ++){
			boolean isSelected = rejectSelectItems.get(i);

			if (isSelected) {
				if (strBuilder.length() > 0) {
					strBuilder.append(",");
				}
				strBuilder.append(rejectList.get(i).id);
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Flips one flag and refreshes the list. A position at or past the flag count is ignored,
	 * which includes any call made outside delete mode.
	 */
	public void setSelectedMessage(int position) {
		if (position >= rejectSelectItems.size()
				|| rejectSelectItems.size() == 0) {
			return;
		}

        rejectSelectItems.set(position, !rejectSelectItems.get(position));

		notifyDataSetChanged();
	}
}
