/*
 * Shows a list of account names, marks one as selected and reports an index to a listener when the
 * dialog closes. The dialog registers itself as its own dismiss listener, so every way of closing
 * it (row tap, cancel button, close button, outside touch) ends in onDismiss. onDismiss passes
 * accountIndex to the listener. That index is the tapped row, or else the index set beforehand, so
 * cancelling reports the preset index. The inner adapter reads the shared accountList and
 * accountIndex each time it builds a row.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;

import java.util.ArrayList;

public class LoginAccountPopup extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The adapter reads this list directly; setAccountList replaces its contents in place and
     * ignores null.
     */
    private ArrayList<String> accountList = new ArrayList<>();
    private OnAccountItemClickListener accountItemClickListener;
    private Button btnCancel;
    private ImageButton mCloseBtn;

    /**
     * Holds the highlighted row and the value reported on dismiss; it starts at 0 unless
     * setSelectedIndex changes it.
     */
    private int accountIndex;

    public LoginAccountPopup(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_account_popup);

        // A touch outside the dialog closes it, which also triggers the index report in onDismiss.
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);

        initLayout();
    }

    private void initLayout() {
        ListView listView = findViewById(R.id.listView);
        LoginAccountListAdapter adapter = new LoginAccountListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        btnCancel = findViewById(R.id.cancel);
        mCloseBtn = findViewById(R.id.ib_close);
        mCloseBtn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void setOnAccountItemClickListener(OnAccountItemClickListener listener) {
        accountItemClickListener = listener;
    }

    public void setAccountList(ArrayList<String> accountList) {
        if (accountList != null) {
            this.accountList.clear();
            this.accountList.addAll(accountList);
        }
    }

    public void setSelectedIndex(int index) {
        this.accountIndex = index;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, not only after a row is tapped.
        if (accountItemClickListener != null) {
            accountItemClickListener.onAccountItemClick(accountIndex);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel || v == mCloseBtn) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before dismiss so that onDismiss reports the tapped row.
        this.accountIndex = position;
        dismiss();
    }

    private class LoginAccountListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public LoginAccountListAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the account string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewWrapperLoginAccountRow wrapper = null;
            // A recycled row reuses the wrapper in its tag; otherwise a new row is inflated and
            // tagged.
            if (row != null && row.getTag() != null) {
                wrapper = (ViewWrapperLoginAccountRow) row.getTag();
            } else {
                row = inflater.inflate(R.layout.login_account_popup_list_row, null);
                wrapper = new ViewWrapperLoginAccountRow(row);
                row.setTag(wrapper);
            }

            wrapper.getAccount().setText(accountList.get(position));
            // Only the row whose position equals accountIndex is marked selected; for example,
            // accountIndex 2 marks the third row.
            boolean isSelected = (accountIndex == position);
            wrapper.getSelect().setSelected(isSelected);

            return row;
        }

        public class ViewWrapperLoginAccountRow {
            View base;
            TextView account;
            ImageView select;

            public ViewWrapperLoginAccountRow(View base) {
                this.base = base;
            }


            public TextView getAccount() {

                // The child view is looked up once and then cached for later calls on the same
                // row.
                if(account == null)
                    account = (TextView) base.findViewById(R.id.account);

                return account;
            }

            public ImageView getSelect() {

                if(select == null)
                    select = (ImageView) base.findViewById(R.id.select);

                return select;
            }
        }
    }

    public interface OnAccountItemClickListener {

        /**
         * Receives the selected or preset row index when the popup closes.
         */
        void onAccountItemClick(int index);
    }
}
