// Stand-in for the SVGA animation player's sound manager (com.opensource.svgaplayer, not served by
// the registry), as the copied drawable in src/main/java calls it. No sound is ever played here,
// so the manager is never initialised and has nothing to stop.
package com.opensource.svgaplayer;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private SVGASoundManager() {
    }

    /** Whether the manager was initialised. */
    public boolean isInit() {
        return false;
    }

    /** Stops a sound by id. */
    public void stop(int soundId) {
    }
}
