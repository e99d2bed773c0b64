/*
 * Converts dp to pixels, rounding to the nearest: 15 dp at density 1.5 is 22.5, giving 23.
 */
package cn.drabevex.easyandroid.util.res;

import android.content.Context;

public class DimenUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
