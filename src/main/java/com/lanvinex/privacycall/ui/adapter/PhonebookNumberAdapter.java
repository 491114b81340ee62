/*
 * Shows a contact's phone numbers in a RecyclerView, one row per Phonebook entry. addItem replaces
 * the whole list and redraws; onBindViewHolder formats the normalized number through
 * PhoneNumUtils, shows the main-number mark only for primary entries, and picks a type label from
 * a string array. The ViewHolder's fields are filled by ButterKnife through the generated binding
 * class.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PhonebookNumber Adapter
 */
public class PhonebookNumberAdapter extends RecyclerView.Adapter<PhonebookNumberAdapter.ViewHolder> {
    public static final String TAG = PhonebookNumberAdapter.class.getSimpleName();

    private Context mContext = null;
    /**
     * Starts empty, so getItemCount returns 0 until addItem is called.
     */
    private ArrayList<Phonebook> arrayList = new ArrayList<Phonebook>();

    public PhonebookNumberAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_contact_detail_number_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Phonebook data = arrayList.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (null != data) {
            // The normalized number goes through replaceSimplePhoneNumber first, then that result
            // is formatted for display.
            String number = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(data.numberNormalized));
            holder.text_phone_number.setText(number);
            holder.img_number_main.setVisibility(data.isPrimary ? View.VISIBLE : View.GONE);
            holder.text_number_type.setText(getNumberType(data, data.type));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_phone_number)
        TextView text_phone_number;
        @BindView(R.id.text_number_type)
        TextView text_number_type;
        @BindView(R.id.img_number_main)
        View img_number_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clears before adding, so each call replaces the contents rather than appending to them.
     */
    public void addItem(List<Phonebook> data) {
        arrayList.clear();
        arrayList.addAll(data);
        notifyDataSetChanged();
    }

    private String getNumberType(Phonebook data, int type) {
        String numberType;
        try {
            // Resources come from the application context, not mContext.
            String[] contactTypeList = PrivacyCall.getAppContext().getResources().getStringArray(R.array.contact_number_type);
            // Type 0 is turned into index -1, which throws and so always yields the "other" label;
            // a type past the array's end does the same, while e.g. type 2 reads
            // contactTypeList[2].
            numberType = contactTypeList[type == 0 ? -1 : type];
        } catch (Exception e) {
            numberType = PrivacyCall.getAppContext().getResources().getString(R.string.contact_number_type_other);
        }
        return numberType;
    }
}
