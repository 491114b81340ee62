/*
 * Builds a call screen whose answer control is a lock button view inflated from a ViewStub and
 * configured with two stored password values, the current button theme and the shared secure
 * listener. A quick-reject panel is always created with its last flag false, and a nonzero
 * fake-call type on a RelativeLayout root adds a PreviewView for type 3 or a FakeCallInfoView
 * otherwise. releaseMemory frees the panel and overlays before the base class.
 */
package com.lanvinex.privacycall.ui.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.view.callscreen.component.RejectMessage;
import com.lanvinex.privacycall.ui.view.callscreen.view.ButtonView;
import com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView;

public class SecureButtonCallScreen extends BaseCallScreen {

    private ButtonView button_view;
    private PreviewView pView;
    private FakeCallInfoView fView;
    private RejectMessage rejectMessage;

    /**
     * Copies of the first two entries of the base password array and the button theme resource ID,
     * all filled in initLayout.
     */
    private int mPassword1 = -1, mPasswrod2 = -1, mButtonResID;

    public SecureButtonCallScreen(Context context, String szPhoneNumber, int layout, int secureType) {

        super (context, layout, secureType, szPhoneNumber);
    }

    @Override
    public void initialize() {

        initDefalutView();

        if ( getCallScreenView() == null )
            return;

        initLayout();

        if ( mFakeCallType != 0 && getCallScreenView() instanceof RelativeLayout ) {

            RelativeLayout parentLayout = (RelativeLayout) getCallScreenView();

            if ( mFakeCallType == 3 ) {
                pView = new PreviewView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView ( parentLayout,  pView.getView());
            }
            else {
                fView = new FakeCallInfoView(PrivacyCall.getAppContext(), mFakeCallType, closeClickListener);
                addDefaultDeviceView ( parentLayout,  fView.getView());
            }
        }
    }

    /**
     * Must run once and only after the root view exists: ViewStub.inflate replaces the stub in its
     * parent, so a second call throws IllegalStateException.
     */
    public void initLayout() {

        mPassword1 = mPassword[0];
        mPasswrod2 = mPassword[1];

        mButtonResID = Global.getCurButtonResThemeID();

        ViewStub viewStub = (ViewStub) getCallScreenView().findViewById(R.id.stub_button_view);
        button_view = (ButtonView) viewStub.inflate();

        button_view.setButtonLockInfo( mButtonResID, mPassword1, mPasswrod2, secureListener );

        rejectMessage = new RejectMessage (getCallScreenView(),  rejectMessageListener, rejectMessgeTouchListener, false);
    }

    @Override
    public void releaseMemory() {

        if ( rejectMessage != null ) {
            rejectMessage.releaseResourse();
            rejectMessage = null;
        }

        if ( pView != null ) {
            pView.releaseResourse();
        }

        if ( fView != null ) {
            fView.releaseResourse();
        }

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {

        // Returns early until initialize has inflated the button view, and whenever the panel is
        // null, which releaseMemory causes.
        if ( button_view == null || rejectMessage == null )
            return;

        if ( getCallScreenView() != null ) {

            ViewGroup viewGroup = (ViewGroup) getCallScreenView();

            // The inflated ButtonView is itself the child removed; the cast above assumes the root
            // is a ViewGroup.
            viewGroup.removeView(button_view);
            viewGroup.removeView(rejectMessage.getView());
        }
    }

}
