package com.tencent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.util.IOUtils;
import com.tencent.view.raw.FilterRawGet;

import java.io.InputStream;

/**
 * Where the filters find their resources: the masks, curves and textures that lie beside
 * FilterRawGet on the class path (maim_Raw), and the app's Context (main_Context), which the app
 * sets before it uses them.
 */
public class FilterDefault {

	public static Context main_Context = null;
	public static final FilterRawGet maim_Raw = new FilterRawGet();

	/**
	 * The resource res as a bitmap, or null when it is missing or can't be decoded.
	 */
	public static Bitmap decodeBitmap(String res) {
		return decodeBitmap(res, null);
	}

	/**
	 * As decodeBitmap(res), in config (null: the decoder's choice).
	 */
	public static Bitmap decodeBitmap(String res, Bitmap.Config config) {
		// Null for a resource not found; nothing is opened then.
		InputStream in = maim_Raw.getInpuStream(res);
		if (in == null) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (config != null) {
				// Left unset, the decoder's default config is used.
				opts.inPreferredConfig = config;
			}
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			// Closed even when decoding throws; decodeStream itself returns null for undecodable
			// data.
			IOUtils.closeQuietly(in);
		}
	}
}
