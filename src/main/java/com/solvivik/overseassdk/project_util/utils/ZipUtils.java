/*
 * Extracts every entry of a zip archive into a folder off the caller's thread. unzipFile queues
 * the work on ThreadUtil's pool, unzip walks the entries and copies each file's bytes, and the
 * callback learns the outcome.
 */
package com.solvivik.overseassdk.project_util.utils;

import com.solvivik.overseassdk.project_util.utils.thread.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * Unzips zipPath into destDir on the shared thread pool, then calls onComplete, or onFailure
     * with the error message. Both run on the pool thread.
     */
    public static void unzipFile(final String zipPath, final String destDir, final UnzipCallback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    unzip(zipPath, destDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including an IOException part way through, ends the run here,
                    // so onComplete is reached only after every entry was written. Entries written
                    // before the error stay on disk.
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onComplete();
            }
        });
    }

    private static void unzip(String zipPath, String destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come without a separate folder entry, so its parent folders are
                // made here.
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            // Closing the ZipFile in the outer finally frees the archive even when an entry fails.
            zipFile.close();
        }
    }
}
