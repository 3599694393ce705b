/*
 * Keeps the stack of OutsideTouchDialog windows in a singleton whose list puts the visible top
 * last. show builds a dialog through DialogFactory on the activity held by ApplicationCache, hides
 * the old top's content and calls onDestroy on its page, then pushes, resumes and shows the new
 * one. dismissTop and removeAt pop a dialog, pause and dismiss it, and reveal the next top by
 * making its content visible, calling onBackPressed and, for web pages, updatePage. dismissAll and
 * dismissAllExceptTop clear the stack.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.util.Log;
import android.view.View;

import com.solvivik.overseassdk.project_mm.web_ui.view.BasePageView;
import com.solvivik.overseassdk.project_mm.web_ui.view.TitleBarWebPageView;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DialogManager instance;

    private List<OutsideTouchDialog> dialogs = new ArrayList<>();

    /**
     * Set before the factory runs, so it records the requested type even when no dialog is made.
     */
    private int currentType;

    private  DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void removeAt(int position){

        // 待操作的是最后一个dialog还是中间的dialog
        boolean isCurrent = false;
        LogUtils.e("关闭dialog1 Index");

        // Out-of-range positions are ignored. With three dialogs, position 2 is the top, so after
        // its removal index 1 is revealed; position 0 removes a hidden dialog and nothing is
        // revealed.
        if (position <= dialogs.size() -1&& position >= 0){
            if (position == dialogs.size() -1){
                isCurrent = true;
            }
            OutsideTouchDialog removeDialog = dialogs.get(position);
            dialogs.remove(removeDialog);
            // The dialog has already left the list, so a failing onPause or dismiss is only logged
            // and the dialog still counts as removed.
            try {
                removeDialog.getPageView().onPause();
                removeDialog.dismiss();
            }catch (Exception e){
                LogUtils.isExceptionInfo(e);
            }


            if (isCurrent && dialogs.size() > 0){
                OutsideTouchDialog newTopDialog = dialogs.get(dialogs.size()-1);

                newTopDialog.getContentView().setVisibility(View.VISIBLE);
                newTopDialog.getPageView().onBackPressed();
                BasePageView basePageView = newTopDialog.getPageView();
                if (basePageView instanceof TitleBarWebPageView){
                    ((TitleBarWebPageView) basePageView).jsInterface.updatePage();
                }
            }

        }

    }

    /**
     * params must not be null. A non-integer webType throws NumberFormatException. The old top
     * keeps its place but has its content hidden. A type without a page shows nothing.
     */
    public void show(int type, HashMap<String,String> params){

        this.currentType = type;
        OutsideTouchDialog newDialog = DialogFactory.createDialog(ApplicationCache.getInstance().getmActivity(), type,params);
        if (newDialog == null){
            return;
        }
        BasePageView currentContentView =  newDialog.getPageView();
        int webType = 0;
        if (params.get("webType") != null){
            webType =  Integer.parseInt(params.get("webType"));
            newDialog.setWebType(webType);
        }

        // if not isEmpty ,hide old ui
        if (dialogs.size() > 0){
            OutsideTouchDialog currentDialog = dialogs.get(dialogs.size() -1);

            // The old top stays in the list with its content hidden; its page gets onBackPressed
            // when it becomes top again.
            currentDialog.getPageView().onDestroy();
            currentDialog.getContentView().setVisibility(View.INVISIBLE);
        }

        dialogs.add(newDialog);


        try {
            currentContentView.onResume();
            newDialog.show();
        }catch (Exception e){
            LogUtils.isExceptionInfo(e);
        }

        // Back and outside touch cannot cancel the new dialog; for wait-pay, ShowDelayTask may
        // lift this after its wait.
        newDialog.setCancelable(false);


        if (type == DialogFactory.TYPE_WAIT_PAY){
            ThreadUtil.execute(new ShowDelayTask(this,newDialog));
        }
    }

    public void reset() {
        // Drops only the singleton reference; dialogs in the old list are not dismissed, and the
        // next getInstance starts with an empty stack.
        instance = null;
    }


    public void dismissTop(){

        LogUtils.e("关闭dialog1");
        // On an empty stack nothing is removed or revealed.
        if (dialogs.size() > 0){
            OutsideTouchDialog topDialog = dialogs.get(dialogs.size() -1);
            dialogs.remove(topDialog);
            try {
                topDialog.getPageView().onPause();
                topDialog.dismiss();
            } catch (Exception e) {
                LogUtils.isExceptionInfo(e);
            }
        }

        if (dialogs.size() > 0){
            OutsideTouchDialog top = dialogs.get(dialogs.size() -1);
            top.getContentView().setVisibility(View.VISIBLE);
            top.getPageView().onBackPressed();
            BasePageView basePageView = top.getPageView();
            if (basePageView instanceof TitleBarWebPageView){
                ((TitleBarWebPageView) basePageView).jsInterface.updatePage();
            }
        }
    }

    /**
     * Pages are paused and dismissed from bottom to top before the list is emptied.
     */
    public void dismissAll(){
        LogUtils.e("关闭dialog  all");
        for (OutsideTouchDialog dialog:dialogs
             ) {
            Log.d("MMSdk","ArrayList:"+dialogs.size());
            try {
                dialog.getPageView().onPause();
                dialog.dismiss();
            }catch (Exception e){
                Log.d("MMSdk","Exception:"+e.toString());
                LogUtils.isExceptionInfo(e);
            }
        }
        dialogs.clear();
    }

    public void dismissAllExceptTop(){
        LogUtils.e("关闭dialog1 Before");
        // An empty stack makes dialogs.get(-1) throw IndexOutOfBoundsException. The kept top's
        // visibility is not changed.
        OutsideTouchDialog topDialog = dialogs.get(dialogs.size() -1);
        dialogs.remove(topDialog);
        for (OutsideTouchDialog dialog:dialogs
             ) {
            try {
                dialog.getPageView().onPause();
                dialog.dismiss();
            }catch (Exception e){
                LogUtils.isExceptionInfo(e);
            }
        }
        dialogs.clear();
        dialogs.add(topDialog);

    }

    public int getType() {
        return currentType;
    }

    public List<OutsideTouchDialog> getDialogs() {
        // Returns the live list, so changes a caller makes alter the stack itself.
        return dialogs;
    }
}
