/*
 * Wraps a Reporter and forwards an event only when both the reporter and the event pass
 * StringUtils.isValid.
 */
package app.report;

import com.reyun.solar.engine.tracker.TrackEvent;

import solar.core.StringUtils;

public class ReportGuard {
    public final Reporter reporter;
    public ReportGuard(Reporter reporter) {
        this.reporter = reporter;
    }

    public void report(TrackEvent d) {
        // 判断 reporter和 数据的合法性
        if(StringUtils.isValid(reporter) && StringUtils.isValid(d)) {
           reporter.report(d);
        }
    }
}
