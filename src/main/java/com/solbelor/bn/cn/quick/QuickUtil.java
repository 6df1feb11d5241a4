/*
 * Bridges the Unity game to a channel SDK for init, login, logout, account switching, payment and
 * exit, and reports each outcome back to Unity through UnitySendMessage on one fixed object name.
 * StartInit decides whether to request permissions first. Init then stores the Activity in a
 * static field and registers all six notifiers before starting the SDK, so later callbacks find a
 * listener. Pay and SetRoleInfo parse JSON from Unity into role and order objects on the UI
 * thread. Several failure paths branch on the channel string from AndroidUtil.getChannel, choosing
 * between retrying, prompting the user or ending the process with System.exit.
 */
package com.solbelor.bn.cn.quick;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.solbelor.bn.cn.reyun.ReyunUtil;
import com.solbelor.bn.cn.util.AndroidUtil;
import com.feelingtouchxiaomi.Extend;
import com.feelingtouchxiaomi.Payment;
import com.feelingtouchxiaomi.Platform;
import com.feelingtouchxiaomi.Sdk;
import com.feelingtouchxiaomi.User;
import com.feelingtouchxiaomi.entity.GameRoleInfo;
import com.feelingtouchxiaomi.entity.OrderInfo;
import com.feelingtouchxiaomi.entity.UserInfo;
import com.feelingtouchxiaomi.notifier.ExitNotifier;
import com.feelingtouchxiaomi.notifier.InitNotifier;
import com.feelingtouchxiaomi.notifier.LoginNotifier;
import com.feelingtouchxiaomi.notifier.LogoutNotifier;
import com.feelingtouchxiaomi.notifier.PayNotifier;
import com.feelingtouchxiaomi.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickUtil {
    private static String TAG = "QUICK";
    private static String productCode = "YOUR_PRODUCT_CODE";
    private static String productKey = "YOUR_PRODUCT_KEY";
    /**
     * Target object for every UnitySendMessage below. On it, Unity receives the methods
     * InitSuccess, LoginSuccess, SaveCurrentUID, SwitchSucceed, PaySucceed and PayFailed.
     */
    private static String UnityObjectName = "QuickUtil";

    /**
     * Set only by Init. Login, Logout, Exit, Pay, SetRoleInfo and every notifier dereference it,
     * so calling them before Init throws a NullPointerException.
     */
    private static Activity _activity;

    /**
     * Channel x7 goes straight to Init on the UI thread. Otherwise, permissionMode 1 runs the
     * spaced-out permission check first. If RequestPermission returns true, a prompt was just
     * raised and Init is not run from here. Any other mode skips the check.
     */
    public static void StartInit(final Activity act,int permissionMode) {
        String channel = AndroidUtil.getChannel(act);

        if (channel.equals("x7")) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Init(act);
                }
            });
        } else {

            if (permissionMode == 1) {
                if (!QuickDialog.RequestPermission(act)) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Init(act);
                        }
                    });
                }
            } else {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Init(act);
                    }
                });
            }

        }
    }

    public static void Init(Activity activity) {
        _activity = activity;

        setInitNotifier();
        setLoginNotifier();
        setLogoutNotifier();
        setSwitchAccountNotifier();
        setPayNotifier();
        setExitNotifier();

        // Registration above must come before this call, because the init result and later events
        // arrive through those notifiers.
        Sdk.getInstance().init(_activity, productCode, productKey);

    }

    public static void Login() {
        Log.d(TAG, "Login");
        // Runs on the UI thread. Success or failure comes back through the login notifier, not as
        // a return value.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(_activity);
            }
        });
    }

    public static void Logout() {
        Log.d(TAG, "Logout");
        // Unlike Login, this runs on the caller's thread. The outcome is handled by the logout
        // notifier.
        User.getInstance().logout(_activity);
    }

    public static void Exit() {
        Log.d(TAG, "Exit");
        // When the platform shows its own exit dialog, exit is requested directly; otherwise a
        // local yes/no dialog asks first. The process ends in the exit notifier's onSuccess, not
        // here.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(_activity);
        } else {
            QuickDialog.ShowChoice(_activity, "退出", "是否退出游戏?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Sdk.getInstance().exit(_activity);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                // Cancel only closes the dialog, and the game keeps running.
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
    }

    public static void Consume(String payInfoJson) {
    }

    public static void Query() {
    }

    public static void Pay(final String payJson) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The channel is read inside the runnable because it decides the goods description
                // below.
                String channel = AndroidUtil.getChannel(_activity);
                Log.d(TAG, "Pay " + channel);
                try {
                    // Every key read below is required. A missing key or unparsable JSON throws
                    // and lands in the catch that reports PayFailed.
                    JSONObject json = new JSONObject(payJson);

                    String serverId = json.getString("serverId");
                    String serverName = json.getString("serverName");
                    String roleName = json.getString("name");
                    String roleID = json.getString("roleID");
                    String lv = json.getString("lv");
                    String vipLv = json.getString("vipLv");
                    String balance = json.getString("balance");
                    String partyName = json.getString("partyName");
                    String createTime = json.getString("createTime");
                    String pid = json.getString("sku");
                    String cpOrderID = json.getString("orderID");
                    String goodName = json.getString("goodName");
                    // getDouble also accepts a numeric string such as "6.00"; a non-numeric value
                    // throws.
                    double price = json.getDouble("price");
                    String callBackUrl = json.getString("callBackUrl");

                    GameRoleInfo info = new GameRoleInfo();
                    info.setServerID(serverId);
                    info.setServerName(serverName);
                    info.setGameRoleName(roleName);
                    info.setGameRoleID(roleID);
                    info.setGameUserLevel(lv);
                    info.setVipLevel(vipLv);
                    info.setGameBalance(balance);
                    info.setPartyName(partyName);
                    info.setRoleCreateTime(createTime);

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(cpOrderID);
                    orderInfo.setGoodsName(goodName);
                    // One unit per order, so the order amount and the unit price are both set to
                    // the same price.
                    orderInfo.setCount(1);
                    orderInfo.setAmount(price);
                    orderInfo.setGoodsID(pid);
                    // huawei gets a fixed goods description
                    if (channel.equals("huawei")) {
                        orderInfo.setGoodsDesc("0");
                    } else {
                        orderInfo.setGoodsDesc(goodName);
                    }
                    orderInfo.setPrice(price);
                    orderInfo.setCallbackUrl(callBackUrl);
                    // Packs role, server and product as roleID|serverId|sku; for example, "r1",
                    // "s2" and "gem_60" give "r1|s2|gem_60". The pay notifier forwards the
                    // extrasParams it receives to Unity.
                    orderInfo.setExtrasParams(roleID + "|" + serverId + "|" + pid);

                    Payment.getInstance().pay(_activity, orderInfo, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "PayFailed 1");
                    UnityPlayer.UnitySendMessage(UnityObjectName, "PayFailed", e.toString());
                }
            }
        });
    }

    /**
     * Reports the current role to the SDK on the UI thread, using Pay's role keys without the
     * order fields. Gender, power, party ID, party role, profession and friend list are fixed
     * values, not read from the JSON.
     */
    public static void SetRoleInfo(final String jsonString) {
        Log.d(TAG, "SetRoleInfo");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonString);

                    GameRoleInfo info = new GameRoleInfo();

                    String serverID = json.getString("serverId");
                    String serverName = json.getString("serverName");
                    String gameRoleName = json.getString("name");
                    String gameUserSex = "男";
                    int gameRolePower = 1000;
                    String gameRoleID = json.getString("roleID");
                    String gameBalance = json.getString("balance");
                    String vipLevel = json.getString("vipLv");
                    String gameUserLV = json.getString("lv");
                    int partyID = 1100;
                    String partyName = json.getString("partyName");
                    int partyRoleId = 1;
                    String partyRoleName = "成员";
                    String professionId = "11";
                    String profession = "无";
                    String friendlist = "无";
                    String createTime = json.getString("createTime");

                    info.setServerID(serverID);
                    info.setServerName(serverName);
                    info.setGameRoleName(gameRoleName);
                    info.setGameRoleID(gameRoleID);
                    info.setGameBalance(gameBalance);
                    info.setVipLevel(vipLevel);
                    info.setGameUserLevel(gameUserLV);
                    info.setPartyName(partyName);
                    info.setRoleCreateTime(createTime);

                    info.setGameRoleGender(gameUserSex);
                    info.setGameRolePower(String.valueOf(gameRolePower));
                    info.setPartyId(String.valueOf(partyID));
                    info.setProfessionId(professionId);
                    info.setProfession(profession);
                    info.setPartyRoleId(String.valueOf(partyRoleId));
                    info.setPartyRoleName(partyRoleName);
                    info.setFriendlist(friendlist);

                    // The flag is true only when lv is exactly the string "1"; "01" or "1.0" give
                    // false.
                    if (gameUserLV.equals("1")) {
                        User.getInstance().setGameRoleInfo(_activity, info, true);
                    } else {
                        User.getInstance().setGameRoleInfo(_activity, info, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private static void setInitNotifier() {

        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // Analytics init runs first, and then Unity is told that init succeeded.
                ReyunUtil.Init(_activity);
                UnityPlayer.UnitySendMessage(UnityObjectName, "InitSuccess", "success");
            }

            @Override
            public void onFailed(String code, String message) {
                String channel = AndroidUtil.getChannel(_activity);

                // On channel honor the user may retry: Init registers the notifiers again and
                // restarts the SDK. Cancel ends the process.
                if (channel.equals("honor")) {
                    QuickDialog.ShowChoice(_activity, "登录", "是否继续登录游戏", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Init(_activity);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                } else {
                    // Other channels show the error code as the dialog text and exit once the user
                    // acknowledges it.
                    QuickDialog.ShowConfirm(_activity, "初始化失败", code, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                }
            }
        });
    }

    private static void setLoginNotifier() {
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                Log.d("quick setLoginNotifier", "登录成功");
                // Sends LoginSuccess as {"uid":...,"token":...,"channel":...}, with the channel
                // type turned into a string by concatenation (12 becomes "12"). It then sends
                // SaveCurrentUID with the bare uid.
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", user.getUID());
                    json.put("token", user.getToken());
                    json.put("channel", Extend.getInstance().getChannelType() + "");
                    Log.d("QuickUtil", json.toString());
                    UnityPlayer.UnitySendMessage(UnityObjectName, "LoginSuccess", json.toString());
                    UnityPlayer.UnitySendMessage(UnityObjectName, "SaveCurrentUID", user.getUID());
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailed(String code, String message) {
                String channel = AndroidUtil.getChannel(_activity);
                // On huawei and honor the user chooses between retrying and exiting. Other
                // channels call Login again at once, so the login flow reopens after every
                // failure.
                if (channel.equals("huawei") || channel.equals("honor")) {
                    QuickDialog.ShowChoice(_activity, "登录", "是否继续登录游戏", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Login();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                } else {
                    Login();
                }
            }

            @Override
            public void onCancel() {
                String channel = AndroidUtil.getChannel(_activity);
                // Cancel is handled like failure: the same channel split decides between asking
                // the user and calling Login again at once.
                if (channel.equals("huawei") || channel.equals("honor")) {
                    QuickDialog.ShowChoice(_activity, "登录", "是否继续登录游戏", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Login();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                } else {
                    Login();
                }
            }
        });
    }

    private static void setLogoutNotifier() {
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Analytics shutdown runs before the channel-specific handling.
                ReyunUtil.Exit();
                String channel = AndroidUtil.getChannel(_activity);
                // x7 asks for a manual restart and then exits. aligames keeps running and reports
                // SwitchSucceed, as an account switch does. Every other channel exits immediately.
                if (channel.equals("x7")) {
                    QuickDialog.ShowConfirm(_activity, "切换账号", "成功切换账号，请手动重启游戏", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                } else if (channel.equals("aligames")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("msg", "success");
                        UnityPlayer.UnitySendMessage(UnityObjectName, "SwitchSucceed", json.toString());
                    } catch (JSONException e) {
                    }
                } else {
                    System.exit(0);
                }
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    private static void setSwitchAccountNotifier() {
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.d("quick setswitch", "切换账号成功");
                // Only a fixed {"msg":"success"} is sent; the new UserInfo is not passed to Unity.
                JSONObject json = new JSONObject();
                try {
                    json.put("msg", "success");
                    UnityPlayer.UnitySendMessage(UnityObjectName, "SwitchSucceed", json.toString());
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private static void setPayNotifier() {
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "PaySucceed 1");
                // Sends PaySucceed with both order IDs, extrasParams, result "success" and payMode
                // "quick".
                JSONObject json = new JSONObject();
                try {
                    json.put("sdkOrderID", sdkOrderID);
                    json.put("cpOrderID", cpOrderID);
                    json.put("extrasParams", extrasParams);
                    json.put("result", "success");
                    json.put("payMode", "quick");
                    UnityPlayer.UnitySendMessage(UnityObjectName, "PaySucceed", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String cpOrderID, String message, String extrasParams) {
                Log.d(TAG, "PayFailed 2");
                // Failure and cancel both go to PayFailed; Unity tells them apart by the result
                // field, "failed" versus "cancel".
                JSONObject json = new JSONObject();
                try {
                    json.put("result", "failed");
                    json.put("msg", message);
                    UnityPlayer.UnitySendMessage(UnityObjectName, "PayFailed", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "PayCancel 1");
                JSONObject json = new JSONObject();
                try {
                    json.put("result", "cancel");
                    json.put("msg", "支付取消！");
                    UnityPlayer.UnitySendMessage(UnityObjectName, "PayFailed", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void setExitNotifier() {
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // A confirmed exit ends the whole process, skipping normal activity teardown.
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

}
