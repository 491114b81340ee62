/*
 * An event with two flags, one for a privacy-mode click and one for a theater-mode click. The
 * no-argument constructor leaves both false.
 */
package com.lanvinex.privacycall.model.eventbus;

public class MainServiceOnOff {
    public boolean privacyModeClick;
    public boolean theaterModeClick;

    public MainServiceOnOff(){

    }
	public MainServiceOnOff(boolean privacyModeClick, boolean theaterModeClick) {
		this.privacyModeClick = privacyModeClick;
		this.theaterModeClick = theaterModeClick;
	}
}
