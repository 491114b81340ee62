/*
 * Builds a call screen around a SecureCallButton, which takes the layout type, two stored password
 * values and the secure listener, plus a quick-reject message panel. initialize builds these
 * components first and then, for a nonzero fake-call type on a RelativeLayout root, adds a
 * PreviewView for type 3 or a FakeCallInfoView otherwise. releaseMemory frees the panel and
 * overlays before the base class.
 */
package com.lanvinex.privacycall.ui.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.view.callscreen.component.RejectMessage;
import com.lanvinex.privacycall.ui.view.callscreen.component.SecureCallButton;
import com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView;

public class SecureCallButtonCallScreen extends BaseCallScreen {

    private SecureCallButton secureCallButton;
    private PreviewView pView;
    private FakeCallInfoView fView;
    private RejectMessage rejectMessage;

    public SecureCallButtonCallScreen (Context context, String szPhoneNumber, int layout, int secureType) {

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

            if ( mFakeCallType == 3) {
                pView = new PreviewView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView ( parentLayout, pView.getView());
            }
            else {
                fView = new FakeCallInfoView(PrivacyCall.getAppContext(), mFakeCallType, closeClickListener);
                addDefaultDeviceView ( parentLayout, fView.getView());
            }
        }
    }

    /**
     * Reads mPassword[0] and mPassword[1], so the base array needs at least two entries, and uses
     * the root view, which initialize has found non-null. The button's second argument is true
     * when the fake-call type is nonzero and not 3, the types that get a FakeCallInfoView: 5 gives
     * true, 0 and 3 give false.
     */
    public void initLayout() {

        // 통화 승감 버튼 / 잠금 슬라이드 컨트롤러 초기화
        secureCallButton = new SecureCallButton(
                getCallScreenView(),
                mFakeCallType != 0 && mFakeCallType != 3 ? true : false,
                true,
                mLayoutType,
                mPassword[0], mPassword[1], secureListener);

        // 빠른 거부 메세시 초기화
        rejectMessage = new RejectMessage ( getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener,
                ( ( mLayoutType == 0 || mLayoutType == 8 ) ? true : false ) );
    }

    @Override
    public void releaseMemory() {

        if ( rejectMessage != null ) {
            rejectMessage.releaseResourse();
            // Nulling here is what makes removeCallView's guard skip detaching afterwards.
            rejectMessage = null;
        }

        if (pView != null)
            pView.releaseResourse();

        if (fView != null)
            fView.releaseResourse();

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {

        // Returns early before initialize builds both components and after releaseMemory nulls the
        // panel.
        if ( secureCallButton == null || rejectMessage == null )
            return;

        if ( getCallScreenView() != null ) {

            ViewGroup viewGroup = (ViewGroup) getCallScreenView();

            viewGroup.removeView ( secureCallButton.getView() );
            viewGroup.removeView ( rejectMessage.getView() );
        }
    }
}
