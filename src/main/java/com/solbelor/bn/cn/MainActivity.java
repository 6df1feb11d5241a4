package com.solbelor.bn.cn;

import com.solbelor.bn.cn.quick.QuickUtil;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Hosts the Unity game. When QuickDialog.RequestPermission has prompted, StartInit leaves Init to
 * the permission result, granted or not.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            QuickUtil.Init(this);
        }
    }
}
