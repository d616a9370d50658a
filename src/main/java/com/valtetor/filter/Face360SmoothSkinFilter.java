/*
 * Describes a two-stage skin-smoothing filter whose own shader does nothing; it is marked
 * long-running and as having no preview effect. createTempFilter returns a chain of three passes:
 * a horizontal Gaussian blur, a second pass given the same weights, and a last pass at strength
 * 0.5. createFinalFilter returns a single pass that blends with the original image and a curve
 * texture at the given strength.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Parcel;

public class Face360SmoothSkinFilter extends BaseFilterDes {
	
	public Face360SmoothSkinFilter(String label) {
		super("HefeFaceBeautyFilter", GLSLRender.FILTER_SHADER_NONE, null);
		this.consumeLongTime = true;
		this.previewIsNoEffect = true;
	}

	public Face360SmoothSkinFilter(Parcel source) {
		super(source);
		this.consumeLongTime = true;
		this.previewIsNoEffect = true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	public BaseFilter createTempFilter(double sigma) {
		BaseFilter filter = new Face360SmoothSkinImpFilterTemp(sigma);
		return filter;
	}
	
	public BaseFilter createFinalFilter(float strenth, Bitmap orignalImage) {
		BaseFilter filter = new Face360SmoothSkinFinal(this, strenth, orignalImage);
		return filter;
	}
	
	
	public static class Face360SmoothSkinImpFilterTemp extends BaseFilter {
		double sigma = 2.0;

		public Face360SmoothSkinImpFilterTemp(double sigma) {
			super(GLSLRender.FILTER_SMOOTHFACEBLURX);
			this.sigma = sigma;
		}
		
		@Override
		public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth,float imageHeight) {
			ClearGLSL();

			// With radius 18 the kernel has 37 taps, covering offsets -18 to 18.
			final int radius = 18;

			float[] gauss = new float[radius * 2 + 1];
			float sum = 0;
			// Each weight is exp(-l*l / (2*sigma*sigma)), and the loop below divides every weight
			// by the sum so they add to 1. Example with sigma 2: offset 0 gives 1.0 and offset 2
			// gives about 0.607 before that division.
			for (int l = -radius; l <= radius; l++) {
				double shape = Math.pow(2.718281828459, (-1.0 * (l * l)
						/ (2 * sigma * sigma)));

				gauss[l + radius] = (float) shape;
				sum += gauss[l + radius];
			}

			for (int l = -radius; l <= radius; l++) {
				gauss[l + radius] = gauss[l + radius] / sum;
			}

			glsl_programID = GLSLRender.FILTER_SMOOTHFACEBLURX;
			addParam(new Param.Float1sParam("gauss", gauss));

			// The second pass gets the same weight array as this pass; the third gets only a fixed
			// strength.
			BaseFilter lastfilter = new BaseFilter(GLSLRender.FILTER_SMOOTHFACEFINAL);
			lastfilter.addParam(new Param.Float1sParam("gauss", gauss));
			setNextFilter(lastfilter,null);
			
			BaseFilter lastlastfilter = new BaseFilter(GLSLRender.FILTER_SMOOTHFACEFINAL2);
			lastlastfilter.addParam(new Param.FloatParam("strength",0.5f));
			
			lastfilter.setNextFilter(lastlastfilter, null);
			super.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
		}
		
		 @Override
		 public void RenderProcess(int inputTexture, int inputWidth, int inputHeight,int textureRatio, int textureRotation,int recordingOrientation,  double effectRatio,Frame frame)
		 {
			 super.RenderProcess(inputTexture, inputWidth, inputHeight, textureRatio, textureRotation, recordingOrientation, effectRatio,frame);
		 }
	}


	public static class Face360SmoothSkinFinal extends BaseFilter {
		private Bitmap orignalImage;
		float strenth;

		public Face360SmoothSkinFinal(BaseFilterDes des, float strenth, Bitmap orignalImage) {
			super(GLSLRender.FILTER_SMOOTHFACEFINAL1);
			this.orignalImage = orignalImage;
			this.strenth = strenth;
		}
		
		@Override
		public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth,float imageHeight) {
			ClearGLSL();
			// Puts the curve texture on unit 3 and the caller's original bitmap on unit 2, mixed
			// at strenth.
			addParam(new Param.TextureResParam("inputImageTexture3",
					"smooth_face_curve.jpg", GLES20.GL_TEXTURE3));
			addParam(new Param.TextureBitmapParam("inputImageTexture2",
					orignalImage, GLES20.GL_TEXTURE2,false));
			addParam(new Param.FloatParam("strength", strenth));
			super.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
		}
	}

}
