/*
 * Compares an old and a new list of Phonebook entries for Android's DiffUtil, which turns the
 * difference into update steps for a list adapter. DiffUtil reads both sizes, pairs entries whose
 * rowId matches, then checks matched pairs with equals to decide whether a row must be redrawn.
 */
package com.lanvinex.privacycall.ui.adapter.diffcallback;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.lanvinex.privacycall.db.data.Phonebook;

import java.util.List;

public class PhonebookDiffCallback extends DiffUtil.Callback {
    public final List<Phonebook> newPhonebookList;
    public final List<Phonebook> oldPhonebookList;

    public PhonebookDiffCallback(List<Phonebook> oldPhonebookList, List<Phonebook> newPhonebookList) {
        this.oldPhonebookList = oldPhonebookList;
        this.newPhonebookList = newPhonebookList;
    }

    @Override
    public int getOldListSize() {
        return oldPhonebookList.size();
    }

    @Override
    public int getNewListSize() {
        return newPhonebookList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is rowId alone, so an entry with the same rowId at another position counts as
        // moved rather than removed and re-added.
        long oid = this.oldPhonebookList.get(oldItemPosition).rowId;
        long nid = this.newPhonebookList.get(newItemPosition).rowId;
        return oid == nid;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Phonebook oldPhonebook = this.oldPhonebookList.get(oldItemPosition);
        Phonebook newPhonebook = this.newPhonebookList.get(newItemPosition);
        // The result depends on how Phonebook defines equals.
        return oldPhonebook.equals(newPhonebook);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base class returns null, so a changed item is rebound in full, with no partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
