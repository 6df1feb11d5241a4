// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi.notifier;

import com.feelingtouchxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo user);
    void onFailed(String code, String message);
    void onCancel();
}
