/*
 * Declares the three phonebook list queries, each returning an RxJava Observable that emits one
 * List of Phonebook entries narrowed by an optional search string.
 */
package com.lanvinex.privacycall.db.data.source.phonebook;

import com.lanvinex.privacycall.db.data.Phonebook;

import java.util.List;

import rx.Observable;

/**
 * 전화 DB 통합 핸들링 Data Source Interface
 */
public interface PhoneBookDataSource {

    rx.Observable<List<Phonebook>> getCallLogDelPhoneBookList(String searchMember);

    rx.Observable<List<Phonebook>> getBlackListPhonebookList(int status, String searchMember);

    rx.Observable<List<Phonebook>> getPhoneBookList(int status, String searchMember);
}
