/*
 * Shows a gift card lookup screen and its result. onCreateView inflates the layout, registers a
 * receiver once, binds the label and value views of nine detail rows, and builds a GiftCardClient
 * from a client certificate in the app assets. fetchGiftCard sends the entered id through
 * GiftCardFetchTask, which reports back by local broadcast. GiftCardReceiver accepts only a
 * response whose card id matches the current input, stores its payload in giftCard and calls
 * showGiftCard, which switches between the card view and the error details. onCreateView must run
 * before the other methods, because they use the views, context and client it sets up.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import core.text.StringUtils;
import app.giftcard.GiftCardClient;
import app.giftcard.KeyStoreConfig;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.GiftCardInfo;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.NumberUtil;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;

public class GiftCardFragment extends BaseFragment {

    /**
     * Shown when the card comes back with error code 0, and hidden otherwise.
     */
    public RelativeLayout giftCardLayout;
    /**
     * Shown only for a non-zero error code, holding the error row. It is hidden at start and after
     * a failed response.
     */
    public LinearLayout detailsLayout;

    /**
     * Each row view holds a title TextView and a value TextView. setRowLabel fills the title, and
     * the matching value field is looked up inside the row.
     */
    public View cardIdRow;

    public View errorRow;

    public View activationsLeftRow;

    public View lastDateRow;

    public View maxAmountRow;

    public View availableAmountRow;

    public View amountExpDateRow;

    public View currencyCodeRow;

    public View activationServiceRow;

    /**
     * Pre-filled in onCreateView. The receiver compares its trimmed text with the card id echoed
     * back in a response.
     */
    public EditText cardIdInput;

    public Button fetchButton;

    public View rootView = null;
    public Context context = null;
    /**
     * The chain most recently sent by fetchGiftCard, which holds the card id under the
     * "giftcardmetadata" key.
     */
    public PathNode giftCardRequest = null;
    /**
     * Starts as an empty GiftCardInfo and is replaced by the payload of each successful matching
     * response, which may be null.
     */
    public GiftCardInfo giftCard = new GiftCardInfo();

    public TextView cardIdValue;
    public TextView errorValue;
    public TextView activationsLeftValue;
    public TextView lastDateValue;
    public TextView maxAmountValue;
    public TextView availableAmountValue;
    public TextView amountExpDateValue;
    public TextView currencyCodeValue;
    public TextView activationServiceValue;
    /**
     * This and validStrip hold a fixed label followed by the balance or expiry date.
     * clearCardDetails resets both to the bare labels.
     */
    public TextView redStrip;
    public TextView validStrip;
    /**
     * Stays null if loading the certificate fails in onCreateView. Each fetch then fails in the
     * task and ends as a bad-response broadcast.
     */
    public GiftCardClient secureClient;
    /**
     * Both values come from string resources. The file name is opened from the app assets, and the
     * password goes into the key store config.
     */
    public String certFileName;
    public String certPassword;

    public String tag = GiftCardFragment.class.getSimpleName();
    /**
     * Holds the opened certificate stream and its password for GiftCardClient. The stream is not
     * closed here.
     */
    public KeyStoreConfig certConfig = null;

    public static String getTag(GiftCardFragment fragment) {
        return fragment.tag;
    }

    /**
     * Static accessor used by GiftCardFetchTask to reach the client. It reads the field at call
     * time, so it returns null if the client was never built.
     */
    public static GiftCardClient getSecureClient(GiftCardFragment fragment) {
        return fragment.secureClient;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity serves as the context for later dialogs, preferences, broadcasts
        // and the fetch task.
        context = getActivity();
        rootView = inflater.inflate(R.layout.giftcardfrag, null);

        ItemAnalytics.logViewItem("Gift Card Screen");

        // Registration happens only while receiver is null. onDestroy sets it back to null, so a
        // new view registers again, but a second onCreateView before onDestroy does not register
        // twice.
        if (null == receiver) {
            receiver = new GiftCardReceiver();
            IntentFilter f = StringUtils.intentFilter("filter.getgiftcards");
            AppUtils.registerReceiver(context, receiver, f);
        }
        LinearLayout enterCardLayout = (LinearLayout) rootView.findViewById(R.id.card_enter_layout);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.carddetails);
        giftCardLayout = (RelativeLayout) rootView.findViewById(R.id.giftcard_layout);
        cardIdInput = (EditText) rootView.findViewById(R.id.value);
        fetchButton = (Button) rootView.findViewById(R.id.fetchbutton);
        cardIdRow = rootView.findViewById(R.id.cardid);
        errorRow = rootView.findViewById(R.id.error_message);
        activationsLeftRow = rootView.findViewById(R.id.activations_left);
        lastDateRow = rootView.findViewById(R.id.lastdate);
        maxAmountRow = rootView.findViewById(R.id.max_amount);
        availableAmountRow = rootView.findViewById(R.id.available_amount);
        amountExpDateRow = rootView.findViewById(R.id.amount_exp_date);
        currencyCodeRow = rootView.findViewById(R.id.currency_code);
        activationServiceRow = rootView.findViewById(R.id.activation_service_available);
        // All nine value views share the id R.id.value. Looking each one up inside its own row
        // view is what keeps them apart.
        cardIdValue = (TextView) cardIdRow.findViewById(R.id.value);
        errorValue = (TextView) errorRow.findViewById(R.id.value);
        activationsLeftValue = (TextView) activationsLeftRow.findViewById(R.id.value);
        lastDateValue = (TextView) lastDateRow.findViewById(R.id.value);
        maxAmountValue = (TextView) maxAmountRow.findViewById(R.id.value);
        availableAmountValue = (TextView) availableAmountRow.findViewById(R.id.value);
        amountExpDateValue = (TextView) amountExpDateRow.findViewById(R.id.value);
        currencyCodeValue = (TextView) currencyCodeRow.findViewById(R.id.value);
        activationServiceValue = (TextView) activationServiceRow.findViewById(R.id.value);
        redStrip = (TextView) rootView.findViewById(R.id.red_strip);
        validStrip = (TextView) rootView.findViewById(R.id.valid_strip);
        // For the matching variant only, bold fonts go on the label, input, button and both
        // strips. Each one is skipped when the font has not been loaded or the view is absent from
        // the layout.
        if (VariantChecks.matchesGroupPa()) {
            TextView cardLabel = (TextView) rootView.findViewById(R.id.card_label);
            Typeface labelTypeface = FontLoader.boldTypeface;
            if (labelTypeface != null && cardLabel != null) {
                cardLabel.setTypeface(labelTypeface, 0);
            }
            TextView input = cardIdInput;
            Button button = fetchButton;
            Typeface inputTypeface = FontLoader.boldTypeface;
            if (inputTypeface != null) {
                if (input != null) {
                    input.setTypeface(inputTypeface, 0);
                }
                if (button != null) {
                    button.setTypeface(FontLoader.boldTypeface, 0);
                }
            }
            TextView red = redStrip;
            Typeface redTypeface = FontLoader.boldTypeface;
            if (redTypeface != null && red != null) {
                red.setTypeface(redTypeface, 0);
            }
            TextView valid = validStrip;
            Typeface validTypeface = FontLoader.boldTypeface;
            if (validTypeface != null && valid != null) {
                valid.setTypeface(validTypeface, 0);
            }
        }
        // Gives each row its label resource and, for the variant, its regular fonts.
        setRowLabel(cardIdRow, R.string.gift_card_label);
        setRowLabel(errorRow, R.string.error_message);
        setRowLabel(activationsLeftRow, R.string.activations_left);
        setRowLabel(lastDateRow, R.string.lastdate_for_activation);
        setRowLabel(maxAmountRow, R.string.max_activation_amount);
        setRowLabel(availableAmountRow, R.string.amount_available);
        setRowLabel(amountExpDateRow, R.string.amount_exp_date);
        setRowLabel(currencyCodeRow, R.string.currency_code);
        setRowLabel(activationServiceRow, R.string.activate_service_available);
        // The fetch button's handler receives this fragment.
        fetchButton.setOnClickListener(new ResetClickListener2(this));
        // The input starts with a fixed card number already entered.
        cardIdInput.setText("0527698520074001");
        // The screen starts with the card area visible and the error details hidden, until the
        // first response arrives.
        giftCardLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        certFileName = getString(R.string.client_cert_file_name);
        certPassword = getString(R.string.client_cert_password);
        this.certConfig = new KeyStoreConfig();
        // If opening the asset or building the client fails, the exception is logged and the
        // screen still appears, but secureClient stays null.
        try {
            this.certConfig.certificateStream = context.getAssets().open(this.certFileName);
            this.certConfig.password = this.certPassword;
            this.secureClient = new GiftCardClient(this.certConfig);
        } catch (Exception e) {
            Logger.logToMainFile(tag, e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The row must contain an R.id.title view, because its text is set without a null check. The
     * value and value1 views are optional, since the font step checks each one for null.
     */
    public final void setRowLabel(View row, int id) {
        ((TextView) row.findViewById(R.id.title)).setText(id);
        if (VariantChecks.matchesGroupPa()) {
            TextView title = (TextView) row.findViewById(R.id.title);
            Typeface titleTypeface = FontLoader.regularTypeface;
            if (titleTypeface != null && title != null) {
                title.setTypeface(titleTypeface, 0);
            }
            TextView value = (TextView) row.findViewById(R.id.value);
            Typeface valueTypeface = FontLoader.regularTypeface;
            if (valueTypeface != null && value != null) {
                value.setTypeface(valueTypeface, 0);
            }
            TextView secondValue = (TextView) row.findViewById(R.id.value1);
            Typeface secondValueTypeface = FontLoader.regularTypeface;
            if (secondValueTypeface != null && secondValue != null) {
                secondValue.setTypeface(secondValueTypeface, 0);
            }
        }
    }

    /**
     * Shows a progress dialog, builds a request chain from the entered id and starts the fetch
     * task. The receiver dismisses the dialog when a response for the same id arrives. With an
     * empty input, a toast is shown and the field is cleared and focused instead.
     */
    public void fetchGiftCard() {
        if (StringUtils.textLength(this.cardIdInput) > 0) {
            DialogUtils.showProgressDialog2(this.context, "", "", true, null);
            String giftCard = StringUtils.textOf(this.cardIdInput);
            // The card id comes before its "giftcardmetadata" key. The receiver reads it back by
            // that key to check that the response belongs to the current input.
            this.giftCardRequest = new PathNode("id.getgiftcards", new PathNode(giftCard, new PathNode("giftcardmetadata", null)));
            // Starts the task. Its result comes back as a "filter.getgiftcards" broadcast, the
            // action the receiver in onCreateView listens for.
            new GiftCardFetchTask(this, "https://pilot.giftservice.example:4442/cc/servlet/CC_XML?ACTION=40004", this.giftCardRequest, "filter.getgiftcards").execute();
            return;
        }
        DialogUtils.showToastResourceShort(this.context, R.string.invalid_id);
        this.cardIdInput.setText("");
        this.cardIdInput.requestFocus();
    }

    /**
     * Empties every value field except the card id and puts the two strips back to their plain
     * labels.
     */
    public void clearCardDetails() {
        this.errorValue.setText("");
        this.activationsLeftValue.setText("");
        this.lastDateValue.setText("");
        this.maxAmountValue.setText("");
        this.availableAmountValue.setText("");
        this.amountExpDateValue.setText("");
        this.currencyCodeValue.setText("");
        this.activationServiceValue.setText("");
        this.redStrip.setText(R.string.balance_amount);
        this.validStrip.setText(R.string.valid_label);
    }

    /**
     * Fills the screen from giftCard. A null card hides both layouts, error code 0 shows the card
     * and all detail rows, and any other code shows only the error row inside the details layout.
     */
    public void showGiftCard() {
        if (this.giftCard == null) {
            this.detailsLayout.setVisibility(View.GONE);
            this.giftCardLayout.setVisibility(View.GONE);
        } else {
            this.cardIdValue.setText(this.giftCard.cardId);
            // an error code of 0 means the card was found
            if (this.giftCard.errorCode == 0) {
                this.giftCardLayout.setVisibility(View.VISIBLE);
                this.detailsLayout.setVisibility(View.GONE);
                this.errorRow.setVisibility(View.GONE);
                this.activationsLeftRow.setVisibility(View.VISIBLE);
                this.lastDateRow.setVisibility(View.VISIBLE);
                this.maxAmountRow.setVisibility(View.VISIBLE);
                this.availableAmountRow.setVisibility(View.VISIBLE);
                this.amountExpDateRow.setVisibility(View.VISIBLE);
                this.currencyCodeRow.setVisibility(View.VISIBLE);
                this.activationServiceRow.setVisibility(View.VISIBLE);
                this.errorValue.setText(this.giftCard.errorMessage);
                this.activationsLeftValue.setText(this.giftCard.activationsLeft);
                // Both dates go through AppUtils.formatDate. Both amounts are formatted with a
                // scale argument of 2, followed by a space and the currency code.
                this.lastDateValue.setText(AppUtils.formatDate(this.giftCard.lastActivationDate));
                this.maxAmountValue.setText(NumberUtil.formatScaledNumber(this.giftCard.maxActivationAmount, 2) + " " + this.giftCard.currencyCode);
                this.availableAmountValue.setText(NumberUtil.formatScaledNumber(this.giftCard.availableAmount, 2) + " " + this.giftCard.currencyCode);
                this.amountExpDateValue.setText(AppUtils.formatDate(this.giftCard.amountExpDate));
                this.currencyCodeValue.setText(this.giftCard.currencyCode);
                this.activationServiceValue.setText(this.giftCard.activationServiceAvailable);
                // The strips put the label text directly before the formatted amount or date, with
                // no separator added here.
                this.redStrip.setText(getString(R.string.balance_amount) + NumberUtil.formatScaledNumber(this.giftCard.availableAmount, 2) + " " + this.giftCard.currencyCode);
                this.validStrip.setText(getString(R.string.valid_label) + AppUtils.formatDate(this.giftCard.amountExpDate));
            } else {
                // On an error code, the card area is hidden and the error message is the only
                // detail row left visible.
                this.giftCardLayout.setVisibility(View.GONE);
                this.detailsLayout.setVisibility(View.VISIBLE);
                this.errorRow.setVisibility(View.VISIBLE);
                this.errorValue.setText(this.giftCard.errorMessage);
                this.activationsLeftRow.setVisibility(View.GONE);
                this.lastDateRow.setVisibility(View.GONE);
                this.maxAmountRow.setVisibility(View.GONE);
                this.availableAmountRow.setVisibility(View.GONE);
                this.amountExpDateRow.setVisibility(View.GONE);
                this.currencyCodeRow.setVisibility(View.GONE);
                this.activationServiceRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and then clearing the field lets a later onCreateView register a fresh
        // receiver.
        AppUtils.unregisterReceiver(this.context, this.receiver);
        this.receiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public GiftCardReceiver receiver = null;

    /**
     * Handles the task's broadcasts. A response is used only if its action is
     * "filter.getgiftcards", it carries a Request under "resultMetaData", and its echoed card id
     * equals the trimmed input, ignoring case. The id test drops responses for a card the user has
     * since replaced.
     */
    class GiftCardReceiver extends BroadcastReceiver {
        public GiftCardReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String logTag = GiftCardFragment.getTag(GiftCardFragment.this);
            StringUtils.logAction(intent, StringUtils.builder("onReceive()  action: "), logTag);
            String g;
            try {
                // Broadcasts with the "filter.killYourselfNow" action are skipped. A null action
                // throws here and is logged by the outer catch.
                if (!intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                    Bundle b = intent.getExtras();
                    if (b != null) {
                        final Request response = (Request) b.getParcelable("resultMetaData");
                        if (response != null && intent.getAction().equalsIgnoreCase("filter.getgiftcards")) {
                            try {
                                g = AppUtils.findReferenceValue(response.sender, "giftcardmetadata");
                                // ignore responses for a card id that is no longer entered
                                if (g.equalsIgnoreCase(GiftCardFragment.this.cardIdInput.getText().toString().trim())) {
                                    Context fragmentContext = GiftCardFragment.this.context;
                                    DialogUtils.dismissProgressDialog();
                                    // Success needs both SUCCESS kind and NO_ERROR state. The
                                    // fetch task sets them together only for an HTTP 200 answer.
                                    if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
                                        // The payload is cast to GiftCardInfo. A null payload
                                        // reaches showGiftCard, which then hides both layouts.
                                        GiftCardFragment.this.giftCard = (GiftCardInfo) response.payload;
                                        GiftCardFragment.this.showGiftCard();
                                    } else {
                                        // For any other outcome, the error response is shown
                                        // through ApiClient and the details are hidden. The card
                                        // layout keeps its previous visibility.
                                        ApiClient.showErrorResponse(GiftCardFragment.this.context, response);
                                        GiftCardFragment.this.detailsLayout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logToMainFile(GiftCardFragment.getTag(GiftCardFragment.this), e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logException(e, GiftCardFragment.getTag(GiftCardFragment.this));
            }
        }
    }


}
