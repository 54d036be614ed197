// Stand-in for the SVGA animation player's playback callback (com.opensource.svgaplayer, not
// served by the registry), as the app implements it.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** The last pass of the animation ended. */
    void onFinished();

    /** A pass ended and another begins (never, as the stand-in view plays one pass). */
    void onRepeat();

    void onStep(int frame, double percentage);
}
