// Stand-in for Twitter Kit's TwitterCore (com.twitter.sdk.android.core), which no registry here serves:
// a Fabric kit holding its auth config; it signs nobody in.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
