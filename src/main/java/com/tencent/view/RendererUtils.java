/*
 * Creates, deletes and reads back GLES20 textures for the filter code, so every call must run on
 * the thread that holds the current GL context. createTexture leaves its new texture bound to
 * GL_TEXTURE_2D. saveTexture2QImage attaches a texture to a temporary framebuffer, reads it as
 * RGBA bytes and repacks them into the int pixels of a QImage.
 */
package com.tencent.view;

import android.opengl.GLES20;

import com.valtetor.filter.QImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Texture helpers for the filters, on the GL thread.
 */
public class RendererUtils {

	/**
	 * A new 2D texture, linear and clamped; with a size above 0, of width x height RGBA.
	 */
	public static int createTexture(int width, int height) {
		int[] tex = new int[1];
		GLES20.glGenTextures(1, tex, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// With width or height at 0 or below, only the name and its parameters are set and no
		// storage is allocated here.
		if (width > 0 && height > 0) {
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
					GLES20.GL_UNSIGNED_BYTE, null);
		}
		return tex[0];
	}

	public static void clearTexture(int texture) {
		// 0 is GL's name for no texture, so it is skipped rather than passed to glDeleteTextures.
		if (texture != 0) {
			GLES20.glDeleteTextures(1, new int[] { texture }, 0);
		}
	}

	/**
	 * The pixels of texture (width x height) as a QImage, read through a framebuffer.
	 */
	public static QImage saveTexture2QImage(int texture, int width, int height) {
		int[] fbo = new int[1];
		GLES20.glGenFramebuffers(1, fbo, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
		// Four bytes per pixel, so a 100 x 50 texture needs 20000 bytes.
		ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
		// This binds the default framebuffer, not whatever was bound before the call, and then
		// deletes the temporary one.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glDeleteFramebuffers(1, fbo, 0);

		QImage image = new QImage(width, height);
		int[] pixels = image.getPixels();
		for (int i = 0; i < pixels.length; i++) {
			// glReadPixels wrote R, G, B, A bytes for each pixel. The & 0xFF stops bytes above 127
			// from sign-extending, and the shifts pack them as ARGB; for example, bytes 255, 0, 0,
			// 255 become 0xFFFF0000.
			int r = buf.get(i * 4) & 0xFF;
			int g = buf.get(i * 4 + 1) & 0xFF;
			int b = buf.get(i * 4 + 2) & 0xFF;
			int a = buf.get(i * 4 + 3) & 0xFF;
			pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
		}
		return image;
	}
}
