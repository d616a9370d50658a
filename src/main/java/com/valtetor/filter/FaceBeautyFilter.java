/*
 * Describes a face-beauty filter built from two curve textures, a surface-blur texture and brt,
 * sat and con floats, all written to and read from a Parcel in the same order. newFilter turns
 * them into a FaceBeautyBaseFilter with the curves on texture units 1 and 2. When that filter is
 * applied for a final picture, it chains a surface-blur pass, and initial passes the bitmap to
 * that pass's face detection; previews skip both. The factories pick curve files and con from the
 * device's face-beauty type.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Parcel;

import com.tencent.camera_sdk.PhoneProperty;

public class FaceBeautyFilter extends FaceDetectFilter {
	String surfaceBlurName;
	float brt;
	float sat;
	float con;

	String resourceName1 = null;
	String resourceName2 = null;

	/**
	 * These reads must stay in writeToParcel's order: blur name, brt, sat, con, then the two
	 * resource names.
	 */
	public FaceBeautyFilter(Parcel source) {
		super(source);
		surfaceBlurName = source.readString();
		brt = source.readFloat();
		sat = source.readFloat();
		con = source.readFloat();

		resourceName1 = source.readString();
		resourceName2 = source.readString();
	}

	public FaceBeautyFilter(String name, int iconId, String resourceName1, String resourceName2,
			String resourceName, float brt, float sat, float con) {
		super(name, GLSLRender.FILTER_FACEBEAUTY, GLSLRender.FILTER_FACEBEAUTY, null);
		label = name;
		this.iconId = iconId;
		surfaceBlurName = resourceName;
		this.brt = brt;
		this.sat = sat;
		this.con = con;

		this.resourceName1 = resourceName1;
		this.resourceName2 = resourceName2;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(surfaceBlurName);
		dest.writeFloat(brt);
		dest.writeFloat(sat);
		dest.writeFloat(con);

		dest.writeString(resourceName1);
		dest.writeString(resourceName2);
	}

	@Override
	public BaseFilter newFilter() {
		FaceBeautyBaseFilter filter = new FaceBeautyBaseFilter(this, fragmentShaderIDPreview, fragmentShaderIDPicture);

		filter.addParam(new Param.TextureResParam("inputImageTexture2", resourceName1, GLES20.GL_TEXTURE1));
		filter.addParam(new Param.TextureResParam("inputImageTexture3", resourceName2, GLES20.GL_TEXTURE2));
		filter.addParam(new Param.FloatParam("brt", brt));
		filter.addParam(new Param.FloatParam("sat", sat));
		filter.addParam(new Param.FloatParam("con", con));
		// Set directly, because the runtime filter's constructor ignores des and reads no settings
		// from it.
		filter.surfaceBlurName = surfaceBlurName;
		return filter;
	}

	/**
	 * Types 2, 3 and 4 each get their own curve file and contrast. Any other type, 1 included,
	 * uses m_fb_curves_0.jpg with con 1. Example: type 3 yields m_fb_curves1_3.jpg with con 1.1.
	 * alpha is 0.4 in every case.
	 */
	public static BaseFilterDes createBornBeauty(int iconId) {
		FaceBeautyFilter filter;
		int type = PhoneProperty.instance().getFaceBeautyType();
		switch (type) {
		case 2:
			filter = new FaceBeautyFilter("Filter1", iconId, "m_fb_curves_b.png", "m_fb_curves1_2.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1f);
			break;
		case 3:
			filter = new FaceBeautyFilter("Filter1", iconId, "m_fb_curves_b.png", "m_fb_curves1_3.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.1f);
			break;
		case 4:
			filter = new FaceBeautyFilter("Filter1", iconId, "m_fb_curves_b.png", "m_fb_curves_0.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.06f);
			break;
		default:
			filter = new FaceBeautyFilter("Filter1", iconId, "m_fb_curves_b.png", "m_fb_curves_0.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1);
			break;
		}
		filter.alpha = 0.4f;
		return filter;
	}

	/**
	 * Types 1 to 4 each get their own file or contrast. Other types fall back to m_fb_curves_6.jpg
	 * at 1.28, and type 4 shares that file but uses 1.26. alpha is 0.5 in every case.
	 */
	public static BaseFilterDes createLightWite(int iconId) {
		FaceBeautyFilter filter;
		int type = PhoneProperty.instance().getFaceBeautyType();
		switch (type) {
		case 1:
			filter = new FaceBeautyFilter("Filter4", iconId, "m_fb_curves_b.png", "m_fb_curves6_1.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.18f);
			break;
		case 2:
			filter = new FaceBeautyFilter("Filter4", iconId, "m_fb_curves_b.png", "m_fb_curves6_2.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.18f);
			break;
		case 3:
			filter = new FaceBeautyFilter("Filter4", iconId, "m_fb_curves_b.png", "m_fb_curves6_3.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.18f);
			break;
		case 4:
			filter = new FaceBeautyFilter("Filter4", iconId, "m_fb_curves_b.png", "m_fb_curves_6.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.26f);
			break;
		default:
			filter = new FaceBeautyFilter("Filter4", iconId, "m_fb_curves_b.png", "m_fb_curves_6.jpg", "m_fb_face_curves_a.jpg", 1, 1, 1.28f);
			break;
		}
		filter.alpha = 0.5f;
		return filter;
	}

	public static class FaceBeautyBaseFilter extends FaceDetectBaseFilter {

		String surfaceBlurName;

		protected FaceBeautyBaseFilter(BaseFilterDes des, int fragmentShaderIDPreview, int fragmentShaderIDPicture) {
			super(fragmentShaderIDPreview, fragmentShaderIDPicture);

		}

		@Override
		public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth, float imageHeight) {
			ClearGLSL();

			// Picture renders get a surface-blur pass on texture unit 3 with fixed size 6.7 and
			// threshold 0.46. Previews drop any pass left over from an earlier picture apply.
			if (!isPreviewFilter) {
				mNextFilter = new FaceDetectBaseFilter(GLSLRender.FILTER_SURFACE_BLUR, GLSLRender.FILTER_SURFACE_BLUR);
				mNextFilter.addParam(new Param.TextureResParam("inputImageTexture2", surfaceBlurName, GLES20.GL_TEXTURE3));
				mNextFilter.addParam(new Param.FloatParam("size", 6.7f));
				mNextFilter.addParam(new Param.FloatParam("threshold", 0.46f));
			} else {
				mNextFilter = null;
			}

			super.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
		}

		@Override
		public void initial(Bitmap bitmap, int orientation) {

			// Does nothing until a picture apply has created the blur pass, and then only that
			// pass's face parameters are updated.
			if (mNextFilter != null) {
				((FaceDetectBaseFilter) mNextFilter).initial(bitmap, orientation);
			}
		}
		
		
	}

}
