/*
 * Configures an MmDialog's window and back-key behavior. The constructor caches the window, adds
 * the content view at full size and installs BackKeyDismissListener. The other setters change
 * window attributes or swap the key listener, and the dialog keeps only the last listener set.
 * Each setter returns MmDialog.helper, the helper most recently made by MmDialog.create, so calls
 * chain.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

/**
 * 封装了Dialog的常规操作
 */
public class DialogHelper {

    private Window window;
    MmDialog dialog;
    /**
     * Read by the key listeners when the key arrives, so it may be set before or after any
     * key-listener setter.
     */
    DismissCallback dismissCallback;

    public DialogHelper(MmDialog dialog,View contentView) {
        this.dialog = dialog;
        window = dialog.getWindow();
        this.dialog.addContentView(contentView,new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        // Default back handling until setBackKeyListener or bindActivity replaces it.
        this.dialog.setOnKeyListener(new BackKeyDismissListener(this));
    }

    public MmDialog getDialog(){
        return dialog;
    }


    public DialogHelper setWindowAnimations(@StyleRes int id){
        window.setWindowAnimations(id);
        return MmDialog.helper;
    }

    /**
     *  设置对话框在底部
     * @return DialogHelper
     */
    public DialogHelper setBottomGravity(){
        window.setGravity(Gravity.BOTTOM);
        return MmDialog.helper;
    }

    /**
     * 按下返回键时只回调dismissCallback，对话框本身不关闭
     * @return DialogHelper
     */
    public DialogHelper  setBackKeyListener(){
        dialog.setOnKeyListener(new BackKeyCallbackListener(this));
        return MmDialog.helper;
    }

    /**
     * 设置对话框按下返回键自动销毁
     * @param activity 需要一同关闭的Activity
     * @return DialogHelper
     */
    public DialogHelper bindActivity(Activity activity){
        dialog.setOnKeyListener(new ActivityBackKeyListener(this,activity));
        return MmDialog.helper;
    }

    /**
     * 设置对话框的宽度在屏幕中最大
     * @param context 上下文
     * @return DialogHelper
     */
    public DialogHelper setFullWidth(Context context){
        // The attributes are read, changed and written back with setAttributes so the window
        // applies the new width; widthPixels is the display width, for example 1080 on a
        // 1080-pixel-wide screen.
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attrs);

        return MmDialog.helper;
    }

    /**
     * 设置对话框宽度为和特定view等宽
     * @param view 参考布局
     * @return DialogHelper
     */
    public DialogHelper setWidthToView(View view){
        WindowManager.LayoutParams attrs = window.getAttributes();
        // measure(0,0) passes MeasureSpec UNSPECIFIED with size 0 in both directions, so the view
        // reports the width it wants with no limit from a parent.
        view.measure(0,0);
        attrs.width = view.getMeasuredWidth();
        window.setAttributes(attrs);

        return MmDialog.helper;
    }

    /**
     * 设置对话框的高度在屏幕中最大
     * @param context 上下文
     * @return DialogHelper
     */
    public DialogHelper setFullHeight(Context context){
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.height = context.getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(attrs);

        return MmDialog.helper;
    }

    /**
     * 设置对话的高度为特定View的高度
     * @param view 参考布局
     * @return DialogHelper
     */
    public DialogHelper setHeightToView(View view){
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Same unconstrained measure as setWidthToView, here taking the measured height.
        view.measure(0,0);
        attrs.height = view.getMeasuredHeight();
        window.setAttributes(attrs);

        return MmDialog.helper;
    }

    /**
     * 是否触摸对话框外部自动关闭
     * @param cancelable 是否可关闭
     * @return DialogHelper
     */
    public DialogHelper setCancelableOnTouchOutside(boolean cancelable){
        dialog.setCanceledOnTouchOutside(cancelable);
        return MmDialog.helper;
    }

    /**
     * 构建完毕后，返回DialogHelper，这时需要通过getDialog方法获取其持有的dialog对象
     * @return 新建的dialoghelper对象
     */
    public DialogHelper build(){
        // Makes no changes; it only returns the helper so the chain can end and getDialog be
        // called.
        return MmDialog.helper;
    }

    public DialogHelper setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return MmDialog.helper;
    }


}
