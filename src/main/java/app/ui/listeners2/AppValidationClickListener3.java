/*
 * Click handler for AppValidationActivity's terms dialog: it calls CommonFunctions.applyLocale
 * with the application context and an empty string, dismisses the dialog returned by
 * getTermsDialog, then passes the stored value and false to acceptTerms.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

import selnevik.vms.ui.teo.AppValidationActivity;

public class AppValidationClickListener3 implements View.OnClickListener {

	
    	public final AppValidationActivity activity;
    	public final String value;			
    
        public AppValidationClickListener3(AppValidationActivity a, String s){
        	activity = a;
        	value    = s;
        }
        
        @Override
		public void onClick(View v){
    		CommonFunctions.applyLocale(activity.getApplicationContext(), "");
    		AppValidationActivity.getTermsDialog(activity).dismiss();
    		activity.acceptTerms(value,false);
        }
    }
