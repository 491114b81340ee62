/*
 * Tests whether a string can be encoded as US-ASCII using one shared CharsetEncoder.
 */
package com.lanvinex.privacycall.utils;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class StringUtils {
    private static final String TAG = StringUtils.class.getSimpleName();
    private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();
    /**
     * Synchronized because the single encoder must not be used by several threads at once; any
     * exception thrown while checking yields false.
     */
    public static synchronized boolean isPureAscii(String string){
        boolean result=false;
        try {
            result=asciiEncoder.canEncode(string);
        }catch (Exception e){

        }
        return result;
    }

}
