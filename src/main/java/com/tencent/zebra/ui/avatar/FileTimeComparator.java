package com.tencent.zebra.ui.avatar;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by last-modified time, so the avatar list shows the latest pictures
 * and prunes the oldest.
 */
class FileTimeComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        // Compares instead of subtracting, so large time gaps cannot overflow. Missing files
        // report 0 and sort last.
        return l > r ? -1 : (l == r ? 0 : 1);
    }
}
