// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() { return instance; }

    /** The SDK's numeric id of the channel this build is for. */
    public int getChannelType() { return 0; }
}
