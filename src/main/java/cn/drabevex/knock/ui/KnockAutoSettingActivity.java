/*
 * Settings screen for automatic knocking. onInitData loads the KnockConfig and copies it into the
 * auto-stop switch, stop-mode radios, stop value field and two seek bars. The radio and seek bar
 * callbacks then write changes straight into that same config object. onPause reads the switch and
 * the stop value text and saves the whole config as JSON in preferences. Until onInitData assigns
 * mConfig, onCheckedChanged ignores events.
 */
package cn.drabevex.knock.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.ToastUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.knock.R;
import cn.drabevex.knock.entitiy.KnockConfig;
import cn.drabevex.knock.util.KnockUtil;

import java.text.DecimalFormat;

import org.jsoup.internal.StringUtil;

/**
 * 自动敲击设置
 */
public class KnockAutoSettingActivity extends EasyActivity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private TitleBar mTitleBar;
    private KnockConfig mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_auto_setting);

        // view and activity are fields inherited from EasyActivity and are used for every lookup
        // in this class.
        mTitleBar = (TitleBar) ViewFindUtils.findView(view, R.id.titlebar);
        mTitleBar.setTitle(R.string.title_auto_tap_setting_activity);
        mTitleBar.setLeftAction(new TitleBar.BackAction(activity, cn.drabevex.android.R.drawable.ic_action_back));
        mTitleBar.hideDividerLine();

        ((RadioGroup) ViewFindUtils.findView(view, R.id.radio_stop_mode)).setOnCheckedChangeListener(this);
        ((SeekBar) ViewFindUtils.findView(view, R.id.interval)).setOnSeekBarChangeListener(this);
        ((SeekBar) ViewFindUtils.findView(view, R.id.interval_deviation)).setOnSeekBarChangeListener(this);

        // 初始化广告
        new AdPlus().loadBannerAd(activity, (ViewGroup) ViewFindUtils.findView(view, R.id.tool_vibrator_ad_layout), null);

        ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text that jsoup's StringUtil.isNumeric rejects, such as "12a", "-3" or
                // "1.5", is wiped and a toast shown; empty text passes so the user can clear the
                // field.
                if (!TextUtils.isEmpty(s.toString()) && !StringUtil.isNumeric(s.toString())) {
                    // Clearing the text fires afterTextChanged again, but the empty string passes
                    // the check, so this does not loop.
                    ViewFindUtils.setText(view, R.id.edit_stop_value, "");
                    ToastUtils.show(activity, R.string.text_error_input);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The auto-stop switch has no listener; its state reaches the config only here.
        mConfig.setAutoStop(((Switch) ViewFindUtils.findView(view, R.id.switch_auto_stop)).isChecked());

        String text = ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).getText().toString();
        // A cleared or invalid field is saved as 0 after the toast, e.g. "" becomes a stop value
        // of 0.
        if (TextUtils.isEmpty(text) || !StringUtil.isNumeric(text)) {
            ToastUtils.show(activity, R.string.text_error_input);
            text = "0";
        }
        // Only the limit for the selected mode is overwritten; the other mode's stored value is
        // left as it was.
        if (mConfig.getStopMode() == KnockConfig.STOP_MODE_TIME) {
            mConfig.setStopModeTime(KnockUtil.toLong(text));
        } else if (mConfig.getStopMode() == KnockConfig.STOP_MODE_COUNT) {
            mConfig.setStopModeCount(KnockUtil.toLong(text));
        }
        // Each pause writes the full config, so interval and deviation changes from the seek bars
        // are saved along with the stop settings.
        PreferencesUtils.set(activity, "knock_setting_data", GsonUtils.toJson(mConfig));
    }

    @Override
    public void onInitData() {
        // The callbacks below act on this instance, so edits stay in memory until onPause saves
        // them.
        mConfig = KnockUtil.getKnockConfig(activity);

        ViewFindUtils.setChecked(view, R.id.switch_auto_stop, mConfig.isAutoStop());

        // RadioBtn
        if (mConfig.getStopMode() == KnockConfig.STOP_MODE_TIME) {
            ViewFindUtils.setChecked(view, R.id.radio_time, true);
            ViewFindUtils.setVisibility(view, R.id.edit_stop_value, View.VISIBLE);

            // String concatenation prints the Long as digits, e.g. 30 becomes "30", matching what
            // the watcher accepts.
            ViewFindUtils.setText(view, R.id.edit_stop_value, "" + mConfig.getStopModeTime());
            ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).setHint(R.string.hint_setting_stop_mode_time_text);

        } else if (mConfig.getStopMode() == KnockConfig.STOP_MODE_COUNT) {
            ViewFindUtils.setChecked(view, R.id.radio_count, true);
            ViewFindUtils.setVisibility(view, R.id.edit_stop_value, View.VISIBLE);

            ViewFindUtils.setText(view, R.id.edit_stop_value, "" + mConfig.getStopModeCount());
            ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).setHint(R.string.hint_setting_stop_mode_count_text);
        }

        // 敲击间隔
        ((SeekBar) ViewFindUtils.findView(view, R.id.interval)).setProgress((int) (mConfig.getInterval() * 2f));
        // The seek bar above holds interval × 2 so half-second steps fit integer progress, e.g.
        // 1.5 s becomes progress 3; the label shows the float as is, "1.5s".
        ViewFindUtils.setText(view, R.id.interval_value, "" + mConfig.getInterval() + "s");

        // 间隔偏差
        ((SeekBar) ViewFindUtils.findView(view, R.id.interval_deviation)).setProgress(mConfig.getIntervalDeviation());
        // Deviation progress is the percentage itself, with no scaling.
        ViewFindUtils.setText(view, R.id.interval_deviation_value, "" + mConfig.getIntervalDeviation() + "%");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio events that arrive before onInitData has loaded the config are dropped.
        if (this.mConfig == null) {
            return;
        }
        if (checkedId == R.id.radio_time) {
            mConfig.setStopMode(KnockConfig.STOP_MODE_TIME);
            ViewFindUtils.setVisibility(view, R.id.edit_stop_value, View.VISIBLE);
            // Switching mode replaces the field with that mode's stored value, so unsaved typed
            // text for the previous mode is lost, because values are written only in onPause.
            ViewFindUtils.findView(view, R.id.edit_stop_value).requestFocus();
            ViewFindUtils.setText(view, R.id.edit_stop_value, mConfig.getStopModeTime() + "");
            ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).setHint(R.string.hint_setting_stop_mode_time_text);

        } else if (checkedId == R.id.radio_count) {
            mConfig.setStopMode(KnockConfig.STOP_MODE_COUNT);
            ViewFindUtils.setVisibility(view, R.id.edit_stop_value, View.VISIBLE);
            ViewFindUtils.findView(view, R.id.edit_stop_value).requestFocus();
            ViewFindUtils.setText(view, R.id.edit_stop_value, mConfig.getStopModeCount() + "");
            ((EditText) ViewFindUtils.findView(view, R.id.edit_stop_value)).setHint(R.string.hint_setting_stop_mode_count_text);

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.interval) {
            DecimalFormat df = new DecimalFormat("0.0");
            // Progress 0 would mean a 0 s interval; it is raised to 1, making 0.5 s the minimum,
            // and setProgress(1) brings this method back in with progress 1.
            if (progress == 0) {
                progress = 1;
                seekBar.setProgress(1);
            }
            // Formatting to one decimal and parsing back through KnockUtil.toFloat keeps the
            // stored interval equal to the label, e.g. progress 3 gives "1.5" and 1.5f.
            ViewFindUtils.setText(view, R.id.interval_value, df.format(progress / 2f) + "s");
            mConfig.setInterval(KnockUtil.toFloat(df.format(progress / 2f)));

        } else if (seekBar.getId() == R.id.interval_deviation) {
            ViewFindUtils.setText(view, R.id.interval_deviation_value, progress + "%");
            // Stored as a raw percent, e.g. progress 12 means 12%.
            mConfig.setIntervalDeviation(progress);
        }
    }

    /**
     * Only progress changes matter here, so the touch start and stop callbacks do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
