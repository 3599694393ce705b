/*
 * Orders files by last-modified time, oldest first; DexPatcher uses it to sort dex files before
 * injecting them.
 */
package com.solvivik.overseassdk.project_util.hotfix;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator<File> {

    public int compareModified(File first, File second) {
        // The difference is reduced to its sign, so the result is -1, 0 or 1.
        long difference = first.lastModified() - second.lastModified();
        if (difference > 0) {
            return 1;
        }
        if (difference == 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compare(File first, File second) {
        return compareModified(first, second);
    }
}
