/*
 * Turns touches on a CropImageView into edits of its matrix. One finger pans the image, two
 * fingers pinch-zoom it about its centre, and lifting resets a too-small zoom and pulls the image
 * back over the frame. It writes the view's imageMatrix, offsets, scale and touch fields directly,
 * so each matrix change is paired with the matching change to offsetX, offsetY or scale.
 */
package com.tencent.zebra.ui.avatar;

import android.view.MotionEvent;
import android.view.View;

class CropTouchListener implements View.OnTouchListener {
	final CropImageView view;
	float lastX, lastY;
	/**
	 * Zero means no pinch baseline yet; every ACTION_DOWN resets it.
	 */
	float lastDistance;

	CropTouchListener(CropImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		// start drag
		case MotionEvent.ACTION_DOWN:
			view.touchX = event.getX();
			view.touchY = event.getY();

			lastX = view.touchX;
			lastY = view.touchY;
			lastDistance = 0;
			view.enabled = false;
			return true;

			// end drag
		case MotionEvent.ACTION_UP:
			// fitImage runs first so that keepInBounds clamps the restored image rather than the
			// shrunk one.
			if (view.baseScale > view.scale) {
				view.fitImage();
			}
			view.keepInBounds();
			view.enabled = true;
			return true;

			// drag
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 2) {
				// touch two points, zoom
				float distance = (float) Math.sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)))
						+ ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));

				// The first two-finger move only records a baseline and does not scale.
				if (lastDistance == 0) {
					lastDistance = distance;
				} else {
					// Changes under 10 pixels keep the old baseline, so a slow pinch builds up
					// until it crosses 10. Example: 200 to 215 gives a scale of 1.075.
					if (distance - lastDistance >= 10 || distance - lastDistance <= -10) {
						float scale = distance / lastDistance;
						lastDistance = distance;
						view.imageMatrix.postScale(scale, scale, view.offsetX, view.offsetY);

						view.scale *= scale;

						view.redraw();
					}
				}
			} else if (event.getPointerCount() == 1) {
				// according to the movement of point, move the image
				float x = event.getX();
				float y = event.getY();

				float dx = x - lastX, dy = y - lastY;
				if (view.imageMatrix != null) {
					view.imageMatrix.postTranslate(dx, dy);
				}

				// The offsets move even when the matrix is null, so they track the finger
				// regardless.
				view.offsetX += dx;
				view.offsetY += dy;

				lastX = x;
				lastY = y;

				view.redraw();
			}

			return true;
		}

		// Other actions, such as extra pointers going down or up, are not consumed.
		return false;
	}
}
