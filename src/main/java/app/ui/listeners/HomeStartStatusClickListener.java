/*
 * Writes an integer start status to the appstartstatus preference according to the build variant,
 * then closes the dialog and asks the home activity to route onward. The variant checks run in
 * order and the first one that matches decides the value. Reordering them can change the result
 * for any build where more than one check holds.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.util2.CommonFunctions;
import app.util2.VariantChecks;

import selnevik.vms.ui.HomeScreenActivityTEO;

/**
 * Store the start status for the build variant and route to the next screen
 */
public class HomeStartStatusClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO activity;
    public final Dialog dialog;

    public HomeStartStatusClickListener(HomeScreenActivityTEO activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only 4, 5 and 2 are ever written; a build matching none of these checks reaches the
        // final branch and gets 2.
        if (VariantChecks.isFixedStartVariant()) {
            CommonFunctions.putIntPref(activity, "appstartstatus", 4);
        } else if (VariantChecks.isAltStartVariant() || VariantChecks.isSecondAltStartVariant()) {
            CommonFunctions.putIntPref(activity, "appstartstatus", 5);
        } else if (VariantChecks.isOptionalListVariant()) {
            // In each of the four optional-list branches the showcategorylistting preference picks
            // the value: when that flag reads false the status is 4, and when it reads true it is
            // 2.
            if (!CommonFunctions.getBooleanPrefOrFalse(activity, "showcategorylistting")) {
                CommonFunctions.putIntPref(activity, "appstartstatus", 4);
            } else {
                CommonFunctions.putIntPref(activity, "appstartstatus", 2);
            }
        } else if (VariantChecks.isSecondOptionalListVariant()) {
           if (!CommonFunctions.getBooleanPrefOrFalse(activity, "showcategorylistting")) {
                CommonFunctions.putIntPref(activity, "appstartstatus", 4);
            } else {
                CommonFunctions.putIntPref(activity, "appstartstatus", 2);
            }
        } else if (VariantChecks.isCategoryStartVariant()) {
            CommonFunctions.putIntPref(activity, "appstartstatus", 2);
        } else if (VariantChecks.isThirdOptionalListVariant()) {
            if (!CommonFunctions.getBooleanPrefOrFalse(activity, "showcategorylistting")) {
                CommonFunctions.putIntPref(activity, "appstartstatus", 4);
            } else {
                CommonFunctions.putIntPref(activity, "appstartstatus", 2);
            }
        } else if (VariantChecks.isFourthOptionalListVariant()) {
            if (!CommonFunctions.getBooleanPrefOrFalse(activity, "showcategorylistting")) {
                CommonFunctions.putIntPref(activity, "appstartstatus", 4);
            } else {
                CommonFunctions.putIntPref(activity, "appstartstatus", 2);
            }

        } else if (VariantChecks.isFixedListVariant()) {
            CommonFunctions.putIntPref(activity, "appstartstatus", 4);
        } else if (VariantChecks.isSecondFixedListVariant()) {
            CommonFunctions.putIntPref(activity, "appstartstatus", 4);
        } else {
            CommonFunctions.putIntPref(activity, "appstartstatus", 2);
        }
        // Dismissal and routing happen only after the status has been stored.
        dialog.dismiss();
        activity.routeToNextScreen();
    }
}
