// Stand-in for the Zego Express RTC SDK's ZegoEngineProfile, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

/** What the engine is created with. */
public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario;
    public Application application;
}
