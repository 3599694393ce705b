/*
 * Runnable that waits two seconds and then has its HandlePayResultUtil send one order query; an
 * interrupt during the wait skips that query.
 */
package com.solvivik.overseassdk.project_mm.utils;

class DelayedQueryTask implements Runnable  {
   final HandlePayResultUtil payResultUtil;

   DelayedQueryTask(HandlePayResultUtil payResultUtil) {
      this.payResultUtil = payResultUtil;
   }

   @Override
   public void run() {
      try {
         Thread.sleep(2000L);
         payResultUtil.sendQuery();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
   }
}
