/*
 * Declares call-log deletion operations: an Observable list of CallLogDeleteMemberData filtered by
 * a search string, and deletion by phone number or by an ids string.
 */
package com.lanvinex.privacycall.db.data.source.calllogdel;

import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;

import java.util.List;

import rx.Observable;

public interface CallLogDelListDataSource {
    Observable<List<CallLogDeleteMemberData>> getCallDelMembers(String searchMember);
    void deleteMember(String phoneNumber);
    void deleteMembers(String ids);
}
