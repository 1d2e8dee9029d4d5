/*
 * Lists the .db files of the backup folder and, after a yes/no confirmation, copies the chosen one
 * over the live database. The connection is closed, the side files are removed, the file is copied
 * and the connection is reopened. The report flag in UIRefresher is then raised so pages reload.
 * Any error is shown as a message, and the screen stays open.
 */
package ilia.anrdAcunt.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.IFeedback;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * Lists the backups in the backup folder, newest first; a picked and confirmed one replaces the
 * database.
 */
public class ActRestore extends HlpAppCompat implements IFeedback {
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_restore);
        showActionBar();
        folder = new File(PrefMng.getBackupPath(this));
        // File.list returns null when the folder is missing or unreadable; the check below turns
        // that into an empty list.
        String[] names = folder.list((dir, name) -> name.endsWith(".db"));
        if (names == null)
            names = new String[0];
        // ActSave2 names backups with a zero-padded yyyyMMdd_HHmmss stamp, so a later backup sorts
        // higher as text and reverse order puts the newest first.
        Arrays.sort(names, Collections.reverseOrder());
        ListView lstBackups = findViewById(R.id.lstBackups);
        lstBackups.setEmptyView(findViewById(R.id.txtEmpty));
        lstBackups.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lstBackups.setOnItemClickListener((parent, view, pos, id) ->
                MessDlg.yesNoDlg(this, 1, (String) parent.getItemAtPosition(pos), pos, this));
    }

    /**
     * Replaces the database with the backup file and flags the pages to reload; a failed copy
     * throws copyFailed once the database is open again.
     */
    public static void restore(Context context, File backup) throws Exception {
        // Closing first stops the connection from writing into the file being replaced. Removing
        // -wal and -shm keeps stale log pages from being applied onto the restored copy.
        DBConn.close();
        File db = DBConn.getDBFile();
        new File(db.getPath() + "-wal").delete();
        new File(db.getPath() + "-shm").delete();
        boolean copied = ToolsLib.copyfile(backup.getPath(), db.getPath(), context);
        // The database is reopened before the copy result is checked, so a connection exists again
        // even when copyFailed is thrown.
        DBConn.open(context);
        if (!copied)
            throw new ExceptionAnrdAcunt(context.getString(R.string.copyFailed));
        UIRefresher.setActHolderReport(true);
    }

    @Override
    public void yesAction(int messId, String docId, int pos) {
        try {
            restore(this, new File(folder, docId));
            Toast.makeText(this, R.string.rstDone, Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            MessDlg.simpleMess(this, StrPross.readableErr(e, this));
        }
    }

    @Override
    public void noAction(int messId, String docId, int pos) {
    }

    @Override
    public void choiceAction(int messId, int choice, String docId, int pos) {
    }

    @Override
    public void datesSelected(int messId, int choice, String date1, String date2) {
    }
}
