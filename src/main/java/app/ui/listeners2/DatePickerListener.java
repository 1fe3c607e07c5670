package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

public class DatePickerListener
        implements DatePickerDialog.OnDateSetListener {

    public final DialogHolderFragment CUSTOM_GIFT;

    public DatePickerListener(DialogHolderFragment CUSTOM_GIFT) {
        this.CUSTOM_GIFT = CUSTOM_GIFT;
    }

    @Override
    public void onDateSet(DatePicker view,
                          int year,
                          int monthOfYear,
                          int dayOfMonth) {

        DialogHolderFragment.setYear(CUSTOM_GIFT, year);
        // The picker's month is 0-based; adding 1 gives 1 to 12. For example, March arrives as 2
        // and is stored as 3.
        DialogHolderFragment.setMonth(CUSTOM_GIFT, monthOfYear + 1);
        DialogHolderFragment.setDay(CUSTOM_GIFT, dayOfMonth);

        EditText dobEdit = CUSTOM_GIFT.dobEdit;
        // monthNames is indexed with the month as stored, 1 to 12, so index 12 must exist. The
        // text ends with a trailing space.
        dobEdit.setText(
                DialogHolderFragment.getDay(CUSTOM_GIFT)
                        + "/"
                        + CUSTOM_GIFT.monthNames[DialogHolderFragment.getMonth(CUSTOM_GIFT)]
                        + "/"
                        + DialogHolderFragment.getYear(CUSTOM_GIFT)
                        + " ");
    }
}
