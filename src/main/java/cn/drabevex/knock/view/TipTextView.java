package cn.drabevex.knock.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drabevex.easyandroid.util.res.DimenUtils;

/**
 * A floating text: showTips moves it up while it fades out, then removes it from its parent.
 */
public class TipTextView extends TextView {
    public TipTextView(Context context) {
        super(context);
    }

    public void showTips() {
        animate().translationY(-DimenUtils.dp2px(getContext(), 80)).alpha(0f).setDuration(1000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(TipTextView.this);
                        }
                    }
                });
    }
}
