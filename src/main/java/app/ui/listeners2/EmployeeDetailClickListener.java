/*
 * Opens the employee detail screen for the contact bound to one list row, started from the list
 * fragment with no opening animation.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Contact;
import selnevik.vms.ui.teo.EmployeeDetailActivity;

public class EmployeeDetailClickListener implements View.OnClickListener {
    public final EmployeeListFragment.EmployeeAdapter adapter;
    public final Contact employee;

    public EmployeeDetailClickListener(EmployeeListFragment.EmployeeAdapter adapter, Contact employee) {
        this.adapter = adapter;
        this.employee = employee;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.context, EmployeeDetailActivity.class);
        // The detail screen opens without a
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The contact goes in under "employeelistItem" and the list's viewType under
        // "whichEmployeeView", so these keys must match the ones the detail activity reads.
        intent.putExtra("employeelistItem", this.employee);
        intent.putExtra("whichEmployeeView", this.adapter.fragment.viewType);
        this.adapter.fragment.startActivity(intent);
    }
}
