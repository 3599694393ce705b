/*
 * The static flag makes init act only on its first call, across all instances. If staged files
 * exist, installNewDex moves them and loads everything. Otherwise only files already in the
 * version folder are loaded. Failures are only logged.
 */
package com.solvivik.overseassdk.project_util.hotfix;

import android.content.Context;

public class FixDexManager {
    private static boolean isInit;

    public void init(Context context) {
        if (!isInit) {
            isInit = true;
            DexPatcher patcher = new DexPatcher(context);
            if (patcher.hasNewDex()) {
                try {
                    patcher.installNewDex();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                patcher.loadSortedDexFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
