/*
 * Hosts KnockFragment in main_content, sets the inherited showExitDialog flag, and passes 0 as the
 * status bar colour whatever colour it is given.
 */
package cn.drabevex.knock.ui;

import android.os.Bundle;
import android.view.View;

import cn.drabevex.easyandroid.ui.EasyMainActivity;
import cn.drabevex.knock.R;

public class KnockMainActivity extends EasyMainActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_knock);
        this.showExitDialog = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new KnockFragment()).commit();
    }

    @Override
    public void setStatusBar(int color, View view) {
        super.setStatusBar(0, view);
    }
}
