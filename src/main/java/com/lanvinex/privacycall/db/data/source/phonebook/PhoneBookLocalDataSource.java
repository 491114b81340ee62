/*
 * Forwards each phonebook query unchanged to the PhonebookDBHelper singleton and returns its
 * Observable as is, without caching or transforming the results.
 */
package com.lanvinex.privacycall.db.data.source.phonebook;

import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;

import java.util.List;

import rx.Observable;

public class PhoneBookLocalDataSource implements PhoneBookDataSource {

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private PhoneBookLocalDataSource() {
    }

    public static PhoneBookLocalDataSource getInstance() {
        return PhoneBookLocalDataSource.PhoneBookLocalDataSourceLazy.instance;
    }

    @Override
    public Observable<List<Phonebook>> getCallLogDelPhoneBookList(String searchMember) {
        return PhonebookDBHelper.getInstance().getPhonebookListSortCallLogDelList(searchMember);
    }

    @Override
    public Observable<List<Phonebook>> getBlackListPhonebookList(int status, String searchMember) {
        return PhonebookDBHelper.getInstance().getPhonebookListSortBlackList(status, searchMember);
    }

    @Override
    public Observable<List<Phonebook>> getPhoneBookList(int status, String searchMember) {
        return PhonebookDBHelper.getInstance().getPhoneBookList(status, searchMember);
    }

    /**
     * Holder class: the JVM creates the single instance the first time getInstance reads this
     * class, so creation needs no explicit locking.
     */
    private static class PhoneBookLocalDataSourceLazy {
        private static final PhoneBookLocalDataSource instance = new PhoneBookLocalDataSource();
    }
}
