package com.tencent.gallery.data;

import android.net.Uri;

/**
 * Something the gallery shows: an item at a content uri, with flag bits.
 */
public abstract class MediaObject {
    /**
     * Both are fixed at construction. The uri may be null, which callers check.
     */
    protected final Uri contentUri;
    protected final int flags;

    protected MediaObject(Uri contentUri, int flags) {
        this.contentUri = contentUri;
        this.flags = flags;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public int getFlags() {
        return flags;
    }
}
