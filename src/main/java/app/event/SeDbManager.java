/*
 * Stores analytics events in the se_track_event table and diagnostic records in the se_record_log
 * table through one process-wide instance. The SQLiteDatabase comes from the dbHelper created in
 * init, so init must run before any other method. Most methods open a transaction, mark it
 * successful only after every step finished, and end it through endTransactionSafely in their
 * finally block, so an exception rolls the work back and is logged instead of thrown. Rows carry
 * an integer state. The batch readers select rows by state, the update methods move batches
 * between states, and the trim methods purge state 2 rows and cap the tables at 10000 and 1000
 * rows. insertEvent sends the first event of the process directly and stores later ones. It then
 * stops the session for certain event names, or calls rescheduleReport, which flushes cached
 * events and rebuilds the report timer once the stored count reaches the batch limit.
 */
package app.event;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import app.context.ReportTimerTask;
import app.context.SdkGlobal;
import app.context.SolarEngine;
import app.device.EventPreprocessor;
import app.device.EventNameJoiner;
import app.device.RecordLogger;
import app.device.RefreshInstallChecker;
import app.device.SharedPrefsStore;
import app.tracking.SdkConfig;

import event.report.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import solar.core.StringUtils;

public final class SeDbManager {

    /**
     * Set only by init. Until then it is null, so in the methods below the getReadableDatabase
     * call throws a NullPointerException; their catch blocks log it and they fall back to an empty
     * or default result.
     */
    public SeDbHelper dbHelper;

    public SeDbManager() {
    }

