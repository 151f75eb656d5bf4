/*
 * Animates a ClipZoomImageView's matrix toward a target scale around a pivot. Each run applies one
 * step and reposts itself every 16 ms until the target is reached or passed, then snaps to the
 * target exactly.
 */
package com.telvato.widget;

final class ZoomRunnable implements Runnable{
	final ClipZoomImageView view;
	
	private float targetScale;
    private float step;
    private float pivotX;
    private float pivotY;

    public ZoomRunnable(ClipZoomImageView view, float targetScale,
                        float pivotX, float pivotY) {
    	this.view=view;
    	this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        // The direction is fixed at construction: 1.07 per frame to zoom in and 0.93 to zoom out.
        // For example, going from 1.0 to 2.0 takes 11 frames, since 1.07^10 ≈ 1.967 and 1.07^11 ≈
        // 2.105.
        if (view.getScale() < this.targetScale) {
            step = 1.07f;
        } else {
            step = 0.93f;
        }
    }

    @Override
    public final void run() {
    	this.view.matrix.postScale(step, step, pivotX, pivotY);
    	this.view.constrainBounds();
        this.view.setImageMatrix(this.view.matrix);

        float scale = this.view.getScale();
        if ((this.step > 1.0f && scale < targetScale) || (this.step < 1.0f && targetScale < scale)) {
            this.view.postDelayed(this, 16);
        } else {
            // The last step overshoots, so this correction rescales onto the target exactly, for
            // example 2.0/2.105 ≈ 0.95.
            float deltaScale = targetScale / scale;
            this.view.matrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            this.view.constrainBounds();
            this.view.setImageMatrix(this.view.matrix);

            this.view.isDragging = false;
        }
    }
}
