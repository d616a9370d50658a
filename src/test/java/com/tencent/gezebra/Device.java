package com.tencent.gezebra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.zebra.util.SosoMapLocation;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import standin.server.StandInServer;

/** The device the app runs on under Robolectric: cameras, storage, MediaStore, the servers' stand-in. */
public final class Device {
    /** The colour of every picture the camera sensor takes. */
    public static final int SCENE = Color.rgb(40, 90, 160);

    /** The services the app started so far, each created once. */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * Numbers the starts handed to onStartCommand; setUp does not reset it, so it keeps growing
     * across tests.
     */
    private static int startId;

    private Device() {
    }

    /** Back and front camera, mounted external storage with DCIM, a media provider, the app's providers; starts the server. */
    public static StandInServer setUp() throws Exception {
        // A service created in an earlier test belongs to that test's application; clearing makes
        // each test create its own.
        SERVICES.clear();
        ShadowCamera.clearCameraInfo();
        // Camera id 0 faces back, mounted at 90°, id 1 faces front at 270°;
        // Sensor.setDisplayOrientation keeps these angles.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // DCIM/Camera exists from the start, as on a device with a camera app.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        // Storage root: 1<<20 = 1,048,576 blocks in all, 1<<19 = 524,288 of them free and
        // available, so half the storage is free.
        ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 19);
        // MediaStore's content URIs use the "media" authority, so the app's queries and inserts
        // reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Android creates the manifest's providers when the process starts, before the app runs.
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each provider class has to be on the test classpath; otherwise Class.forName fails
            // the setup.
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        // Started last; the caller stops the returned server in its tearDown.
        return new StandInServer().start();
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher does, and lets the screen settle. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; an empty list throws here, before anything is built.
        String name = found.get(0).activityInfo.name;
        // FLAG_ACTIVITY_NEW_TASK as a launcher sends it, so the activity receives the intent a
        // device would hand it.
        main.setClassName(app.getPackageName(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main);
        controller.setup();
        // setup runs create, start, resume and visible; settle then runs what those posted,
        // services started from them included.
        settle();
        return controller.get();
    }

    /**
     * For a test that needs location fixes, which the location SDK's check (it refuses) keeps away:
     * once the app's own check has run on its location thread, sets the app's result of it
     * (mIsVerifySuccess) to true there and has the app register its listener again (startLocListener,
     * message 1), then lets the screen settle.
     */
    public static void beginBehindLocationCheck() throws Exception {
        final SosoMapLocation location = SosoMapLocation.getInstance();
        Field thread = SosoMapLocation.class.getDeclaredField("mMapThread");
        Field listener = SosoMapLocation.class.getDeclaredField("mListener");
        Field handler = Class.forName("com.tencent.zebra.util.LocationHandlerThread")
                .getDeclaredField("handler");
        final Field verified = SosoMapLocation.class.getDeclaredField("mIsVerifySuccess");
        final Method register = SosoMapLocation.class.getDeclaredMethod("startLocListener");
        for (AccessibleObject member : new AccessibleObject[] {thread, listener, handler, verified, register}) {
            member.setAccessible(true);
        }
        // the check runs in message 0, after the listener is made; what is posted now runs after it
        long end = System.currentTimeMillis() + 10000;
        // All three have to exist before posting: without the thread's handler there is nowhere to
        // post, and without the listener message 0 has not yet reached the check.
        while (thread.get(location) == null || handler.get(thread.get(location)) == null
                || listener.get(location) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the location check did not run");
            }
            Thread.sleep(10);
        }
        final CountDownLatch done = new CountDownLatch(1);
        ((Handler) handler.get(thread.get(location))).post(() -> {
            try {
                verified.setBoolean(location, true);
                register.invoke(location);
            } catch (ReflectiveOperationException e) {
                // An error thrown on the location thread does not fail the test by itself; the
                // latch then runs out and the test fails below.
                throw new AssertionError(e);
            }
            done.countDown();
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the location thread did not answer");
        }
        settle();
    }

