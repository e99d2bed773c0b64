/*
 * Builds the fixed catalogue of knock entries. Each entry is a Knock holding a localized display
 * name plus resource ids for its sound, small icon, large image, background color, count and total
 * text colors, and settings icon. createKnocks calls the single-entry creators in a set order and
 * returns them as a new list, and each creator can also be called on its own. Apart from the name
 * string, every id is looked up by its resource name through ResourceUtils. So a shared naming
 * pattern (icon_x, image_x, knock_x_bg, knock_x_count, knock_x_total) is what ties an entry to its
 * files, and every call builds new objects.
 */
package cn.drabevex.knock.util;

import android.content.Context;

import cn.drabevex.easyandroid.util.res.ResourceUtils;
import cn.drabevex.knock.R;
import cn.drabevex.knock.entitiy.Knock;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so nothing is cached between calls, and callers that ask
 * twice get separate Knock instances.
 */
public class KnockFactory {

    /**
     * Returns a new ArrayList of eighteen entries built with the given Context, which supplies
     * both the localized names and the resource lookups. Positions follow the add calls below, not
     * the order the creators are declared in: frog is declared fourth but added thirteenth, at
     * index 12. Inserting, removing or moving a line shifts the index of every later entry.
     */
    public static List<Knock> createKnocks(Context context) {
        List<Knock> data = new ArrayList<>();
        // The three wooden fish variants come first and share one display name, so the name alone
        // cannot tell them apart; their position or resource ids do.
        data.add(createMuyuWhite(context));
        data.add(createMuyuBrown(context));
        data.add(createMuyuRed(context));
        data.add(createWater(context));
        data.add(createTempleBell(context));
        data.add(createSmallBell(context));
        data.add(createPingPang(context));
        data.add(createKuaiBan(context));
        data.add(createOutcryChicken(context));
        data.add(createKiss(context));
        data.add(createClapHands(context));
        data.add(createHeartbeat(context));
        data.add(createFrog(context));
        data.add(createDog(context));
        data.add(createCrow(context));
        // The two cat entries likewise share R.string.text_knock_name_cat and differ only in their
        // resources.
        data.add(createCat1(context));
        data.add(createCat2(context));
        // Last entry, at index 17 of the returned list.
        data.add(createAlmsBowl(context));
        return data;
    }

    /**
     * Unlike every other creator, this one sets only the name, with no audio, icon, image, colors
     * or settings icon. Those fields therefore hold whatever the Knock constructor gives them, and
     * this is the first entry in the list from createKnocks.
     */
    public static Knock createMuyuWhite(Context context) {
        return new Knock(context.getString(R.string.text_knock_name_muyu));
    }

