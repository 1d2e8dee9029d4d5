package org.jalsadex.anrdlib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jalsadex.anrdlib.R;

/**
 * Plain dialogs: a message, a choice list and a yes/no question, answered through IFeedback.
 */
public class MessDlg {
    public static void simpleMess(Context context, String mess) {
        new AlertDialog.Builder(context).setMessage(mess).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void choiceMess(Context context, int messId, String docId, int pos, String[] items, IFeedback feedback) {
        new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> feedback.choiceAction(messId, which, docId, pos)).show();
    }

    /**
     * The entries of the array resource listRes, each shown in layoutId (a TextView row).
     */
    public static void choiceMess(Context context, int messId, String title, int layoutId, int listRes, IFeedback feedback) {
        choiceMess(context, messId, title, layoutId, listRes, feedback, new ArrayList<>());
    }

    /**
     * Like the plain form, without the entries at the hidden positions; choiceAction still gets
     * the entry's index in the whole array.
     */
    public static void choiceMess(Context context, int messId, String title, int layoutId, int listRes, IFeedback feedback, List<Integer> hidden) {
        String[] all = context.getResources().getStringArray(listRes);
        List<String> shown = new ArrayList<>();
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            if (!hidden.contains(i)) {
                shown.add(all[i]);
                index.add(i);
            }
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setAdapter(new ArrayAdapter<>(context, layoutId, shown),
                        (d, which) -> feedback.choiceAction(messId, index.get(which), title, 0)).show();
    }

    public static void yesNoDlg(Context context, int messId, String docId, int pos, IFeedback feedback) {
        new AlertDialog.Builder(context).setMessage(R.string.libSureQ)
                .setPositiveButton(R.string.libYes, (d, w) -> feedback.yesAction(messId, docId, pos))
                .setNegativeButton(R.string.libNo, (d, w) -> feedback.noAction(messId, docId, pos)).show();
    }
}
