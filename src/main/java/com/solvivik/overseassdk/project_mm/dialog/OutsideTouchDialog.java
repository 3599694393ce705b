/*
 * Dialog that reports touches outside its window to a TouchOutsideCallback and carries the content
 * view, page view and web type that DialogFactory and DialogManager attach to it. onTouchEvent
 * checks each touch the window's views leave unhandled and notifies the callback when it lands
 * beyond the window by more than the touch slop.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.solvivik.overseassdk.project_mm.web_ui.view.BasePageView;

public class OutsideTouchDialog extends Dialog {

    /**
     * contentView and pageView are set by DialogFactory after construction.
     */
    private  View contentView;
    private BasePageView pageView;
    private int  webType;
    private TouchOutsideCallback touchOutsideCallback;
    public OutsideTouchDialog(@NonNull Context context) {
        super(context);
    }

    public OutsideTouchDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    /**
     * Coordinates are relative to the window, so a touch left of it or above it is negative.
     * Example: a slop of 16 on an 800 by 600 decor view makes x of -20 outside and x of 810
     * inside.
     */
    private boolean  isTouchOutside(Context context, MotionEvent event){

        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return  (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }

    private void notifyTouchOutside(){
        if (touchOutsideCallback != null){
            touchOutsideCallback.onTouchOutside();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setWebType(int webType){
        this.webType = webType;
    }

    public void bindContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setTouchOutsideCallback(TouchOutsideCallback touchOutsideCallback) {
        this.touchOutsideCallback = touchOutsideCallback;
    }

    public void setPageView(BasePageView pageView) {
        this.pageView = pageView;
    }

    public BasePageView getPageView() {
        return pageView;
    }

    public int getWebType() {
        return webType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchOutside(getContext(),event)){
            notifyTouchOutside();
        }
        // Calling super keeps Dialog's own handling, including closing on outside touch when that
        // is enabled.
        return super.onTouchEvent(event);
    }


}
