package ilia.anrdAcunt.ui;

/**
 * Set when stored data changed, so the start page reloads on its next resume.
 */
public class UIRefresher {
    private static boolean actHolderReport;

    public static void setActHolderReport(boolean refresh) {
        actHolderReport = refresh;
    }

    public static boolean isActHolderReport() {
        return actHolderReport;
    }
}
