/*
 * Opens the SQLite file database.db at schema version 7 through one shared helper, sends both
 * creation and upgrades to PlatformHelper.migrateDatabase, and turns on foreign key enforcement
 * whenever a connection opens.
 */
package app.data;

import app.gamedeck.async.PlatformHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    public static volatile AppDatabaseHelper instance;

    public final Context context;

    public AppDatabaseHelper(Context context) {
        super (context, "database.db", null, 7);
        this.context = context;
    }

    public static AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AppDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database runs the same migration path as an upgrade, from 0 to 7.
        PlatformHelper.migrateDatabase(context, db, 0, 7);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PlatformHelper.migrateDatabase(context, db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }
}
