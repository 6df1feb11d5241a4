/*
 * Holds one public, mutable static string naming the payment type, initially "alipay".
 */
package com.solbelor.bn.cn.iap;

public class IapUtil
{
    public static String paymentTypeStr = "alipay";
}
