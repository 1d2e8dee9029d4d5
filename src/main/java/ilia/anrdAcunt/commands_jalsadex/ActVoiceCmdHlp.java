/*
 * Shows a padded text screen: the help title, then the expense and income command words, each on
 * its own line. The result is set to RESULT_OK at once, so the caller gets it however the screen
 * is left.
 */
package ilia.anrdAcunt.commands_jalsadex;

import android.os.Bundle;
import android.widget.TextView;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;

/**
 * Lists the voice command words.
 */
public class ActVoiceCmdHlp extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txt = new TextView(this);
        txt.setPadding(32, 32, 32, 32);
        txt.setText(getString(R.string.scrVoiceCmdHlp) + "\n" + getString(R.string.vcmdExpense) + "\n" + getString(R.string.vcmdIncome));
        setContentView(txt);
        setResult(RESULT_OK);
    }
}
