/*
 * Polls an order's status over HTTP after a payment until it is reported paid or the attempt limit
 * is reached. startQuery posts DelayedQueryTask to a new HandlerThread, and that task calls
 * sendQuery. Each response reaches PayResultListener, which calls onPaySuccess or retryQuery, and
 * retryQuery loops back into sendQuery.
 */
package com.solvivik.overseassdk.project_mm.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.solvivik.overseassdk.project_mm.web_ui.view.LoadingDialog;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.plugin_interface.IStatistics;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttp;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import java.util.HashMap;

import org.json.JSONObject;

public class HandlePayResultUtil {
   private static final int RETRY_LIMIT = 10;
   private static final int RETRY_DELAY_MS = 2000;
   private Handler handler;
   private HashMap<String, String> params;
   private IStatistics statistics;
   private HandlerThread thread;
   /**
    * Shared by every attempt of this instance and never reset in this class, so one instance sends
    * at most RETRY_LIMIT requests in total.
    */
   private int retryCount = 0;
   private UnionHttpListener httpListener = new PayResultListener(this);
   Runnable retryTask = new DelayedQueryTask(this);

   public HandlePayResultUtil(HashMap<String, String> params, IStatistics statistics) {
      LogUtils.e("HandlePayResultUtil init");
      this.params = params;
      this.statistics = statistics;
   }

   /**
    * Reports success to statistics, then removes any queued retry and drops the handler.
    */
   final void onPaySuccess(JSONObject result) {
      LogUtils.e("HandlePayResultUtil pay success");
      this.statistics.endPay(true, result);
      if (this.handler != null) {
         this.handler.removeCallbacks(this.retryTask);
         this.handler = null;
      }
   }

   final void retryQuery() {
      this.sendQuery();
   }

   // Queries the order status up to 10 times, 2 seconds apart
   final void sendQuery() {
      // Incrementing before the check means calls 1 through 10 each sleep 2 s on the calling
      // thread and send a request, and the 11th call stops by dropping the handler. The first
      // request therefore comes about 4 s after startQuery, since DelayedQueryTask also waits 2 s.
      ++this.retryCount;
      if (this.retryCount <= RETRY_LIMIT) {
         try {
            Thread.sleep(RETRY_DELAY_MS);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         (new UnionHttp(3004, this.params, null, this.httpListener)).startRequest();
      } else {
         if (this.handler != null) {
            this.handler.removeCallbacks(this.retryTask);
            this.handler = null;
         }

      }
   }

   /**
    * Hides the loading dialog before polling begins.
    */
   public void startQuery() {
      LogUtils.e("HandlePayResultUtil queryOrder");
      LoadingDialog.hideLoading();
      this.thread = new HandlerThread("FKHandlerThread");
      this.thread.start();
      this.handler = new Handler(this.thread.getLooper());
      this.handler.post(this.retryTask);
   }
}
