/*
 * Answers connectivity questions from Android's ConnectivityManager and the airplane-mode setting.
 * The type-specific checks use the caller's Context, while the no-argument check and the
 * airplane-mode check use the application context from PrivacyCall.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.lanvinex.privacycall.app.PrivacyCall;

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        return isNetworkConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isNetworkConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Returns true only if a network of the given ConnectivityManager type constant is connected;
     * it returns false when the service is unavailable.
     */
    public static boolean isNetworkConnected(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;

        if (connectivityManager != null) {
            // Below Lollipop, the network of that type is requested directly; from Lollipop on,
            // all networks are scanned and the loop stops at the first connected one whose type
            // matches.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
                isConnected = (networkInfo != null && networkInfo.isConnected());

            } else {
                Network[] networks = connectivityManager.getAllNetworks();

                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == type) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        return isConnected;
    }

    public static boolean isAirplaneModeOn() {
        // Below API 17 the flag is read from Settings.System, otherwise from Settings.Global; a
        // missing value defaults to 0, which counts as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(PrivacyCall.getAppContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.Global.getInt(PrivacyCall.getAppContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }

    /**
     * Looks only at the active network: it must exist and be CONNECTED, and airplane mode must be
     * off.
     */
    public static boolean isNetworkConnected() {
        boolean isConnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) PrivacyCall.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null  &&
                    activeNetwork.getState() == NetworkInfo.State.CONNECTED &&   !isAirplaneModeOn()) {
                isConnected = true;
            }

        } catch (Exception e){
        }

        // Any exception above, such as from a null ConnectivityManager, is swallowed, so the
        // result stays false.
        return isConnected;
    }
}
