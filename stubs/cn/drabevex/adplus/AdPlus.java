/*
 * Stand-in for the AdPlus ad service, which is not part of this project: it shows no ad.
 */
package cn.drabevex.adplus;

import android.app.Activity;
import android.view.ViewGroup;

public class AdPlus {
    /**
     * Leaves container empty: no ad network is configured.
     */
    public void loadBannerAd(Activity activity, ViewGroup container, Object listener) {
    }
}
