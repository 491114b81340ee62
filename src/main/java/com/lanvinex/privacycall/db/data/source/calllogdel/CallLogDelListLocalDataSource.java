package com.lanvinex.privacycall.db.data.source.calllogdel;

import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;

import java.util.List;

import rx.Observable;

/**
 * Local source that reads and deletes call-log delete members through CallLogDeleteMemberDbHepler.
 */
public class CallLogDelListLocalDataSource implements CallLogDelListDataSource {

    /**
     * Holder class: the instance is built on the first getInstance() call, and class
     * initialisation makes that thread-safe.
     */
    private static class CallLogDelListLocalDataSourceLazy {
        private static final CallLogDelListLocalDataSource instance = new CallLogDelListLocalDataSource();
    }

    public static CallLogDelListLocalDataSource getInstance() {
        return CallLogDelListLocalDataSourceLazy.instance;
    }

    private CallLogDelListLocalDataSource() {}

    /**
     * An empty search lists every member, ordered by name; the list is emitted once.
     */
    @Override
    public Observable<List<CallLogDeleteMemberData>> getCallDelMembers(String searchMember) {
        return CallLogDeleteMemberDbHepler.getInstance().getCallLogAddListData(searchMember);
    }

    @Override
    public void deleteMember(String phoneNumber) {
        CallLogDeleteMemberDbHepler.getInstance().removeMemberPhoneNumber(phoneNumber);
    }

    /**
     * ids is a comma-separated list of _id values, e.g. "3,7,12".
     */
    @Override
    public void deleteMembers(String ids) {
        CallLogDeleteMemberDbHepler.getInstance().removeMemberIds(ids);
    }
}
