/*
 * Base for layout-backed dialogs: the constructor inflates getLayoutId(), lets the subclass wire
 * views in initView, wraps the view in an MmDialog via MmDialog.create, lets the subclass tune the
 * helper in initHelper, then keeps the helper's dialog. The DialogControl methods forward to that
 * dialog.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 封装了MmDialog的常用操作，使用者只需要继承此类
 * 然后将本类的子类返回给业务方或者引用方即可
 */
public abstract class BaseDialog implements DialogControl{
    private MmDialog dialog;
    private View contentView;
    private DialogHelper helper;

    private BaseDialog(){}

    protected BaseDialog(Context context) {
        // A null context leaves every field null, so the control methods do nothing and isShowing
        // returns false.
        if (context == null){
            return;
        }

        contentView = View.inflate(context, getLayoutId(),null);
        // initView runs inside this constructor, before a subclass's own field initializers, so a
        // subclass field with an initializer is reset after initView has set it.
        initView(contentView,context);
        helper = MmDialog.create(context,contentView);
        initHelper(helper,context);

        dialog = helper.getDialog();
    }

    /**
     *
     * @return @layout/xx 返回布局文件id 示例：ResourceUtils.getLayoutRes("xx_name")
     */
    protected  abstract int getLayoutId();

    /**
     * Only usable once contentView is inflated; with a null context it throws
     * NullPointerException.
     */
    protected <T extends View> T findView(int id){
        return contentView.findViewById(id);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (dialog != null){
            dialog.setOnDismissListener(dismissListener);
        }
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        if (dialog != null){
            dialog.setOnShowListener(showListener);
        }
    }

    /**
     * 初始化布局控件
     * @param view contentView
     * @param context 上下文
     */
    protected abstract void initView(View view, Context context);

    /**
     * 设置Helper一些特殊配置
     * @param helper helper
     * @param context 上下文
     */
    protected abstract void initHelper(DialogHelper helper, Context context);

    @Override
    public void show(){
        if (dialog != null){
            dialog.show();
        }
    }

    @Override
    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing(){
        if (dialog != null){
            return dialog.isShowing();
        }

        return false;
    }

}
