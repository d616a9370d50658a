/*
 * Every load goes through start, which checks the memory cache on the calling thread and otherwise
 * queues a LoadTask on a shared pool. The task waits while work is paused, gets a local file (a
 * download, a file or an asset), decodes it with a power-of-two sample size and caches it. It then
 * posts back to the main thread, which shows the result only if the view is still mapped to that
 * task in pending. pending, the pause flag, exitTasksEarly and the cache references are shared
 * between the caller's thread, the workers and the main thread. addImageCache or setup should come
 * before loading, or the default 5 MB memory cache and the app cache directory are used.
 */
package com.tencent.zebra.opensource.loadimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images (a file path, an asset path or an http(s) URL) into ImageViews off the main thread,
 * sampled down to a target size, through a memory cache and a disk cache of downloads. A placeholder
 * shows while loading and the result fades in. Work can be paused (while a list flings) and told to
 * exit early (when the screen goes away).
 */
public class ImageLoader {

    private static final int FADE_IN_TIME = 200;
    /**
     * 10 MB, applied only when flushCache runs, not on each download.
     */
    private static final long DISK_CACHE_MAX_BYTES = 10L * 1024 * 1024;
    private static final int TIMEOUT_MS = 15000;

    /**
     * One static pool of three threads serves every loader. The threads are daemons, so they never
     * keep the process alive, and they run just below normal priority. stop on one loader
     * therefore cancels only its own tasks.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImageLoader");
            t.setDaemon(true);
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    });

    private final Context context;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One task per view. The weak keys let a discarded view drop out, and every access locks on
     * the map itself, since workers, the main thread and callers all touch it.
     */
    private final Map<ImageView, LoadTask> pending = new WeakHashMap<ImageView, LoadTask>();
    /**
     * Guards pauseWork; tasks wait on this object while work is paused.
     */
    private final Object pauseLock = new Object();

    private int imageWidth;
    private int imageHeight;
    private int loadingImage;
    private boolean fadeIn = true;
    private boolean cacheEnabled = true;
    private volatile boolean enabled = true;
    private volatile boolean exitTasksEarly;
    private boolean pauseWork;
    /**
     * Defaults to 5 * 1024 KB, 5 MB. It is volatile because it can be replaced on the caller's
     * thread while workers read it.
     */
    private volatile LruMemCache memCache = new LruMemCache(5 * 1024);
    /**
     * Null means downloads fall back to the app's cache directory in fetch.
     */
    private volatile File diskCacheDir;

    public ImageLoader(Context context, int imageSize) {
        this(context, imageSize, imageSize);
    }

