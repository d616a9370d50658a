package com.tencent.zebra.watermark;

import android.graphics.Color;
import com.tencent.gezebra.R;
import com.tencent.zebra.ui.avatar.DiyCropActivity;
import org.junit.Test;

/** The signature (simpleLife): a picture picked from the gallery, cropped in two tones, shows on the overlay. */
public class SignatureJobTest extends EditorJobs {
    @Test
    public void pickedSignatureShowsOnTheOverlay() throws Exception {
        pick("心情", "simpleLife");
        tap("SignatureImage");
        // A black picture is picked, passed through the crop screen and confirmed there.
        pickPicture(Color.BLACK, DiyCropActivity.class, R.id.diy_crop_confirm);
        assertClose(Color.BLACK, pixelOf(image("SignatureImage")));
    }
}
