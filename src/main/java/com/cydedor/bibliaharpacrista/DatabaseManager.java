package com.cydedor.bibliaharpacrista;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide singleton that shares one writable connection among callers. Every openDatabase()
 * must be paired with one closeDatabase().
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private static int mOpenCounter;

    // Creates the singleton with the given helper on the first call only
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            // Only the first helper is kept; later calls with a different helper are ignored.
            mDatabaseHelper = helper;
            mOpenCounter = 0;
        }
    }

    // Returns the DatabaseManager instance; throws if not initialized
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager" +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // The counter goes up even when the open connection is reused, so each caller needs its
        // own close.
        mOpenCounter++;
        // Open a new connection only if the current one is null or closed;
        // reference counting ensures closeDatabase() does not close prematurely
        if(mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // A close with no matching earlier open throws the count off, and the connection then
        // stays open.
        mOpenCounter--;
        // Only close the database when there is no more pending openDatabase() call
        if(mOpenCounter == 0) {
            // Closing database connection
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }
}
