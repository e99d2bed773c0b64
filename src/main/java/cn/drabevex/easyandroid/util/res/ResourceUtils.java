package cn.drabevex.easyandroid.util.res;

import android.content.Context;

/**
 * Looks up a resource id by its name in the app's package; 0 when there is none.
 */
public class ResourceUtils {
    public static int getRawId(Context context, String name) {
        return getId(context, name, "raw");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
