package app.ui.listeners2;

import android.view.View;

public class ModeSwitchClickListener implements View.OnClickListener{

     public final DialogHolderFragment fragment;

     public ModeSwitchClickListener(DialogHolderFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public void onClick(View v) {
        // Shows the country list, always passing 1.
        fragment.showCountryList(1);
    }
}
