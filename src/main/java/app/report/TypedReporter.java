/*
 * Asynchronous reporter that also carries a public reporter type, starting as the default type.
 */
package app.report;

import com.reyun.solar.engine.reporter.ReporterType;

public class TypedReporter extends AsyncReporter {

    public ReporterType reporterType;
    public TypedReporter() {
        super();
        this.reporterType = ReporterType.REPORTER_TYPE_DEFAULT;
    }
}
