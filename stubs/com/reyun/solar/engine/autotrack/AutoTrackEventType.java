// Stand-in written for this project: the analytics SDK's auto-track event type, used only as a
// list element type by app.context.SdkConfig and analytics.AutoTrackFilter (written from callers, not from any vendor source).
package com.reyun.solar.engine.autotrack;

public enum AutoTrackEventType {
}
