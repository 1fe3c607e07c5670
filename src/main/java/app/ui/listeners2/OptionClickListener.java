/*
 * On click, checks the target OptionView through setChecked, passing false as the second argument.
 */
package app.ui.listeners2;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {

    public final OptionView target;

    public OptionClickListener(OptionView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.setChecked(true, false);
    }
}
