/*
 * Shows a permission guide as overlay windows added straight to the WindowManager: a full-screen
 * dialog with an animated image and a done button, and a small help icon near the top end of the
 * screen. The constructor builds both sets of window parameters, inflates the two views and loads
 * the animation through Fresco. showGuideView adds the dialog. The done button swaps it for the
 * icon, and tapping the icon swaps back. updateScreen uses nCurrentMode to remove one window and
 * add the other. closeGuideView removes both windows but leaves the mode unchanged. The
 * WindowManager and both parameter objects are static, so every instance shares them and each
 * constructor replaces them.
 */
package com.lanvinex.privacycall.ui.widget.view;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/*
	기기별 자동실행 허용 안내를 위한 Guide View (Asus Only)
 */
public class SpecialMakerPermissionGuide implements View.OnClickListener {

	private static final String TAG = SpecialMakerPermissionGuide.class.getSimpleName();

    /**
     * Mode values for updateScreen; GUIDE_MODE_OFF falls to the default branch, which adds and
     * removes no window.
     */
    private static final int GUIDE_MODE_OFF = 0;
    private static final int GUIDE_MODE_FLOATING = 1;
    private static final int GUIDE_MODE_DIALOG = 2;

	private int nCurrentMode = GUIDE_MODE_OFF;
	private static final int ASUS_AUTO_START_GIF_RES_ID = R.drawable.gif_5_asus;
	/**
	 * Static, so all instances share it; each constructor replaces it with the manager from its
	 * own context.
	 */
	private static WindowManager windowManager;
	private Context mContext;

	/**
	 * Static window parameters, replaced by each constructor; the icon uses layoutIconParams and
	 * the dialog uses layoutDlgParams.
	 */
	private static WindowManager.LayoutParams layoutIconParams;
	private static WindowManager.LayoutParams layoutDlgParams;

	private View dlgMainView;
	private View iconMainView;

	private TextView txt_title;
	private SimpleDraweeView iv_animation;
	private Button btn_done;
	private ImageView iv_help_icon;

	public SpecialMakerPermissionGuide(Context context) {
		LogUtils.d(TAG, "Create SpecialMakerPermissionGuide");
		initialize(context);
	}

	public void showGuideView(){
        setCurrentMode(GUIDE_MODE_DIALOG);
	}
	/**
	 * removeEachView skips any view that has no parent, so this does nothing for a window that is
	 * not showing.
	 */
	public void closeGuideView(){
        removeEachView(dlgMainView);
        removeEachView(iconMainView);
	}

	//=====================================================
	//====================== Initialize ===================
	//=====================================================

	private void initialize(Context context) {
		// Initialize Context
		this.mContext = context;

		// Initialize WindowManager
		initWindowManager();

		// Initialize Layout
		initLayout();

		// Initialize Image Animation
		initAnimation(getAnimationResID());

		// default mode
        nCurrentMode = GUIDE_MODE_DIALOG;
	}

