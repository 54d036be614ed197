/*
 * Process-wide holder for the SDK's shared state: configuration, identifiers, app context, timer
 * and the helper objects other classes fetch through getInstance(). init validates its arguments
 * and reports failures through the ErrorCallback with codes 103 for a null context, 101 when the
 * pre-init flag is unset and 102 for an empty appId. On success it builds the stores, queues,
 * dispatcher and lifecycle tracker and starts an attribution request. Several getters create their
 * object when it is still null, so they return non-null values even before init. Only sessionState
 * and sentOnce are volatile.
 */
package app.context;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.reporter.ReporterType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.Executors;

import app.device.DeviceUtil;
import app.device.SharedPrefsStore;
import app.event.SeDbManager;
import app.request.RequestQueue;
import app.session.SessionClock;
import app.startup.Bootstrap;
import app.store.DefaultEventStore;
import app.store.EventStore;
import app.tracking.DefaultEvent;
import app.tracking.ClientTrackingInfo;
import app.tracking.ExtendedEvent;
import app.tracking.IdentityInfo;
import app.tracking.TimeRange;
import app.util.RequestSender;
import solar.core.StringUtils;

public final class SdkGlobal {

    public Timer timer;
    public WeakReference<Context> contextRef;

    /**
     * A new UUID on every successful init; getSessionId returns it as the per-start session id.
     */
    public String deviceIdentifier;
    public DefaultEvent reportManager;
    public ReporterType reporterType;
    public IdentityInfo storageManager;
    public SdkConfig config;
    public Context appContext;
    public TimeRange batchQueue;
    public ExtendedEvent pendingStore;
    public RequestQueue requestQueue;
    public RequestSender requestSender;
    public EventStore eventStore;
    public app.tracking.SdkConfig deviceInfo;
    public SessionClock sessionClock;
    public ActivityTracker activityTracker;
    public boolean inBackground = false;
    public SharedPrefsStore preferences;
    public String userId;
    public String appId;
    public JsBridge dataCollector;
    public String cacheDir;
    public boolean debugEnabled;
    public ReportTimerTask reportTask;
    public TrackDispatcher dispatcher;
    /**
     * Volatile; init replaces it and getSessionState creates it on demand.
     */
    public volatile ClientTrackingInfo sessionState;

    public int status;
    public long initDuration;
    public ErrorCallback initCallback;
    /**
     * True from construction, before init runs; only setInitialized changes it.
     */
    public boolean initialized=true;
    /**
     * Holder idiom: the JVM creates the singleton on first access to this class, with class
     * initialization making that creation thread-safe.
     */
    public static final class InstanceHolder {

