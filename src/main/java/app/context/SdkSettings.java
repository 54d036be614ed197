/*
 * Empty settings type, used as the return type of SdkGlobal.getSettings.
 */
package app.context;

public class SdkSettings {
}
