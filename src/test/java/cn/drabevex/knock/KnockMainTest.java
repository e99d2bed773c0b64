/*
 * Robolectric tests that write preferences, channel meta-data or a secure setting, build a screen
 * with buildActivity(...).setup(), then click views or run the main looper and check texts,
 * colours, preferences and shadow state. saveConfig stores a KnockConfig as JSON under the key the
 * screens read, and totals are stored as longs. Timed auto-knock tests use runLooperFor and judge
 * knocking by the count label.
 */
package cn.drabevex.knock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.knock.entitiy.KnockConfig;
import cn.drabevex.knock.ui.KnockMainActivity;
import cn.drabevex.knock.ui.KnockSettingActivity;
import cn.drabevex.knock.ui.SplashActivity;
import cn.drabevex.knock.util.KnockFactory;
import cn.drabevex.knock.util.KnockUtil;
import cn.drabevex.knock.util.SoundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The main screen's features: launch, the chosen item, knocking, first launch, auto knock, the
 * settings gate and the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class KnockMainTest {
    /**
     * Robolectric gives every test a fresh application, so preferences start empty and the stored
     * total is 0 unless a test writes one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the channel into the application meta-data held by the shadow package manager, where
     * manifest meta-data lookups find it; the manifest must declare some meta-data, or metaData is
     * null and putString throws.
     */
    static void setChannel(String channel) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    /**
     * Saves a config as the settings screen does, after the first launch has stored its default.
     */
    static void saveConfig(Context context, KnockConfig config) {
        // Writing the flag next to the config mirrors the state a finished first launch leaves, so
        // the screen keeps this config; KnockUtil.getKnockConfig reads the same JSON key back.
        PreferencesUtils.set(context, "knock_init", true);
        PreferencesUtils.set(context, "knock_setting_data", GsonUtils.toJson(config));
    }

    /**
     * Polls in 10 ms steps until the wall-clock span ends: idleFor advances the paused looper
     * clock and runs due messages, and the sleep moves real time as well, so work timed by either
     * clock progresses; 1000 ms gives about 100 passes.
     */
    static void runLooperFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Reads the private mSoundPool field of the SoundUtil singleton by reflection and asks its
     * shadow whether that raw resource was played; renaming the field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    static boolean played(int rawRes) throws Exception {
        Field pool = SoundUtil.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundUtil.getInstance())).wasResourcePlayed(rawRes);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * One limit serves both stop modes, since stopMode picks which one applies, and a limit of 0
     * turns auto stop off. An interval of 0.05 gives a tick every 50 ms, just as 0.5 gives 500 ms
     * below.
     */
    private KnockConfig autoConfig(int stopMode, long limit) {
        KnockConfig config = new KnockConfig(app);
        config.setAutoPlay(true);
        config.setAutoStop(limit > 0);
        config.setStopMode(stopMode);
        config.setStopModeTime(limit);
        config.setStopModeCount(limit);
        config.setInterval(0.05f);
        return config;
    }

    /**
     * An empty label reads as 0 instead of failing in parseInt.
     */
    private int count(KnockMainActivity main) {
        String count = text(main.view, R.id.count);
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    /**
     * On one channel the first splash writes 1 to the ad interval setting, a later splash leaves
     * an existing 5 alone, and on another channel the setting stays at 0.
     */
    @Test
    public void splashOnHuaweiChannelSetsAdIntervalOnce() {
        setChannel("huawei");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, PreferencesUtils.get(app, "ad_plus_ad_interval_number", 0));

        PreferencesUtils.set(app, "ad_plus_ad_interval_number", 5);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(5, PreferencesUtils.get(app, "ad_plus_ad_interval_number", 0));

        PreferencesUtils.set(app, "ad_plus_ad_interval_number", 0);
        setChannel("official");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, PreferencesUtils.get(app, "ad_plus_ad_interval_number", 0));
    }

    /**
     * The screen takes the image, name colour, background, settings icon and status-bar mode from
     * the chosen item, and it groups the total by thousands, so 1234567 shows as 1,234,567.
     */
    @Test
    public void mainScreenShowsChosenItemAndGroupedTotal() {
        KnockConfig config = new KnockConfig(app);
        config.setKnock(KnockFactory.createDog(app));
        saveConfig(app, config);
        // The L suffix picks the long overload; SharedPreferences keeps the stored type, and
        // reading the value as another type throws ClassCastException.
        PreferencesUtils.set(app, "knock_total_count", 1234567L);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();

        ImageView image = main.findViewById(R.id.image_muyu);
        assertEquals(R.drawable.image_dog, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("小狗", text(main.view, R.id.knock_name));
        assertEquals(main.getColor(R.color.knock_dog_count), ((TextView) main.findViewById(R.id.knock_name)).getCurrentTextColor());
        // The total label's parent carries the item's background; the cast needs a plain colour
        // background.
        View fragmentRoot = (View) main.findViewById(R.id.totalCount).getParent();
        assertEquals(main.getColor(R.color.knock_dog_bg), ((ColorDrawable) fragmentRoot.getBackground()).getColor());
        ImageView settingsIcon = main.findViewById(R.id.btn_setting);
        assertEquals(R.drawable.ic_setting_dog, shadowOf(settingsIcon.getDrawable()).getCreatedFromResId());
        // This is the flag StatusBarUtils.setLightMode(..., true) sets, which gives dark icons
        // over the item's background.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals("总计:1,234,567", text(main.view, R.id.totalCount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.count).getVisibility());
    }

    @Test
    public void showCountOffHidesBothCounts() {
        KnockConfig config = new KnockConfig(app);
        config.setShowCount(false);
        saveConfig(app, config);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.totalCount).getVisibility());
    }

    @Test
    public void backAsksBeforeExit() {
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog hands its button clicks to a main-looper message, so the listener's finish
        // runs only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * One tap on the frog plays its sound, adds one floating tip with the configured text, sets
     * the count to 1 and lifts the total from 1233 to 1234; a fresh screen then reads 1,234, so
     * the total was saved.
     */
    @Test
    public void tapKnocksPlaysSoundFloatsTextAndCounts() throws Exception {
        KnockConfig config = new KnockConfig(app);
        config.setKnock(KnockFactory.createFrog(app));
        config.setFloatText("功德+1");
        saveConfig(app, config);
        PreferencesUtils.set(app, "knock_total_count", 1233L);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();

        main.findViewById(R.id.play_sound).performClick();
        assertTrue(played(R.raw.frog));
        LinearLayout tips = main.findViewById(R.id.layout_tips);
        assertEquals(1, tips.getChildCount());
        assertEquals("功德+1", ((TextView) tips.getChildAt(0)).getText().toString());
        assertEquals("1", text(main.view, R.id.count));
        assertEquals("总计:1,234", text(main.view, R.id.totalCount));
        // 1200 ms outlasts TipTextView's 1000 ms fade, whose end action removes the tip from its
        // parent.
        runLooperFor(1200);
        assertEquals(0, tips.getChildCount());

        KnockMainActivity again = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        assertEquals("总计:1,234", text(again.view, R.id.totalCount));
    }

    @Test
    public void noFloatingTextWhenEmptyOrOff() {
        KnockConfig config = new KnockConfig(app);
        config.setFloatText("");
        saveConfig(app, config);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.findViewById(R.id.play_sound).performClick();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.layout_tips)).getChildCount());

        config.setFloatText("功德+1");
        config.setShowFloatText(false);
        saveConfig(app, config);
        main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.findViewById(R.id.play_sound).performClick();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.layout_tips)).getChildCount());
        // The knock still counts when no tip is shown.
        assertEquals("1", text(main.view, R.id.count));
    }

    @Test
    public void knockVibratesOnlyWithVibrationOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.findViewById(R.id.play_sound).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        // After the first launch this returns the stored default config, which the test edits and
        // saves back with vibration on.
        KnockConfig config = KnockUtil.getKnockConfig(app);
        config.setVibration(true);
        saveConfig(app, config);
        main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.findViewById(R.id.play_sound).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    /**
     * The first launch stores a default config; an edited config saved afterwards survives a
     * second launch, so that launch does not write the default again.
     */
    @Test
    public void firstLaunchSavesDefaultConfigOnce() {
        Robolectric.buildActivity(KnockMainActivity.class).setup();
        KnockConfig config = KnockUtil.getKnockConfig(app);
        assertEquals("功德+1", config.getFloatText());
        assertEquals(R.drawable.image_muyu_white, config.getKnock().getImage());

        config.setFloatText("善哉");
        PreferencesUtils.set(app, "knock_setting_data", GsonUtils.toJson(config));
        Robolectric.buildActivity(KnockMainActivity.class).setup();
        assertEquals("善哉", KnockUtil.getKnockConfig(app).getFloatText());
    }

    @Test
    public void autoKnockStopsAfterSetCount() throws Exception {
        // Count mode with a limit of 3: with 50 ms ticks one second is ample, exactly 3 knocks
        // land, and the total follows from 0.
        saveConfig(app, autoConfig(KnockConfig.STOP_MODE_COUNT, 3));
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        runLooperFor(1000);
        assertEquals(3, count(main));
        assertEquals("总计:3", text(main.view, R.id.totalCount));
    }

    /**
     * Time mode with a limit of 1: after 2.5 s more than 3 knocks have come, and the next 0.5 s
     * adds none, so knocking has stopped by then.
     */
    @Test
    public void autoKnockStopsAfterSetTime() throws Exception {
        saveConfig(app, autoConfig(KnockConfig.STOP_MODE_TIME, 1));
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        runLooperFor(2500);
        int knocks = count(main);
        assertTrue(knocks > 3);
        runLooperFor(500);
        assertEquals(knocks, count(main));
    }

    @Test
    public void autoKnockSpreadsKnocksByDeviation() throws Exception {
        KnockConfig config = autoConfig(KnockConfig.STOP_MODE_COUNT, 15);
        config.setInterval(0.5f);
        config.setIntervalDeviation(100);
        saveConfig(app, config);
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        long[] at = new long[15];
        long end = System.currentTimeMillis() + 10000;
        // Polls the looper every 2 ms of real time and stamps each newly seen count with the wall
        // clock; knocks that land in one poll share a stamp, and the loop gives up after 10 s.
        for (int seen = 0; seen < 15 && System.currentTimeMillis() < end; Thread.sleep(2)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (; seen < count(main); seen++) {
                at[seen] = System.currentTimeMillis();
            }
        }
        // Ticks come every 500 ms and 100% deviation holds each knock back 0 to 500 ms, so past
        // the first few, which wait on the screen's start, the delays spread widely.
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (int k = 3; k < 15; k++) {
            // Subtracting the k-th tick's time leaves each knock's own delay plus one shared start
            // offset, which cancels in max minus min; offsets of 30 ms and 410 ms, for example,
            // give a spread of 380.
            min = Math.min(min, at[k] - 500L * k);
            max = Math.max(max, at[k] - 500L * k);
        }
        assertTrue(max - min > 150);
    }

    @Test
    public void autoKnockStopsWhenScreenPauses() throws Exception {
        // A limit of 0 leaves auto stop off, so only the pause can end knocking, and the count
        // must not move once pause has run.
        saveConfig(app, autoConfig(KnockConfig.STOP_MODE_COUNT, 0));
        ActivityController<KnockMainActivity> controller = Robolectric.buildActivity(KnockMainActivity.class).setup();
        runLooperFor(400);
        assertTrue(count(controller.get()) > 0);
        controller.pause();
        int knocks = count(controller.get());
        runLooperFor(400);
        assertEquals(knocks, count(controller.get()));
    }

    /**
     * Without agreement the settings button shows the policy dialog: cancel closes it and opens
     * nothing, agree opens settings, and once agreement is stored a further tap opens settings
     * without a dialog.
     */
    @Test
    public void settingsButtonAsksForAgreementFirst() {
        KnockMainActivity main = Robolectric.buildActivity(KnockMainActivity.class).setup().get();
        main.findViewById(R.id.btn_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btn_setting).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(KnockSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Comparing the count of shown dialogs before and after proves that the third tap showed
        // none.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(KnockSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    /**
     * With ANDROID_ID set, the device id is saved under game_user_oaid only after agreement on the
     * first channel, but on the third channel it is saved without agreement.
     */
    @Test
    public void deviceIdKeptOnGoogleChannelOrAfterAgreement() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        setChannel("official");
        Robolectric.buildActivity(KnockMainActivity.class).setup();
        assertEquals("", PreferencesUtils.get(app, "game_user_oaid", ""));

        PolicyAgreementUtils.setPolicyAgreementAllow(app, 1);
        Robolectric.buildActivity(KnockMainActivity.class).setup();
        assertEquals("a1b2c3", PreferencesUtils.get(app, "game_user_oaid", ""));

        PreferencesUtils.set(app, "game_user_oaid", "");
        PolicyAgreementUtils.setPolicyAgreementAllow(app, 0);
        setChannel("google");
        Robolectric.buildActivity(KnockMainActivity.class).setup();
        assertEquals("a1b2c3", PreferencesUtils.get(app, "game_user_oaid", ""));
    }
}
