package com.tencent.zebra.ui.settings;

import android.graphics.drawable.Drawable;

/**
 * One folder row of the file browser; rows sort by name, ignoring case.
 */
class FileItem implements Comparable<FileItem> {
    final Drawable icon;
    final String name;
    final String path;
    final boolean checked;

    FileItem(Drawable icon, String name, String path, boolean checked) {
        this.icon = icon;
        this.name = name;
        this.path = path;
        this.checked = checked;
    }

    @Override
    public int compareTo(FileItem another) {
        // Names differing only in case compare as 0; a null name throws NullPointerException.
        return this.name.compareToIgnoreCase(another.name);
    }
}
