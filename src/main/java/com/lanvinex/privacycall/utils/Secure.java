/*
 * Exposes keys built into the native library couchssl through static native getters. The library
 * is loaded once in the static initializer, and a load failure is ignored there. Each public
 * getter catches the UnsatisfiedLinkError its unbound native call then throws and returns ""
 * instead. Callers therefore get "" whenever the native side is unavailable.
 */
package com.lanvinex.privacycall.utils;

public class Secure
{
    /**
     * Runs once when the class is first used; a swallowed load error leaves the natives unbound,
     * and the getters below turn that into empty results.
     */
    static
    {
        try
        {
            System.loadLibrary("couchssl");
        }
        catch (UnsatisfiedLinkError e)
        {
        }
    }

    /**
     * All seven getters follow this pattern: the result defaults to "" and is replaced only when
     * the native call links and returns.
     */
    public static String getPubNubPubKey()
    {
        String result = "";
        try
        {
            result = getPubkey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }


    public static String getPubNubSubKey()
    {
        String result = "";
        try
        {
            result = getSubKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    public static String getPubNubSecNubKey()
    {
        String result = "";
        try
        {
            result = getSecKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    public static String getPubNubCipNubKey()
    {
        String result = "";
        try
        {
            result = getCipKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    public static String getFlashSinchKey()
    {
        String result = "";
        try
        {
            result = getSinchKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    public static String getCouchAesKey()
    {
        String result = "";
        try
        {
            result = getAesKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    public static String getCouchServerApiKey()
    {
        String result = "";
        try
        {
            result = getServerApiKey();
        }
        catch (UnsatisfiedLinkError e)
        {

        }
        return result;
    }

    private static native String getPubkey();
    private static native String getSubKey();
    private static native String getSecKey();
    private static native String getCipKey();
    private static native String getSinchKey();
    private static native String getAesKey();
    private static native String getServerApiKey();
}
