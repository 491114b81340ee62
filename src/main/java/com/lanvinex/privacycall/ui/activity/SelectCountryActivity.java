/*
 * Lets the user pick a country from a sorted, searchable list and reports the choice to other
 * components. onCreate binds the layout, then a background thread builds the list from the
 * CountryCodes resource and posts back to the UI thread to attach the adapter and scroll to the
 * preselected row. Typing in the search box filters the adapter. A tapped row is posted on the
 * default EventBus and the activity finishes. The list and the preselected index are fields
 * written by the worker thread and read by the UI runnable it posts afterwards.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.model.eventbus.CountryItem;
import com.lanvinex.privacycall.ui.adapter.SelectCountryAdapter;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectCountryActivity extends BaseActivity implements TextWatcher, View.OnKeyListener{
	private Context context;

	/** Main Layout */
	@BindView(R.id.main_view) RelativeLayout main_view;
	@BindView(R.id.list_country) ListView list_country;
	@BindView(R.id.search) EditText search;
	@BindView(R.id.search_delete) ImageButton searchDelete;
	private SelectCountryAdapter listAdapter;
	private ArrayList<CountryItem> arrListCountry;
	/**
	 * Position in the sorted list to preselect; it is 0 when nothing matches.
	 */
	private int current_country_idx;

	/** Constants */
	private static final int LIST_ITEM_CLICK_DELAY_TIME = 200;
	private static final int COUNTRY_INDEX_NAME = 1;
	private static final int COUNTRY_INDEX_REGION = 2;

	/**
	 * Region value from the "country_no" extra, used to find the row to preselect; it is an empty
	 * string when the extra is missing.
	 */
	private String intentCountryNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);  
            context = this;

			setContentView(R.layout.activity_select_country);

			initActionBar();		
			setArrowToolbar(); 
			setTitle("전화인증");  

            initLayout();

            runCountryInfoThread();
	}

    // Builds the country list off the UI thread, then shows it
    private void runCountryInfoThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                runCountryInfoUI();
            }
        }).start();
    }

    /**
     * Does nothing if list_country is null. The adapter is built only once, so a later call
     * reattaches the existing adapter with its original preselected index.
     */
    private void runCountryInfoUI(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(list_country !=null) {
                    if (listAdapter == null){
                        listAdapter = new SelectCountryAdapter(context, R.layout.select_country_item, arrListCountry, current_country_idx,itemClickListener);
                    }
                    list_country.setAdapter(listAdapter);
                    list_country.setSelection(current_country_idx);
                }
            }
        });
    }

	private void initActionBar() {
		
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		
		/** Unbind */
		ViewUnbindHelper.unbindReferences(getWindow().getDecorView());
			
		super.onDestroy();
	}

	@Override
	protected void clearMemory() {

	}

	private void initLayout() {			
		
		list_country.setTextFilterEnabled(true);

		list_country.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a fling hides the keyboard; touch scrolling and the idle state leave it as
				// it is.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					hideSoftKeyboard();
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		search.setOnKeyListener(this);
		search.addTextChangedListener(this);
	}
	
	private void initData() {
		intentCountryNumber = getIntent().getStringExtra("country_no");
		if(intentCountryNumber == null) {
			intentCountryNumber = "";					
		}
        setCountryData();
	}

    /**
     * Orders countries by display title with plain String.compareTo, so the order is
     * case-sensitive and not locale-aware. A null or empty title counts as "" and sorts before
     * every named country, e.g. "" comes before "Albania".
     */
    private static final Comparator<CountryItem> nameAscCompare = new Comparator<CountryItem>() {
        @Override
        public int compare(CountryItem lhs, CountryItem rhs) {
            String title1 = "";
            String title2 = "";
            if(TextUtils.isEmpty(lhs.title) ==false){
                title1 = lhs.title;
            }
            if(TextUtils.isEmpty(rhs.title) ==false){
                title2 = rhs.title;
            }
            return title1.compareTo(title2);
        }
    };

    private void setCountryData(){
        if(arrListCountry == null) arrListCountry = new ArrayList<>();
        arrListCountry.clear();

        current_country_idx = 0;
        CountryItem currentItem = null;
        String[] isoCodes = getResources().getStringArray(R.array.CountryCodes);
        ArrayList<CountryItem> temp_arr_data = new ArrayList<>();

        String language = Locale.getDefault().getLanguage();

        for(int i=0;i<isoCodes.length;i++) {
            // Each resource entry needs at least three comma-separated fields or indexing throws;
            // the second field is the country code and the third is the region value matched
            // against the extra.
            String[] splitString = isoCodes[i].split(",");

            String countryCode = splitString[1];
            String regionCode = splitString[2];

            // Country names are shown in the device language, e.g. German names under a German
            // default locale. When Java has no name for that pair, the English name is used
            // instead.
            Locale locale = new Locale(language, countryCode);

            String title = locale.getDisplayCountry(locale);
            String english = locale.getDisplayCountry(Locale.ENGLISH);

            if(TextUtils.isEmpty(title)){
                title = english;
            }

            CountryItem item = new CountryItem(title,regionCode,language, countryCode,english,0);

            // Only the first entry whose region equals the extra is kept, so a region shared by
            // several countries picks the earliest one in resource order, not in sorted order.
            if(currentItem == null && !TextUtils.isEmpty(intentCountryNumber)) {
                if(intentCountryNumber.equals(regionCode)) {
                    currentItem = item;
                }
            }

            temp_arr_data.add(item);
        }

        Collections.sort(temp_arr_data,nameAscCompare);

        arrListCountry.addAll(temp_arr_data);

        if(currentItem != null) {
            current_country_idx = arrListCountry.indexOf(currentItem);
        }else{
            // No country passed in: fall back to the SIM's country
            Locale locale = Utils.getSimLocale();

            String regionCode = String.valueOf(PhoneNumUtils.getLocalRegionCode());

            CountryItem curCountryItem = new CountryItem(locale.getDisplayCountry(locale), regionCode, locale.getLanguage(),
                    locale.getCountry(), locale.getDisplayCountry(Locale.ENGLISH),0);
            // indexOf depends on how CountryItem defines equality against this freshly built item.
            // When nothing matches it returns -1, which is reset to 0 below so the list starts at
            // the top.
            current_country_idx = arrListCountry.indexOf(curCountryItem);
        }

        if(current_country_idx == -1){
            current_country_idx = 0;
        }
    }

	private SelectCountryAdapter.OnItemClickListener itemClickListener = new SelectCountryAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(final CountryItem info) {
			// The 200 ms delay runs on the UI thread through the list view. The CountryItem
			// reaches EventBus subscribers before finish closes the screen.
			list_country.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(info);
					finish();
				}
			}, LIST_ITEM_CLICK_DELAY_TIME);
		}
	};

	private void hideSoftKeyboard() {
		if (search.hasFocus()) {
			main_view.requestFocus();
			Utils.hideSoftKeyboard(search);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is shown only while the box holds text.
		searchDelete.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);

		if (listAdapter != null) {
			// Filtering is delegated to the adapter's Filter. Nothing happens while the list is
			// still loading and the adapter has not been built.
			listAdapter.getFilter().filter(s);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@OnClick(R.id.search_delete)
	public void clickSearchDeleteButton(View v) {
		// Clearing the text fires onTextChanged, which hides this button and resets the filter to
		// an empty query.
		search.setText("");
	}
}
