/*
 * Keeps a pool of byte arrays sized for NV21 frames and hands them out in turn. Create allocates
 * two for a frame size, laterCreate adds one more once, and GetCurrentBuffer cycles through all
 * held buffers, wrapping back to the first.
 */
package com.garbelix.camera_sdk;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

import java.util.Vector;

public class YUVBuffer {
	
	private int initialCount = 2;
	private int totalCount = 3;
	private boolean pendingLaterCreate = true;
	
	private int readIndex = 0;
	private Vector<byte[]> buffers = new Vector<byte[]>();
	private int width = 0;
	private int height = 0;
	
	public void Release(){
		buffers.removeAllElements();
		readIndex = 0;
	}
	
	public void Create(int w, int h) {
		// Only a change in pixel count reallocates: 640x480 then 480x640 keeps the old buffers and
		// leaves width and height at 640 and 480.
		if (width*height != w*h){
			Release();
			
			width = w;
			height = h;
			PixelFormat pixelInfo = new PixelFormat();
			PixelFormat.getPixelFormatInfo(ImageFormat.NV21, pixelInfo);
			// NV21 has 12 bits per pixel, so 640x480 gives 460800 + 32 = 460832 bytes.
			int size = w * h * pixelInfo.bitsPerPixel / 8 + 32;
			for(int i = 0; i < initialCount; ++i){
				try{
					byte[] oneBuffer = new byte[size];
					buffers.add(oneBuffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void laterCreate() {
		// Works once per object, since Release and Create do not re-arm it.
		if (pendingLaterCreate == true){
			pendingLaterCreate = false;
			PixelFormat pixelInfo = new PixelFormat();
			PixelFormat.getPixelFormatInfo(ImageFormat.NV21, pixelInfo);
			int size = width * height * pixelInfo.bitsPerPixel / 8 + 32;
			for(int i = 0; i < (totalCount-initialCount);++i ){
				byte[] oneBuffer = new byte[size];
				buffers.add(oneBuffer);
			}
		}
	}
	
	public synchronized byte[] GetCurrentBuffer(){
		if (buffers.size() == 0){
			return null;
		}
		if (readIndex >= buffers.size()){
			readIndex = 0;
		}
		byte[] retBuffer = buffers.get(readIndex);
		++readIndex;
		return retBuffer;
	}
}
