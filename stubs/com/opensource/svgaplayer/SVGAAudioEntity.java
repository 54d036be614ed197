// Stand-in for the SVGA animation player's sound item (com.opensource.svgaplayer, not served by
// the registry): only the play id that the copied drawable in src/main/java reads and clears.
package com.opensource.svgaplayer;

public class SVGAAudioEntity {
    private Integer playId;

    public Integer getPlayId() {
        return playId;
    }

    public void setPlayId(Integer playId) {
        this.playId = playId;
    }
}
