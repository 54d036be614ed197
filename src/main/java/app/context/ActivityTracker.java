/*
 * Listens to activity lifecycle callbacks to report app start, page views and app quit through
 * EventQueue. Started activities are kept as hash codes in a set. When the last one stops without
 * a configuration change, an ExitTimer polls once a second and enqueues one quit event. Session
 * bookkeeping runs on a background HandlerThread: message 1001 checks whether the last session
 * expired, 1002 builds and stores a quit-event snapshot, and 1003 counts seconds and reschedules
 * itself. onActivityResumed cancels a pending exit countdown and, under the conditions traced
 * there, reports a new start and sends 1001.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import analytics.AnalyticsConfig;
import analytics.AutoTrackFilter;
import analytics.TrackableEvent;
import analytics.TrackingMarker;

import app.device.AppInfoUtil;
import app.device.DeviceUtil;
import app.device.SessionReporter;
import app.device.SharedPrefsStore;
import app.tracker.event.SwitchingTracker;
import solar.core.LocalStorage;
import solar.core.StringUtils;
import app.util.TimeUtils;
import app.view.ViewUtils;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用生命周期上报
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Bound to the background thread's looper; it stays null if initHandlerThread failed, and then
     * sendDelayedMessage drops every message.
     */
    public Handler handler;

    /**
     * Weak self-reference handed to each new ExitTimer.
     */
    public WeakReference<ActivityTracker> selfRef;

    /**
     * Seconds counter: each 1003 tick adds one, clearQuitEvent sets it to 0 and restoreSessionTime
     * sets it from the current time; ExitTimer multiplies it by 1000 for the quit duration.
     */
    public int activityCount = 0;

    /**
     * Snapshot built by setAppendEndData and passed to SessionReporter.trackAppEnd on every tick.
     */
    public TrackEvent quitEvent;

    /**
     * Created each time the last started activity stops; its presence also gates the restart check
     * in onActivityResumed.
     */
    public ExitTimer exitTimer;

    /**
     * Both flags are reloaded from SharedPrefsStore in setAppendEndData, defaulting to true.
     */
    public boolean quitEnabled = true;

    public boolean isFirstDay = true;


    /**
     * Set only when auto-tracking is on, getViewsIgnored() is true and the activity has no
     * TrackingMarker annotation; it is attached on resume and on stop.
     */
    public LayoutWatcher layoutListener;

    /**
     * 暂停时间
     */
    public long lastPausedTime = -1;

    /**
     * 当前ACTIVITY HASH
     */
    public final Set<Integer> startedActivityHashes = new HashSet<>();

    /**
     * 退出应用计时器
     */
    public static class ExitTimer {
        public ActivityTracker tracker;
        /**
         * TIMER
         */
        public final Timer timer = new Timer();

        /**
         * Runs to skip before the quit check: with period 1000 ms and no initial delay, runs 1 to
         * 30 only count this down from 30 to 0, so the first check comes about 30 seconds after
         * start().
         */
        public int remainingSeconds = 30;

        public ExitTimer(WeakReference<ActivityTracker> tracker) {
            if (StringUtils.isNotNull(tracker)) {
                try {
                    this.tracker = tracker.get();
                } catch (Exception ignored) {

                }
            }
        }

        /**
         * A cancelled java.util.Timer rejects later schedule calls, which is why onActivityStopped
         * builds a fresh ExitTimer for each countdown.
         */
        public void cancel() {
            if (StringUtils.isNotNull(timer))
                this.timer.cancel();
        }

        public void start() {
            if (StringUtils.isNull(timer))
                return;

            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (remainingSeconds > 0) {
                        remainingSeconds--;
                        return;
                    }

                    // With no counted ticks nothing is sent; the task keeps running and checks
                    // again each second.
                    if (tracker.activityCount <= 0) {
                        return;
                    }

                    TrackEvent eve = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT, "", null, null, null);

                    if (StringUtils.isNotNull(tracker)) {
                        // Duration in ms from the tick count, e.g. 45 ticks give 45000. Setting
                        // lastPausedTime to 0 makes the next resume report a new start, and
                        // clearQuitEvent resets the count, drops pending 1003 ticks and deletes
                        // the stored snapshot.
                        eve.setDuration(tracker.activityCount * 1000L);
                        tracker.lastPausedTime = 0L;
                        tracker.clearQuitEvent();
                    }


                    EventQueue.getInstance().enqueue(eve);
                    // The timer cancels itself after enqueueing, so each ExitTimer sends at most
                    // one quit event.
                    timer.cancel();

                }
            }, 0, 1000);
        }
    }

    /**
     * Passes the activity and its root view to ViewUtils.trackViews on every global layout pass of
     * that root view.
     */
    public static class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * 当前视图
         */
        public Activity activity;
        public ViewGroup rootView;
        public final WeakReference<Activity> activityRef;

        /**
         * The activity is read once from the weak reference into the activity field; rootView
         * stays null when either the activity or its root view cannot be obtained.
         */
        public LayoutWatcher(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;


            if (StringUtils.isNotNull(this.activityRef)) {
                try {
                    this.activity = activityRef.get();
                } catch (Exception ignored) {
                }
            }

            if (StringUtils.isNotNull(activity)) {
                this.rootView = ViewUtils.getRootView(activity, true);
            }
        }

        /**
         * The root view is fetched again on each call and may differ from the one found in the
         * constructor, so the listener is removed from the old root first.
         */
        public void attach() {
            if (StringUtils.isNotNull(this.rootView)) {
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            if (StringUtils.isNotNull(activity)) {
                this.rootView = ViewUtils.getRootView(activity, true);
            }

            if (StringUtils.isNotNull(this.rootView)) {
                // Keeps a single listener; onActivityResumed and onActivityStopped both call
                // this on the same watcher.
                this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (StringUtils.isNotNull(this.rootView)
                    && StringUtils.isNotNull(this.activity)) {
                ViewUtils.trackViews(this.activity, rootView);
            }
        }
    }

    /**
     * Starting the handler thread here lets messages be sent as soon as the tracker exists.
     */
    public ActivityTracker() {
        this.selfRef = new WeakReference<>(this);
        this.initHandlerThread();
    }

    /**
     * Handles message 1001 on the background thread by comparing the time since the last stored
     * stop with config.level seconds. E.g. level 30 and a stop 40 s ago give a 40000 ms gap over
     * 30000, so the previous session's stored snapshot is reported as a quit and 1002 builds a new
     * one. With no stored time the default 0 makes the gap the whole uptime.
     */
    public final void checkSessionExpired() {
        try {
            app.tracking.SdkConfig config = SdkGlobal.getInstance().getDeviceInfo();
            long exitTimeLeve = 30 * 1000;
            if (StringUtils.isNotNull(config))
                exitTimeLeve = config.level * 1000L;

            long expireHoursMs = exitTimeLeve;
            long exitGap = SystemClock.elapsedRealtime() - LocalStorage.getInstance().getLong("exit_app_time", 0L);
            // A negative gap, as when elapsedRealtime restarted after a reboot, also counts as
            // expired.
            boolean appendData = exitGap < 0 || exitGap > expireHoursMs;
            if (appendData) {

                String seAppEndData = LocalStorage.getInstance().getString("se_appEnd_data", "");
                if (StringUtils.isNotEmpty(seAppEndData)) {
                    SessionReporter.trackAppQuit(seAppEndData);
                }

                this.sendDelayedMessage(1002, 0L);

            }

        } catch (Exception ex) {
            SdkGlobal.getInstance().getEventStore().logError(ex);
        }
    }

    /**
     * 页面上报
     *
     * @param activity 目标页面
     */
    public final void reportPageView(Activity activity) {
        if (!StringUtils.isNull(activity)) {

            // Each check returns early without an event: queue disabled, auto-tracking off,
            // activity tracking off, activity ignored by the filter, or class annotated with
            // TrackingMarker.
            if (!EventQueue.getInstance().enabled) {
                return;
            }

            if (!AutoTrackFilter.getInstance().isEnabled()) {
                return;
            }

            if (!AutoTrackFilter.getInstance().isActivityTrackEnabled()) {
                return;
            }

            if (AutoTrackFilter.getInstance().isActivityIgnored(activity)) {
                return;
            }

            Annotation markAnno = activity.getClass().getAnnotation(TrackingMarker.class);

            if (!StringUtils.isNull(markAnno)) {
                return;
            }


            // Both stay null when no JSONObject is built; a failed put leaves properties partly
            // filled and the event is still enqueued below.
            JSONObject properties = null, customParams = null;

            try {
                properties = new JSONObject();


                String title = AppInfoUtil.getActivityTitle(activity);
                if (!StringUtils.isEmpty(title)) {
                    properties.put("_page_title", title);

                }

                String name = activity.getClass().getCanonicalName();
                if (!StringUtils.isEmpty(name)) {
                    properties.put("_page_name", name);

                }

                // E.g. moving from a page titled A to one titled B sends _referrer_title A and
                // leaves B stored for the next page view.
                String refTitle = AnalyticsConfig.getInstance().getChannel();
                if (StringUtils.isNotEmpty(refTitle)) {
                    properties.put("_referrer_title", refTitle);
                }

                AnalyticsConfig.getInstance().setChannel(title);


                // The app key field serves as the previous page's name, as the channel does for its
                // title; it is replaced by this page's name once read.
                String refName = AnalyticsConfig.getInstance().getAppKey();
                if (StringUtils.isNotEmpty(refName)) {
                    properties.put("_referrer_name", refName);
                }
                AnalyticsConfig.getInstance().setAppKey(name);


                // Activities that are not TrackableEvent store an empty page name, replacing the
                // previous page's name.
                String pName = "";

                if (activity instanceof TrackableEvent) {
                    TrackableEvent trackable = (TrackableEvent) activity;
                    pName = trackable.getEventName();
                    customParams = trackable.toJson();
                }
                AnalyticsConfig.getInstance().setPageName(pName);
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().logError(e);
            }


            EventQueue.getInstance().enqueue(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, "", null, properties, customParams));

        }
    }

    /**
     * 查找页面是否已启动
     *
     * @param activity 目标页面
     * @return 目标页面是否已启动
     */
    public boolean isActivityStarted(Activity activity) {
        if (StringUtils.isNotNull(startedActivityHashes)
                && StringUtils.isNotNull(activity)) {
            // Entries are hash codes, so two activities with equal hashCode share one entry.
            return this.startedActivityHashes.contains(activity.hashCode());
        }
        return false;
    }

    /**
     * 向后台线程发送消息，可延时
     *
     * @param messageType 目标MESSAGE
     * @param delay       延时ms
     */
    public final void sendDelayedMessage(int messageType, long delay) {
        if (StringUtils.isNull(handler))
            return;

        Message ms = handler.obtainMessage();
        ms.what = messageType;

        // A zero or negative delay sends the message at once.
        if (delay > 0) {
            handler.sendMessageDelayed(ms, delay);
        } else {
            handler.sendMessage(ms);
        }

    }

    /**
     * 应用启动时的必上报事件
     */
    public final void reportAppStart() {
        // A new UUID is set as device identifier on every reported start, before the start event
        // is enqueued and the queue is started.
        SdkGlobal.getInstance().setDeviceIdentifier(DeviceUtil.generateUuid());

        EventQueue.getInstance().enqueue(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START, "", null, null, null));
        EventQueue.getInstance().start();
    }

    /**
     * 定时器事件
     */
    public final void reportActivityCount() {
        // Pre-increment makes the first tick pass 1; the 1003 message then repeats every second
        // until clearQuitEvent removes it.
        SessionReporter.trackAppEnd(++this.activityCount, this.quitEvent, this.quitEnabled, this.isFirstDay);
        this.sendDelayedMessage(1003, 1000);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (StringUtils.isNull(activity))
            return;

        this.addStartedActivity(activity);

        // A layout watcher is only made when views are to be tracked for this activity; the
        // started hash is recorded in every case.
        if (AutoTrackFilter.getInstance().isEnabled() && AutoTrackFilter.getInstance().getViewsIgnored()) {

            Annotation markAnno = activity.getClass().getAnnotation(TrackingMarker.class);
            if (!StringUtils.isNull(markAnno)) {
                return;
            }

            this.layoutListener = new LayoutWatcher(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        Application.ActivityLifecycleCallbacks.super.onActivityPostStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (StringUtils.isNull(activity)) return;

        // Cancelling here stops the quit event if the user returns before the countdown ends.
        if (StringUtils.isNotNull(this.exitTimer))
            this.exitTimer.cancel();

        long switchBackgroundTime = SystemClock.elapsedRealtime() - this.lastPausedTime;

        // lastPausedTime is 0 only after an ExitTimer sent a quit. E.g. paused at 100000 ms and
        // resumed at 135000 ms gives 35000, at least 30000, so with an exit timer present a start
        // is reported; on the first resume lastPausedTime is -1 and no exit timer exists, so no
        // start is reported.
        if (lastPausedTime == 0L || (switchBackgroundTime >= 30 * 1000 && StringUtils.isNotNull(this.exitTimer))) {
            this.reportAppStart();
            this.sendDelayedMessage(1001, 0);
        }

        if (StringUtils.isNotNull(this.layoutListener)) {
            layoutListener.attach();
        }

        // The page view is built on a new single-thread executor for each resume, off the main
        // thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                reportPageView(activity);
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.lastPausedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Stored on every stop, before the null check, as the reference time for
        // checkSessionExpired.
        LocalStorage.getInstance().putLong("exit_app_time", SystemClock.elapsedRealtime());

        if (StringUtils.isNull(activity))
            return;

        if (StringUtils.isNotNull(this.layoutListener)) {
            this.layoutListener.attach();
        }

        if (this.isActivityStarted(activity)) {
            this.removeStartedActivity(activity);

            if (StringUtils.isNotNull(this.startedActivityHashes)
                    && this.startedActivityHashes.size() <= 0) {

                // A stop caused by a configuration change such as rotation starts no exit
                // countdown, since the activity is recreated right away.
                if (activity.isChangingConfigurations())
                    return;

                this.exitTimer = new ExitTimer(this.selfRef);
                this.exitTimer.start();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public final void initHandlerThread() {
        try {
            // 会话相关消息在后台线程处理
            HandlerThread thread = new HandlerThread("SE_APPEND_DATA_THREAD ");
            // start() has to run before getLooper(), which waits until the thread's looper exists.
            thread.start();


            this.handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message message) {

                    switch (message.what) {
                        case 1001:
                            checkSessionExpired();
                            break;
                        case 1002:
                            setAppendEndData();
                            break;
                        case 1003:
                            reportActivityCount();
                            break;
                        default:
                            break;
                    }
                }
            };

        } catch (Exception exc) {
            SdkGlobal.getInstance().getEventStore().logError(exc);
        }
    }

    /**
     * will save app end data into localStorage
     */
    public final void setAppendEndData() {
        // Handles message 1002: the quit event is processed through SwitchingTracker, its string
        // form is stored under se_appEnd_data for the next session's checkSessionExpired, and the
        // 1003 ticks start. If the event or its string is empty, nothing is stored and no ticks
        // start.
        this.quitEnabled = SharedPrefsStore.getBooleanWithDefault(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName(), true);
        this.isFirstDay = SharedPrefsStore.getBooleanWithDefault("is_frist_day", true);
        TrackEvent item = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT, "", null, null, null, true);

        this.quitEvent = new SwitchingTracker(item.getTrackEventType().getTracker(), true).process(item);

        if (StringUtils.isNotNull(this.quitEvent)
                && StringUtils.isNotEmpty(this.quitEvent.toString())) {
            String appendDataValue = this.quitEvent.toString();
            LocalStorage.getInstance().putString("se_appEnd_data", appendDataValue);


            this.sendDelayedMessage(1003, 0L);
        }
    }

    /**
     * 清除上次上报数据
     */
    public final void clearQuitEvent() {
        // Without a handler nothing is cleared, so the count and stored snapshot stay as they are.
        if (StringUtils.isNotNull(this.handler)) {
            this.activityCount = 0;
            this.handler.removeMessages(1003);

            LocalStorage.getInstance().remove("se_appEnd_data");
        }
    }

    /**
     * 复原计时功能
     */
    public void restoreSessionTime() {
        // The count becomes the current time in seconds, e.g. 5000 ms gives 5, before 1001 is
        // sent.
        this.activityCount = (int) (TimeUtils.getCurrentMillis() / 1000);
        sendDelayedMessage(1001, 0);
    }

    /**
     * 移除当前已启动的ACTIVITY缓存标志
     *
     * @param activity 目标activity
     */
    public final void removeStartedActivity(Activity activity) {
        if (StringUtils.isNotNull(this.startedActivityHashes)) {

            this.startedActivityHashes.remove(activity.hashCode());
        }
    }

    /**
     * 添加当前已启动的ACTIVITY缓存标志
     *
     * @param activity 目标activity
     */
    public final void addStartedActivity(Activity activity) {
        if (!this.isActivityStarted(activity)
                && StringUtils.isNotNull(this.startedActivityHashes)) {

            this.startedActivityHashes.add(activity.hashCode());
        }
    }
}
