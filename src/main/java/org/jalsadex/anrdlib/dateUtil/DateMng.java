package org.jalsadex.anrdlib.dateUtil;

/**
 * A calendar day; toString gives "yyyy/MM/dd", so text order is date order.
 */
public abstract class DateMng {
    public abstract String getDayName();

    public abstract int getY();

    public abstract void addDays(int days);

    public abstract void subDays(int days);

    public abstract void moveToFirstDayOfMonth();

    public abstract void moveToLastDayOfMonth();

    /**
     * The same day of the next month, or that month's last day when it is shorter.
     */
    public abstract DateMng getNextMonthDate();

    public abstract DateMng getPreviousMonthDate();
}
