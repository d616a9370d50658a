package com.tencent.gallery.data;

import android.graphics.BitmapRegionDecoder;
import android.net.Uri;

import com.tencent.gallery.util.Job;
import com.tencent.gallery.util.JobContext;

import java.io.IOException;

/**
 * One picture file. Its region decoder is made by a Job, so large pictures are read in tiles off
 * the UI thread. A loader that decodes pictures for the screen may stand as the primary or
 * secondary pausable, which the screen pauses when it goes away; none is set while none runs.
 */
public class MediaItem extends MediaObject {
    /**
     * Static, so one of each exists for the whole process; the getters read them under the class
     * lock.
     */
    static Pausable primaryPausable;
    static Pausable secondaryPausable;

    public MediaItem(Uri contentUri, int flags) {
        super(contentUri, flags);
    }

    public static synchronized Pausable getPrimaryPausable() {
        return primaryPausable;
    }

    public static synchronized Pausable getSecondaryPausable() {
        return secondaryPausable;
    }

    /** A job that opens a region decoder on the file, or gives null when it cannot. */
    public Job<BitmapRegionDecoder> requestRegionDecoder() {
        return new Job<BitmapRegionDecoder>() {
            @Override
            public BitmapRegionDecoder decode(JobContext jc) {
                // A job cancelled before it runs does no file work, and a uri without a path gives
                // null.
                if (jc.isCancelled() || contentUri == null || contentUri.getPath() == null) {
                    return null;
                }
                try {
                    // Works only when the uri's path names a readable file.
                    return BitmapRegionDecoder.newInstance(contentUri.getPath(), false);
                } catch (IOException e) {
                    // A failed read gives null rather than an exception.
                    return null;
                }
            }
        };
    }
}
