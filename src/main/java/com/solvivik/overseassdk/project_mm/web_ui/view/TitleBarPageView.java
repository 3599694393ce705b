/*
 * Page base that fills in BasePageView's title bar step. initTitleBar runs first inside the base
 * constructor, before any subclass field initialisers. It finds the title bar and outer layout in
 * contentView and scales them. It also hides the right icon and wires the left icon to close the
 * current page and the right icon to close all pages.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;

import java.util.HashMap;

/**
 * 带标题栏的View
 */
public abstract class TitleBarPageView extends BasePageView {

    protected MMTitleBarView titleBar;
    protected View superLayout;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param type       页面类型
     * @param parameters 页面参数
     * @param layoutResId  布局文件
     */
    public TitleBarPageView(@NonNull Context context, int type, HashMap<String, String> parameters, @LayoutRes int layoutResId) {
        super(context, type, parameters, layoutResId);
    }

    @Override
    protected void initTitleBar() {
        // 获取标题条
        titleBar = contentView.findViewById(ResourceUtils.getIdRes("mm_tbv_title"));
        ScreenAdapter.scaleSize(titleBar, false, true);
        // 设置标题条右侧按钮事件
        titleBar.setOnClickRightIconListener(new RightIconClickListener(this));
        // 设置标题条右侧按钮不可见
        titleBar.setRightIconVisibility(View.GONE);
        // 设置标题条左侧按钮事件
        titleBar.setOnClickLeftIconListener(new LeftIconClickListener(this));
        // Outer layout, kept for subclasses and scaled as a whole.
        superLayout = contentView.findViewById(ResourceUtils.getIdRes("mm_ll_super"));
        ScreenAdapter.scaleView(superLayout);
    }

}
