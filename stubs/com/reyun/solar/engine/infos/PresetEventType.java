// Stand-in written for this project: the analytics SDK's preset-event keys, written from callers
// (app.context.PresetEventStore, app.device.SessionReporter), not from any vendor source.
package com.reyun.solar.engine.infos;

public enum PresetEventType {
    AppEnd
}
