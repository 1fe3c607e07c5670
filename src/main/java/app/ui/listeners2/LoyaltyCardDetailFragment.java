/*
 * Shows one loyalty card, held in the card field, with its status, and lets the user apply for
 * membership. onCreateView registers a receiver once, finds the detail rows and controls, styles
 * them per app variant, wires the apply button and the member checkbox, then binds the card; card
 * must be set beforehand. bindCard fills the rows, picks either a status label or the apply area
 * from the card's description, and loads the thumbnail from the local cache or the network.
 * applyMembership checks the member id and calls submitSignUp, and the result broadcast marks the
 * card Pending, rebinds it and refreshes the card list.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.model.AdUnit;
import app.model.ConnectionError;
import app.model.PathNode;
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
import core.text.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class LoyaltyCardDetailFragment extends BaseFragment {
    private final String TAG = LoyaltyCardDetailFragment.class.getSimpleName();
    public Context context = null;
    public View rootView = null;
    public View storeNameView;
    public View cardNameView;
    public View cartTypeView;
    public View membershipView;
    /**
     * Passed unchanged to refreshLoyaltyCards after a successful sign-up; this class never changes
     * it from false.
     */
    public boolean applyFlag = false;
    /**
     * Card index, -1 until set from outside; ApplyDialogClickListener passes it to
     * ApiClient.updateLoyaltyCard, and a successful sign-up passes it to refreshLoyaltyCards.
     */
    public int position = -1;
    /**
     * Set to 1 by ApplyDialogClickListener in mode 1; nothing in this class reads it.
     */
    public int state = 0;
    public ImageView thumbnail;
    public TextView statusView;
    public Button applyButton;
    public CheckBox memberCheck = null;
    public RelativeLayout applyLayout = null;
    public EditText membershipInput = null;
    /* Loyalty Card Object */
    public AdUnit card = null;
    /**
     * Created and registered once in onCreateView; onDestroy unregisters it and sets it back to
     * null.
     */
    public LoyaltyCardDetailReceiver receiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.loyaltycard_moredetailview, null);
        if (receiver == null) {
            receiver = new LoyaltyCardDetailReceiver();
            // Both actions are handled: the kill action finishes the host activity, and sign-up
            // results update the card.
            AppUtils.registerReceiver(context, receiver, StringUtils.createIntentFilter("filter.killYourselfNow", "filter.loyaltycardssignup"));
        }
        ItemAnalytics.logViewItem("All Cards Details Page");
        storeNameView = rootView.findViewById(R.id.storename);
        cardNameView = rootView.findViewById(R.id.cardname);
        cartTypeView = rootView.findViewById(R.id.carttype);
        membershipView = rootView.findViewById(R.id.membershipid);
        applyButton = (Button) rootView.findViewById(R.id.buttonapply);
        thumbnail = (ImageView) rootView.findViewById(R.id.thumbnail);
        statusView = (TextView) rootView.findViewById(R.id.status);
        memberCheck = (CheckBox) rootView.findViewById(R.id.member_check);
        // The editable value field of the membership row; submitSignUp sends its text as the
        // membership id.
        membershipInput = (EditText) membershipView.findViewById(R.id.text);
        applyLayout = (RelativeLayout) rootView.findViewById(R.id.apply_layout);

        // The thumbnail box is square: the display dimension minus 80, so for example 1080 gives a
        // 1000 by 1000 box.
        int thumbnailSize = AppUtils.getDisplayDimension(context, true) - 80;
        thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        // The rows start with their labels and empty values, and bindCard fills in the values
        // afterward.
        setDetailRow(storeNameView, R.string.store_name, "");
        setDetailRow(cardNameView, R.string.card_name, "");
        setDetailRow(cartTypeView, R.string.cardtype1, "");
        setDetailRow(membershipView, R.string.membershipid_1, "");

        // In the group-PA variant, the header, button, status and checkbox switch to the bold
        // font, but only when that font has loaded, meaning boldTypeface is non-null.
        if (VariantChecks.matchesGroupPa()) {
            TextView header_title = (TextView) rootView.findViewById(R.id.header_title);
            if (FontLoader.boldTypeface != null) {
                if (header_title != null) {
                    header_title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
                if (applyButton != null) {
                    applyButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }
            if (FontLoader.boldTypeface != null && statusView != null) {
                statusView.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
            if (FontLoader.boldTypeface != null && memberCheck != null) {
                memberCheck.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }

        // Only the group-B variant forces the separator line to be visible.
        if (VariantChecks.matchesGroupB()) {
            rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        }
        applyButton.setOnClickListener(new ConfirmDeleteClickListener(this));
        memberCheck.setOnClickListener(new ToggleVisibilityListener(this));

        // bindCard tolerates a null card, but the version check below does not, so card must be
        // non-null by now.
        bindCard();

        // Version 0 cards show the help popup keyed drawerhelpcustomcarddetail, anchored to the
        // store name row; the context must be an Activity for the cast.
        if (card.version == 0){
            DialogUtils.showHelpPopup(context, "drawerhelpcustomcarddetail", ((Activity)context).getLayoutInflater(), storeNameView);
        }
        return rootView;
    }

    /**
     * Copies the card into the rows and sets the status and thumbnail; it does nothing when card
     * is null, and it runs again after a successful sign-up.
     */
    public void bindCard() {
        if (card != null) {
            boolean fetchThumbnail = true;
            ((TextView) storeNameView.findViewById(R.id.text)).setText(card.title);
            ((TextView) cardNameView.findViewById(R.id.text)).setText(card.name);
            ((TextView) cartTypeView.findViewById(R.id.text)).setText(card.imageUrl);
            // The membership row is always hidden here, yet submitSignUp still reads the input
            // inside it.
            membershipView.setVisibility(View.GONE);

            // Only version 1 cards get a status: the description is matched ignoring case, so
            // "approved" gives the green Approved label, and any other value shows the apply area
            // instead; for other versions, both views keep their earlier visibility.
            if (card.version == 1) {
                if (card.getDescription().equalsIgnoreCase("Pending")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.waiting_for_approval);
                    applyLayout.setVisibility(View.GONE);
                } else if (card.getDescription().equalsIgnoreCase("Approved")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.approved);
                    StringUtils.setTextColorRes(this, R.color.green_dark, statusView);
                    applyLayout.setVisibility(View.GONE);
                }else if (card.getDescription().equalsIgnoreCase("Unavailable")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(R.string.unavailable);
                    statusView.setTextColor(Color.RED);
                    applyLayout.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.VISIBLE);
                }
            }
            // card.text is the image location: it names the cached file and is also the address
            // Picasso loads.
            String filename = card.text;
            if (filename != null && filename.trim().length() > 0) {
                // The cache file name is the location plus a fixed suffix, looked up in the thumbs
                // directory.
                String basename = filename + "$#$id.img.thumb";
                Bitmap img = BitmapUtils.loadBitmapFromFile(context, basename, 2, StorageHelper.getThumbsDir(context));
                if (img != null) {
                    thumbnail.setImageBitmap(img);
                    fetchThumbnail = false;
                } else {
                    // On a cache miss, Picasso shows the loading image, falls back to the default
                    // icon on error, and loads into the thumbnail.
                    RequestCreator req = Picasso.with(context).load(filename);
                    req.placeholder(R.drawable.loading120);
                    req.error(R.drawable.lc_default_icon);
                    req.into(thumbnail, null);
                }
                // A download is requested only on a cache miss, with the location's hashCode and
                // an id key as extras; its result comes on filter.campaignthumdownload, which this
                // fragment's receiver does not listen for.
                if (fetchThumbnail) {
                    PathNode extras = new PathNode(String.valueOf(filename.hashCode()), new PathNode("id.VmsId", null));
                    ApiClient.downloadImage(context, extras, filename, "filter.campaignthumdownload");
                }
            } else {
                // A null or blank location shows the default icon and makes no network request.
                thumbnail.setImageResource(R.drawable.lc_default_icon);
            }
        }
    }

    /**
     * Sets a row's label from a string resource and its value text, makes the value multi-line and
     * two lines tall, and in the group-PA variant uses the bold font for both once it has loaded.
     */
    public final void setDetailRow(View detailView, int resourcetext, String detailString) {
        TextView label = (TextView) detailView.findViewById(R.id.label);
        label.setText(resourcetext);
        TextView data = (TextView) detailView.findViewById(R.id.text);
        data.setText(detailString);
        TextView moredata = (TextView) detailView.findViewById(R.id.text);
        moredata.setSingleLine(false);
        moredata.setLines(2);
        if (VariantChecks.matchesGroupPa()) {
            TextView txtview = (TextView) detailView.findViewById(R.id.label);
            if (FontLoader.boldTypeface != null && txtview != null) {
                txtview.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
            TextView txt2view = (TextView) detailView.findViewById(R.id.text);
            if (FontLoader.boldTypeface != null && txt2view != null) {
                txt2view.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterReceiver(context, receiver);
        receiver = null;
        DialogUtils.dismissAllDialogs(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a progress dialog and posts the sign-up to /SignUpLoyaltyCard; the reply arrives as a
     * filter.loyaltycardssignup broadcast, and the receiver closes the dialog there.
     */
    public void submitSignUp() {
        DialogUtils.showProgressDialog2(context, "", "", true, null);
        String id = CommonFunctions.getPrefString(context,
                "prefuniqueauthid");
        // Service id followed by value/key pairs
        PathNode extras = new PathNode("id.loyaltycardssignup",
                new PathNode(StringUtils.textOf(membershipInput),
                new PathNode("lccardmembershipid",
                new PathNode(card.priority + "",
                new PathNode("storeidmetadata",
                new PathNode(card.id + "",
                new PathNode("lccardidmetadata",
                new PathNode(id, new PathNode("uniqueRegisteredId", null)))))))));
        // The pairs sent are the typed id under lccardmembershipid, card.priority under
        // storeidmetadata, card.id under lccardidmetadata, and the stored prefuniqueauthid value
        // under uniqueRegisteredId.
        ApiClient.callService(context, extras, "/SignUpLoyaltyCard", "filter.loyaltycardssignup", null, null);
    }

    /**
     * With the member box ticked, a non-empty id is required, and an empty field only shows a
     * toast with nothing sent; with it unticked, sign-up goes ahead with whatever the field holds,
     * even if it is empty.
     */
    public void applyMembership() {
        if (memberCheck.isChecked()) {
            if (StringUtils.textLength(membershipInput) > 0) {
                submitSignUp();
            } else {
                DialogUtils.showToastResourceShort(context, R.string.memberhsipid_enter);
            }
        } else {
            submitSignUp();
        }
    }

    /**
     * Handles the kill action and sign-up results, comparing actions ignoring case; other actions
     * and intents without extras or metadata are ignored.
     */
    class LoyaltyCardDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The kill broadcast finishes the host activity with no exit animation, whatever
                // extras it carries.
                if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    ((Activity) LoyaltyCardDetailFragment.this.context).finish();
                    ((Activity) LoyaltyCardDetailFragment.this.context).overridePendingTransition(0, 0);
                } else {
                    Bundle b = intent.getExtras();
                    if (b != null) {
                        Request metadata = b.getParcelable("resultMetaData");
                        if (metadata != null) {
                            if (intent.getAction().equalsIgnoreCase(
                                    "filter.loyaltycardssignup")) {
                                // The progress dialog from submitSignUp is closed for every
                                // sign-up result that carries metadata, whether it succeeded or
                                // failed.
                                DialogUtils.dismissProgressDialog();
                                if (StatusCode.SUCCESS == metadata.kind
                                        && ConnectionError.NO_ERROR == metadata.state) {
                                    // On success, the card is marked Pending locally and rebound,
                                    // so a version 1 card shows waiting for approval and hides the
                                    // apply area.
                                    card.description = "Pending";
                                    bindCard();
                                    ApiClient.refreshLoyaltyCards(LoyaltyCardDetailFragment.this.context,
                                            false, false,
                                            -1, applyFlag, position,
                                            3);
                                    DialogUtils.showToastResourceShort(LoyaltyCardDetailFragment.this.context,
                                            R.string.card_apply_success);
                                } else {
                                    ApiClient.showResponseError(LoyaltyCardDetailFragment.this.context, metadata);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
