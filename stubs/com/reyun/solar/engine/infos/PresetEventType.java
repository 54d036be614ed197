// Stand-in written for this project: the analytics SDK's preset-event keys, written from callers
// (app.context.PresetEventStore, app.device.SessionReporter).
package com.reyun.solar.engine.infos;

public enum PresetEventType {
    AppEnd
}
