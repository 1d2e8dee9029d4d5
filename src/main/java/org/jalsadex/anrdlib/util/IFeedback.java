package org.jalsadex.anrdlib.util;

/**
 * Callbacks of the dialogs in MessDlg and of the date-range picker.
 */
public interface IFeedback {
    void choiceAction(int messId, int choice, String docId, int pos);

    void datesSelected(int messId, int choice, String date1, String date2);

    void yesAction(int messId, String docId, int pos);

    void noAction(int messId, String docId, int pos);
}