    /**
     * Returns the single instance held by SingletonHolder. The JVM creates it when the holder
     * class is first initialized, which happens on the first call here, and class initialization
     * yields one instance across threads.
     */
    public static SeDbManager getInstance() {
        return SeDbManager.SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        public static final SeDbManager INSTANCE = new SeDbManager();

        public static SeDbManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null context only logs a warning and leaves dbHelper as it was, either null or the helper
     * from an earlier call; any call with a valid context replaces the helper.
     */
    public synchronized void init(Context context) {
        // 当上下文为空时初始化数据库管理失败
        if (StringUtils.isNull(context)) {
            SdkGlobal.getInstance().getEventStore().logWarn("SolarEngineSDK.SeDbManager", "database init falied,context is null");
            return;
        }
        // 初始化数据库
        dbHelper = new SeDbHelper(context);
    }

    /**
     * 对EventData表插入数据
     */

    public synchronized void insertEvent(EventRecord event) {
        // On the storing path, all seven fields are copied verbatim into one row. The finally
        // block then runs the session or reporting follow-up even when the insert threw or the
        // database was not open.
        SQLiteDatabase dataBase = null;
        // 当event为空时不执行
        if (StringUtils.isNull(event)) {
            return;
        }
        // The first event seen in this process is never stored. It is sent directly, rows already
        // sent are deleted, and the flag is set so that every later event goes into the table.
        if (!SdkGlobal.getInstance().isSentOnce()) {
            EventReporter.getInstance().sendReport(event);
            // Unsent rows stay; only past 10000 stored rows are the oldest 100 dropped.
            findAllAndDelete(100);
            SdkGlobal.getInstance().setSentOnce(true);
            return;
        }
        // 当event为非空时往EventData表插入一条数据
        try {
            // 往EventData表插入一条数据
            dataBase = dbHelper.getReadableDatabase();

            // An unavailable or closed database skips the insert without any log, yet the finally
            // block below still runs.
            if (StringUtils.isNotNull(dataBase) && dataBase.isOpen()) {
                dataBase.beginTransaction();
                // 将event中数据存入ContentValues中
                ContentValues cv = new ContentValues();
                cv.put("eventData", event.eventData);
                cv.put("eventId", event.eventId);
                cv.put("ts", event.ts);
                cv.put("state", event.state);
                cv.put("tms", event.tms);
                cv.put("trackEventName", event.trackEventName);
                cv.put("importanceLevel", event.importanceLevel);

                // SQLiteDatabase.insert returns the new row id, or -1, instead of throwing; that
                // value is not read here, so the branch below depends only on no exception having
                // been thrown.
                dataBase.insert("se_track_event", null, cv);
                dataBase.setTransactionSuccessful();
                // For the install event, install_insert true and install_state 201 record the
                // write; the catch block writes false and 101 when the attempt throws instead.
                if (event.trackEventName.equals("_appInstall")) {
                    SharedPrefsStore.putBoolean("install_insert", true);
                    SharedPrefsStore.putInt("install_state", 201);
                    RecordLogger.logRecordIfEnabled(20004, "_appInstall event insert success", event, "SolarEngineSDK.SeDbManager", "insert()");
                }
            }
        } catch (Exception e) {
            if (event.trackEventName.equals("_appInstall")) {
                SharedPrefsStore.putBoolean("install_insert", false);
                SharedPrefsStore.putInt("install_state", 101);
            }
            RecordLogger.logRecordIfEnabled(20004, e.toString(), event, "SolarEngineSDK.SeDbManager", "insert()");
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "insert event to db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
            // The transaction is ended just before this check, so the row is already committed or
            // rolled back. Any of these seven event names stops the session; every other name goes
            // to rescheduleReport, whose row count then includes this row if the insert committed.
            if (event.trackEventName.equals("_appEnd")
                    || event.trackEventName.equals("_appStart")
                    || event.trackEventName.equals("_appInstall")
                    || event.trackEventName.equals("_appImp")
                    || event.trackEventName.equals("_appLogin")
                    || event.trackEventName.equals("_appPur")
                    || event.trackEventName.equals("_appReg")) {
                SolarEngine.getInstance().stopSession();
            } else {
                // 发布事件后调整上报频率
                rescheduleReport();
            }
        }
    }
    /**
     * 检查是否有应用安装事件
     */
    public synchronized boolean hasInstallEvent() {
        // Returns true when se_track_event holds at least one _appInstall row in any state. Each
        // matching row is read into a fresh EventRecord and passed through
        // EventPreprocessor.enrichEvent, but the result depends only on whether the loop produced
        // a record. A null cursor, an unavailable database or an exception all give false.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        boolean flag = false;
        EventRecord event = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return flag;
            }
            dataBase.beginTransaction();
            // 从EventData表中查询安装类型数据
            cursor = dataBase.rawQuery("select * from se_track_event where trackEventName = ?", new String[]{"_appInstall"});
            // 遍历结果集
            if (StringUtils.isNotNull(cursor)) {
                while (cursor.moveToNext()) {
                    event = new EventRecord();
                    event.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
                    event.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"));
                    event.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                    event.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
                    event.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"));
                    event.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"));
                    event.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"));
                    EventPreprocessor.enrichEvent(event);
                }
                dataBase.setTransactionSuccessful();
                if (StringUtils.isNotNull(event)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            // 获取安装类型事件失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "update  record log db failed", e);
        } finally {
            endTransactionSafely(dataBase);
        }
        return flag;
    }

    /**
     * 获取EventData表中未处理的数据
     *
     * @param limitNum 限制获取数据量上限
     */
    public synchronized List<EventRecord> queryTrackEvents(int limitNum) {
        // Builds the next upload batch from up to limitNum rows in state 3 or 0. If the database
        // is unavailable the list is empty; if an exception is thrown, it holds only the rows read
        // before the failure.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;

// 初始化返回事件列表对象
        List<EventRecord> needReportEvents = new ArrayList<>();

        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return needReportEvents;
            }
            dataBase.beginTransaction();

            // Ordering is by importanceLevel ascending, then newest ts first within a level. For
            // example, with limitNum 2 and rows (level 1, ts 5), (level 0, ts 3), (level 0, ts 9),
            // the result is the ts 9 row and then the ts 3 row.
            EventRecord event;
            // 从EventData表中查询状态为3或0的数据
            cursor = dataBase.rawQuery("select * from se_track_event where state in (?,?) order by importanceLevel asc, ts desc limit ?",
                    new String[]{String.valueOf(3), String.valueOf(0), String.valueOf(limitNum)});

            // 遍历结果集
            while (cursor.moveToNext()) {
                event = new EventRecord();
                event.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
                event.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"));
                event.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                event.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
                event.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"));
                event.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"));
                event.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"));
                EventPreprocessor.enrichEvent(event);
                needReportEvents.add(event);
            }

            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 获取未处理事件失败
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllOrderByTms(int limitNum)", 0);
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find event data by state failed", e);
        } finally {
            // 判断结果集对象是不是为空
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            endTransactionSafely(dataBase);
        }

