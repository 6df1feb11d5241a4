package com.solbelor.bn.cn.reyun;

import android.app.Activity;

import com.reyun.tracking.sdk.Tracking;
import com.solbelor.bn.cn.util.AndroidUtil;

/**
 * Wraps the Reyun tracking SDK: tracking starts once the channel SDK is ready and ends on logout.
 */
public class ReyunUtil {
    private static String appKey = "YOUR_REYUN_APP_KEY";

    public static void Init(Activity activity) {
        Tracking.initWithKeyAndChannelId(activity.getApplication(), appKey, AndroidUtil.getChannel(activity));
    }

    public static void Exit() {
        Tracking.exitSdk();
    }
}
