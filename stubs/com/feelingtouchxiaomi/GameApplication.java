// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
