/*
 * Base class for the app's fragments that sends UI helpers through the host BaseActivity stored in
 * mParent. These helpers cover the loading dialog, toolbar setup, popups and back navigation.
 * mParent is set in onAttach and again in onCreate. Every helper except back() does nothing or
 * returns null while mParent is unset. View binding is done in onViewCreated and undone in
 * onDestroyView, and onDestroy hands cleanup to the subclass's clearMemory.
 */
package com.lanvinex.privacycall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.ButterKnife;

import com.lanvinex.privacycall.ui.widget.dialog.CicleDialog;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements FragmentWrapper {

	private static final String TAG = "BaseFragment";
	
	/**
	 * The view passed to onViewCreated, kept so onDestroyView can unbind its references.
	 */
	private View mView;
	
    /**
     * The host activity also owns the cicleDialog field, so a loading dialog started from one
     * fragment can be dismissed from any other fragment of the same activity.
     */
    protected BaseActivity mParent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // A host that is not a BaseActivity leaves mParent unchanged, and the null-checked helpers
        // below then do nothing.
        if (activity instanceof BaseActivity) {
            mParent = (BaseActivity) activity;
        }
    }
    
	public void showLoading() {
		if (mParent != null) {
    		// A dialog that is still showing is dismissed before the shared field is replaced, so
    		// no visible dialog is left without a reference.
    		if (mParent.cicleDialog != null && mParent.cicleDialog.isShowing()) 
				mParent.cicleDialog.dismiss();
    		mParent.cicleDialog = new CicleDialog(mParent);
			mParent.cicleDialog.show();
		}
	}

	public void showLoading(CharSequence message, boolean cancelable) {
		if (mParent != null) {
    		if (mParent.cicleDialog != null && mParent.cicleDialog.isShowing()) 
				mParent.cicleDialog.dismiss();
    		// Uses the same dismiss, replace and show sequence as showLoading(), with
    		// cancelability and message chosen by the caller.
    		mParent.cicleDialog = new CicleDialog(mParent);
    		mParent.cicleDialog.setCancelable(cancelable);
    		mParent.cicleDialog.setMessage(message);
			mParent.cicleDialog.show();
		}
	}
	
	public void dismissLoading() {
		if (mParent != null) {
			// The field is cleared only when the dialog was showing; a dialog that was already
			// dismissed stays referenced until the next showLoading replaces it.
			if (mParent.cicleDialog != null && mParent.cicleDialog.isShowing()) {
				mParent.cicleDialog.dismiss();
				mParent.cicleDialog = null;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// ButterKnife fills the subclass's annotated view fields from this view, so those fields
		// are set only from here on.
		ButterKnife.bind(this, view);
		mView = view;
	}

    @Override
    public boolean onBackPressed() {
        // By default the fragment does not consume back presses.
        return false;
    }

    @Override
    public void onSearch(String searchStr) {

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup is left to the subclass's clearMemory, required by FragmentWrapper.
		clearMemory();
	}

	@Override
	public void onDestroyView() {
        super.onDestroyView();
        if (mView != null) {
    		ViewUnbindHelper.unbindReferences(mView);
    	}
	}
	
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets Fragment's private child fragment manager field to null by reflection after
            // detach. If the field is absent or not writable, the exception is swallowed and
            // detach goes on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception ex) {
            // no error
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// super is intentionally not called.
	}
	
	/**
	 * 이전 view로 돌아간다.
   */
	protected void back() {
		// Pops the top back-stack entry; unlike the other helpers, this one does not check
		// mParent.
		mParent.getSupportFragmentManager().popBackStack();
	}
	
	
	/** 
	 * 지정된 Back돌아간다.
	 * @param title tag 
   */
	protected void back(String title) {
		// Pops the entries above the one named title; flag 0 keeps the named entry on the stack,
		// and nothing is popped if no entry has that name.
		mParent.getSupportFragmentManager().popBackStack(title, 0);
	}

	public void setTitle(CharSequence title) {
		if (mParent != null)
			mParent.setTitle(title);
	}
	public void setArrowToolbar() {
		if (mParent != null)
			mParent.setArrowToolbar();
	}
	public void setPopupToolbar() {
		if (mParent != null)
			mParent.setPopupToolbar();
	}

	
	/**
	 * The popup helpers return the activity's CustomPopup, or null when no BaseActivity is
	 * attached, so callers have to handle null.
	 */
	public CustomPopup networkFailedPopup(OnClickListener PositiveOnClickListener, OnClickListener NagativeOnClickListener, int errorCode) {
		if (null != mParent) {
			return mParent.networkFailedPopup(PositiveOnClickListener, NagativeOnClickListener, errorCode);
		}
		return null;
	}
	
	public CustomPopup networkNotConnectedPopup(OnClickListener PositiveOnClickListener, OnClickListener NagativeOnClickListener) {
		if (null != mParent) {
			return mParent.networkNotConnectedPopup(PositiveOnClickListener, NagativeOnClickListener);
		}
		return null;
	}
	
	public CustomPopup getCustomPopup(String title, String message, boolean addCancel, OnClickListener PositiveOnClickListener, OnClickListener NagativeOnClickListener){
		if(null != mParent){
			return mParent.getCustomPopup(title, message, addCancel, PositiveOnClickListener, NagativeOnClickListener);
		}
		return null;
	}
	
	public CustomPopup getCustomPopup(String title, String message, String positivieStr, String negativeStr, boolean addCancel, OnClickListener PositiveOnClickListener, OnClickListener NagativeOnClickListener){
		if(null != mParent){
			return mParent.getCustomPopup(title, message, positivieStr, negativeStr, addCancel, PositiveOnClickListener, NagativeOnClickListener);
		}
		return null;
	}
}
