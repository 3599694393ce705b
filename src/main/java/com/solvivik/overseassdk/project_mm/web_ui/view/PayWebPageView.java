/*
 * A page that shows a payment URL in a WebView behind a spinning loading icon. parseArguments
 * reads the URL and page type from params. initData finds the views, scales them, starts the
 * spinner, sets up the WebView with JavaScript and the MMJSObject bridge, and loads the URL. The
 * web view client receives this page, so certificate errors can reach showSslErrorDialog.
 * initViews and initListeners do nothing here.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.web_logic.MMJSInteractive;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class PayWebPageView extends BasePageView {

    private WebView webView;
    private String payUrl = "";
    /**
     * The page type from params. The values 200 and 201 match TitleBarWebPageView's full-screen
     * and dialog types, and they keep the layout's own loading text.
     */
    int payWebType;
    private String loadingText;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param type       页面类型
     * @param parameters 页面参数
     * @param layoutResId  布局文件
     */
    public PayWebPageView(@NonNull Context context, int type, HashMap<
            String, String> parameters, @LayoutRes int layoutResId) {
        super(context, type, parameters, layoutResId);
    }

    final void showSslErrorDialog(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Built on the cached activity rather than this view's context. The SSL handler goes to
        // the proceed, cancel and key listeners, so whichever fires decides the pending load.
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationCache.getInstance().getmActivity());
        builder.setMessage(ResourceUtils.getStringRes("ss_ssl_certificate_validation_failed"));
        builder.setPositiveButton(ResourceUtils.getStringRes("ss_go_on"), new SslProceedClickListener(this, sslErrorHandler));
        builder.setNegativeButton(ResourceUtils.getStringRes("ss_cancel"), new SslCancelClickListener(this, sslErrorHandler));
        builder.setOnKeyListener(new SslBackKeyListener(this, sslErrorHandler));
        builder.create().show();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // 加载文本
        TextView loadingTextView = contentView.findViewById(ResourceUtils.getIdRes("mm_loading_tv"));
        // 加载组件
        RelativeLayout loadingContainerView = contentView.findViewById(ResourceUtils.getIdRes("mm_loading_container"));
        // 加载等待图像
        ImageView loadingImageView = contentView.findViewById(ResourceUtils.getIdRes("mm_im_wait"));
        // 网络加载组件
        webView = contentView.findViewById(ResourceUtils.getIdRes("mm_web_view"));
        // Views are scaled to the screen before the spinner starts and the page loads.
        ScreenAdapter.scaleView(loadingImageView);
        ScreenAdapter.scaleViewMargins(loadingImageView);
        ScreenAdapter.scaleView(loadingContainerView);
        ScreenAdapter.scaleTextSize(loadingTextView);
        // The layout's default text is replaced only when parseArguments set a message, that is,
        // for page types other than 200 and 201.
        if (!TextUtils.isEmpty(loadingText)) {
            loadingTextView.setText(loadingText);
        }
        // 加载动画渐变定义
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 保持动画状态
        animation.setFillAfter(true);
        // 设置动画持续时间
        animation.setDuration(700L);
        // 设置保持重复次数
        animation.setRepeatCount(Animation.INFINITE);
        // 匀速渐变
        animation.setInterpolator(new LinearInterpolator());
        // 最终进行加载显示
        loadingImageView.startAnimation(animation);
        // 显示内置缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        // 开启JavaScript支持
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置默认字符编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 设置JS代码通过window.open打开网页时自动创建新的窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 添加JS交互
        webView.addJavascriptInterface(new MMJSInteractive(webView, "", null), "MMJSObject");
        // HTTPS页面不加载HTTP内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 and above; older builds keep the WebView's default mixed-content
            // behaviour.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置WebView代理
        webView.setWebViewClient(new SslWebViewClient(this));
        // 加载支付链接
        webView.loadUrl(payUrl);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void parseArguments() {
        // With null params the URL and type keep their defaults. Otherwise payWebType must be
        // numeric, because Integer.parseInt throws on a missing or non-numeric value.
        if (params != null) {
            // 获取需要打开的网页URL
            payUrl = params.get("payUrl");
            // 获取网页类型
            payWebType = Integer.parseInt(params.get("payWebType"));
            // 初始化加载页面提示文字
            if (payWebType != 201 && payWebType != 200) {
                // For example, type 100 gets the ss_being_activated string from the activity's
                // resources.
                loadingText = ApplicationCache.getInstance().getmActivity().getResources().getString(ResourceUtils.getStringRes("ss_being_activated"));
            }
        }
    }

}
