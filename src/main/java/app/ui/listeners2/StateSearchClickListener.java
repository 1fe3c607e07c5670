/*
 * Opens the city picker of StoreFilterSelection on click once a state has been entered; with no
 * state, a short state_empty toast is shown instead.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.DialogUtils;

import selnevik.vms.ui.teo.StoreFilterSelection;

import loyaltycommunication.lingerie.R;

public class StateSearchClickListener implements View.OnClickListener {
    public final StoreFilterSelection activity;

    public StateSearchClickListener(StoreFilterSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){

        // Trimming makes a state of only spaces count as empty; otherwise showOptionsDialog
        // receives the city list, the value 3 and the trimmed current city text.
        if(this.activity.stateView.getText().toString().trim().length() <= 0)
        {
            DialogUtils.showToastResourceShort(this.activity, R.string.state_empty);
        }else {

            this.activity.showOptionsDialog(this.activity.cityList, 3, this.activity.cityView.getText().toString().trim());
        }
    }
}
