package com.tencent.faceBeauty;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * What a face detector found in a picture: faces, eyes (both, left, right) and mouths, the first
 * of each list belonging to the first face.
 */
public abstract class FaceDetect {

	/**
	 * The getters hand these lists out as they are. Callers see later changes made in place.
	 */
	protected final List<Rect> faces = new ArrayList<Rect>();
	protected final List<Rect> eyes = new ArrayList<Rect>();
	protected final List<Rect> leftEyes = new ArrayList<Rect>();
	protected final List<Rect> rightEyes = new ArrayList<Rect>();
	protected final List<Rect> mouths = new ArrayList<Rect>();

	/**
	 * Must leave the lists ready for a new picture; AndroidFaceDetect empties them.
	 */
	public abstract void initial(Context context);

	public List<Rect> getFaces() {
		return faces;
	}

	public List<Rect> getEyes() {
		return eyes;
	}

	public List<Rect> getLeftEyes() {
		return leftEyes;
	}

	public List<Rect> getRightEyes() {
		return rightEyes;
	}

	public List<Rect> getMouths() {
		return mouths;
	}
}
