// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String message);
}
