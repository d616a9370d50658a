/*
 * Defines what a camera preview view accepts: lifecycle notices, frames as raw bytes or as a
 * QImage with its camera, mirroring, snapshots, a GLSL filter and texture upload, plus a listener
 * for preview messages.
 */
package com.garbelix.camera_sdk;

import android.hardware.Camera;
import android.os.Message;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.QImage;

public interface CameraPreview {

	/**
	 * 预览回调
	 * 
	 */
	interface PreviewListener {
		abstract void OnPreviewMessage(Message msg);
	}

	/**
	 * 设置回调
	 * 
	 * @param listener
	 */
	abstract void setPreviewListener(CameraPreview.PreviewListener listener);
	
	/** 将要开始预览 */
	abstract void onStartPreview();
	
	/** 预览结束 */
	abstract void onEndPreview();
	
	/** 预览暂停 */
	abstract void onPreviewPause();
	
	/** 预览恢复*/
	abstract void onPreviewResume();
	
	/** 是否镜像 */
	abstract void setFlip(int hflip, int vflip);
	
	/** 取景框收到的数据 */
	abstract void onPreviewFrame(byte[] data, int w, int h);

	/** 拍照 */
	abstract void Snapshot();

	/** 设置GLSL 滤镜特效 */
	abstract void setFilter(BaseFilterTool filter);
	
	/**
	 * Frame delivery as a decoded QImage, the overload CameraPreview_23 acts on.
	 */
	abstract void onPreviewFrame(QImage image , Camera camera);
	
	/**
	 * 纹理贴图
	 */
	abstract void filterTexImage(QImage image , int enableFix);
}
