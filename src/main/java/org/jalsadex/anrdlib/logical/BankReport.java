package org.jalsadex.anrdlib.logical;

import android.database.Cursor;

import java.util.Arrays;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.db.DBConn;

public class BankReport {
    /**
     * Rows of vDocs matching where, newest first: _id, docDate, docAmount, summary, fullName.
     * With a non-empty oldWhere one more last row: id -1, date date1, the sum of the rows
     * matching oldWhere (0 when none) and the old-balance summary. args fill the ?s of where.
     */
    public static Cursor selectAllBank(String where, String oldWhere, String date1, String... args) {
        String rows = "select _id, docDate, docAmount, summary, fullName, 0 oldRow from vDocs " + where;
        if (oldWhere.isEmpty())
            return DBConn.getWritableDB().rawQuery(rows + " order by docDate desc, _id desc", args);
        String[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = date1;
        all[args.length + 1] = DBConn.getContext().getString(R.string.strOldBalance);
        return DBConn.getWritableDB().rawQuery(rows + " union all select -1, ?, (select ifnull(sum(docAmount), 0) from vDocs "
                        + oldWhere + "), ?, '', 1 order by oldRow, docDate desc, _id desc",
                all);
    }
}
