/*
 * Edits the knock config through a five-column skin grid, switches for float text, auto tap,
 * vibration and count, and a float-text dialog. Buttons open the auto and more-settings screens.
 * mConfig is loaded in onInitData and again in onResume. A skin pick or an edited float text
 * changes only the in-memory config. Each onPause copies the switch states into mConfig and writes
 * it as JSON under knock_setting_data, which KnockFragment reads back through KnockUtil when it
 * resumes.
 */
package cn.drabevex.knock.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.util.res.DimenUtils;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.CommonAdapter;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.ViewHolder;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.knock.R;
import cn.drabevex.knock.entitiy.Knock;
import cn.drabevex.knock.entitiy.KnockConfig;
import cn.drabevex.knock.util.KnockFactory;
import cn.drabevex.knock.util.KnockUtil;
import cn.drabevex.knock.util.SoundUtil;

import java.util.List;

public class KnockSettingActivity extends EasyActivity {
    /**
     * Working copy of the config; the adapter, the dialog and onPause all read this field rather
     * than a captured copy.
     */
    private KnockConfig mConfig;
    private RecyclerView mRecyclerViewSkin;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_knock);
        TitleBar titleBar = (TitleBar) ViewFindUtils.findView(this.view, R.id.titlebar);
        this.mRecyclerViewSkin = (RecyclerView) ViewFindUtils.findView(this.view, R.id.recyclerView_skin);
        titleBar.setTitle(R.string.title_setting_activity);
        titleBar.setLeftAction(new TitleBar.BackAction(this.activity, cn.drabevex.android.R.drawable.ic_action_back));
        titleBar.hideDividerLine();
        // The column count must match the spanCount given to GridDecoration on the next line.
        this.mRecyclerViewSkin.setLayoutManager(new GridLayoutManager(this.activity, 5));
        // No outer padding and 10 dp between neighbouring cells.
        this.mRecyclerViewSkin.addItemDecoration(new GridDecoration(this.activity, 0, 10, 5));
        new AdPlus().loadBannerAd(this.activity, (ViewGroup) ViewFindUtils.findView(this.view, R.id.tool_vibrator_ad_layout), null);
        ViewFindUtils.setOnClickListener(this.view, R.id.btn_auto_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnockSettingActivity.this.startActivity(new Intent(KnockSettingActivity.this.activity, KnockAutoSettingActivity.class));
            }
        });
        ViewFindUtils.setOnClickListener(this.view, R.id.btn_float_text_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnockSettingActivity.this.showValueSettingDialog();
            }
        });
        ViewFindUtils.setOnClickListener(this.view, R.id.btn_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnockSettingActivity.this.startActivity(new Intent(KnockSettingActivity.this.activity, KnockMoreSettingActivity.class));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The float text reached mConfig through the dialog's OK, so the
        // tips_setting_float_text placeholder that float_text may show is never saved.
        this.mConfig.setShowFloatText(((Switch) ViewFindUtils.findView(this.view, R.id.switch_show_float_text)).isChecked());
        this.mConfig.setAutoPlay(((Switch) ViewFindUtils.findView(this.view, R.id.switch_auto_tap)).isChecked());
        this.mConfig.setVibration(((Switch) ViewFindUtils.findView(this.view, R.id.switch_vibration)).isChecked());
        this.mConfig.setShowCount(((Switch) ViewFindUtils.findView(this.view, R.id.switch_show_count)).isChecked());
        // Saves on every pause, including when a child settings screen opens.
        PreferencesUtils.set(this.activity, "knock_setting_data", GsonUtils.toJson(this.mConfig));
    }

    @Override
    public void onInitData() {
        // Switches and the float-text label are filled from the stored config.
        this.mConfig = KnockUtil.getKnockConfig(this.activity);
        ViewFindUtils.setChecked(this.view, R.id.switch_show_float_text, this.mConfig.isShowFloatText());
        // An empty float text shows a placeholder hint instead of a blank label.
        if (TextUtils.isEmpty(this.mConfig.getFloatText())) {
            ViewFindUtils.setText(this.view, R.id.float_text, R.string.tips_setting_float_text);
        } else {
            ViewFindUtils.setText(this.view, R.id.float_text, this.mConfig.getFloatText());
        }
        ViewFindUtils.setChecked(this.view, R.id.switch_auto_tap, this.mConfig.isAutoPlay());
        ViewFindUtils.setChecked(this.view, R.id.switch_vibration, this.mConfig.isVibration());
        ViewFindUtils.setChecked(this.view, R.id.switch_show_count, this.mConfig.isShowCount());
        List<Knock> knocks = KnockFactory.createKnocks(this.activity);
        CommonAdapter<Knock> skinAdapter = new CommonAdapter<Knock>(this.activity, R.layout.activity_setting_item_skin, knocks) {
            @Override
            public void convert(ViewHolder viewHolder, final Knock knock, int position) {
                viewHolder.setImageResource(R.id.image_skin, knock.getIcon());
                // Selection is matched by icon resource id, so every skin sharing the chosen icon
                // would be highlighted.
                if (KnockSettingActivity.this.mConfig.getKnock().getIcon() == knock.getIcon()) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_skin_image);
                } else {
                    // A transparent background clears the highlight from cells that are not
                    // selected.
                    viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                viewHolder.setOnClickListener(R.id.image_skin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Changes only the in-memory config; it is written out on the next
                        // onPause.
                        KnockSettingActivity.this.mConfig.setKnock(knock);
                        // Plays the picked skin's sound as a preview.
                        SoundUtil.getInstance().play(activity, knock.getAudio());
                        // Rebinds every cell so the highlight moves from the old skin to the new
                        // one.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        this.mRecyclerViewSkin.setAdapter(skinAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored config so this screen works on saved values rather than a copy from
        // before it was paused.
        this.mConfig = KnockUtil.getKnockConfig(this.activity);
    }

    @Override
    public void setNavigationBar(int color, View view, View scrollView) {
        // Passes scroll_layout in place of the given scroll view.
        super.setNavigationBar(color, view, ViewFindUtils.findView(this.view, R.id.scroll_layout));
    }

    /**
     * Shows a centred, full-width dialog filled with the current float text. OK stores the edited
     * text and updates the label, while closing the dialog any other way keeps the old text. An
     * empty entry is accepted: KnockFragment then shows no tips, and the label stays blank until
     * the next onInitData shows the placeholder.
     */
    private void showValueSettingDialog() {
        final View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_value_setting, null);
        final Dialog dialog = new Dialog(this.activity, R.style.BottomSheetDialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(dialogView);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        ViewFindUtils.setText(dialogView, R.id.edit_value, this.mConfig.getFloatText());
        ViewFindUtils.setOnClickListener(dialogView, R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String floatText = ((EditText) ViewFindUtils.findView(dialogView, R.id.edit_value)).getText().toString();
                KnockSettingActivity.this.mConfig.setFloatText(floatText);
                ViewFindUtils.setText(KnockSettingActivity.this.view, R.id.float_text, floatText);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Outer edges get padding and inner edges get half the space each, so two neighbouring cells
     * add up to one full space.
     */
    public static class GridDecoration extends RecyclerView.ItemDecoration {
        private final int padding;
        private final int space;
        private final int spanCount;

        public GridDecoration(Context context, int paddingDp, int spaceDp, int spanCount) {
            // Both sizes are converted from dp to pixels once, here.
            this.padding = DimenUtils.dp2px(context, paddingDp);
            this.space = DimenUtils.dp2px(context, spaceDp);
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int position = recyclerView.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Without an adapter the count is 0.
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            // Worked example with 5 columns: position 7 gives 7 % 5 = 2 and 8 % 5 = 3, so it is in
            // neither edge column; it is also not in the first row.
            boolean isFirstColumn = position % spanCount == 0;
            boolean isLastColumn = (position + 1) % spanCount == 0;
            boolean isFirstRow = position < spanCount;
            // Marks the final row's positions: with 18 items and 5 columns, positions 15 to 17.
            boolean isLastRow = position > (itemCount - ((itemCount - 1) % spanCount + 1)) - 1;
            // With padding 0, as this screen uses, outer edges get no offset and each inner edge
            // gets 5 dp in pixels.
            rect.left = isFirstColumn ? this.padding : this.space / 2;
            rect.right = isLastColumn ? this.padding : this.space / 2;
            rect.top = isFirstRow ? this.padding : this.space / 2;
            rect.bottom = isLastRow ? this.padding : this.space / 2;
        }
    }
}
