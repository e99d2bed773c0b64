package cn.drabevex.easyandroid.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.drabevex.android.preload.Preload;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;

import java.util.ArrayList;

/**
 * Runs the preload, then opens the main screen and closes itself.
 */
public abstract class EasySplashActivity extends EasyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This app has nothing to preload, so the preload finishes at once with an empty list.
        onPreloadFinish(new EasyListEvent<>(new ArrayList<Preload>()));
        startActivity(getMainActivityIntent());
        finish();
    }

    public abstract Intent getMainActivityIntent();

    public abstract void onPreloadFinish(EasyListEvent<Preload> event);

    public abstract void onVersionUpdate(long currentVersion, long newVersion);
}
