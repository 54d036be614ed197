package event.report;

/**
 * Common base of the SDK's three uploaders (batch, record log, debug).
 */
public abstract class BaseReporter {
}
