/*
 * Splits the delete-member list adapter into two roles. Model reads and edits the item list and
 * the id-keyed selection map. View redraws rows, switches delete mode and redraws a single row's
 * check box.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.adapter;

import android.util.SparseArray;

import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;

import java.util.List;

public interface CallLogDelMemListAdapterContract {
    public interface View {
        void refresh();
        void changeDelMode(boolean isDelMode);
        void onCallCheckChage(android.view.View view, int position);
    }

    public interface Model {
        CallLogDeleteMemberData getItem(int position);
        void removeItem(int position);
        void addItem(List<CallLogDeleteMemberData> item);
        List<CallLogDeleteMemberData> getItemList();
        void clearItems();
        SparseArray<CallLogDeleteMemberData> getDelItemMap();
    }
}
