/*
 * Reads and adds rows of the people table, by id or by full name. AccDoc stores the id in
 * personId, and vDocs joins on it to show fullName. createPerson returns null rather than throwing
 * for a missing row, while findOrInsert reuses an exact trimmed name match before inserting.
 */
package org.jalsadex.anrdlib.logical;

import android.content.ContentValues;
import android.database.Cursor;

import org.jalsadex.anrdlib.db.DBConn;

public class Person {
    private String fullName;
    private String mobile;
    private String email;

    /**
     * The stored person, or null for a null, "null" or unknown id.
     */
    public static Person createPerson(String id) {
        // Both null and the text "null" return null without running a query.
        if (id == null || id.equals("null"))
            return null;
        try (Cursor c = DBConn.getWritableDB().rawQuery("select fullName, mobile, email from people where _id = ?", new String[]{id})) {
            if (!c.moveToFirst())
                return null;
            Person p = new Person();
            p.fullName = c.getString(0);
            p.mobile = c.getString(1);
            p.email = c.getString(2);
            return p;
        }
    }

    /**
     * The id of the person with this name, added when new; null for an empty name.
     */
    public static String findOrInsert(String fullName) {
        String name = fullName == null ? "" : fullName.trim();
        if (name.isEmpty())
            return null;
        // SQLite compares TEXT with = as binary by default, so "ali" and "Ali" become separate
        // people.
        try (Cursor c = DBConn.getWritableDB().rawQuery("select _id from people where fullName = ?", new String[]{name})) {
            if (c.moveToFirst())
                return c.getString(0);
        }
        ContentValues v = new ContentValues();
        v.put("fullName", name);
        // Only fullName is set, so mobile and email take the schema default ''.
        return Long.toString(DBConn.getWritableDB().insertOrThrow("people", null, v));
    }

    public String getFullName() { return fullName; }

    public String getMobilePhone() { return mobile; }

    public String getEmail() { return email; }
}
