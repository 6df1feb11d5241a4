// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.feelingtouchxiaomi.entity.GameRoleInfo;
import com.feelingtouchxiaomi.entity.UserInfo;

import java.util.UUID;

/** Signs in a guest: one uid kept on the device, a new token each login. */
public class User {
    private static final User instance = new User();
    public GameRoleInfo roleInfo;
    public boolean isCreateRole;

    public static User getInstance() { return instance; }

    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("channel_sdk", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
            prefs.edit().putString("uid", uid).apply();
        }
        Platform.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        roleInfo = info;
        isCreateRole = isCreate;
    }
}
