// Stand-in written for this project: the analytics SDK's reporter-type enum, written from its
// callers (app.context.SdkConfig, TrackDispatcher, app.report.TypedReporter), not from any vendor
// source. The default type reports through the project's TypedReporter.
package com.reyun.solar.engine.reporter;

import app.report.Reporter;
import app.report.ReporterProvider;
import app.report.TypedReporter;

public enum ReporterType implements ReporterProvider {
    REPORTER_TYPE_DEFAULT;

    @Override
    public Reporter getReporter() {
        return new TypedReporter();
    }
}
