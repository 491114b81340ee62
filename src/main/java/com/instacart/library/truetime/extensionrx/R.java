package com.instacart.library.truetime.extensionrx;

public final class R {
    /**
     * Names of strings in values/strings.xml
     * referenced as @string/stringname in resources or R.string.stringname in code
     */
    public static final class string {
        public static final int app_name = 2131296800;
    }
}
