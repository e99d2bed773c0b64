/*
 * Shows the inherited EasySettingActivity screen and hides its title bar divider, using the
 * titlebar id from the library's R class.
 */
package cn.drabevex.knock.ui;

import android.os.Bundle;

import cn.drabevex.android.R;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.ui.EasySettingActivity;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;

public class KnockMoreSettingActivity extends EasySettingActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TitleBar) ViewFindUtils.findView(this.view, R.id.titlebar)).hideDividerLine();
    }
}
