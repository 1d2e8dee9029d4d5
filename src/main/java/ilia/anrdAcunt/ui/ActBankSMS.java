/*
 * Once READ_SMS is granted, reads the inbox, keeps the bodies in which
 * BankSMSReceiver.findSignedAmount finds an amount, and lists them newest first. A tap passes the
 * sign, the rest of the amount and the whole body to ActIssueDoc. Opening the screen clears the
 * new-bank-SMS flag.
 */
package ilia.anrdAcunt.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;

import java.util.ArrayList;

/**
 * The inbox messages that carry a signed amount; tapping one opens the entry screen filled in:
 * an income for "+", an expense for "-".
 */
public class ActBankSMS extends HlpAppCompat {
    /**
     * Backs the list adapter, so a tapped position indexes the same body shown in that row.
     */
    private final ArrayList<String> bodies = new ArrayList<>();
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.strBankSMS);
        lv = new ListView(this);
        setContentView(lv);
        // Cleared on every open, whether or not the permission is granted.
        PrefMng.setHasNewBankSMS(this, false);
        lv.setOnItemClickListener((parent, view, pos, id) -> {
            // Not null here, because loadInbox added only bodies for which this call found an
            // amount.
            String amount = BankSMSReceiver.findSignedAmount(bodies.get(pos));
            Intent intent = new Intent(this, ActIssueDoc.class);
            // The first character is the sign. An amount starting with "+" sends INCOME true, and
            // AMOUNT gets everything after the sign.
            intent.putExtra(ActIssueDoc.INCOME, amount.startsWith("+"));
            intent.putExtra(ActIssueDoc.AMOUNT, amount.substring(1));
            intent.putExtra(ActIssueDoc.SUMMARY, bodies.get(pos));
            startActivity(intent);
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
            loadInbox();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is denied, the list stays empty until the screen is created again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadInbox();
    }

    private void loadInbox() {
        // query may return null: the loop condition stops at once, and try-with-resources skips
        // close for a null resource.
        try (Cursor c = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc")) {
            while (c != null && c.moveToNext()) {
                String body = c.getString(0);
                if (body != null && BankSMSReceiver.findSignedAmount(body) != null)
                    bodies.add(body);
            }
        }
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bodies));
    }
}
