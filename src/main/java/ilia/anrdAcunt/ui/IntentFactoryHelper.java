/*
 * Opens the initial-balance screen for a given AccDoc, passing it as an intent extra under a fixed
 * key and starting the activity from the given context.
 */
package ilia.anrdAcunt.ui;

import android.content.Context;
import android.content.Intent;

import org.jalsadex.anrdlib.logical.AccDoc;

public class IntentFactoryHelper {

    public static void showInitBalanceDialog(
            Context context,
            AccDoc balanceDoc){

        System.out.println("***show balance:"+balanceDoc.getDocAmount());
        Intent intent = new Intent(context, ActInitBalance.class);
        intent.putExtra("ActInitBalance.INIT_BALANCE_DOC", balanceDoc);
        context.startActivity(intent);
    }


}
