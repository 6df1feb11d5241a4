package com.solbelor.bn.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.solbelor.bn.cn.qq.QQUtil;
import com.solbelor.bn.cn.quick.QuickUtil;
import com.solbelor.bn.cn.quick.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Plays the game's part: launches the app, then makes the calls the game's scripts make. Run by
 * the README's start command; every UnitySendMessage shows in the log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        String payJson = new String(Files.readAllBytes(Paths.get(System.getProperty("example.pay"))), "UTF-8");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started " + next.getComponent().getClassName() + ", finished: " + splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        QuickUtil.StartInit(main, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (request != null) {
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }

        QuickUtil.Login();
        QuickUtil.SetRoleInfo(payJson);
        QuickUtil.Pay(payJson);

        QQUtil.Init(main);
        QQUtil.Support(System.getProperty("example.qq"));
        Intent qq = shadowOf(main).getNextStartedActivity();
        System.out.println("QQ support intent: " + qq.getAction() + " " + qq.getData());

        QuickUtil.Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog's button answers through the main looper; the exit notifier ends the process
        shadowOf(Looper.getMainLooper()).idle();
    }
}