        return needReportEvents;
    }

    /**
     * 查询数据库中的安装事件数据
     */
    public List<EventRecord> findInstallEvents() {
        // Performs the same read as queryTrackEvents, but only for _appInstall rows in state 3 or
        // 0, with no limit and no ORDER BY, so the rows come in whatever order SQLite returns. The
        // method is not synchronized, so it can run while a synchronized method of this instance
        // holds the monitor.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;

// 初始化返回事件列表对象
        List<EventRecord> needReportEvents = new ArrayList<>();

        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return needReportEvents;
            }
            dataBase.beginTransaction();

            EventRecord event;
            // 查询状态为3或0的安装事件
            cursor = dataBase.rawQuery("select * from se_track_event where trackEventName = ? and state in (?,?) ",
                    new String[]{"_appInstall", String.valueOf(3), String.valueOf(0)});

            // 遍历结果集
            while (cursor.moveToNext()) {
                event = new EventRecord();
                event.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
                event.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"));
                event.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                event.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"));
                event.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"));
                // 设置事件名称
                event.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"));
                event.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"));
                EventPreprocessor.enrichEvent(event);
                needReportEvents.add(event);
            }

            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 查询安装事件数据失败

            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAppInstallOnly()", 0);
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find event data by state failed", e);
        } finally {
            // 判断Cursor对象是不是为空
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }

        return needReportEvents;
    }

    /**
     * Flushes stored events early once their count reaches the batch size. The flush also requires
     * RefreshInstallChecker.isRefreshInstall() to return true. For example, with no positive
     * batchLimit and 31 stored rows, the threshold is 30 and sendCachedAsync(false) runs. A count
     * of -1 from a failed query never reaches the threshold.
     */
    public final void rescheduleReport() {
        SdkConfig sdkConfig = SdkGlobal.getInstance().getDeviceInfo();
        int reportNum = 30;

        if (StringUtils.isNotNull(sdkConfig)) {
            // A null config or a batchLimit of zero or less keeps the default of 30.
            if (sdkConfig.batchLimit > 0) {
                reportNum = sdkConfig.batchLimit;
            }
        }

        // Counts every row whatever its state. Returns 0 when the database is unavailable.
        int eventNums = getTrackEventCount();

        // 发布事件后调整上报频率
        if (RefreshInstallChecker.isRefreshInstall() && eventNums >= reportNum) {
            // 发布事件时如果到达批量条件，触发sendReport
            EventReporter.getInstance().sendCachedAsync(false);

            //定时上报定时器重启
            TimerTask task = SdkGlobal.getInstance().getReportTask();
            // The timer is rebuilt only when a report task is already registered. The old task and
            // Timer are cancelled because a cancelled java.util.Timer accepts no new tasks. A
            // fresh Timer and a ReportTimerTask built with it then replace both in SdkGlobal.
            if (StringUtils.isNotNull(task)) {
                task.cancel();
                Timer timer = SdkGlobal.getInstance().getTimer();

                if (StringUtils.isNotNull(timer)) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();

                task = new ReportTimerTask(timer);
                SdkGlobal.getInstance().setReportTask((ReportTimerTask) task);
                SdkGlobal.getInstance().setTimer(timer);
            }
        }
    }

    /**
     * 重置EventData表未上报数据
     *
     * @param state 状态
     */
    public void updateAllPendingState(int state) {
        // Moves every row currently in state 1 to the given state in one UPDATE; passing 0 or 3
        // makes those rows eligible for queryTrackEvents again. Rows in other states are
        // untouched. No in-memory EventRecord changes, and the method is not synchronized.
        SQLiteDatabase dataBase = null;
        // 将状态为1的数据更新为指定状态
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("state", state);
            dataBase.update("se_track_event", cv, "state = ?", new String[]{String.valueOf(1)});

            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 更新未处理的事件数据失败
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "updateAll(int state)", 0);
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "update event db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 删除操作
     */
    @SuppressLint("Recycle")
    public synchronized void removeTrackEvents(List<EventRecord> needReportEvents) {
        // Issues one DELETE per record by eventId inside a single transaction, so an exception
        // part way rolls back the deletes already done. An empty list commits an empty
        // transaction; a null list throws inside the try and is only logged.
        SQLiteDatabase dataBase = null;
        //开启事务，删除
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            // 遍历需要删除数据的结构集
            for (EventRecord event : needReportEvents) {
                // 根据eventId删除对应数据
                dataBase.delete("se_track_event", "eventId = ?", new String[]{event.eventId});
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 删除EventData表指定数据失败
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "removeAll()", 0);
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "remove event from db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 删除EventData表指定数据
     *
     * @param limitNum 限制删除数量
     */
    public synchronized void findAllAndDelete(int limitNum) {
        // Purges state 2 rows, then caps se_track_event at 10000 rows by deleting the limitNum
        // rows with the smallest ts and dispatching a TRACK_EVENT_TYPE_DELETE event. For example,
        // 10250 rows left after the purge with limitNum 100 drop to 10150, which stays above the
        // cap until later calls trim further.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();

            // Runs in the same transaction as the count and trim, so an exception in either of
            // those rolls this purge back too.
            dataBase.execSQL("delete from se_track_event where state = ?", new Object[]{2});

            cursor = dataBase.rawQuery("select count(*) from se_track_event", null);

            // If no count row can be read, the block is skipped and the setTransactionSuccessful
            // after it still commits the state 2 purge.
            if (StringUtils.isNotNull(cursor) && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                // 未超过上限时提交事务后直接返回
                if (count <= 10000) {
                    dataBase.setTransactionSuccessful();
                    return;
                }
                //删除数据
                dataBase.execSQL("delete from se_track_event where eventId in (select eventId from se_track_event order by ts asc limit ?)",
                        new Object[]{limitNum});
                // 触发事件串
                TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
                // Fires only when rows were trimmed for size; a state 2 purge alone dispatches
                // nothing.
                SolarEngine.getInstance().dispatchEvent(trackEvent);
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 执行SQL语句，删除EventData表指定数据
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllAndDelete(int limitNum)", 0);
            // 删除EventData表数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find event nums and delete failed", e);
        } finally {
            // 判断Cursor对象是不是为空
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 获取EventData表数据总数，失败时返回-1
     */
    public synchronized int getTrackEventCount() {
        // Has three outcomes: the row count of se_track_event, 0 when the database is unavailable,
        // and -1 when any step throws.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        int eventCount = 0;

        try {
            // 执行SQL语句，获取数据总数
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return eventCount;
            }
            dataBase.beginTransaction();

            cursor = dataBase.rawQuery("select count(*) from se_track_event", null);

            if (StringUtils.isNotNull(cursor)) {
                // An SQL count(*) without GROUP BY yields exactly one row, so the result of
                // moveToFirst is not checked.
                cursor.moveToFirst();
                eventCount = cursor.getInt(0);
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 获取EventData表数据总数失败
            eventCount = -1;
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find event nums and delete failed", e);
        } finally {
            // 关闭Cursor对象
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            endTransactionSafely(dataBase);
        }

        return eventCount;
    }

    /**
     * 删除EventData表中最早的数据
     *
     * @param removeThreshold 删除数量
     */
    public synchronized void deleteOldestTrackEvents(int removeThreshold) {
        // Unlike findAllAndDelete, this method trims unconditionally. It deletes the
        // removeThreshold rows with the smallest ts whatever the table size, and dispatches the
        // delete event even when nothing was removed.
        SQLiteDatabase dataBase = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            dataBase.execSQL("delete from se_track_event where eventId in (select eventId from se_track_event order by ts asc limit ?)"
                    , new Object[]{removeThreshold});
            // 触发事件串
            TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_DELETE, "", null, null, null);
            SolarEngine.getInstance().dispatchEvent(trackEvent);
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 执行SQL语句，删除EventData表指定数据
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllAndDelete(int limitNum)", 0);
            // 删除EventData表数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find event nums and delete failed", e);
        } finally {
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 操作RecordLog表
     */

    /**
     * 根据指定状态查询RecordLog表数据
     *
     * @param limitNum
     */
    public synchronized List<EventRecord> queryPendingRecordLogs(int limitNum) {
        // Reads up to limitNum se_record_log rows in state 3 only, lowest importanceLevel first
        // and oldest ts first within a level. Unlike the se_track_event readers, it does not call
        // EventPreprocessor.enrichEvent.
        SQLiteDatabase dataBase = null;
        Cursor cursur = null;
        List<EventRecord> events = new ArrayList<>();
        EventRecord event;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return events;
            }
            dataBase.beginTransaction();
            cursur = dataBase.rawQuery("select * from se_record_log where state = ? order by importanceLevel asc, ts asc limit ?"
                    , new String[]{String.valueOf(3), String.valueOf(limitNum)});
            while (cursur.moveToNext()) {
                event = new EventRecord();
                event.eventId = cursur.getString(cursur.getColumnIndexOrThrow("eventId"));
                event.eventData = cursur.getString(cursur.getColumnIndexOrThrow("eventData"));
                event.state = cursur.getInt(cursur.getColumnIndexOrThrow("state"));
                event.ts = cursur.getLong(cursur.getColumnIndexOrThrow("ts"));
                event.tms = cursur.getLong(cursur.getColumnIndexOrThrow("tms"));
                event.trackEventName = cursur.getString(cursur.getColumnIndexOrThrow("trackEventName"));
                event.importanceLevel = cursur.getInt(cursur.getColumnIndexOrThrow("importanceLevel"));
                events.add(event);
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 通过状态查询RecordLog表数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find record log data by state failed", e);
        } finally {
            if (StringUtils.isNotNull(cursur)) {
                cursur.close();
            }
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
        return events;
    }


    /**
     * 插入数据到RecordLog表
     *
     * @param recordLog
     */
    public synchronized void insertRecordLog(EventRecord recordLog) {
        // Writes all seven fields as bound arguments of one INSERT. Unlike insertEvent, there is
        // no first-event handling and no reporting follow-up. A null recordLog throws on the first
        // field access, and the exception is only logged.
        SQLiteDatabase dataBase = null;
        // 往RecordLog表插入一条数据
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            dataBase.execSQL("insert into se_record_log(eventData,eventId,ts,state,tms,trackEventName,importanceLevel) values (?,?,?,?,?,?,?)",
                    new Object[]{recordLog.eventData, recordLog.eventId, recordLog.ts,
                            recordLog.state, recordLog.tms, recordLog.trackEventName, recordLog.importanceLevel});
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 插入数据到RecordLog表失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "insert recordlog to db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 删除RecordLog表数据
     *
     * @param needReportEvents
     */
    @SuppressLint("Recycle")
    public synchronized void removeRecordLogs(List<EventRecord> needReportEvents) {
        // Deletes all listed record log rows with one statement. It builds an IN clause with one
        // placeholder per record and binds the eventIds in list order. For three records, the
        // clause is eventId IN (?, ?, ?) with a three-element argument array.
        SQLiteDatabase dataBase = null;
        //开启事务，删除
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            StringBuilder placeholders = new StringBuilder();
            String[] eventArray = new String[needReportEvents.size()];
            placeholders.append("eventId IN (");
            for (int i = 0; i < needReportEvents.size(); i++) {
                eventArray[i] = needReportEvents.get(i).eventId;
                if (i > 0) {
                    placeholders.append(", ");
                }
                placeholders.append("?");
            }
            placeholders.append(")");
            dataBase.delete("se_record_log", placeholders.toString(), eventArray);
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 删除RecordLog表指定数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "remove  record log from db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * Joins the records through EventNameJoiner and, when the result is not empty, places it
     * inside the IN clause of one UPDATE; only the new state is a bound argument. The in-memory
     * records get the new state before the commit, and even when no UPDATE ran, unlike in
     * updateTrackEventState.
     */
    public synchronized void updateRecordLogState(List<EventRecord> needReportEvents, int state) {
        SQLiteDatabase dataBase = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            String eventIds = EventNameJoiner.joinEventNames(needReportEvents);
            if (StringUtils.isNotEmpty(eventIds)) {
                dataBase.execSQL("update se_record_log set state = ? where eventId in (" + eventIds + ")", new Object[]{state});

            }
            for (EventRecord event : needReportEvents) {
                event.state = state;
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            //更新RecordLog表数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "update  record log db failed", e);
        } finally {
            endTransactionSafely(dataBase);
        }
    }

    /**
     * Reads up to limitNum record log rows in state 0 or 3, leaving out the row whose eventId
     * equals exceptId, with the same ordering as queryPendingRecordLogs.
     */
    public synchronized List<EventRecord> queryRecordLogsExcluding(int limitNum, String exceptId) {
        SQLiteDatabase dataBase = null;
        Cursor cursur = null;
        List<EventRecord> events = new ArrayList<>();
        EventRecord event;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return events;
            }
            dataBase.beginTransaction();
            cursur = dataBase.rawQuery("select * from se_record_log where state in (?,?) and eventId != ? order by importanceLevel asc, ts asc limit ?"
                    , new String[]{String.valueOf(0),
                            String.valueOf(3), exceptId, String.valueOf(limitNum)});
            while (cursur.moveToNext()) {
                event = new EventRecord();
                event.eventData = cursur.getString(cursur.getColumnIndexOrThrow("eventData"));
                event.eventId = cursur.getString(cursur.getColumnIndexOrThrow("eventId"));
                // enrichEvent runs when only eventData and eventId are filled. The five
                // assignments after it overwrite state, tms, ts, trackEventName and
                // importanceLevel with the stored values.
                EventPreprocessor.enrichEvent(event);
                event.state = cursur.getInt(cursur.getColumnIndexOrThrow("state"));
                event.tms = cursur.getLong(cursur.getColumnIndexOrThrow("tms"));
                event.ts = cursur.getLong(cursur.getColumnIndexOrThrow("ts"));
                event.trackEventName = cursur.getString(cursur.getColumnIndexOrThrow("trackEventName"));
                event.importanceLevel = cursur.getInt(cursur.getColumnIndexOrThrow("importanceLevel"));
                events.add(event);
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 通过状态查询RecordLog表数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find record log data by state failed", e);
        } finally {
            if (StringUtils.isNotNull(cursur)) {
                cursur.close();
            }
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }

        return events;
    }

    /**
     * Issues one UPDATE per record by eventId in a single transaction. The records get the new
     * state only after the transaction is marked successful, so on an exception neither the rows
     * nor the in-memory states change.
     */
    public synchronized void updateTrackEventState(List<EventRecord> needReportEvents, int state) {
        SQLiteDatabase dataBase = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            for (EventRecord event : needReportEvents) {
                ContentValues cv = new ContentValues();
                cv.put("state", state);
                dataBase.update("se_track_event", cv, "eventId = ?", new String[]{event.eventId});
            }
            dataBase.setTransactionSuccessful();
            for (EventRecord event : needReportEvents) {
                // 同步更新内存中事件的状态
                event.state = state;
            }
        } catch (Exception e) {
            // 更新EventData表数据失败
            RecordLogger.logTrackEvent(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "updateAll(List<EventInfo> needReportEvents, int state)", 0);
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "update event db failed", e);
        } finally {
            //执行完毕之后，要在finallys
            // 块中释放连接
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 清理RecordLog表多余数据
     */
    public synchronized void trimRecordLogs(int limitNum) {
        // Purges state 2 record log rows, then, when more than 1000 rows remain, deletes the rows
        // whose ts is among the limitNum oldest values. For example, 1200 rows with distinct ts
        // values and limitNum 50 leave 1150; with 900 rows only the purge is committed.
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return;
            }
            dataBase.beginTransaction();
            dataBase.execSQL("delete from se_record_log where state = ?", new Object[]{2});

            cursor = dataBase.rawQuery("select count(*) from se_record_log", null);

            // If the cursor is null, the block is skipped and the purge alone is committed after
            // it.
            if (StringUtils.isNotNull(cursor)) {
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                // 未超过上限时提交事务后直接返回
                if (count <= 1000) {
                    dataBase.setTransactionSuccessful();
                    return;
                }
                //删除数据
                dataBase.execSQL("delete from se_record_log where ts in (select ts from se_record_log order by ts asc limit ?)",
                        new Object[]{limitNum});
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            // 获取RecordLog表数据总数或删除多余数据失败
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.SeDbManager", "find record log nums and delete failed", e);
        } finally {
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            endTransactionSafely(dataBase);
        }
    }

    /**
     * 获取数据库大小
     */
    public long getDatabaseSize(String dataTable) {
        if (StringUtils.isEmpty(dataTable)) {
            return 0;
        }

        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        long databaseSize = 0;
        long pageCount = 0;
        long pageSize = 0;

        try {
            dataBase = dbHelper.getReadableDatabase();
            if (StringUtils.isNull(dataBase) || !dataBase.isOpen()) {
                return 0;
            }
            dataBase.beginTransaction();
            // PRAGMA不支持参数绑定，需转义单引号
            cursor = dataBase.rawQuery("PRAGMA page_count('" + dataTable.replace("'", "''") + "')", null);
            cursor1 = dataBase.rawQuery("PRAGMA page_size", null);

            if (StringUtils.isNotNull(cursor) && StringUtils.isNotNull(cursor1)) {
                if (cursor.moveToFirst() && cursor1.moveToFirst()) {
                    pageCount = cursor.getLong(0);
                    pageSize = cursor1.getLong(0);
                    databaseSize = pageCount * pageSize;
                }
            }
        } catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().logException(e);
        } finally {
            // The transaction only wrapped reads and is never marked successful, so ending it here
            // just releases it. This method calls endTransaction directly instead of
            // endTransactionSafely, and closes the cursors afterwards.
            if (StringUtils.isNotNull(dataBase)) {
                try {
                    dataBase.endTransaction();
                } catch (Exception e) {
                    SdkGlobal.getInstance().getEventStore().logException(e);
                }
            }
            if (StringUtils.isNotNull(cursor)) {
                cursor.close();
            }
            if (StringUtils.isNotNull(cursor1)) {
                cursor1.close();
            }
        }

        return databaseSize;
    }

    /**
     * Ends the transaction only when one is open, so early returns taken before beginTransaction
     * need no special handling. endTransaction commits if the caller called
     * setTransactionSuccessful and rolls back otherwise. Exceptions from ending are logged and not
     * thrown, so callers still return their own result.
     */
    public final void endTransactionSafely(SQLiteDatabase dataBase) {
        if (StringUtils.isNull(dataBase)) {
            return;
        }

        try {
            if (dataBase.inTransaction()) {
                dataBase.endTransaction();
            }
        } catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().logException(e);
        }
    }
}
