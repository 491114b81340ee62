/*
 * Base activity that reports each lifecycle step to a shared ActivityStack and adds a custom
 * action bar into a toolbar container once the layout is inflated. It also remembers the last
 * fragment placed through replace, so back presses can go to that fragment first. setContentView
 * binds views and then calls setUpToolbar, which creates actionBar. replace sets baseFragment and
 * doubleBackToExit, and onBackPressed reads both. The class also offers helpers for one loading
 * dialog at a time and for popups; the popup helpers return unshown popups that callers must show.
 */
package com.lanvinex.privacycall.base;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBar;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenu;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.MenuDrawable;
import com.lanvinex.privacycall.ui.widget.dialog.CicleDialog;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;

import java.util.HashMap;

/**
 * Subclasses must implement clearMemory. onDestroy calls it before the destroy state is registered
 * with ActivityStack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only by setContentView(int); stays null if a subclass never calls it, hence the null
     * check in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Non-null only when the inflated layout has a view with id toolbar. Most helpers below check
     * for null; addMenu needs it to be set before it can create a new item.
     */
    protected ActionBar actionBar;
    private RelativeLayout toolBar;
    public CicleDialog cicleDialog;
    /**
     * Keyed by tag, so calling addMenu again with a tag it already has returns the stored item
     * instead of adding a second one.
     */
    private HashMap<String, ActionBarMenuItem> mapActionBarMenu = new HashMap<>();

    /**
     * The fragment last passed to replace; it gets the first chance to handle a back press.
     */
    protected BaseFragment baseFragment;

    protected int mainViewId;


    /**
     * Overwritten by every replace call; when true, a back press the fragment does not handle
     * needs a second press within 2000 ms before the app closes.
     */
    protected boolean doubleBackToExit = false;
    private boolean doubleBackToExitPressedOnce = false;
    private Handler mExitHandler = new Handler();
    /**
     * Posted 2000 ms after the first back press, so the exit window closes unless a second press
     * comes first.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            doubleBackToExitPressedOnce = false;
        }

    };

    public boolean mIsStartPermissionSetting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().regOnCreateState(this);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Runs before inflation, so the layout is inflated after the language refresh.
        Utils.refreshApplicationLanguge();
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView because the views only exist after inflation.
        unbinder = ButterKnife.bind(this);
        // Runs after binding and inflation so that the toolbar container can be found in the new
        // view tree.
        setUpToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().regOnResumeState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStack.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearMemory runs before the destroy state is registered, so the subclass cleans up while
        // ActivityStack still has the activity in its pre-destroy state.
        clearMemory();
        ActivityStack.getInstance().regOnDestroyState(this);
        // Dismisses a loading dialog that is still showing when the activity goes away.
        dismissLoading();

        if(unbinder!=null)
            unbinder.unbind();
    }

    protected abstract void clearMemory();

    @Override
    public void onBackPressed() {

        boolean pop = false;
        // If the fragment returns true, it has handled the press and nothing else happens.
        if (baseFragment != null)
            pop = baseFragment.onBackPressed();

        if (!pop) {
            if (doubleBackToExit) {
                doubleBackToExit();
            } else {
                // Exceptions thrown by the default back handling are caught and dropped.
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Removes the child views of each stored item and then empties the map, so a later addMenu
     * with the same tag builds a new item.
     */
    public void clearActionBarmenu(){

        for(String key : mapActionBarMenu.keySet()) {
            mapActionBarMenu.get(key).removeAllViews();
        }

        mapActionBarMenu.clear();
    }

    public void applicationDestroy(){

        // Removes the pending reset runnable and any other callbacks before the handler is
        // dropped.
        if (mExitHandler != null)
            mExitHandler.removeCallbacksAndMessages(null);

        mExitHandler = null;

        clearActionBarmenu();

        Utils.ClosedApp();
    }

    private void doubleBackToExit() {

        // A second press inside the window tears the app down; finishAffinity then finishes this
        // activity and the ones below it in the same task.
        if (doubleBackToExitPressedOnce) {

            applicationDestroy();
            finishAffinity();
            return;

        } else {
            // First press: sets the flag, shows the exit toast and schedules the reset. Example:
            // presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s just show the toast
            // again.
            doubleBackToExitPressedOnce = true;
            ToastHelper.makeTextCenter(getApplicationContext(), R.string.app_exit_message).show();
            mExitHandler.postDelayed(mRunnable, 2000);
        }
    }

    /**
     * Shows a back arrow. Any item click, whatever its id, goes to onBackPressed, so the fragment
     * and double-back rules still apply.
     */
    public void setArrowToolbar() {
        if (actionBar != null) {
            actionBar.setBackButtonImage(R.drawable.nv_menu_prev);
            actionBar.setAllowOverlayTitle(true);
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Same routing as setArrowToolbar, but with a close icon in place of the arrow.
     */
    public void setPopupToolbar() {
        if (actionBar != null) {
            actionBar.setBackButtonImage(R.drawable.btn_close_help_normal);
            actionBar.setAllowOverlayTitle(true);
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    public void setUpToolbar() {
        // In layouts without this container, no action bar is created and actionBar stays null.
        toolBar = ButterKnife.findById(BaseActivity.this, R.id.toolbar);

        if (toolBar != null) {
            actionBar = new com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBar(this);

            // Resolves the theme's colorPrimary. If that gives 0, the colorPrimary resource is
            // used, with the two-argument getColor on API 23 and later.
            int color = 0;
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;

            if( color != 0 )
                actionBar.setBackgroundColor(color);
            else {
                if(Build.VERSION.SDK_INT >= 23) {
                    actionBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary,null));
                } else {
                    actionBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
                }
            }

            int mainColor;
            if(Build.VERSION.SDK_INT >= 23) {
                mainColor = this.getResources().getColor(R.color.colorPrimaryRed,null);
            } else {
                mainColor = this.getResources().getColor(R.color.colorPrimaryRed);
            }

            // themes using the red primary color get the matching red item selector
            boolean isRed = color == mainColor;

            // The fallback colour is never written back into color. When the theme value is 0,
            // isRed is therefore false and the plain selector is used.
            actionBar.setItemsBackground( isRed ?  R.drawable.menu_red_bg_selector : R.drawable.menu_bg_selector);

            // Added before its layout params are read, so the params checked below are the ones
            // the container assigned.
            toolBar.addView(actionBar);

            if (Utils.hasLolliPop()) {
                // keep the action bar below the translucent status bar
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(this, null);
                }
                // Sets the top margin to the status bar height so the bar starts below it.
                lp.topMargin = getStatusBarHeight();
                actionBar.setLayoutParams(lp);
            }
        }
    }

    public void hideToolbar() {
        if (actionBar != null)
            actionBar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        if (actionBar != null)
            actionBar.setVisibility(View.VISIBLE);
    }

    public void setMenuToolbar() {
        if (actionBar != null) {
            // Sets a menu icon, but the click handler is empty, so taps on the action bar do
            // nothing in this mode.
            actionBar.setBackButtonDrawable(false, new MenuDrawable());
            actionBar.setAllowOverlayTitle(true);
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                }
            });
        }
    }

    /**
     * Returns the stored item for the tag if there is one. Otherwise it creates an item with id 0
     * and stores it under the tag; the listener is optional.
     */
    public ActionBarMenuItem addMenu(int res_id, String tag, View.OnClickListener listener) {
        ActionBarMenuItem item = getMenu(tag);

        if (item == null) {
            ActionBarMenu menu = actionBar.createMenu();
            item = menu.addItem(0, res_id).setIsSearchField(false);
            if (listener != null)
                item.setOnClickListener(listener);
            item.setTag(tag);
            mapActionBarMenu.put(tag, item);
        }

        return item;
    }

    public ActionBarMenuItem getMenu(String tag) {
        return mapActionBarMenu.get(tag);
    }


    /**
     * Any showing dialog is dismissed first so that only one is tracked at a time. A dialog
     * reference that is not showing is simply replaced.
     */
    public void showLoading() {
        if (cicleDialog != null && cicleDialog.isShowing()) {
            cicleDialog.dismiss();
            cicleDialog = null;
        }

        cicleDialog = new CicleDialog(this);
        cicleDialog.show();
    }


    /**
     * Same replacement rule as showLoading(), but also applies the message and whether the dialog
     * can be cancelled.
     */
    public void showLoading(CharSequence message, boolean cancelable) {
        if (cicleDialog != null && cicleDialog.isShowing()) {
            cicleDialog.dismiss();
            cicleDialog = null;
        }

        cicleDialog = new CicleDialog(this);
        cicleDialog.setCancelable(cancelable);
        cicleDialog.setMessage(message);
        cicleDialog.show();
    }

    /**
     * The reference is cleared only when the dialog is showing; a dialog that is no longer showing
     * stays referenced until the next showLoading.
     */
    public void dismissLoading() {
        if (cicleDialog != null && cicleDialog.isShowing()) {
            cicleDialog.dismiss();
            cicleDialog = null;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the custom action bar gets the title; super.setTitle is not called, so with no
        // action bar this does nothing.
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public int getStatusBarHeight() {
        return Utils.getStatusBarHeight();
    }

    /**
     * Passes doubleBackToExit as false, so any replace through this overload turns the double-back
     * exit off.
     */
    public void replace(int mainViewId, Fragment fragment, String tag, boolean addToBackStack) {
        this.replace(mainViewId, fragment, tag, addToBackStack, false);
    }

    /**
     * Returns with no change on container id 0 or a null fragment. The cast needs a BaseFragment,
     * and the fields are updated before the commit. commitAllowingStateLoss lets this run after
     * state is saved, but the change can be lost if that saved state is restored.
     */
    public void replace(int mainViewId, Fragment fragment, String tag, boolean addToBackStack, boolean doubleBackToExit) {

        if (mainViewId == 0 || fragment == null)
            return;

        this.mainViewId = mainViewId;

        baseFragment = (BaseFragment) fragment;

        this.doubleBackToExit = doubleBackToExit;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mainViewId, fragment, tag);

        if (addToBackStack)
            ft.addToBackStack(null);

        ft.commitAllowingStateLoss();
    }

    /**
     * Works the same as the five-argument overload; obj is not read.
     */
    public void replace(int mainViewId, Fragment fragment, String tag, boolean addToBackStack, boolean doubleBackToExit, Object obj) {

        if (mainViewId == 0 || fragment == null)
            return;

        this.mainViewId = mainViewId;

        baseFragment = (BaseFragment) fragment;

        this.doubleBackToExit = doubleBackToExit;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mainViewId, fragment, tag);

        if (addToBackStack)
            ft.addToBackStack(null);

        ft.commitAllowingStateLoss();
    }

    public int getFragmentMainViewID() {
        return mainViewId;
    };

    public CustomPopup networkFailedPopup(View.OnClickListener PositiveOnClickListener, View.OnClickListener NagativeOnClickListener, int errorCode ) {
        String errorMessage = getResources().getString(R.string.popup_lbl_server_connect_error_desc);
        // Example: errorCode 503 gives "<description> [503]", while 0 leaves the description
        // without a code.
        if( errorCode != 0 )
            errorMessage += " [" + errorCode + "]";


        return getCustomPopup(getString(R.string.popup_lbl_server_connect_error),errorMessage,
                getString(R.string.Retry), getString(R.string.Cancel), true, PositiveOnClickListener, NagativeOnClickListener);

    }

    public CustomPopup networkNotConnectedPopup(View.OnClickListener PositiveOnClickListener, View.OnClickListener NagativeOnClickListener ){
        return getCustomPopup(getString(R.string.popup_lbl_internet_connect_error),getString(R.string.string_check_network_and_try_again),getString(R.string.Retry), getString(R.string.Cancel), true, PositiveOnClickListener, NagativeOnClickListener);
    }

    /**
     * Uses the platform OK and Cancel labels for the buttons, and addCancel is passed to
     * setCancelable.
     */
    public CustomPopup getCustomPopup(String title, String message, boolean addCancel, View.OnClickListener PositiveOnClickListener, View.OnClickListener NagativeOnClickListener) {
        CustomPopup mPopup = new CustomPopup(this);
        mPopup.setTitle(title);
        mPopup.setMessage(message);
        mPopup.setPositiveButton(getString(android.R.string.ok),PositiveOnClickListener);
        mPopup.setNegativeButton(getString(android.R.string.cancel), NagativeOnClickListener);
        mPopup.setCancelable(addCancel);
        return mPopup;
    }

    public CustomPopup getCustomPopup(String title, String message, String positivieStr, String negativeStr, boolean addCancel, View.OnClickListener PositiveOnClickListener, View.OnClickListener NagativeOnClickListener) {
        CustomPopup mPopup = new CustomPopup(this);
        mPopup.setTitle(title);
        mPopup.setMessage(message);
        mPopup.setPositiveButton(positivieStr,PositiveOnClickListener);
        mPopup.setNegativeButton(negativeStr, NagativeOnClickListener);
        mPopup.setCancelable(addCancel);
        return mPopup;
    }

    public CustomPopup unauthorizedErrorPopup(final DialogInterface.OnDismissListener dismissListener) {

        CustomPopup mPopup = new CustomPopup(this);
        mPopup.setTitle(R.string.Alarm);
        mPopup.setMessage(R.string.relogin_unauthorized_message);
        // OK gets no click listener, so any follow-up work belongs in dismissListener. The
        // negative button is set with null text and a null listener.
        mPopup.setPositiveButton(getString(android.R.string.ok), null);
        mPopup.setNegativeButton(null, null);
        mPopup.setOnDismissListener(dismissListener);
        return mPopup;
    }

}
