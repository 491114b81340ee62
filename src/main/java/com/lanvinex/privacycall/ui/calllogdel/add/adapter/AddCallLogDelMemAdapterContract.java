/*
 * Splits the adapter's role into a View side, which only redraws, and a Model side, through which
 * a caller reads or replaces the contact list, fetches single items and reaches the
 * checked-contact map.
 */
package com.lanvinex.privacycall.ui.calllogdel.add.adapter;

import android.util.LongSparseArray;

import com.lanvinex.privacycall.db.data.Phonebook;

import java.util.List;

public interface AddCallLogDelMemAdapterContract {

    interface View {
        void refresh();
    }

    interface Model {

        List<Phonebook> getItemList();

        void addItem(List<Phonebook> item);

        void clearItems();

        LongSparseArray<Phonebook> getCallLogCheckMap();

        Phonebook getItem(int position);
    }
}
