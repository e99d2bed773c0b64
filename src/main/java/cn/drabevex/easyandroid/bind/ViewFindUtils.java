/*
 * Each helper calls findViewById on root and applies one setter, casting to the widget type that
 * setter needs. No helper checks the lookup: an id missing under root gives null and a
 * NullPointerException, and a view of another type, such as an ImageView passed to setText, throws
 * ClassCastException.
 */
package cn.drabevex.easyandroid.bind;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds a view by id under a root and sets it up in one call.
 */
public class ViewFindUtils {
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    public static void setOnClickListener(View root, int id, View.OnClickListener listener) {
        findView(root, id).setOnClickListener(listener);
    }

    public static void setText(View root, int id, CharSequence text) {
        ((TextView) findView(root, id)).setText(text);
    }

    /**
     * The TextView resolves stringRes itself; an int argument picks this overload rather than the
     * CharSequence one.
     */
    public static void setText(View root, int id, int stringRes) {
        ((TextView) findView(root, id)).setText(stringRes);
    }

    public static void setTextColor(View root, int id, int color) {
        ((TextView) findView(root, id)).setTextColor(color);
    }

    public static void setImageResource(View root, int id, int drawableRes) {
        ((ImageView) findView(root, id)).setImageResource(drawableRes);
    }

    public static void setVisibility(View root, int id, int visibility) {
        findView(root, id).setVisibility(visibility);
    }

    public static void setChecked(View root, int id, boolean checked) {
        ((CompoundButton) findView(root, id)).setChecked(checked);
    }
}
