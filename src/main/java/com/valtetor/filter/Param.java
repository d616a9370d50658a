package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.view.FilterDefault;
import com.tencent.view.RendererUtils;

/**
 * A uniform of a filter's shader, by name. setParams gives it to the program that is current.
 */
public abstract class Param {

	public final String name;

	protected Param(String name) {
		this.name = name;
	}

	/** Sets the uniform on program, which must be in use. */
	public abstract void setParams(int program);

	/** Lets GL resources go. */
	public void clear() {
	}

	protected int location(int program) {
		// Looked up on every draw. A location of -1 (no such uniform, or one the shader does not
		// use) makes the glUniform call do nothing.
		return GLES20.glGetUniformLocation(program, name);
	}

	public static class FloatParam extends Param {
		float value;

		public FloatParam(String name, float value) {
			super(name);
			this.value = value;
		}

		@Override
		public void setParams(int program) {
			GLES20.glUniform1f(location(program), value);
		}
	}

	public static class IntParam extends Param {
		int value;

		public IntParam(String name, int value) {
			super(name);
			this.value = value;
		}

		@Override
		public void setParams(int program) {
			GLES20.glUniform1i(location(program), value);
		}
	}

	/**
	 * One vector: vec2, vec3 or vec4 by the length of the values.
	 */
	public static class FloatsParam extends Param {
		float[] values;

		public FloatsParam(String name, float[] values) {
			super(name);
			this.values = values;
		}

		@Override
		public void setParams(int program) {
			int loc = location(program);
			// Picked by length: 2, 3 or 4 floats make one vecN. Any other length, 5 for example,
			// is sent as a float array of 5 elements.
			switch (values.length) {
			case 2:
				GLES20.glUniform2fv(loc, 1, values, 0);
				break;
			case 3:
				GLES20.glUniform3fv(loc, 1, values, 0);
				break;
			case 4:
				GLES20.glUniform4fv(loc, 1, values, 0);
				break;
			default:
				GLES20.glUniform1fv(loc, values.length, values, 0);
				break;
			}
		}
	}

	/**
	 * An array of floats (float name[n]).
	 */
	public static class Float1sParam extends Param {
		float[] values;

		public Float1sParam(String name, float[] values) {
			super(name);
			this.values = values;
		}

		@Override
		public void setParams(int program) {
			GLES20.glUniform1fv(location(program), values.length, values, 0);
		}
	}

	/**
	 * A sampler on texture unit unit (GLES20.GL_TEXTUREn), filled from a bitmap on first use.
	 */
	public static class TextureBitmapParam extends Param {
		Bitmap bitmap;
		int unit;
		boolean recycle;
		int texture = 0;

		/**
		 * recycle: the bitmap is recycled once it is in the texture.
		 */
		public TextureBitmapParam(String name, Bitmap bitmap, int unit, boolean recycle) {
			super(name);
			this.bitmap = bitmap;
			this.unit = unit;
			this.recycle = recycle;
		}

		protected Bitmap getBitmap() {
			return bitmap;
		}

		@Override
		public void setParams(int program) {
			// The texture is made on the first draw, on the GL thread, and kept until clear.
			if (texture == 0) {
				Bitmap b = getBitmap();
				if (b == null) {
					// With no bitmap the uniform is left unset, and the next draw tries again.
					return;
				}
				// Made with no size; texImage2D gives it the bitmap's size.
				texture = RendererUtils.createTexture(0, 0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, b, 0);
				if (recycle) {
					// The pixels are in the texture now, so the bitmap's memory can go.
					b.recycle();
				}
			}
			// Binds on the uniform's own unit, then makes unit 0 active again, so later binds by
			// other code land on unit 0.
			GLES20.glActiveTexture(unit);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			// The sampler takes the unit's index: GL_TEXTURE1 gives 1.
			GLES20.glUniform1i(location(program), unit - GLES20.GL_TEXTURE0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		}

		@Override
		public void clear() {
			if (texture != 0) {
				RendererUtils.clearTexture(texture);
				// Reset so the next setParams makes and fills a new texture.
				texture = 0;
			}
		}
	}

	/**
	 * A sampler filled from a filter resource (FilterDefault.decodeBitmap), e.g. a curve image.
	 */
	public static class TextureResParam extends TextureBitmapParam {
		String resName;

		public TextureResParam(String name, String resName, int unit) {
			// recycle is true: getBitmap decodes a new bitmap for every fill, so each one is used
			// only once.
			super(name, null, unit, true);
			this.resName = resName;
		}

		@Override
		protected Bitmap getBitmap() {
			// Decoded again each time the texture is filled, for example after ClearGLSL.
			return resName == null ? null : FilterDefault.decodeBitmap(resName);
		}
	}
}
