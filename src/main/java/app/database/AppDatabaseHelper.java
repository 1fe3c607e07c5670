package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.NumberUtil;
import app.util2.VariantChecks;
import lib.text.StringUtils;

/**
 * Open helper for the "contactsManager" database. It also carries the one-time move of old
 * preferences and tables into the "account_data" preferences.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 20025;
    private static final String DATABASE_NAME = "contactsManager";
    public static Context context;
    public String tag = AppDatabaseHelper.class.getSimpleName();
    public static AppDatabaseHelper instance;
    public static SQLiteDatabase cachedDatabase = null;
    public static SQLiteDatabase database = null;

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        AppDatabaseHelper.context = context;
    }

    /**
     * Returns one read handle shared by the whole process. It is built from the application
     * context on first use, and later calls return the same handle whatever context is passed. The
     * context field is still replaced on every call.
     */
    public SQLiteDatabase OpenDbRead(Context pcontext) {
        context = pcontext;
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        if (cachedDatabase == null) {
            cachedDatabase = instance.getReadableDatabase();
        }
        return cachedDatabase;
    }

    /**
     * Same caching as OpenDbRead, but kept in a separate field. The read and write handles are
     * cached independently.
     */
    public SQLiteDatabase OpenDbWrite(Context pcontext) {
        context = pcontext;
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        if (database == null) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    // Moves settings from the old preference file into the new one and drops the old tables
    public void restoreOldPrefToDb(SQLiteDatabase db) {

        // First restore shared preference settings
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("myPrefs", 0);

        // These defaults are what gets written when the old file lacks a key.
        String ContactId = "";
        String CountryName = "";
        String StoreCountry = "";
        String StoreState = "";
        String StoreCity = "";
        String StoreDistanceKM = "";
        String cardidsreset = "";
        String cardids = "";
        String LoyaltycardofflineDelete = "";
        String CountryCode = "";
        String MsisdnNo = "";
        String autoDeletionMaxDate = "";

        boolean bshowhelpcampagainlist = false;
        boolean bshowhelpsidemenu = false;
        boolean bshowhelpstampcarddetail = false;
        boolean bshowhelpcustomcarddetail = false;
        boolean bshowhelpcustomcardlist = false;
        boolean bshowhelpsettings = false;
        boolean bshowhelpstampcard = false;

        int StoreRadioButtonId = -1;
        int appStartUserStatus = 1;

        int campaignDelete = -1;
        int whichAutoDelete = -1;

        String languageCode = "";
        String selectedCampaignId = "";
        String selectedCategoryId = "";

        String strSelectedCategoryTitle = "";
        String strSelectedCategoryIdWithTag = "";
        String strSelectedCategoryTitleWithTag = "";


        if (sharedPreferences != null) {
            ContactId = sharedPreferences.getString("SP_CONTACT_ID", "");
            CountryName = sharedPreferences.getString("SP_COUNTRY_NAME", "");
            StoreCountry = sharedPreferences.getString("SP_STORE_FILTER_COUNTRY", "");
            String token = sharedPreferences.getString("SP_DEVICE_TOKEN", null);
            String countrycodeanumberno = sharedPreferences.getString("SP_MOBILE_NUM_WITH_CODE", "");
            languageCode = sharedPreferences.getString("SP_APP_SELECTED_LANGUAGE", "");
            StoreState = sharedPreferences.getString("SP_STORE_FILTER_STATE", "");
            StoreCity = sharedPreferences.getString("SP_STORE_FILTER_CITY", "");
            StoreDistanceKM = sharedPreferences.getString("SP_STORE_FILTER_DISTANCE", "");
            String StoreRadioButtonId1 = sharedPreferences.getString("SP_STORE_RADIO_BUTTON_STATUS", "");
            cardids = sharedPreferences.getString("SP_STAMPS_CARDIDS_OFFLINE", "");
            cardidsreset = sharedPreferences.getString("SP_STAMPS_CARDIDS_OFFLINE_RESET", "");
            LoyaltycardofflineDelete = sharedPreferences.getString("SP_LOYALTY_CARD_OFFLINE_DELETE", "");
            String autoDeletionOnOff = sharedPreferences.getString("SP_CAMPAIGN_SETTING_AUTO_DELETE_ONOFF", "");
            String whichAutoDeleteDB = sharedPreferences.getString("SP_CAMPAIGN_AUTOMATIC_DELETE", "");
            autoDeletionMaxDate = sharedPreferences.getString("SP_CAMPAIGN_AUTOMATIC_DELETE_BY_DAYS", "");

            bshowhelpcampagainlist = sharedPreferences.getBoolean("SP_INBOX_HELP_POPUP", true);
            bshowhelpsidemenu = sharedPreferences.getBoolean("SP_SIDEMENU_HELP_POPUP", true);
            bshowhelpstampcarddetail = sharedPreferences.getBoolean("SP_STAMP_DETAIL_HELP_POPUP", true);
            bshowhelpcustomcarddetail = sharedPreferences.getBoolean("SP_MEMBERSHIP_CARD_DETAIL_HELP_POPUP", true);
            bshowhelpcustomcardlist = sharedPreferences.getBoolean("SP_MEMBERSHIP_CARD_HELP_POPUP", true);
            bshowhelpsettings = sharedPreferences.getBoolean("SP_SETTING_CAMPAGIN", true);
            bshowhelpstampcard = sharedPreferences.getBoolean("SP_STAMPCARDS", true);

            // Expects the old value as code and number joined by "-". For example, "91-98765"
            // gives CountryCode "91" and MsisdnNo "98765".
            if (countrycodeanumberno != null && countrycodeanumberno.length() > 0) {
                CountryCode = countrycodeanumberno.split("-")[0];
                MsisdnNo = countrycodeanumberno.split("-")[1];
            }

            // "ON" maps to 1 and "OFF" maps to 2. Any other value keeps -1, and the key is then
            // not written to the new file.
            if (autoDeletionOnOff.equalsIgnoreCase("ON")) {
                campaignDelete = 1;
            } else if (autoDeletionOnOff.equalsIgnoreCase("OFF")) {
                campaignDelete = 2;
            }

            if (whichAutoDeleteDB.equalsIgnoreCase("ON")) {
                whichAutoDelete = 1;
            } else if (whichAutoDeleteDB.equalsIgnoreCase("OFF")) {
                whichAutoDelete = 2;
            }

            // "OtrLoc" maps to 1 and "CurLoc" maps to 2. Any other non-empty value, or an empty
            // one, stays -1 and is still written.
            if (StoreRadioButtonId1 != null && StoreRadioButtonId1.length() > 0) {
                if (StoreRadioButtonId1.equalsIgnoreCase("OtrLoc")) {
                    StoreRadioButtonId = 1;
                } else if (StoreRadioButtonId1.equalsIgnoreCase("CurLoc")) {
                    StoreRadioButtonId = 2;
                }
            }

            String RegistrationSuccess = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");

            // Maps the saved registration stage to a start status: "YES" gives 4, "Rpager1" gives
            // 3, "SelectCategoriesForFollowStoresNew" gives 2, and anything else gives 1.
            if (RegistrationSuccess.equalsIgnoreCase("YES"))
                appStartUserStatus = 4;
            else if (RegistrationSuccess.equalsIgnoreCase("Rpager1"))
                appStartUserStatus = 3;
            else if (RegistrationSuccess.equalsIgnoreCase("SelectCategoriesForFollowStoresNew"))
                appStartUserStatus = 2;
            else
                appStartUserStatus = 1;


            // A missing contact id forces status 1, whatever registration stage was saved.
            if (ContactId == null || ContactId.length() <= 0)
                appStartUserStatus = 1;


            if (db != null) {
                Cursor cursor =
                        db.query("Categories", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String strCategoryId = cursor.getString(cursor.getColumnIndex("Id"));
                            String strCategoryTitle = cursor.getString(cursor.getColumnIndex("Title"));
                            String strCategorySelected = cursor.getString(cursor.getColumnIndex("Selected"));
                            String strCategorySelectedStore = cursor.getString(cursor.getColumnIndex("SelectedStore"));
                            // Each column is joined across rows with "-". Three rows with Id 3, 7
                            // and 9 give "3-7-9".
                            selectedCategoryId = StringUtils.appendText(selectedCategoryId, strCategoryId, "-");
                            strSelectedCategoryTitle = StringUtils.appendText(strSelectedCategoryTitle, strCategoryTitle, "-");
                            // The SelectedStore column feeds the store selection, and the Selected
                            // column feeds the campaign selection below.
                            strSelectedCategoryIdWithTag = StringUtils.appendText(strSelectedCategoryIdWithTag, strCategorySelectedStore, "-");
                            strSelectedCategoryTitleWithTag = StringUtils.appendText(strSelectedCategoryTitleWithTag, strCategorySelected, "-");
                        }
                    }
                    cursor.close();
                }
                cursor =
                        db.query("CampaignsSaved", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            // Campaign ids are joined with ",", unlike the category values, which
                            // use "-".
                            selectedCampaignId = StringUtils.appendNumber(selectedCampaignId, cursor.getInt(cursor.getColumnIndex("Id")), ",");
                        }
                    }
                    cursor.close();
                }
            }
            // The old preference file is cleared only after every value has been read into locals.
            // From here on, those locals are the only copy until the commit below.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();

            // These drops run only after Categories and CampaignsSaved were read above. Moving
            // them earlier would leave the category and saved-campaign values empty.
            if (db != null) {

                StringUtils.execStatements(db, "DROP TABLE IF EXISTS " + "contacts",
                        "DROP TABLE IF EXISTS " + "stores",
                        "DROP TABLE IF EXISTS " + "campaign",
                        "DROP TABLE IF EXISTS " + "CampaignsSaved");
                StringUtils.execStatements(db, "DROP TABLE IF EXISTS " + "profile",
                        "DROP TABLE IF EXISTS " + "LoyaltyCard_MyCards",
                        "DROP TABLE IF EXISTS " + "LoyaltyCard_More",
                        "DROP TABLE IF EXISTS " + "stampcard");
                StringUtils.execStatements(db, "DROP TABLE IF EXISTS " + "StampCards",
                        "DROP TABLE IF EXISTS " + "Stamps",
                        "DROP TABLE IF EXISTS " + "DabitCard",
                        "DROP TABLE IF EXISTS " + "CharityOrganization");

                db.execSQL("DROP TABLE IF EXISTS " + "Categories");
            }
        } else {
            appStartUserStatus = 1;
            bshowhelpcampagainlist = false;
            bshowhelpsidemenu = false;
            bshowhelpstampcarddetail = false;
            bshowhelpcustomcarddetail = false;
            bshowhelpcustomcardlist = false;
            bshowhelpsettings = false;
            bshowhelpstampcard = false;
        }

        StringUtils.logJoined("OfflineInfo : Saved Campaigns - ", selectedCampaignId, tag);

        // Write the collected values into the new preference file
        SharedPreferences preferencesnew = context.getApplicationContext()
                .getSharedPreferences("account_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editornew = preferencesnew.edit();
        editornew.putString("prefuniqueauthid", ContactId);
        editornew.putString("prefIsocountrycode", CountryCode);
        editornew.putString("prefcountryname", CountryName);
        editornew.putString("prefStorecountryname", StoreCountry);
        // The registration id is taken from ApiClient, not from the token read out of the old
        // file.
        editornew.putString("gcm_registration_id", ApiClient.getRegistrationId(context));
        editornew.putString("prefmsisdn", MsisdnNo);
        editornew.putString("prefStoredistance", StoreDistanceKM);
        editornew.putString("prefStorestate", StoreState);
        editornew.putString("prefStorecity", StoreCity);
        editornew.putString("campaignidsavepref", selectedCampaignId);
        editornew.putInt("storefilterselection", StoreRadioButtonId);

        editornew.putString("campaignselectscats", strSelectedCategoryTitleWithTag);
        editornew.putString("storeselectscats", strSelectedCategoryIdWithTag);
        editornew.putString("catids", selectedCategoryId);
        editornew.putString("cattext", strSelectedCategoryTitle);

        // Set unconditionally, even when the old file was missing.
        editornew.putBoolean("dbisupgraded", true);
        editornew.putInt("appstartstatus", appStartUserStatus);
        editornew.putBoolean("drawerhelpcampaignlist", bshowhelpcampagainlist);
        editornew.putBoolean("drawerhelppref", bshowhelpsidemenu);
        editornew.putBoolean("drawerhelpstampcarddetail", bshowhelpstampcarddetail);
        editornew.putBoolean("drawerhelpcustomcarddetail", bshowhelpcustomcarddetail);
        editornew.putBoolean("drawerhelployaltycardlist", bshowhelpcustomcardlist);
        editornew.putBoolean("drawerhelpcampaignsetting", bshowhelpsettings);
        editornew.putBoolean("drawerhelpstampcardlist", bshowhelpstampcard);

        // A value of -1 means nothing was found in the old file, so these keys are left untouched
        // in the new one.
        if (campaignDelete != -1){
            editornew.putInt("campaigndelete", campaignDelete);
        }
        if (whichAutoDelete != -1){
            editornew.putInt("whichautodelete", whichAutoDelete);
        }
        // The maximum date is written only when it has non-blank text.
        if (autoDeletionMaxDate != null && autoDeletionMaxDate.trim().length() > 0) {
            editornew.putString("autodeletionmaxdate", autoDeletionMaxDate);
        }

        // Converts the old "-" list to a "," list. For example, "12-15-20" becomes "12,15,20". An
        // empty old value splits into one empty element. Each conversion has its own try block, so
        // one failure only logs and does not stop the other keys being written.
        try {
            String actualString = "";
            for (String loyaltyCardId : LoyaltycardofflineDelete.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.removeTrailing(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("loyaltydeleteofflinemetadata", actualString);
            } else {
                editornew.putString("loyaltydeleteofflinemetadata", "");
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }

        try {
            String actualString = "";
            for (String loyaltyCardId : cardids.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.removeTrailing(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("stampsscandata", actualString);
            } else {
                editornew.putString("stampsscandata", "");
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }
        try {
            String actualString = "";
            for (String loyaltyCardId : cardidsreset.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.removeTrailing(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("stampsresetoffline", actualString);
            } else {
                editornew.putString("stampsresetoffline", "");
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }

        // This flag marks the migration as done. commit() writes synchronously, before the locale
        // is applied.
        editornew.putBoolean("restorepreftodb", true);
        editornew.commit();


        // The special variant falls back to "en" when no language was saved. Every other case
        // applies the saved code as it is, even if it is empty.
        if (VariantChecks.isSpecialVariant() && (languageCode == null || languageCode.trim().length() <= 0)) {
            CommonFunctions.applyLocale(context, "en");
        } else {
            CommonFunctions.applyLocale(context, languageCode);
        }

    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

}
