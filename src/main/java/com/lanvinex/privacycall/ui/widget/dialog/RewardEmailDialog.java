package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.ItemClickSupport;

import java.util.ArrayList;

/**
 * Lists the device's e-mail accounts and reports the tapped one, then closes. The row equal to
 * selectedEmail is highlighted.
 */
public class RewardEmailDialog extends Dialog {

    public Context context;
    public RewardEmailDlgListener listener;

    public interface RewardEmailDlgListener {
        void onSelectedEmail(String email);
    }

    public TextView tv_title;
    public RecyclerView list_view;

    public RewardEmailAdapter adapter;
    public ArrayList<String> arrEmail;

    public String selectedEmail;

    /**
     * selectedEmail may be null; then no row is highlighted.
     */
    public RewardEmailDialog(Context context, String selectedEmail, ArrayList<String> arrEmail, RewardEmailDlgListener listener) {
        super(context, R.style.popup_dailog);
        this.context = context;
        this.arrEmail = arrEmail;
        this.listener = listener;
        this.selectedEmail = selectedEmail;
        setContentView(R.layout.dialog_reward_email);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list_view = (RecyclerView) findViewById(R.id.listview);
        init();
    }

    private void init() {
        tv_title.setText("Select Email");

        adapter = new RewardEmailAdapter();

        list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list_view.setHasFixedSize(true);
        list_view.setAdapter(adapter);

        ItemClickSupport.addTo(list_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v) {
                String email = arrEmail.get(position);

                if (listener != null) {
                    listener.onSelectedEmail(email);
                }

                dismiss();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layer_bg;
        public TextView tv_text;

        public ViewHolder(final View itemView) {
            super(itemView);
            layer_bg = (RelativeLayout) itemView.findViewById(R.id.layer_bg);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    private class RewardEmailAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_email_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String email = arrEmail.get(position);
            holder.tv_text.setText(email);

            // Both colours are set because holders are reused.
            if (email.equals(selectedEmail))
                holder.layer_bg.setBackgroundColor(0xFFeeeeee);
            else
                holder.layer_bg.setBackgroundColor(0xFFffffff);
        }

        @Override
        public int getItemCount() {
            return arrEmail.size();
        }
    }
}
