package com.tencent.gezebra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** The start: the app as Android starts it; prints the screen's texts and controls, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The finally stops the server even when launch or drawing throws.
        StandInServer server = Device.setUp();
        try {
            Activity activity = Device.launch();
            View screen = activity.getWindow().getDecorView();
            print(screen, "");
            // The decor view has its size once launch has settled the layout; a zero width or
            // height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Resolved against the directory the test runs in.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id that is not a resource of the app throws Resources.NotFoundException, a
                // RuntimeException; the number is printed then.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence desc = view.getContentDescription();
        // Visible views add nothing; the others are marked GONE or INVISIBLE.
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        // One line per view: class, id, text, description, visibility, then size and position
        // relative to the parent.
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (text != null && text.length() > 0 ? " \"" + text + "\"" : "")
                + (desc != null ? " [" + desc + "]" : "") + shown
                + " " + view.getWidth() + "x" + view.getHeight() + "@" + view.getLeft() + "," + view.getTop());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Two more spaces per level show the nesting.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
