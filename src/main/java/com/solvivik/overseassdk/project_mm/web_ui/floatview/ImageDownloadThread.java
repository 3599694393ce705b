/*
 * Downloads one image URL on its own thread. It hands the decoded bitmap, paired with its target
 * ImageView, to menu.loadHandler as an ICON_LOAD_MSG message, where ImageLoadHandler sets it on
 * the view. After posting, it writes the bitmap as a PNG into picCacheDir under the app cache
 * directory. The file is named by the URL encoded in URL-safe Base64 without line wrapping. All
 * fields are fixed at construction, and start() must be called to run the work.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
import android.widget.ImageView;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载
 */
class ImageDownloadThread extends Thread {

    final FloatMenu menu;
    final String url;
    final ImageView imageView;

    ImageDownloadThread(FloatMenu menu, String url, ImageView imageView) {
        this.menu = menu;
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * This runs off the main thread. A non-200 response, a body that is not an image or any
     * exception leaves imageView unchanged.
     */
    @Override
    public void run() {
        try {
            URL iconUrl = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) iconUrl.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each give up after 5 seconds; a timeout throws and is caught
            // below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = connection.getInputStream();

                // decodeStream returns null when the body is not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if (bitmap == null) {
                    connection.disconnect();
                    return;
                }

                Message message = Message.obtain();
                message.what = FloatMenu.ICON_LOAD_MSG;

                ImageEntity entity = new ImageEntity();
                entity.setBitmap(bitmap);
                entity.setImageView(imageView);

                message.obj = entity;

                // The message is sent before the cache write, so the view still updates if writing
                // the file throws.
                menu.loadHandler.sendMessage(message);

                File cacheDir = ResourceUtils.getContext().getCacheDir();
                File picCacheDir = new File(cacheDir, "picCacheDir");

                if (!picCacheDir.exists()) {
                    picCacheDir.mkdirs();
                }

                // URL-safe Base64 puts no '/' or '+' in the file name, and NO_WRAP keeps it on one
                // line. For example, the bytes of "abc" become "YWJj".
                String encode = Base64.encodeToString(this.url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

                File iconFile = new File(picCacheDir, encode);
                // createNewFile leaves an existing file in place; the stream below then overwrites
                // its contents.
                iconFile.createNewFile();

                String iconPath = iconFile.getAbsolutePath();

                FileOutputStream fileOutputStream = new FileOutputStream(iconPath);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();

            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
