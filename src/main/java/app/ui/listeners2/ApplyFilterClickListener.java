/*
 * Reloads the employee list through its fragment on click, passing true as the first of
 * loadEmployees' three flags and false for the others.
 */
package app.ui.listeners2;

import android.view.View;

public class ApplyFilterClickListener implements View.OnClickListener {
    public final EmployeeListFragment panel;

    public ApplyFilterClickListener(EmployeeListFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.loadEmployees(true, false, false);
    }
}
