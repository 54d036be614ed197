/*
 * Supplies a Reporter to callers that need one for sending events.
 */
package app.report;

public interface ReporterProvider {
    Reporter getReporter();
}
