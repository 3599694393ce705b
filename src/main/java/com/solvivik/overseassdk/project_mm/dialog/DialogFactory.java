/*
 * Builds an OutsideTouchDialog for a dialog type. The switch creates the type's page view and sets
 * the static currentContent and fullScreen. The dialog is then made with the MMDialogStyle theme,
 * given the page's content view at full size, linked to that page view and dimmed. The static
 * fields keep the last built page, which getCurrentContent exposes; DialogManager.show calls
 * createDialog and stacks what it returns.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.view.BasePageView;
import com.solvivik.overseassdk.project_mm.web_ui.view.PayWebPageView;
import com.solvivik.overseassdk.project_mm.web_ui.view.TitleBarWebPageView;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;

import java.util.HashMap;

/**
 * Only TYPE_WAIT_PAY and TYPE_WEB build a content view. Every other type leaves contentView null,
 * and createDialog then returns null.
 */
public class DialogFactory {

    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    public final static int TYPE_8 = 8;
    public final static int TYPE_9 = 9;
    public final static int TYPE_10 = 10;
    public final static int TYPE_11 = 11;
    public final static int TYPE_12= 12;
    public final static int TYPE_13 = 13;
    public final static int TYPE_14 = 14;
    public final static int TYPE_15 = 15;
    public final static int TYPE_16 = 16;
    public final static int TYPE_17 = 17;
    public final static int TYPE_18 = 18;
    public final static int TYPE_WAIT_PAY = 19;
    public final static int TYPE_20 = 20;
    public final static int TYPE_21 = 21;
    public final static int TYPE_WEB = 22;
    public final static int TYPE_23 = 23;
    public final static int TYPE_24 = 24;
    public final static int TYPE_25 = 25;
    public final static int TYPE_26 = 26;

    /**
     * Reset to false for each page that is built and left untouched for types that build nothing,
     * so it is only meaningful right after a page is built.
     */
    private static boolean fullScreen;

    /**
     * Last page view built by any call; a call that builds no page leaves the previous one here.
     */
    private static BasePageView currentContent;

    public static OutsideTouchDialog createDialog(@NonNull Context context, int type, HashMap<String, String> mParams){

        View contentView = null;
        switch (type){
            case TYPE_1:
            case TYPE_2:
            case TYPE_3:
            case TYPE_6:
            case TYPE_7:
            case TYPE_8:
            case TYPE_9:
            case TYPE_10:
            case TYPE_11:

            case TYPE_12:
            case TYPE_13:
            case TYPE_14:
            case TYPE_15:
            case TYPE_16:
            case TYPE_17:
            case TYPE_18:
                break;
            case TYPE_WAIT_PAY:
                currentContent = new PayWebPageView(context,type,mParams, ResourceUtils.getLayoutRes("ss_wait_pay"));
                contentView = currentContent.getContentView();
                fullScreen = false;
                break;
            case TYPE_20:
                break;
            case TYPE_21:
                break;
            case TYPE_WEB:
               currentContent = new TitleBarWebPageView(context,type,mParams,ResourceUtils.getLayoutRes("ss_web"));
               contentView = currentContent.getContentView();
               fullScreen = false;

               // fullScreen turns true only when the web height equals the screen width and the
               // web width equals the screen height, as DeviceInfo reports them; for a 1080 by
               // 2340 screen that means web height 1080 and web width 2340.
               if (((TitleBarWebPageView)currentContent).getWebHeight() == DeviceInfo.getInstance().getScreenWidth() && ((TitleBarWebPageView)currentContent).getWebWidth() == DeviceInfo.getInstance().getScreenHeight()){
                   fullScreen =true ;
               }
                break;
            case TYPE_23:
                break;
            case TYPE_24:
                break;
            case TYPE_25:
                break;
            case TYPE_26:
                break;
        }

        OutsideTouchDialog dialog = null;
        if (contentView != null){
            dialog = new OutsideTouchDialog(context,ResourceUtils.getStyleRes("MMDialogStyle"));
            dialog.addContentView(contentView,new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            ));
            // bindContentView and setPageView let DialogManager later hide, reveal, pause and
            // resume this page through the dialog.
            dialog.bindContentView(contentView);
            dialog.setPageView(currentContent);
            if(fullScreen){
                // Without fullScreen the window keeps the size its theme gives it; with it the
                // window spans the screen in both directions.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
            // dimAmount runs from 0, no dimming, to 1, fully dark; 0.6 darkens what lies behind
            // the dialog by 60 percent.
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
        }

        return dialog;
    }


    /**
     * The cast succeeds only when the last built content is a TitleBarWebPageView.
     */
    public static TitleBarWebPageView getCurrentContent() {
        // Returns null before any page has been built, since the field starts null and casting
        // null succeeds.
        return (TitleBarWebPageView) currentContent;
    }
}
