/*
 * Drives QuickUtil and QQUtil on a Robolectric MainActivity and reads the results back from
 * several places. Messages to the game come from Robolectric's log under the "Unity" tag, order
 * and role data come from the Payment and User singletons, dialogs come from ShadowAlertDialog,
 * and started intents and permission requests come from the activity's shadow. Failure paths are
 * reached by calling the registered notifiers on Platform directly, as the SDK would. channel()
 * rewrites the manifest meta-data that AndroidUtil.getChannel reads, so a test can switch channel
 * partway through.
 */
package com.solbelor.bn.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.feelingtouchxiaomi.Payment;
import com.feelingtouchxiaomi.Platform;
import com.feelingtouchxiaomi.User;
import com.feelingtouchxiaomi.entity.GameRoleInfo;
import com.feelingtouchxiaomi.entity.OrderInfo;
import com.feelingtouchxiaomi.entity.UserInfo;
import com.solbelor.bn.cn.qq.QQUtil;
import com.solbelor.bn.cn.quick.GameApplication;
import com.solbelor.bn.cn.quick.QuickUtil;
import com.solbelor.bn.cn.quick.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs as the game runs them, then the rules and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Unquoted keys and single quotes are accepted by org.json's lenient parser. The
     * payBuildsOrder test shows the mapping: orderID gives cpOrderID, goodName gives goodsName,
     * price gives both amount and price, sku gives goodsID, and roleID, serverId and sku join into
     * the extras "1001|s1|gem60".
     */
    private static final String PAY_JSON = "{serverId:'s1', serverName:'One', name:'Hero', roleID:'1001', lv:'12',"
            + " vipLv:'2', balance:'300', partyName:'Wolves', createTime:'1754006400', sku:'gem60',"
            + " orderID:'cp-1', goodName:'60 gems', price:6.5, callBackUrl:'https://example.com/cb'}";

    /**
     * Rebuilt for each test, so its shadow's started intents and permission requests start empty.
     */
    private MainActivity main;

    /**
     * Payment is a static singleton that outlives each test. Without resetting paid, the paid =
     * true set in payRules would turn a later test's unpaid failure into a success.
     */
    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Payment.getInstance().paid = false;
        Payment.getInstance().order = null;
    }

    /**
     * Writes into the package info that the shadow PackageManager hands back, so the next
     * getChannel call sees the new name. It requires the manifest to already carry meta-data.
     * Before any call, the channel is xiaomi, as the Reyun log in initPromptsOnFreshInstall shows.
     */
    private void channel(String name) {
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", name);
    }

    /** What the game received, as "Method message". */
    private static List<String> unity() {
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The Unity log reads "gameObject.method message". Stripping the prefix turns
            // "QuickUtil.InitSuccess success" into "InitSuccess success", which assumes every
            // message targets QuickUtil.
            got.add(item.msg.substring("QuickUtil.".length()));
        }
        return got;
    }

    /**
     * Returns the message of the latest call to method, or null when there is none. The added
     * space keeps, for example, "Login" from matching "LoginSuccess {...}".
     */
    private static String lastUnity(String method) {
        String found = null;
        for (String m : unity()) {
            if (m.startsWith(method + " ")) found = m.substring(method.length() + 1);
        }
        return found;
    }

    /**
     * Fails unless the most recent dialog is still showing with exactly this title and message. It
     * returns that dialog so press can click it.
     */
    private static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's handling runs through the main looper, so the retry it triggers only
        // reaches the log after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() {
        // Mode 0 never prompts, as x7AndModeZeroNeverPrompt checks. The exact one-element list
        // also proves the log held nothing from before this test.
        QuickUtil.StartInit(main, 0);
        assertEquals(Arrays.asList("InitSuccess success"), unity());
    }

    // ---- one test a job ----

    @Test
    public void launchShowsSplashThenMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash posts onSplashStop 1000 ms after onCreate, so one second of idling lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initPromptsOnFreshInstallThenPermissionResultInits() {
        QuickUtil.StartInit(main, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 2 is the one that MainActivity.onRequestPermissionsResult answers with
        // QuickUtil.Init.
        assertEquals(2, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES), Arrays.asList(request.requestedPermissions));
        // Init waits for the permission result, so nothing has reached the game yet.
        assertTrue(unity().isEmpty());

        // All three permissions are denied (-1), yet Init still runs and Reyun starts with the
        // manifest's channel.
        main.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1, -1, -1});
        assertEquals(Arrays.asList("InitSuccess success"), unity());
        assertEquals("init YOUR_REYUN_APP_KEY xiaomi", ShadowLog.getLogsForTag("Reyun").get(0).msg);
    }

    @Test
    public void loginSendsUserAndBareUid() throws Exception {
        init();
        QuickUtil.Login();
        JSONObject login = new JSONObject(lastUnity("LoginSuccess"));
        assertFalse(login.getString("uid").isEmpty());
        assertFalse(login.getString("token").isEmpty());
        assertEquals("0", login.getString("channel"));
        // The uid sent inside LoginSuccess must also be sent on its own to SaveCurrentUID.
        assertEquals(login.getString("uid"), lastUnity("SaveCurrentUID"));
    }

    @Test
    public void logoutOnAligamesEndsTrackingThenSwitches() {
        channel("aligames");
        init();
        QuickUtil.Logout();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        int exit = -1, switched = -1;
        // Scans every tag and keeps the last index of each message. The Reyun "exit" must come
        // before SwitchSucceed.
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).msg.equals("exit")) exit = i;
            if (logs.get(i).msg.equals("QuickUtil.SwitchSucceed {\"msg\":\"success\"}")) switched = i;
        }
        assertTrue(exit >= 0 && switched > exit);
    }

    @Test
    public void accountSwitchReportedBySdkReachesGame() {
        init();
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("7", "t"));
        assertEquals("{\"msg\":\"success\"}", lastUnity("SwitchSucceed"));
    }

    @Test
    public void payBuildsOrderAndRoleAndUnpaidFails() throws Exception {
        init();
        QuickUtil.Pay(PAY_JSON);
        OrderInfo order = Payment.getInstance().order;
        assertEquals("cp-1", order.cpOrderID);
        assertEquals("60 gems", order.goodsName);
        assertEquals("60 gems", order.goodsDesc);
        assertEquals(1, order.count);
        assertEquals(6.5, order.amount, 0);
        assertEquals(6.5, order.price, 0);
        assertEquals("gem60", order.goodsID);
        assertEquals("https://example.com/cb", order.callbackUrl);
        assertEquals("1001|s1|gem60", order.extrasParams);
        GameRoleInfo role = Payment.getInstance().roleInfo;
        assertEquals(Arrays.asList("s1", "One", "Hero", "1001", "12", "2", "300", "Wolves", "1754006400"),
                Arrays.asList(role.serverID, role.serverName, role.gameRoleName, role.gameRoleID, role.gameUserLevel,
                        role.vipLevel, role.gameBalance, role.partyName, role.roleCreateTime));
        // Payment reports unpaid through onFailed, which reaches the game as PayFailed with result
        // "failed".
        assertEquals("failed", new JSONObject(lastUnity("PayFailed")).getString("result"));
    }

    @Test
    public void roleInfoIsReportedAndCreateOnlyForLevelOne() {
        init();
        QuickUtil.SetRoleInfo(PAY_JSON.replace("lv:'12'", "lv:'1'"));
        GameRoleInfo role = User.getInstance().roleInfo;
        // Gender, power "1000" and partyId "1100" appear in no field of PAY_JSON, so they are
        // fixed values. The balance, vip and level slots come from balance, vipLv and lv.
        assertEquals(Arrays.asList("s1", "One", "Hero", "1001", "300", "2", "1", "Wolves", "1754006400", "男", "1000", "1100"),
                Arrays.asList(role.serverID, role.serverName, role.gameRoleName, role.gameRoleID, role.gameBalance,
                        role.vipLevel, role.gameUserLevel, role.partyName, role.roleCreateTime, role.gameRoleGender,
                        role.gameRolePower, role.partyId));
        assertTrue(User.getInstance().isCreateRole);

        QuickUtil.SetRoleInfo(PAY_JSON.replace("lv:'12'", "lv:'01'"));
        // "01" gives false although it is numerically 1, so the create check compares the level
        // string and not the number.
        assertFalse(User.getInstance().isCreateRole);
    }

    @Test
    public void exitAsksFirst() {
        init();
        QuickUtil.Exit();
        // Expects the game's own confirm dialog rather than an immediate exit.
        dialog("退出", "是否退出游戏?");
    }

    @Test
    public void qqSupportOpensChat() {
        QQUtil.Init(main);
        QQUtil.Support("12345");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", intent.getDataString());
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The second Support call therefore checks that this case is caught.
        shadowOf(main.getApplication()).checkActivities(true);
        QQUtil.Support("12345"); // no chat app installed: no crash
    }

    // ---- rules and error paths ----

    @Test
    public void permissionPromptAtMostOnceEveryTwoDays() {
        QuickUtil.StartInit(main, 1);
        assertTrue(unity().isEmpty());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt from main is never answered. This new activity's StartInit still skips the
        // prompt and inits at once, so the single InitSuccess comes from it.
        QuickUtil.StartInit(again, 1);
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(Arrays.asList("InitSuccess success"), unity());
    }

    @Test
    public void x7AndModeZeroNeverPrompt() {
        init();
        assertNull(shadowOf(main).getLastRequestedPermission());
        channel("x7");
        QuickUtil.StartInit(main, 1);
        assertNull(shadowOf(main).getLastRequestedPermission());
        // One InitSuccess from init() and one from the x7 call.
        assertEquals(2, unity().size());
    }

    @Test
    public void initFailureRetriesOnHonorElseShowsCode() {
        init();
        Platform.getInstance().getInitNotifier().onFailed("1001", "no network");
        // On the default channel, the error code becomes the dialog's message. Nothing is retried.
        dialog("初始化失败", "1001");

        channel("honor");
        Platform.getInstance().getInitNotifier().onFailed("1001", "no network");
        // On honor, the positive button retries init, adding the second InitSuccess.
        press(dialog("登录", "是否继续登录游戏"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, unity().size());
    }

    @Test
    public void loginFailureAsksOnHuaweiAndHonorElseRetriesAtOnce() {
        init();
        Platform.getInstance().getLoginNotifier().onCancel();
        Platform.getInstance().getLoginNotifier().onFailed("1", "x");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Five messages: InitSuccess, plus LoginSuccess and SaveCurrentUID from each of the two
        // immediate retries.
        assertEquals(5, unity().size());

        channel("huawei");
        Platform.getInstance().getLoginNotifier().onFailed("1", "x");
        press(dialog("登录", "是否继续登录游戏"), AlertDialog.BUTTON_POSITIVE);
        // Pressing continue retries login, which adds two messages: 5 + 2 = 7, then 9 after the
        // honor cancel.
        assertEquals(7, unity().size());
        channel("honor");
        Platform.getInstance().getLoginNotifier().onCancel();
        press(dialog("登录", "是否继续登录游戏"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(9, unity().size());
    }

    @Test
    public void logoutOnX7AsksForRestart() {
        channel("x7");
        init();
        QuickUtil.Logout();
        // On x7, logout shows a manual restart notice instead of sending SwitchSucceed.
        dialog("切换账号", "成功切换账号，请手动重启游戏");
    }

    @Test
    public void payRules() throws Exception {
        channel("huawei");
        init();
        Payment.getInstance().paid = true;
        QuickUtil.Pay(PAY_JSON);
        // On huawei, goodsDesc is "0" rather than the goods name.
        assertEquals("0", Payment.getInstance().order.goodsDesc);
        JSONObject paid = new JSONObject(lastUnity("PaySucceed"));
        assertFalse(paid.getString("sdkOrderID").isEmpty());
        assertEquals("cp-1", paid.getString("cpOrderID"));
        assertEquals("1001|s1|gem60", paid.getString("extrasParams"));
        assertEquals("success", paid.getString("result"));
        // With paid set, Payment answers onSuccess with a random sdkOrderID, and the game gets
        // result "success" with payMode "quick".
        assertEquals("quick", paid.getString("payMode"));

        Platform.getInstance().getPayNotifier().onCancel("cp-1");
        assertEquals("cancel", new JSONObject(lastUnity("PayFailed")).getString("result"));

        // Clearing the order shows that a missing sku fails while parsing, before Payment.pay is
        // reached. The exception's text is what the game receives as PayFailed.
        Payment.getInstance().order = null;
        QuickUtil.Pay(PAY_JSON.replace("sku:'gem60',", ""));
        assertEquals("org.json.JSONException: No value for sku", lastUnity("PayFailed"));
        assertNull(Payment.getInstance().order);
    }
}
