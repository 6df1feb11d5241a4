/*
 * Keeps the Activity from Init and uses it to open a chat with a given number through a URI
 * scheme, logging rather than reporting when no app handles it.
 */
package com.solbelor.bn.cn.qq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class QQUtil {
    private static Activity _act;

    public static void Init(Activity ac) {
        _act = ac;
    }

    public static void Support(String qqNumber) {

        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;// uin是发送过去的qq号码
        // Without an installed app that handles this URI scheme, nothing opens.
        try {
            // Init must run first: with _act unset this throws a NullPointerException, which the
            // catch below does not handle.
            _act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void Login() {
    }

    private static void getUserInfo() {
    }

    public static void refreshImageGallery(Activity ac, String filePath) {
    }
}
