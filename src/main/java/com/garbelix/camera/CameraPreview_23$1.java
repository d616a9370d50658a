package com.garbelix.camera;

/**
 * Queued on the GL thread for each accepted preview frame; its body does nothing.
 */
class CameraPreview_23$1 implements Runnable 
{
	
	final CameraPreview_23 owner;

	CameraPreview_23$1(CameraPreview_23 camerapreview_23)
	{
			owner = camerapreview_23;
	}

	public void run()
	{
	}
}
