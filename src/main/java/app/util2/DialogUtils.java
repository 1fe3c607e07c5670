/*
 * Builds the app's dialogs, toasts and first-run help popups, and tracks the alert and progress
 * dialogs currently on screen. Each create method makes a title-less Dialog that cannot be
 * cancelled, sets its layout, and, when VariantChecks.matchesGroupPa() holds, applies a FontLoader
 * typeface to each view it finds. The caller must call show() on the result. Three static fields
 * hold the shown alert and progress dialogs; the is-showing checks read them, and the dismiss
 * methods set them back to null so later checks report nothing showing. showHelpPopup reads a
 * per-key SharedPreferences flag and posts the popup half a second later.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.log.Logger;
import app.model.ConnectionError;
import app.ui.ProgressDialog;
import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

public class DialogUtils
{

    /**
     * First-layer alert, read by isAlertDialogShowing(false) and set to null by
     * dismissAlertDialog(false) whether or not the dismiss succeeds.
     */
    public static AlertDialog	alertDialog;
    /**
     * Current progress dialog. showProgressDialog2 assigns it only after show() returns, and
     * dismissProgressDialog sets it to null, so a non-null value means a dialog was shown and not
     * yet dismissed through this class.
     */
    public static ProgressDialog progressDialog;
    /**
     * Second-layer alert, handled like alertDialog but selected when is2Layer is true, so two
     * alerts can be tracked at once.
     */
    public static AlertDialog	secondAlertDialog;
    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String TAG = "u";

    /**
     * Returns null whenever a dialog is passed in, even if dismiss() threw, so callers can write d
     * = dismissDialog(d) to drop their reference in one step. A null argument is returned
     * unchanged, which is also null.
     */
    public static Dialog dismissDialog( final Dialog dialog )
    {
        if (dialog != null)
        {
            try
            {
                dialog.dismiss();
            }
            catch (Exception e)
            {
            }
            return null;
        }
        return dialog;
    }

    /**
     * Builds the information dialog. When isNewVersion is true the new_version text is hidden, and
     * when false it is shown. The layout must contain new_version, because that lookup is cast and
     * used without a null check, while the font lookups below skip missing views.
     */
    public static Dialog createInformationDialog( Context context, boolean isNewVersion )
    {
        Dialog dialog = new Dialog(context);
        // Android needs window features requested before any content is set, so this call has to
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.information_dialog);
        // With both flags false, neither the back key nor a tap outside closes the dialog, so the
        // layout's own buttons must dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (isNewVersion)
            ((TextView) dialog.findViewById(R.id.new_version)).setVisibility(View.GONE);
        else
            ((TextView) dialog.findViewById(R.id.new_version)).setVisibility(View.VISIBLE);

        // Font changes apply only to this variant group; other builds keep the typefaces from the
        // layout. Each view is changed only when both the typeface and the view are non-null.
        if(VariantChecks.matchesGroupPa()) {

            TextView title = (TextView) dialog.findViewById(R.id.alert_title);
            if (FontLoader.regularTypeface != null && title != null) {
                title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            TextView title1 = (TextView) dialog.findViewById(R.id.new_version);
            if (FontLoader.regularTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button = (Button) dialog.findViewById(R.id.ok_delete);
            if (FontLoader.regularTypeface != null && button != null) {
                button.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button1 = (Button) dialog.findViewById(R.id.cancel_delete);
            if (FontLoader.regularTypeface != null && button1 != null) {
                button1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button2 = (Button) dialog.findViewById(R.id.disable_dialog);
            if (FontLoader.regularTypeface != null && button2 != null) {
                button2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
        }

        return dialog;
    }

    /**
     * Builds the country list dialog with a search field. Unlike the other factories, it uses the
     * platform light theme rather than the default dialog theme.
     */
    public static Dialog createCountryListDialog( Context context )
    {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.countrylist_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        if(VariantChecks.matchesGroupPa()) {

            TextView title = (TextView) dialog.findViewById(R.id.alert_title);
            if (FontLoader.regularTypeface != null && title != null) {
                title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            EditText title1 = (EditText) dialog.findViewById(R.id.searchtext);
            if (FontLoader.regularTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

        }

        return dialog;
    }


    /**
     * Builds the email activation dialog. Its two buttons and the email field use the bold
     * typeface, not the regular one.
     */
    public static Dialog createEmailActivationDialog( Context context )
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.email_activation_window);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        if(VariantChecks.matchesGroupPa()) {

            Button title1 = (Button) dialog.findViewById(R.id.close_button);
            if (FontLoader.boldTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            Button title2 = (Button) dialog.findViewById(R.id.btn_yes);
            if (FontLoader.boldTypeface != null && title2 != null) {
                title2.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            EditText title = (EditText) dialog.findViewById(R.id.et_email);
            if (FontLoader.boldTypeface != null && title != null) {
                title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

        }

        // Here the result of findViewById is used without a null check, so in builds where
        // usesDialogBackground() holds, the layout must contain email_enter_layout1.
        if(VariantChecks.usesDialogBackground()) {
            View ll = dialog.findViewById(R.id.email_enter_layout1);
            ll.setBackgroundResource(R.drawable.dialog_bg_background);
        }

        return dialog;
    }

    /**
     * Builds the list dialog from teo_listbox. The title is always made visible, so the layout
     * must contain alert_title. Bold type goes on the title and on the yes, no and cancel buttons.
     */
    public static Dialog createTeoListDialog( Context context )
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.teo_listbox );
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( false );

        // This visibility change runs for every variant, before the variant-specific font block.
        TextView titleView = ( TextView ) dialog.findViewById( R.id.alert_title );
        titleView.setVisibility( View.VISIBLE );

        if(VariantChecks.matchesGroupPa()) {

            TextView title1 = (TextView) dialog.findViewById(R.id.alert_title);
            if (FontLoader.boldTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            Button title2 = (Button) dialog.findViewById(R.id.btn_no);
            if (FontLoader.boldTypeface != null && title2 != null) {
                title2.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            Button title3 = (Button) dialog.findViewById(R.id.btn_yes);
            if (FontLoader.boldTypeface != null && title3 != null) {
                title3.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            Button title4 = (Button) dialog.findViewById(R.id.btn_cancel);
            if (FontLoader.boldTypeface != null && title4 != null) {
                title4.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

        }
        VariantChecks.hidesBrandsOption();
        return dialog;
    }

    /**
     * Builds the login dialog. Here the cancel flags are set before the window feature, which is
     * allowed because only requestWindowFeature has to come before setContentView.
     */
    public static Dialog createAuthenticationDialog( Context context )
    {
        Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.authentication_dialog);

        if(VariantChecks.matchesGroupPa()) {

            TextView title = (TextView) dialog.findViewById(R.id.alert_title);
            Button button = (Button) dialog.findViewById(R.id.login);

            // A single typeface check covers both views. Each view is still checked on its own, so
            // a layout without the login button still gets its title changed.
            if (FontLoader.regularTypeface != null) {

                if (title != null) {
                    title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }

                if (button != null) {
                    button.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }

            }


            TextView title1 = (TextView) dialog.findViewById(R.id.new_version);
            Button button1 = (Button) dialog.findViewById(R.id.cancel);

            if (FontLoader.regularTypeface != null) {

                if (title1 != null) {
                    title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }

                if (button1 != null) {
                    button1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                }

            }


            // Both the username and password views are looked up as TextView, so they keep the
            // typeface even if the layout declares them as EditText, since EditText extends
            // TextView.
            TextView title2 = (TextView) dialog.findViewById(R.id.username);
            if (FontLoader.regularTypeface != null && title2 != null) {
                title2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            TextView title3 = (TextView) dialog.findViewById(R.id.password);
            if (FontLoader.regularTypeface != null && title3 != null) {
                title3.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }
        }
        return dialog;
    }

    /**
     * Builds the alert dialog from teo_alertbox, with up to three title views and yes, no and
     * cancel buttons in bold. It always makes alert_title visible, so that view must exist.
     */
    public static Dialog createTeoAlertDialog( Context context )
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.teo_alertbox );
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( false );

        TextView titleView = ( TextView ) dialog.findViewById( R.id.alert_title );
        titleView.setVisibility( View.VISIBLE );

        if(VariantChecks.matchesGroupPa()) {

            TextView title1 = (TextView) dialog.findViewById(R.id.alert_title2);
            if (FontLoader.boldTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            TextView title2 = (TextView) dialog.findViewById(R.id.alert_title);
            if (FontLoader.boldTypeface != null && title2 != null) {
                title2.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            TextView title3 = (TextView) dialog.findViewById(R.id.alert_title1);
            Button button1 =  (Button)dialog.findViewById(R.id.btn_no);

            if (FontLoader.boldTypeface != null) {

                if(title3 != null)
                {
                    title3.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }

                if (button1 != null)
                {
                    button1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }

            }

            Button title4 = (Button)dialog.findViewById(R.id.btn_yes);
            if (FontLoader.boldTypeface != null && title4 != null) {
                title4.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            Button title5 = (Button)dialog.findViewById(R.id.btn_cancel);
            if (FontLoader.boldTypeface != null && title5 != null) {
                title5.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }
        }
        // As in the email dialog, alert_layout1 must exist in builds where usesDialogBackground()
        // holds, because the lookup is not null-checked.
        if(VariantChecks.usesDialogBackground()) {
            View ll = dialog.findViewById(R.id.alert_layout1);
            ll.setBackgroundResource(R.drawable.dialog_bg_background);
        }

        VariantChecks.hidesBrandsOption();
        return dialog;
    }

    /**
     * Builds a dialog around a WebView with zoom and JavaScript enabled and LinkWebViewClient set
     * as its client. No page is loaded here, so the caller loads the content after this returns.
     */
    public static Dialog createWebViewDialog( Context context )
    {

        String language = "";
        // This runs before the layout is inflated, so whatever the locale call changes in the
        // context's configuration also applies to the strings in the inflated views.
        CommonFunctions.applyLocale(context, language);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.webview_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        if (VariantChecks.matchesGroupPa()) {
            Button button = (Button) dialog.findViewById(R.id.close_button);

            if (FontLoader.boldTypeface != null && button != null) {
                button.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            TextView title = (TextView) dialog.findViewById(R.id.title);
            Button button1 = (Button) dialog.findViewById(R.id.ok_button);

            if (FontLoader.boldTypeface != null) {

                if (title != null) {
                    title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }

                if (button1 != null) {
                    button1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }
        }

        // A transparent window background removes the default dialog frame, so only the layout's
        // own background is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout must contain a view with id webview; it is cast and configured without a null
        // check.
        WebView webView = ( WebView ) dialog.findViewById( R.id.webview );
        webView.getSettings().setBuiltInZoomControls( true );
        webView.getSettings().setSupportZoom( true );
        webView.getSettings().setJavaScriptEnabled( true );
        // A new client is created for each dialog and holds the given context.
        webView.setWebViewClient( new LinkWebViewClient(context) );

        return dialog;
    }

    /**
     * Same as createWebViewDialog but with webview_layout1. It does no WebView setup, so any zoom,
     * JavaScript or client settings are left to the caller.
     */
    public static Dialog createSimpleWebViewDialog( Context context )
    {

        String language = "";
        CommonFunctions.applyLocale(context, language);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.webview_layout1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        if (VariantChecks.matchesGroupPa()) {
            Button button = (Button) dialog.findViewById(R.id.close_button);

            if (FontLoader.boldTypeface != null && button != null) {
                button.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
            }

            TextView title = (TextView) dialog.findViewById(R.id.title);
            Button button1 = (Button) dialog.findViewById(R.id.ok_button);

            if (FontLoader.boldTypeface != null) {

                if (title != null) {
                    title.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }

                if (button1 != null) {
                    button1.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
                }
            }
        }


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }


    /**
     * Builds the new-version prompt with the same visibility rule as createInformationDialog:
     * isNewVersion true hides new_version. It also changes the fonts of button1 and button2, which
     * that dialog does not have.
     */
    public static Dialog createNewVersionDialog( Context context, boolean isNewVersion )
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_new_version);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (isNewVersion)
            ((TextView) dialog.findViewById(R.id.new_version)).setVisibility(View.GONE);
        else
            ((TextView) dialog.findViewById(R.id.new_version)).setVisibility(View.VISIBLE);

        if(VariantChecks.matchesGroupPa()) {

            TextView title = (TextView) dialog.findViewById(R.id.alert_title);
            if (FontLoader.regularTypeface != null && title != null) {
                title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            TextView title1 = (TextView) dialog.findViewById(R.id.new_version);
            if (FontLoader.regularTypeface != null && title1 != null) {
                title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button = (Button) dialog.findViewById(R.id.ok_delete);
            if (FontLoader.regularTypeface != null && button != null) {
                button.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button1 = (Button) dialog.findViewById(R.id.cancel_delete);
            if (FontLoader.regularTypeface != null && button1 != null) {
                button1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button2 = (Button) dialog.findViewById(R.id.disable_dialog);
            if (FontLoader.regularTypeface != null && button2 != null) {
                button2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button5 = (Button) dialog.findViewById(R.id.button1);
            if (FontLoader.regularTypeface != null && button5 != null) {
                button5.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

            Button button6 = (Button) dialog.findViewById(R.id.button2);
            if (FontLoader.regularTypeface != null && button6 != null) {
                button6.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
            }

        }

        return dialog;
    }

    /**
     * Returns true only if the selected field is non-null and reports showing. For example, with
     * is2Layer true and secondAlertDialog null, it returns false even while alertDialog is on
     * screen. Any throwable from isShowing is logged and treated as not showing.
     */
    public static boolean isAlertDialogShowing( boolean is2Layer )
    {
        try
        {
            if (is2Layer)
            {
                if (secondAlertDialog != null)
                    return secondAlertDialog.isShowing();
            }
            else
                if (alertDialog != null)
                    return alertDialog.isShowing();
        }
        catch (Throwable e)
        {
            Logger.logException(TAG, e);
        }
        return false;
    }

    /**
     * Returns false when no dialog is stored or when isShowing() throws; the throwable is logged.
     */
    public static boolean isProgressDialogShowing()
    {

        try
        {
            if (progressDialog != null)
                return progressDialog.isShowing();
        }
        catch (Throwable e)
        {
            Logger.logException(TAG, e);
        }

        return false;
    }

    /**
     * Shows a full-screen help overlay the first time a screen is visited. It returns true only
     * when the popup has been scheduled, not when it is already visible. preferenceKey must be one
     * of the seven keys below, matched without regard to case; any other key leaves resourceId at
     * -1, which inflate cannot resolve.
     */
    public static boolean showHelpPopup( final Context context, final String preferenceKey, final LayoutInflater inflater, final View anchor )
    {
        // Every other variant returns false at once, without touching preferences or inflating
        // anything.
        boolean isSpecificVariant = VariantChecks.isFirstHelpVariant() || VariantChecks.isSecondHelpVariant() || VariantChecks.isThirdHelpVariant()  ||
                VariantChecks.isFourthHelpVariant() || VariantChecks.isFifthHelpVariant() || VariantChecks.isSixthHelpVariant() || VariantChecks.isSeventhHelpVariant() || VariantChecks.usesDialogBackground();
        if (!isSpecificVariant)
            return false;

        // This method only reads the flag and never writes it, so the popup keeps appearing until
        // something else stores false under the key.
        final SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
        boolean isFirstTime = true;
        // A missing key counts as first time. Only a stored false stops the popup; a stored true
        // shows it again.
        if (preferences.contains(preferenceKey))
            isFirstTime = preferences.getBoolean(preferenceKey, true);
        if (isFirstTime)
        {
            int resourceId = -1;
            if (preferenceKey.equalsIgnoreCase("drawerhelppref"))
                resourceId = R.layout.help_popup_sidemenu;
            else if (preferenceKey.equalsIgnoreCase("drawerhelpcampaignlist"))
                resourceId = R.layout.help_popup_campaignlist;
            else if( preferenceKey.equalsIgnoreCase( "drawerhelpcampaignsetting" ) )
                resourceId = R.layout.help_popup_campaign;
            else if (preferenceKey.equalsIgnoreCase("drawerhelpstampcardlist"))
                resourceId = R.layout.help_popup_stampslist;
            else if (preferenceKey.equalsIgnoreCase("drawerhelpstampcarddetail"))
                resourceId = R.layout.help_popup_stampdetail;
            else if (preferenceKey.equalsIgnoreCase("drawerhelployaltycardlist"))
                resourceId = R.layout.help_popup_loyaltycardlist;
            else if (preferenceKey.equalsIgnoreCase("drawerhelpcustomcarddetail"))
                resourceId = R.layout.help_popup_lc_card_detail;

            // A null root means the layout's root params are not applied; the PopupWindow gives
            // the view its full-screen size below.
            View view = inflater.inflate(resourceId, null);

            // Each key styles its own set of text views with the regular typeface. The loyalty
            // card list key has an empty branch, so its views keep the layout's fonts.
            if(VariantChecks.matchesGroupPa()) {

                if (preferenceKey.equalsIgnoreCase("drawerhelppref")) {
                    TextView title = (TextView) view.findViewById(R.id.textview1);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title1 = (TextView) view.findViewById(R.id.textview2);
                    if (FontLoader.regularTypeface != null && title1 != null) {
                        title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                } else if (preferenceKey.equalsIgnoreCase("drawerhelpcampaignlist")) {

                    TextView title = (TextView) view.findViewById(R.id.textview1);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title1 = (TextView) view.findViewById(R.id.textview2);
                    if (FontLoader.regularTypeface != null && title1 != null) {
                        title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title2 = (TextView) view.findViewById(R.id.textview3);
                    if (FontLoader.regularTypeface != null && title2 != null) {
                        title2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title3 = (TextView) view.findViewById(R.id.textview4);
                    if (FontLoader.regularTypeface != null && title3 != null) {
                        title3.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title4 = (TextView) view.findViewById(R.id.textview5);
                    if (FontLoader.regularTypeface != null && title4 != null) {
                        title4.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title5 = (TextView) view.findViewById(R.id.textview6);
                    if (FontLoader.regularTypeface != null && title5 != null) {
                        title5.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                } else if (preferenceKey.equalsIgnoreCase("drawerhelpcampaignsetting")) {
                    TextView title = (TextView) view.findViewById(R.id.textview4);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title1 = (TextView) view.findViewById(R.id.textview2);
                    if (FontLoader.regularTypeface != null && title1 != null) {
                        title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title2 = (TextView) view.findViewById(R.id.textview3);
                    if (FontLoader.regularTypeface != null && title2 != null) {
                        title2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                } else if (preferenceKey.equalsIgnoreCase("drawerhelpstampcardlist")) {
                    TextView title = (TextView) view.findViewById(R.id.textview1);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                } else if (preferenceKey.equalsIgnoreCase("drawerhelpstampcarddetail")) {
                    TextView title = (TextView) view.findViewById(R.id.textview1);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title1 = (TextView) view.findViewById(R.id.textview2);
                    if (FontLoader.regularTypeface != null && title1 != null) {
                        title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                } else if (preferenceKey.equalsIgnoreCase("drawerhelployaltycardlist")) {

                } else if (preferenceKey.equalsIgnoreCase("drawerhelpcustomcarddetail")) {
                    TextView title = (TextView) view.findViewById(R.id.textview1);
                    if (FontLoader.regularTypeface != null && title != null) {
                        title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title1 = (TextView) view.findViewById(R.id.textview2);
                    if (FontLoader.regularTypeface != null && title1 != null) {
                        title1.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }

                    TextView title2 = (TextView) view.findViewById(R.id.textview3);
                    if (FontLoader.regularTypeface != null && title2 != null) {
                        title2.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
                    }
                }
            }

            // On devices with a hardware menu key, imageview6 in the two list overlays is hidden.
            // The lookup is not null-checked, so both layouts must contain that view.
            if( preferenceKey.equalsIgnoreCase( "drawerhelpcampaignlist" ) || preferenceKey.equalsIgnoreCase( "drawerhelpstampcardlist" ) )
            {
                boolean hasMenuKey = ViewConfiguration.get( context ).hasPermanentMenuKey();
                if ( hasMenuKey )
                {
                    ImageView imageView = ( ImageView ) view.findViewById( R.id.imageview6 );
                    imageView.setVisibility( View.GONE );
                }
            }

            // For the campaign list, textview5 is hidden only when keepsBrandsOption() is false
            // and hidesBrandsOption() is true. For example, if both return true, the first branch
            // wins and the view stays visible.
            if(VariantChecks.keepsBrandsOption() && preferenceKey.equalsIgnoreCase("drawerhelpcampaignlist"))
            {
                //do nothing
            }
            else
            {
                if(VariantChecks.hidesBrandsOption() && preferenceKey.equalsIgnoreCase("drawerhelpcampaignlist"))
                {
                    TextView showBrands = (  TextView ) view.findViewById( R.id.textview5 );
                    showBrands.setVisibility( View.GONE );
                }
            }

            // The campaign list overlay also hides imageview5 and linearlayout unless the
            // showcategorylistting preference is true; an absent preference counts as false.
            if( preferenceKey.equalsIgnoreCase("drawerhelpcampaignlist") && !CommonFunctions.getBooleanPrefOrFalse( context, "showcategorylistting") )
            {
                    View imageView = view.findViewById(R.id.imageview5);
                    imageView.setVisibility(View.GONE);

                    View linearLayout = view.findViewById(R.id.linearlayout);
                    linearLayout.setVisibility(View.GONE);
            }

            // MATCH_PARENT for both sizes makes the popup cover the screen. Being focusable, it
            // takes touches and the back key, and being outside-touchable, taps outside its window
            // reach it as outside touches and dismiss it.
            final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            // The click listener gets the key, context and popup, so a tap anywhere on the overlay
            // is handled with the knowledge of which help screen it belongs to.
            view.setOnClickListener(new HelperPopupClickListener(preferenceKey, context, popup) );
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread.
            final Handler handler = new Handler();
            // The 500 ms delay posts the show step after the current work on that thread;
            // ShowPopupRunnable receives the anchor, the popup and the key.
            handler.postDelayed(new ShowPopupRunnable(anchor,popup,context,preferenceKey), 500);
            return true;
        }
        return false;
    }

    /**
     * Acts only on an Activity context. If no view has focus, getCurrentFocus() returns null, and
     * the resulting exception is caught, so the call then does nothing.
     */
    public static void hideKeyboard(Context context) {

        if (context != null && context instanceof Activity) {
            try {
                ((InputMethodManager) ((Activity) context).getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            } catch (Throwable e) {
                //do nothing
            }
        }

    }

    /**
     * Returns null and shows nothing for a null context. A null message shows the oops string, and
     * any other message is trimmed first, so a message of only spaces shows an empty toast. The
     * toast is returned so the caller can cancel it.
     */
    public static Toast showToast( Context context, String message, int toastLength )
    {
        Toast toast = null;
        if (context == null)
        {
            return toast;
        }
        else
        {
            String text = message == null ? context.getString( R.string.oops ) : message.trim();
            toast = Toast.makeText( context, text, toastLength );
            toast.show();
            return toast;
        }
    }

    /**
     * The string is resolved before showToast checks for null, so here the context must be
     * non-null or getString throws.
     */
    public static void showToastResourceShort(Context context, int resource) {
        showToast(context, context.getString(resource), Toast.LENGTH_SHORT);
    }

    /**
     * Unlike showToastResourceShort, this checks for a null context before resolving the string,
     * returning null and showing nothing.
     */
    public static Toast showToastResource( Context context, int string, int toastLength )
    {
        if (context == null)
        {
            return null;
        }
        else
        {
            Toast toast = Toast.makeText( context, context.getString( string ), toastLength );
            toast.show();
            return toast;
        }
    }

    /**
     * Shows the single tracked progress dialog. context must be non-null, because the log line
     * calls getClass() on it before the try block.
     */
    public static void showProgressDialog2(Context context, String title,
                                          String message, boolean cancellable, DialogInterface.OnCancelListener cancelListener)
    {

        Logger.logToMainFile(TAG, StringUtils.startMessage("  showProgressDialog()  Showing ProgressDialogBox for Parent = ").append(context.getClass().getName()).toString());

        if(title!=null)
        {
            title=title.trim();
        }
        if(message!= null)
        {
            message= message.trim();
        }

        // If a dialog is already showing, this returns early and keeps that dialog's cancellable
        // setting and cancel listener; the new arguments are ignored.
        if (DialogUtils.isProgressDialogShowing())
            return;

        // Always dismiss all progress dialog.
        dismissProgressDialog();

        try
        {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setTitle("");

            // The dialog starts non-cancelable with no listener so it can't be cancelled before it
            // is stored; the caller's settings are applied only after it is assigned to the field.
            dialog.setCancelable(false);
            dialog.setOnCancelListener(null);
            dialog.setContentView(R.layout.progress_bar);
            dialog.show();
            // The field is set only after show() returns. If show() throws, the exception is
            // logged and progressDialog stays null.
            progressDialog = dialog;

            progressDialog.setCancelable(cancellable);
            progressDialog.setCanceledOnTouchOutside(false);
            if (cancelListener != null)
                progressDialog.setOnCancelListener(cancelListener);
        }
        catch (Throwable e)
        {
            Logger.logException(TAG, e);
        }

    }

    /**
     * Always dismisses the progress dialog first, then shows a short toast for the error.
     * LOW_INTERNET_CONNECTION joins unable_to_sync and low_connectivity with no separator.
     * NO_ERROR shows nothing. A null error fails the first two checks but passes NO_ERROR !=
     * error, so it shows unable_to_sync.
     */
    public static void showSyncError(Context context, ConnectionError error)
    {
        try
        {
            dismissProgressDialog();
            if (ConnectionError.LOW_INTERNET_CONNECTION == error)
            {
                StringBuilder message = new StringBuilder();
                message.append(context.getString(R.string.unable_to_sync));
                message.append(context.getString(R.string.low_connectivity));
                showToast(context, message.toString(), Toast.LENGTH_SHORT);
            }
            else
              if (ConnectionError.NO_INTERNET_CONNECTION == error)
                showToast(context, context.getString(R.string.check_internet_settings), Toast.LENGTH_SHORT);
              else
                if (ConnectionError.NO_ERROR != error)
                    showToast(context, context.getString(R.string.unable_to_sync), Toast.LENGTH_SHORT);
        }
        catch (Throwable e)
        {
            Logger.logException(TAG, e);
        }
    }

    /**
     * Dismisses the progress dialog, then the second-layer alert, then the first. Each call clears
     * its own field, so all three fields are null afterwards.
     */
    public static void dismissAllDialogs( Context context )
    {
        dismissProgressDialog();
        dismissAlertDialog( true );
        dismissAlertDialog( false );
    }

    /**
     * Calls dismiss() only when the selected dialog reports showing. Any throwable is swallowed.
     */
    public static void dismissAlertDialog(boolean is2Layer)
    {
        try
        {
            if (is2Layer)
            {
                if (isAlertDialogShowing(is2Layer))
                {
                    secondAlertDialog.dismiss();
                }
            }
            else
            {
                if (isAlertDialogShowing(is2Layer))
                {
                    alertDialog.dismiss();
                }
            }
        }
        catch (Throwable e)
        {
            // do nothing
        }
        // The field is cleared even if the dialog was not showing or dismiss() threw, so this
        // class stops tracking it in every case.
        if (is2Layer)
            secondAlertDialog = null;
        else
            alertDialog = null;
    }

    // dismiss all progress dialog.
    public static void dismissProgressDialog()
    {
        // Dismisses only when isProgressDialogShowing() is true, so an already hidden dialog is
        // not dismissed a second time.
        try
        {
            if (isProgressDialogShowing())
                progressDialog.dismiss();
        }
        catch (Throwable e)
        {
            // do nothing
        }
        // Clearing the field in every case lets isProgressDialogShowing return false afterwards,
        // so the next showProgressDialog2 builds a new dialog.
        progressDialog = null;
    }

}