    /**
     * Follows the pattern shared by the remaining creators: construct with the localized name,
     * fill seven resource ids found by name, and return the object.
     */
    public static Knock createMuyuBrown(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_muyu));
        // The name is a plain string, so unlike the R.string reference above, the compiler does
        // not catch a misspelled or renamed file; every audio, drawable and color name must match
        // its resource name exactly.
        knock.setAudio(ResourceUtils.getRawId(context, "muyu_brown"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_muyu_brown"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_muyu_brown"));
        // Three color ids per entry: background, then count and total colors, each named
        // knock_<entry>_<role>.
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_muyu_brown_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_muyu_brown_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_muyu_brown_total"));
        // Most entries use the white settings icon; the ping pang, dog, second cat and alms bowl
        // creators name their own icon instead.
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * Same layout as the brown variant with every resource name switched to the red set, while the
     * shared name gives it identical label text.
     */
    public static Knock createMuyuRed(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_muyu));
        knock.setAudio(ResourceUtils.getRawId(context, "muyu_red"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_muyu_red"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_muyu_red"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_muyu_red_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_muyu_red_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_muyu_red_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * Declared here but added thirteenth in createKnocks, so moving this method does not change
     * list order.
     */
    public static Knock createFrog(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_frog));
        knock.setAudio(ResourceUtils.getRawId(context, "frog"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_frog"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_frog"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_frog_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_frog_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_frog_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * Each remaining creator repeats the lookups with its own stem, here water, used for the raw
     * file and inside every drawable and color name.
     */
    public static Knock createWater(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_water));
        knock.setAudio(ResourceUtils.getRawId(context, "water"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_water"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_water"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_water_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_water_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_water_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * The stem here is temple_bell, with the underscore kept in all seven names.
     */
    public static Knock createTempleBell(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_temple_bell));
        knock.setAudio(ResourceUtils.getRawId(context, "temple_bell"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_temple_bell"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_temple_bell"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_temple_bell_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_temple_bell_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_temple_bell_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * Uses the small_bell stem throughout with the white settings icon.
     */
    public static Knock createSmallBell(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_small_bell));
        knock.setAudio(ResourceUtils.getRawId(context, "small_bell"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_small_bell"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_small_bell"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_small_bell_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_small_bell_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_small_bell_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createPingPang(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_ping_pang));
        knock.setAudio(ResourceUtils.getRawId(context, "ping_pang"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_ping_pang"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_ping_pang"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_ping_pang_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_ping_pang_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_ping_pang_total"));
        // Picks the blue settings icon, one of the four exceptions to the white default.
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_blue"));
        return knock;
    }

    /**
     * Stem kuaiban, written as one word in every name.
     */
    public static Knock createKuaiBan(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_kuaiban));
        knock.setAudio(ResourceUtils.getRawId(context, "kuaiban"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_kuaiban"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_kuaiban"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_kuaiban_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_kuaiban_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_kuaiban_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createOutcryChicken(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_outcry_chicken));
        knock.setAudio(ResourceUtils.getRawId(context, "outcry_chicken"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_outcry_chicken"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_outcry_chicken"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_outcry_chicken_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_outcry_chicken_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_outcry_chicken_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createKiss(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_kiss));
        knock.setAudio(ResourceUtils.getRawId(context, "kiss"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_kiss"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_kiss"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_kiss_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_kiss_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_kiss_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    /**
     * The clap_hands stem names the sound and every drawable and color.
     */
    public static Knock createClapHands(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_clap_hands));
        knock.setAudio(ResourceUtils.getRawId(context, "clap_hands"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_clap_hands"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_clap_hands"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_clap_hands_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_clap_hands_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_clap_hands_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createHeartbeat(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_heartbeat));
        knock.setAudio(ResourceUtils.getRawId(context, "heartbeat"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_heartbeat"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_heartbeat"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_heartbeat_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_heartbeat_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_heartbeat_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createDog(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_dog));
        knock.setAudio(ResourceUtils.getRawId(context, "dog"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_dog"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_dog"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_dog_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_dog_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_dog_total"));
        // Uses a dog-specific settings icon instead of the white one.
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_dog"));
        return knock;
    }

    public static Knock createCrow(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_crow));
        knock.setAudio(ResourceUtils.getRawId(context, "crow"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_crow"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_crow"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_crow_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_crow_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_crow_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createCat1(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_cat));
        // The audio name is cat01 while the drawables and colors use cat1, so the two numbering
        // styles must be kept apart when adding or renaming files.
        knock.setAudio(ResourceUtils.getRawId(context, "cat01"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_cat1"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_cat1"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_cat1_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_cat1_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_cat1_total"));
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_white"));
        return knock;
    }

    public static Knock createCat2(Context context) {
        // Shares its display name with createCat1; only the resource set, ending in cat2 or cat02,
        // tells the two apart.
        Knock knock = new Knock(context.getString(R.string.text_knock_name_cat));
        knock.setAudio(ResourceUtils.getRawId(context, "cat02"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_cat2"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_cat2"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_cat2_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_cat2_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_cat2_total"));
        // Cat-specific settings icon, another exception to the white default.
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_cat2"));
        return knock;
    }

    public static Knock createAlmsBowl(Context context) {
        Knock knock = new Knock(context.getString(R.string.text_knock_name_alms_bowl));
        // The audio name carries a _2 suffix that the drawable and color names lack, so it does
        // not follow the stem pattern.
        knock.setAudio(ResourceUtils.getRawId(context, "alms_bowl_2"));
        knock.setIcon(ResourceUtils.getDrawableId(context, "icon_alms_bowl"));
        knock.setImage(ResourceUtils.getDrawableId(context, "image_alms_bowl"));
        knock.setBgColor(ResourceUtils.getColorId(context, "knock_alms_bowl_bg"));
        knock.setCountColor(ResourceUtils.getColorId(context, "knock_alms_bowl_count"));
        knock.setTotalColor(ResourceUtils.getColorId(context, "knock_alms_bowl_total"));
        // Alms bowl settings icon, the last of the four exceptions.
        knock.setSettingIcon(ResourceUtils.getDrawableId(context, "ic_setting_alms_bowl"));
        return knock;
    }

}
