package ilia.anrdAcunt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import ilia.anrdAcunt.util.PrefMng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks that a bank SMS (a message carrying a signed amount) has arrived, for the bank page's
 * badge.
 */
public class BankSMSReceiver extends BroadcastReceiver {
    /**
     * A sign right before or right after the number: "+1,500,000", "250,000-". A sign between
     * digits, as in "2024-05-12", is no amount.
     */
    private static final Pattern SIGNED_AMOUNT =
            Pattern.compile("(?<![\\d,])([+-])(\\d[\\d,]*\\d|\\d)|(\\d[\\d,]*\\d|\\d)([+-])(?![\\d,])");

    /**
     * The first signed amount in the text as sign + number ("-250,000"), or null when none.
     */
    public static String findSignedAmount(String text) {
        Matcher m = SIGNED_AMOUNT.matcher(text);
        if (!m.find())
            return null;
        return m.group(1) != null ? m.group(1) + m.group(2) : m.group(4) + m.group(3);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (sms != null && sms.getMessageBody() != null && findSignedAmount(sms.getMessageBody()) != null)
                PrefMng.setHasNewBankSMS(context, true);
        }
    }
}
