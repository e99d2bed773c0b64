package cn.drabevex.easyandroid.util.res;

import android.graphics.Color;

public class ColorUtils {
    /**
     * True when the colour's perceived brightness is at least half, so dark content reads on it.
     */
    public static boolean isLightColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 128;
    }
}
