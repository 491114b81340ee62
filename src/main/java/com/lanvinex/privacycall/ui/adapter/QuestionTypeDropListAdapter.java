/*
 * Lists question-type names as rows in a RecyclerView. addItem replaces the names and refreshes
 * the list. Each bind sets a row's title from its string.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeDropListAdapter extends RecyclerView.Adapter<QuestionTypeDropListAdapter.ViewHolder> {

	/**
	 * addItem copies the caller's entries into this list. The adapter does not keep the caller's
	 * list.
	 */
	private ArrayList<String> mArrayListQuestionType = new ArrayList<String>();

	@Override
	public QuestionTypeDropListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.setting_qna_dropdown_list_row, parent, false);

		ViewHolder vh = new ViewHolder(v);

		return vh;
	}

	@Override
	public void onBindViewHolder(QuestionTypeDropListAdapter.ViewHolder holder, int position) {
		final String questionType = mArrayListQuestionType.get(position);
		// Null or empty names are not set, so the row keeps whatever text it had before.
		if (!TextUtils.isEmpty(questionType)) {
			holder.mTV_Title.setText(questionType);
		}
	}

	@Override
	public int getItemCount() {
		return mArrayListQuestionType.size();
	}

	/**
	 * Its fields are package-private so the binding class in this package can assign them.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		// 문의 유형 리스트 (Linear Layout)
		@BindView(R.id.row) LinearLayout mLL_ListItem;
		// 타이틀 (텍스트)
		@BindView(R.id.title) TextView mTV_Title;


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * The list is cleared before adding, so each call replaces it. A null argument would throw
	 * after the clear, leaving the list empty.
	 */
	public void addItem(List<String> data) {
		mArrayListQuestionType.clear();
		mArrayListQuestionType.addAll(data);

		notifyDataSetChanged();
	}
}
