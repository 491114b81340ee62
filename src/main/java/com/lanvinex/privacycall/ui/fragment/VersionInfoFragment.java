/*
 * Shows the installed app version next to the newest version known to the app and offers a store
 * link when the newest is higher. On view creation, updateData fills the labels from the version
 * data cached in Global; only when nothing is cached does requestVersionInfo fetch it from the
 * server, store it in Global and run updateData again. Request subscriptions are kept in
 * compositeSubscription and cancelled in onDestroyView. The update button opens the store page for
 * this app's package.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.VersionInfo;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.VersionInfoActivity;
import com.lanvinex.privacycall.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VersionInfoFragment extends BaseFragment {
	public static final String TAG = VersionInfoFragment.class.getSimpleName();

	@BindView(R.id.cur_ver)		TextView tvCurrentVersion;
	@BindView(R.id.rec_ver)		TextView tvRecentlyVersion;

	@BindView(R.id.bt_update)    Button btUpdate;

	View mainView;
	private VersionInfoActivity versionInfoActivity;
	/**
	 * Holds every in-flight version request so onDestroyView can cancel them together.
	 */
	CompositeSubscription compositeSubscription = new CompositeSubscription();

	public static VersionInfoFragment newInstance(Bundle bundle){
		VersionInfoFragment fragment = new VersionInfoFragment();
		// A null bundle becomes an empty one, so getArguments never returns null for fragments
		// made here.
		fragment.setArguments(bundle==null?new Bundle():bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mainView = inflater.inflate(R.layout.fragment_versioninfo, null);
		return this.mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initLayout();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The cast fails for a non-Activity context; versionInfoActivity stays null when the host
		// is some other activity, and onClickedUpdate reads it.
		Activity a = (Activity) context;
		if(a instanceof VersionInfoActivity) {
			this.versionInfoActivity = (VersionInfoActivity) a;
		}
	}

	protected void initLayout() {
		setTitle(getResources().getString(R.string.setting_menu_versioninfo));
		setArrowToolbar();

		// The server is asked only when no cached version exists, so a version fetched once is
		// reused on later visits.
		if (!updateData()) {
			requestVersionInfo();
		}
	}

	/**
	 * Fills both labels and sets the update button's visibility, and returns whether cached
	 * version data was present. Without data the recent label shows "loading..." and the button is
	 * hidden. With data both strings go through Utils.versionStringToInterger and are compared as
	 * ints: for example 5 against 7 shows the button, while 7 against 7 or 7 against 5 hides it.
	 */
	private boolean updateData() {
		String curVersion = Utils.getVersionName();
		String recVersion = "loading...";
			String versionData = null;
		VersionInfo.Version v = Global.getVersionInfoData();
		if (v != null) {
			versionData = v.version;
		}
		if(versionData != null) {
			recVersion = versionData;
		}

		tvCurrentVersion.setText(curVersion);
		tvRecentlyVersion.setText(recVersion);

		if (versionData == null) {
			Utils.setVisibleOrGone(btUpdate, false);
		} else {
			int curV = Utils.versionStringToInterger(curVersion);
			int recV = Utils.versionStringToInterger(recVersion);
			boolean isUpdateAvailable = (curV < recV);

			 Utils.setVisibleOrGone(btUpdate, isUpdateAvailable);
		}
		return versionData != null;
	}

	private void requestVersionInfo() {
		// When offline, no request is made; the popup's retry calls this method again, which
		// checks connectivity afresh.
		if(Utils.isNetworkConnected()) {
			showLoading();

			// The call runs on an IO thread and its callbacks on the main thread, because they
			// change views. The body is an empty JSON payload. doOnTerminate runs after both
			// success and error, so the loading indicator is dismissed either way.
			compositeSubscription.add(Global.getRequestApiServer().reqVersion(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
				@Override
				public void call() {
					dismissLoading();
				}
			}).subscribe(new Action1<VersionInfo>() {
				@Override
				public void call(VersionInfo versionInfo) {
					// A reply with success false changes nothing, so the labels keep showing
					// "loading..." and the button stays hidden.
					if (versionInfo.success) {
						Global.setVersionInfoData(versionInfo.data);
						updateData();
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					// The code stays 0 when the error is not an HttpException: the failing cast is
					// caught and the popup still shows.
					int code = 0;
					try{
						code = ((HttpException) throwable).code();
					} catch (Exception e) {
						e.printStackTrace();
					}

					networkFailedPopup(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestVersionInfo();
						}
					}, null, code).show();
				}
			}));

		}else{
			networkNotConnectedPopup(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestVersionInfo();
				}
			}, null).show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending requests so no callback touches views after they are gone. A
		// cleared CompositeSubscription stays usable for requests made after the view is recreated.
		compositeSubscription.clear();
	}

	@Override
	public void clearMemory() {

	}

	//-----------------------------------------------------
	// ClickEvent
	//-----------------------------------------------------
	@OnClick(R.id.bt_update)
	protected void onClickedUpdate(){
		// Tries the market: URI first; when no installed app handles it, ActivityNotFoundException
		// triggers the https store page instead.
		final String appPackageName = versionInfoActivity.getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
}
