// Stand-in for the Mobvista SDK's MobVistaSDKFactory (com.mobvista.msdk.out), which no registry here
// serves: hands out the one MobVistaSDK.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public class MobVistaSDKFactory {
    private static final MobVistaSDK sdk = new MobVistaSDK();

    private MobVistaSDKFactory() {
    }

    public static MobVistaSDK getMobVistaSDK() {
        return sdk;
    }
}
