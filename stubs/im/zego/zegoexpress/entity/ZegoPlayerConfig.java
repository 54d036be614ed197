// Stand-in for the Zego Express RTC SDK's ZegoPlayerConfig, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

/** Options for playing a stream. */
public class ZegoPlayerConfig {
    public ZegoStreamResourceMode resourceMode;
}
