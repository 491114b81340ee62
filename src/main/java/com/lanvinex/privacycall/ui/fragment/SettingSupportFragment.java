/*
 * Builds the support screen of settings, a titled list of menu rows that open version info, the
 * terms and privacy pages, a language-specific notice page, and an account withdrawal flow.
 * initLayout registers this fragment as the event listener with the base class. onEventClick then
 * matches each clicked row's tag against the label string ids and picks an action. Web pages open
 * only when the network is connected; otherwise a popup offers a retry that calls the same method
 * again. Withdrawal asks for confirmation, sends the unregister request off the main thread, and
 * on success or a 401 clears the local registration, opens a survey link and closes the
 * activities.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqUnregister;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.ui.activity.VersionInfoActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingSupportFragment extends SettingBaseFragment implements SettingBaseFragment.settingFragmentEventListener {
    public static final String TAG = SettingSupportFragment.class.getSimpleName();

    /**
     * Row containers set up by the setButton calls in initLayout; the two given a drawable
     * (infomation and custom_surpport) have no matching case in onEventClick.
     */
    @BindView(R.id.infomation)
    ViewGroup infomation;
    @BindView(R.id.custom_versioninfo)
    ViewGroup customVersionInfo;
    @BindView(R.id.custom_rules)
    ViewGroup customRules;
    @BindView(R.id.custom_privacy)
    ViewGroup customPrivacy;
    @BindView(R.id.custom_surpport)
    ViewGroup custom_surpport;
    @BindView(R.id.custom_noti)
    ViewGroup customNoti;
    @BindView(R.id.custom_withdraw)
    ViewGroup customWithdraw;


    /**
     * Substitutes an empty Bundle for null, so getArguments is never null for instances made here.
     */
    public static SettingSupportFragment newInstance(Bundle args) {
        SettingSupportFragment fragment = new SettingSupportFragment();
        fragment.setArguments(args !=null? args: new Bundle());
        return fragment;
    }

    private Context mContext;
    private View mainView;

    /**
     * Holds the unregister request so onDestroyView can drop it; clear() cancels what is held but
     * leaves the composite usable for later adds, unlike unsubscribe().
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here (the fragment manager adds the
        // returned view) and the root's XML layout params are not resolved against container.
        mainView = inflater.inflate(R.layout.fragment_support_setting, null);
        return mainView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so the title and rows are set up again whenever the view is
        // recreated.
        initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Hides a loading indicator that may still be showing, such as one from a withdraw request
        // in flight, before the view goes away, and drops any request still running.
        dismissLoading();
        subscription.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateLayout();
    }

    /**
     * The listener is registered before any row is configured, so row clicks reach onEventClick;
     * the version row also receives the app version name as extra text.
     */
    private void initLayout(){
        setTitle(getString(R.string.setting_support));
        setListener(this);
        setButton(infomation, R.drawable.setting_infor, R.string.Information, null, false);
        setButton(customVersionInfo, R.string.setting_menu_versioninfo, null, true, true, false, Utils.getVersionName());
        setButton(customRules, R.string.setting_menu_rules);
        setButton(customPrivacy, R.string.setting_menu_privacy);
        setButton(custom_surpport, R.drawable.setting_service, R.string.setting_menu_title_customersupport, null, false);
        setButton(customNoti, R.string.setting_menu_notice);
        setButton(customWithdraw, R.string.setting_menu_withdraw, null, true, false, false);
    }

    private void updateLayout(){

    }


    @Override
    public void clearMemory() {
        // Releases references held under mainView, which stays null until onCreateView has run.
        ViewUnbindHelper.unbindReferences(mainView);
    }


    /*********************************************************************************************
     * 이벤트 처리
     /*********************************************************************************************/
    @Override
    public void onEventClick(View v) {
        // The tag is unboxed to an int and compared with the row label ids; any other id falls
        // through with no action.
        switch ((Integer) v.getTag()){
            case R.string.setting_menu_versioninfo:
                startActivity(new Intent(getContext(), VersionInfoActivity.class));
                break;
            case R.string.setting_menu_rules:
                onClickedTermsOfService();
                break;
            case R.string.setting_menu_privacy:
                onClickedPrivacy();
                break;
            case R.string.setting_menu_notice:
                // The tag here equals R.string.setting_menu_notice, so notice receives that id and
                // uses it as the page title.
                notice((Integer) v.getTag());
                break;
            case R.string.setting_menu_withdraw:
                onClickedWithdraw();
                break;
        }
    }

    @Override
    public void onEventCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Builds the terms URL from the API server base. When offline, the retry button calls this
     * method again, which checks the connection anew before opening anything.
     */
    private void onClickedTermsOfService(){
        if(Utils.isNetworkConnected()) {
            String url = Global.getBaseUrlAPIServer() + "/app/terms";
            WebViewActivity.ShowWebView(getActivity(), url, getString(R.string.setting_menu_rules));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickedTermsOfService();
                }
            },null).show();
        }
    }

    /**
     * Same retry pattern as onClickedTermsOfService, using the privacy path and title.
     */
    private void onClickedPrivacy(){
        if(Utils.isNetworkConnected()) {
            String url = Global.getBaseUrlAPIServer() + "/app/privacy";
            WebViewActivity.ShowWebView(getActivity(), url, getString(R.string.setting_menu_privacy));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickedPrivacy();
                }
            },null).show();
        }
    }

    /**
     * value is a string resource id used as the page title, final so the retry listener can
     * capture it; the notice statistic is sent only when the page actually opens.
     */
    public void notice(final int value){
        if(Utils.isNetworkConnected()) {
            String lang = Utils.getLocaleLanguage();
            // The notice URL is chosen from the device locale's language, for example a different
            // page per language code.
            String url = Utils.getNoticeUrl(lang);

            WebViewActivity.ShowWebView(getActivity(), url, getString(value), true,true, true);
            StatisticsUtils.sendStatEventNotice();
        }else{
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notice(value);
                }
            },null).show();
        }
    }

    /**
     * Nothing is sent until the user confirms; Cancel only closes the popup.
     */
    private void onClickedWithdraw(){
        final CustomPopup popup = new CustomPopup(getActivity());
        popup.setTitle(R.string.setting_menu_withdraw);
        popup.setMessage(R.string.setting_popup_withdraw_msg);
        popup.setCancelable(true);
        popup.setPositiveButton(getResources().getString(R.string.Ok), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Paired with dismissLoading in doOnTerminate, which runs on both completion and
                // error, so the indicator hides on either outcome.
                showLoading();
                // Sends the unregister request for the current ID on an IO thread and delivers
                // results on the main thread, where the UI work below must run; adding it to
                // subscription lets onDestroyView cancel it.
                subscription.add(Global.getRequestApiServer()
                        .reqUnregister(new ReqUnregister(Global.getID()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                dismissLoading();
                            }
                        })
                        .subscribe(new Action1<BaseData>() {
                            @Override
                            public void call(BaseData baseData) {
                                // A reply without success keeps the registration and shows nothing
                                // beyond hiding the loading indicator.
                                if(baseData.success){
                                    withdraw();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 401: the server no longer knows this ID, so only the local
                                // registration is left. Other failures keep it and offer a retry.
                                if (UnauthorizedObservable.isHttpErrorUnregister(throwable)) {
                                    withdraw();
                                } else {
                                    // The retry reopens the confirmation popup rather than
                                    // resending the request directly.
                                    networkNotConnectedPopup(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onClickedWithdraw();
                                        }
                                    }, null).show();
                                }
                            }
                        })
                );
            }
        });
        popup.setNegativeButton(getResources().getString(R.string.Cancel), null);
        popup.show();
    }

    /**
     * The local registration is cleared first and unconditionally, so it is cleared even if the
     * fragment has detached by the time the response arrives.
     */
    private void withdraw(){
        Global.unRegister();

        // The survey link is opened and activities are closed only while the fragment still has an
        // activity and is added.
        if (getActivity()!=null && isAdded()) {
            String link = Utils.getRemoveSurveyUrl(false);
            // ACTION_VIEW hands the survey link to whichever app handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);

            // A BaseActivity host uses finishAffinity to close itself and the activities below it
            // in the task; any other host falls back to ActivityStack to close the tracked
            // activities.
            if(getActivity() instanceof BaseActivity) {
                BaseActivity parentActivity = (BaseActivity) getActivity();
                parentActivity.finishAffinity();
            }else {
                ActivityStack.getInstance().finishActivityStack();
            }
        }
    }

}