    /** The index-th view under root (depth first) that matches. */
    public static View find(View root, Predicate<View> match, int index) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        // index counts from 0; the error tells how many views matched.
        if (found.size() <= index) {
            throw new AssertionError("found " + found.size());
        }
        return found.get(index);
    }

    /**
     * Depth first, a parent before its children, children in order; invisible and gone views are
     * visited too.
     */
    public static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** The newest JPEG in the MediaStore once it holds more than {@code seen} of them (polls up to 10 s). */
    public static File newestJpeg(int seen) {
        for (int i = 0; i < 20; i++) {
            settle();
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_data"},
                    "mime_type = 'image/jpeg'", null, "_id DESC")) {
                // seen is how many JPEGs the caller counted before, so only a row added since then
                // passes.
                if (c.getCount() > seen && c.moveToFirst()) {
                    return new File(c.getString(0));
                }
            }
        }
        throw new AssertionError("no picture saved");
    }

    public static Bitmap decode(File jpeg) {
        try {
            byte[] bytes = Files.readAllBytes(jpeg.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock too) until nothing new has come to it for a second (at most 10 s). */
    public static void settle() {
        // quiet counts consecutive rounds with nothing new; 20 rounds, each moving the looper
        // clock 50 ms, make the quiet second (20 × 50 ms = 1 s of looper time).
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 20 && System.currentTimeMillis() < end) {
            // A round is quiet only if no service start came in and the looper has nothing due;
            // any activity resets the count to 0.
            quiet = runStartedServices() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            // Moves the looper clock 50 ms ahead, so delayed posts come due even when nothing is
            // queued now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real time for the app's background threads to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends settling early without failing the test.
                return;
            }
        }
    }

    /** Does the host's part for each service the app started: creates it once, hands it the start; true if none was started. */
    private static boolean runStartedServices() {
        boolean none = true;
        Intent start;
        // Drains every pending start, including starts that a service makes while this loop runs.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            none = false;
            String name = start.getComponent().getClassName();
            // One instance per service name, as the host keeps; later starts only reach
            // onStartCommand.
            if (!SERVICES.containsKey(name)) {
                try {
                    SERVICES.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // Start ids go up by one per start, beginning at 1; flags 0.
            SERVICES.get(name).withIntent(start).startCommand(0, ++startId);
        }
        return none;
    }

    /** Robolectric's camera, whose sensor delivers a real JPEG of the picture size. */
    @Implements(Camera.class)
    public static class Sensor extends ShadowCamera {
        @RealObject
        private Camera camera;
        /**
         * The flattened parameters, "key=value;key=value"; empty until setParameters runs, so
         * applied then returns null for every key.
         */
        private String applied = "";

        /** The value of key in the parameters last given to the camera. */
        public String applied(String key) {
            for (String pair : applied.split(";")) {
                if (pair.startsWith(key + "=")) {
                    // Matching key plus "=" keeps "picture-size" from matching
                    // "picture-size-values=…".
                    return pair.substring(key.length() + 1);
                }
            }
            return null;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            super.setParameters(parameters);
            applied = parameters.flatten();
        }

        /** Turns the preview only: each camera keeps its mounting angle, which Robolectric's camera overwrites. */
        @Implementation
        @Override
        protected void setDisplayOrientation(int degrees) {
            // Every camera's info is read before the superclass call and put back after it, so the
            // angles from setUp survive.
            Camera.CameraInfo[] mounted = new Camera.CameraInfo[Camera.getNumberOfCameras()];
            for (int id = 0; id < mounted.length; id++) {
                mounted[id] = new Camera.CameraInfo();
                Camera.getCameraInfo(id, mounted[id]);
            }
            super.setDisplayOrientation(degrees);
            for (int id = 0; id < mounted.length; id++) {
                ShadowCamera.addCameraInfo(id, mounted[id]);
            }
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            // The picture has the size the app last set, so a saved file's dimensions can be
            // compared with the parameters.
            Camera.Size size = getParameters().getPictureSize();
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            // One uniform colour, so any pixel of the saved picture can be compared with SCENE.
            picture.eraseColor(SCENE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            if (jpeg != null) {
                // raw is never called; the shutter callback always comes before the JPEG.
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }

    /** The device's MediaStore images table, in memory. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database; each test's setUp creates a new provider
            // and so an empty table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, width INTEGER,"
                    + " height INTEGER, title TEXT, _display_name TEXT, mime_type TEXT, orientation INTEGER,"
                    + " _size INTEGER, latitude REAL, longitude REAL, bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        private static String where(Uri uri, String selection) {
            String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
            return id == null ? selection
                    : "_id=" + Long.parseLong(id) + (selection == null ? "" : " AND (" + selection + ")");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns -1 on failure; the returned URI then ends in -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
