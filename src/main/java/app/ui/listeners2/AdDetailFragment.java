/*
 * Shows one ad taken from a Note in the fragment arguments. onCreateView binds the views, applies
 * fonts for one app variant, and wires click listeners to the cancel button, the next button and
 * the ad image. It then loads the ad image from a saved thumbnail or from the network. A broadcast
 * receiver is registered in onCreateView and unregistered in onDestroy. It finishes the activity
 * on a kill action, and it answers a follow-up call result by closing the beacon list and then
 * posting a delayed runnable.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.cache.ImageLoader;
import location.LocationHelper;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.Note;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.customviews.AspectImageView;

import loyaltycommunication.lingerie.R;

public class AdDetailFragment extends BaseFragment {
    public View rootView = null;
    /**
     * Holds the activity from getActivity(), so it is null until onCreateView runs. openUrl, the
     * receiver and closeBeaconsAndRetry all depend on it.
     */
    public Context context = null;
    public TextView emptyText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView adTextOne;
    public TextView adTextTwo;
    public ImageLoader imageLoader;
    public Note adsData = null;
    public AspectImageView adImage = null;
    public String logTag = AdDetailFragment.class.getSimpleName();

    /**
     * Null means no receiver is registered. onCreateView checks this, and onDestroy clears it
     * after unregistering.
     */
    public ActionReceiver actionReceiver = null;

    /**
     * Static entry point, so code that holds only the fragment reference can open a link through
     * openUrl.
     */
    public static void openAdUrl(AdDetailFragment fragment, String url) {
        fragment.openUrl(url);
    }

    public final void openUrl(String url) {
        try {
            Logger.logToMainFile(logTag, "url : " + url);
            String urlStr = url;
            if (!url.startsWith("http") && !url.startsWith("https")) {
                urlStr = "https://" + url;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            // Only ActivityNotFoundException is caught. When no app can view the URI, the failure
            // is logged and a short toast is shown.
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(logTag, "Call failed : " + e.getMessage());

            DialogUtils.showToastResourceShort(context, R.string.website_open_error);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        imageLoader = new ImageLoader(context);
        setHasOptionsMenu(false);

        rootView = inflater.inflate(R.layout.beacon_ad_screen, null);

        Bundle args = getArguments();
        // Requires arguments that hold a Note under "adsData". A missing bundle or missing value
        // fails later, when adsData is read.
        adsData = (Note) args.getParcelable("adsData");

        // Registers the receiver at most once while it is non-null, so onCreateView running again
        // for the same instance does not add a second registration.
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("filter.killselected");
            filter.addAction("filter.getcallafterads");

            AppUtils.registerReceiver(context, actionReceiver, filter);
        }

        emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);

        RelativeLayout adLayout = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        titleText = (TextView) rootView.findViewById(R.id.text_info);
        subtitleText = (TextView) rootView.findViewById(R.id.text_info1);
        adTextOne = (TextView) rootView.findViewById(R.id.ad_view1);
        adTextTwo = (TextView) rootView.findViewById(R.id.ad_view2);

        ImageView adCompanyIcon = (ImageView) rootView.findViewById(R.id.icon);
        adImage = (AspectImageView) rootView.findViewById(R.id.adImage);

        // Typefaces change only when the variant check passes. The next, cancel and youtat views
        // are looked up here only for fonts.
        if (VariantChecks.matchesGroupPa()) {
            FontLoader.setBoldTypeface(emptyText);
            FontLoader.setBoldTypeface(titleText);
            FontLoader.setRegularTypeface(subtitleText);

            FontLoader.setBoldTypeface(adTextOne, (Button) rootView.findViewById(R.id.next_button));
            FontLoader.setBoldTypeface(adTextTwo);
            FontLoader.setBoldTypeface((TextView) rootView.findViewById(R.id.youtat), (Button) rootView.findViewById(R.id.cancel_button));

        }

        // cancel button click event
        rootView.findViewById(R.id.cancel_button).setOnClickListener(new AdCancelClickListener(this));

        // next button click event
        rootView.findViewById(R.id.next_button).setOnClickListener(new AdsClickListener(this));

        // Ad click event
        adImage.setOnClickListener(new ReloadClickListener2(this));

        // Load ads image from cache or server
        String image_url = adsData.createdAt;
        // A null, empty or whitespace-only image URL shows the default icon. Otherwise a saved
        // thumbnail is tried first, and the network loader is used only when no bitmap comes back.
        if (image_url != null && image_url.trim().length() > 0) {
            // The thumbnail file key is the image URL followed by a fixed suffix. That suffix must
            // match the one used when the thumbnail was saved.
            String extra = image_url + "$#$id.img.thumb";
            Bitmap map = BitmapUtils.loadBitmapFromFile(context, extra, 2, StorageHelper.getThumbsDir(context));
            if (map != null) {
                adImage.setImageBitmap(map);
            } else {
                imageLoader.display(image_url, adImage);
            }
        } else {
            adImage.setImageResource(R.drawable.default_icon);
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister action receiver
        AppUtils.unregisterReceiver(context, actionReceiver);
        // Cleared so that a later onCreateView registers a fresh receiver.
        actionReceiver = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public static String getLogTag(AdDetailFragment fragment) {
        return fragment.logTag;
    }


    /**
     * An inner (non-static) class, so it reads the fragment's context and calls
     * closeBeaconsAndRetry on that same instance.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String tag = getLogTag(AdDetailFragment.this);
            Logger.logToMainFile(tag, "onReceive()  action: " + intent.getAction());

            // Every action comparison ignores case. Any exception raised here, such as from a
            // context that is not an Activity, is caught and only its message is logged.
            try {
                // Update location
                if (intent.getAction().equalsIgnoreCase("filter.locationselection")) {
                    LocationHelper.updateLocation(AdDetailFragment.this.context);
                } else if (intent.getAction().equalsIgnoreCase("filter.killselected")) {
                    ((Activity) AdDetailFragment.this.context).finish();
                } else {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Result data is read only when extras exist and hold a Request under
                        // "resultMetaData". Without both, nothing happens.
                        Request request = (Request) extras.getParcelable("resultMetaData");

                        if (request != null) {

                            if (intent.getAction().equalsIgnoreCase("filter.getcallafterads")) {
                                Context mContext = AdDetailFragment.this.context;
                                // The progress dialog is dismissed for every call-after-ads
                                // result, before the status is checked.
                                DialogUtils.dismissProgressDialog();

                                // Success with no connection error closes the beacons and retries
                                // after 1000 ms. Success with no record does nothing. Every other
                                // combination goes to ApiClient.handleError.
                                if (StatusCode.SUCCESS == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    closeBeaconsAndRetry(request, 1000);
                                } else if (StatusCode.SUCCESS_WITH_NO_RECORD == request.kind && ConnectionError.NO_ERROR == request.state) {
                                    // No need to show any message here
                                } else {

                                    ApiClient.handleError(mContext, request);

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logToMainFile(getLogTag(AdDetailFragment.this), e.getMessage());
            }
        }
    }

    /**
     * First sends a local broadcast to close the beacon list. It then posts KillSelectedRunnable
     * after delayTime milliseconds, so 1000 means one second later.
     */
    public void closeBeaconsAndRetry(Request result, int delayTime) {
        // close beacon list
        Intent killBeaconsIntent = new Intent("filter.killbeaconslist");
        AppUtils.sendLocalBroadcast(context, killBeaconsIntent);

        // new Handler() binds to the looper of the calling thread, which here is the thread
        // running the receiver.
        Handler handler = new Handler();
        handler.postDelayed(new KillSelectedRunnable(this), delayTime);
    }
}
