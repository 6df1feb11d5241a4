/*
 * Builds modal AlertDialogs that only a button press closes, and spaces out runtime permission
 * prompts for phone state and storage. The time of the last prompt is saved in SharedPreferences,
 * so the two-day spacing holds across restarts. Callers use the boolean result to tell whether a
 * system prompt was just raised.
 */
package com.solbelor.bn.cn.quick;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Date;

public class QuickDialog {
    /**
     * Single-button dialog that back and outside taps cannot dismiss.
     */
    public static void ShowConfirm(final Activity act, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, listener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Two-button variant. It is also not cancelable, so the user must pick one.
     */
    public static void ShowChoice(final Activity act, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Returns true only when this call raised a system permission prompt. Returns false when both
     * checked permissions are already granted or the last prompt was less than two days ago.
     */
    public static boolean RequestPermission(final Activity act) {
        try {
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("QuickUtil", "RequestPermission1");
                SharedPreferences prefs = act.getSharedPreferences("Permission_Date", Context.MODE_PRIVATE);

                // A missing key reads as 0, so the first call always passes the two-day check
                // below.
                long requestPermissionsDate = prefs.getLong("RequestPermissionsDate", 0);
                int requestPermissionsCount = prefs.getInt("RequestPermissionsCount", 0);
                Date date = new Date();
                // ask at most once every two days
                if (requestPermissionsDate + 1000 * 60 * 60 * 24 * 2 >= date.getTime()) {
                    // The window is 1000*60*60*24*2 = 172,800,000 ms, which still fits in int
                    // arithmetic before being added to the long. A prompt saved at t0 blocks new
                    // prompts until t0 + 172,800,000 has passed.
                    return false;
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The time is saved before prompting, so a denied or dismissed prompt still
                    // starts a new two-day window.
                    editor.putLong("RequestPermissionsDate", date.getTime());
                    editor.apply();
                }

                // The result is delivered to the activity's permission-result callback with
                // request code 2.
                ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 2);
                return true;
            }
        } catch (Exception e) {
            // If the checks or the preference reads throw, the prompt is raised anyway, without
            // the two-day check and without saving the time.
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 2);
            return true;
        }

        return false;
    }
}
