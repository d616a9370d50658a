package com.tencent.gezebra;

import com.android.camera.CameraActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** Tests that begin on the camera screen of the app's start: the device and the server set up, the launcher started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public abstract class CameraStart {
    protected StandInServer server;
    protected CameraActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        // launch returns with the screen settled; the cast holds only while the manifest's
        // launcher activity is a CameraActivity.
        activity = (CameraActivity) Device.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
