/*
 * Builds the title bar in code: a vertical LinearLayout whose first child is a horizontal row
 * holding a square icon and the title, and whose second child is a thin grey divider. Both the row
 * and the icon are 48 dp tall, and the icon is 48 dp wide. The fields keep the three parts so the
 * setters can change them later, and setLeftAction takes both the icon and the click handler from
 * one BackAction.
 */
package cn.drabevex.easyandroid.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drabevex.android.R;
import cn.drabevex.easyandroid.util.res.DimenUtils;

/**
 * A screen's title bar: an action on the left, the title, and a divider line below.
 */
public class TitleBar extends LinearLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final View dividerLine;

    /**
     * Takes an AttributeSet so XML layouts can inflate it; the attributes only go to the
     * superclass.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getColor(R.color.titlebar_background));
        // One height serves the row and both sides of the icon: at density 2 it is 96 px.
        int height = DimenUtils.dp2px(context, 48);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        leftView = new ImageView(context);
        bar.addView(leftView, height, height);
        titleView = new TextView(context);
        titleView.setTextColor(context.getColor(R.color.titlebar_title_text));
        // The one-argument setTextSize is in sp.
        titleView.setTextSize(18);
        bar.addView(titleView);
        addView(bar, LayoutParams.MATCH_PARENT, height);
        dividerLine = new View(context);
        dividerLine.setBackgroundResource(android.R.color.darker_gray);
        addView(dividerLine, LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.titlebar_divider_line_height));
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftAction(BackAction action) {
        leftView.setImageResource(action.icon);
        leftView.setOnClickListener(action);
    }

    public void hideDividerLine() {
        dividerLine.setVisibility(GONE);
    }

    /**
     * Shows icon; a tap finishes activity.
     */
    public static class BackAction implements OnClickListener {
        private final Activity activity;
        private final int icon;

        public BackAction(Activity activity, int icon) {
            this.activity = activity;
            this.icon = icon;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
}
