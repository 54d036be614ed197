// Stand-in written for this project: the analytics SDK's event-type enum, written from its callers
// in app.tracker.event, app.context and app.report (not from any vendor source). Each type names
// its event as the trackers write it and hands out the project's tracker for it.
package com.reyun.solar.engine.tracker;

import app.tracker.event.*;

public enum TrackEventType implements TrackerProvider {
    TRACK_EVENT_TYPE_APPLICATION_START("_appStart"),
    TRACK_EVENT_TYPE_APPLICATION_START_SINGLE("_appStartSingle"),
    TRACK_EVENT_TYPE_APPLICATION_INSTALL("_appInstall"),
    TRACK_EVENT_TYPE_APPLICATION_QUIT("_appEnd"),
    TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN("_appViewScreen"),
    TRACK_EVENT_TYPE_APPLICATION_CLICK("_applicationClick"),
    TRACK_EVENT_TYPE_APPLICATION_IMPRESSION("_appImp"),
    TRACK_EVENT_TYPE_APPLICATION_LOGIN("_appLogin"),
    TRACK_EVENT_TYPE_APPLICATION_REGISTER("_appReg"),
    TRACK_EVENT_TYPE_APPLICATION_ORDER("_appOrder"),
    TRACK_EVENT_TYPE_APPLICATION_PURCHASE("_appPur"),
    TRACK_EVENT_TYPE_AD_CLICK("_appClick"),
    TRACK_EVENT_TYPE_APP_ATTR("_appAttr"),
    TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT("_appReEngagement"),
    TRACK_EVENT_TYPE_APP_CRASH("_appCrash"),
    TRACK_EVENT_TYPE_ABTESTING_SHUNT("_abtesting_shunt"),
    TRACK_EVENT_TYPE_CUSTOM_EVENT("_customEvent"),
    TRACK_EVENT_TYPE_TIMER_EVENT("_timerEvent"),
    TRACK_EVENT_TYPE_USER_SET("_userSet"),
    TRACK_EVENT_TYPE_DELETE("_delete"),
    TRACK_EVENT_TYPE_SDK_RECORD("sesdk_record_log");

    private final String trackEventName;

    TrackEventType(String trackEventName) {
        this.trackEventName = trackEventName;
    }

    public String getTrackEventName() {
        return trackEventName;
    }

    @Override
    public EventTracker getTracker() {
        switch (this) {
            case TRACK_EVENT_TYPE_APPLICATION_START: return new AppStartTracker();
            case TRACK_EVENT_TYPE_APPLICATION_START_SINGLE: return new AppStartSingleTracker();
            case TRACK_EVENT_TYPE_APPLICATION_INSTALL: return new AppInstallTracker();
            case TRACK_EVENT_TYPE_APPLICATION_QUIT: return new AppQuitTracker();
            case TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN: return new AppViewScreenTracker();
            case TRACK_EVENT_TYPE_APPLICATION_CLICK: return new AppClickTracker();
            case TRACK_EVENT_TYPE_APPLICATION_IMPRESSION: return new AppImpressionTracker();
            case TRACK_EVENT_TYPE_APPLICATION_LOGIN: return new AppLoginTracker();
            case TRACK_EVENT_TYPE_APPLICATION_REGISTER: return new AppRegisterTracker();
            case TRACK_EVENT_TYPE_APPLICATION_ORDER: return new AppOrderTracker();
            case TRACK_EVENT_TYPE_APPLICATION_PURCHASE: return new AppPurchaseTracker();
            case TRACK_EVENT_TYPE_AD_CLICK: return new AdClickTracker();
            case TRACK_EVENT_TYPE_APP_ATTR: return new AppAttrTracker();
            case TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT: return new AppReEngagementTracker();
            case TRACK_EVENT_TYPE_APP_CRASH: return new AppCrashTracker();
            case TRACK_EVENT_TYPE_ABTESTING_SHUNT: return new AbtestShuntTracker();
            case TRACK_EVENT_TYPE_CUSTOM_EVENT: return new CustomEventTracker();
            case TRACK_EVENT_TYPE_TIMER_EVENT: return new TimerEventTracker();
            case TRACK_EVENT_TYPE_USER_SET: return new UserSetTracker();
            case TRACK_EVENT_TYPE_DELETE: return new DeleteTracker();
            default: return new SdkRecordTracker();
        }
    }
}
