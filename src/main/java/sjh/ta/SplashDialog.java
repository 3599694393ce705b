/*
 * Shows a full-screen splash dialog whose progress bar cycles until it is dismissed, keeping it
 * visible for at least two seconds. The style, layout and view ids are looked up by name in the
 * app's package at runtime. showSplash displays the dialog, which runs onCreate and binds the
 * views, and then starts a repeating tick on a main-looper Handler. dismissSplash posts a stop
 * message, delayed if needed, which cancels the ticks and closes the dialog. setBackgroundColor
 * only works after show has created the views.
 */
package sjh.ta;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import sjh.ta.utils.DeviceUtil;

public class SplashDialog extends Dialog {
    private Context mContext;
    private long mStartTime;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg=mContext.getPackageName();
        Resources res=mContext.getResources();
        // Resource ids come from names, so the layout "splash_dialog" must contain views with the
        // ids "progressBar" and "layout".
        int layoutResId=res.getIdentifier("splash_dialog", "layout", pkg);
        setContentView(layoutResId);
        mPrgBar =(ProgressBar) findViewById(res.getIdentifier("progressBar", "id", pkg));
        mLayout = findViewById(res.getIdentifier("layout", "id", pkg));
    }

    public SplashDialog(Context context) {
        // The "Splash" style is resolved by name before super runs, since a field cannot be set
        // first.
        super(context, context.getResources().getIdentifier("Splash", "style", context.getPackageName()));
        this.mContext=context;
    }

    public void showSplash() {
        show();
        // The start time is recorded here so dismissSplash can enforce the minimum display time.
        mStartTime = System.currentTimeMillis();
        mSplashHandler.sendEmptyMessage(0);
        DeviceUtil.hideBottomNavigationBar(getWindow());
    }

    public void dismissSplash() {
        long time = System.currentTimeMillis();
        long minShowTime = 2000;
        // Example: dismissed 500 ms after showSplash, the stop message is delayed 2000 - 500 =
        // 1500 ms. If showSplash never ran, mStartTime is 0, elapsed is huge, and the dialog
        // closes at once.
        long elapsed = time - mStartTime;

        if(elapsed>=minShowTime){
            mSplashHandler.sendEmptyMessage(1);
        } else {
            mSplashHandler.sendEmptyMessageDelayed(1, minShowTime - elapsed);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of back are consumed, so the user cannot close the
        // splash.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;//吞掉返回键
        }
        return super.dispatchKeyEvent(event);
    }

    Handler mSplashHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:
                    // Each tick adds 2 and is scheduled again 100 ms later. After 100 the next
                    // step gives 102, which wraps to 0, so the bar loops every 51 ticks, about 5.1
                    // s.
                    mPercent += 2;
                    if(mPercent > 100)
                        mPercent = 0;
                    mPrgBar.setProgress(mPercent);
                    mSplashHandler.sendEmptyMessageDelayed(0, 100);
                    break;
                case 1:
                    // Pending ticks and any other queued stop messages are removed before
                    // dismissing. Repeated dismissSplash calls therefore close the dialog only
                    // once.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1);
                    dismiss();
                    break;
            }
        }
    };

    public void setBackgroundColor(int color){
        mLayout.setBackgroundColor(color);
    }

    private ProgressBar mPrgBar;
    private int mPercent = 0;
    private View mLayout;
}
