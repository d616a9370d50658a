package com.tencent.zebra.watermark;

import android.graphics.Color;
import com.tencent.gezebra.R;
import com.tencent.zebra.ui.avatar.AvatarCropActivity;
import org.junit.Test;

/** The avatar (exifInfo): a picture picked from the gallery and cropped shows on the overlay. */
public class AvatarJobTest extends EditorJobs {
    @Test
    public void pickedAvatarShowsOnTheOverlay() throws Exception {
        pick("特色", "exifInfo");
        tap("profileAvatar");
        pickPicture(Color.RED, AvatarCropActivity.class, R.id.avatar_crop_confirm);
        // Only the middle pixel is compared, within assertClose's tolerance, after the crop and
        // scaling.
        assertClose(Color.RED, pixelOf(image("profileAvatar")));
    }
}
