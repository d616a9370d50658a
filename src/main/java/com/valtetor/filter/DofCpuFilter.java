/*
 * Runs a depth-of-field blur on the CPU in native code and feeds the result back into the GL
 * chain. setParameterDic stores a box (xmin, ymin, xmax, ymax) and an optional mask bitmap.
 * ApplyGLSLFilter then creates the output texture and chains a tilt-touch-mask filter that gets
 * the mask on texture unit 3. For each frame, beforeRender copies the source texture into a
 * QImage, blurs it natively with or without a resized mask, and uploads it into paramTEXTRUEID,
 * which renderTexture draws in place of its input. ApplyGLSLFilter must run before beforeRender so
 * that texture exists.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.tencent.view.RendererUtils;

import java.util.Map;

public class DofCpuFilter extends BaseFilter {

	/**
	 * Passed only to nativeDofProcess, so it has no effect while a mask is set.
	 */
	int type = 0;
	int xmin = 0;
	int ymin = 0;
	int xmax = 0;
	int ymax = 0;

	Bitmap maskbmp = null;
	/**
	 * Output texture: created in ApplyGLSLFilter, filled in beforeRender and released by
	 * ClearGLSL.
	 */
	int paramTEXTRUEID = 0;
	
	public DofCpuFilter(int type) {
		super(GLSLRender.FILTER_SHADER_NONE);
		this.type = type;
		
	}
	
	@Override
	public void setParameterDic(Map<String,Object> hash)
	{
		// Only keys that are present are applied, and absent keys keep their earlier values. A
		// value that is not an Integer fails the cast.
		if(hash.containsKey("xmin"))
		{
			xmin = (Integer) hash.get("xmin");
		}
		if(hash.containsKey("ymin"))
		{
			ymin = (Integer) hash.get("ymin");
		}
		if(hash.containsKey("xmax"))
		{
			xmax = (Integer) hash.get("xmax");
		}
		if(hash.containsKey("ymax"))
		{
			ymax = (Integer) hash.get("ymax");
		}
		if(hash.containsKey("maskbmp"))
		{
			Bitmap maskbmp = (Bitmap) hash.get("maskbmp");
			this.maskbmp = maskbmp;
		}
	}
	
	@Override
	public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth, float imageHeight )
	{
		BaseFilter nextFilter = new BaseFilter(GLSLRender.FILTER_TILT_TOUCH_MASK);
		// Created at zero size; nativeTextImage later fills it with the processed frame.
		paramTEXTRUEID = RendererUtils.createTexture(0, 0);

		if(maskbmp != null)
			 nextFilter.addParam(new Param.TextureBitmapParam("inputImageTexture3", maskbmp, GLES20.GL_TEXTURE3, false));
		setNextFilter(nextFilter, new int[]{-1});
		 
		super.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
	}

	public static native void nativeDofProcess(QImage src , int xmin, int ymin , int xmax , int ymax, int type);
	public static native void nativeDofBlurProcess(QImage src, QImage maskbmp , int xmin, int ymin , int xmax , int ymax);
	public static native void nativeRoundBlurProcess(QImage src,  int type);

	@Override
	public void beforeRender(int srcID,  int width, int height)
	{
		QImage srcImage = RendererUtils.saveTexture2QImage(srcID,width,height);
		// Without a mask (none set, or cleared by ClearGLSL) the blur follows the box and type
		// alone; blurBitmap needs the mask's size.
		if (maskbmp == null) {
			nativeDofProcess(srcImage, xmin, ymin, xmax, ymax, type);
		} else {
			Bitmap scale = blurBitmap(maskbmp,width,height);
		
		
			QImage maskImagenew = QImage.BindBitmap(scale);
			nativeDofBlurProcess(srcImage, maskImagenew,xmin , ymin , xmax , ymax);
		
			maskImagenew.UnBindBitmap(scale);

			scale.recycle();
		}
		GLSLRender.nativeTextImage(srcImage, paramTEXTRUEID);
		
		srcImage.Dispose();
		
	}
	
	@Override
	public boolean renderTexture(int tex, int width, int height)
	{
		// The tex argument is ignored, because the frame shown is the CPU result uploaded in
		// beforeRender.
		return super.renderTexture(paramTEXTRUEID, width, height);
	}
	
	@Override
	public void ClearGLSL() {
		maskbmp = null;
		RendererUtils.clearTexture(paramTEXTRUEID);
		super.ClearGLSL();
	}

	/**
	 * Shrinks the mask to 360 pixels wide, keeping its aspect, blurs it natively with type 4, then
	 * stretches it to width by height. Example: a 720x1280 mask gives scalemin 0.5 and a 360x640
	 * copy. A 1080x1920 frame then needs 3.0 on both axes and gets 1080x1920 back. The small copy
	 * is recycled here, and the caller owns and recycles the result.
	 */
	public static Bitmap blurBitmap(Bitmap maskbmp, int width, int height)
	{
		int widthmask = maskbmp.getWidth(); // 得到图片的宽，高
		int heightmask = maskbmp.getHeight(); 
		int newWidth = 360;
		float scalemin = ((float) newWidth) / widthmask;
		int newHeight = (int) (scalemin * heightmask);
		
		
		Matrix matrix = new Matrix();
		matrix.postScale(scalemin,scalemin); // 长和宽放大缩小的比例
		Bitmap newbm = Bitmap.createBitmap(maskbmp,0,0,widthmask,heightmask,matrix,true);
		
		
		QImage maskImage = QImage.BindBitmap(newbm);
		nativeRoundBlurProcess(maskImage, 4);
		maskImage.UnBindBitmap(newbm);
		
		float scalewidth = ((float) width) / newWidth;
		float scaleheight = ((float) height) / newHeight;
		
		Matrix matrix1 = new Matrix();
		matrix1.postScale(scalewidth,scaleheight); // 长和宽放大缩小的比例
		Bitmap scale = Bitmap.createBitmap(newbm,0,0,newWidth,newHeight,matrix1,true);

		newbm.recycle();
		
		return scale;
	}

}
