/*
 * Static entry points for initialization with an Activity, login, sharing text with a type code,
 * and purchase by an order string.
 */
package com.solbelor.bn.cn.mi.wxapi;

import android.app.Activity;

public class WechatUtil {
    private static final int WX_THUMB_SIZE = 120;
    private static String UnityObjectName = "WechatUtil";


     public static void Init(Activity context) {

     }

    public static void Login() {

    }

    // 微信分享接口
    public static void Share(String content, int type) {

    }

    public static void Purchase(String orderInfo){

    }
}
