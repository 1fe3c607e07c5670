/*
 * Lets the user choose between automatic and manual campaign deletion and, under automatic,
 * between deletion on expiry and deletion after a number of days. The choices live in int
 * preferences "campaigndelete" (1 automatic, 2 manual) and "whichautodelete" (1 expiry, 2 days),
 * which refreshDeleteOptions seeds with defaults and then mirrors into radios, panel visibility
 * and text colours. onCreateView must run first: it sets context and the view fields, attaches
 * click listeners built with this fragment, and registers a broadcast receiver that onDestroy
 * unregisters. The day count typed in the edit field is saved under "autodeletionmaxdate" on pause
 * and restored on resume.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import core.text.StringUtils;
import app.model.Request;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;

public class AutoDeleteSettings extends BaseFragment {

    /**
     * Inflated layout, used for the child view lookups and returned from onCreateView.
     */
    public View rootView = null;
    /**
     * Option panels for each mode; after a refresh only the panel of the selected mode is visible.
     */
    public RelativeLayout autoDeleteOptionView, manualDeleteOptionView;
    public RadioButton autoDeleteRadio, autoDeleteExpireRadio, autoDeleteDaysRadio,
            manualDeleteRadio;
    public EditText daysEdit;
    /**
     * Overlay shown on the automatic section while manual mode is selected, hidden in automatic
     * mode.
     */
    public RelativeLayout autoInactive;
    /**
     * Overlay shown on the manual section while automatic mode is selected, hidden in manual mode.
     */
    public RelativeLayout manualInactive;
    public Button manualDeleteAllButton;
    public TextView autoDeleteText, autoDeleteExpireText, autoDeleteDaysText, daysText,
            manualDeleteText, manualDeleteAllText;

    public Dialog dialog = null;
    /**
     * Activity captured in onCreateView; null before then, and every preference call passes it.
     */
    public Context context = null;
    public String tag = AutoDeleteSettings.class.getSimpleName();
    /**
     * Null means no receiver is registered: onCreateView registers only when it is null and
     * onDestroy clears it, so one receiver at a time is registered.
     */
    public SettingsReceiver receiver = null;

    public AutoDeleteSettings() {
        super();
    }

    /**
     * Logs every broadcast it gets; for any action other than "filter.killYourselfNow" it reads
     * the "resultMetaData" parcelable from the extras when extras exist.
     */
    class SettingsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            StringUtils.logMessage(intent, StringUtils.buildMessage("onReceive()  action: "),
                    tag);

            // A broadcast with no action makes equalsIgnoreCase throw, which lands in the catch
            // and is logged instead of escaping onReceive.
            try {
                if (action.equalsIgnoreCase("filter.killYourselfNow")) {
                } else {

                    Bundle b = intent.getExtras();
                    if (b != null) {
                        Request rm = b.getParcelable("resultMetaData");
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, tag);
            }
        }
    }

    /**
     * refreshes view
     */
    public void refreshDeleteOptions() {
        // Both start at 0 and neither switch has a default, so a stored value other than 1 or 2
        // leaves the views as they were.
        int deleteOptionOne = 0, deleteOptionTwo = 0;
        // With a stored mode only the sub-mode is defaulted. On a first run nothing is stored:
        // premium-group and lingerie variants start in automatic-on-expiry, others in manual with
        // no sub-mode. Example: a non-premium first run stores 2; the next call finds
        // "campaigndelete" present but "whichautodelete" missing and stores 1.
        if (CommonFunctions.hasPref(context, "campaigndelete")) {
            // default the auto-delete mode when none is stored yet
            if (!CommonFunctions.hasPref(context,
                    "whichautodelete")) {
                CommonFunctions.putIntPref(context, "whichautodelete", 1);
            }
        } else {
            if (VariantChecks.isPremiumGroup() || VariantChecks.isLingerie()) {
                CommonFunctions.putIntPref(context, "campaigndelete", 1);
                CommonFunctions.putIntPref(context,
                        "whichautodelete", 1);
            } else {
                CommonFunctions.putIntPref(context, "campaigndelete", 2);
            }

        }
        // Read back after seeding, so it is either the stored choice or the default just written.
        deleteOptionOne = CommonFunctions.getIntPref(context, "campaigndelete");
        switch (deleteOptionOne) {
            case 1:     /** automatic deletion is preferred */
                autoDeleteRadio.setChecked(true);
                manualDeleteRadio.setChecked(false);

                autoDeleteOptionView.setVisibility(View.VISIBLE);
                manualDeleteOptionView.setVisibility(View.GONE);
                manualInactive.setVisibility(View.VISIBLE);
                autoInactive.setVisibility(View.GONE);

                autoDeleteText.setTextColor(Color.BLACK);
                manualDeleteText.setTextColor(Color.GRAY);
                deleteOptionTwo = CommonFunctions.getIntPref(context, "whichautodelete");
                // The sub-mode is applied only in automatic mode; values other than 1 or 2 leave
                // the sub-radios and days field unchanged.
                switch (deleteOptionTwo) {
                    case 1: /** delete on expiry is preferred **/
                        autoDeleteExpireRadio.setChecked(true);
                        autoDeleteDaysRadio.setChecked(false);

                        autoDeleteExpireText.setTextColor(Color.BLACK);
                        autoDeleteDaysText.setTextColor(Color.GRAY);
                        applyDaysStyle(false);
                        // The days field accepts input only in days mode.
                        daysEdit.setEnabled(false);
                        break;

                    case 2: /** delete after a number of days is preferred **/
                        autoDeleteExpireRadio.setChecked(false);
                        autoDeleteDaysRadio.setChecked(true);

                        autoDeleteExpireText.setTextColor(Color.GRAY);
                        autoDeleteDaysText.setTextColor(Color.BLACK);
                        applyDaysStyle(true);
                        daysEdit.setEnabled(true);
                        break;
                }
                break;
            case 2:     /** manual deletion is preferred */
                autoDeleteRadio.setChecked(false);
                manualDeleteRadio.setChecked(true);

                autoDeleteOptionView.setVisibility(View.GONE);
                manualDeleteOptionView.setVisibility(View.VISIBLE);
                manualInactive.setVisibility(View.GONE);
                autoInactive.setVisibility(View.VISIBLE);

                autoDeleteText.setTextColor(Color.GRAY);
                manualDeleteText.setTextColor(Color.BLACK);
                // Manual mode disables the days field whatever the stored sub-mode is; the
                // sub-radios keep their previous state.
                daysEdit.setEnabled(false);
                break;
        }
    }

    /**
     * apply theme specific style to days section
     *
     * @param active Whether the days section is active
     */
    public void applyDaysStyle(boolean active) {
        // GoCore variants use the resend_code_bg_color / email_bg_color pair, other variants the
        // auto_delete_edit_days_text_color pair with the _light colour for inactive. In every
        // branch the label and the edit field get the same colour. getResources needs the fragment
        // attached, which holds when this runs from onCreateView through refreshDeleteOptions.
        if (!VariantChecks.isGoCore()) {

            if (active) {
                StringUtils.setTextColorResource(this,
                        R.color.auto_delete_edit_days_text_color, daysText);
                daysEdit.setTextColor(getResources().getColor(
                        R.color.auto_delete_edit_days_text_color));
            } else {
                StringUtils.setTextColorResource(this,
                        R.color.auto_delete_edit_days_text_color_light, daysText);
                daysEdit.setTextColor(getResources().getColor(
                        R.color.auto_delete_edit_days_text_color_light));
            }
        } else {
            if (active) {
                StringUtils.setTextColorResource(this,
                        R.color.resend_code_bg_color, daysText);
                daysEdit.setTextColor(getResources().getColor(
                        R.color.resend_code_bg_color));
            } else {
                StringUtils.setTextColorResource(this, R.color.email_bg_color,
                        daysText);
                daysEdit.setTextColor(getResources().getColor(
                        R.color.email_bg_color));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before the receiver registration and the preference reads in
        // refreshDeleteOptions.
        context = getActivity();
        rootView = inflater.inflate(R.layout.campaign_setting, null);

        //log the screen view to analytics
        ItemAnalytics.logViewItem("Campaign Settings");

        // Skipped when a receiver from an earlier view is still held, so it is not registered
        // twice.
        if (receiver == null) {
            receiver = new SettingsReceiver();
            IntentFilter filter = new IntentFilter();
            // register for your intents
            AppUtils.registerReceiver(context, receiver, filter);
        }

        // All lookups must finish before listeners are attached and refreshDeleteOptions runs,
        // since both dereference these fields.
        autoDeleteOptionView = (RelativeLayout) rootView.findViewById(R.id.autodel_option_view);
        manualDeleteOptionView = (RelativeLayout) rootView.findViewById(R.id.manualdel_option_view);
        autoDeleteRadio = (RadioButton) rootView.findViewById(R.id.autodel_radio);
        autoDeleteExpireRadio = (RadioButton) rootView.findViewById(R.id.autodel_expire_radio);
        autoDeleteDaysRadio = (RadioButton) rootView.findViewById(R.id.autodel_days_radio);
        manualDeleteRadio = (RadioButton) rootView.findViewById(R.id.manualdel_radio);
        daysEdit = (EditText) rootView.findViewById(R.id.days_edit);
        autoInactive = (RelativeLayout) rootView.findViewById(R.id.auto_inactive);
        manualInactive = (RelativeLayout) rootView.findViewById(R.id.manual_inactive);
        manualDeleteAllButton = (Button) rootView.findViewById(R.id.manualdel_all_button);
        autoDeleteText = (TextView) rootView.findViewById(R.id.autodel_text);
        autoDeleteExpireText = (TextView) rootView.findViewById(R.id.autodel_expire_text);
        autoDeleteDaysText = (TextView) rootView.findViewById(R.id.autodel_days_text);
        daysText = (TextView) rootView.findViewById(R.id.days);
        manualDeleteText = (TextView) rootView.findViewById(R.id.manualdel_text);
        manualDeleteAllText = (TextView) rootView.findViewById(R.id.manualdel_all_text);
        // For the group-PA variant, the title and each label get the bold typeface; each step is
        // skipped when the font is not loaded or the view is absent from the layout.
        if (VariantChecks.matchesGroupPa()) {
            TextView titleText = (TextView) rootView.findViewById(R.id.title);
            Typeface font = FontLoader.boldTypeface;
            if ((font != null) && (titleText != null)) {
                titleText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (autoDeleteText != null)) {
                autoDeleteText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (autoDeleteExpireText != null)) {
                autoDeleteExpireText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (autoDeleteDaysText != null)) {
                autoDeleteDaysText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (daysText != null)) {
                daysText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (daysEdit != null)) {
                daysEdit.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;
            if ((font != null) && (manualDeleteText != null)) {
                manualDeleteText.setTypeface(font, Typeface.NORMAL);
            }
            font = FontLoader.boldTypeface;

            if ((font != null)) {
                if ((manualDeleteAllText != null)) {
                    manualDeleteAllText.setTypeface(font,
                            Typeface.NORMAL);
                }
                if ((manualDeleteAllButton != null)) {
                    manualDeleteAllButton.setTypeface(
                            FontLoader.boldTypeface,
                            Typeface.NORMAL);
                }
            }
        }
        /** Assigning click listeners*/
        manualDeleteAllButton.setOnClickListener(new ManualDeleteClickListener(this));
        autoDeleteRadio.setOnClickListener(new CampaignDeleteOneListener(this));
        manualDeleteRadio.setOnClickListener(new CampaignDeleteTwoListener(this));
        autoDeleteExpireRadio.setOnClickListener(new AutoDeleteClickListener(this));
        autoDeleteDaysRadio.setOnClickListener(new AutoDeleteClickListener2(this));
        // Runs after views and listeners are in place, so the radios start in the stored state.
        refreshDeleteOptions();
        /** Show help overlay for this screen*/
        DialogUtils.showHelpPopup(context, "drawerhelpcampaignsetting",
                getActivity().getLayoutInflater(), rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister the receiver registered in onCreateView
        AppUtils.unregisterReceiver(context, receiver);
        // Cleared so a later onCreateView on this instance registers a fresh receiver.
        receiver = null;
    }

    /**
     * On Paused save the auto-delete day count into shared preferences
     */
    @Override
    public void onPause() {
        super.onPause();
        // Save settings into shared preference based on user settings.
        String auto_delete_date_edit = StringUtils.getText(daysEdit);
        // Blank or whitespace-only text is stored as an empty string; other text is stored
        // untrimmed, e.g. " 7 " is saved as " 7 " and onResume shows "7".
        if (auto_delete_date_edit != null && auto_delete_date_edit.trim().length() > 0) {
        } else {
            auto_delete_date_edit = "";
        }
        CommonFunctions.putStringPref(context, "autodeletionmaxdate",
                auto_delete_date_edit);
    }

    /**
     * On Resumed restores the saved auto-delete day count
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so daysEdit is bound; a null or blank stored value clears the
        // field.
        String tmpStr = CommonFunctions.getStringPref(context, "autodeletionmaxdate");
        if (tmpStr != null && tmpStr.trim().length() > 0) {
            daysEdit.setText(tmpStr.trim());
        } else {
            daysEdit.setText("");
        }
    }

}
