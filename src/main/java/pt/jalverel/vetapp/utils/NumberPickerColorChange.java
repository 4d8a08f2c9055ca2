package pt.jalverel.vetapp.utils;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Recolours the platform pickers. These are cosmetic tweaks: where a picker's inner field is not
 * there, the picker keeps its look.
 */
public class NumberPickerColorChange {

    /**
     * Gives every wheel of a spinner-mode DatePicker the divider colour.
     */
    public static void colorizeDatePicker(DatePicker datePicker, int color) {
        colorizeWheels(datePicker, color);
    }

    private static void colorizeWheels(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                setDividerColor((NumberPicker) child, color);
            } else if (child instanceof ViewGroup) {
                colorizeWheels((ViewGroup) child, color);
            }
        }
    }

    /**
     * Colours the selected value (the picker's EditText) and the wheel's other values.
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            numberPicker.setTextColor(color);
        } else {
            try {
                Field paintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                paintField.setAccessible(true);
                ((Paint) paintField.get(numberPicker)).setColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        numberPicker.invalidate();
    }

    /**
     * Colours the two lines around the selected value.
     */
    public static void setDividerColor(NumberPicker numberPicker, int color) {
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(numberPicker, new ColorDrawable(color));
            numberPicker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
