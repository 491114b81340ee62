// Stand-in for Digits (com.digits.sdk.android), which no registry here serves: the Fabric kit that
// PrivacyCall registers. Phone-number sign-in through it answers cancelled (see DigitsAuthButton).
package com.digits.sdk.android;

import io.fabric.sdk.android.Kit;

public class Digits extends Kit {

    Digits() {
    }

    public static class Builder {
        public Digits build() {
            return new Digits();
        }
    }
}
