// Stand-in for Vungle's AdConfig (com.vungle.publisher), which no registry here serves: the playback
// options of one playAd call.
package com.vungle.publisher;

public class AdConfig {
    private Orientation orientation;
    private boolean soundEnabled = true;
    private boolean backButtonImmediatelyEnabled;
    private String placement;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
        this.backButtonImmediatelyEnabled = backButtonImmediatelyEnabled;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
