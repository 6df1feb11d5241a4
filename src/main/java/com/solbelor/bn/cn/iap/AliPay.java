/*
 * Keeps the Activity passed to Init in a static field for use by the class's payment calls.
 */
package com.solbelor.bn.cn.iap;

import android.app.Activity;

public class AliPay
{
    private static final int SDK_PAY_FLAG = 1;
    private static Activity _act;

    public static void Init(Activity ac){
        _act = ac;
    }

    public static void Purchase(String orderInfo){
         
    }
}
