/*
 * Shows a launch screen, then after 1200 ms opens the guide, login or main screen and finishes
 * itself without an animation. The back key is swallowed while waiting, and onDestroy cancels the
 * pending callback so gotoMain cannot run after the activity is gone.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;

public class StartActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so the delayed gotoMain runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(() -> gotoMain(), 1200);
    }

    // Guide screen until isFrist() is set, then main if a user is stored, otherwise login.
    private void gotoMain() {
        Intent intent = PreferenceUtil.getInstance().isFrist() ? PreferenceUtil.getInstance().getUserInfo() != null ? new Intent(this, MainActivity.class) : new Intent(this, LoginActivity.class) : new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
        // Zero animations make the switch to the next screen instant.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back stops the user from leaving before the delayed navigation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, including the delayed gotoMain.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
