package com.valtetor.filter;

import android.graphics.Bitmap;

/**
 * The pass of a FaceDetectFilter: the preview or the picture shader, with the face rectangle and
 * skin colour found by initial (FaceDetectParam) as uniforms.
 */
public class FaceDetectBaseFilter extends BaseFilter {

	protected int fragmentShaderIDPreview;
	protected int fragmentShaderIDPicture;
	protected final FaceDetectParam faceParam = new FaceDetectParam();

	public FaceDetectBaseFilter(int fragmentShaderIDPreview, int fragmentShaderIDPicture) {
		// Starts on the preview shader; ApplyGLSLFilter picks the shader for each call.
		super(fragmentShaderIDPreview);
		this.fragmentShaderIDPreview = fragmentShaderIDPreview;
		this.fragmentShaderIDPicture = fragmentShaderIDPicture;
	}

	@Override
	public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth, float imageHeight) {
		// Picked before the uniforms and the later passes are readied. OnDrawFrameGLSL then makes
		// this program current.
		glsl_programID = isPreviewFilter ? fragmentShaderIDPreview : fragmentShaderIDPicture;
		// Uses the face found by the last initial call.
		faceParam.updateParams(this);
		super.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
	}

	/**
	 * Finds the face in bitmap (turned by orientation degrees) for the next ApplyGLSLFilter.
	 */
	public void initial(Bitmap bitmap, int orientation) {
		faceParam.initial(bitmap, orientation);
	}
}
