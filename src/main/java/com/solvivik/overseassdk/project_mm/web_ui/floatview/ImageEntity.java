/*
 * A plain mutable pair with no checks. Each field stays null until its setter runs, and the
 * getters return exactly what was set.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片与要显示它的ImageView，作为 Message.obj 交给 ImageLoadHandler
 */
class ImageEntity {
    private Bitmap bitmap;
    private ImageView imageView;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
