/*
 * Splash screen that opens KnockMainActivity and passes 0 as the status bar colour. After preload,
 * on the huawei channel only, it writes 1 to ad_plus_ad_interval_number. It does so only when no
 * HUAWEI ad app id is set and that value is still 0.
 */
package cn.drabevex.knock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.drabevex.adplus.AdPlusUtils;
import cn.drabevex.android.preload.Preload;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;
import cn.drabevex.easyandroid.ui.EasySplashActivity;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.system.PackageManagerUtils;

public class SplashActivity extends EasySplashActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Intent getMainActivityIntent() {
        return new Intent(this, KnockMainActivity.class);
    }

    @Override
    public void onPreloadFinish(EasyListEvent<Preload> easyListEvent) {
        // If any one of the three checks fails, the method returns without writing, so an existing
        // non-zero value is left as it is.
        if (!"huawei".equalsIgnoreCase(PackageManagerUtils.getMetaDataValue(this, "UMENG_CHANNEL")) || !TextUtils.isEmpty(AdPlusUtils.getAppId(this.activity, "HUAWEI")) || PreferencesUtils.get(this.activity, "ad_plus_ad_interval_number", 0) != 0) {
            return;
        }
        PreferencesUtils.set(this.activity, "ad_plus_ad_interval_number", 1);
    }

    @Override
    public void setStatusBar(int color, View view) {
        super.setStatusBar(0, view);
    }

    /**
     * Left empty, so a newer version reported by the base class triggers nothing on this screen.
     */
    @Override
    public void onVersionUpdate(long currentVersion, long newVersion) {
    }
}
