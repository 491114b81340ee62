/*
 * Shows a popup explaining how a chosen task-killer or cleaner app affects the service. It
 * displays that app's icon, a title chosen from global state and a per-app comment. An app index
 * from the intent extra drives the icon, the comment and the guide that the detail button opens.
 * The close button only finishes. The detail button opens a video or web guide when online, and
 * onDestroy reports whether it was pressed.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.utils.Utils;

public class HelpTaskKillerActivity extends BaseActivity {

	public static final String TAG = HelpTaskKillerActivity.class.getSimpleName();

	@BindView(R.id.iv_ico) ImageView iv_ico;
	@BindView(R.id.txt_title) TextView txt_title;
	@BindView(R.id.txt_comment) TextView txt_comment;
	@BindView(R.id.btn_close) Button btn_close;
	@BindView(R.id.btn_detail) Button btn_detail;

	/**
	 * Indexed by cleanerAppIndex and holds six entries, so indices 6 and 7, which the detail
	 * button sends to videos, get no comment text.
	 */
	private static final int[] comment_array = {R.string.apus_guide_comment, R.string.super_task_killer_guide_comment, R.string.battery_doctor_guide_comment, R.string.clean_master_guide_comment, R.string.security_360_guide_comment, R.string.advanced_task_killer_guide_comment};

	/**
	 * Stays 0 until the detail button is pressed, then becomes 1; onDestroy sends it as the popup
	 * statistics event.
	 */
	private int stat_user_action = 0;
	private String cleanerAppPackName = "";
	private int cleanerAppIndex = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cleaner_app_popup);

		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs when initialize finished early, so the event is sent even if no popup content
		// was shown.
		Global.setIsShowTaskKillerHelpOption();
		StatisticsUtils.sendTaskKillerPopupEvent(stat_user_action);
	}

	@Override
	protected void clearMemory() {
	}

	private void initialize() {
		if (!Global.getIsShowTaskKillerHelpOption()) {
			finish();
			return;
		}

		// Defaults to 2 when the extra is missing. An index past the package table leaves the
		// package name empty, so the icon lookup below fails and the layout's own icon stays.
		cleanerAppIndex = getIntent().getIntExtra("lanvinex_work_guide_type", 2);
		if (cleanerAppIndex < Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length)
			cleanerAppPackName = Constants.HELP_TASKKILLER_APP_PACKAGE_NAME[cleanerAppIndex];

		PackageManager packageManager = getPackageManager();

		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon(cleanerAppPackName);
			iv_ico.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Title priority: an installed bad task killer comes first, then privacy lock on, then a
		// non-default button theme, and otherwise the general title.
		if(Global.getInstalledBadTaskKillerApp())
			txt_title.setText(R.string.incoming_call_not_function_2);
		else {
			if(Global.getPrivacyOnOff())
				txt_title.setText(R.string.task_killer_popup_title_setting_lock);
			else if(Global.getCurButtonResThemeID() != 0)
				txt_title.setText(R.string.task_killer_popup_title_background);
			else
				txt_title.setText(R.string.task_killer_popup_title_general);
		}

		if (cleanerAppIndex < comment_array.length)
			txt_comment.setText(comment_array[cleanerAppIndex]);
	}

	private String getYouTubeURLCode(int type) {
		int nYOUTUBE_LANG = 1;

		// Picks the language column: ko gives 0, es gives 2, pt gives 3, and anything else gives
		// 1. For example, type 16 in Spanish reads STR_YOUTTUBE_URL[16][2], while a type past the
		// table returns only the watch URL prefix.
		String countryCode = Utils.getLocaleLanguage().toLowerCase();
		if(countryCode.equals("ko"))
			nYOUTUBE_LANG = 0;
		else if(countryCode.equals("es"))
			nYOUTUBE_LANG = 2;
		else if(countryCode.equals("pt"))
			nYOUTUBE_LANG = 3;

		return "https://www.youtube.com/watch?v=" + (type < Constants.STR_YOUTTUBE_URL.length ? Constants.STR_YOUTTUBE_URL[type][nYOUTUBE_LANG] : "");
	}

	/////////////////////////////
	// Click event
	/////////////////////////////
	@OnClick(R.id.btn_close)
	public void onClickClose(View v) {
		finish();
	}

	@OnClick(R.id.btn_detail)
	public void onClickDetail (View v) {
		stat_user_action = 1;

		if(Utils.isNetworkConnected()) {
			// Indices 6 and 7 open fixed video guides (types 16 and 15). Every other index opens
			// the web guide for the device language in the in-app web view.
			if(cleanerAppIndex == 6) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getYouTubeURLCode(16)));
				startActivity(intent);
			}
			else if(cleanerAppIndex == 7) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getYouTubeURLCode(15)));
				startActivity(intent);
			}
			else {
				String lang = Utils.getLocaleLanguage();
				String _url = Utils.getGuideTaskKillerAppUrl(lang, cleanerAppIndex);
				WebViewActivity.ShowWebView(this, _url, getString(R.string.setting_menu_faq), true, true, true);
			}
			// Closes the popup only after a guide has been launched.
			finish();
		} else {
			// When offline, shows the network popup with a click listener that does nothing and
			// leaves this popup open.
			networkNotConnectedPopup(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}, null).show();
		}
	}

}