        /**
         * A static field holding an object that keeps a Context, hence the lint suppression; init
         * stores the application context rather than an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        public static final SdkGlobal instance = new SdkGlobal();

        public static SdkGlobal getInstance(){
            return instance;
        }
    }

    public SdkGlobal() {

    }

    public static SdkGlobal getInstance() {
        return InstanceHolder.getInstance();
    }

    public ReportTimerTask getReportTask() {
        return reportTask;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppId() {
        return appId;
    }

    public  TrackDispatcher getDispatcher() {
        return dispatcher;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setInitDuration(long initDuration) {
        this.initDuration = initDuration;
    }

    public RequestSender getRequestSender() {
        return requestSender;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public ClientTrackingInfo getSessionState() {
        // Creates a ClientTrackingInfo on first access when init has not run or the field is null.
        if (StringUtils.isNull(sessionState)) {
            this.sessionState = new ClientTrackingInfo();
        }
        return sessionState;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public IdentityInfo getStorageManager() {
        if (StringUtils.isNull(storageManager)) {
            this.storageManager = new IdentityInfo();
        }
        return storageManager;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public RemoteConfig getRemoteConfig() {
        return null;
    }

    public ActivityTracker getActivityTracker() {
        // When init has not registered a tracker, each call returns a new, unregistered
        // ActivityTracker that is not stored.
        return StringUtils.nonNull(activityTracker) ? activityTracker : new ActivityTracker();
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setDeviceIdentifier(String id) {
        this.deviceIdentifier = id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isInBackground() {
        return inBackground;
    }
    public void init(Context context, String appId, String userId, SdkConfig config, final ErrorCallback callback) {
        // Start time for initDuration, taken from the monotonic elapsed clock so wall-clock
        // changes do not skew it.
        final long start= SystemClock.elapsedRealtime();
        // A null callback leaves any previously stored initCallback in place.
        if (StringUtils.nonNull(callback)) {
            this.initCallback = callback;
        }
        if (StringUtils.isNull(context)) {
            Log.e("SolarEngineSDK.Global", "context can not be null");
            // Each failure path disables the SolarEngine instance and returns before appId, config
            // or the context are stored.
            SolarEngine.getInstance().enabled = false;
            notifyError(callback, 103);
            return;
        }
        // Loaded before the is_pre_init check and created only once across repeated init calls.
        if (StringUtils.isNull(preferences)) {
            preferences = SharedPrefsStore.getInstance(context);
        }
        boolean isPreInit = SharedPrefsStore.getBooleanWithDefault("is_pre_init", false);
        if (!isPreInit) {
            Log.e("SolarEngineSDK.Global", "please preInit first !");
            SolarEngine.getInstance().enabled = false;
            notifyError(callback, 101);
            return;
        }
        // Only appId is checked here; userId is stored as given, even if null or empty.
        if (StringUtils.isEmpty(appId)) {
            Log.e("SolarEngineSDK.Global", "advertiserID appID userId or token can not be empty");
            SolarEngine.getInstance().enabled = false;
            notifyError(callback, 102);
            return;
        }

        this.userId = userId;
        this.appId = appId;
        this.config = config;
        // config must be non-null, because it is dereferenced here without a check.
        this.debugEnabled = config.isTrackingEnabled();
        config.getRemoteConfig();
        this.appContext = context;
        this.deviceIdentifier = DeviceUtil.generateUuid();
        this.sessionClock = new SessionClock();
        // Keeps the application context, not an Activity, since this singleton lives as long as
        // the process.
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        // cacheDir is set only when the internal files directory exists; otherwise it keeps its
        // earlier value, which is null on a first init.
        File externalFilesDir = context.getFilesDir();
        if (StringUtils.nonNull(externalFilesDir) && externalFilesDir.exists()) {
            cacheDir = context.getFilesDir().getAbsolutePath() + "/solar_engine_cache";
        }
        Bootstrap.start();
        this.eventStore = new DefaultEventStore(debugEnabled);
        this.requestQueue = new RequestQueue(config.getQueueConfig());
        this.requestSender = new RequestSender();
        this.reporterType = config.getReporterType();
        // Each init replaces the event store, request queue and sender, reporter type,
        // sessionState, pendingStore, reportManager and dispatcher.
        this.sessionState = new ClientTrackingInfo();
        this.pendingStore = new ExtendedEvent();
        // storageManager, batchQueue, dataCollector and deviceInfo are kept if they already exist,
        // so a repeated init reuses them.
        if (StringUtils.isNull(storageManager)) {
            this.storageManager = new IdentityInfo();
        }
        if (StringUtils.isNull(batchQueue)) {
            this.batchQueue = new TimeRange();
        }
        if (StringUtils.isNull(dataCollector)) {
            this.dataCollector = new JsBridge();
        }
        reportManager = new DefaultEvent();
        if (StringUtils.isNull(deviceInfo)) {
            this.deviceInfo = new app.tracking.SdkConfig();
        }
        // Must come after reporterType is set, because TrackHandler's constructor reads
        // getReporterType().
        this.dispatcher = new TrackDispatcher();
        this.contextRef = new WeakReference<>(context);
        SolarEngine.getInstance().enabled = true;
        // The cast requires getApplicationContext() to return an Application.
        Application application = ((Application) context.getApplicationContext());
        if (StringUtils.nonNull(application)) {
            this.activityTracker = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(activityTracker);
        }
        SeDbManager.getInstance().init(context);
        // initDuration covers setup through database init; the attribution request below is
        // excluded.
        setInitDuration(SystemClock.elapsedRealtime()-start);

        // Attribution runs on its own background thread, so init returns without waiting for it.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                AttributionManager.getInstance().requestAttribution();
            }
        });
        // Resumes the session clock only when it is paused, after SolarEngine has been enabled.
        if(sessionClock.isPaused()) {
            sessionClock.resume();
        }
        Log.e("SolarEngineSDK.Global", "solar engine SDK init success!");
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }


    public void setInBackground(boolean value) {
        inBackground = value;
    }

    public void setReportTask(ReportTimerTask reportTimerTask) {
        reportTask = reportTimerTask;
    }

    public SdkSettings getSettings() {
        return null;
    }

    public JsBridge getDataCollector() {
        return dataCollector;
    }

    public EventStore getEventStore() {
        // Created with the current debugEnabled, which is false until init sets it.
        if (StringUtils.isNull(eventStore)) {
            this.eventStore = new DefaultEventStore(debugEnabled);
        }
        return eventStore;
    }

    public app.tracking.SdkConfig getDeviceInfo() {
        // Never returns null; ReportTimerTask reads timeoutSec from this object.
        if (StringUtils.isNull(deviceInfo)) {
            this.deviceInfo = new app.tracking.SdkConfig();
        }
        return deviceInfo;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public TimeRange getBatchQueue() {
        if (StringUtils.isNull(batchQueue)) {
            this.batchQueue = new TimeRange();
        }
        return this.batchQueue;
    }

    public SessionClock getSessionClock() {
        return sessionClock;
    }

    public ReporterType getReporterType() {
        return this.reporterType;
    }

    public final void notifyError(ErrorCallback callback, int errorCode) {
        // A null callback is ignored, so failures of an init called without a callback show only
        // in the log.
        if (StringUtils.nonNull(callback)) {
            callback.onFailure(errorCode);
        }
    }

    public ErrorCallback getInitCallback() {
        return initCallback;
    }

    public long getInitDuration() {
        return initDuration;
    }

    /**
     * Set once the first event of the process went out directly (SeDbManager.insertEvent).
     */
    public volatile boolean sentOnce;

    public boolean isSentOnce() {
        return sentOnce;
    }

    public void setSentOnce(boolean sentOnce) {
        this.sentOnce = sentOnce;
    }

    public EventQueue getEventQueue() {
        return EventQueue.getInstance();
    }

    public EventStore getLogger() {
        // Alias of getEventStore, so logging also creates the store on demand.
        return getEventStore();
    }

    /** The per-start id sent as _session_id. */
    public String getSessionId() {
        return deviceIdentifier;
    }
}
