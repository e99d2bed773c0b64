/*
 * Static helpers: a bounded random int, a sleep that swallows interrupts, number parsing with
 * fixed fallbacks, selector and rounded color drawables, and loading the saved KnockConfig from
 * preferences.
 */
package cn.drabevex.knock.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import cn.drabevex.easyandroid.util.LogUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.util.res.DimenUtils;
import cn.drabevex.knock.entitiy.KnockConfig;

import java.util.Random;

public class KnockUtil {
    /**
     * Inclusive of both ends and accepts swapped arguments: randomInt(7, 3) gives minInt 3, range
     * 4, and nextInt(5) returns 0 to 4, so the result is 3 to 7. A span of Integer.MAX_VALUE or
     * more makes range + 1 non-positive, and nextInt then throws.
     */
    public static int randomInt(int min, int max) {
        int minInt = Math.min(min, max);
        int range = Math.max(min, max) - minInt;
        return minInt + new Random().nextInt(range + 1);
    }

    public static void sleep(long times) {
        try {
            // An interrupt ends the wait early and is only printed, so the caller returns
            // normally.
            Thread.sleep(times);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static float toFloat(String text) {
        // Falls back to 0.5 when text is null or not a float (toLong uses 10); failures are
        // logged, not thrown.
        float value = 0.5f;
        try {
            value = Float.parseFloat(text);
        } catch (Exception e) {
            LogUtils.e(e, e.getMessage());
        }
        return value;
    }

    public static Long toLong(String text) {
        Long value = 10L;
        try {
            value = Long.parseLong(text);
        } catch (Exception e) {
            LogUtils.e(e, e.getMessage());
        }
        return value;
    }

    /**
     * 根据状态的不同显示不同的Drawable，selected显示selectDrawable，
     * pressed显示selectDrawable，checked显示selectDrawable，
     * 其他状态显示unSelectDrawable
     */
    public static StateListDrawable getSelector(Drawable unSelectDrawable, Drawable selectDrawable) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        bg.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        bg.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        // The empty state set matches every state, so it must stay last, because StateListDrawable
        // uses the first matching entry.
        bg.addState(new int[]{}, unSelectDrawable);
        return bg;
    }

    public static GradientDrawable getDrawable(Context context, int color, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        // color is a resource id resolved here; alpha runs from 0 to 255 over the 20 dp rounded
        // shape.
        drawable.setCornerRadius(DimenUtils.dp2px(context, 20));
        drawable.setColor(context.getResources().getColor(color));
        drawable.setAlpha(alpha);
        return drawable;
    }

    public static KnockConfig getKnockConfig(Context context){
        String configStr = PreferencesUtils.get(context, "knock_setting_data", "");
        KnockConfig config;
        // With no saved JSON under knock_setting_data, returns a default KnockConfig built from
        // the context; otherwise Gson rebuilds it. Nothing is written back.
        if (TextUtils.isEmpty(configStr)) {
            config = new KnockConfig(context);
        } else {
            config = GsonUtils.fromJson(configStr, KnockConfig.class);
        }
        return config;
    }

}
