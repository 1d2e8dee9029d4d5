/*
 * Looks up and adds rows of the banks table. Each balance is computed in SQL as the sum of accDoc
 * amounts whose docDesc and docDesc2 equal the bank's name and account number. A bank's documents
 * are therefore tied to that name and number pair, not to its _id. Every lookup goes through find,
 * which throws ExceptionAnrdAcunt with the caller's message when no row matches.
 */
package org.jalsadex.anrdlib.logical;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;

/**
 * A bank account (name and account number); its balance is the sum of its documents.
 */
public class Bank {
    /**
     * ifnull gives a bank with no documents a balance of 0. The trailing space lets a where or
     * order clause be appended directly.
     */
    private static final String SELECT = "select b._id, b.name, b.accNum, "
            + "ifnull((select sum(docAmount) from accDoc where docDesc = b.name and docDesc2 = b.accNum), 0) balance from banks b ";
    private String _id;
    private String name;
    private String accNum;
    private double balance;

    public static String getDefBankEXPAPP(Context context) {
        return context.getString(R.string.defBankNameEXPAPP);
    }

    public static String getDefBankAccEXPAPP(Context context) {
        // Empty, matching the accNum that DBConn seeds for the default bank, so these two values
        // together find that bank through createBankFromName.
        return "";
    }

    public static Bank createBankFromName(String name, String accNum, SQLiteDatabase db, String errMsg) throws ExceptionAnrdAcunt {
        // A null db falls back to the shared connection. Passing a db queries that handle instead.
        return find(db == null ? DBConn.getWritableDB() : db, "where b.name = ? and b.accNum = ?", new String[]{name, accNum}, errMsg);
    }

    public static Bank createBank(String id) throws ExceptionAnrdAcunt {
        return find(DBConn.getWritableDB(), "where b._id = ?", new String[]{id},
                DBConn.getContext().getString(R.string.libBankNotFound));
    }

    /**
     * Refuses an empty name and a name and account number already stored.
     */
    public static Bank insertBank(String name, String accNum) throws Exception {
        Context ctx = DBConn.getContext();
        if (name == null || name.trim().isEmpty())
            throw new ExceptionAnrdAcunt(ctx.getString(R.string.libBankNameEmpty));
        // Trimming before the duplicate check means " A " and "A" count as the same bank. A null
        // account number becomes "", like the default bank's.
        name = name.trim();
        accNum = accNum == null ? "" : accNum.trim();
        try (Cursor c = DBConn.getWritableDB().rawQuery("select _id from banks where name = ? and accNum = ?", new String[]{name, accNum})) {
            if (c.moveToFirst())
                throw new ExceptionAnrdAcunt(ctx.getString(R.string.libBankExists));
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("accNum", accNum);
        // Re-reading through createBank returns the row with its computed balance. This is 0
        // unless existing documents already name this bank and number.
        return createBank(Long.toString(DBConn.getWritableDB().insertOrThrow("banks", null, v)));
    }

    /**
     * Columns _id, name, accNum, balance.
     */
    public static Cursor selectAllWithBalance() {
        // The caller owns the returned cursor and must close it.
        return DBConn.getWritableDB().rawQuery(SELECT + "order by b._id", null);
    }

    private static Bank find(SQLiteDatabase db, String where, String[] args, String errMsg) throws ExceptionAnrdAcunt {
        try (Cursor c = db.rawQuery(SELECT + where, args)) {
            if (!c.moveToFirst())
                throw new ExceptionAnrdAcunt(errMsg);
            Bank b = new Bank();
            b._id = c.getString(0);
            b.name = c.getString(1);
            b.accNum = c.getString(2);
            b.balance = c.getDouble(3);
            return b;
        }
    }

    public String get_id() { return _id; }

    public String getName() { return name; }

    public String getAccNum() { return accNum; }

    public double getBalance() { return balance; }
}
