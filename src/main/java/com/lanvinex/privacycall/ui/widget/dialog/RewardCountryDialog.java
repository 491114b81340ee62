/*
 * The constructor stores the caller's lists and selection, inflates the layout, binds the views
 * and calls init(), which fills a vertical RecyclerView through an inner adapter. The adapter and
 * the click handler read the same arrTitle and arrRes fields by position, so row n shows
 * arrTitle[n] with icon arrRes[n] and a tap on it reports arrTitle[n]. A tap hands the position
 * and title to the listener, if one is set, and then closes the dialog.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.ItemClickSupport;

import java.util.ArrayList;

/**
 * Lists countries, each with an icon, and reports the tapped one. The row whose title equals
 * selectedCountry is highlighted.
 */
public class RewardCountryDialog extends Dialog {

    public Context context;
    public RewardCountryListener listener;

    public interface RewardCountryListener {
        void onSelectedCountry(int position, String value);
    }

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.listview)
    public RecyclerView list_view;

    /**
     * Built in init(); it reads the dialog's lists and selectedCountry directly instead of holding
     * its own copies.
     */
    public RewardCountryAdapter adapter;
    /**
     * Row titles. Their count sets the row count, and the tapped title is what the listener
     * receives.
     */
    public ArrayList<String> arrTitle;
    /**
     * Drawable resource ids, applied by row position as each icon's background.
     */
    public ArrayList<Integer> arrRes;

    public String selectedCountry;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * arrRes must hold at least as many entries as arrTitle, and selectedCountry must not be null.
     * Each row indexes both lists and calls equals on selectedCountry.
     */
    public RewardCountryDialog(Context context, String selectedCountry, ArrayList<String> arrTitle, ArrayList<Integer> arrRes, RewardCountryListener listener) {
        super(context, R.style.popup_dailog);
        this.context = context;
        this.arrTitle = arrTitle;
        this.arrRes = arrRes;
        this.listener = listener;
        this.selectedCountry = selectedCountry;
        setContentView(R.layout.dialog_reward_country);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The heading is a fixed English string, not a resource.
        tv_title.setText("Select Country");

        adapter = new RewardCountryAdapter();

        list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that content changes do not resize it, which lets it skip a
        // relayout when items change.
        list_view.setHasFixedSize(true);
        list_view.setAdapter(adapter);

        // Clicks arrive through ItemClickSupport rather than the adapter. The dialog dismisses
        // after every tap, with or without a listener.
        ItemClickSupport.addTo(list_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v) {
                String strTitle = arrTitle.get(position);

                if (listener != null) {
                    listener.onSelectedCountry(position, strTitle);
                }

                dismiss();
            }
        });
    }

    /**
     * An inner, non-static class, bound to its row view through ButterKnife in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layer_bg)
        public RelativeLayout layer_bg;

        @BindView(R.id.iv_country)
        public ImageView iv_country;

        @BindView(R.id.tv_text)
        public TextView tv_text;


        public ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    private class RewardCountryAdapter extends RecyclerView.Adapter<ViewHolder> {

        public RewardCountryAdapter() { }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_country_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String strTitle = arrTitle.get(position);
            holder.tv_text.setText(strTitle);
            holder.iv_country.setBackgroundResource(arrRes.get(position));

            // Both branches set a color because recycled holders keep the last one. For example,
            // with selectedCountry "France", the row titled "France" gets light gray 0xFFeeeeee
            // and every other row gets opaque white.
            if(!selectedCountry.equals(strTitle))
                holder.layer_bg.setBackgroundColor(0xFFffffff);
            else
                holder.layer_bg.setBackgroundColor(0xFFeeeeee);
        }

        @Override
        public int getItemCount() {
            return arrTitle.size();
        }
    }


}
