/*
 * Lists the app's selectable languages and changes the locale when one is picked. onCreateView
 * builds the list, with English always present and Norwegian and Dutch depending on the variant,
 * marks the entry matching the current locale as pinned and binds LanguageAdapter, which gives
 * each row and checkbox a position-carrying click listener. On Oreo or later,
 * confirmLanguageChange shows a dialog with a restart button; on older versions it calls
 * applyLanguage(position, false) directly. The pinned flag on each Note decides which checkbox
 * getView shows checked, so every change must update it and then notify the adapter.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import core.text.StringUtils;
import app.model.Note;
import app.model.Request;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.ProfileViewActivity;

import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

public class LanguageSettingsFragment extends BaseFragment {

    /* ---------------- FIELDS ---------------- */

    public View rootView = null;
    /**
     * Holds the confirmation dialog; confirmLanguageChange replaces it each time it runs, and
     * onDestroy dismisses it.
     */
    public Dialog dialog = null;
    public Context context = null;

    public ListView languageList = null;

    public ArrayList<Note> languages = null;
    public LanguageAdapter adapter = null;

    /**
     * Code of the pinned language, taken from the app locale in onCreateView and replaced in
     * applyLanguage.
     */
    public String selectedCode = "";
    public String logTag = LanguageSettingsFragment.class.getSimpleName();

    public LanguageChangeReceiver changeReceiver = null;

    /* ---------------- LIFECYCLE ---------------- */

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        rootView = inflater.inflate(R.layout.language_setting, null);

        ItemAnalytics.logViewItem("Language Settings");

        // The null check stops a recreated view from registering a second receiver; onDestroy
        // unregisters it and clears the field.
        if (changeReceiver == null) {
            changeReceiver = new LanguageChangeReceiver();
            IntentFilter filter = new IntentFilter();
            AppUtils.registerReceiver(context, changeReceiver, filter);
        }

        languageList = rootView.findViewById(R.id.language_list);

        // The bold title font is used only for the matching variant and only when the host is
        // HomeScreenActivityTEO.
        if (VariantChecks.matchesGroupPa()
                && getActivity() instanceof HomeScreenActivityTEO) {

            TextView title = rootView.findViewById(R.id.title);
            Typeface boldTypeface = FontLoader.boldTypeface;
            if (boldTypeface != null && title != null) {
                title.setTypeface(boldTypeface, Typeface.NORMAL);
            }
        }

        // getView shows each entry as getContent() with author in parentheses, and author is the
        // value compared with locale codes.
        languages = new ArrayList<>();
        languages.add(new Note("English", "en"));

        if (VariantChecks.supportsNorwegian()) {
            languages.add(new Note("Norwegian", "nb"));
        }

        if (VariantChecks.supportsDutch()) {
            languages.add(new Note("Dutch", "nl"));
        }

        adapter = new LanguageAdapter();
        languageList.setAdapter(adapter);

        // In ProfileViewActivity the title loses its margins and returns to the default typeface;
        // the cast requires the title's layout params to be LinearLayout params.
        if (getActivity() instanceof ProfileViewActivity) {

            TextView title = rootView.findViewById(R.id.title);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) title.getLayoutParams();

            params.setMargins(0, 0, 0, 0);
            title.setLayoutParams(params);
            title.setTypeface(null, Typeface.NORMAL);
        }

        selectedCode =
                CommonFunctions.getAppLocalLanguage(
                        context.getApplicationContext()
                );

        // Pins each entry whose author matches the current locale code, ignoring case; if none
        // matches, no checkbox is checked.
        for (int i = 0; i < languages.size(); i++) {

            if (selectedCode.equalsIgnoreCase(languages.get(i).author)) {
                languages.get(i).pinned = true;
            } else {
                languages.get(i).pinned = false;
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        dialog = DialogUtils.dismissDialog(dialog);

        AppUtils.unregisterReceiver(context, changeReceiver);
        changeReceiver = null;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /* ---------------- DIALOG ---------------- */

    public void confirmLanguageChange(int position) {

        // Only Oreo and later go through the restart dialog; earlier versions apply the language
        // in place with no restart.
        if (AppUtils.isAndroidOreoOrLater()) {

            String title = getString(R.string.language_change);

            // The old dialog goes through dismissDialog before a new one is created, so the field
            // only ever holds the latest dialog.
            dialog = DialogUtils.dismissDialog(dialog);
            dialog = DialogUtils.createTeoAlertDialog(context);

            // Clears the window background so only the dialog layout itself is drawn.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent
            );

            ((TextView) dialog.findViewById(R.id.alert_title))
                    .setText(title);

            ((Button) dialog.findViewById(R.id.btn_yes))
                    .setText(R.string.restart_text);

            ((Button) dialog.findViewById(R.id.btn_no))
                    .setText(R.string.buttonCancel);

            ((Button) dialog.findViewById(R.id.btn_yes))
                    .setOnClickListener(new ItemSelectDismissListener(this, position));

            ((Button) dialog.findViewById(R.id.btn_no))
                    .setOnClickListener(new NotifyDataSetChangedClickListener(this));

            dialog.show();

        } else {

            applyLanguage(position, false);
        }
    }

    /* ---------------- LOGIC ---------------- */

    public void applyLanguage(int position, boolean restart) {

        // Leaves only the row at position pinned and takes its code; with entries [en, nb] and
        // position 1, nb is pinned, en is unpinned and selectedCode becomes "nb", while a position
        // outside the list unpins every row and leaves selectedCode as it was.
        for (int i = 0; i < languages.size(); i++) {

            if (position == i) {

                languages.get(i).pinned = true;
                selectedCode = languages.get(position).author;

            } else {

                languages.get(i).pinned = false;
            }
        }

        // Refreshes the checkboxes before the locale is applied.
        adapter.notifyDataSetChanged();

        CommonFunctions.applyLocale(
                context.getApplicationContext(),
                selectedCode
        );

        TextView title = rootView.findViewById(R.id.title);
        // Reloads the title from resources after applyLocale, so it is read again under the newly
        // applied locale.
        title.setText(R.string.choose_your_language);

        // With restart set, ApiClient restarts the app; otherwise a HomeScreenActivityTEO host
        // updates its titles directly and any other host is told by a "filter.changelanguage"
        // local broadcast.
        if (restart) {

            ApiClient.restartApp(context, true);

        } else {

            if (getActivity() instanceof HomeScreenActivityTEO) {

                ((HomeScreenActivityTEO) getActivity())
                        .updateTitles();

            } else {

                Intent changeIntent =
                        new Intent("filter.changelanguage");

                AppUtils.sendLocalBroadcast(context, changeIntent);
            }
        }
    }

    /* ---------------- ADAPTER ---------------- */

    class LanguageAdapter extends BaseAdapter {

        public final LanguageSettingsFragment fragment = LanguageSettingsFragment.this;
        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position,
                            View convertView,
                            ViewGroup parent) {

            View view = convertView;

            // Layout and font are chosen only when a row is first inflated; every call still
            // rebinds text, check state and listeners because a recycled row may have shown
            // another position.
            if (view == null) {

                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                        );

                if (getActivity() instanceof ProfileViewActivity) {

                    view = inflater.inflate(R.layout.single_choice_items1, null);

                } else {

                    view = inflater.inflate(R.layout.single_choice_items, null);
                }

                if (VariantChecks.matchesGroupPa()) {

                    TextView title = view.findViewById(R.id.title);
                    Typeface regularTypeface = FontLoader.regularTypeface;
                    if (regularTypeface != null && title != null) {
                        title.setTypeface(regularTypeface, Typeface.NORMAL);
                    }
                }
            }

            int checkImgCtl = R.id.checkbox;

            TextView textView = view.findViewById(R.id.title);

            textView.setText(
                    languages.get(position).getContent()
                            + " ( "
                            + languages.get(position).author
                            + " )"
            );

            CheckBox checkBox =
                    (CheckBox) view.findViewById(checkImgCtl);

            checkBox.setChecked(languages.get(position).pinned);

            // New listeners are made on each bind so they carry this call's position, one for the
            // row and one for the checkbox.
            view.setOnClickListener(new ItemSelectClickListener(this, position));

            checkBox.setOnClickListener(new ItemClickListener(this, position));

            return view;
        }
    }

    /* ---------------- RECEIVER ---------------- */

    class LanguageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            StringUtils.logAction(
                    intent,
                    StringUtils.newBuilder("onReceive()  action: "),
                    logTag
            );

            // A missing action or a bad "resultMetaData" extra throws inside this block and is
            // only logged.
            try {

                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {

                    Bundle bundle = intent.getExtras();

                    if (bundle != null) {

                        Request metaData =
                                (Request) bundle.getParcelable("resultMetaData");
                    }
                }

            } catch (Exception e) {

                StringUtils.logException(e, logTag);
            }
        }
    }
}
