package ilia.anrdAcunt.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * Saves a backup of the database into the backup folder and shows its path.
 */
public class ActSave2 extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_save2);
        showActionBar();
        TextView txtPath = findViewById(R.id.txtPath);
        try {
            txtPath.setText(getString(R.string.bkSaved) + "\n" + makeBackup(this).getPath());
        } catch (Exception e) {
            txtPath.setText(StrPross.readableErr(e, this));
        }
    }

    /**
     * Copies the database to jalsadex_yyyyMMdd_HHmmss.db in PrefMng.getBackupPath and returns that
     * file. Pending write-ahead-log pages are written into the database file first.
     */
    public static File makeBackup(Context context) throws Exception {
        try (Cursor c = DBConn.getWritableDB().rawQuery("PRAGMA wal_checkpoint(FULL)", null)) {
            c.moveToFirst();
        }
        File backup = new File(PrefMng.getBackupPath(context), "jalsadex_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".db");
        if (!ToolsLib.copyfile(DBConn.getDBFile().getPath(), backup.getPath(), context))
            throw new ExceptionAnrdAcunt(context.getString(R.string.copyFailed));
        return backup;
    }
}
