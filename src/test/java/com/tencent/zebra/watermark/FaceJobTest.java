/*
 * Uses ShadowQQFace.setFaces to decide which faces detection returns, then presses the shutter and
 * checks the face elements. faceLevel moves from its prompt to a phrase for one face with a set
 * size, gender and beauty. faceTag shows its main impression for one face; after done, a second
 * shot with an empty face list brings back the prompt and hides the impression.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.shadows.ShadowQQFace;
import com.tencent.zebra.util.qqface.QQFaceNode;
import org.junit.Test;

/** The face watermarks: their prompt without a face, the phrase or word for the captured face. */
public class FaceJobTest extends EditorJobs {
    @Test
    public void faceLevelShowsThePhraseOfTheCapturedFace() {
        pick("人像", "faceLevel");
        // No face has been set yet, so the prompt is what shows.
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

    /** faceTag: the captured face's word, then, for a photo without faces, the prompt again. */
    @Test
    public void faceTagShowsThePromptForAPhotoWithoutFaces() {
        pick("人像", "faceTag");
        QQFaceNode face = new QQFaceNode();
        face.w = 200;
        face.h = 200;
        ShadowQQFace.setFaces(face);
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        assertTrue(textImage("mainImpression").isShown());
        assertFalse(textImage("faceTagPrompt").isShown());
        // The face list is cleared only after done, so the second shutter press is the shot taken
        // with no faces.
        activity.findViewById(R.id.done_button).performClick();
        Device.settle();
        // Called with no arguments, setFaces leaves the list empty, which is the case of a photo
        // without faces.
        ShadowQQFace.setFaces();
        activity.findViewById(R.id.shutter_button).performClick();
        Device.settle();
        assertFalse(textImage("mainImpression").isShown());
        assertTrue(textImage("faceTagPrompt").isShown());
    }
}
