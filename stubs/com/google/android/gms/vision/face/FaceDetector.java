// Stand-in for Google Vision's FaceDetector (com.google.android.gms.vision.face, play-services-vision),
// which no registry here serves: a detector with no face model; it finds no faces.
package com.google.android.gms.vision.face;

import android.content.Context;

public class FaceDetector {
    private final boolean trackingEnabled;
    private boolean released;

    private FaceDetector(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private boolean trackingEnabled = true;

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector(trackingEnabled);
        }
    }
}
