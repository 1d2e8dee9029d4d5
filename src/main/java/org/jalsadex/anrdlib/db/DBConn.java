/*
 * Holds one static connection to the app's SQLite database and the application context it was
 * opened with. open must run before the other methods: until then getWritableDB returns null and
 * getDBFile throws NullPointerException. The logical classes read and write through getWritableDB.
 * Reopening closes the previous handle first, and Helper's onCreate reads the static context,
 * which open sets before it builds the Helper.
 */
package org.jalsadex.anrdlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.dateUtil.DateFactory;

/**
 * The app's one SQLite database ("jalsadex.db"). The schema, the default bank and its
 * initial-balance document are created on first open.
 */
public class DBConn {
    private static final String DB_NAME = "jalsadex.db";
    /**
     * Holds the application context rather than the caller's, so this static field never holds an
     * Activity. onCreate also reads it for string resources.
     */
    private static Context context;
    private static SQLiteDatabase db;

    public static void open(Context ctx) {
        // Closing first means a repeated open never leaves an earlier handle open.
        close();
        // This must come before the Helper is built, because onCreate reads this static field on
        // the first open.
        context = ctx.getApplicationContext();
        db = new Helper(context).getWritableDatabase();
    }

    public static SQLiteDatabase getWritableDB() {
        return db;
    }

    public static void close() {
        if (db != null)
            db.close();
        // Cleared so that after close, getWritableDB returns null rather than a closed handle.
        db = null;
    }

    public static File getDBFile() {
        return context.getDatabasePath(DB_NAME);
    }

    public static Context getContext() {
        return context;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context c) {
            // This is schema version 1. onUpgrade is empty, so a higher number would open an
            // existing file with its tables unchanged.
            super(c, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase d) {
            d.execSQL("create table banks(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, accNum TEXT NOT NULL DEFAULT '')");
            d.execSQL("create table people(_id INTEGER PRIMARY KEY AUTOINCREMENT, fullName TEXT NOT NULL, mobile TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '')");
            // docDesc and docDesc2 hold a bank's name and account number, which is how Bank's
            // balance query matches documents to a bank. linkId ties the two rows of a transfer
            // together.
            d.execSQL("create table accDoc(_id INTEGER PRIMARY KEY AUTOINCREMENT, docKind TEXT NOT NULL, docDate TEXT NOT NULL, docAmount REAL NOT NULL,"
                    + " summary TEXT NOT NULL DEFAULT '', docDesc TEXT NOT NULL, docDesc2 TEXT NOT NULL, personId INTEGER, dueDate TEXT, linkId INTEGER)");
            d.execSQL("create table inventory(_id INTEGER PRIMARY KEY AUTOINCREMENT, initCount REAL NOT NULL DEFAULT 0, priceBuy REAL NOT NULL DEFAULT 0)");
            // The left join keeps documents that have no person or an unknown personId, and ifnull
            // turns their name into ''.
            d.execSQL("create view vDocs as select a._id, a.docKind, a.docDate, a.docAmount, a.summary, a.docDesc, a.docDesc2, a.personId,"
                    + " a.dueDate, a.linkId, ifnull(p.fullName, '') fullName from accDoc a left join people p on p._id = a.personId");
            // Seeds the default bank with an empty account number. The opening document below
            // names the bank in docDesc and puts "" in docDesc2, so Bank's balance sum finds that
            // document.
            String bankName = context.getString(R.string.defBankNameEXPAPP);
            ContentValues bank = new ContentValues();
            bank.put("name", bankName);
            bank.put("accNum", "");
            d.insertOrThrow("banks", null, bank);
            ContentValues doc = new ContentValues();
            // "7" is AccDoc.KIND_INIT_BALANCE; its amount is 0, so the new bank starts at a
            // balance of 0.
            doc.put("docKind", "7");
            doc.put("docDate", DateFactory.createDate(context).toString());
            doc.put("docAmount", 0);
            doc.put("summary", context.getString(R.string.initBalanceDesc));
            doc.put("docDesc", bankName);
            doc.put("docDesc2", "");
            // If either insert throws, the exception leaves onCreate and the database is not
            // created.
            d.insertOrThrow("accDoc", null, doc);
        }

        @Override
        public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
        }
    }
}
