package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's org.litepal.LitePal (the LitePal library is not served): keeps the
 * application context and opens the SQLite database "litepal.db" that the DataSupport stand-in
 * stores its records in.
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            // Unlike LitePal, no litepal.xml is read: the name and version are fixed.
            sHelper = new SQLiteOpenHelper(sContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
