/*
 * Listens on the default greenrobot EventBus and passes payment and third-party events, whose data
 * is a JSON string, on to Facebook app events, Firebase through AnalyticsTracker, Singular and
 * SolarEngine. A single static instance is kept so that registration happens once. Each event name
 * is handled in its own branch, and any exception is caught and logged so that a bad message stops
 * only its own report.
 */
package com.alsavik.app.utils;

import android.os.Bundle;
import android.util.Log;

import app.lorletor.alsavik.bus.LiveDataBus;

import com.base.common.base.BaseApplication;
import com.base.common.util.event.Event;
import com.alsavik.app.mvp.bean.UserConfigBean;
import com.alsavik.app.mvp.bean.WsPaymentSuccessBean;
import com.alsavik.app.mvp.bean.WsThirdPartyEventReportBean;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.JsonUtils;

import app.tracking.DeviceInfo;

import app.context.SolarEngine;

import singular.SingularHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class PaymentEventHandler {
    /**
     * Set by ensureRegistered; building the class directly would register another subscriber and
     * report every event twice.
     */
    public static PaymentEventHandler instance;
    
    public PaymentEventHandler() {
        EventBus.getDefault().register(this);
    }
    
    /**
     * Creates and registers the handler only on the first call; later calls do nothing.
     */
    public static void ensureRegistered() {
        if (instance == null) {
            instance = new PaymentEventHandler();
        }
    }
    
    /**
     * Runs on the main thread, so the LiveDataBus value read and the post below happen on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComingEvent(Event event) {
        // A missing field, bad JSON or a non-String data payload throws here and is logged by the
        // catch below.
        try {
            if ("ws/payment/success".equals(event.getName())) {
                WsPaymentSuccessBean appsFlyerSyncInfoBean = JsonUtils.fromJson((String)event.getData(), WsPaymentSuccessBean.class);
                StatusBarUtils.recordMetric(appsFlyerSyncInfoBean.getData().getId(), appsFlyerSyncInfoBean.getData().getMoney());
                // Rounds to two decimals with a dot separator before building the BigDecimal, for
                // example 4.999 becomes "5.00".
                AppEventsLogger.newLogger(BaseApplication.getAppContext()).logPurchase(
                        new BigDecimal(String.format(Locale.CHINA, "%.2f", appsFlyerSyncInfoBean.getData().getMoney())), Currency.getInstance("USD"));
                Bundle bundle3 = new Bundle();
                bundle3.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                bundle3.putDouble(FirebaseAnalytics.Param.VALUE, appsFlyerSyncInfoBean.getData().getMoney());
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.PURCHASE, bundle3);
                SingularHelper.trackRevenue(FirebaseAnalytics.Event.PURCHASE, "USD", appsFlyerSyncInfoBean.getData().getMoney());
                // Type 1 clears the first-recharge prompt in the cached user config and posts it
                // again so that observers update; if nothing is cached, nothing changes.
                if(appsFlyerSyncInfoBean.getData().getType() == 1){//首次充值
                    LiveDataBus liveDataBus = LiveDataBus.INSTANCE;
                    UserConfigBean userConfigBean = (UserConfigBean) liveDataBus.with("user_config", UserConfigBean.class).getValue();
                    if(userConfigBean != null){
                        userConfigBean.getData().setShowFirstRechargePrompt(false);
                        liveDataBus.with("user_config", UserConfigBean.class).postValue(userConfigBean);
                    }
                }
            }  else if ("ws/payment/success/first".equals(event.getName())) {
                // Reuses one bundle, so the Firebase event also carries the fb_currency key that
                // was added for Facebook.
                WsPaymentSuccessBean appsFlyerSyncInfoBean = JsonUtils.fromJson((String)event.getData(), WsPaymentSuccessBean.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("fb_currency", "USD");
                AppEventsLogger.newLogger(BaseApplication.getAppContext()).logEvent("first_payment",
                        appsFlyerSyncInfoBean.getData().getMoney(), bundle1);
                SingularHelper.trackRevenue("first_payment", "USD", appsFlyerSyncInfoBean.getData().getMoney());
                bundle1.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                bundle1.putDouble(FirebaseAnalytics.Param.VALUE, appsFlyerSyncInfoBean.getData().getMoney());
                AnalyticsTracker.getInstance().logEvent("first_payment", bundle1);
            }else if ("ws/event/3p/report".equals(event.getName())) {
                WsThirdPartyEventReportBean appsFlyerSyncInfoBean = JsonUtils.fromJson((String)event.getData(), WsThirdPartyEventReportBean.class);
                // A blank event name stops the handling before any channel is called.
                if(appsFlyerSyncInfoBean.getData().getName().isBlank()){
                    return;
                }
                boolean hasFb = false;
                boolean hasFirebase = false;
                boolean hasSingular = false;
                boolean hasSolar = false;
                // "all" turns on fb, firebase and singular but not solar, which is only enabled
                // when listed by name.
                if("all".equals(appsFlyerSyncInfoBean.getData().getChannels())){
                    hasFb = true;
                    hasFirebase = true;
                    hasSingular = true;
                }else {
                    // Entries are matched exactly with no trimming: "fb,firebase" enables both,
                    // "fb, firebase" enables only fb, and unknown names are ignored.
                    String[] channels = appsFlyerSyncInfoBean.getData().getChannels().split(",");
                    for (String channel: channels) {
                        if("fb".equals(channel)){
                            hasFb = true;
                        }else if("firebase".equals(channel)){
                            hasFirebase = true;
                        }else if("singular".equals(channel)){
                            hasSingular = true;
                        }else if("solar".equals(channel)){
                            hasSolar = true;
                        }
                    }
                }

                if(hasFb) {
                    // A positive amount is sent as the event value with a USD currency; zero or a
                    // negative amount logs the name alone.
                    if (appsFlyerSyncInfoBean.getData().getMoney() > 0d) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fb_currency", "USD");
                        AppEventsLogger.newLogger(BaseApplication.getAppContext()).logEvent(
                                appsFlyerSyncInfoBean.getData().getName(),
                                appsFlyerSyncInfoBean.getData().getMoney(), bundle);
                    } else {
                        AppEventsLogger.newLogger(BaseApplication.getAppContext()).logEvent(
                                appsFlyerSyncInfoBean.getData().getName());
                    }
                }
                if(hasFirebase) {
                    if (appsFlyerSyncInfoBean.getData().getMoney() > 0d) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                        bundle3.putDouble(FirebaseAnalytics.Param.VALUE, appsFlyerSyncInfoBean.getData().getMoney());
                        AnalyticsTracker.getInstance().logEvent(appsFlyerSyncInfoBean.getData().getName(), bundle3);
                    } else {
                        AnalyticsTracker.getInstance().logEvent(appsFlyerSyncInfoBean.getData().getName());
                    }
                }
                // Singular gets only revenue events, so events with no positive amount are not
                // sent to it.
                if(hasSingular) {
                    if (appsFlyerSyncInfoBean.getData().getMoney() > 0d) {
                        SingularHelper.trackRevenue(appsFlyerSyncInfoBean.getData().getName(), "USD", appsFlyerSyncInfoBean.getData().getMoney());
                    }
                }
                if(hasSolar) {
                    // Fills DeviceInfo with the amount through setLatitude, "USD" through
                    // setHardware and 1 through setHeight before calling trackPurchase.
                    if (appsFlyerSyncInfoBean.getData().getMoney() > 0d) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setLatitude(appsFlyerSyncInfoBean.getData().getMoney());
                        deviceInfo.setHardware("USD");
                        deviceInfo.setHeight(1);
                        SolarEngine.getInstance().trackPurchase(deviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("PAYMENT_SUCCESS", e.getMessage(), e);
        }
    }
}
