// Stand-in for the SVGA animation player's click-area listener type (com.opensource.svgaplayer,
// not served by the registry), as the copied dynamic entity in src/main/java uses it (as a map's
// value type only).
package com.opensource.svgaplayer;

/**
 * Empty here, unlike the player library's listener, which declares onClick(String clickKey).
 */
public interface IClickAreaListener {
}
