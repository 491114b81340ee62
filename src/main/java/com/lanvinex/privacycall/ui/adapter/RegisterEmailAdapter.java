package com.lanvinex.privacycall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per e-mail account for the account picker of the e-mail sign-up screen.
 */
public class RegisterEmailAdapter extends RecyclerView.Adapter<RegisterEmailAdapter.ViewHolder> {

    private final ArrayList<String> emailList = new ArrayList<>();

    public void addItem(List<String> list) {
        emailList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_email_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.email.setText(emailList.get(position));
    }

    @Override
    public int getItemCount() {
        return emailList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView email;

        ViewHolder(View itemView) {
            super(itemView);
            email = (TextView) itemView.findViewById(R.id.email);
        }
    }
}
