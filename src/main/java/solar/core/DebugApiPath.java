/*
 * Holds the relative path of the debug receive endpoint as a constant.
 */
package solar.core;

public class DebugApiPath {
    public static final Object debugApiPath = "datareceiver/receive/v1/debugApi";
}