	/**
	 * WindowManager를 초기화 하고 기본 파라메터를 만들어 둔다.
	 */
	private void initWindowManager() {
		windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		layoutIconParams = new WindowManager.LayoutParams();
		layoutIconParams.screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
		layoutIconParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutIconParams.format = PixelFormat.TRANSLUCENT;
		// The icon is pinned to the top-end corner, flush with the end edge and Utils.dpToPx(40)
		// pixels down.
		layoutIconParams.gravity = Gravity.TOP | Gravity.END;
		layoutIconParams.x = 0;
		layoutIconParams.y = Utils.dpToPx(40);
		// NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL passes
		// touches outside this window through to the windows behind it.
		layoutIconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutIconParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutIconParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		layoutDlgParams = new WindowManager.LayoutParams();
		layoutDlgParams.screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
		layoutDlgParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutDlgParams.format = PixelFormat.TRANSLUCENT;
		layoutDlgParams.gravity = Gravity.TOP | Gravity.START;
		layoutDlgParams.x = 0;
		layoutDlgParams.y = 0;
		layoutDlgParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// The dialog window fills the screen; with a TRANSLUCENT format, transparent areas of its
		// layout show what lies behind it.
		layoutDlgParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutDlgParams.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	private void initLayout() {
		// Inflate Each View
		dlgMainView = View.inflate(mContext, R.layout.view_s_maker_permission_guide_dialog, null);
		// Both views are inflated with no parent because each is added to the WindowManager as its
		// own top-level window.
		iconMainView = View.inflate(mContext, R.layout.view_s_maker_permission_guide_icon, null);

		// get first Text View
		txt_title = (TextView) dlgMainView.findViewById(R.id.txt_title);
		iv_animation = (SimpleDraweeView) dlgMainView.findViewById(R.id.iv_animation);
		btn_done = (Button) dlgMainView.findViewById(R.id.btn_done);
		iv_help_icon = (ImageView) iconMainView.findViewById(R.id.iv_help_icon);

		// set click listener to button
		btn_done.setOnClickListener(this);
		// Both clicks go to onClick, which tells them apart by view id.
		iv_help_icon.setOnClickListener(this);
	}

	private void initAnimation(int resID) {
		// Set Image Resource to Fresco
		Uri imageUri = new Uri.Builder().scheme("res").path(String.valueOf(resID)).build();

		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(imageUri)
				.setRequestPriority(Priority.HIGH)
				.setRotationOptions(RotationOptions.autoRotate())
				.setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
				.build();

		PipelineDraweeControllerBuilder ctrlBuilder = Fresco.newDraweeControllerBuilder();
		ctrlBuilder.setAutoPlayAnimations(true);
		// Passing the view's current controller lets Fresco reuse it instead of always building a
		// new one.
		ctrlBuilder.setOldController(iv_animation.getController());
		DraweeController ctrl = ctrlBuilder.setImageRequest(request).build();

		iv_animation.setController(ctrl);
	}

	private String getTitleString() {
		// On devices where the PermissionsUtils check fails, the result stays empty and the dialog
		// title is blank.
		String strResult = "";
		if (PermissionsUtils.isAsus()) {
			strResult = mContext.getResources().getString(R.string.title_asus_guide);
		}
		return strResult;
	}

	private int getAnimationResID() {
		int nRet = 0;
		if (PermissionsUtils.isAsus()) {
			nRet = SpecialMakerPermissionGuide.ASUS_AUTO_START_GIF_RES_ID;
		}
		return nRet;
	}

	//=====================================================
	//===================== Etc Private Method =============
	//=====================================================

	private void addEachView(View addView, WindowManager.LayoutParams params) {
		// Any exception, such as the one addView throws for a view that is already added, is only
		// logged. nCurrentMode has already changed, so the mode can disagree with what is actually
		// on screen.
		try {
			windowManager.addView(addView, params);
		} catch (Exception e) {
			LogUtils.e(TAG, "Exception) addEachView");
		}
	}

	private void removeEachView(View removeView) {
		// A view has a parent only while it is attached to a window, so this check avoids removing
		// a window that was never added.
		if (windowManager != null && removeView != null && removeView.getParent() != null) {
			try {
				windowManager.removeView(removeView);
			} catch (Exception e) {
				LogUtils.e(TAG, "Exception) removeEachView");
			}
		}
	}

	private void setCurrentMode(int nMode) {
		nCurrentMode = nMode;
		updateScreen();
	}

	private void updateScreen() {
		// The title is set again on every mode change, even when the icon is the window being
		// shown.
		txt_title.setText(getTitleString());
		switch(nCurrentMode) {
			case GUIDE_MODE_FLOATING:
                // Each case removes the other window before adding its own, so at most one of the
                // two is visible.
                removeEachView(dlgMainView);
                addEachView(iconMainView, layoutIconParams);
				break;
			case GUIDE_MODE_DIALOG:
                removeEachView(iconMainView);
                addEachView(dlgMainView, layoutDlgParams);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_done:
				setCurrentMode(GUIDE_MODE_FLOATING);
				break;
			case R.id.iv_help_icon:
				setCurrentMode(GUIDE_MODE_DIALOG);
				break;
			default:
				break;
		}
	}
}
