/*
 * Main-screen base whose back key either runs the default handling or, with showExitDialog set,
 * asks for confirmation first.
 */
package cn.drabevex.easyandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.drabevex.android.R;
import cn.drabevex.easyandroid.EasyActivity;

/**
 * The app's main screen. With showExitDialog, back asks before the app closes.
 */
public class EasyMainActivity extends EasyActivity {
    public boolean showExitDialog;

    @Override
    public void onBackPressed() {
        // showExitDialog starts false; the return keeps the dialog from also being built after the
        // default handling.
        if (!showExitDialog) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.easy_exit_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK finishes the screen; Cancel has a null listener, so it just
                        // dismisses the dialog.
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
