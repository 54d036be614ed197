// Stand-in for the NetEase IM SDK class StatusBarNotificationConfig, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

/** Settings of the status bar notifications; the app builds one and hands it to NIMClient. */
public class StatusBarNotificationConfig {
    /**
     * Only ring and vibrate here; the SDK's config has many more fields.
     */
    public boolean ring;
    public boolean vibrate;
}
