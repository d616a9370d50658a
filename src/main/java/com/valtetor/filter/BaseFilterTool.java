package com.valtetor.filter;

/**
 * The filter a GL preview shows: a BaseFilterDes and the pass it made. ApplyGLSLFilter makes and
 * readies the pass, OnDrawFrameGLSL gives it to the renderer before each draw, ClearGLSL lets it
 * go. All on the GL thread.
 */
public class BaseFilterTool {

	private final BaseFilterDes des;
	private BaseFilter filter = null;

	public BaseFilterTool(BaseFilterDes des) {
		this.des = des;
	}

	/**
	 * flip: mirror the image left to right. isPreview: the preview shader (else the picture's).
	 * fromCamera: the input is the camera texture rather than a still picture.
	 */
	public void ApplyGLSLFilter(boolean flip, boolean isPreview, boolean fromCamera) {
		// Made once and kept, so later calls only ready the same pass again; ClearGLSL drops it.
		if (filter == null) {
			filter = des.newFilter();
		}
		if (fromCamera) {
			// Rotation 0, a horizontal flip when flip is set, no vertical flip. This is set before
			// the pass is readied.
			GLSLRender.nativeSetRotationAndFlip(0, flip ? 1 : 0, 0);
		}
		// The size is passed as 0 x 0.
		filter.ApplyGLSLFilter(isPreview, 0, 0);
	}

	public void OnDrawFrameGLSL() {
		if (filter != null) {
			filter.OnDrawFrameGLSL();
		}
	}

	public void ClearGLSL() {
		if (filter != null) {
			filter.ClearGLSL();
			filter = null;
		}
	}
}
