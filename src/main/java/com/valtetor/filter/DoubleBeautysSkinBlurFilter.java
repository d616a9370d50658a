/*
 * Describes a face-detect beauty filter that pairs the portrait-beauty shader with the skin-smooth
 * shader and a fixed texture. It also carries an int flag that is sent to the shader as a uniform.
 * newFilter builds the runtime filter from these fields. The five factories differ only in name
 * and in flag, which runs from 0 through 4.
 */
package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

public class DoubleBeautysSkinBlurFilter extends FaceDetectFilter {
	
	int flag;
	
	public DoubleBeautysSkinBlurFilter(String name, int flag) {
		super(name, GLSLRender.FILTER_PORTRAIT_BEAUTY, GLSLRender.FILTER_PORTRAIT_SKIN_COLOR_SMOOTH, "portraitbeauty.png");
		this.flag = flag;
	}

	public DoubleBeautysSkinBlurFilter(Parcel source) {
		super(source);
		// Read after the superclass fields, matching the order in which writeToParcel writes them.
		flag = source.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(flag);
	}
	
	@Override
	public BaseFilter newFilter() {
		FaceDetectBaseFilter filter = new FaceDetectBaseFilter(fragmentShaderIDPreview, fragmentShaderIDPicture);
		// The texture goes on unit 1 only when a name is set, while the flag uniform is always
		// added.
		if (textureResName != null) {
			filter.addParam(new Param.TextureResParam("inputImageTexture2", textureResName, GLES20.GL_TEXTURE1));
		}
		filter.addParam(new Param.IntParam("flag", flag));
		return filter;
	}
	
	public static DoubleBeautysSkinBlurFilter createSmoothSkinFilter() {
		return new DoubleBeautysSkinBlurFilter("SmoothSkinSkinBlurFilter", 0);
	}
	
	public static DoubleBeautysSkinBlurFilter createFreshBeautyFilter() {
		return new DoubleBeautysSkinBlurFilter("FreshBeautySkinBlurFilter", 1);
	}
	
	public static DoubleBeautysSkinBlurFilter createSweetPleasantFilter() {
		return new DoubleBeautysSkinBlurFilter("SweetPleasantSkinBlurFilter", 2);
	}
	
	public static DoubleBeautysSkinBlurFilter createDepthWhiteningFilter() {
		return new DoubleBeautysSkinBlurFilter("DepthWhiteningSkinBlurFilter", 3);
	}
	
	public static DoubleBeautysSkinBlurFilter createEclecticRedLipsFilter() {
		return new DoubleBeautysSkinBlurFilter("EclecticRedLipsSkinBlurFilter", 4);
	}

}
