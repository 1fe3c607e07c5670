/*
 * A date picker dialog that keeps the chosen date between a lower bound and today, and shows the
 * current date in its title as dd/MMM/yyyy. The constructor fixes the lower bound at day 1 of
 * month 0 (January, since months are zero-based) of 1901 and takes the upper bound from the
 * current date. Each change is compared by year, then month, then day, and an out-of-range pick
 * snaps the picker back to the nearest bound.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangePickerDialog extends DatePickerDialog {

	public boolean limitToRange = true;

	public final Calendar calendar = Calendar.getInstance();

	public int minYear, minMonth, minDay;
	public int maxYear, maxMonth, maxDay;

	public final SimpleDateFormat dateFormat;

	public DateRangePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		this.minYear = 1901;
		this.minMonth = 0;
		this.minDay = 1;
		this.limitToRange = true;
		
		calendar.setTime(new Date());
		// Adding zero years leaves the calendar at now, so the upper bound is today's date.
		calendar.add(Calendar.YEAR, 0);

		this.maxYear = calendar.get(Calendar.YEAR);
		this.maxMonth = calendar.get(Calendar.MONTH);
		this.maxDay = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(year, monthOfYear, dayOfMonth);
	
		dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
		setTitle(dateFormat.format(calendar.getTime()));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		
		// 1. check if date selected is within allowed range
		boolean beforeMinAllowed = year < this.minYear || year == this.minYear && (month < this.minMonth || month == this.minMonth && day < this.minDay);
		// limitToRange only gates the upper bound; the lower bound is always enforced.
		boolean afterMaxAllowed = this.limitToRange && (year > this.maxYear || year == this.maxYear && (month > this.maxMonth || month == this.maxMonth && day > this.maxDay));

		// 2. if outside allowed range - set to min/max
		if (beforeMinAllowed || afterMaxAllowed) {
			
			int newYear, newMonth, newDay;
			
			if (beforeMinAllowed) {
				newYear = this.minYear;
				newMonth = this.minMonth;
				newDay = this.minDay;
			} else {
				newYear = this.maxYear;
				newMonth = this.maxMonth;
				newDay = this.maxDay;
			}
			
			// The parameters are also overwritten so the title below shows the clamped date rather
			// than the rejected one.
			view.updateDate(newYear, newMonth, newDay);
			year = newYear;
			month = newMonth;
			day = newDay;
		}

		// 3. update dialog title
		calendar.set(year, month, day);
		setTitle(dateFormat.format(calendar.getTime()));
	}
}
