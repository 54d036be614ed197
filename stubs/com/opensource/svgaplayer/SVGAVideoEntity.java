// Stand-in for the SVGA animation player's parsed animation (com.opensource.svgaplayer, not
// served by the registry). The stand-in parses no SVGA data: an entity only names its source and
// gives the fixed length that the stand-in view plays. Members as the app's code calls them
// (getAudioList, getSoundPool and clear by the copied drawable in src/main/java).
package com.opensource.svgaplayer;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class SVGAVideoEntity {
    /** Frames of one pass and frames per second: one second a pass. */
    public static final int FRAMES = 20;
    public static final int FPS = 20;

    private final String source;
    private final List<SVGAAudioEntity> audioList = new ArrayList<>();

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getFrames() {
        // This is fixed at 20 for every source, whereas the library's entity reports the frame
        // count read from the parsed file.
        return FRAMES;
    }

    public int getFPS() {
        return FPS;
    }

    /** The animation's sounds: none, as nothing is parsed. */
    public List<SVGAAudioEntity> getAudioList() {
        return audioList;
    }

    /** The pool that would play the sounds: none. */
    public SoundPool getSoundPool() {
        return null;
    }

    /** Releases what the entity holds. */
    public void clear() {
        audioList.clear();
    }
}
