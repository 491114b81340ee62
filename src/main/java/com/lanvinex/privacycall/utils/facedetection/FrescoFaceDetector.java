/*
 * Keeps one shared face detector with tracking turned off, built from the application context when
 * getInstance first loads the holder class.
 */
package com.lanvinex.privacycall.utils.facedetection;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.google.android.gms.vision.face.FaceDetector;

public class FrescoFaceDetector {
    public FaceDetector faceDetector;

    public static FrescoFaceDetector getInstance() {
        return FrescoFaceDetectorLazy.instance;
    }

    private static class FrescoFaceDetectorLazy {
        static final FrescoFaceDetector instance = new FrescoFaceDetector();
    }

    private FrescoFaceDetector() {

    }

    {
        // The initializer runs before the constructor body, so the field is still null here and
        // the detector is always built.
        if (faceDetector == null) {
            faceDetector = new FaceDetector.Builder(PrivacyCall.getAppContext()).
                    setTrackingEnabled(false).
                    build();
        }
    }

    public FaceDetector getFaceDetector() {
        return faceDetector;
    }

    /**
     * After release the field stays null and getFaceDetector returns null, since nothing here
     * builds it again.
     */
    public void releaseDetector() {
        if(faceDetector != null ) {
            faceDetector.release();
            faceDetector = null;
        }
    }
}
