package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.shadows.ShadowQQFace;
import com.tencent.zebra.util.qqface.QQFaceNode;
import org.junit.Test;

/** A face watermark (faceLevel): its prompt without a face, then the phrase for the captured face. */
public class FaceJobTest extends EditorJobs {
    @Test
    public void faceLevelShowsThePhraseOfTheCapturedFace() {
        pick("人像", "faceLevel");
        assertEquals("拍张脸试试", shownText("faceLevelText"));
        QQFaceNode face = new QQFaceNode();
        face.w = 200;
        face.h = 200;
        face.gender = 1;
        face.beauty = 85;
        ShadowQQFace.setFaces(face);
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        assertEquals("玉树临风", shownText("faceLevelText"));
    }
}
