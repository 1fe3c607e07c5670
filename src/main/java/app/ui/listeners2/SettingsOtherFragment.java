/*
 * Settings sub-screen with three buttons; each button opens LaunchFromStoreDetailActivity through
 * its own listener, with a different whichViewforstore value. onCreateView inflates the layout,
 * hides the shared header, forces the button labels to upper case, wires the listeners and
 * registers a receiver for language-change broadcasts. When that broadcast arrives, the receiver
 * reloads the button texts from string resources. onDestroy unregisters the receiver and clears
 * the field, pairing with the registration made in onCreateView.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.analytics.ItemAnalytics;
import app.model.Request;
import app.util2.AppUtils;
import core.text.StringUtils;
import loyaltycommunication.lingerie.R;

public class SettingsOtherFragment extends BaseFragment {

    /**********************************************************************
     *                     Instance Data Attributed
     **********************************************************************/
    public View         rootView = null;            // Self
    /**
     * Set in onCreateView and read by the launch listeners and by onDestroy, so it stays null
     * until the view has been created.
     */
    public Context      context = null;             // Parent activity
    /**
     * Tag used for this fragment's logging; other classes reach it through getClassName.
     */
    public String       className = SettingsOtherFragment.class.getSimpleName();

    /**********************************************************************
     *                       Broadcast Attributes
     **********************************************************************/
    public SettingsBroadcastReceiver receiver = null;

    public static String getClassName(SettingsOtherFragment fragment) {
        return fragment.className;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        context = getActivity();

        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.settings_other_frag_view, null);

        ItemAnalytics.logViewItem( "Settings Other Screen" );

        // The fragment handles the title bar, so the header layout is hidden.
        final RelativeLayout layout = (RelativeLayout) rootView.findViewById( R.id.header_layout );
        layout.setVisibility( View.GONE );

        // Register a receiver in case of a language change.

        if (receiver == null)	{
            // The null check keeps onCreateView from registering a second receiver while one from
            // an earlier call is still held.
            receiver = new SettingsBroadcastReceiver();
            // The filter holds only the language-change action, so that is the broadcast this
            // registration delivers.
            IntentFilter filter   = StringUtils.newIntentFilter( "filter.changelanguage" );
            AppUtils.registerReceiver(context, receiver, filter);
        }


        ((Button) rootView.findViewById(R.id.language_button)).setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((Button) rootView.findViewById(R.id.app_notification)).setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((Button) rootView.findViewById(R.id.campaign_settings)).setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        /**********************************************************************
         *                    View Listener Registration
         **********************************************************************/
        ((Button)rootView.findViewById(R.id.language_button)).setOnClickListener(new LaunchStoreView12Listener(this));
        ((Button)rootView.findViewById(R.id.app_notification)).setOnClickListener(new LaunchStoreView13Listener(this));
        ((Button)rootView.findViewById(R.id.campaign_settings)).setOnClickListener(new LaunchStoreView11Listener(this));

        return rootView;
    }

    /**
     * This inner-class receives Intent's were interested in and processes them.
     */
    class SettingsBroadcastReceiver extends BroadcastReceiver {

        /**
         * Runs on each matching broadcast. Any exception is caught and logged, so a malformed
         * intent does not escape onReceive.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle  extras   = null;

            StringUtils.logAction(intent, StringUtils.startBuilder("onReceive()  action: "), className);

            try	{
                // The kill action is skipped entirely; every other action goes on to the checks
                // below.
                if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow") == false)	{
                    // On a language change, the three button labels are re-read from string
                    // resources so they show in the current language.
                    if (intent.getAction().equalsIgnoreCase("filter.changelanguage"))
                    {
                        ((Button)rootView.findViewById(R.id.language_button)).setText(R.string.language);
                        ((Button)rootView.findViewById(R.id.campaign_settings)).setText(R.string.campaign_settings_frag);
                        ((Button)rootView.findViewById(R.id.app_notification)).setText(R.string.app_notification);
                    } else {

                        // Other actions read the resultMetaData parcelable from the extras when
                        // extras are present.
                        extras = intent.getExtras();
                        if(extras != null){
                            Request req = extras.getParcelable("resultMetaData");
                        }

                    }
                }
            }
            catch( Exception e ) {
                // The exception is logged with this fragment's class name as the tag and not
                // rethrown.
                StringUtils.logException(e, className);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity context that onCreateView used for registration.
        AppUtils.unregisterReceiver(context, receiver);
        // Clearing the field lets a later onCreateView register a fresh receiver.
        receiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
