/*
 * Makes a fresh backup through ActSave2.makeBackup and offers it in a share chooser as a
 * FileProvider content URI. The receiving app is granted read permission on that URI.
 */
package ilia.anrdAcunt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ilia.anrdAcunt.util.HlpAppCompat;

import org.jalsadex.anrdlib.util.StrPross;

/**
 * Saves a backup and offers it to other apps (ACTION_SEND chooser through the FileProvider).
 */
public class ActSaveSend extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                            getString(R.string.file_provider_authority), ActSave2.makeBackup(this)))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        } catch (Exception e) {
            Toast.makeText(this, StrPross.readableErr(e, this), Toast.LENGTH_LONG).show();
        }
        // Runs on both paths: a failed backup leaves only a toast, and on success the chooser
        // remains as its own screen.
        finish();
    }
}
