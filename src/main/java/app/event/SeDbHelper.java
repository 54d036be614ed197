/*
 * Opens the event database at schema version 3 and creates its tables. onCreate builds two event
 * tables with identical columns. It builds the remote-config and shunt tables only when the
 * session clock is enabled. A database reported as corrupted gets no tables, and the failure is
 * logged instead. onUpgrade to version 3 rebuilds the remote-config table, creates the shunt table
 * if it is absent and clears the stored combination id.
 */
package app.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import solar.core.StringUtils;

import app.device.SharedPrefsStore;
import app.context.SdkGlobal;

public final class SeDbHelper extends SQLiteOpenHelper {

    public SeDbHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on databases that
        // already exist.
        super(context, "se_track_event", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (!StringUtils.isDbCorrupted(database)) {
            database.execSQL("CREATE TABLE IF NOT EXISTS se_track_event(eventId test primary key , eventData test ,ts integer ,state integer ,tms integer,importanceLevel integer,trackEventName test )");
            database.execSQL("CREATE TABLE IF NOT EXISTS se_record_log(eventId test primary key , eventData test ,ts integer ,state integer ,tms integer,importanceLevel integer,trackEventName test )");
            // If the clock is disabled when the database is created, these tables appear only
            // through a later upgrade to version 3 while the clock is enabled.
            if (SdkGlobal.getInstance().getSessionClock().isEnabled()) {
                database.execSQL("CREATE TABLE IF NOT EXISTS se_remote_config(_id integer primary key autoincrement , name test ,type integer ,data_status integer ,source integer ,value test ,tms integer,status integer,subject_name test,subject_value test,group_id test,entity_id test )");
                database.execSQL("CREATE TABLE IF NOT EXISTS se_shunt(subjectId test primary key , groupId test ,appkey test ,entityId test )");
            }
            return;
        }

        SdkGlobal.getInstance().getEventStore().log("SolarEngineSDK.SeDbHelper", "event table create failed");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (!StringUtils.isDbCorrupted(database) && newVersion == 3 && SdkGlobal.getInstance().getSessionClock().isEnabled()) {
            // Dropping first discards the old remote-config rows and schema, so the table comes
            // back with the current columns. The shunt table keeps its rows because it uses IF NOT
            // EXISTS.
            database.execSQL("drop table if exists se_remote_config");
            database.execSQL("CREATE TABLE IF NOT EXISTS se_remote_config(_id integer primary key autoincrement , name test ,type integer ,data_status integer ,source integer ,value test ,tms integer,status integer,subject_name test,subject_value test,group_id test,entity_id test )");
            database.execSQL("CREATE TABLE IF NOT EXISTS se_shunt(subjectId test primary key , groupId test ,appkey test ,entityId test )");
            // Clears the stored combination_id together with the dropped remote-config rows.
            SharedPrefsStore.putString("combination_id", "");
        }
    }


}
