/*
 * Restores from the server using the inherited flow, which signs in first if needed and then calls
 * transfer. This request posts only the stored user id and password. On SUCCESS the base64 "data"
 * field is decoded into cloudBackup.db in the cache folder, and ActRestore.restore then reads that
 * file.
 */
package ilia.anrdAcunt.cloudBackup;

import android.util.Base64;

import ilia.anrdAcunt.ui.ActRestore;
import ilia.anrdAcunt.ui.R;

import java.io.File;
import java.io.FileOutputStream;

import org.jalsadex.anrdlib.util.StrPross;

/**
 * Fetches the cloud user's latest backup from the server and restores it as ActRestore does.
 */
public class ActCloudRestore extends ActCloudSave {

    @Override
    protected void transfer() {
        setTitle(R.string.strCloudRestore);
        new CloudReq("/backup-download.php") {
            @Override
            protected void succeeded() {
                try {
                    File backup = new File(getCacheDir(), "cloudBackup.db");
                    FileOutputStream out = new FileOutputStream(backup);
                    out.write(Base64.decode(jsonResponse.getString("data"), Base64.DEFAULT));
                    out.close();
                    ActRestore.restore(ctx, backup);
                    txtStatus.setText(R.string.cloudRestoreDone);
                } catch (Exception e) {
                    txtStatus.setText(StrPross.readableErr(e, ctx));
                }
            }
        }.execute();
    }
}
