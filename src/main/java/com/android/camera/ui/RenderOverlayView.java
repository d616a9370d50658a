/*
 * View that hosts the overlay's renderers. It routes touches, lays the renderers out and draws
 * them. Touches go only to the single touch client when one is set; otherwise each client in the
 * overlay's touch list sees every event. Drawing invalidates again while any renderer has a
 * running animation or is visible.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gallery.anim.Animation;
import com.tencent.gallery.common_sdk.ApiHelper;
import com.tencent.gallery.ui.TimeUtils;

class RenderOverlayView extends View {
    final RenderOverlay overlay;

	public RenderOverlayView(RenderOverlay overlay, Context context) {
        super(context);
        this.overlay = overlay;
        setWillNotDraw(false);
    }


    //只有一个listener
    private TouchClient touchClient;
    
    public void setTouchClient(TouchClient client)
    {
    	touchClient = client;
    }
    @Override
	public boolean onTouchEvent(MotionEvent event)
	{
    	boolean handled = false;
    	if(touchClient != null)
    	{
    		return touchClient.onTouchEvent(event);
    	}
    	else if (overlay.mTouchClients != null) 
		{
			for (TouchClient client : overlay.mTouchClients) 
			{
				// The non-short-circuit or lets every client see the event even after one has
				// handled it.
				handled = handled | client.onTouchEvent(event);
			}
		}
    	return handled;
	}
	@Override
    protected void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        // The overlay adjusts its position before the renderers get the new bounds.
        overlay.adjustPosition();
        super.onLayout(changed, left, top, right, bottom);
        
        
        if (overlay.mClients != null) {
            for (TouchClient client : overlay.mClients) {
                client.layout(left, top, right, bottom);
            }
            overlay.mHasLayout = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (overlay.mClients == null) return;
        // Without surface texture the time source is advanced here, once per frame, before any
        // animation reads it.
        if (!ApiHelper.HAS_SURFACE_TEXTURE) {
            TimeUtils.update();
        }
        boolean more = false;
        for (TouchClient client : overlay.mClients) {
            Animation animation = client.getAnimation();
            if (animation != null) {
                if (animation.calculate(TimeUtils.get())) more = true;
            }
            client.draw(canvas);
            // Keeps redrawing while any renderer is visible, not only while it animates.
            more |= ((OverlayRenderer) client).isVisible();
        }
        if (more) invalidate();
        return;
    }
}
