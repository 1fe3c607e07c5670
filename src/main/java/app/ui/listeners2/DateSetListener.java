/*
 * Date picker callback that stores the chosen birth date on the AddMemberView. It writes the date
 * into the view's date-of-birth field as day/month-name/year with a trailing space.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import selnevik.vms.ui.teo.AddMemberView;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AddMemberView view;

    public DateSetListener(AddMemberView view) {
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.view.dobYear = year;
        // The picker's month is zero-based, so adding one gives 1 to 12. That value also indexes
        // monthNames; picker month 0 reads monthNames[1].
        this.view.dobMonth = monthOfYear + 1;
        this.view.dobDay = dayOfMonth;
        EditText v = this.view.dobInput;
        StringBuilder sb = new StringBuilder()
                .append(this.view.dobDay).append("/")
                .append(this.view.monthNames[this.view.dobMonth])
                .append("/").append(this.view.dobYear).append(" ");
        v.setText(sb);
    }
}
