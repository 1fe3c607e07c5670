/*
 * Shows one membership card and keeps it up to date from broadcasts. `onCreateView` finds the
 * views, hides the date and id rows, registers a `CardUpdateReceiver` and draws the current `card`
 * through `updateStatus`. When a "filter.getmembershipcard" result arrives, the receiver replaces
 * `card` and redraws it, or shows the server's error message. `bindCard` fills the fields and
 * calls `loadThumbnail`, which uses a cached file or starts a download that reports back with
 * "filter.campaignthumdownload". The receiver reacts to that action by loading the thumbnail
 * again, and `onDestroy` unregisters it.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.MembershipCard;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import core.text.StringUtils;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.customviews.AspectImageView;

import loyaltycommunication.lingerie.R;

public class MembershipCardFragment extends BaseFragment {
    public Button startDateButton;
    public Button expiryDateButton;
    public Button memberIdButton;
    public TextView emptyText;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView statusText;
    public RelativeLayout cardLayout;
    public RelativeLayout emptyLayout;
    public AspectImageView thumbnail;
    public View rootView = null;
    /**
     * Set from `getActivity()` in `onCreateView`; the receiver and thumbnail code use it, so they
     * rely on the view having been created.
     */
    public Context context = null;

    /**
     * Starts as an empty card so `updateStatus` can run before any server result; a successful
     * result replaces it.
     */
    public MembershipCard card = new MembershipCard();
    public String tag = MembershipCardFragment.class.getSimpleName();
    /**
     * Created once in `onCreateView` and set back to null in `onDestroy`, so a later view creation
     * registers a new one instead of a second copy.
     */
    public CardUpdateReceiver receiver = null;

    /**
     * Clear all fields
     */
    public void clearFields() {
        // Resets the image and every text field to empty, but leaves layout visibility to the
        // caller.
        thumbnail.setImageResource(R.drawable.default_icon);
        titleView1.setText("");
        titleView2.setText("");
        titleView3.setText("");
        startDateButton.setText("");
        expiryDateButton.setText("");
        memberIdButton.setText("");
        emptyText.setText("");
        statusText.setText("");
    }

    /**
     * Check the status and update layout appropriately
     */
    public void updateStatus() {
        if (card != null) {
            // Fields are cleared first so nothing from an earlier card remains when the new status
            // is drawn.
            clearFields();
            int txColor = -1;
            // Status 1 shows the card as active; 2 and 3 show it as inactive; any other value
            // shows the error text in the empty layout instead of the card.
            switch (card.status) {
                case 1:
                    bindCard();
                    txColor = R.color.membership_card_button_color_active;
                    statusText.setText(R.string.membership_card_status_active);
                    break;
                case 2:
                case 3:
                    bindCard();
                    txColor = R.color.membership_card_button_color_inactive;
                    statusText.setText(R.string.membership_card_status_inactive);
                    break;
                default:
                    txColor = R.color.membership_card_button_color_inactive;
                    emptyText.setText(R.string.errortextmessage);
                    emptyLayout.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                    break;
            }
            // Each branch above assigns a colour, and the colour is applied to the status text
            // through `StringUtils`.
            if (txColor != -1) {
                StringUtils.setTextColor(this, txColor, statusText);
            }
        } else {
            emptyText.setText(R.string.errortextmessage);
            emptyLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Load the card details
     */
    public void bindCard() {
        // Makes the card layout the visible one before it is filled.
        emptyLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        titleView1.setText(R.string.fordelprogram_text);
        titleView2.setText(R.string.medlemsbevis_text);
        // Full name is first and last name joined by one space; a missing part would show as text
        // from string concatenation.
        titleView3.setText(card.firstName + " " + card.lastName);

        startDateButton.setText(card.startDate);
        expiryDateButton.setText(card.expiryDate);
        memberIdButton.setText(card.memberId);
        // The image is loaded last, after the text fields, because it may finish later through a
        // download.
        loadThumbnail();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver when the fragment is destroyed, so broadcasts stop reaching a
        // fragment whose views are gone.
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the membership card result and the thumbnail download broadcasts
     */
    class CardUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Every received action is logged first, before any checks.
            StringUtils.logIntentAction(arg1, StringUtils.newBuilder("onReceive()  action: "), tag);
            try {

                // A null action throws here, and the outer catch logs it.
                if (arg1.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    return;
                }
                // Sent when a thumbnail download ends; loading again now finds the cached file.
                if (arg1.getAction().equalsIgnoreCase("filter.campaignthumdownload")) {
                    loadThumbnail();
                    return;
                }
                // Only the card result path below needs the extras, so a broadcast without extras
                // stops here.
                Bundle b1 = arg1.getExtras();
                if (b1 == null) {
                    return;
                }

                Request vmsModel = b1.getParcelable("resultMetaData");
                if (vmsModel != null && arg1.getAction().equalsIgnoreCase("filter.getmembershipcard")) {
                    try {
                        // The progress dialog is closed for any card result, success or failure.
                        DialogUtils.dismissProgressDialog();

                        // The card is replaced only when the kind is SUCCESS, the state is
                        // NO_ERROR and a payload exists; any other case falls through to the error
                        // view.
                        if (StatusCode.SUCCESS == vmsModel.kind
                                && ConnectionError.NO_ERROR == vmsModel.state) {
                            Parcelable payload = vmsModel.payload;
                            if (payload != null) {
                                card = (MembershipCard) payload;
                                updateStatus();
                                return;
                            }
                        }

                        // Failure path: hides the card and shows the message `ApiClient` builds
                        // from the result.
                        clearFields();
                        emptyLayout.setVisibility(View.VISIBLE);
                        cardLayout.setVisibility(View.GONE);
                        emptyText.setText(ApiClient.getErrorMessage(context, vmsModel));
                    } catch (Exception e) {
                        // An exception while handling the result leaves the fields cleared, with
                        // its message logged.
                        MembershipCardFragment.this.clearFields();
                        Logger.logToMainFile(tag, e.getMessage());
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, tag);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.membershipcardfrag, null);
        ItemAnalytics.logViewItem("Membership Card Screen");
        // Registration happens only when no receiver exists yet, so a recreated view does not
        // register a second one.
        if (receiver == null) {
            receiver = new CardUpdateReceiver();
            // The filter is built from the thumbnail download action only.
            IntentFilter filter = StringUtils.createIntentFilter("filter.campaignthumdownload");
            AppUtils.registerReceiver(context, receiver, filter);
        }

        setHasOptionsMenu(false);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.card_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        thumbnail = (AspectImageView) rootView.findViewById(R.id.app_thumb);
        startDateButton = (Button) rootView.findViewById(R.id.startdate);
        expiryDateButton = (Button) rootView.findViewById(R.id.expirydate);
        memberIdButton = (Button) rootView.findViewById(R.id.memberidtext);

        titleView1 = (TextView) rootView.findViewById(R.id.title1);
        titleView2 = (TextView) rootView.findViewById(R.id.title2);
        titleView3 = (TextView) rootView.findViewById(R.id.title3);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textbox);
        statusText = (TextView) rootView.findViewById(R.id.statusinfotext);

        // For this variant only, each text view and label that exists gets the regular typeface,
        // and only when that typeface has been loaded.
        if (VariantChecks.matchesGroupPa()) {
            if (FontLoader.regularTypeface != null) {
                if (titleView1 != null)
                    titleView1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                if (startDateButton != null)
                    startDateButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.regularTypeface != null) {
                if (titleView2 != null)
                    titleView2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                if (expiryDateButton != null)
                    expiryDateButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.regularTypeface != null) {
                if (titleView3 != null)
                    titleView3.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                if (memberIdButton != null)
                    memberIdButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
            if (FontLoader.regularTypeface != null && emptyText != null)
                emptyText.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            TextView startDate = (TextView) rootView.findViewById(R.id.startdatelabel);
            if (FontLoader.regularTypeface != null && startDate != null)
                startDate.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            TextView endDate = (TextView) rootView.findViewById(R.id.expirydatelabel);
            if (FontLoader.regularTypeface != null && endDate != null)
                endDate.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            TextView memberId = (TextView) rootView.findViewById(R.id.memberidlabel);
            if (FontLoader.regularTypeface != null && memberId != null)
                memberId.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            TextView statusinfotext = (TextView) rootView.findViewById(R.id.statusinfotext);
            if (FontLoader.regularTypeface != null && statusinfotext != null)
                statusinfotext.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
        // With weight sum 1 and the start, expiry and member id rows hidden, the button row shows
        // only the status block.
        LinearLayout buttonlayout = (LinearLayout) rootView.findViewById(R.id.buttonlayout);
        buttonlayout.setWeightSum(1);
        ((LinearLayout) rootView.findViewById(R.id.startlayout)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.expirylayout)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.memberidlayout)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.status_info)).setVisibility(View.VISIBLE);
        // Tapping the error text is handled by a reset listener bound to this fragment.
        emptyText.setOnClickListener(new ResetViewClickListener(this));

        clearFields();
        // Both layouts are hidden, and `updateStatus` then makes exactly one of them visible.
        emptyLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        updateStatus();
        return rootView;
    }

    /**
     * Shows the cached thumbnail or requests its download when it is not cached yet
     */
    public final void loadThumbnail() {
        try {
            boolean remote = false;

            // Stays 0 when there is no URL; it is only read when a download is needed.
            int thumbHash = 0;
            String imageurl = card.imageUrl;
            if (imageurl != null && imageurl.trim().length() > 0) {
                // The cache file name comes from the URL's hash code, e.g. "abc" hashes to 96354,
                // so the file is "96354$#$id.img.thumb" in the thumbs folder. Negative hashes give
                // names starting with "-".
                thumbHash = Integer.valueOf(imageurl.hashCode());
                Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context,
                        String.valueOf(thumbHash) + "$#$id.img.thumb", 2,
                        StorageHelper.getThumbsDir(context));

                if (bitmap != null) {
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                    thumbnail.setImageBitmap(bitmap);
                } else {
                    // On a cache miss the current image stays, centred, until the download
                    // broadcast triggers another load.
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                    remote = true;
                }
            } else {
                remote = false;
                // A blank or missing URL shows the default icon and starts no download.
                thumbnail.setImageResource(R.drawable.default_icon);
            }

            if (remote) {
                // The download is tagged with the same hash, so it can be found under the same
                // cache name on the next load.
                PathNode path = new PathNode(String.valueOf(thumbHash), new PathNode("id.VmsId", null));
                ApiClient.downloadImage(context, path, imageurl, "filter.campaignthumdownload");
            }
        } catch (Exception e) {
            // Any failure while loading or requesting the image is only logged, and the image
            // stays as it is.
            Logger.logToMainFile(tag, e.getMessage());
        }
    }
}
