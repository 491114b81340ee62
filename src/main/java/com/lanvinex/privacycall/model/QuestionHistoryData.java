/*
 * Holder for one question history row: an index, -1 until set, expand and new-badge flags, and
 * question and reply texts with their dates.
 */
package com.lanvinex.privacycall.model;

public class QuestionHistoryData {
    public int m_nIndex                 = -1;
    public boolean mIsExpandView        = false; //열린상태인지 여부에 따라서 버튼라인 변화해야함
    public boolean mIsNewBadge          = false;
    public String mStrDate              = null;
    public String mStrQuestionContent   = null;
    public String mStrAnswerDate        = null;
    public String mStrReplyContent      = null;
}
