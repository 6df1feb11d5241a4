// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Shows a plain view in getBackgroundColor() for a second, then calls onSplashStop(). */
public abstract class GameSplashActivity extends Activity {
    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, 1000);
    }
}
