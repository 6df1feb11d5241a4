// Stand-in for the Reyun tracking SDK (ad attribution), not the real one: logs the calls it gets.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("Reyun", "init " + appKey + " " + channelId);
    }

    public static void exitSdk() {
        Log.i("Reyun", "exit");
    }
}
