/*
 * Shows a time picker that opens at the current time, or at the time part of an earlier value
 * passed in the lastInput argument. The picked time is reported as an HH:mm:ss string with seconds
 * fixed at 00. The result goes to the callback from setParams. If none was set, it goes to the
 * first of the target fragment, parent fragment or activity that implements TimeCallback.
 */
package pt.jalverel.vetapp.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.R;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{
    TimeCallback mCallback;

    public void setParams(TimeCallback callback){
        mCallback = callback;
    }

    public interface TimeCallback {
        void onTimeSet(String time);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String lastInput = "";

        if (getArguments() != null) {
            lastInput = getArguments().getString("lastInput", "");
        }

        // Only values with the length of a full date-time string are parsed: 19 characters, or 18
        // with a one-digit day. Any other length keeps the current time.
        if(lastInput.length() == "yyyy-MM-dd hh:mm:ss".length() || lastInput.length() == "yyyy-MM-d hh:mm:ss".length()){
            // The last eight characters hold the time. For a value ending in 14:30:00 the picker
            // opens at hour 14, minute 30.
            lastInput = lastInput.substring((lastInput.length() - 8), lastInput.length());
            // HH reads the hour on a 24-hour clock, so 14 stays 14.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm:ss");
            DateTime lastInputHour = fmt.parseDateTime(lastInput);

            hour = lastInputHour.getHourOfDay();
            minute = lastInputHour.getMinuteOfHour();
        }



        // Create a new instance of TimePickerDialog and return it
        TimePickerDialog dialog = new TimePickerDialog(new ContextThemeWrapper(getActivity(), R.style.CustomDialog), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));

        return dialog;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // mCallback is held only in a field, so when it is absent the lookup falls back to the
        // host chain in this fixed order.
        TimeCallback callback = mCallback;
        if (callback == null && getTargetFragment() instanceof TimeCallback) {
            callback = (TimeCallback) getTargetFragment();
        }
        if (callback == null && getParentFragment() instanceof TimeCallback) {
            callback = (TimeCallback) getParentFragment();
        }
        if (callback == null && getActivity() instanceof TimeCallback) {
            callback = (TimeCallback) getActivity();
        }
        // If no receiver is found, the picked time is dropped without any notice.
        if (callback == null) {
            return;
        }
        // For example, hour 9 and minute 5 give 09:05:00.
        callback.onTimeSet(padWithZero(hourOfDay) + ":" + padWithZero(minute) + ":00");
    }

    public String padWithZero(String number) {
        // The string is parsed first, so "7" becomes "07", and non-numeric text throws
        // NumberFormatException.
        if (Integer.parseInt(number) < 10) {
            return "0" + number;
        }
        return number;
    }

    public String padWithZero(int number) {
        // Values below 10 get one leading zero, and values from 10 to 59 are returned unchanged.
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }
}
