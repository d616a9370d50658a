/*
 * Picks the third cell of rabbitMood's scene grid and checks the scene's centre colour twice,
 * first on the overlay view and then in the saved JPEG. Both checks pass within assertClose's
 * tolerance of 40 summed channel steps.
 */
package com.tencent.zebra.watermark;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The grid chooser (rabbitMood): the picked scene shows on the overlay and in the saved photo. */
public class GridChooserJobTest extends EditorJobs {
    @Test
    public void gridPickChangesTheSceneOnOverlayAndPhoto() {
        pick("心情", "rabbitMood");
        tap("rabbitScene");
        clickItem(ShadowDialog.getLatestDialog(), 2);
        View scene = image("rabbitScene");
        assertClose(Color.rgb(220, 40, 40), pixelOf(scene));
        Bitmap photo = shoot();
        // The pager covers the photo, so pager coordinates times photo width over pager width give
        // photo pixels; for example, a 1080-wide photo under a 360-wide pager scales by 3.
        float scale = photo.getWidth() / (float) pager().getWidth();
        int[] at = at(scene);
        assertClose(Color.rgb(220, 40, 40), photo.getPixel((int) ((at[0] + scene.getWidth() / 2) * scale),
                (int) ((at[1] + scene.getHeight() / 2) * scale)));
    }
}
