/*
 * Holds the user's automatic-knock settings: display toggles, auto-play, auto-stop with a time or
 * count limit, vibration, the knock interval and its percentage deviation, and the Knock being
 * shown. The settings activity loads one through KnockUtil.getKnockConfig, edits it in place from
 * its widgets, and on pause stores the whole object, nested Knock included, as JSON from
 * GsonUtils.toJson under the preference key "knock_setting_data". Changing field names or types
 * therefore changes what is written to preferences.
 */
package cn.drabevex.knock.entitiy;

import android.content.Context;

import cn.drabevex.knock.util.KnockFactory;

/**
 * 智能敲击设置config，用于存储智能敲击相关参数
 */
public class KnockConfig {
    /**
     * The two stopMode values; the settings screen handles only these, and on save any other value
     * leaves both stop limits untouched.
     */
    public static final int STOP_MODE_TIME = 1;
    public static final int STOP_MODE_COUNT = 2;

    private String floatText = "";
    private boolean isShowFloatText = true;            // 是否显示飘字
    private boolean isShowCount = true;            // 是否显示敲击次数

    private boolean isAutoPlay = false;            // 是否启动后自动敲击
    private boolean isAutoStop = false;            // 定时关闭
    private boolean isVibration = false;            //是否震动反馈

    /**
     * Selects which of stopModeTime or stopModeCount the settings screen shows and saves; the
     * other limit keeps its last stored value.
     */
    private int stopMode = STOP_MODE_TIME;            //关闭模式，时间模式还是敲击次数模式
    /**
     * Boxed Long set from parsed field text; empty or non-numeric input is saved as 0.
     */
    private Long stopModeTime = 0L;            //关闭模式-计时模式
    private Long stopModeCount = 0L;            //关闭模式-计次模式，单位次数

    /**
     * Values from the settings seek bar are progress / 2, so they come in 0.5 s steps from 0.5
     * upward, e.g. progress 3 gives 1.5.
     */
    private float interval = 0.5f;            // 自动敲击间隔，单位秒，本函数未做限制
    /**
     * Whole percent taken straight from the seek bar progress, e.g. progress 5 means 5%.
     */
    private int intervalDeviation = 5;            // 自动敲击间隔的偏差比例，百分比

    private Knock knock;

    /**
     * A Context is needed only to build the default Knock via KnockFactory; every other field
     * keeps its declared default.
     */
    public KnockConfig(Context context) {
        this.knock = KnockFactory.createMuyuWhite(context);
    }

    public String getFloatText() {
        return floatText;
    }

    public void setFloatText(String floatText) {
        this.floatText = floatText;
    }

    public boolean isShowFloatText() {
        return isShowFloatText;
    }

    public void setShowFloatText(boolean showFloatText) {
        isShowFloatText = showFloatText;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public int getStopMode() {
        return stopMode;
    }

    public void setStopMode(int stopMode) {
        this.stopMode = stopMode;
    }

    public Long getStopModeTime() {
        return stopModeTime;
    }

    public void setStopModeTime(Long stopModeTime) {
        this.stopModeTime = stopModeTime;
    }

    public Long getStopModeCount() {
        return stopModeCount;
    }

    public void setStopModeCount(Long stopModeCount) {
        this.stopModeCount = stopModeCount;
    }

    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public int getIntervalDeviation() {
        return intervalDeviation;
    }

    public void setIntervalDeviation(int intervalDeviation) {
        this.intervalDeviation = intervalDeviation;
    }

    public Knock getKnock() {
        return knock;
    }

    public void setKnock(Knock knock) {
        this.knock = knock;
    }

    public boolean isAutoStop() {
        return isAutoStop;
    }

    public void setAutoStop(boolean autoStop) {
        isAutoStop = autoStop;
    }

    public boolean isVibration() {
        return isVibration;
    }

    public void setVibration(boolean vibration) {
        isVibration = vibration;
    }

    public boolean isShowCount() {
        return isShowCount;
    }

    public void setShowCount(boolean showCount) {
        isShowCount = showCount;
    }
}
