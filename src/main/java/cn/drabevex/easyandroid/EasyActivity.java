package cn.drabevex.easyandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.drabevex.android.R;

/**
 * Base of every screen. view is the content root and activity the screen itself; onInitData runs
 * once after onCreate, before the first onResume.
 */
public class EasyActivity extends FragmentActivity {
    public View view;
    public EasyActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInitData();
    }

    public void onInitData() {
    }

    /**
     * Inflates the layout into view, then colours the status and navigation bars.
     */
    @Override
    public void setContentView(int layoutResID) {
        view = LayoutInflater.from(this).inflate(layoutResID, null);
        super.setContentView(view);
        int color = getColor(R.color.titlebar_background);
        setStatusBar(color, view);
        setNavigationBar(color, view, view);
    }

    public void setStatusBar(int color, View view) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * scrollView is the view that scrolls above the navigation bar; this base only colours the bar.
     */
    public void setNavigationBar(int color, View view, View scrollView) {
        getWindow().setNavigationBarColor(color);
    }
}
