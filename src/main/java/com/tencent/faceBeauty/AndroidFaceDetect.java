package com.tencent.faceBeauty;

import android.content.Context;

/**
 * The detector FaceBeautyProcess.createFaceDetect makes; initial starts it with nothing found, so
 * a picture without detected faces gets the whole-picture smoothing.
 */
public class AndroidFaceDetect extends FaceDetect {

	@Override
	public void initial(Context context) {
		// All five lists are emptied, so nothing found in an earlier picture carries over.
		faces.clear();
		eyes.clear();
		leftEyes.clear();
		rightEyes.clear();
		mouths.clear();
	}
}
