/*
 * Builds requests for the SDK's web pages and dialogs and routes them onto the main thread. Most
 * openers turn their arguments into a string-keyed parameter map and end in
 * openWebPageWithContent, which shows a TYPE_WEB dialog. Named pages pass through
 * openConfiguredWebPage and openIndexPage, which take their size from the zip config's index.html
 * entry or from the page URL. Each show or close call checks whether it runs on the thread named
 * main and either calls DialogManager directly or posts a matching TimerTask through
 * ThreadUtil.executeOnMain.
 */
package com.solvivik.overseassdk.project_mm.tasks;

import android.text.TextUtils;

import com.solvivik.overseassdk.project_mm.cache.MMContextCache;
import com.solvivik.overseassdk.project_mm.dialog.DialogFactory;
import com.solvivik.overseassdk.project_mm.dialog.DialogManager;
import com.solvivik.overseassdk.project_mm.web_ui.model.MMZipConfigUIItemModel;
import com.solvivik.overseassdk.project_mm.web_ui.view.BasePageView;
import com.solvivik.overseassdk.project_mm.web_ui.view.TitleBarWebPageView;
import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenUtils;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;
import com.solvivik.overseassdk.service_manager.module_init.model.MenuItemModel;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class WebPageLauncher {
    /**
     * 通用网页
     *
     * @param pageName
     */
    public static void openWebPage(String pageName) {
        // Generic page with show code 900 and no content or next parameter; nothing opens unless
        // the zip config is loaded.
        openConfiguredWebPage(pageName, "", 900, "");
    }

    public static void openPayWebPage(String payUrl, int payWebType) {
        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("payUrl", payUrl);
        // Map values are strings, so the numeric pay web type is stored as its decimal text, e.g.
        // 2 becomes "2".
        pageParams.put("payWebType", payWebType + "");
        // Wait-pay pages use showPageWithParams, which follows the same main-thread routing as web
        // pages.
        WebPageLauncher.showPageWithParams(DialogFactory.TYPE_WAIT_PAY, pageParams);
    }

    public static void openWebPage(String pageName, String webContent, int showCode) {
        // Width and height of 0 send the size through the ScreenUtils conversion in
        // openWebPageWithContent.
        openWebPageWithContent(pageName, webContent, "", showCode, TitleBarWebPageView.defaultOrientation, 0, 0, "", false);
    }

    public static void openWebPageWithSize(String pageName, String webContent, int showCode, int h, int width) {
        openWebPageWithContent(pageName, webContent, "", showCode, TitleBarWebPageView.defaultOrientation, h, width, "", false);
    }

    public static void openWebPageWithNext(String pageName, String webContent, int showCode, int h, int width, String nextParam) {
        // The argument order differs: this method takes height then width, while openIndexPage
        // takes width then height.
        openIndexPage(pageName, webContent, width, h, showCode, nextParam, false);
    }

    public static void openIndexPage(String pageUrl, String webContent, int width, int h,  int showCode,String nextParam, boolean isShowTitleBar) {
        // The page name becomes the hash route of the channel's index.html.
        String uri =ServerConfig.getInstance().getChannelUrl()+ "/index.html#/"+pageUrl;
        String[] split = uri.split("#/");
        // String.split drops trailing empty strings. With an empty pageUrl the URL ends in "#/"
        // and splits into one element, unless the channel URL itself contains "#/". Size parsing
        // is then skipped and the caller's width and height are kept, as for the account info
        // page.
        if (split.length>=2){
            // 页面尺寸从 url 锚点中解析
            String size = ScreenUtils.getInstance().parseSize(uri);
            h = ScreenUtils.getInstance().parseHeight(size);
            width =ScreenUtils.getInstance().parseWidth(size);
        }
        LogUtils.d("url: "+uri);
        // The full built url becomes webUrl.
        openWebPageWithContent(uri, webContent, "", showCode, TitleBarWebPageView.defaultOrientation, h, width, nextParam,isShowTitleBar);
    }

    public static void openWebPageWithOrientation(String pageName, String webContent, int h, int width, String nextParam) {
        // Like openWebPageWithType, calls openIndexPage with show code 0 and no title bar, and
        // reorders height and width into its width-first order.
        openIndexPage(pageName, webContent, width, h, 0, nextParam, false);
    }

    public static void openWebPageWithType(String url, String webContent, int h, int width, String nextParam) {
        openIndexPage(url, webContent, width, h, 0, nextParam, false);
    }

    public static void openWebPageWithTitleBar(String webUrl, String webTitle, int showCode, int h, int width, String nextParam, boolean isShowTitleBar) {
        openWebPageWithContent(webUrl, "", webTitle, showCode, TitleBarWebPageView.defaultOrientation, h, width, nextParam, isShowTitleBar);
    }

    /**
     * 打开配置页面
     *
     * @param pageName
     * @param webContent
     * @param showCode
     */
    public static void openConfiguredWebPage(String pageName, String webContent, int showCode, String nextParam) {
        // Nothing is shown while MMContextCache has no zip config model. Otherwise the index.html
        // UI item supplies the default width and height, which openIndexPage may replace with
        // sizes parsed from the URL.
        if (MMContextCache.getInstance().getZipConfigModel() != null) {
            MMZipConfigUIItemModel configUIItemModel = MMContextCache.getInstance().getZipConfigModel().getConfigUIItemByHtmlName("index.html");
            openIndexPage(pageName, webContent, configUIItemModel.getWidth(), configUIItemModel.getHeight(), showCode, nextParam,false);
        }
    }

    public static void openWebPageWithContent(String webUrl, String webContent, String title, int showCode, int orientation, int h, int width, String nextParam,boolean isShowTitleBar) {
        HashMap<String, String> pageParams = new HashMap<String, String>();
        // Every value is stored as a string; numbers are converted to text and the title-bar flag
        // becomes "1" or "0".
        pageParams.put("webType", showCode + "");
        pageParams.put("webUrl", webUrl);
        pageParams.put("webContent", webContent);
        pageParams.put("webTitle", title);
        pageParams.put("orientation", orientation + "");
        pageParams.put("nextParam", nextParam);
        pageParams.put("isShowTitleBar", isShowTitleBar?"1":"0");

        // Sizes are used as given only when both are positive. If either is zero or negative, both
        // go through ScreenUtils' toHeightPx and toWidthPx, so the 0 and 0 from the three-argument
        // openWebPage are converted.
        if (h > 0 && width > 0) {
            pageParams.put("webHeight", "" + h);
            pageParams.put("webWidth", "" + width);
        } else {
            pageParams.put("webHeight", "" + ScreenUtils.getInstance().toHeightPx(h));
            pageParams.put("webWidth", "" + ScreenUtils.getInstance().toWidthPx(width));
        }
        postPageToMainThread(DialogFactory.TYPE_WEB, pageParams);
    }

    /**
     * 绑定账号
     */
    public static void openBindAccountPage() {
        openWebPage("bind");
    }

    private static void postPageToMainThread(int pageType, HashMap<String, String> pageParams) {
        // Dialogs are shown on the main thread; a caller on any other thread has the request
        // wrapped in a ShowPageWithParamsTask and posted there.
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().show(pageType, pageParams);
        } else {
            ThreadUtil.executeOnMain(new ShowPageWithParamsTask(pageType, pageParams));
        }
    }

    /**
     * 打开H5
     *
     * @param webUrl
     * @param webTitle
     * @param showCode
     */
    public static void openH5Page(String webUrl, String webTitle, int showCode) {
        // Only the URL and the show code reach WebViewLogic.resetLoadState.
        WebViewLogic.resetLoadState(webUrl, showCode);
    }

    /**
     * 打开菜单页面
     *
     * @param menuItemModel
     */
    public static void openMenuItemPage(MenuItemModel menuItemModel) {
        // The menu item's URL becomes the index route with a zero size. A non-empty route has its
        // size parsed from the URL; otherwise the size goes through ScreenUtils.
        openWebPageWithOrientation(menuItemModel.getWebUrl(), "", 0, 0, null);
    }

    /**
     * 打开支付页面
     */
    public static void openPaymentPage() {
        // 构建支付参数
        PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
        // A null or empty user id is sent as an empty string.
        String userId = ApplicationCache.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        // The pay details are serialised into a JSON string that travels as nextParam; orderType
        // is always 0.
        String limitedParams = JsonWrapperFactory.createEmpty().put("billNo", payInfo.getBillNo())
                .put("serverId", payInfo.getServerId())
                .put("serverName", payInfo.getServerName())
                .put("roleId", payInfo.getRoleId())
                .put("roleName", payInfo.getRoleName())
                .put("roleLevel", payInfo.getRoleLevel())
                .put("extraInfo", payInfo.getExtraInfo())
                .put("money", payInfo.getMoney())
                .put("subject", payInfo.getProductName())
                .put("orderType", 0)
                .put("userId", userId)
                .getJsonObject().toString();
        // Payment opens the zf route with show code 200.
        openConfiguredWebPage("zf", "", 200, limitedParams);
    }

    /**
     * 打开用户中心页面
     */
    public static void openUserCenterPage() {
        openWebPage("usercenter");
    }

    /**
     * 打开用于显示账号信息的页面
     */
    public static void openAccountInfoPage() {
        String limitedParams = JsonWrapperFactory.createEmpty()
                .put("isBack", "1")
                .put("userName", ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName())
                .getJsonObject().toString();
        // The empty page name leaves the URL at the bare index route, so the zip config size is
        // kept; show code 700.
        openConfiguredWebPage("", "", 700, limitedParams);
    }

    /**
     * 获取显示web的控件
     *
     * @return web控件
     */
    public static BasePageView getWebViewContainer() {
        return DialogFactory.getCurrentContent();
    }

    /**
     * 关闭网页
     */
    public static void closePage() {
        // Closing the top page follows the same rule as showing: directly on main, otherwise
        // through a posted ClosePageTask.
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().dismissTop();
        } else {
            ThreadUtil.executeOnMain(new ClosePageTask());
        }
    }

    /**
     * Closes every SDK page.
     */
    public static void closeAllPages() {
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().dismissAll();
        } else {
            ThreadUtil.executeOnMain(new CloseAllPagesTask());
        }
    }

    /**
     * Closes every SDK page except the top one.
     */
    public static void closeAllPagesExceptTop() {
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().dismissAllExceptTop();
        } else {
            ThreadUtil.executeOnMain(new CloseAllPagesExceptTopTask());
        }
    }

    /**
     * The dialog at pageIndex is removed, directly on main or through ClosePageAtTask.
     */
    public static void closePageAt(int pageIndex) {
        // pageIndex goes unchanged to DialogManager.removeAt, either directly or through the
        // posted task.
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().removeAt(pageIndex);
        } else {
            ThreadUtil.executeOnMain(new ClosePageAtTask(pageIndex));
        }
    }

    public static void showPageWithParams(int pageType, HashMap<String, String> pageParams) {
        showPageWithParamsAndView(pageType, pageParams, null);
    }

    public static void showPageWithParamsAndView(int pageType, HashMap<String, String> pageParams, BasePageView view) {
        // Routing matches postPageToMainThread: a direct show on the main thread, otherwise a
        // posted ShowPageWithParamsTask.
        if (Thread.currentThread().getName().equals("main")) {
            // 当前主线程
            DialogManager.getInstance().show(pageType, pageParams);
        } else {
            ThreadUtil.executeOnMain(new ShowPageWithParamsTask(pageType, pageParams));
        }
    }
}
