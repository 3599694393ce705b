/*
 * Receives the end of an unzip: onComplete on success, or onFailure with a message otherwise.
 */
package com.solvivik.overseassdk.project_util.utils;

public interface UnzipCallback {
    void onComplete();

    void onFailure(String message);
}
