/*
 * Requests the runtime permissions an activity still lacks and, when the result arrives, sorts
 * each answer into granted, denied, or denied with never-ask, showing an explanation dialog if any
 * was refused. requestMissingPermissions must run first, because it stores the activity and
 * permission list that onPermissionResult, the dialog and its button listeners later read from
 * this singleton. The retry button loops back into requestMissingPermissions, while the settings
 * button leaves for the system settings page.
 */
package com.solvivik.overseassdk.channelManager.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    /**
     * Package-private so the dialog listeners can read it; every requestMissingPermissions call
     * overwrites it.
     */
    String[] permissions;
    Activity activity;
    AlertDialog alertDialog = null;

    private static volatile PermissionManager instance;

    private PermissionManager() {

    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create just one
     * instance.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }

        return instance;
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<Integer, Integer> permissionResultMap = new HashMap<>(); //储存权限请求结果的集合
        // Only request code 0 is handled, the code requestMissingPermissions uses; results for any
        // other code are ignored.
        if (requestCode == 0) {
            //首先是将用户同意的权限（PERMISSION_GRANTED）和拒绝的权限（DENIED）进行分类
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                Log.e("TAG", "权限：" + permissions[i] + "----结果：" + grantResults[i]);
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("TAG", permissions[i] + ":权限允许");
                    permissionResultMap.put(i, 0);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //进一步判断，点的是拒绝还是不再询问
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        permissionResultMap.put(i, 1);
                    } else {
                        Log.e("TAG", "权限拒绝");//用户拒绝了权限
                        permissionResultMap.put(i, 2);
                    }
                }
            }
            //综合全部权限的返回结果进行判断
            boolean isok = true;
            // isok stays true only if every recorded code is 0; empty result arrays also leave it
            // true. A denial shows the explanation dialog: code 1 (never ask) offers the settings,
            // code 2 asks again.
            for (Integer key : permissionResultMap.keySet()) {
                int code = permissionResultMap.get(key);
                if (code != 0) {
                    isok = false;
                }
            }
            Log.e("TAG", "isok:" + isok);
            if (!isok) {
                // Never-ask wins because asking again cannot bring up the system prompt for such a
                // permission. Example: results granted, never-ask, denied give codes 0, 1, 2, so
                // the dialog offers settings with actionType 1.
                boolean neverAsk = permissionResultMap.containsValue(1);
                showPermissionDialog(neverAsk ? 1 : 0, activity.getString(ResourceUtils.getStringRes(neverAsk ? "ss_permission_settings" : "ss_permission_retry")), activity.getString(ResourceUtils.getStringRes("ss_permission_explain")));
            }
        }
    }

    //跳转到权限设置界面的 Intent
    final Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO API 8, so the two branches cover every version: 9 and up
        // open this package's app details page, and older ones the legacy settings activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    private void showPermissionDialog(int actionType, String btn, String msg) {
        // The previous dialog is dismissed first so repeated denials do not stack dialogs.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(msg)
                .setPositiveButton(btn, new PermissionDialogClickListener(this, actionType))
                .setNegativeButton(ResourceUtils.getStringRes("ss_cancel"), new DismissDialogListener(this)).create();
        // Non-cancelable so back and outside taps cannot close it; only the buttons do, and their
        // listeners re-enable cancelable before dismissing.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * 请求尚未授予的权限
     */
    public void requestMissingPermissions(Activity activity,String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        List<String> permissionList = new ArrayList<>();
        // Example: for A and B with A already granted, only B is requested; if both are granted,
        // no request is made and no result comes back.
        for (int i = 0; i < permissions.length; i++) {
            int permissionResult=ContextCompat.checkSelfPermission(activity, permissions[i]);
            Log.e("TAG", "quanxianjieguo:" +permissionResult);
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                permissionList.add(permissions[i]);//将用户没有允许的权限，添加到list容器中，（已获权限的不加入到申请list中）
            }
        }
        //将权限list转换成string数组
        String[] permissionArray = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            permissionArray[i] = permissionList.get(i);
        }
        //有权限没有通过，需要申请
        if (permissionArray.length > 0) {
            ActivityCompat.requestPermissions(this.activity, permissionArray, 0);
        }
    }
}
