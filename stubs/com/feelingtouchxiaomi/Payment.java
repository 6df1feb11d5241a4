// Stand-in for the channel SDK (sign-in and billing service), not the real one: called members only.
package com.feelingtouchxiaomi;

import android.app.Activity;

import com.feelingtouchxiaomi.entity.GameRoleInfo;
import com.feelingtouchxiaomi.entity.OrderInfo;

import java.util.UUID;

/** No billing here: every order answers unpaid unless a test's own call sets paid. */
public class Payment {
    private static final Payment instance = new Payment();
    public boolean paid;
    public OrderInfo order;
    public GameRoleInfo roleInfo;

    public static Payment getInstance() { return instance; }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo info) {
        order = orderInfo;
        roleInfo = info;
        if (paid) {
            Platform.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(), orderInfo.cpOrderID, orderInfo.extrasParams);
        } else {
            Platform.getInstance().getPayNotifier().onFailed(orderInfo.cpOrderID, "unpaid", orderInfo.extrasParams);
        }
    }
}
