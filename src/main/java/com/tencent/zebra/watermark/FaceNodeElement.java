/*
 * Shows face nodes as a single FaceWatermarkView inside the watermark container. The view is built
 * on the first layout call only. Before adding it, any earlier FaceWatermarkView found in the
 * container is removed, so stale faces are not stacked.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.zebra.foundation.widget.FaceWatermarkView;
import com.tencent.zebra.util.qqface.QQFaceNode;

public class FaceNodeElement extends WatermarkElement {

	private QQFaceNode[] faceNodes;
	private String faceKey;

	public FaceNodeElement(final QQFaceNode[] faceNodes,String key) {
		super();
		this.faceNodes = faceNodes;
		this.faceKey = key;
	}

	@Override
	public void layout(ViewGroup container, int degree, boolean isPort, int orientedDeg,Context context) {
		// Work happens only while mainImage is null. Later calls change nothing, so a new degree
		// or orientation does not reach the faces.
		if (null == mainImage) {
			final int count = container.getChildCount();
			for (int index = 0; index < count; ++index) {
				final View child = container.getChildAt(index);
				if (child instanceof FaceWatermarkView) {
					container.removeView(child);
					// Stops after the first match, so only one earlier face view is removed.
					break;
				}
			}

			mainImage = new FaceWatermarkView(context,faceKey);
			((FaceWatermarkView) mainImage).updateFaces(faceNodes,
					degree, isPort, orientedDeg);
			container.addView(mainImage);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
	}
}
