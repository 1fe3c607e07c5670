/*
 * Reaches the employee detail fragment through the receiver given at construction. It builds a
 * message from the current employee item's id and a comma separator with joinValue. It then sends
 * that message as a local broadcast on filter.updateonactionlist under the key empidlistupdate.
 */
package app.ui.listeners2;

import android.content.Intent;

import app.util2.AppUtils;
import core.text.StringUtils;

/** Runnable that broadcasts the employee id so the action list gets refreshed. */
public class RefreshActionListRunnable implements Runnable {

	public final EmployeeDetailFragment.EmployeeDetailReceiver actionListHolder;

	public RefreshActionListRunnable(final EmployeeDetailFragment.EmployeeDetailReceiver actionListHolder) {
		this.actionListHolder = actionListHolder;
	}

	@Override
	public void run() {
		String message = StringUtils.joinValue(new StringBuilder(), this.actionListHolder.employeeDetailFragment.employeeView.getsItem().id, ",");
		Intent refreshEmployees = new Intent("filter.updateonactionlist");
		refreshEmployees.putExtra("empidlistupdate", message);
		AppUtils.sendLocalBroadcast(this.actionListHolder.employeeDetailFragment.context, refreshEmployees);
	}
}
