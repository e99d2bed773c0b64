/*
 * Drives the settings screens under Robolectric through the taps a user would make. Each test
 * marks the policy as agreed, builds the main activity and clicks its settings button. The intent
 * that click starts is checked and used to build the next screen, and the auto-tap and more
 * screens are reached the same way. Tests seed the stored KnockConfig through saveConfig before
 * opening a screen. They read it back with KnockUtil.getKnockConfig only after pausing the screen,
 * so every assertion on saved values depends on a pause having happened first.
 */
package cn.drabevex.knock;

import static cn.drabevex.knock.KnockMainTest.played;
import static cn.drabevex.knock.KnockMainTest.runLooperFor;
import static cn.drabevex.knock.KnockMainTest.saveConfig;
import static cn.drabevex.knock.KnockMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.knock.entitiy.KnockConfig;
import cn.drabevex.knock.ui.KnockAutoSettingActivity;
import cn.drabevex.knock.ui.KnockMainActivity;
import cn.drabevex.knock.ui.KnockMoreSettingActivity;
import cn.drabevex.knock.ui.KnockSettingActivity;
import cn.drabevex.knock.util.KnockUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screens' features, reached as a user reaches them: the main screen's settings button
 * after agreement, then the auto-tap and more buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class KnockSettingTest {
    /**
     * The Robolectric application, used to seed and read the stored config, to set the agreement
     * flag and to resolve string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings on each call. The skin test keeps it so it can resume the main screen
     * after the settings screen is destroyed and check what the main screen shows.
     */
    private ActivityController<KnockMainActivity> main;

    /**
     * Runs before every test, so each main screen built afterwards starts in the agreed state.
     */
    @Before
    public void agree() {
        PolicyAgreementUtils.setPolicyAgreementAllow(app, 1);
    }

    /**
     * Taps button on from's screen and opens the screen it starts; from pauses behind it.
     */
    private <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> from, int button, Class<T> screen) {
        // A click only records the start request. getNextStartedActivity takes that intent, and a
        // wrong button would fail the class-name check that follows.
        from.get().findViewById(button).performClick();
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Pausing the caller mirrors the real lifecycle, so its onPause side effects happen before
        // the next screen exists. The auto-tap test later resumes and pauses the settings screen
        // again.
        from.pause();
        // Builds the new screen from the captured intent rather than a fresh one, so any extras
        // the caller put in the intent reach it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private ActivityController<KnockSettingActivity> openSettings() {
        // A new main activity on every call, stored in the field before settings is opened from
        // it.
        main = Robolectric.buildActivity(KnockMainActivity.class).setup();
        return open(main, R.id.btn_setting, KnockSettingActivity.class);
    }

    private static boolean checked(Activity activity, int id) {
        // The cast fails with ClassCastException if id names a view that is not a Switch.
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    private void setFloatText(KnockSettingActivity settings, String text) {
        settings.findViewById(R.id.btn_float_text_setting).performClick();
        // The click opens the float-text dialog, so the latest dialog is that one. Its edit field
        // and OK button are looked up inside the dialog, not the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_value)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming with OK must close the dialog, and this holds for empty text too.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchesShowAndSaveConfig() {
        // The fresh config's defaults for float text and auto-tap are what the first two switch
        // checks expect: float text on and auto-tap off.
        KnockConfig config = new KnockConfig(app);
        config.setVibration(true);
        config.setShowCount(false);
        saveConfig(app, config);
        ActivityController<KnockSettingActivity> settings = openSettings();
        assertTrue(checked(settings.get(), R.id.switch_show_float_text));
        assertFalse(checked(settings.get(), R.id.switch_auto_tap));
        assertTrue(checked(settings.get(), R.id.switch_vibration));
        assertFalse(checked(settings.get(), R.id.switch_show_count));

        // Each click flips one switch, so after the pause every stored flag should be the opposite
        // of what was shown.
        settings.get().findViewById(R.id.switch_show_float_text).performClick();
        settings.get().findViewById(R.id.switch_auto_tap).performClick();
        settings.get().findViewById(R.id.switch_vibration).performClick();
        settings.get().findViewById(R.id.switch_show_count).performClick();
        settings.pause();
        config = KnockUtil.getKnockConfig(app);
        assertFalse(config.isShowFloatText());
        assertTrue(config.isAutoPlay());
        assertFalse(config.isVibration());
        assertTrue(config.isShowCount());
    }

    @Test
    public void floatTextDialogSetsTextAndAllowsEmpty() {
        ActivityController<KnockSettingActivity> settings = openSettings();
        // With no saved config, the label shows the default float text.
        assertEquals("功德+1", text(settings.get().view, R.id.float_text));
        setFloatText(settings.get(), "善哉");
        assertEquals("善哉", text(settings.get().view, R.id.float_text));
        settings.pause();
        assertEquals("善哉", KnockUtil.getKnockConfig(app).getFloatText());

        // The screen was paused to check the save, so it is resumed before the second dialog edit.
        settings.resume();
        setFloatText(settings.get(), "");
        settings.pause();
        // Empty text is saved as empty, not replaced by the default.
        assertEquals("", KnockUtil.getKnockConfig(app).getFloatText());
    }

    @Test
    public void emptyFloatTextStaysEmptyAfterSettingsScreen() {
        KnockConfig config = new KnockConfig(app);
        config.setFloatText("");
        saveConfig(app, config);
        ActivityController<KnockSettingActivity> settings = openSettings();
        // With stored text empty, the label shows the hint string, yet the pause below must still
        // save an empty string and not the hint.
        assertEquals(app.getString(R.string.tips_setting_float_text), text(settings.get().view, R.id.float_text));
        settings.pause();
        assertEquals("", KnockUtil.getKnockConfig(app).getFloatText());
    }

    @Test
    public void skinGridSelectsPlaysAndMovesMark() throws Exception {
        ActivityController<KnockSettingActivity> settings = openSettings();
        RecyclerView grid = settings.get().findViewById(R.id.recyclerView_skin);
        // 18 skins in 5 columns gives 4 rows, the last holding 3.
        assertEquals(18, grid.getAdapter().getItemCount());
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Item 0 starts selected and has the selection background resource. Unselected items such
        // as 13 have a transparent ColorDrawable with color 0.
        assertEquals(R.drawable.bg_skin_image, shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ColorDrawable) grid.getChildAt(13).getBackground()).getColor());

        // The click goes to the image inside the item, not the item view.
        grid.getChildAt(13).findViewById(R.id.image_skin).performClick();
        // Advances the looper 300 ms before checking which sound played.
        runLooperFor(300);
        assertTrue(played(R.raw.dog));
        // The selection mark moves: item 13 gains the background and item 0 loses it.
        assertEquals(R.drawable.bg_skin_image, shadowOf(grid.getChildAt(13).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());

        // Settings is fully destroyed before main resumes, so main's resume has to pick up the new
        // skin from stored config.
        settings.pause().stop().destroy();
        main.resume();
        ImageView image = main.get().findViewById(R.id.image_muyu);
        assertEquals(R.drawable.image_dog, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("小狗", text(main.get().view, R.id.knock_name));
    }

    @Test
    public void autoTapSettingsSaveEachMode() {
        ActivityController<KnockSettingActivity> settings = openSettings();
        ActivityController<KnockAutoSettingActivity> auto = open(settings, R.id.btn_auto_setting, KnockAutoSettingActivity.class);
        KnockAutoSettingActivity screen = auto.get();
        EditText value = screen.findViewById(R.id.edit_stop_value);
        // The stop-value field is visible on entry with the time hint, so time is the starting
        // stop mode.
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals(app.getString(R.string.hint_setting_stop_mode_time_text), value.getHint().toString());

        // Turns auto-stop on, which the pause below must save as true.
        screen.findViewById(R.id.switch_auto_stop).performClick();
        value.setText("30");
        // Switching mode resets the field to "0" and swaps the hint. The "30" typed before the
        // switch is therefore lost, which is why the stored time is 0 below.
        screen.findViewById(R.id.radio_count).performClick();
        assertEquals("0", value.getText().toString());
        assertEquals(app.getString(R.string.hint_setting_stop_mode_count_text), value.getHint().toString());
        value.setText("7");
        auto.pause();
        KnockConfig config = KnockUtil.getKnockConfig(app);
        assertTrue(config.isAutoStop());
        assertEquals(KnockConfig.STOP_MODE_COUNT, config.getStopMode());
        assertEquals(7L, (long) config.getStopModeCount());
        assertEquals(0L, (long) config.getStopModeTime());

        // Resuming lets the same screen object be edited again. Switching back to time resets the
        // field, while the count of 7 stays stored because each mode keeps its own value.
        auto.resume();
        screen.findViewById(R.id.radio_time).performClick();
        assertEquals("0", value.getText().toString());
        value.setText("12");
        auto.pause().stop().destroy();
        // Resuming and pausing settings after the auto screen is gone checks that the settings
        // screen's own save does not overwrite the auto-tap values.
        settings.resume();
        settings.pause();
        config = KnockUtil.getKnockConfig(app);
        assertEquals(KnockConfig.STOP_MODE_TIME, config.getStopMode());
        assertEquals(12L, (long) config.getStopModeTime());
        assertEquals(7L, (long) config.getStopModeCount());
    }

    @Test
    public void autoTapStopValueRejectsNonDigitsAndSavesEmptyAsZero() {
        ActivityController<KnockAutoSettingActivity> auto = open(openSettings(), R.id.btn_auto_setting, KnockAutoSettingActivity.class);
        EditText value = auto.get().findViewById(R.id.edit_stop_value);
        // Negative input is rejected on entry: the field is cleared and an error toast shows.
        value.setText("-5");
        assertEquals("", value.getText().toString());
        assertEquals(app.getString(R.string.text_error_input), ShadowToast.getTextOfLatestToast());
        // A decimal is cleared the same way.
        value.setText("1.5");
        assertEquals("", value.getText().toString());

        // Clearing the toasts first means the next assertion can only pass on a toast shown by the
        // pause. That pause warns about the empty field but still stores 0.
        ShadowToast.reset();
        auto.pause();
        assertEquals(app.getString(R.string.text_error_input), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, (long) KnockUtil.getKnockConfig(app).getStopModeTime());
    }

    @Test
    public void autoTapSlidersUpdateLabelsAndConfig() {
        ActivityController<KnockAutoSettingActivity> auto = open(openSettings(), R.id.btn_auto_setting, KnockAutoSettingActivity.class);
        SeekBar interval = auto.get().findViewById(R.id.interval);
        // Starts at 0.5s. Progress 3 shows 1.5s, so each step is 0.5 s.
        assertEquals("0.5s", text(auto.get().view, R.id.interval_value));
        interval.setProgress(3);
        assertEquals("1.5s", text(auto.get().view, R.id.interval_value));
        ((SeekBar) auto.get().findViewById(R.id.interval_deviation)).setProgress(30);
        assertEquals("30%", text(auto.get().view, R.id.interval_deviation_value));
        auto.pause();
        assertEquals(1.5f, KnockUtil.getKnockConfig(app).getInterval(), 0f);
        assertEquals(30, KnockUtil.getKnockConfig(app).getIntervalDeviation());

        auto.resume();
        // Progress 0 reads back as 1, so the shortest interval is one step, 0.5 s.
        interval.setProgress(0);
        assertEquals(1, interval.getProgress());
        assertEquals("0.5s", text(auto.get().view, R.id.interval_value));
        auto.pause();
        assertEquals(0.5f, KnockUtil.getKnockConfig(app).getInterval(), 0f);
    }

    @Test
    public void moreSettingsOpensWithTitleBarAndBackCloses() {
        KnockMoreSettingActivity more = open(openSettings(), R.id.btn_more, KnockMoreSettingActivity.class).get();
        TitleBar titleBar = more.findViewById(R.id.titlebar);
        // The title bar's first child groups the back button at index 0 and the title at index 1.
        // Its second child is hidden.
        ViewGroup bar = (ViewGroup) titleBar.getChildAt(0);
        assertEquals("更多设置", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, titleBar.getChildAt(1).getVisibility());
        // The back button finishes the activity.
        bar.getChildAt(0).performClick();
        assertTrue(more.isFinishing());
    }
}