    public ImageLoader(Context context, int imageWidth, int imageHeight) {
        // The application context is kept when there is one, so queued tasks do not hold the
        // context passed in; resources still come from that context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    // ----- settings -----

    /** The image shown while loading; 0 shows none. */
    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setPlaceholder(int resId) {
        setLoadingImage(resId);
    }

    public void setImageSize(int size) {
        imageWidth = size;
        imageHeight = size;
    }

    public void setTargetSize(int size) {
        setImageSize(size);
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** While disabled, views only get the placeholder. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses the cache kept by a retained fragment of this FragmentManager (so it outlives a
     * configuration change), or makes one from params.
     */
    public void addImageCache(FragmentManager fragmentManager, ThumbnailCache params) {
        // The tag comes from the disk cache directory's name, so loaders on the same directory
        // share one retained fragment and its memory cache.
        String tag = "ImageLoader:" + params.diskCacheDir.getName();
        CacheFragment holder = null;
        if (fragmentManager != null) {
            holder = (CacheFragment) fragmentManager.findFragmentByTag(tag);
            if (holder == null) {
                holder = new CacheFragment();
                fragmentManager.beginTransaction().add(holder, tag).commitAllowingStateLoss();
            }
        }
        // A cache that survived in the fragment is reused as it is, and params.memCacheSizeKb is
        // then not applied.
        if (holder != null && holder.cache != null) {
            memCache = holder.cache;
        } else {
            memCache = new LruMemCache(params.memCacheSizeKb);
            if (holder != null) {
                holder.cache = memCache;
            }
        }
        if (params.diskCacheEnabled) {
            // Created up front so downloads can write into the directory.
            params.diskCacheDir.mkdirs();
            diskCacheDir = params.diskCacheDir;
        } else {
            diskCacheDir = null;
        }
    }

    public void setup(FragmentManager fragmentManager, ThumbnailCache params) {
        addImageCache(fragmentManager, params);
    }

    /** Replaces the memory cache by an empty one of sizeKb. */
    public void setMemCacheSize(int sizeKb) {
        LruMemCache old = memCache;
        // The new cache is installed before the old one is emptied, so loads started meanwhile use
        // the new one.
        memCache = new LruMemCache(sizeKb);
        old.evictAll();
    }

    /** Holds queued work back until called with false. */
    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                // Wakes every task waiting in LoadTask.run; they check the flag again and go on.
                pauseLock.notifyAll();
            }
        }
    }

    public void setPaused(boolean paused) {
        setPauseWork(paused);
    }

    /** Work started from now on drops its result (and waiting work ends) while true. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Also ends any pause, so waiting tasks wake up, see isCancelled true and end.
        setPauseWork(false);
    }

    /** Cancels all work in flight. */
    public void stop() {
        synchronized (pending) {
            // Tasks already running still finish their fetch, but their result is not shown, since
            // the map no longer points their views at them. A cancelled task with a listener keeps
            // downloading for it.
            for (LoadTask task : pending.values()) {
                task.cancelled = true;
            }
            pending.clear();
        }
        setPauseWork(false);
    }

    // ----- caches -----

    /** Trims the disk cache to its size limit, oldest files first. */
    public void flushCache() {
        File dir = diskCacheDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorts newest first. The running total then keeps the newest files, and once it passes 10
        // MB every older file is deleted. Example: files of 6, 3, 2 and 1 MB give totals 6, 9, 11
        // and 12, so the 2 MB and 1 MB files go.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > DISK_CACHE_MAX_BYTES) {
                f.delete();
            }
        }
    }

    public void clearCache() {
        clearMemory();
        File dir = diskCacheDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public void clearMemory() {
        memCache.evictAll();
    }

    /** Stops using the disk cache (its files stay). */
    public void closeCache() {
        flushCache();
        // Later downloads go to the app cache directory instead.
        diskCacheDir = null;
    }

    public void close() {
        closeCache();
        clearMemory();
    }

    /** Drops every cached image whose path or URL contains part. */
    public void removeCache(String part) {
        if (part == null) {
            return;
        }
        // Iterates a snapshot, so removing entries does not disturb the loop; only keys still in
        // the memory cache are found.
        for (String key : memCache.snapshot().keySet()) {
            if (key.contains(part)) {
                memCache.remove(key);
                File dir = diskCacheDir;
                if (dir != null) {
                    new File(dir, diskName(key)).delete();
                }
            }
        }
    }

    // ----- loading -----

    public void loadImage(String path, ImageView imageView) {
        start(path, imageView, null, null, null, false, imageWidth, imageHeight);
    }

    public void load(String path, ImageView imageView) {
        loadImage(path, imageView);
    }

    /** Loads at most size pixels wide and high. */
    public void loadImage(String path, ImageView imageView, int size) {
        start(path, imageView, null, null, null, false, size, size);
    }

    public void loadThumbnail(String path, ImageView imageView, int size) {
        loadImage(path, imageView, size);
    }

    /** Downloads url to savePath (kept if already there), shows it and tells listener. */
    public void loadImage(String url, ImageView imageView, String savePath, ImageLoadListener listener) {
        start(url, imageView, savePath, listener, null, false, imageWidth, imageHeight);
    }

    public void load(String url, ImageView imageView, String savePath, ImageLoadListener listener) {
        loadImage(url, imageView, savePath, listener);
    }

    /** Shows mark over the loaded image when selected. */
    public void loadImage(String path, ImageView imageView, ImageView mark, boolean selected) {
        start(path, imageView, null, null, mark, selected, imageWidth, imageHeight);
    }

    private void start(String path, ImageView view, String savePath, ImageLoadListener listener,
            ImageView mark, boolean selected, int width, int height) {
        // A call without a view does nothing, not even a listener callback.
        if (view == null) {
            return;
        }
        if (mark != null) {
            // Hidden until the image is actually shown.
            mark.setVisibility(View.INVISIBLE);
        }
        if (path == null || path.length() == 0 || !enabled) {
            // Any earlier task for this view is cancelled so its result cannot replace the
            // placeholder. The listener hears of the failure at once, on the calling thread.
            cancel(view);
            showPlaceholder(view);
            if (listener != null) {
                listener.onFailed(new IOException("nothing to load"));
            }
            return;
        }
        ReusableDrawable cached = cacheEnabled ? memCache.get(path) : null;
        // A recycled bitmap counts as a miss. A hit is shown at once without a fade, and the
        // listener gets savePath or the path as a file.
        if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
            cancel(view);
            view.setImageDrawable(cached);
            showMark(mark, selected);
            if (listener != null) {
                listener.onLoaded(new File(savePath != null ? savePath : path));
            }
            return;
        }
        synchronized (pending) {
            LoadTask running = pending.get(view);
            // The same path is already loading for this view, as when a list binds a row again, so
            // that load is left to finish instead of being restarted.
            if (running != null && path.equals(running.path) && !running.isCancelled()) {
                return;
            }
        }
        // The older task is cancelled and the new one is put in pending before it is queued, so
        // the new one always finds itself mapped when it posts back.
        cancel(view);
        showPlaceholder(view);
        LoadTask task = new LoadTask(path, view, savePath, listener, mark, selected, width, height);
        synchronized (pending) {
            pending.put(view, task);
        }
        EXECUTOR.execute(task);
    }

    private void cancel(ImageView view) {
        synchronized (pending) {
            LoadTask old = pending.remove(view);
            if (old != null) {
                old.cancelled = true;
            }
        }
    }

    private static void showMark(ImageView mark, boolean selected) {
        if (mark != null) {
            mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showPlaceholder(ImageView view) {
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        } else {
            view.setImageDrawable(null);
        }
    }

    private void setImage(ImageView view, Drawable drawable) {
        if (fadeIn) {
            // Fades over 200 ms from a fresh copy of the loading image, or from transparent when
            // there is none.
            Drawable from = loadingImage != 0 ? resources.getDrawable(loadingImage)
                    : new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[] { from, drawable });
            view.setImageDrawable(transition);
            transition.startTransition(FADE_IN_TIME);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    private final class LoadTask implements Runnable, LoadCancelToken {
        /**
         * Includes any "recent" suffix and serves as the memory cache key.
         */
        final String path;
        /** The image's path: the 最近 tab appends "recent" to it to keep its own cache key. */
        final String source;
        final String savePath;
        final ImageLoadListener listener;
        /**
         * Weak references, so a queued task does not keep a view or mark alive.
         */
        final java.lang.ref.WeakReference<ImageView> viewRef;
        final java.lang.ref.WeakReference<ImageView> markRef;
        final boolean selected;
        final int width;
        final int height;
        volatile boolean cancelled;

        LoadTask(String path, ImageView view, String savePath, ImageLoadListener listener,
                ImageView mark, boolean selected, int width, int height) {
            this.path = path;
            // Drops the 6 characters of the suffix: "/x/a.jpgrecent" is loaded from "/x/a.jpg" but
            // cached under the full path.
            this.source = path.endsWith("recent") ? path.substring(0, path.length() - 6) : path;
            this.viewRef = new java.lang.ref.WeakReference<ImageView>(view);
            this.savePath = savePath;
            this.listener = listener;
            this.markRef = new java.lang.ref.WeakReference<ImageView>(mark);
            this.selected = selected;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean isCancelled() {
            // exitTasksEarly cancels every task of this loader at once, including those already
            // queued.
            return cancelled || exitTasksEarly;
        }

        @Override
        public void run() {
            synchronized (pauseLock) {
                // Loops because wait can return before the pause ends; a cancelled task leaves the
                // loop at once. An interrupt restores the flag and ends the task without calling
                // the listener.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // A download to savePath goes on for its listener even when the view moved on.
            if (isCancelled() && (listener == null || exitTasksEarly)) {
                // Takes the task out of pending, and only if it is still mapped there, so a newer
                // task for the view stays in place.
                forget();
                if (listener != null) {
                    listener.onFailed(new IOException("cancelled"));
                }
                return;
            }
            Bitmap bitmap = null;
            File file = null;
            Exception error = null;
            try {
                file = fetch();
                // After the fetch, a cancelled task with no listener skips decoding.
                if (isCancelled() && listener == null) {
                    forget();
                    return;
                }
                // A null file means the source is read as an asset path.
                bitmap = file != null ? decodeFile(file, width, height) : decodeAsset(source, width, height);
            } catch (Exception e) {
                error = e;
            }
            final ReusableDrawable drawable = bitmap == null ? null : new ReusableDrawable(resources, bitmap);
            if (drawable != null && cacheEnabled) {
                // Marked in use before caching; entryRemoved clears the mark when the cache drops
                // it. The drawable is cached even when the view has moved on.
                drawable.setInUse(true);
                memCache.put(path, drawable);
            }
            // The listener runs on the worker thread, not the main thread. For an asset, onLoaded
            // gets a null file.
            if (listener != null) {
                if (drawable != null) {
                    listener.onLoaded(file);
                } else {
                    listener.onFailed(error != null ? error : new IOException("cannot decode " + path));
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView view = viewRef.get();
                    synchronized (pending) {
                        // The view was collected or rebound to another task, so this result must
                        // not appear; it stays only in the cache.
                        if (view == null || pending.get(view) != LoadTask.this) {
                            return;
                        }
                        pending.remove(view);
                    }
                    // Also covers exitTasksEarly turning true after the fetch.
                    if (drawable != null && !isCancelled()) {
                        setImage(view, drawable);
                        showMark(markRef.get(), selected);
                    }
                }
            });
        }

        private void forget() {
            ImageView view = viewRef.get();
            synchronized (pending) {
                if (view != null && pending.get(view) == this) {
                    pending.remove(view);
                }
            }
        }

        /** The local file holding the image, downloading it first for a URL; null for an asset. */
        private File fetch() throws IOException {
            boolean remote = source.startsWith("http://") || source.startsWith("https://");
            if (savePath != null) {
                File target = new File(savePath);
                // An existing, non-empty file is used as it is, without a download.
                if (!(target.isFile() && target.length() > 0)) {
                    download(source, target);
                }
                return target;
            }
            if (remote) {
                File dir = diskCacheDir;
                // Named by diskName, in the disk cache directory if one is set, else in the app
                // cache directory.
                File target = new File(dir != null ? dir : context.getCacheDir(), diskName(source));
                if (!(target.isFile() && target.length() > 0)) {
                    download(source, target);
                }
                return target;
            }
            File local = new File(source);
            // A path that is not an existing file returns null, so it is loaded as an asset.
            return local.isFile() ? local : null;
        }
    }

    private static void download(String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The thread id keeps two workers that download the same target from writing one temp
        // file. The rename makes the target appear only once it is complete, so fetch never reuses
        // a partial file.
        File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 fails the task, and the listener gets the IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // A first pass reads only the bounds. A width of zero or less means the file is not an
        // image the decoder can read; null makes run report a failure.
        if (options.outWidth <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private Bitmap decodeAsset(String name, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getAssets().open(name);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        in = context.getAssets().open(name);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The largest power of two that keeps both sides at least the requested size. */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Example: a 4000 x 3000 image and a 500 x 500 request. Sample 2 gives 2000 x 1500 and 4
        // gives 1000 x 750, but 8 gives 500 x 375, below 500, so 4 is used and a 1000 x 750 bitmap
        // results. A request of zero or less decodes at full size.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static String diskName(String key) {
        // The key's hashCode in hex, an underscore and the key's length, so a 30-character key
        // gives a name ending in "_30".
        return Integer.toHexString(key.hashCode()) + "_" + key.length();
    }

    /** Memory cache sized in KB of bitmap bytes; evicted drawables are no longer held by it. */
    private static final class LruMemCache extends com.tencent.zebra.opensource.LruMemCache<String, ReusableDrawable> {
        LruMemCache(int sizeKb) {
            // Limits below 1 KB are raised to 1.
            super(Math.max(sizeKb, 1), 0);
        }

        @Override
        protected int sizeOf(String key, ReusableDrawable value) {
            Bitmap bitmap = value.getBitmap();
            // Counted in KB with a minimum of 1, so even tiny bitmaps take room. A 500 x 500
            // ARGB_8888 bitmap is 1,000,000 bytes, which counts as 976 KB.
            return bitmap == null ? 1 : Math.max(bitmap.getByteCount() / 1024, 1);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, ReusableDrawable oldValue, ReusableDrawable newValue) {
            // Called for a removed or replaced entry too, not only for an eviction.
            oldValue.setInUse(false);
        }
    }

    /** Keeps the memory cache across a configuration change of its activity. */
    public static class CacheFragment extends Fragment {
        LruMemCache cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment without a view, so the same instance, and the cache it holds,
            // survives the activity being recreated.
            setRetainInstance(true);
        }
    }
}
