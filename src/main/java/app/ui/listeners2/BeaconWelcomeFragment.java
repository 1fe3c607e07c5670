/*
 * Shows a welcome screen with a sponsor message, an ad image and a tappable button, and handles
 * the broadcast results that come back to it. onCreateView inflates the layout, registers one
 * BeaconAdReceiver for three actions, applies fonts for one variant and loads the image from a
 * cached thumbnail or through the ImageLoader. A tap on the button goes to
 * BeaconWelcomeClickListener, which shows a progress dialog and sends an ads request. Its
 * "filter.getads" reply reaches the receiver, which dismisses the dialog and then either opens the
 * ad through handleAdsResult or falls back to refreshBeacons. The receiver is unregistered in
 * onDestroy, and both it and the click listener rely on context having been set in onCreateView.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.text.StringUtils;
import image.cache.ImageLoader;
import app.log.Logger;
import location.LocationHelper;
import app.model.ConnectionError;
import app.model.Note;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import loyaltycommunication.lingerie.R;

public class BeaconWelcomeFragment
        extends BaseFragment {

    public View rootView = null;
    /**
     * Set from getActivity() in onCreateView and read by the click listener, the receiver and the
     * helpers, so it is null until the view has been created.
     */
    public Context context = null;

    public ImageView adImage = null;
    public ImageLoader adLoader;

    public TextView infoText;
    public TextView info1Text;
    public TextView sponsorText;
    public TextView emptyText;

    /**
     * Makes the "filter.killselected" branch send the beacon-list request and set the pending flag
     * only once per fragment instance; nothing in this class resets it.
     */
    public boolean receiverRegistered = false;

    public String logTag =
            BeaconWelcomeFragment.class.getSimpleName();

    /**
     * Non-null while registered; the null check in onCreateView stops a recreated view from
     * registering a second receiver, and onDestroy unregisters it and clears the field.
     */
    public BeaconAdReceiver adReceiver = null;

    // =========================
    // LIFECYCLE
    // =========================

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        context = getActivity();

        adLoader = new ImageLoader(context);

        setHasOptionsMenu(false);

        // Inflated without a parent, so the view is returned unattached and its root layout
        // attributes are not resolved against the container.
        rootView =
                inflater.inflate(
                        R.layout.beacon_welcome_screen,
                        null);

        if (adReceiver == null) {

            adReceiver =
                    new BeaconAdReceiver();

            IntentFilter filter =
                    new IntentFilter();

            // "filter.getads" is the reply to the request the click listener sends; the other two
            // actions arrive from elsewhere in the app.
            filter.addAction("filter.locationselection");
            filter.addAction("filter.killselected");
            filter.addAction("filter.getads");

            AppUtils.registerReceiver(
                    context,
                    adReceiver,
                    filter);
        }

        emptyText =
                rootView.findViewById(
                        R.id.empty_textbox);

        RelativeLayout emptyLayout =
                rootView.findViewById(
                        R.id.empty_view);

        infoText =
                rootView.findViewById(
                        R.id.text_info);

        info1Text =
                rootView.findViewById(
                        R.id.text_info1);

        sponsorText =
                rootView.findViewById(
                        R.id.ad_view1);

        ImageView icon =
                rootView.findViewById(
                        R.id.icon);

        adImage =
                rootView.findViewById(
                        R.id.adImage);

        // =========================
        // FONTS
        // =========================

        if (VariantChecks.matchesGroupPa()) {

            // Each typeface is applied only when both the shared typeface and the view exist, so a
            // missing font or a layout without that view is skipped instead of throwing.
            if (FontLoader.boldTypeface != null
                    && emptyText != null) {

                emptyText.setTypeface(
                        FontLoader.boldTypeface,
                        Typeface.NORMAL);
            }

            if (FontLoader.boldTypeface != null
                    && infoText != null) {

                infoText.setTypeface(
                        FontLoader.boldTypeface,
                        Typeface.NORMAL);
            }

            if (FontLoader.regularTypeface != null
                    && info1Text != null) {

                info1Text.setTypeface(
                        FontLoader.regularTypeface,
                        Typeface.NORMAL);
            }

            if (FontLoader.boldTypeface != null
                    && sponsorText != null) {

                sponsorText.setTypeface(
                        FontLoader.boldTypeface,
                        Typeface.NORMAL);
            }

            // This is the same R.id.youtat view that gets the welcome message and is then hidden
            // below.
            TextView nextButton =
                    rootView.findViewById(
                            R.id.youtat);

            if (FontLoader.boldTypeface != null
                    && nextButton != null) {

                nextButton.setTypeface(
                        FontLoader.boldTypeface,
                        Typeface.NORMAL);
            }

            TextView skipBtn =
                    rootView.findViewById(
                            R.id.next_button);

            if (FontLoader.boldTypeface != null
                    && skipBtn != null) {

                skipBtn.setTypeface(
                        FontLoader.boldTypeface,
                        Typeface.NORMAL);
            }
        }

        // =========================
        // BUTTON
        // =========================

        View buttonLayout =
                rootView.findViewById(
                        R.id.layout_view3);

        // buttonLayout is used without a null check, so the layout must contain R.id.layout_view3.
        buttonLayout.setOnClickListener(
                new BeaconWelcomeClickListener(this));

        ((TextView) rootView.findViewById(
                R.id.youtat))
                .setText(
                        CommonFunctions.getStringPref(
                                context,
                                "WelcomeMessage"));

        // The welcome text is set and the view is hidden straight away, so the message does not
        // show unless its visibility is changed later.
        rootView.findViewById(
                R.id.youtat)
                .setVisibility(View.GONE);

        // sponsorText is dereferenced directly here, so the layout must contain R.id.ad_view1.
        sponsorText.setText(
                CommonFunctions.getStringPref(
                        context,
                        "SponserMessage"));

        String imgUrl =
                CommonFunctions.getStringPref(
                        context,
                        "WelcomeImageMessage");

        // A null or blank URL leaves the image view as it was inflated.
        if (imgUrl != null
                && imgUrl.trim().length() > 0) {

            // First looks for a thumbnail cached on disk in the thumbs directory, keyed by the URL
            // joined to a fixed suffix through StringUtils.concat.
            Bitmap bmp =
                    BitmapUtils.loadBitmapFromFile(
                            context,
                            StringUtils.concat(
                                    imgUrl,
                                    new StringBuilder(),
                                    "$#$id.img.thumb"),
                            2,
                            StorageHelper.getThumbsDir(context));

            if (bmp != null) {

                adImage.setImageBitmap(bmp);

            } else {

                // When there is no cached thumbnail, the ImageLoader is given the URL and the
                // target view to display it.
                adLoader.display(
                        imgUrl,
                        adImage);
            }
        }

        return rootView;
    }

    // =========================
    // DESTROY
    // =========================

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregisters with the same context used for registration; clearing the field lets a later
        // onCreateView on this instance register a new receiver.
        AppUtils.unregisterReceiver(
                context,
                adReceiver);

        adReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // =========================
    // ADS RESULT HANDLER
    // =========================

    public void handleAdsResult(
            Request resultMetaData) {

        // Reopens the progress dialog that the receiver has just dismissed; each path below
        // dismisses it again before it returns or starts the activity.
        DialogUtils.showProgressDialog2(
                context,
                "",
                "",
                true,
                null);

        Object payload =
                resultMetaData.payload;

        // The cast expects the payload to be a Note; a null payload passes the cast and takes the
        // fallback branch below.
        Note note =
                (Note) payload;

        // A missing note or a blank createdAt leaves nothing to show, so the dialog closes and the
        // beacon screens are told to refresh.
        if (note == null
                || note.createdAt == null
                || note.createdAt.trim().length() <= 0) {

            DialogUtils.dismissProgressDialog();

            refreshBeacons();

            return;
        }

        final String imgUrl =
                note.createdAt;

        if (imgUrl != null
                && imgUrl.trim().length() > 0) {

            // Sends createdAt to the loader's executor as a PrefetchTask, so it is fetched in the
            // background while the detail activity starts.
            adLoader.executor.submit(
                    adLoader.new PrefetchTask(imgUrl));
        }

        DialogUtils.dismissProgressDialog();

        Intent intent =
                new Intent(
                        context,
                        LaunchFromStoreDetailActivity.class);

        // Passes the fixed view selector 15 and the whole Note to LaunchFromStoreDetailActivity.
        intent.putExtra(
                "whichViewforstore",
                15);

        intent.putExtra(
                "adsData",
                note);

        // The null second argument means no activity options bundle.
        startActivity(
                intent,
                null);
    }

    // =========================
    // HELPER
    // =========================

    public void refreshBeacons() {

        // Logs a marker, then broadcasts two actions; "filter.killselected" is also one of the
        // actions this fragment's own receiver is registered for.
        Logger.logToMainFile(
                logTag,
                "Beacons Refresh : 4");

        StringUtils.broadcastAction(
                "filter.killbeaconslist",
                context);

        StringUtils.broadcastAction(
                "filter.killselected",
                context);
    }

    // =========================
    // RECEIVER
    // =========================

    class BeaconAdReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(
                Context context,
                Intent intent) {

            String action =
                    intent.getAction();

            StringUtils.logAction(
                    intent,
                    StringUtils.newBuilder("onReceive()  action: "),
                    logTag);

            // Any exception, including one thrown when the action is null, is logged here and not
            // propagated.
            try {

                if (action.equalsIgnoreCase(
                        "filter.locationselection")) {

                    // Uses the fragment's context field, not the receiver's context parameter.
                    LocationHelper.updateLocation(
                            BeaconWelcomeFragment.this.context);

                } else if (action.equalsIgnoreCase(
                        "filter.killselected")) {

                    // Only the first killselected sends the beacon-list request and sets the
                    // pending flag; every killselected finishes the host activity, which is an
                    // Activity because context comes from getActivity().
                    if (!receiverRegistered) {

                        receiverRegistered = true;

                        Logger.logToMainFile(
                                logTag,
                                "Beacons Refresh : 3");

                        Intent sendList =
                                new Intent(
                                        "filter.sendBeaconsListfromLaunch");

                        // Carries the same action and nearorallbeacons value that
                        // LaunchStoreDetailClickListener sends.
                        sendList.putExtra(
                                "nearorallbeacons",
                                1);

                        AppUtils.sendLocalBroadcast(
                                BeaconWelcomeFragment.this.context,
                                sendList);

                        // Static flag on BeaconLocationFragment, so it is shared by all its
                        // instances; LaunchStoreDetailClickListener sets it too.
                        BeaconLocationFragment.beaconInfoPending = true;
                    }

                    ((Activity) BeaconWelcomeFragment.this.context).finish();

                } else {

                    Bundle extras =
                            intent.getExtras();

                    if (extras != null) {

                        // Only "filter.getads", the last registered action, reaches this branch;
                        // the reply must carry a Request under "resultMetaData" or nothing
                        // happens.
                        Request resultMetaData =
                                (Request)
                                        extras.getParcelable(
                                                "resultMetaData");

                        // ---- ADS HANDLER ----
                        if (resultMetaData != null
                                && action.equalsIgnoreCase(
                                "filter.getads")) {

                            // Closes the dialog shown by the click listener before any result
                            // branch runs.
                            DialogUtils.dismissProgressDialog();

                            // Success with NO_ERROR opens the ad, success with no record refreshes
                            // beacons, and any other kind or any connection error goes to
                            // ApiClient.handleError.
                            if (StatusCode.SUCCESS
                                    == resultMetaData.kind
                                    && ConnectionError.NO_ERROR
                                    == resultMetaData.state) {

                                handleAdsResult(
                                        resultMetaData);

                            } else if (
                                    StatusCode.SUCCESS_WITH_NO_RECORD
                                            == resultMetaData.kind
                                            && ConnectionError.NO_ERROR
                                            == resultMetaData.state) {

                                refreshBeacons();

                            } else {

                                ApiClient.handleError(
                                        BeaconWelcomeFragment.this.context,
                                        resultMetaData);
                            }
                        }
                    }
                }

            } catch (Exception e) {

                StringUtils.logException(
                        e,
                        logTag);
            }
        }
    }
}
