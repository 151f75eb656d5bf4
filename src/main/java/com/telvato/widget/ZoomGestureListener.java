/*
 * Double-tap handler for ClipZoomImageView that starts an animated zoom about the tap point. It
 * zooms to midScale when the current scale is below it, and back to the view's minScale otherwise.
 * While isDragging is set, further double taps are consumed and ignored, so zooms never overlap.
 */
package com.telvato.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ClipZoomImageView view;
	
	ZoomGestureListener(ClipZoomImageView view){
		this.view=view;
	}

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (view.isDragging) {
            return true;
        }

        float x = e.getX();
        float y = e.getY();

        // 调整缩放
        if (this.view.getScale() < ClipZoomImageView.midScale) {
        	// The zoom runnable clears isDragging once it reaches its target, which re-enables
        	// double taps.
        	this.view.postDelayed(new ZoomRunnable(this.view, ClipZoomImageView.midScale, x, y), 16);
        	this.view.isDragging = true;
        } else {
        	this.view.postDelayed(new ZoomRunnable(this.view, this.view.minScale, x, y), 16);
        	this.view.isDragging = true;
        }

        return true;
    }
}
