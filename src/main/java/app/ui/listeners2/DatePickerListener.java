/*
 * Copies a picked date into the profile fragment's fields and writes it into the date-of-birth box
 * as day, month name and year separated by slashes.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

public class DatePickerListener
        implements DatePickerDialog.OnDateSetListener {

    public final ProfileFragment2 CUSTOM_GIFT;

    public DatePickerListener(ProfileFragment2 CUSTOM_GIFT) {
        this.CUSTOM_GIFT = CUSTOM_GIFT;
    }

    @Override
    public void onDateSet(DatePicker view,
                          int year,
                          int monthOfYear,
                          int dayOfMonth) {

        CUSTOM_GIFT.year = year;
        // The picker's month is zero-based, so one is added and month holds 1 to 12, which indexes
        // monthNames directly; picking 5 March 1990 gives monthOfYear 2 and month 3, so the text
        // is "5/" + monthNames[3] + "/1990 " with a trailing space.
        CUSTOM_GIFT.month = monthOfYear + 1;
        CUSTOM_GIFT.day = dayOfMonth;

        EditText dobEdit = CUSTOM_GIFT.dobEdit;
        dobEdit.setText(
                CUSTOM_GIFT.day
                        + "/"
                        + CUSTOM_GIFT.monthNames[CUSTOM_GIFT.month]
                        + "/"
                        + CUSTOM_GIFT.year
                        + " ");
    }
}
