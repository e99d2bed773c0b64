/*
 * Stand-in for the AdPlus ad service's settings, which are not part of this project.
 */
package cn.drabevex.adplus;

import android.content.Context;

public class AdPlusUtils {
    /**
     * No ad network is configured, so every app id is empty.
     */
    public static String getAppId(Context context, String network) {
        return "";
    }

    public static void setDebugEnable(Context context, boolean enable) {
    }
}
