// Stand-in for Vungle's Orientation (com.vungle.publisher), which no registry here serves: the ad
// orientation an AdConfig asks for.
package com.vungle.publisher;

public enum Orientation {
    matchVideo
}
