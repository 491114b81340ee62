// Stand-in for the Mobvista SDK's Frame (com.mobvista.msdk.out), which no registry here serves: a group
// of native ads delivered to NativeAdListener.onAdFramesLoaded. The stand-in SDK never delivers one.
package com.mobvista.msdk.out;

public class Frame {
}
