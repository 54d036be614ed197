// Stand-in for the SVGA animation player's sound manager (com.opensource.svgaplayer, not served by
// the registry), under the name by which the copied drawable in src/main/java calls it. No sound
// is ever played here, so the manager is never initialised and has nothing to stop.
package com.opensource.svgaplayer;

public final class ntrdfgdgjrf_2 {
    public static final ntrdfgdgjrf_2 dasdasdwe = new ntrdfgdgjrf_2();

    private ntrdfgdgjrf_2() {
    }

    /** Whether the manager was initialised. */
    public boolean dwdwdw() {
        return false;
    }

    /** Stops a sound by id. */
    public void dasdasdwe(int soundId) {
    }
}
