/*
 * Handles the permission dialog's main button: actionType 0 closes the dialog and asks again for
 * the stored permissions, and 1 opens the app's settings page and ends the process; other values
 * do nothing.
 */
package com.solvivik.overseassdk.channelManager.util;

import android.content.DialogInterface;
import android.content.Intent;

//重新申请权限，或打开手机设置界面
class PermissionDialogClickListener implements DialogInterface.OnClickListener{
    /**
     * Chosen by showPermissionDialog: 1 when any denial was marked never-ask, otherwise 0.
     */
    final int actionType;
    final PermissionManager owner;


    PermissionDialogClickListener(PermissionManager owner,int actionType) {
        this.owner=owner;
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (actionType == 0) {
            owner.alertDialog.setCancelable(true);
            owner.alertDialog.dismiss();
            //继续请求一次权限
            owner.requestMissingPermissions(owner.activity,owner.permissions);
        }else if (actionType ==1){
            //跳转到手机设置界面授予权限
            Intent intent = owner.createAppSettingsIntent(owner.activity);
            owner.activity.startActivity(intent);
            System.exit(0); //关闭当前app
        }
    }
}
