/*
 * On click, finishes the activity held as the employee detail view's context and passes 0, 0 to
 * overridePendingTransition to skip the transition animation. That context must be an Activity or
 * the cast fails.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import selnevik.vms.ui.teo.EmployeeDetailView;

public class EmployeeDetailCloseListener implements OnClickListener {

	public final EmployeeDetailView employeeDetailView;

	public EmployeeDetailCloseListener(final EmployeeDetailView employeeDetailView) {
		this.employeeDetailView = employeeDetailView;
	}

	@Override
	public void onClick(View v) {
		((Activity) this.employeeDetailView.context).finish();
		((Activity) this.employeeDetailView.context).overridePendingTransition(0, 0);
	}
}
