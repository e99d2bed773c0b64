/*
 * Turns the light-status-bar flag on the window's decor view on or off.
 */
package cn.drabevex.easyandroid.util.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    /**
     * Light mode draws dark status-bar icons, for a light background.
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        View decorView = activity.getWindow().getDecorView();
        // Only this one bit is changed, so any other system UI flags set earlier stay as they are.
        int flags = decorView.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
