/*
 * Holds one display object's name together with the Android resource ids for its arrow icon, main
 * image, knock sound, three color resources and setting icon. Every field is a plain mutable value
 * with a getter and setter. The constructor fills all resource ids with the muyu_white set, so a
 * different look is built by constructing and then calling the setters.
 */
package cn.drabevex.knock.entitiy;

import cn.drabevex.knock.R;

/**
 * 展示物基类，用于标注展示物的icon、音频、背景图片等
 */
public class Knock {
    private String name;
    /**
     * The int fields are generated R resource ids (drawable, raw or color), not pixels or ARGB
     * values; color ids must be resolved through a Context before drawing.
     */
    private int icon;            // 展示物图标，箭头指向的图标
    private int image;            // 展示物图片
    private int audio;            // 展示音频
    private int bgColor;            // 背景色
    private int countColor;            // 敲击计次
    private int totalColor;            // 敲击统计
    private int settingIcon;            // 设置图标

    /**
     * Only the name comes from the caller; all seven resource ids start as the white muyu set
     * whatever the name is.
     */
    public Knock(String name) {
        this.name = name;
        this.icon = R.drawable.icon_muyu_white;
        this.image = R.drawable.image_muyu_white;
        this.audio = R.raw.muyu_white;
        this.bgColor = R.color.knock_muyu_white_bg;
        this.countColor = R.color.knock_muyu_white_count;
        this.totalColor = R.color.knock_muyu_white_total;
        this.settingIcon = R.drawable.ic_setting_black;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getCountColor() {
        return countColor;
    }

    public void setCountColor(int countColor) {
        this.countColor = countColor;
    }

    public int getTotalColor() {
        return totalColor;
    }

    public void setTotalColor(int totalColor) {
        this.totalColor = totalColor;
    }

    public int getSettingIcon() {
        return settingIcon;
    }

    public void setSettingIcon(int settingIcon) {
        this.settingIcon = settingIcon;
    }
}
