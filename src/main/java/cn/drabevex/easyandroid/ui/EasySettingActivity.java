/*
 * Settings-screen base that inflates its layout, finds the title bar in it, titles it with the
 * activity's label and gives it a back icon.
 */
package cn.drabevex.easyandroid.ui;

import android.os.Bundle;

import cn.drabevex.android.R;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;

/**
 * A settings screen: a title bar with the screen's label and a back action.
 */
public class EasySettingActivity extends EasyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: setContentView fills view, which the lookup below reads, and view is
        // null before it.
        setContentView(R.layout.activity_easy_setting);
        TitleBar titleBar = (TitleBar) ViewFindUtils.findView(view, R.id.titlebar);
        titleBar.setTitle(getTitle());
        titleBar.setLeftAction(new TitleBar.BackAction(this, R.drawable.ic_action_back));
    }
}
