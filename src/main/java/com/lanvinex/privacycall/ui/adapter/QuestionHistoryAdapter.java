/*
 * Shows past inquiries as rows in a RecyclerView, where at most one row is open at a time. addItem
 * replaces the whole list and refreshes it. onBindViewHolder draws each row from its item and from
 * two pieces of adapter state: m_nExpandIndex, which callers set to choose the open row, and the
 * selection map, which toggleSelection updates. Each bind parses the stored date with the server
 * template and formats it with the local one.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.QuestionHistoryData;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;

public class QuestionHistoryAdapter extends RecyclerView.Adapter<QuestionHistoryAdapter.ViewHolder> {
	private Context mContext;

	private ArrayList<QuestionHistoryData> list = new ArrayList<QuestionHistoryData>();
	/**
	 * Activated flag for each position, read at bind time. A position that was never put reads as
	 * false.
	 */
	private SparseBooleanArray mSelectedPositions;
	/**
	 * -1 means no row is open, because no position equals it. Callers set it directly and must
	 * refresh the list before the change shows.
	 */
	public int m_nExpandIndex = -1;
	/**
	 * Last position given to toggleSelection. It starts at 0.
	 */
	private int prePos;

	public QuestionHistoryAdapter(Context context) {
		mContext = context;
		mSelectedPositions = new SparseBooleanArray();
	}

	@Override
	public QuestionHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_row_question_history, parent, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final QuestionHistoryAdapter.ViewHolder holder, final int position) {
		final QuestionHistoryData item = list.get(position);
		// A null entry leaves the holder as it was. For a real item, the detail and question parts
		// show only on the open row. The answer part also needs the item's mIsExpandView: an open
		// row whose flag is false shows its question but no answer.
		if (item != null) {
			//-- Detail View Visibility --//
			holder.mLLDetailView.setVisibility(position == m_nExpandIndex ? View.VISIBLE : View.GONE);
			//-- Question View Visibility --//
			holder.mLLQuestionLayout.setVisibility(position == m_nExpandIndex ? View.VISIBLE : View.GONE);
			//-- Answer View Visibility --//
			holder.mLLAnswerLayout.setVisibility(position == m_nExpandIndex && item.mIsExpandView ? View.VISIBLE : View.GONE);
			//-- Title View Text --//
			holder.mTVTitle.setText(item.mStrQuestionContent);
			//-- Server & Local Date Parsing --//
			String serverDateTemplate =	mContext.getResources().getString(R.string.server_date_template);
			// Both date templates come from string resources. The stored date is read into a time
			// value with the server template and then written back out with the local one.
			String localDateTemplate =	mContext.getResources().getString(R.string.local_date_template);
			long dateTime = Utils.convertDateStringToSystemTime(item.mStrDate, serverDateTemplate);
			String dateString =	Utils.convertSystemTimeToDateString(dateTime, localDateTemplate);
			//-- Date View Text --//
			holder.mTVDate.setText(dateString);
			//-- Expand Arrow --//
			holder.mIVExpandArrow.setBackgroundResource(R.drawable.ico_fin);
			// The arrow image is set again on every bind. The arrow follows the same mIsExpandView
			// flag that gates the answer part. The badge below uses INVISIBLE, so a hidden badge
			// still keeps its space in the row.
			holder.mIVExpandArrow.setVisibility(item.mIsExpandView ? View.VISIBLE : View.GONE);
			//-- New Badge --//
			holder.mIVNewBadge.setVisibility(item.mIsNewBadge ? View.VISIBLE : View.INVISIBLE);

			// The question text shows the same mStrQuestionContent as the title. The answer shows
			// the reply.
			holder.mTVQuestion.setText(item.mStrQuestionContent);
			holder.mTVAnswer.setText(item.mStrReplyContent);

			// A position never toggled reads false here, so rows start out not activated.
			holder.itemView.setActivated(mSelectedPositions.get(position));

		}
	}

	/**
	 * Its fields are public so the binding class can assign them when ButterKnife.bind runs in the
	 * constructor.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		// 타이틀
		@BindView(R.id.tv_title) public TextView mTVTitle;
		// 문의날짜
		@BindView(R.id.tv_date) public TextView mTVDate;
		// 새로운 글
		@BindView(R.id.iv_new_badge) public ImageView mIVNewBadge;
		// 확장 화살표
		@BindView(R.id.iv_expand_arrow) public ImageView mIVExpandArrow;

		// 확장부 레이아웃
		@BindView(R.id.rl_expand_layout) public LinearLayout mLLDetailView;
		// 질문 텍스트
		@BindView(R.id.tv_question) public TextView mTVQuestion;
		// 답변 텍스트
		@BindView(R.id.tv_answer) public TextView mTVAnswer;

		@BindView(R.id.question_layer) public LinearLayout mLLQuestionLayout;
		@BindView(R.id.answer_layer) public LinearLayout mLLAnswerLayout;


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);


		}
	}

	/**
	 * Marks pos true and prePos false, so only the latest position stays activated. Calling it
	 * again with the same position does nothing and does not unselect it. Because prePos starts at
	 * 0, a first call with 0 changes nothing. No refresh is sent, so the caller must notify.
	 */
	public void toggleSelection(int pos) {
		if (prePos != pos) {
			mSelectedPositions.put(pos, true);
			mSelectedPositions.put(prePos, false);
			prePos = pos;
		}
	}

	/**
	 * Replaces the contents rather than adding to them. m_nExpandIndex and the selection map stay
	 * as they were.
	 */
	public void addItem(ArrayList<QuestionHistoryData> data) {
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
