/*
 * Robolectric tests of the camera screen's network paths, each starting from CameraStart's
 * activity. They check the op data rows stored through OpDataUtils and the install path that
 * starts UpdateService and ends in an installer intent for a downloaded archive. They also check
 * the recommendation that opens a WebView page in a full-window dialog. Because this work runs off
 * the main thread, each check polls with until instead of relying only on Device.settle.
 */
package com.android.camera;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.provider.OpDataUtils;
import com.tencent.zebra.util.UpdateService;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** What the camera screen fetches from the servers: op data and packages, from the app's start. */
public class CameraDownloadsTest extends CameraStart {

    /** The start's op data request stores every row of the server's bus data in the provider. */
    @Test
    public void opDataRowsLandInTheProvider() throws Exception {
        // Polls until the provider holds exactly 12 entries, the count this test expects, then
        // reads a single value from them.
        until("the op rows", () -> OpDataUtils.queryOpMap(RuntimeEnvironment.getApplication()).size() == 12);
        assertEquals("com.example.photoeditor",
                OpDataUtils.queryOpMap(RuntimeEnvironment.getApplication()).get("packageName"));
    }

    /** Without TTPic the filter button offers it; "install" downloads the package and opens the installer. */
    @Test
    public void ttpicInstallDownloadsThePackage() throws Exception {
        // The shutter is pressed and settled so the filter button acts on a saved picture.
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        // No package is installed here, so the filter button offers the install dialog instead of
        // starting an activity.
        activity.findViewById(R.id.filter_btn).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_ttpic_btn_install),
                ((TextView) offer.findViewById(R.id.dialog_download_ttpic_btn)).getText().toString());
        // The click is sent to the layout around the button text, not to the text view checked
        // above.
        offer.findViewById(R.id.dialog_download_ttpic_btn_layout).performClick();

        Intent start = shadowOf(activity).getNextStartedService();
        // Skips queued service starts until it reaches the one for UpdateService.
        while (!UpdateService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(activity).getNextStartedService();
        }
        // Robolectric does not run started services, so the test builds one from the same intent
        // and calls onStartCommand itself.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create();
        service.get().onStartCommand(start, 0, 1);
        final Intent[] install = new Intent[1];
        // The installer is started from the service, so the service's shadow is polled; the
        // one-element array lets the lambda hand the intent out.
        until("the installer", () -> (install[0] = shadowOf(service.get()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Uri.parse(install[0].getDataString()).getPath());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk))) {
            // An APK is a zip archive, and its first entry must be the manifest, which shows that
            // a package file was saved.
            assertEquals("AndroidManifest.xml", in.getNextEntry().getName());
        }
    }

    /** At the next start today's recommendation shows; tapped, it opens the server's page in a dialog over the screen. */
    @Test
    public void todayRecommendationOpensItsPage() throws Exception {
        // Waits until the first start has set the ad state to 4, the value this test needs before
        // it launches again.
        until("today's recommendation", () -> com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getAdState() == 4);
        // The recommendation is checked on this second launch.
        CameraActivity again = (CameraActivity) Device.launch();
        View recommend = again.findViewById(R.id.today_recommend_iv);
        // the start-up task tells the screen the ad state from its own thread
        until("today's recommendation on the screen", () -> recommend.getVisibility() == View.VISIBLE);
        recommend.performClick();
        Device.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.getWindow().getDecorView();
        // The dialog holds a WebView, and its last loaded URL is checked by prefix; the URL itself
        // serves as the failure message.
        String url = shadowOf((WebView) Device.find(shown, v -> v instanceof WebView, 0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://dl.vendor.example/invc/zebra/today/weatherLovely.html?wmId=weatherLovely&appver="));
        // Fetches the page at that URL to check that it answers with HTML.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(dialog.isShowing());
        // The dialog's decor view must match the screen in both width and height.
        assertEquals(again.getWindow().getDecorView().getWidth(), shown.getWidth());
        assertEquals(again.getWindow().getDecorView().getHeight(), shown.getHeight());
    }
}
