// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

import com.feelingtouchxiaomi.notifier.ExitNotifier;
import com.feelingtouchxiaomi.notifier.InitNotifier;
import com.feelingtouchxiaomi.notifier.LoginNotifier;
import com.feelingtouchxiaomi.notifier.LogoutNotifier;
import com.feelingtouchxiaomi.notifier.PayNotifier;
import com.feelingtouchxiaomi.notifier.SwitchAccountNotifier;

/** Keeps the notifiers the game sets; every SDK call answers through them. */
public class Platform {
    private static final Platform instance = new Platform();
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() { return instance; }

    /** No own exit dialog here: the game asks. */
    public boolean isShowExitDialog() { return false; }

    public void setInitNotifier(InitNotifier n) { initNotifier = n; }
    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }
    public void setPayNotifier(PayNotifier n) { payNotifier = n; }
    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }

    public InitNotifier getInitNotifier() { return initNotifier; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public PayNotifier getPayNotifier() { return payNotifier; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }
}
