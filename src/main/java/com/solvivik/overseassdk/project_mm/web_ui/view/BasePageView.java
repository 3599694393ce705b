package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * 页面
 */
public abstract class BasePageView {

    // 页面顶层View
    protected View contentView;
    // 页面类型
    protected int pageType;
    // 页面参数
    protected HashMap<String, String> params;
    // 是否游戏内
    private boolean gameIn = true;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param type       页面类型
     * @param parameters 页面参数
     * @param layoutResId  布局文件
     */
    public BasePageView(@NonNull Context context, int type, HashMap<
            String, String> parameters, @LayoutRes int layoutResId) {
        pageType = type;
        params = parameters;
        contentView = View.inflate(context.getApplicationContext(), layoutResId, null);
        if (params != null && "1".equals(params.get("isGameIn"))) {
            gameIn = true;
        }
        // 初始化标题条
        initTitleBar();
        // 解析参数
        parseArguments();
        // 初始化数据
        initData();
        // 初始化视图
        initViews();
        // 初始化事件监听
        initListeners();
    }

    /**
     * 初始化页面事件监听
     */
    public abstract void initListeners();

    /**
     * 初始化页面控件
     */
    public abstract void initViews();

    /**
     * 设置页面内容视图
     *
     * @param v 视图
     */
    public void setContentView(View v) {
        contentView = v;
    }

    /**
     * 页面可见性改变回调
     *
     * @param hasFocus 是否可见
     */
    public void onVisibleChanged(boolean hasFocus) {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化标题条
     */
    protected void initTitleBar() {

    }

    /**
     * 解析参数
     */
    protected void parseArguments() {

    }

    /**
     * 获取内容视图
     *
     * @return 内容视图
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 页面激活调用
     */
    public void onResume() {
    }

    /**
     * 页面暂停
     */
    public void onPause() {
    }

    /**
     * 页面关闭
     */
    public void onDestroy() {
    }

    /**
     * 返回按钮回调
     */
    public void onBackPressed() {
    }

}
