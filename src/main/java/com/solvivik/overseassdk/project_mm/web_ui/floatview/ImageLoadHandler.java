/*
 * Runs on the Looper given at construction. For ICON_LOAD_MSG messages it sets the ImageEntity's
 * bitmap on its ImageView, so the view is changed on that looper's thread and not on the download
 * thread.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 实现下载好的图片与ImageView的绑定
 */
class ImageLoadHandler extends Handler {

    final FloatMenu menu;

    ImageLoadHandler(FloatMenu menu, Looper looper) {
        super(looper);
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        if (msg.what == FloatMenu.ICON_LOAD_MSG) {

            ImageEntity entity = (ImageEntity) msg.obj;

            // A message with a null view is skipped; messages with other what values are ignored.
            if (entity.getImageView() != null) {
                entity.getImageView().setImageBitmap(entity.getBitmap());
            }

        }
    }
}
