/*
 * Lists the languages from the LangugeCountry string array in a vertical list, marks the entries
 * that match the device's current locale, and on a tap saves and applies the chosen language and
 * country, then closes the host activity. initialize runs from onViewCreated and builds
 * LangugeCountryData items in array order. The click handler indexes that same langugeData list by
 * position. The host is expected to be a SettingLangugeActivity, which onAttach keeps so the click
 * can finish it.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.model.LangugeCountryData;
import com.lanvinex.privacycall.ui.activity.SettingLangugeActivity;
import com.lanvinex.privacycall.ui.adapter.LangugeCountryAdapter;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 설정.언어감지 설정
 */
public class SettingLangugeFragment extends BaseFragment {

    public static final String TAG = SettingLangugeFragment.class.getSimpleName();

    // Context
    private Context mContext;
    private View mainView;
    private SettingLangugeActivity settingActivity;
    private ArrayList<LangugeCountryData> langugeData = new ArrayList<>();

    /**
     * UI
     */
    @BindView(R.id.list_view) RecyclerView list_view;

    /**
     * Adapter
     */
    private LangugeCountryAdapter adapter;

    /**
     * Constructor
     */
    public SettingLangugeFragment() {
        super();
    }

    /**
     * A null bundle is replaced by an empty one, so getArguments on the new fragment is never
     * null.
     */
    public static SettingLangugeFragment newInstance(Bundle bundle) {
        SettingLangugeFragment fragment = new SettingLangugeFragment();
        if(bundle == null) bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // The cast throws ClassCastException if the context is not an Activity, and
        // settingActivity stays null for any other Activity type.
        final Activity activity = (Activity) context;
        if( activity instanceof SettingLangugeActivity ) {
            settingActivity = (SettingLangugeActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_setting_languge, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize();
    }

    @Override
    public void clearMemory() {
        // Emptying the list also makes later taps fail the size check in the click handler, so
        // they do nothing.
        if(langugeData != null) {
            langugeData.clear();
        }

        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialize() {

        setTitle(getResources().getString(R.string.setting_languge));

        langugeData = new ArrayList<LangugeCountryData>();

        // Whichever path runs, locale ends non-null: a null configuration locale and a
        // NullPointerException, for example when mContext is null, both fall back to
        // Locale.getDefault().
        Locale locale = null;
        try {
            locale = mContext.getResources().getConfiguration().locale;
            if(locale == null)
                locale = Locale.getDefault();
        }catch (NullPointerException e){
            if(locale == null)
                locale = Locale.getDefault();
        }finally {
            if(locale == null)
                locale = Locale.getDefault();
        }

        // Chinese and Spanish are matched by language and country; every other language is matched
        // by language alone.
        boolean _is_chinese = false;
        boolean _is_chinese_tw = false;

        boolean _is_spanish = false;
        boolean _is_spanish_europ = false;

        String currentLang = locale.getLanguage();
        String currentCountry = locale.getCountry();

        //중국어, 스페인어 둘다 대만과 스페인 계열이 따로있다 따라서 국가까지 체크해야 하는 특수처리를 한다
        if( currentLang.equals("zh") ) {
            _is_chinese = true;

            if( currentCountry.equals("TW") )
                _is_chinese_tw = true;
        }

        if( currentLang.equals("es") ) {
            _is_spanish = true;
            // For es, the countries ES, PH, GQ and IC select the ES entry, and any other country,
            // for example es_MX, selects the US entry.
            if( currentCountry.equals("ES") )
                _is_spanish_europ = true;
            else if( currentCountry.equals("PH") ) //스페인계열 아닌데 PH체크
                _is_spanish_europ = true;
            else if( currentCountry.equals("GQ") ) //스페인계열 아닌데 GQ체크
                _is_spanish_europ = true;
            else if( currentCountry.equals("IC") ) //스페인계열 아닌데 IC체크
                _is_spanish_europ = true;
        }

        // Each entry is "language,label[,country]". fields[1] is passed as the fourth constructor
        // argument, and a two-field entry gets an empty country. An entry with fewer than two
        // fields throws.
        String[] data = getResources().getStringArray(R.array.LangugeCountry);
        for(String str : data) {
            String[] fields = str.split(",");

            String strLanguge = fields[0];
            String strLabel = fields[1];

            String strCountry = "";
            if(fields.length == 3) {
                strCountry = fields[2];
            }

            //기본처리 일반적으로 여기서 check한다
            boolean _is_cheeck = false;

            //중국어, 스페인어 특수처리
            if(_is_chinese && strLanguge.equals("zh") ) {
                // On a zh_TW device only the zh entry with country TW is checked. For any other zh
                // country, for example zh_HK, only the CN entry is checked, and zh entries with
                // other countries stay unchecked.
                if(strCountry.equals("TW") && _is_chinese_tw)
                    _is_cheeck = true;
                else if(strCountry.equals("CN") && !_is_chinese_tw)
                    _is_cheeck = true;
            }
            else if(_is_spanish && strLanguge.equals("es") ) {
                if(strCountry.equals("ES") && _is_spanish_europ)
                    _is_cheeck = true;
                else if(strCountry.equals("US") && !_is_spanish_europ)
                    _is_cheeck = true;
            }
            else {
                //그이외 언어는 그냥한다
                //일단 국가는 체크에서 알아서 뺀다
                _is_cheeck = currentLang.equals(strLanguge) ? true : false;
            }

            // In the fallback branch every entry whose language equals the device language is
            // checked whatever its country, so a language listed twice gives two checked rows. A
            // device language of zh or es never reaches that branch for zh or es entries.
            LangugeCountryData dataItem = new LangugeCountryData(_is_cheeck, strLanguge, strCountry, strLabel);
            langugeData.add(dataItem);
        }

        adapter = new LangugeCountryAdapter();
        adapter.addItem(langugeData);

        list_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        list_view.setHasFixedSize(false);
        list_view.setAdapter(adapter);
        // position is used directly as an index into langugeData, so the adapter's rows must keep
        // this list's order.
        ItemClickSupport itemClick = ItemClickSupport.addTo(list_view);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Skips a position past the end, for example after clearMemory has emptied the
                // list.
                if(langugeData.size() > position) {
                    LangugeCountryData item = langugeData.get(position);

                    //선택한 데이터 저장
                    Global.setLangugeSetLang(item.getLaunguge());
                    // Language and country are stored in Global before they are applied as a new
                    // Locale. An entry without a country stores and applies an empty country.
                    Global.setLangugeSetCountry(item.getCountry());

                    //적용
                    Utils.setApplicationLanguge(new Locale(item.getLaunguge(), item.getCountry()));

                    // Closing the host ends the screen, and this relies on settingActivity having
                    // been set in onAttach.
                    settingActivity.finish();
                }
            }
        });
    }
}
