package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingFingerPrintFragment;

/**
 * Hosts the fingerprint settings fragment inside the shared settings layout, and confirms each
 * change the fragment makes.
 */
public class SettingFingerPrintActivity extends BaseActivity {

	public final static String TAG = SettingFingerPrintActivity.class.getSimpleName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		replace(R.id.setting_frame, SettingFingerPrintFragment.newInstance(), SettingFingerPrintFragment.TAG, false);
		setArrowToolbar();
	}

	/**
	 * Tells the user the setting was saved. Only OK closes it.
	 */
	public void showConfirmAlertDialog(Context context) {
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.Alarm))
				.setMessage(context.getString(R.string.setting_complete)).setCancelable(false)
				.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	@Override
	protected void clearMemory() {

	}
}
