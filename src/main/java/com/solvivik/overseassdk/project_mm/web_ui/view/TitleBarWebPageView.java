/*
 * A web page with a title bar that loads a URL or inline HTML. parseArguments must run first: it
 * reads URL, content, title, flags, type, orientation and size from params. initViews uses the
 * title and title-bar flag, and initData sizes the container, sets up the WebView and loads it.
 * When either size is missing, the screen's dimensions are used crosswise and autoSize is set;
 * initData then forces landscape on a portrait activity. The right-icon callback is static, shared
 * by every instance and cleared after one use.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.web_logic.MMJSInteractive;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class TitleBarWebPageView extends TitleBarPageView {

    public static final int TYPE_NORMAL = 100;
    public static final int TYPE_FULL_SCREEN = 200;
    public static final int TYPE_DIALOG = 201;
    public static final int TYPE_LANDSCAPE = 500;
    public static final int TYPE_PORTRAIT = 600;
    public static final int TYPE_CUSTOM = 700;
    public static final int TYPE_WIDE = 800;
    public static final int TYPE_TALL = 900;

    public static int defaultOrientation = 1;
    public static int defaultState = 0;

    private String url;
    private String content;
    String title;
    private String nextParam;
    private boolean showTitleBar;
    /**
     * Parsed with Integer.parseInt, so a missing or non-numeric webType makes parseArguments
     * throw.
     */
    int webType;

    private int orientation;
    private int webHeight;
    private int webWidth;

    /**
     * Set when either size param is missing. It decides whether the container gets exact pixel
     * sizes, whether landscape is forced, and whether onPause restores portrait.
     */
    private boolean autoSize = false;

    public MMJSInteractive jsInterface;
    private WebView webView;
    /**
     * Static, so it belongs to no particular page. WebPageCallbackClickListener calls it once on a
     * right-icon tap and then nulls it.
     */
    static WebPageCallback callback;

    Handler handler = new TimeoutHandler(this);

    private static final int REQUEST_CODE = 1001;


    public TitleBarWebPageView(@NonNull Context context, int pageType, HashMap<String, String> params, @LayoutRes int layoutId) {
        super(context, pageType, params, layoutId);
    }

    /**
     * 展示https的异常信息
     */
    final void showSslErrorDialog(final WebView view, final SslErrorHandler handler, final SslError error) {
        // The dialog is built on the cached activity. The handler goes to all three listeners so
        // the chosen button or key decides the pending load.
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationCache.getInstance().getmActivity());
        builder.setMessage(ResourceUtils.getStringRes("ss_ssl_certificate_validation_failed"));
        builder.setPositiveButton(ResourceUtils.getStringRes("ss_go_on"), new PageSslProceedListener(this, handler));
        builder.setNegativeButton(ResourceUtils.getStringRes("ss_cancel"), new PageSslCancelListener(this, handler));
        builder.setOnKeyListener(new PageSslKeyListener(this, handler));
        builder.create().show();

    }

    @Override
    public void initViews() {
        if (!TextUtils.isEmpty(this.title)) {
            // The title bar keeps its layout title when no webTitle was given.
            titleBar.setTitle(this.title);
        }
        if (!this.showTitleBar) {
            // The bar is hidden for every value except "1", but its icons and listeners are still
            // set below.
            titleBar.setVisibility(View.GONE);
        }
        titleBar.setLeftIconVisibility(View.VISIBLE);
        titleBar.setOnClickRightIconListener(new WebPageCallbackClickListener(this));
        titleBar.setOnClickLeftIconListener(new ClosePageClickListener(this));
    }

    @Override
    public void initData() {
        //仅竖屏且全屏时才使用该属性
        //此处强制设置横屏
        if (ApplicationCache.getInstance().isPortrait() && autoSize) {
            // Requested before sizing, so the screen-derived width and height (taken crosswise in
            // parseArguments) fit the landscape screen.
            ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Both sizes are always above zero after parsing screen dimensions. A page given an
        // explicit zero or negative size keeps the layout's own size.
        if (this.webHeight > 0 && this.webWidth > 0) {
            if (autoSize) {
                //此处强制给ContainerView设置宽度和高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) superLayout.getLayoutParams();
                // autoSize pages use the raw pixel sizes, while pages with explicit sizes go
                // through ScreenAdapter scaling.
                params.height = this.webHeight;
                params.width = this.webWidth;
                superLayout.setLayoutParams(params);
            } else {
                ScreenAdapter.scaleLayoutSize(this.superLayout, this.webWidth, this.webHeight);
            }
        }
        this.webView = this.contentView.findViewById(ResourceUtils.getIdRes("mm_web_content"));
        //scaleView
        ScreenAdapter.scaleViewMargins(this.webView);
        ScreenAdapter.scaleViewPadding(this.contentView.findViewById(ResourceUtils.getIdRes("mm_layout_web")));
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // Software layer rendering for this WebView only.
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小按钮
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Kept in a public field, so other code can reach the bridge that pages call as
        // MMJSObject.
        this.jsInterface = new MMJSInteractive(this.webView, this.nextParam, this.titleBar);
        //自定义js调原生方法注册且定义该方法所在的参数实现类
        this.webView.addJavascriptInterface(this.jsInterface, "MMJSObject");

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath("xxx");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath("xxx");
        //缩放
        webSettings.setSupportZoom(false);//是否用上面设置的缩放比例
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //混合加载HTTP/HTTPS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unlike PayWebPageView, which blocks all mixed content, this page uses compatibility
            // mode on API 21 and above.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients receive this page, so load events and titles can reach it.
        this.webView.setWebViewClient(new PageLoadWebViewClient(this));
        this.webView.setWebChromeClient(new TitleWebChromeClient(this));
        //传入链接加载
        if (!TextUtils.isEmpty(this.url)) {
            if (!this.url.contains("://")) {
                this.url = "file://" + this.url;
            }
            this.webView.loadUrl(this.url);
        } else {//传入html代码加载
            // Reached only when webUrl is null or empty. The inline HTML is loaded with a null
            // base URL.
            this.webView.loadDataWithBaseURL(null, this.content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void parseArguments() {
        // The superclass parses its own params first.
        super.parseArguments();

        if (this.params != null) {
            this.url = this.params.get("webUrl");
            this.content = this.params.get("webContent");
            this.title = this.params.get("webTitle");
            this.nextParam = this.params.get("nextParam");
            this.showTitleBar = "1".equals(this.params.get("isShowTitleBar"));
            this.webType = Integer.parseInt(this.params.get("webType"));
            // Like webType, orientation must be present and numeric or parseInt throws.
            this.orientation = Integer.parseInt(this.params.get("orientation"));
            String webPageHeightStr = this.params.get("webHeight");
            String webPageWidthStr = this.params.get("webWidth");
            // A missing height takes the screen width, and a missing width takes the screen
            // height. On a 1080×1920 portrait screen that gives height 1080 and width 1920, which
            // fits landscape.
            if (TextUtils.isEmpty(webPageHeightStr)) {
                //设置了全屏,竖屏显示,需要强制转为横屏
                this.webHeight = DeviceInfo.getInstance().getScreenWidth();
                autoSize = true;
            } else {
                this.webHeight = Integer.parseInt(webPageHeightStr);
            }
            if (TextUtils.isEmpty(webPageWidthStr)) {
                this.webWidth = DeviceInfo.getInstance().getScreenHeight();
                autoSize = true;
            } else {
                this.webWidth = Integer.parseInt(webPageWidthStr);
            }
            LogUtils.d("webPageWidth: " + this.webWidth + ",webPageHeight: " + this.webHeight);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pages that were given both sizes (no autoSize) set a portrait activity back to
        // portrait when paused.
        if (ApplicationCache.getInstance().isPortrait()) {
            if (!autoSize){
                ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public int getWebType() {
        return this.webType;
    }

    /**
     * Either the webHeight param or, when it was missing, the screen width.
     */
    public int getWebHeight() {
        return this.webHeight;
    }

    public int getWebWidth() {
        return this.webWidth;
    }
}
