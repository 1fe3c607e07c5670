/*
 * On click, asks the profile fragment to show its country list, passing 1 as the argument.
 */
package app.ui.listeners2;

import android.view.View;

public class ModeSwitchClickListener implements View.OnClickListener{

     public final ProfileFragment2 fragment;

     public ModeSwitchClickListener(ProfileFragment2 fragment) {
         this.fragment = fragment;
     }

    @Override
    public void onClick(View v) {
        fragment.showCountryList(1);
    }
}
