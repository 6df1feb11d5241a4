/*
 * Splash screen with a black background that hands off to the main game activity once the splash
 * stops.
 */
package com.solbelor.bn.cn.quick;

import android.content.Intent;
import android.graphics.Color;

import com.solbelor.bn.cn.MainActivity;
import com.feelingtouchxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public void onSplashStop() {
        // finish removes the splash, so Back cannot return to it.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /***
     * 欢迎界面的背景色。
     */
    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
