/*
 * Hosts the contact-selection screen for call-log deletion. If the fragment manager already holds
 * a fragment under the fragment's tag, that fragment is reused; otherwise a new one is created and
 * added to the main frame. A presenter is then built with that fragment as its view and the
 * phone-book repository singleton as its data source. A result that arrives with
 * COACHMARK_REQ_CODE and RESULT_OK is handed on to the fragment so it can uncheck the row it
 * checked for the guide.
 */
package com.lanvinex.privacycall.ui.calllogdel.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.db.data.source.phonebook.PhoneBookRepository;
import com.lanvinex.privacycall.ui.calllogdel.add.presenter.ViewAddCallLogDelMemSearchPresenter;

public class AddCallLogDelMemListActivity extends BaseActivity{

    public static final int COACHMARK_REQ_CODE = 1001;

    private ViewAddCallLogDelMemSearchPresenter viewAddCallLogDelMemSearchPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calllog_del_mem_list);

        // Looking the fragment up by tag means a fragment restored after recreation is reused, so
        // a second copy is not stacked into the same frame.
        AddCallLogDelMemListFragment callLogDelMemListFragment = (AddCallLogDelMemListFragment) getSupportFragmentManager().findFragmentByTag(AddCallLogDelMemListFragment.TAG);
        if(callLogDelMemListFragment == null) {
            callLogDelMemListFragment = AddCallLogDelMemListFragment.newInstance();
            replace(R.id.main_frame, callLogDelMemListFragment, AddCallLogDelMemListFragment.TAG, false);
        }
        // The presenter is rebuilt on every onCreate, including when the fragment was reused, so
        // it always wraps whichever fragment is current.
        viewAddCallLogDelMemSearchPresenter = new ViewAddCallLogDelMemSearchPresenter(callLogDelMemListFragment, PhoneBookRepository.getInstance());

    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match; the fragment may already be gone, hence
        // the null check before calling it.
        if(requestCode == COACHMARK_REQ_CODE && resultCode == RESULT_OK){
            AddCallLogDelMemListFragment fragment = (AddCallLogDelMemListFragment) getSupportFragmentManager().findFragmentByTag(AddCallLogDelMemListFragment.TAG);
            if(fragment !=null) {
                fragment.clearCoachMarkCheckAction();
            }
        }
    }
}
