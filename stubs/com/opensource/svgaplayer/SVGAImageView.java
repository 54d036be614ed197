// Stand-in for the SVGA animation player's view (com.opensource.svgaplayer, not served by the
// registry): an ImageView that plays the SVGADrawable set on it. Playing steps the drawable's
// frame at the entity's rate; the drawable draws a plain placeholder. The stand-in reads no loop
// count from layouts: each start plays one pass, then onFinished, and the last frame stays shown
// until stopAnimation(true) clears it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            SVGADrawable drawable = svgaDrawable();
            if (!animating || drawable == null) {
                return;
            }
            int frames = drawable.videoItem.getFrames();
            frame++;
            if (frame >= frames) {
                frame = frames - 1;
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            showFrame(drawable, frames);
            handler.postDelayed(this, 1000L / drawable.videoItem.getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays from the first frame; without an SVGADrawable there is nothing to play. */
    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(step);
        animating = true;
        frame = 0;
        drawable.setCleared(false);
        showFrame(drawable, drawable.videoItem.getFrames());
        handler.postDelayed(step, 1000L / drawable.videoItem.getFPS());
    }

    /** Holds the current frame. */
    public void pauseAnimation() {
        if (!animating) {
            return;
        }
        handler.removeCallbacks(step);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops; with clear the drawable shows nothing and lets go of its sounds. */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(step);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.stop();
            if (clear) {
                drawable.setCleared(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(true);
        super.onDetachedFromWindow();
    }

    private void showFrame(SVGADrawable drawable, int frames) {
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, frames <= 1 ? 1.0 : (frame + 1) / (double) frames);
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }
}
