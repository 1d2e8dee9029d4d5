/*
 * Turns recognized speech into an entry screen. showMicIntent launches a free-form speech
 * recognizer from the fragment. runCmd looks for the expense or income word in a list of phrases
 * and opens the matching screen.
 */
package ilia.anrdAcunt.commands_jalsadex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.ui.R;

import java.util.ArrayList;
import java.util.Locale;

import org.jalsadex.anrdlib.util.IFeedback;

/**
 * Runs the first command whose word (R.string.vcmdExpense, vcmdIncome) a heard phrase holds.
 */
public class VCmdAnalyzer {
    private final Activity activity;

    public VCmdAnalyzer(Activity activity, IFeedback feedback) {
        this.activity = activity;
    }

    public boolean runCmd(ArrayList<String> phrases) {
        String expense = activity.getString(R.string.vcmdExpense).toLowerCase(Locale.ROOT);
        String income = activity.getString(R.string.vcmdIncome).toLowerCase(Locale.ROOT);
        // Matching is a case-insensitive substring test in the root locale. Phrases are tried in
        // list order, and within one phrase the expense word is checked first, so a phrase holding
        // both words opens the expense screen. An empty list returns false.
        for (String phrase : phrases) {
            String p = phrase.toLowerCase(Locale.ROOT);
            if (p.contains(expense)) {
                IntentFactory.showIssueExpense(activity);
                return true;
            }
            if (p.contains(income)) {
                IntentFactory.showIssueIncome(activity);
                return true;
            }
        }
        return false;
    }

    public static void showMicIntent(Activity activity, int reqCode, Fragment fragment) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            fragment.startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.vcmd_error_in_voice_data, Toast.LENGTH_LONG).show();
        }
    }
}
