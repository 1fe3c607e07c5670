package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

public class DepartmentSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFragment2 owner;

    public DepartmentSelectedListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "select department" prompt, stored as -1. Later positions map to
        // item position-1.
        if (position == 0) {
            owner.departmentId = -1;
        } else {
            owner.departmentId = owner.departmentList.items.get(position - 1).id;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
