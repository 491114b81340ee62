/*
 * Builds the standard incoming-call screen: initialize prepares the base root view, attaches a
 * call button and a quick-reject message panel, and for a nonzero fake-call type adds one overlay
 * chosen by that type. releaseMemory frees the panel and any overlay before the base class, and
 * removeCallView detaches only the button and panel.
 */
package com.lanvinex.privacycall.ui.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.view.callscreen.component.CallButton;
import com.lanvinex.privacycall.ui.view.callscreen.component.RejectMessage;
import com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView;
import com.lanvinex.privacycall.ui.view.callscreen.view.WhisperTutorialView;

/**
 * 기본 일반 콜스크린
 */
public class DefaultCallScreen extends BaseCallScreen {

    private CallButton callButton;
    private RejectMessage rejectMessage;
    private PreviewView pView;
    private WhisperTutorialView wView;
    private FakeCallInfoView fView;

    public DefaultCallScreen(Context context, String szPhoneNumber, int layout, int secureType) {

        super (context, layout, secureType, szPhoneNumber);
    }

    /**
     * Needs the non-null root view that initialize checks first. The panel's last argument is true
     * only for layout types 0 and 8, so type 8 passes true and type 3 passes false.
     */
    private void initLayout() {

        // 통화버튼 초기화 ( 보안 / 비보안 모드의 차이가 여기서 발생된다 - 동일한 리스너 사용 )
        callButton = new CallButton(getCallScreenView(), secureListener);

        // 빠른 거부 메세지 초기화
        rejectMessage = new RejectMessage ( getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener,
                ( ( mLayoutType == 0 || mLayoutType == 8 ) ? true : false ) );
    }

    @Override
    public void initialize() {

        initDefalutView();

        if ( getCallScreenView() == null )
            return;

        initLayout();

        // 위스퍼 기능 추가
        if ( mFakeCallType != 0 && getCallScreenView() instanceof RelativeLayout ) {

            // Overlays need a RelativeLayout root; any other root, or type 0, leaves pView, wView
            // and fView null.
            RelativeLayout parentLayout = (RelativeLayout) getCallScreenView();

            // Type 3 adds a PreviewView, type 4 a WhisperTutorialView, and any other nonzero type
            // a FakeCallInfoView that receives the type.
            if ( mFakeCallType == 3 ) {
                pView = new PreviewView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView(parentLayout,pView.getView());
            }
            else if (mFakeCallType == 4 ) {
                wView = new WhisperTutorialView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView(parentLayout, wView.getView());
            } else {
                fView = new FakeCallInfoView ( PrivacyCall.getAppContext(), mFakeCallType, closeClickListener );
                addDefaultDeviceView ( parentLayout, fView.getView() );
            }
        }
    }

    @Override
    public void releaseMemory() {

        if ( rejectMessage != null ) {
            rejectMessage.releaseResourse();
            // Nulling the panel makes a later removeCallView return at its guard instead of
            // detaching a released view.
            rejectMessage = null;
        }

        if ( pView != null )
            pView.releaseResourse();

        if ( wView != null )
            wView.releaseResourse();

        if ( fView != null )
            fView.releaseResourse();

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {

        // Returns early before initialize has built both components, or once releaseMemory has
        // cleared the panel.
        if ( callButton == null || rejectMessage == null )
            return;

        if ( getCallScreenView() != null && getCallScreenView() instanceof ViewGroup ) {

            ViewGroup viewGroup = (ViewGroup) getCallScreenView();

            viewGroup.removeView(callButton.getView());
            viewGroup.removeView(rejectMessage.getView());
        }
    }

}
