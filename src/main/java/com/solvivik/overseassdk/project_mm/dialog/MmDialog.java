/*
 * Dialog subclass made only through create, which applies the MMDialogStyle theme, wraps the
 * dialog in a new DialogHelper and stores that helper in the static field.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;

/**
 * 项目定义的对话框类，除了自身的属性和构造，其余功能均由持有的DialogHelper提供，调用者请持有MmDialog实例
 * 以方便直接调用dialog的方法，以及链式调用DialogHelper的属性设置方法一次行配置
 */
public class MmDialog extends Dialog{

    /**
     * Replaced on every create; DialogHelper's setters return this field, not their own instance.
     */
    static DialogHelper helper;

    private MmDialog(Context context) {
        super(context);
    }

    private MmDialog(Context context,int themeId){
        super(context, themeId);
    }

    /**
     * 创建一个Dialog，使用样式为 @style/MMDialogStyle 的对话框
     * @param context 上下文
     * @param contentView 调用者布局
     * @return DialogHelper
     */
    public static DialogHelper create(Context context, View contentView){
        MmDialog dialog = new MmDialog(context,ResourceUtils.getStyleRes("MMDialogStyle"));
        helper = new DialogHelper(dialog,contentView);
        return helper;
    }




}
