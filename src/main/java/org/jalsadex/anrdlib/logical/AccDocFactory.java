/*
 * Rebuilds an AccDoc from its accDoc row by id. It assigns the id through the package-private
 * setId and passes every other column through the public setters.
 */
package org.jalsadex.anrdlib.logical;

import android.database.Cursor;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.util.StrPross;

public class AccDocFactory {
    /**
     * The stored document; IllegalArgumentException when there is none with this id.
     */
    public static AccDoc createAccDoc(String id) {
        // try-with-resources closes the cursor on both the return and the throw.
        try (Cursor c = DBConn.getWritableDB().rawQuery(
                "select _id, docKind, docDate, docAmount, summary, docDesc, docDesc2, personId, dueDate, linkId from accDoc where _id = ?",
                new String[]{id})) {
            if (!c.moveToFirst())
                throw new IllegalArgumentException(DBConn.getContext().getString(R.string.libDocNotFound));
            AccDoc doc = new AccDoc();
            doc.setId(c.getString(0));
            doc.setDocKind(c.getString(1));
            doc.setDocDate(c.getString(2));
            // The REAL column comes back as plain text: 1500.0 gives "1500" and -250.5 gives
            // "-250.5". insertToDB later parses this back to the same number.
            doc.setAmount(StrPross.readableNO(c.getDouble(3)));
            doc.setSummary(c.getString(4));
            doc.setBankName(c.getString(5));
            doc.setBankAcc(c.getString(6));
            // A NULL personId, dueDate or linkId column comes back as null.
            doc.setPersonId(c.getString(7));
            doc.setDueDate(c.getString(8));
            doc.setLinkId(c.getString(9));
            return doc;
        }
    }
}
