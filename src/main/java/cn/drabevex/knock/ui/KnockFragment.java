/*
 * Runs a knock screen where each tap on play_sound, or each tick of an auto-play stream, plays the
 * chosen sound and may vibrate. It also floats a tip text, pulses the image, and raises both a
 * session count and a saved total. onResume reloads the config through KnockUtil and applies its
 * sound, image, colours and count visibility. If auto play is on, it starts an Rx interval stream,
 * which onPause and onDestroy dispose. onInitData writes a default config on first run, and
 * onViewCreated loads a banner ad and stores a device id under game_user_oaid. The settings button
 * opens KnockSettingActivity only after the policy dialog reports agreement.
 */
package cn.drabevex.knock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.adplus.AdPlusUtils;
import cn.drabevex.easyandroid.EasyFragment;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.LogUtils;
import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.util.res.ColorUtils;
import cn.drabevex.easyandroid.util.statusbar.StatusBarUtils;
import cn.drabevex.easyandroid.util.system.DeviceUtils;
import cn.drabevex.easyandroid.util.system.PackageManagerUtils;
import cn.drabevex.knock.R;
import cn.drabevex.knock.entitiy.KnockConfig;
import cn.drabevex.knock.util.KnockUtil;
import cn.drabevex.knock.util.SoundUtil;
import cn.drabevex.knock.view.PolicyAgreementDialog;
import cn.drabevex.knock.view.TipTextView;
import cn.drabevex.oaid.OAIDUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class KnockFragment extends EasyFragment implements View.OnClickListener {
    public static final String GAME_TYPE_SINGLE = "single";
    public static final String GAME_TYPE_TOTAL = "total";
    /**
     * Knocks in this fragment instance only; it is held in memory and starts at 0, unlike the
     * total kept in preferences.
     */
    private Long mCount = 0L;
    /**
     * Set in onResume; playSound and addTips read it, so they rely on onResume having run first.
     * After onResume its interval is in milliseconds.
     */
    private KnockConfig mConfig;
    /**
     * The auto-play subscription. onResume disposes and replaces it, and onPause and onDestroy
     * dispose it and set it to null.
     */
    private Disposable mDisposable;
    private LinearLayout mLayoutTips;
    private ImageView mMuyuImage;

    public KnockFragment() {
        put("themeColor", "");
        put("title", "");
        put("showTitleBar", "1");
        put("showBackAction", "1");
        put("searchLayoutMode", "");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied against a container.
        return layoutInflater.inflate(R.layout.fragment_knock, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mLayoutTips = (LinearLayout) ViewFindUtils.findView(view, R.id.layout_tips);
        this.mMuyuImage = (ImageView) ViewFindUtils.findView(view, R.id.image_muyu);
        ViewFindUtils.setOnClickListener(view, R.id.btn_setting, this);
        ViewFindUtils.setOnClickListener(view, R.id.play_sound, this);
        // Puts a banner ad into tool_vibrator_ad_layout. No listener is passed, so load results
        // are not handled here.
        new AdPlus().loadBannerAd(this.activity, (ViewGroup) ViewFindUtils.findView(view, R.id.tool_vibrator_ad_layout), null);
        String metaDataValue = PackageManagerUtils.getMetaDataValue(this.activity, "UMENG_CHANNEL");
        // The google channel stores an id without checking policy agreement; other channels need
        // an agreement value of 1.
        if ("google".equalsIgnoreCase(metaDataValue)) {
            // The Android ID is written first. The OAID callback writes only when the key is still
            // empty, so a non-empty Android ID is kept.
            PreferencesUtils.set(this.activity, "game_user_oaid", DeviceUtils.getAndroidId(this.activity));
            OAIDUtils.getDeviceIds(this.activity, new OAIDUtils.OAIDListener() {
                @Override
                public void OnSupport(boolean isSupport, String oaid) {
                    if (TextUtils.isEmpty(PreferencesUtils.get(KnockFragment.this.activity, "game_user_oaid", ""))) {
                        PreferencesUtils.set(KnockFragment.this.activity, "game_user_oaid", oaid);
                    }
                }
            });
        } else if (PolicyAgreementUtils.getPolicyAgreementAllow(this.activity) == 1) {
            PreferencesUtils.set(this.activity, "game_user_oaid", DeviceUtils.getAndroidId(this.activity));
            OAIDUtils.getDeviceIds(this.activity, new OAIDUtils.OAIDListener() {
                @Override
                public void OnSupport(boolean isSupport, String oaid) {
                    if (TextUtils.isEmpty(PreferencesUtils.get(KnockFragment.this.activity, "game_user_oaid", ""))) {
                        PreferencesUtils.set(KnockFragment.this.activity, "game_user_oaid", oaid);
                    }
                }
            });
        }
        AdPlusUtils.setDebugEnable(this.activity, true);
        new AdPlus().loadBannerAd(this.activity, (ViewGroup) ViewFindUtils.findView(view, R.id.tool_vibrator_ad_layout), null);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // The knock_init flag limits the default config to the first run, so later runs keep
        // whatever settings were saved.
        if (!PreferencesUtils.get(this.activity, "knock_init", false)) {
            KnockConfig knockConfig = new KnockConfig(this.activity);
            // The default float text comes from resources and is saved as JSON under the same key
            // that KnockSettingActivity writes.
            knockConfig.setFloatText(getResources().getString(R.string.text_default_flow_text));
            PreferencesUtils.set(this.activity, "knock_setting_data", GsonUtils.toJson(knockConfig));
            PreferencesUtils.set(this.activity, "knock_init", true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play_sound) {
            playSound();
        } else if (view.getId() == R.id.btn_setting) {
            PolicyAgreementDialog.showPolicyDialog(this.activity, new PolicyAgreementDialog.PolicyCallBack() {
                @Override
                public void onAgreed() {
                    // Started through the host activity with request code 20091, so any result is
                    // delivered to that activity rather than to this fragment.
                    KnockFragment.this.activity.startActivityForResult(new Intent(KnockFragment.this.activity, KnockSettingActivity.class), 20091);
                }
            });
        }
    }

    private void playSound() {
        SoundUtil.getInstance().play();
        // A 50 ms vibration happens only when the config has vibration on.
        if (this.mConfig.isVibration()) {
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
        }
        addTips(this.mConfig.getFloatText());
        showMuyuAnimation();
        // mCount is a boxed Long, so the increment unboxes it, adds one and boxes the result
        // again.
        this.mCount++;
        ViewFindUtils.setText(this.view, R.id.count, "" + this.mCount);
        // The total is read, raised by one and written back on every knock. The ",###" format
        // groups digits, so 12345 shows as 12,345.
        long total = PreferencesUtils.get(this.activity, "knock_total_count", 0L) + 1;
        PreferencesUtils.set(this.activity, "knock_total_count", total);
        ViewFindUtils.setText(this.view, R.id.totalCount, getString(R.string.text_knock_total) + ":" + new DecimalFormat(",###").format(total));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets changes saved by the settings screens take effect when
        // this screen returns.
        this.mConfig = KnockUtil.getKnockConfig(this.activity);
        ViewFindUtils.setText(this.view, R.id.totalCount, getString(R.string.text_knock_total) + ":" + new DecimalFormat(",###").format(PreferencesUtils.get(this.activity, "knock_total_count", 0L)));
        // Turns the stored interval from seconds into milliseconds; for example, 1.5 becomes 1500.
        this.mConfig.setInterval(1000.0f * this.mConfig.getInterval());
        SoundUtil.getInstance().setSound(this.activity, this.mConfig.getKnock().getAudio());
        this.mMuyuImage.setImageResource(this.mConfig.getKnock().getImage());
        this.view.setBackgroundResource(this.mConfig.getKnock().getBgColor());
        // Light mode is chosen from the brightness of the skin's background colour, so the status
        // bar icons contrast with it.
        boolean isLightColor = ColorUtils.isLightColor(getResources().getColor(this.mConfig.getKnock().getBgColor()));
        StatusBarUtils.setLightMode(this.activity, isLightColor);
        ViewFindUtils.setTextColor(this.view, R.id.count, this.activity.getColor(this.mConfig.getKnock().getCountColor()));
        ViewFindUtils.setTextColor(this.view, R.id.totalCount, this.activity.getColor(this.mConfig.getKnock().getTotalColor()));
        ViewFindUtils.setTextColor(this.view, R.id.knock_name, this.activity.getColor(this.mConfig.getKnock().getCountColor()));
        ViewFindUtils.setText(this.view, R.id.knock_name, this.mConfig.getKnock().getName());
        ViewFindUtils.setImageResource(this.view, R.id.btn_setting, this.mConfig.getKnock().getSettingIcon());
        // The button background is a selector built from two drawables of the count colour, one
        // made with 255 and one with 180.
        ViewFindUtils.findView(this.view, R.id.btn_setting).setBackground(KnockUtil.getSelector(KnockUtil.getDrawable(this.activity, this.mConfig.getKnock().getCountColor(), 255), KnockUtil.getDrawable(this.activity, this.mConfig.getKnock().getCountColor(), 180)));
        // The session and total counts are shown or hidden together.
        ViewFindUtils.setVisibility(this.view, R.id.totalCount, this.mConfig.isShowCount() ? View.VISIBLE : View.GONE);
        ViewFindUtils.setVisibility(this.view, R.id.count, this.mConfig.isShowCount() ? View.VISIBLE : View.GONE);
        if (this.mConfig.isAutoPlay()) {
            // Disposing any earlier stream stops two streams from knocking at the same time.
            if (this.mDisposable != null) {
                this.mDisposable.dispose();
            }
            // The first tick comes at once, then one every interval. The cast drops any fraction
            // of a millisecond.
            Observable<Long> interval = Observable.interval(0, (int) this.mConfig.getInterval(), TimeUnit.MILLISECONDS);
            // The time stop mode limits the run by seconds and the count mode by number of knocks.
            // Either applies only with auto stop on and a limit above 0; otherwise the stream runs
            // until onPause disposes it.
            if (this.mConfig.getStopMode() == KnockConfig.STOP_MODE_TIME && this.mConfig.getStopModeTime() > 0 && this.mConfig.isAutoStop()) {
                // The limit takes effect when the config is read on resume, so every resume
                // restarts the allowance, e.g. 30 seconds.
                interval = interval.take(this.mConfig.getStopModeTime(), TimeUnit.SECONDS);
            } else if (this.mConfig.getStopMode() == KnockConfig.STOP_MODE_COUNT && this.mConfig.getStopModeCount() > 0 && this.mConfig.isAutoStop()) {
                // Stops after this many ticks; for example, 100 gives 100 knocks from this resume.
                interval = interval.take(this.mConfig.getStopModeCount());
            }
            // subscribeOn puts the interval and the sleeps in map on an io thread, and observeOn
            // moves each knock to the main thread for the view updates.
            this.mDisposable = interval.subscribeOn(Schedulers.io()).map(new Function<Long, Long>() {
                @Override
                public Long apply(Long tick) throws Throwable {
                    // Worked example: a deviation of 30 gives 70, and a deviation of 5 gives 95,
                    // which is capped to 90. With a 1000 ms interval and 70, the bounds passed are
                    // 1000 and 700.
                    int minPercent = 100 - KnockFragment.this.mConfig.getIntervalDeviation() < 90 ? 100 - KnockFragment.this.mConfig.getIntervalDeviation() : 90;
                    // Each tick is held back by a random sleep from KnockUtil.randomInt, between
                    // 100% less the deviation (at most 90%) and 100% of the interval, so knocks
                    // are not evenly spaced.
                    Thread.sleep(KnockUtil.randomInt((int) KnockFragment.this.mConfig.getInterval(), (((int) KnockFragment.this.mConfig.getInterval()) * minPercent) / 100));
                    return tick;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Throwable {
                    // Runs on the main thread, so the same UI path as a manual tap is used.
                    KnockFragment.this.playSound();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    // An error ends the stream after it is logged. Auto play then stays stopped
                    // until the next onResume builds a new stream.
                    LogUtils.e(throwable, throwable.getMessage());
                }
            });
        }
    }

    private void addTips(String text) {
        // Nothing is shown when the text is empty or the float-text switch is off.
        if (!TextUtils.isEmpty(text) && this.mConfig.isShowFloatText()) {
            TipTextView tipTextView = new TipTextView(this.activity);
            tipTextView.setText(text);
            tipTextView.setTextColor(this.activity.getColor(this.mConfig.getKnock().getCountColor()));
            tipTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each knock adds a new view to mLayoutTips, and showTips then runs on it.
            this.mLayoutTips.addView(tipTextView);
            tipTextView.showTips();
        }
    }

    private void showMuyuAnimation() {
        // Scales from 110% back to 100% around the image centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A 200 ms pulse, short enough for taps in quick succession to restart it.
        scaleAnimation.setDuration(200);
        this.mMuyuImage.startAnimation(scaleAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto knocking while the screen is not in the foreground; onResume builds a fresh
        // stream.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
            this.mDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also disposes here in case the fragment is destroyed with a stream still held.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
            this.mDisposable = null;
        }
    }
}
