/*
 * Application subclass that adds nothing beyond its parent's onCreate.
 */
package com.solbelor.bn.cn.quick;

public class GameApplication extends com.feelingtouchxiaomi.GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
