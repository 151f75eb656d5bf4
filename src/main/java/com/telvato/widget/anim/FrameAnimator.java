package com.telvato.widget.anim;

import android.os.Handler;
import android.widget.ImageView;

/**
 * Shows the given drawables in turn on the view, one every 150 ms, from construction until stop.
 */
public final class FrameAnimator implements Runnable {
    private final ImageView view;
    private final int[] frames;
    private final Handler handler = new Handler();
    private int index = 0;

    public FrameAnimator(ImageView view, int[] frames) {
        this.view = view;
        this.frames = frames;
        run();
    }

    @Override
    public final void run() {
        view.setImageResource(frames[index]);
        index = (index + 1) % frames.length;
        handler.postDelayed(this, 150L);
    }

    public final void stop() {
        handler.removeCallbacks(this);
    }
}
