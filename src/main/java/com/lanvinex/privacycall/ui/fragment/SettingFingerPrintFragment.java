/*
 * Shows a fingerprint-lock settings screen whose layout depends on Global's support flag, on
 * whether a fingerprint is enrolled, and on the device language. onViewCreated runs initLayout,
 * which reads the language, syncs the switch with the saved preference and fetches remote config
 * when the support flag is still empty. onResume then runs updateScreen, which chooses which
 * panels are visible. Toggling the switch, directly or through its surrounding row, goes through
 * onCheckedChanged, which saves the choice in Global, logs an analytics event and asks the host
 * activity to show a confirm dialog. notSupportStep moves the unsupported branch from its first
 * panel to its second.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.api.model.ConfigInfo;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingFingerPrintActivity;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.network.ToStringConverterFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.subscriptions.CompositeSubscription;

/**
 * Listens to its own switch; initLayout and updateScreen detach this listener while restoring the
 * saved state, so that restore does not re-save the value, log an event or open the dialog.
 */
public class SettingFingerPrintFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "SettingFingerPrintFragment";

    @BindView(R.id.tv_top_title)
    public TextView tv_top_title;
    @BindView(R.id.layer_type_1)
    public LinearLayout layer_type_1;
    @BindView(R.id.layer_each_text)
    public LinearLayout layer_each_text;
    @BindView(R.id.tv_middle_comment)
    public TextView tv_middle_comment;
    @BindView(R.id.btn_use_finger_print)
    public Button btn_use_finger_print;
    @BindView(R.id.btn_regist_finger_print)
    public Button btn_regist_finger_print;
    @BindView(R.id.layer_ft_switch)
    public RelativeLayout layer_ft_switch;
    @BindView(R.id.finger_print_switch)
    public Switch finger_print_switch;

    @BindView(R.id.layer_type_2)
    public LinearLayout layer_type_2;
    @BindView(R.id.btn_identify_target)
    public Button btn_identify_target;

    @BindView(R.id.layer_type_3)
    public LinearLayout layer_type_3;

    public SettingFingerPrintActivity settingFingerPrintActivity;

    /**
     * Copied from Global in initLayout, where an empty value triggers the config request;
     * updateScreen reads Global directly rather than this copy.
     */
    public String supportFingerPrint = "";
    public String currentLang;
    /**
     * 0 shows the layer_type_2 panel in the unsupported branch; onClickIdentifyTarget sets it to
     * 1, which swaps in layer_type_3 and the unsupported title. The value is held only in this
     * instance.
     */
    public int notSupportStep = 0;
    public CompositeSubscription compositeSubscription;

    public static SettingFingerPrintFragment newInstance() {
        SettingFingerPrintFragment fragment = new SettingFingerPrintFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so currentLang is already set when updateScreen compares it.
        initLayout();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_fingerprint, null);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes any Activity host is a SettingFingerPrintActivity; another Activity
        // type would throw ClassCastException. A non-Activity context leaves the field null, which
        // onCheckedChanged checks.
        if (context instanceof Activity) {
            settingFingerPrintActivity = (SettingFingerPrintActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change in fingerprint enrolment made while away, such
        // as through onClickRegist_FingerPrint, is picked up.
        updateScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearMemory() {
        // The null check covers the case where no subscription set exists.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    public void initLayout() {

        Locale locale;
        // The configuration's locale can be null, and the catch covers a null along the resources
        // chain; both cases fall back to the JVM default locale.
        try {
            locale = getResources().getConfiguration().locale;
            if (locale == null) {
                locale = Locale.getDefault();
            }
        } catch (NullPointerException e) {
            locale = Locale.getDefault();
        }

        // Only the language code is kept, e.g. "ko" for a Korean locale, and updateScreen compares
        // it against "ko" and "en".
        currentLang = locale.getLanguage();

        supportFingerPrint = Global.getSupportFingerPrintTarget();

        // Detached so that setChecked does not fire onCheckedChanged, which would save the flags,
        // log an event and show the dialog.
        finger_print_switch.setOnCheckedChangeListener(null);
        finger_print_switch.setChecked(Global.isUseFingerPrint());
        finger_print_switch.setOnCheckedChangeListener(this);

        // Fetched only when no value is stored yet; the response is applied asynchronously and
        // this method does not wait for it.
        if (TextUtils.isEmpty(supportFingerPrint)) {
            requestGetConfig();
        }
    }

    public void updateScreen() {

        /**
         * supportFingerPrint 가 Y 이면서 (내폰에 지문인식센서가 있고, 지원가능한 센서일 떄) 지문센서 단말일 시 등록 및 사용 가능해짐,
         * 지문 센서가 있으나 지원 불가능한 경우 String의 명시만 널어주고 아무런 동작을 하지 않음 하지만 Y,N 체크는 확실히 해줌.
         */

        layer_type_1.setVisibility(View.GONE);
        // Every panel starts hidden so each pass sets visibility from scratch; no branch below
        // makes btn_use_finger_print visible again.
        btn_use_finger_print.setVisibility(View.GONE);
        btn_regist_finger_print.setVisibility(View.GONE);
        layer_ft_switch.setVisibility(View.GONE);

        layer_type_2.setVisibility(View.GONE);
        layer_type_3.setVisibility(View.GONE);

        finger_print_switch.setOnCheckedChangeListener(null);
        finger_print_switch.setChecked(Global.isUseFingerPrint());
        finger_print_switch.setOnCheckedChangeListener(this);

        String title = getString(R.string.protect_simply_finger_print);

        // Only an exact "Y" counts as supported; "N", an empty string or any other value goes to
        // the unsupported branch.
        if (Global.getSupportFingerPrintTarget().equals("Y")) {
            layer_type_1.setVisibility(View.VISIBLE);

            if (AppLockUtil.hasFingerPrintNotRegistered()) { // 내폰이 지문센서 지원단말이면서 지문인식 미등록일 때만 등록버튼을 보여줌
                btn_regist_finger_print.setVisibility(View.VISIBLE);
            }
            else { // 이미 등록되었거나 지문센서미지원 단말일 때 스위치 버튼을 보여줌
                layer_ft_switch.setVisibility(View.VISIBLE);
            }

            // 현재 언어에 따라서 comment표시가 달라진다.
            if (currentLang.equals("ko") || currentLang.equals("en")) {
                tv_middle_comment.setVisibility(View.GONE);
                layer_each_text.setVisibility(View.VISIBLE);
            }
            else {
                // Any other language, e.g. "ja", uses the single comment_finger_print_2 text
                // instead of the per-item text layout.
                tv_middle_comment.setVisibility(View.VISIBLE);
                layer_each_text.setVisibility(View.GONE);

                tv_middle_comment.setText(getString(R.string.comment_finger_print_2));
            }
        }
        else {

            if (notSupportStep == 0) {
                layer_type_2.setVisibility(View.VISIBLE);
            }
            else {
                title = getString(R.string.unsupport_finger_print);
                layer_type_3.setVisibility(View.VISIBLE);
            }
        }

        // The title stays protect_simply_finger_print except in the second unsupported step.
        tv_top_title.setText(title);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.finger_print_switch: { // 지문 사용 스위치 버튼
                // Both the app-lock flag and the call-screen fingerprint flag follow this one
                // switch.
                Global.setUseFingerPrint(isChecked);
                Global.setUseCallScreenFingerPrint(isChecked);

                if (isChecked == true) {
                    AnalyticsHelper.getInstance().logEvent("\uc571\uc7a0\uae08\uc124\uc815\ud654\uba74", "\uc9c0\ubb38\uc0ac\uc6a9_ON", Utils.getVersionName());
                }
                else {
                    AnalyticsHelper.getInstance().logEvent("\uc571\uc7a0\uae08\uc124\uc815\ud654\uba74", "\uc9c0\ubb38\uc0ac\uc6a9_OFF", Utils.getVersionName());
                }

                // 설정상태 변경 직후 콜백
                if (settingFingerPrintActivity != null) {
                    // Passes the activity as its own argument; the call is skipped when onAttach
                    // captured no activity.
                    settingFingerPrintActivity.showConfirmAlertDialog(settingFingerPrintActivity);
                }
            }
            break;
        }
    }

    @OnClick(R.id.btn_use_finger_print)
    public void onClickUserFingerPrint() { // 지문 사용 버튼
        // Only records the click and does nothing else.
        AnalyticsHelper.getInstance().logEvent("\uc9c0\ubb38\uc124\uc815\ud654\uba74", "\ub3d9\uc601\uc0c1\uc2dc\uccad\ud6c4_\uc0ac\uc6a9_\ud074\ub9ad", Utils.getVersionName());
    }

    @OnClick(R.id.btn_regist_finger_print)
    public void onClickRegist_FingerPrint() { // 지문 등록 버튼
        // Opens the system enrolment screen; when the user comes back, onResume's updateScreen
        // re-checks enrolment.
        AppLockUtil.startFingerPrintSettingActivity();
        AnalyticsHelper.getInstance().logEvent("\uc9c0\ubb38\uc124\uc815\ud654\uba74", "\uc9c0\ubb38\ub4f1\ub85d_\ud074\ub9ad", Utils.getVersionName());
    }

    @OnClick(R.id.btn_identify_target)
    public void onClickIdentifyTarget() { // 내폰이 지원되는지 확인하기 버튼
        // Nothing here resets the step, so the unsupported result stays shown for this fragment
        // instance.
        notSupportStep = 1;
        updateScreen();

        AnalyticsHelper.getInstance().logEvent("\uc9c0\ubb38\uc124\uc815\ud654\uba74", "\ub0b4\ud3f0\uc774\uc9c0\uc6d0\ub418\ub294\uc9c0_\ud655\uc778\ud558\uae30", Utils.getVersionName());
    }

    @OnClick(R.id.layer_ft_switch)
    public void onClickFingerPrintSwitch() { // 지문 사용 OnOff 버튼

        // Flips the stored value through setChecked while the listener is attached, so
        // onCheckedChanged does the saving. For example, stored true leads to setChecked(false),
        // then both flags are saved as false, the OFF event is logged and the dialog opens. If the
        // switch already shows the target state, setChecked fires nothing.
        finger_print_switch.setChecked(Global.isUseFingerPrint() ? false : true);
    }

    private void requestGetConfig() {
        // Both callbacks dismiss the loading indicator, so every outcome closes it.
        showLoading();

        // ToStringConverterFactory lets the service return the raw body as a String, which
        // ConfigInfo then parses.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://config-api.example")
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();

        RequestService service = retrofit.create(RequestService.class);
        Call<String> listRootCall = service.reqConfigToString(Utils.getConfigParam());

        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so
        // dismissLoading can touch views.
        listRootCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 response applies the config; other codes, e.g. 204 or 500, leave
                // stored settings unchanged.
                if (response.code() == 200) {
                    ConfigInfo configInfo = new ConfigInfo(response.body());
                    configInfo.applyData();
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoading();
            }
        });

    }

    private OkHttpClient createOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect each get 10000 ms, so a stalled request fails after about 10 s
        // and onFailure closes the loading indicator.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new RequestInterceptorGzip());

        // Logging is added after the gzip interceptor, so it sees the request that interceptor
        // passes on; Level.BODY prints headers and full bodies, and only in develop mode.
        if (Global.isDevelopMode()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.v("Retrofit", "message : " + message);
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
