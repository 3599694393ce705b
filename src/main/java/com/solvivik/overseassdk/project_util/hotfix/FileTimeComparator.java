package com.solvivik.overseassdk.project_util.hotfix;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    final DexPatcher patcher;

    public FileTimeComparator(DexPatcher patcher) {
        this.patcher = patcher;
    }


    public int compareModified(File file, File file2) {
        long lastModified = file.lastModified() - file2.lastModified();
        if (lastModified > 0) {
            return 1;
        }
        if (lastModified == 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareModified((File) obj, (File) obj2);
    }
}
