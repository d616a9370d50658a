package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

/**
 * A filter that works on the face: one shader for the preview, another for full pictures, both
 * told where the face is and its skin colour (FaceDetectBaseFilter).
 */
public class FaceDetectFilter extends BaseFilterDes {

	protected int fragmentShaderIDPreview;
	protected int fragmentShaderIDPicture;

	public FaceDetectFilter(String name, int fragmentShaderIDPreview, int fragmentShaderIDPicture, String textureResName) {
		// The base keeps the preview shader as its glslProgramID and writes it to the parcel as
		// well.
		super(name, fragmentShaderIDPreview, textureResName);
		this.fragmentShaderIDPreview = fragmentShaderIDPreview;
		this.fragmentShaderIDPicture = fragmentShaderIDPicture;
	}

	public FaceDetectFilter(Parcel source) {
		super(source);
		// Read after all of the base's fields, in the order writeToParcel writes them.
		fragmentShaderIDPreview = source.readInt();
		fragmentShaderIDPicture = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(fragmentShaderIDPreview);
		dest.writeInt(fragmentShaderIDPicture);
	}

	@Override
	public BaseFilter newFilter() {
		// Built here rather than by super.newFilter, because the pass needs both shader ids.
		FaceDetectBaseFilter filter = new FaceDetectBaseFilter(fragmentShaderIDPreview, fragmentShaderIDPicture);
		if (textureResName != null) {
			filter.addParam(new Param.TextureResParam("inputImageTexture2", textureResName, GLES20.GL_TEXTURE1));
		}
		return filter;
	}
}
