/*
 * Lists the reminder offsets a user can pick, in minutes before an event. ONE_DAY_REMINDER is 24 ×
 * 60 = 1440, and ONE_WEEK_REMINDER is 7 × 1440 = 10080.
 */
package pt.jalverel.vetapp.models;

import java.util.ArrayList;
import java.util.List;

public class ReminderValues {

    public static int NO_REMINDER = 0; //0min

    public static int FIVE_MIN_REMINDER = 5; //5min
    public static int FIFTEEN_MIN_REMINDER = 15; //15min
    public static int THIRTY_MIN_REMINDER = 30; //30min
    public static int ONE_HOUR_REMINDER = 60; //1hour
    public static int TWO_HOURS_REMINDER = 120; //2hour
    public static int ONE_DAY_REMINDER = 1440; //24hour
    public static int TWO_DAYS_REMINDER = 2880; //48hour
    public static int ONE_WEEK_REMINDER = 10080; //7days

    public List<Integer> reminderList = new ArrayList<>();

    /**
     * Refills the same list object on every call instead of building a new one, so any list handed
     * out earlier changes too. The nine values come back in ascending order, read from the
     * non-final static fields at call time.
     */
    public List<Integer> getReminderList () {

        reminderList.clear();
        reminderList.add(NO_REMINDER);

        reminderList.add(FIVE_MIN_REMINDER);
        reminderList.add(FIFTEEN_MIN_REMINDER);
        reminderList.add(THIRTY_MIN_REMINDER);
        reminderList.add(ONE_HOUR_REMINDER);
        reminderList.add(TWO_HOURS_REMINDER);
        reminderList.add(ONE_DAY_REMINDER);
        reminderList.add(TWO_DAYS_REMINDER);
        reminderList.add(ONE_WEEK_REMINDER);

        return reminderList;
    }

    public ReminderValues() {
    }
}
