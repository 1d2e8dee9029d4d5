/*
 * Shows two labelled date fields filled from the caller's extras, all keyed with the
 * "ActPickDateRange." prefix. On OK, both fields are parsed and returned as normalized text. The
 * two operation codes the caller passed are returned unchanged with them.
 */
package ilia.anrdAcunt.util;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import ilia.anrdAcunt.ui.R;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;

/**
 * Asks for a date range (extras from MessDlgPrv.inputDateDlg) and returns it with both
 * operations; a date that does not parse is refused with a message.
 */
public class ActPickDateRange extends HlpAppCompat {
    private static final String P = "ActPickDateRange.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_pick_date_range);
        Intent in = getIntent();
        setTitle(in.getStringExtra(P + "CTITLE"));
        ((TextView) findViewById(R.id.lblDate1)).setText(in.getStringExtra(P + "CFROM"));
        ((TextView) findViewById(R.id.lblDate2)).setText(in.getStringExtra(P + "CTO"));
        ((EditText) findViewById(R.id.edtDate1)).setText(in.getStringExtra(P + "CDATE1_DEFAULT"));
        ((EditText) findViewById(R.id.edtDate2)).setText(in.getStringExtra(P + "CDATE2_DEFAULT"));
        findViewById(R.id.btnOK).setOnClickListener(v -> returnDates());
    }

    private void returnDates() {
        try {
            Intent res = new Intent();
            // Each field goes through DateFactory.createDate, so a month 5 comes back as 05. A bad
            // field throws before setResult, leaving the screen open with the error shown.
            res.putExtra(P + "CSEL_DATE1", DateFactory.createDate(((EditText) findViewById(R.id.edtDate1)).getText().toString(), this).toString());
            res.putExtra(P + "CSEL_DATE2", DateFactory.createDate(((EditText) findViewById(R.id.edtDate2)).getText().toString(), this).toString());
            // An operation extra the caller did not send comes back as -1.
            res.putExtra(P + "CTHE_OPERATION", getIntent().getIntExtra(P + "CTHE_OPERATION", -1));
            res.putExtra(P + "CTHE_OPERATION2", getIntent().getIntExtra(P + "CTHE_OPERATION2", -1));
            setResult(RESULT_OK, res);
            finish();
        } catch (Exception e) {
            MessDlg.simpleMess(this, StrPross.readableErr(e, this));
        }
    }
}
