/*
 * Shows the three terms a user must accept before reward registration and opens each document in a
 * web view. Four booleans hold the state: one for the all box and one for each item. Each click
 * handler changes its flag and then calls updateView, which makes all imply every item and every
 * item imply all before copying the flags into the checkboxes. Next moves the host activity on to
 * RewardRegister1stPageFragment only when all three items are accepted.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.Locale;

public class RewardRegisterAgreePageFragment extends RewardBaseFragment {
    /**
     * Korean and English addresses for each document; getUrl picks one of each pair by the system
     * language.
     */
    public static final String URL_SERVICE_KO = "https://helpdesk.example/hc/ko/articles/115004739528";
    public static final String URL_SERVICE_EN = "https://helpdesk.example/hc/en-us/articles/115004739528-Terms-and-Conditions";
    public static final String URL_PRIVACY_KO = "https://helpdesk.example/hc/ko/articles/115007201028";
    public static final String URL_PRIVACY_EN = "https://helpdesk.example/hc/en-us/articles/115007201028";
    public static final String URL_USE_KO = "https://helpdesk.example/hc/ko/articles/115004580027";
    public static final String URL_USE_EN = "https://helpdesk.example/hc/en-us/articles/115004580027";

    public static final String TAG = RewardRegisterAgreePageFragment.class.getSimpleName();

    public Context context;
    /**
     * Set in onAttach only for a RewardRegisterInputActivity host; otherwise it stays null.
     */
    public RewardRegisterInputActivity activity;
    public View mainView;

    @BindView(R.id.ch_all) public CheckBox ch_all;
    @BindView(R.id.ch_1) public CheckBox ch_1;
    @BindView(R.id.ch_2) public CheckBox ch_2;
    @BindView(R.id.ch_3) public CheckBox ch_3;

    /**
     * Checkbox state kept apart from the views; updateView is the only place that pushes it into
     * them.
     */
    public boolean isAllAgree = false;
    public boolean is1stAgree = false;
    public boolean is2ndAgree = false;
    public boolean is3thAgree = false;

    /**
     * A null args becomes an empty Bundle before it is attached.
     */
    public static RewardRegisterAgreePageFragment newInstance(Bundle args) {
        RewardRegisterAgreePageFragment fragment = new RewardRegisterAgreePageFragment();

        if (args == null)
            args = new Bundle();
        fragment.setArguments(args);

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
        this.context = context;
        // This cast throws ClassCastException when the context is not an Activity.
        Activity activity = (Activity) context;
        if(activity instanceof RewardRegisterInputActivity)
            this.activity = (RewardRegisterInputActivity) activity;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_register_agree_page, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
    }

    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.register_member));
        updateView();
    }

    /**
     * Example: with items 1 and 2 set, checking item 3 reaches the else-if branch, which turns the
     * all box on too. When all is set, the first branch forces every item on. This method never
     * clears an item.
     */
    private void updateView() {
        if(isAllAgree) {
            is3thAgree = true;
            is2ndAgree = true;
            is1stAgree = true;
        } else if(is1stAgree && is2ndAgree && is3thAgree) {
            isAllAgree = true;
        }
        ch_all.setChecked(isAllAgree);
        ch_1.setChecked(is1stAgree);
        ch_2.setChecked(is2ndAgree);
        ch_3.setChecked(is3thAgree);
    }

    @OnClick(R.id.layer_all)
    public void onClicklayer_all() {
        // Turning all on leaves the item flags for updateView to set. Turning it off clears them
        // here, because updateView would not.
        isAllAgree = !isAllAgree;

        if(!isAllAgree){
            is3thAgree = false;
            is2ndAgree = false;
            is1stAgree = false;
        }
        updateView();
    }

    @OnClick(R.id.layer_item_1)
    public void onClickItem1() {
        // With no network, the popup's click handler calls this method again, so the connection
        // check is repeated before opening.
        if(Utils.isNetworkConnected())
            WebViewActivity.ShowWebView(activity, this.getUrl(0), getString(R.string.reward_register_agree_service), true, true, true);
        else
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem1();
                }
            }, null).show();
    }

    @OnClick(R.id.layer_item_2)
    public void onClickItem2() {
        // Item 2 asks for type 2, which falls through to the privacy document in getUrl.
        if(Utils.isNetworkConnected())
            WebViewActivity.ShowWebView(activity, this.getUrl(2), getString(R.string.reward_register_agree_privacy), true, true, true);
        else
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem2();
                }
            }, null).show();
    }
    @OnClick(R.id.layer_item_3)
    public void onClickItem3() {
        // Item 3 asks for type 1, the use document.
        if(Utils.isNetworkConnected())
            WebViewActivity.ShowWebView(activity, this.getUrl(1), getString(R.string.reward_register_agree_collection), true, true, true);
        else
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem3();
                }
            }, null).show();
    }

    /**
     * Type 0 gives the service terms, type 1 gives the use terms, and any other value, including
     * 2, gives the privacy terms. Only the language code ko selects the Korean address.
     */
    private String getUrl(int type) {
        boolean isKor = false;
        Locale systemLocale = null;
        // A null activity throws NullPointerException here. The exception is swallowed, and the
        // default locale below is used instead.
        try {
            systemLocale = activity.getResources().getConfiguration().locale;
        } catch (NullPointerException e) {

        }
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        String language = systemLocale.getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("ko"))
            isKor = true;
        switch (type) {
            case 0:
                return isKor ? URL_SERVICE_KO : URL_SERVICE_EN;
            case 1:
                return isKor ? URL_USE_KO :URL_USE_EN ;
        }
        return isKor ? URL_PRIVACY_KO :URL_PRIVACY_EN ;
    }

    @OnClick(R.id.ch_1)
    public void onClickCheckBox1() {
        // Every item click first turns all off so that updateView can recompute it. Unchecking an
        // item while all is on leaves all off, and checking the last missing item turns all back
        // on.
        if(isAllAgree)
            isAllAgree = false;

        is1stAgree = !is1stAgree;
        updateView();
    }

    @OnClick(R.id.ch_2)
    public void onClickCheckBox2() {
        if(isAllAgree)
            isAllAgree = false;

        is2ndAgree = !is2ndAgree;
        updateView();
    }

    @OnClick(R.id.ch_3)
    public void onClickCheckBox3() {
        if(isAllAgree)
            isAllAgree = false;

        is3thAgree = !is3thAgree;
        updateView();
    }

    @OnClick(R.id.btn_next)
    public void onClickbtn_next() {
        // Tests the item flags rather than isAllAgree; updateView keeps the two in step.
        if(is1stAgree && is2ndAgree && is3thAgree){
            activity.replace(R.id.main_frame, RewardRegister1stPageFragment.newInstance(null), RewardRegister1stPageFragment.TAG, true);
        } else {
            ToastHelper.makeTextCenter(activity, R.string.reward_register_agree_warning).show();
        }
    }
}
