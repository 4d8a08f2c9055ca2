/*
 * Shows a date picker dialog for one date and reports the chosen date through DateCallback as a
 * zero-padded yyyy-MM-dd string. The picker opens on the date in the "lastInput" argument, or on
 * today's date when that argument is missing, too short or unparseable. Call setParams before the
 * dialog is created so that its min and max bounds and the callback are set. On devices matched by
 * isBrokenSamsungDevice, the dialog uses a Holo light theme instead of the app theme.
 */
package pt.jalverel.vetapp.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.R;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    DateCallback mCallback;
    DatePickerDialog dialog;
    Date maxDate, minDate, datePicked;
    boolean flagPreviousInput;

    /**
     * A null minDate or maxDate leaves that side of the picker's range unbounded; a null listener
     * means a picked date is dropped.
     */
    public void setParams(Date minDate, Date maxDate, DateCallback listener){
        this.mCallback = listener;
        this.maxDate = maxDate;
        this.minDate = minDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String lastInput = "";
        DatePickerDialog dialog = null;
        int year = 0, month = 0, day = 0;
        if(getArguments()!=null){
            lastInput = getArguments().getString("lastInput", "");
            Log.d("PICKER", "last input: ... " + lastInput);
        }
        // Longer input such as "2020-05-07 10:30" is cut to its first 10 characters, "2020-05-07",
        // so a trailing time does not make the strict pattern parse fail.
        if(lastInput.length()>"yyyy-MM-dd".length())
            lastInput = lastInput.substring(0,"yyyy-MM-dd".length()).trim();
        // Anything shorter than 9 characters, including the empty default, is treated as no date.
        // Calendar.MONTH is already zero-based, as DatePickerDialog expects.
        if(lastInput.length()<"yyyy-MM-d".length()) {
            // não chegou uma data - usa data de hoje
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            if(isBrokenSamsungDevice())
                dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog), this, year, month, day);
            else
                dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant), this, year, month, day);

        } else {
            // é aberta com data do input anterior
            try {
                flagPreviousInput = true;
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime lastInputDateTime = fmt.parseDateTime(lastInput);
                // Joda months are 1-based and picker months are 0-based, so "2020-05-07" opens at
                // year 2020, month 4, day 7.
                dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), isBrokenSamsungDevice() ? android.R.style.Theme_Holo_Light_Dialog : R.style.AppThemeVariant), this, lastInputDateTime.getYear(), lastInputDateTime.getMonthOfYear() - 1, lastInputDateTime.getDayOfMonth());
            } catch (Exception e) {
                // A malformed string such as "2020-13-40" makes parseDateTime throw, and the
                // picker then opens on today's date instead.
                e.printStackTrace();
                // caso tenha erro, usa data de hoje
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                if(isBrokenSamsungDevice())
                    dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog), this, year, month, day);
                else
                    dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.AppThemeVariant), this, year, month, day);
            }
        }

        if(minDate!=null){
            try {
                // If the picker rejects this minimum with IllegalArgumentException, the minimum
                // falls back to epoch 0 rather than failing dialog creation.
                dialog.getDatePicker().setMinDate(minDate.getTime());
            } catch (IllegalArgumentException e){
                dialog.getDatePicker().setMinDate(0);
            }
        }
        if(maxDate!=null){
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // chama a callback com resposta
        if (mCallback != null) mCallback.onDateSet(year + "-" + padWithZero(month + 1) + "-" + padWithZero(day));
    }

    public interface DateCallback{
        void onDateSet(String date);
    }

    public String padWithZero(String number){
        // Parses the text first, so non-numeric input throws NumberFormatException; "7" becomes
        // "07" and "12" stays "12".
        return Integer.parseInt(number) < 10 ? "0" +number : number;
    }

    public String padWithZero(int number){
        return number < 10 ? "0" + number : ""+number;
    }

    // Samsung devices on API 21-22 get the Holo dialog theme instead
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Both bounds are inclusive, so API levels 21 and 22 both match.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

}
