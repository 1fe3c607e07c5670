/*
 * Copies the position field of the Section note matching the spinner selection into the activity's
 * pendingIndex; selecting nothing leaves it unchanged.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.model.Section;

import selnevik.vms.ui.LoginActivity;

/**
 * Store selected index
 */
public class LoginSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    public final LoginActivity activity;
    public final Section items;

    public LoginSpinnerSelectListener(LoginActivity activity, Section items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes items.notes, so row 2 stores items.notes.get(2).position.
        activity.pendingIndex = items.notes.get(position).position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
