/*
 * Opens the "contactsManager" SQLite file through Android's SQLiteOpenHelper and hands out one
 * cached readable handle and one cached writable handle, both from a single shared helper.
 * openReadableDb and openWritableDb store the caller's Context in the static context field before
 * opening. The framework then runs onCreate, onUpgrade or onDowngrade inside its own transaction.
 * The upgrade and downgrade callbacks choose a path from the VariantChecks result and the stored
 * version, and some paths call migrateLegacyData, persistCampaignIds or dropAllTables. The first
 * two of those read the static context to write the "account_data" preferences, and
 * migrateLegacyData also empties the older "myPrefs" file; none of these preference writes belong
 * to the database transaction.
 */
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
import core.text.StringUtils;

/**
 * Open helper for the "contactsManager" database and its schema upgrades. onCreate builds every
 * table in one pass, and each statement can run against a database that already holds that table.
 * An upgrade or downgrade either rebuilds a few tables in place, for a known variant and stored
 * version, or drops every app table and recreates the full current schema. It also carries the
 * one-time move of old preferences and tables into the "account_data" preferences.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The framework compares this number with the version stored in the file. A new file leads to
     * onCreate. A stored 20024 leads to onUpgrade(db, 20024, 20025). A stored value above 20025
     * leads to onDowngrade. getDbVersion returns the same number from its own literal, so changing
     * this constant does not change what getDbVersion reports.
     */
    private static final int DATABASE_VERSION = 20025;
    /**
     * This name goes to the base class and picks the file on disk. getDatabaseName returns the
     * same text from a separate literal, not from this constant.
     */
    private static final String DATABASE_NAME = "contactsManager";
    /**
     * Must be set before the database is opened: onCreate on the legacy variant, and onUpgrade and
     * onDowngrade on the full-reset path of a legacy-migration build, call
     * context.getApplicationContext() with no null check to reach SharedPreferences.
     */
    public static Context context;
    /**
     * Holds the simple class name "AppDatabaseHelper". migrateLegacyData passes it as the tag to
     * StringUtils.logJoined and Logger.logToMainFile.
     */
    public String tag = AppDatabaseHelper.class.getSimpleName();
    // Shared instance of this helper
    public static AppDatabaseHelper instance;
    /**
     * openReadableDb returns this handle. It is filled from instance.getReadableDatabase() while
     * the field is null and returned as it is after that. openWritableDb keeps its handle in the
     * separate static database field, so the two fields are filled by different calls and can be
     * set at different times.
     */
    public static SQLiteDatabase cachedDatabase = null;
    // Shared database handle
    public static SQLiteDatabase database = null;

    public static SQLiteDatabase readableDatabase;

    public static SQLiteDatabase writableDatabase;

    /**
     * Every construction overwrites the static context with its argument. openReadableDb and
     * openWritableDb also assign that field on each call, so whichever of these ran last decides
     * which Context migrateLegacyData and persistCampaignIds use. The null third argument to the
     * base constructor selects the default cursor factory.
     */
    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        AppDatabaseHelper.context = context;
    }

    /**
     * Traces a first call with an activity context A. context becomes A. instance is null, so the
     * constructor runs and replaces context with A's application context. cachedDatabase is null,
     * so getReadableDatabase opens the file, and that open can run onCreate, onUpgrade or
     * onDowngrade. A later call with activity B sets context to B, skips both null checks and
     * returns the same handle.
     */
    public SQLiteDatabase openReadableDb(Context pcontext) {
        // The field is assigned before anything opens because the schema callbacks reached through
        // the open read it. A null pcontext fails on the next line's getApplicationContext only
        // while instance is still null. Once the helper exists, a null pcontext is stored as is,
        // and migrateLegacyData or persistCampaignIds would later read it.
        context = pcontext;
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        // The file opens only while this field is null. Each later call returns the stored handle
        // without opening again, and this method only sets the field, never clears it.
        if (cachedDatabase == null) {
            cachedDatabase = instance.getReadableDatabase();
        }
        return cachedDatabase;
    }

    /**
     * Same caching as openReadableDb, but kept in a separate field. The read and write handles are
     * cached independently.
     */
    public SQLiteDatabase openWritableDb(Context pcontext) {
        // This runs the same steps as openReadableDb, except that the handle comes from
        // getWritableDatabase and goes into the static database field. If openReadableDb ran
        // first, instance already exists and only the handle is opened here. The constructor does
        // not run again, so context stays the pcontext given to this call rather than its
        // application context.
        context = pcontext;
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        // If neither open call has reached the file yet, this is where the framework runs the
        // schema callbacks. After that, the same helper does not run them again for this open
        // file.
        if (database == null) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    /**
     * The framework calls this once, when the file has no schema version yet. Inside this method
     * the name database means the parameter, not the static field of the same name. The legacy
     * check runs before any table exists and passes null to migrateLegacyData, so that call reads
     * and rewrites preferences but touches no table. A table that already exists keeps its rows
     * and its old column layout, because if not exists never adds missing columns to it.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // VariantChecks decides this per build. Builds that fail the check do not read myPrefs
        // here and go straight to the creates.
        if (VariantChecks.isLegacyMigrationBrand()) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("myPrefs", 0);
            boolean shouldMigrateOlderAppDb = false;
            if (sharedPreferences != null) {
                String contactId = sharedPreferences.getString("SP_CONTACT_ID", "");
                String registrationSuccess = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");
                // A contact id is stored but the registration was not completed
                if (contactId != null && contactId.trim().length() > 0 && registrationSuccess != null && !registrationSuccess.equalsIgnoreCase("YES") && !registrationSuccess.equalsIgnoreCase("SelectCategoriesForFollowStoresNew")) {
                    // Worked cases for the test above. Contact id "123" with status "" or
                    // "Rpager1" sets the flag. Status "yes" or
                    // "selectcategoriesforfollowstoresnew" does not, because both comparisons
                    // ignore case. A contact id of "   " trims to empty and does not set it
                    // either.
                    shouldMigrateOlderAppDb = true;
                }
            }
            // migrateLegacyData empties myPrefs after reading it. Once it has run, the same test
            // finds an empty contact id, so a later onCreate, onUpgrade or onDowngrade does not
            // migrate again.
            if (shouldMigrateOlderAppDb) {
                migrateLegacyData(null);
            }
        }
        // KeyValue is the only table with a declared primary key, an AUTOINCREMENT _id. Every
        // other table declares _id as a plain INTEGER, so the schema itself does not stop two rows
        // from sharing an _id. CategoriesData relies on its UNIQUE categoryid instead.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'KeyValue' ('_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'key' TEXT, 'value' TEXT)",
                "CREATE TABLE if not exists 'SocialMediaLoginDetails' ('_id' INTEGER,'whichlogin' INTEGER,'access_token' TEXT,'username' TEXT,'expiry' LONG,'email' TEXT,'authid' TEXT,'profileid' TEXT,'msisdn' TEXT,'phoneauth' TEXT)",
                "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)",
                "CREATE TABLE if not exists 'Campaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        // SavedCampaigns repeats the 25-column layout of Campaigns. The same column list appears
        // again in CampaignsServerSaved, CampaignsSurveys and CampaignsCompletedSurveys.
        // persistCampaignIds reads the itemid column of SavedCampaigns.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'SavedCampaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)",
                "CREATE TABLE if not exists 'StampCards' ('_id' INTEGER,'cardid' INTEGER,'storeid' INTEGER,'storename' TEXT,'storecatid' TEXT,'storelat' TEXT,'storelong' TEXT,'cardtitle' TEXT,'carddesc' TEXT,'cardimage' TEXT,'cardqrcode' TEXT,'cardcatid' TEXT, 'actionstatus' INTEGER,'stamptype' INTEGER,'kms' TEXT)",
                "CREATE TABLE if not exists 'Stamps' ('_id' INTEGER,'unqid' TEXT,'cardid' INTEGER,'storeid' INTEGER,'text' TEXT,'isscanned' INTEGER)",
                "CREATE TABLE if not exists 'LoyaltyCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)");
        // TOProfile has 27 columns here and EmployeeData has 50. The in-place migrations in
        // onUpgrade and onDowngrade depend on exactly these widths when they copy old rows with
        // select * plus filler values. Adding a column here therefore changes how many fillers
        // each of those copies needs.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'LoyaltyMoreCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)",
                "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)",
                "CREATE TABLE if not exists 'Stores' ('_id' INTEGER,'storeid' INTEGER,'title' TEXT,'isfollowed' INTEGER,'actionstatus' INTEGER)",
                "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)");
        // MaintenanceRepair has 15 columns, ending at profilestore, which the 20019 migration
        // fills with 0 for old rows. VehicleType and ProfileStore share one five-column layout:
        // _id, itemid, typetext, imageurl and link.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)",
                "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)",
                "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
        // Brand and Services use the same five columns as VehicleType. CampaignsServerSaved uses
        // the 25-column campaign layout again.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)",
                "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
        // Some columns in OfflineAudio and BookmarkAudios, and expiry in SocialMediaLoginDetails,
        // are declared as long or LONG. SQLite gives such a type name numeric affinity, so whole
        // numbers written to them are kept as integers.
        StringUtils.executeAll(database,
                "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)",
                "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)",
                "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)",
                "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        database.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");

        // AudioPlayList has speakerthumbnail, which OfflineAudio lacks. It has no status,
        // progress, size or filepath columns, so the two tables' rows do not line up column for
        // column.
        database.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
    }


	/**
	 * The framework calls this when the stored version is below 20025, inside its version-change
	 * transaction. An exception from any statement rolls back every table change made here, and
	 * the open fails. Preferences already committed by migrateLegacyData or persistCampaignIds
	 * stay written even when that rollback happens. Only the variant and version pairs tested
	 * below that reach a return keep existing tables. Any other pair, such as a maintenance build
	 * coming from 20020, drops every table and rebuilds it empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Each string here is a copy of the matching onCreate statement, and both the migrations
		// and the full reset build tables only from these copies. A column added in onCreate must
		// also be added here, or upgraded installs and fresh installs end up with different
		// tables.
		final String createKeyValueTable = "CREATE TABLE if not exists 'KeyValue' ('_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'key' TEXT, 'value' TEXT)";

		final String createSocialMediaLoginDetails = "CREATE TABLE if not exists 'SocialMediaLoginDetails' ('_id' INTEGER,'whichlogin' INTEGER,'access_token' TEXT,'username' TEXT,'expiry' LONG,'email' TEXT,'authid' TEXT,'profileid' TEXT,'msisdn' TEXT,'phoneauth' TEXT)";

		final String createCategoriesDataTable = "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)";

		final String createCampaignsTable = "CREATE TABLE if not exists 'Campaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createSavedCampaignsTable = "CREATE TABLE if not exists 'SavedCampaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createStampCardsTable = "CREATE TABLE if not exists 'StampCards' ('_id' INTEGER,'cardid' INTEGER,'storeid' INTEGER,'storename' TEXT,'storecatid' TEXT,'storelat' TEXT,'storelong' TEXT,'cardtitle' TEXT,'carddesc' TEXT,'cardimage' TEXT,'cardqrcode' TEXT,'cardcatid' TEXT, 'actionstatus' INTEGER,'stamptype' INTEGER,'kms' TEXT)";

		final String createStampsDataTable = "CREATE TABLE if not exists 'Stamps' ('_id' INTEGER,'unqid' TEXT,'cardid' INTEGER,'storeid' INTEGER,'text' TEXT,'isscanned' INTEGER)";

		final String createLoyaltyCardsTable = "CREATE TABLE if not exists 'LoyaltyCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)";

		final String createLoyaltyMoreCardsTable = "CREATE TABLE if not exists 'LoyaltyMoreCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)";

		final String createTOProfileTable = "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)";

		final String createStoresTable = "CREATE TABLE if not exists 'Stores' ('_id' INTEGER,'storeid' INTEGER,'title' TEXT,'isfollowed' INTEGER,'actionstatus' INTEGER)";

		final String createEmployeeDataTable = "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)";

		final String createMaintenanceRepairTable = "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)";

		final String createCampaignStatusTable = "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)";

		final String createVehicleTypeTable = "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)";

		final String createProfileStoreTable = "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)";

		final String createBrandTable = "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)";

		final String createServicesTable = "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)";

		final String createCampaignsServerSavedTable = "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createHistoryTable = "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)";

		final String createFavorites = "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)";

		final String createAudiosTable = "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)";

		final String createBookmarkAudio = "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)";

		final String createCampaignsSurveysTable = "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createCampaignsCompletedSurveysTable = "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createAudioPlayList = "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)";

		// In-place migrations per app variant; each one returns when it has handled the old version.
		if (VariantChecks.isLargeGroup()) {
			// The chain below is else-if, so a build that passes more than one VariantChecks test
			// takes only the first matching branch. The version test comes next. A version the
			// branch does not list falls out of the whole chain into the full reset.
			if (VariantChecks.isLegacyMigrationBrand()) {
				if (oldVersion == 1) {
					// No return follows this call, so version 1 continues into the full reset.
					// migrateLegacyData reads the old Categories and CampaignsSaved tables,
					// empties myPrefs and drops the old tables. The reset then drops and recreates
					// the current tables. Because myPrefs is already empty by then, the second
					// legacy check further down finds no contact id and does not migrate again.
					migrateLegacyData(database);
				} else if (oldVersion == 20018) {
					// This copy names its columns instead of using select *, so it works for an
					// old TOProfile that has at least these 17 columns. The ten values after
					// hobbiesxml set mobile1, isocountrycode1, email1 and company1 to null,
					// vehicleid to 0, licenseplate and both driver names to null, and
					// storeProfileId and departmentid to 0, filling the 27 columns of the new
					// table.
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select _id,firstname,lastname,gender,dob,company,countrycode,mobilenumber,email,imageurl,address,zip,country,state,skypeid,interests,hobbiesxml,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					// The nine named columns up to serviceordertype are copied first. Then
					// orderidfromserver gets 0, actionstatus and status are copied, insertdatetime
					// and actiondatetime get null, and profilestore gets 0, for 15 values in all.
					// Each group ends by dropping temp1 so the next rename can reuse the name,
					// because ALTER TABLE fails if temp1 already exists.
					StringUtils.execSql(database, "ALTER TABLE MaintenanceRepair RENAME TO temp1;",
							createMaintenanceRepairTable,
							"INSERT INTO MaintenanceRepair select _id,name,mobile,isocountrycode,email,licenseplate,mileage,reaons,serviceordertype,0,actionstatus,status,null,null,0 from temp1;",
							"DROP TABLE temp1;");
					// EmployeeData is dropped and created empty rather than copied, so its stored
					// rows do not reach the new table. VehicleType and ProfileStore are created in
					// the same call, and if not exists leaves either one alone when it already
					// exists.
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable, createVehicleTypeTable, createProfileStoreTable);
					// These calls and the two execSQL lines after them create every remaining
					// table a 20018 schema may lack. The tables created in onCreate but never
					// named on this path, such as Campaigns or LoyaltyCards, keep whatever layout
					// the stored file gave them.
					StringUtils.execSql(database, createBrandTable, createServicesTable,
							createCampaignsServerSavedTable, createHistoryTable);
					StringUtils.execSql(database, createFavorites, createAudiosTable,
							createBookmarkAudio, createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					// VehicleRegistration has no create anywhere in this class. IF EXISTS makes
					// this drop do nothing on a file that never held it.
					database.execSQL("DROP TABLE IF EXISTS VehicleRegistration");
					// dropAllTables removes only names outside the current schema, so the tables
					// rebuilt above survive it. The return then skips the full reset.
					dropAllTables(database);
					return;
				}
			} else if (VariantChecks.isPremiumGroup()) {
				// Premium builds migrate in place from 20016 or 20017. Both paths end by calling
				// persistCampaignIds, then dropAllTables, then return.
				if (oldVersion == 20016) {
					// CategoriesData gains three columns. select *,0,0,0 fits an old table of 10
					// columns, ending at selected_store, and sets isstoreassociated, ismandatory
					// and isfollowing to 0. SQLite rejects the insert when the value count differs
					// from 13. The UNIQUE constraint on categoryid in the new table rejects it
					// when temp1 repeats a categoryid. Either error aborts the whole upgrade.
					StringUtils.execSql(database, "ALTER TABLE CategoriesData RENAME TO temp1;",
							createCategoriesDataTable,
							"INSERT INTO CategoriesData select *,0,0,0 from temp1;", "DROP TABLE temp1;");
					// This call returns with the old TOProfile renamed to temp1 and a new, empty
					// TOProfile in place. The rows are copied back only by the next call.
					// EmployeeData, dropped and recreated first in this call, loses its rows.
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable,
							"ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable);
					// select * with ten fillers expects the old TOProfile to end at hobbiesxml, 17
					// columns, which yields the 27 columns of the new table. After temp1 is
					// dropped, MaintenanceRepair and CampaignStatus are created when absent.
					StringUtils.execSql(database,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;",
							createMaintenanceRepairTable,
							createCampaignStatusTable);
					// The remaining calls create every table a 20016 schema may lack. Any of them
					// that already exists keeps its rows and its stored columns.
					StringUtils.execSql(database, createVehicleTypeTable, createProfileStoreTable,
							createBrandTable, createServicesTable);
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					// Only the 20016 and 20017 paths call persistCampaignIds. The 20018 path calls
					// only dropAllTables, and the paths from 20019 onward call neither.
					persistCampaignIds(database);
					dropAllTables(database);
					return;
				}
				// A 20017 premium database gets the same TOProfile copy from 17 columns.
				// CategoriesData is not rebuilt, unlike on the 20016 path, so its stored layout
				// must already have the 13 columns.
				if (oldVersion == 20017) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					// EmployeeData is dropped and recreated empty on this path as well, rather
					// than copied.
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable, createMaintenanceRepairTable, createCampaignStatusTable);
					// Together with the two calls after it, this creates the tables from
					// VehicleType through AudioPlayList that the stored file may lack.
					StringUtils.execSql(database, createVehicleTypeTable, createProfileStoreTable,
							createBrandTable, createServicesTable);
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					persistCampaignIds(database);
					dropAllTables(database);
					return;
				}
			} else if (VariantChecks.isTb()) {
				// Unlike the premium 20017 path, the isTb path from 20017 keeps EmployeeData rows.
				// The next call copies them from the old table, which must have 48 columns.
				if (oldVersion == 20017) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					// select *,null,null fits an old EmployeeData that ends at extinfo20, 48
					// columns, and leaves storename and departmentname null. A 50-column table
					// would supply 52 values, the insert would fail, and the upgrade would roll
					// back.
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// MaintenanceRepair and CampaignStatus are only created here, never copied. A
					// 20017 file that already has a MaintenanceRepair keeps its stored columns.
					StringUtils.execSql(database, createMaintenanceRepairTable, createCampaignStatusTable,
							createVehicleTypeTable, createProfileStoreTable);
					StringUtils.execSql(database, createBrandTable, createServicesTable,
							createCampaignsServerSavedTable, createHistoryTable);
					StringUtils.execSql(database, createFavorites, createAudiosTable,
							createBookmarkAudio, createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					persistCampaignIds(database);
					dropAllTables(database);
					return;
				}
			} else if (VariantChecks.isShoppingCenterBrand()) {
				// The isShoppingCenterBrand path from 20017 runs the same statements, in the same
				// order, as the isTb path above. That includes persistCampaignIds followed by
				// dropAllTables.
				if (oldVersion == 20017) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, createMaintenanceRepairTable, createCampaignStatusTable,
							createVehicleTypeTable, createProfileStoreTable);
					StringUtils.execSql(database, createBrandTable, createServicesTable,
							createCampaignsServerSavedTable, createHistoryTable);
					StringUtils.execSql(database, createFavorites, createAudiosTable,
							createBookmarkAudio, createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					persistCampaignIds(database);
					dropAllTables(database);
					return;
				}
			} else if (VariantChecks.isMaintenanceBrand()) {
				// The isMaintenanceBrand path from 20019 rebuilds three tables in place, creates
				// the missing ones and returns.
				if (oldVersion == 20019) {
					// select *,0 expects an old MaintenanceRepair of 14 columns, ending at
					// actiondatetime, and sets the new profilestore column to 0.
					StringUtils.execSql(database, "ALTER TABLE MaintenanceRepair RENAME TO temp1;",
							createMaintenanceRepairTable,
							"INSERT INTO MaintenanceRepair select *,0 from temp1;", "DROP TABLE temp1;");
					// From 20019 the old TOProfile is expected to hold 25 columns, up to
					// driverlastname. The copy appends 0 for storeProfileId and 0 for
					// departmentid, so each old row keeps its 25 values and gains two zeros.
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					// EmployeeData goes from 48 to 50 columns, with storename and departmentname
					// null. The same block recurs in every branch from here to the end of the
					// chain.
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// This path creates ProfileStore and the tables after it, but not Stores,
					// VehicleType or CampaignStatus. Those keep whatever state the 20019 file had.
					StringUtils.execSql(database, createProfileStoreTable, createBrandTable,
							createServicesTable, createCampaignsServerSavedTable);
					StringUtils.execSql(database, createHistoryTable, createFavorites,
							createAudiosTable, createBookmarkAudio);
					database.execSQL(createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					return;
				}
				// A 20022 maintenance database needs only the TOProfile and EmployeeData widenings
				// plus AudioPlayList. Every other table is left as stored.
				if (oldVersion == 20022) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// AudioPlayList is the only table created on this path. Any other table a
					// 20022 file lacks stays missing until something else creates it.
					database.execSQL(createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isLysEnergi()) {
				// The isLysEnergi, isTbTrucks and isTbMobility branches run identical statements
				// from 20020. Each widens TOProfile from 25 and EmployeeData from 48 columns, then
				// creates the tables from CampaignsServerSaved to AudioPlayList when absent.
				if (oldVersion == 20020) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// The tables from CampaignsServerSaved onward are created only if missing.
					// Tables earlier in the schema, such as VehicleType or Brand, must already
					// exist in a 20020 file of these variants.
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isTbTrucks()) {
				if (oldVersion == 20020) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isTbMobility()) {
				if (oldVersion == 20020) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isAccessBrand()) {
				// The isAccessBrand path from 20020 differs from the three branches before it only
				// in its creates. It starts at OfflineAudio, so CampaignsServerSaved, History and
				// StoreFav are not created here.
				if (oldVersion == 20020) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// OfflineAudio, BookmarkAudios and both survey tables are created when absent,
					// and AudioPlayList follows on the next line.
					StringUtils.execSql(database, createAudiosTable, createBookmarkAudio,
							createCampaignsSurveysTable, createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isTrainingBrand()) {
				// The isTrainingBrand path from 20022 runs the same three steps as the maintenance
				// 20022 path: widen TOProfile, widen EmployeeData, create AudioPlayList.
				if (oldVersion == 20022) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					database.execSQL(createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isRwRacing()) {
				// The isRwRacing path from 20023 only widens TOProfile and EmployeeData. It
				// creates no table, so a 20023 file must already hold AudioPlayList and every
				// other table.
				if (oldVersion == 20023) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					return;
				}
			} else if (VariantChecks.isSpecialVariant() && oldVersion == 20024) {
				// A 20024 special database needs only the EmployeeData widening from 48 to 50
				// columns.
				StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
						createEmployeeDataTable,
						"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
				return;
			}
		}

		// No in-place migration applied: drop every table and build the schema again.
		StringUtils.execSql(database, "DROP TABLE IF EXISTS keyValue", "DROP TABLE IF EXISTS SocialMediaLoginDetails",
				"DROP TABLE IF EXISTS CategoriesData", "DROP TABLE IF EXISTS Campaigns");
		// The keyValue drop in the call just before this one names the table created as KeyValue.
		// SQLite compares table names without regard to case, so that drop removes it. All 26
		// tables are dropped before any create, so this path discards every row, including
		// KeyValue entries and saved campaigns.
		StringUtils.execSql(database, "DROP TABLE IF EXISTS SavedCampaigns", "DROP TABLE IF EXISTS StampCards",
				"DROP TABLE IF EXISTS Stamps", "DROP TABLE IF EXISTS LoyaltyCards");
		StringUtils.execSql(database, "DROP TABLE IF EXISTS LoyaltyMoreCards", "DROP TABLE IF EXISTS TOProfile",
				"DROP TABLE IF EXISTS Stores", "DROP TABLE IF EXISTS EmployeeData");
		StringUtils.execSql(database, "DROP TABLE IF EXISTS MaintenanceRepair", "DROP TABLE IF EXISTS CampaignStatus",
				"DROP TABLE IF EXISTS VehicleType", "DROP TABLE IF EXISTS ProfileStore");
		StringUtils.execSql(database, "DROP TABLE IF EXISTS Brand", "DROP TABLE IF EXISTS Services",
				"DROP TABLE IF EXISTS CampaignsServerSaved", "DROP TABLE IF EXISTS History");
		StringUtils.execSql(database, "DROP TABLE IF EXISTS StoreFav", "DROP TABLE IF EXISTS OfflineAudio",
				"DROP TABLE IF EXISTS BookmarkAudios", "DROP TABLE IF EXISTS CampaignsSurveys");
		database.execSQL("DROP TABLE IF EXISTS CampaignsCompletedSurveys");
		database.execSQL("DROP TABLE IF EXISTS AudioPlayList");

		// The check runs between the drops and the creates. On the version 1 path,
		// migrateLegacyData has already emptied myPrefs, so this check finds an empty contact id
		// and does nothing. For other legacy versions this is the first read of myPrefs during the
		// upgrade.
		if (VariantChecks.isLegacyMigrationBrand()) {
			// A user with a contact id who has not finished registration still needs the legacy data migrated.
			Context applicationContext = context.getApplicationContext();
			boolean registrationPending = false;
			// Mode 0 is the value of Context.MODE_PRIVATE, which onDowngrade passes by name for
			// the same file.
			SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("myPrefs", 0);
			if (sharedPreferences != null) {
				String contactId = sharedPreferences.getString("SP_CONTACT_ID", "");
				String registrationStatus = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");
				if (contactId != null && contactId.trim().length() > 0 && registrationStatus != null
						&& !registrationStatus.equalsIgnoreCase("YES")
						&& !registrationStatus.equalsIgnoreCase("SelectCategoriesForFollowStoresNew")) {
					// With contact id "88" and status "Rpager1", all four parts of the test hold
					// and the flag is set. With status "YES" the third part fails and the flag
					// stays false.
					registrationPending = true;
				}
			}
			if (registrationPending) {
				// Passing null keeps migrateLegacyData from querying or dropping tables, so it
				// only reads and rewrites preferences and applies the locale.
				migrateLegacyData(null);
			}
		}

		// The creates run last, after any migration, so every rebuilt table starts empty. Nothing
		// on this path copies rows back into them.
		StringUtils.execSql(database, createKeyValueTable, createSocialMediaLoginDetails,
				createCategoriesDataTable, createCampaignsTable);
		StringUtils.execSql(database, createSavedCampaignsTable, createStampCardsTable,
				createStampsDataTable, createLoyaltyCardsTable);
		StringUtils.execSql(database, createLoyaltyMoreCardsTable, createTOProfileTable,
				createStoresTable, createEmployeeDataTable);
		StringUtils.execSql(database, createMaintenanceRepairTable, createCampaignStatusTable,
				createVehicleTypeTable, createProfileStoreTable);
		StringUtils.execSql(database, createBrandTable, createServicesTable,
				createCampaignsServerSavedTable, createHistoryTable);
		StringUtils.execSql(database, createFavorites, createAudiosTable,
				createBookmarkAudio, createCampaignsSurveysTable);
		database.execSQL(createCampaignsCompletedSurveysTable);
		database.execSQL(createAudioPlayList);
	}


    /**
     * The framework calls this when the stored version is higher than 20025, again inside its
     * version-change transaction. It repeats onUpgrade's variant branches and version numbers. The
     * CREATE statements are written inline instead of held in locals, and StringUtils.executeAll
     * is called where onUpgrade calls execSql. A schema change therefore has to be made in
     * onCreate, onUpgrade and here alike.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Builds that fail the isLargeGroup check skip every branch and go straight to the full
        // reset.
        if (VariantChecks.isLargeGroup())
        {
            if (VariantChecks.isLegacyMigrationBrand())
            {

                if (oldVersion == 1)
                {
                    // As in onUpgrade, version 1 has no return after this call and continues into
                    // the full reset. db is passed here, so the file must still hold the old
                    // Categories and CampaignsSaved tables, because querying a missing table
                    // throws SQLiteException and rolls back the transaction.
                    migrateLegacyData(db);
                }
                else if (oldVersion == 20018)
                {
                    // TOProfile is rebuilt from the 17 named old columns plus ten fillers. Any
                    // extra columns in the stored TOProfile are not read, unlike the select *
                    // copies in the other branches.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select _id,firstname,lastname,gender,dob,company,countrycode,mobilenumber,email,imageurl,address,zip,country,state,skypeid,interests,hobbiesxml,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // MaintenanceRepair is rebuilt from nine named columns, followed by 0,
                    // actionstatus, status, null, null and 0, which gives the 15 values the new
                    // table expects.
                    StringUtils.executeAll(db, "ALTER TABLE MaintenanceRepair RENAME TO temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "INSERT INTO MaintenanceRepair select _id,name,mobile,isocountrycode,email,licenseplate,mileage,reaons,serviceordertype,0,actionstatus,status,null,null,0 from temp1;", "DROP TABLE temp1;");
                    // EmployeeData is recreated empty. VehicleType and ProfileStore are created
                    // only when missing.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // IF EXISTS keeps this drop from failing when VehicleRegistration was never
                    // created.
                    db.execSQL("DROP TABLE IF EXISTS VehicleRegistration");
                    // This branch calls dropAllTables without persistCampaignIds. The Premium,
                    // Dealer and Shopping Center branches call both, in that order.
                    dropAllTables(db);
                    return;
                }

            }
            else if (VariantChecks.isPremiumGroup())
            {
                // Premium builds: the 20016 path also rebuilds CategoriesData, while the 20017
                // path starts with TOProfile.
                if (oldVersion == 20016)
                {
                    // Worked widths: an old CategoriesData of 10 columns plus three zeros gives
                    // the 13 the new table needs. A stored table already at 13 columns would
                    // supply 16 values, the insert would fail, and the whole downgrade would roll
                    // back.
                    StringUtils.executeAll(db, "ALTER TABLE CategoriesData RENAME TO temp1;", "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)", "INSERT INTO CategoriesData select *,0,0,0 from temp1;", "DROP TABLE temp1;");
                    // This call returns with the old TOProfile held as temp1 and an empty
                    // TOProfile in place. The next call copies the rows back and drops temp1.
                    // Nothing that renames another table to temp1 can run between these two calls.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)");
                    // After the copy and the drop of temp1, MaintenanceRepair and CampaignStatus
                    // are created only if absent.
                    StringUtils.executeAll(db, "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // Runs after every table above exists and before dropAllTables, the same
                    // order as the Dealer and Shopping Center branches.
                    persistCampaignIds(db);
                    dropAllTables(db);
                    return;
                }
                else if (oldVersion == 20017)
                {
                    // From 20017, TOProfile is copied from 17 columns, while the next call drops
                    // EmployeeData and recreates it empty.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // The tables after EmployeeData in this call and in the calls below are
                    // created only when missing, so existing ones keep their rows until
                    // dropAllTables, which does not touch them.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    persistCampaignIds(db);
                    dropAllTables(db);
                    return;
                }
            }
            else if (VariantChecks.isTb())
            {
                // Like its onUpgrade counterpart, the isTb branch from 20017 keeps both TOProfile
                // and EmployeeData rows. It then calls persistCampaignIds and dropAllTables.
                if (oldVersion == 20017)
                {
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // EmployeeData is copied from a 48-column old table, with two nulls added for
                    // storename and departmentname.
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    // MaintenanceRepair and CampaignStatus are created here instead of copied, so
                    // a stored MaintenanceRepair keeps its existing columns.
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // Called only after all tables above exist, followed by dropAllTables.
                    persistCampaignIds(db);
                    dropAllTables(db);
                    return;
                }
            }
            else if (VariantChecks.isShoppingCenterBrand())
            {
                // The isShoppingCenterBrand branch from 20017 repeats the isTb branch statement
                // for statement.
                if (oldVersion == 20017)
                {
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    persistCampaignIds(db);
                    dropAllTables(db);
                    return;
                }
            }
            else if (VariantChecks.isMaintenanceBrand())
            {
                // This branch and every branch after it return without calling persistCampaignIds
                // or dropAllTables.
                if (oldVersion == 20019)
                {
                    // MaintenanceRepair goes from 14 to 15 columns, with profilestore set to 0 for
                    // each old row.
                    StringUtils.executeAll(db, "ALTER TABLE MaintenanceRepair RENAME TO temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "INSERT INTO MaintenanceRepair select *,0 from temp1;", "DROP TABLE temp1;");
                    // TOProfile goes from 25 to 27 columns, with storeProfileId and departmentid
                    // set to 0.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    // The creates start at ProfileStore, so Stores, VehicleType and CampaignStatus
                    // keep the stored file's state.
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // The branch returns with the three rebuilt tables and the newly created ones.
                    // KeyValue, campaigns and the card tables are left exactly as stored.
                    return;
                }
                else if (oldVersion == 20022)
                {
                    // The 20022 maintenance downgrade widens TOProfile and EmployeeData and
                    // creates AudioPlayList, nothing more.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isLysEnergi())
            {
                // This branch and the isTbTrucks and isTbMobility branches below run the same four
                // calls. The short comments inside name only the first table that each call
                // handles.
                if (oldVersion == 20020)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    //CampaignsServerSaved
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    //BookmarkAudios
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isTbTrucks())
            {
                // Same statements as the isLysEnergi branch above, for the isTbTrucks build from
                // 20020.
                if (oldVersion == 20020)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    //CampaignsServerSaved
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    //BookmarkAudios
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isTbMobility())
            {
                // Same statements again, for the isTbMobility build from 20020.
                if (oldVersion == 20020)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    //CampaignsServerSaved
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    //BookmarkAudios
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isAccessBrand())
            {
                // The isAccessBrand branch from 20020 widens the two profile tables. Its creates
                // begin at OfflineAudio, so CampaignsServerSaved, History and StoreFav are not
                // created.
                if (oldVersion == 20020)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    //OfflineAudio
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isTrainingBrand())
            {
                // The isTrainingBrand branch from 20022 matches the maintenance 20022 branch: two
                // widenings and AudioPlayList.
                if (oldVersion == 20022)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isRwRacing())
            {
                // The isRwRacing branch from 20023 only widens TOProfile and EmployeeData and
                // creates nothing.
                if (oldVersion == 20023)
                {
                    //TOProfile
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    return;
                }
            }
            else if (VariantChecks.isSpecialVariant())
            {
                // The isSpecialVariant branch from 20024 only widens EmployeeData. Any other
                // version of this build falls through to the full reset below.
                if (oldVersion == 20024)
                {
                    //EmployeeData
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    return;
                }
            }
        }

        // No variant-specific migration applied: drop every table and recreate the current schema.
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS keyValue", "DROP TABLE IF EXISTS SocialMediaLoginDetails", "DROP TABLE IF EXISTS CategoriesData", "DROP TABLE IF EXISTS Campaigns");
        // Every drop uses IF EXISTS, so tables a given variant never created do not stop the
        // reset. The lower-case keyValue in the call above still removes KeyValue, because SQLite
        // table names ignore case.
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS SavedCampaigns", "DROP TABLE IF EXISTS StampCards", "DROP TABLE IF EXISTS Stamps", "DROP TABLE IF EXISTS LoyaltyCards");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS LoyaltyMoreCards", "DROP TABLE IF EXISTS TOProfile", "DROP TABLE IF EXISTS Stores", "DROP TABLE IF EXISTS EmployeeData");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS MaintenanceRepair", "DROP TABLE IF EXISTS CampaignStatus", "DROP TABLE IF EXISTS VehicleType", "DROP TABLE IF EXISTS ProfileStore");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS Brand", "DROP TABLE IF EXISTS Services", "DROP TABLE IF EXISTS CampaignsServerSaved", "DROP TABLE IF EXISTS History");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS StoreFav", "DROP TABLE IF EXISTS OfflineAudio", "DROP TABLE IF EXISTS BookmarkAudios", "DROP TABLE IF EXISTS CampaignsSurveys");

        db.execSQL("DROP TABLE IF EXISTS CampaignsCompletedSurveys");
        db.execSQL("DROP TABLE IF EXISTS AudioPlayList");

        // As in onUpgrade, myPrefs is checked after all drops and before any create. On the
        // version 1 path, migrateLegacyData has already emptied it, so this block does not migrate
        // twice.
        if (VariantChecks.isLegacyMigrationBrand())
        {
            // This flag holds 0 or 1, and becomes 1 only when every nested test below passes.
            int isMigrateData = 0;

            Context originalContext = context.getApplicationContext();

            // A stored contact whose registration never finished still needs its legacy data migrated.
            SharedPreferences myPrefs = originalContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            if (myPrefs != null)
            {
                String contactID = myPrefs.getString("SP_CONTACT_ID", "");
                String registrationFlow = myPrefs.getString("SP_REGISTRATION_SUCCESS", "");

                if (contactID != null && contactID.trim().length() > 0)
                {
                    if (registrationFlow != null)
                    {
                        // Worked cases: contactID "  42 " trims to "42" and passes the outer test.
                        // registrationFlow "Rpager1" or "" passes this test, while "YES" or
                        // "SelectCategoriesForFollowStoresNew" in any letter case fails it.
                        if (!registrationFlow.equalsIgnoreCase("YES") && !registrationFlow.equalsIgnoreCase("SelectCategoriesForFollowStoresNew"))
                        {
                            isMigrateData = 1;
                        }
                    }
                }
            }

            if (isMigrateData == 1)
            {
                // A null database keeps the migration to preferences only, and the creates below
                // then build the empty schema.
                migrateLegacyData(null);
            }
        }


        // Recreates the same 26 tables, empty and in the same order as onCreate.
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'KeyValue' ('_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'key' TEXT, 'value' TEXT)", "CREATE TABLE if not exists 'SocialMediaLoginDetails' ('_id' INTEGER,'whichlogin' INTEGER,'access_token' TEXT,'username' TEXT,'expiry' LONG,'email' TEXT,'authid' TEXT,'profileid' TEXT,'msisdn' TEXT,'phoneauth' TEXT)", "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)", "CREATE TABLE if not exists 'Campaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'SavedCampaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'StampCards' ('_id' INTEGER,'cardid' INTEGER,'storeid' INTEGER,'storename' TEXT,'storecatid' TEXT,'storelat' TEXT,'storelong' TEXT,'cardtitle' TEXT,'carddesc' TEXT,'cardimage' TEXT,'cardqrcode' TEXT,'cardcatid' TEXT, 'actionstatus' INTEGER,'stamptype' INTEGER,'kms' TEXT)", "CREATE TABLE if not exists 'Stamps' ('_id' INTEGER,'unqid' TEXT,'cardid' INTEGER,'storeid' INTEGER,'text' TEXT,'isscanned' INTEGER)", "CREATE TABLE if not exists 'LoyaltyCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'LoyaltyMoreCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "CREATE TABLE if not exists 'Stores' ('_id' INTEGER,'storeid' INTEGER,'title' TEXT,'isfollowed' INTEGER,'actionstatus' INTEGER)", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
    }


    // Moves settings from the old preference file into the new one and drops the old tables
    public void migrateLegacyData(SQLiteDatabase db) {

        // First restore shared preference settings
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("myPrefs", 0);

        // These defaults stand when myPrefs yields nothing: empty strings, help flags false,
        // StoreRadioButtonId and both delete settings -1, and appStartUserStatus 1. The method
        // runs in three stages. First it reads myPrefs and, when db is not null, the old
        // Categories and CampaignsSaved tables. Then it empties myPrefs and drops the old tables.
        // Last it writes the collected values into account_data and applies the locale. Every read
        // must finish before the clear, because the clear discards each key.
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

        // -1 marks a radio value that is neither OtrLoc nor CurLoc. Unlike the two delete
        // settings, this value is still written to account_data as -1.
        int StoreRadioButtonId = -1;
        int appStartUserStatus = 1;

        // -1 means neither ON nor OFF was stored. These two values are written to account_data
        // only after they move off -1.
        int campaignDelete = -1;
        int whichAutoDelete = -1;

        String languageCode = "";
        String selectedCampaignId = "";
        String selectedCategoryId = "";

        String strSelectedCategoryTitle = "";
        String strSelectedCategoryIdWithTag = "";
        String strSelectedCategoryTitleWithTag = "";


        // When the preferences object is null, the else branch at the end restates the defaults,
        // and the database is neither read nor changed.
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

            // An absent key gives true for each of these seven flags, while a missing preferences
            // object leaves all of them false.
            bshowhelpcampagainlist = sharedPreferences.getBoolean("SP_INBOX_HELP_POPUP", true);
            bshowhelpsidemenu = sharedPreferences.getBoolean("SP_SIDEMENU_HELP_POPUP", true);
            bshowhelpstampcarddetail = sharedPreferences.getBoolean("SP_STAMP_DETAIL_HELP_POPUP", true);
            bshowhelpcustomcarddetail = sharedPreferences.getBoolean("SP_MEMBERSHIP_CARD_DETAIL_HELP_POPUP", true);
            bshowhelpcustomcardlist = sharedPreferences.getBoolean("SP_MEMBERSHIP_CARD_HELP_POPUP", true);
            bshowhelpsettings = sharedPreferences.getBoolean("SP_SETTING_CAMPAGIN", true);
            bshowhelpstampcard = sharedPreferences.getBoolean("SP_STAMPCARDS", true);

            // Split trace: "47-12345678" gives CountryCode "47" and MsisdnNo "12345678". "12345"
            // has no dash, so CountryCode becomes "12345" and MsisdnNo stays "". "47-123-456"
            // gives "47" and "123", and the third part is dropped. "-123" gives an empty
            // CountryCode and MsisdnNo "123".
            if (countrycodeanumberno != null && countrycodeanumberno.length() > 0) {
                String[] codeAndNumber = countrycodeanumberno.split("-");
                CountryCode = codeAndNumber[0];
                if (codeAndNumber.length > 1) {
                    MsisdnNo = codeAndNumber[1];
                }
            }

            // "ON" in any case gives 1 and "OFF" gives 2. Any other value, including the default
            // "", leaves -1, so campaigndelete is then not written.
            if (autoDeletionOnOff.equalsIgnoreCase("ON")) {
                campaignDelete = 1;
            } else if (autoDeletionOnOff.equalsIgnoreCase("OFF")) {
                campaignDelete = 2;
            }

            // The same ON and OFF mapping, read from SP_CAMPAIGN_AUTOMATIC_DELETE, decides
            // whichautodelete.
            if (whichAutoDeleteDB.equalsIgnoreCase("ON")) {
                whichAutoDelete = 1;
            } else if (whichAutoDeleteDB.equalsIgnoreCase("OFF")) {
                whichAutoDelete = 2;
            }

            // "OtrLoc" maps to 1 and "CurLoc" to 2, ignoring case. An empty or unrecognised value
            // keeps -1.
            if (StoreRadioButtonId1 != null && StoreRadioButtonId1.length() > 0) {
                if (StoreRadioButtonId1.equalsIgnoreCase("OtrLoc")) {
                    StoreRadioButtonId = 1;
                } else if (StoreRadioButtonId1.equalsIgnoreCase("CurLoc")) {
                    StoreRadioButtonId = 2;
                }
            }

            String RegistrationSuccess = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");

            // Status mapping: "YES" gives 4, "Rpager1" gives 3,
            // "SelectCategoriesForFollowStoresNew" gives 2, and anything else, including "", gives
            // 1. Comparisons ignore case.
            if (RegistrationSuccess.equalsIgnoreCase("YES"))
                appStartUserStatus = 4;
            else if (RegistrationSuccess.equalsIgnoreCase("Rpager1"))
                appStartUserStatus = 3;
            else if (RegistrationSuccess.equalsIgnoreCase("SelectCategoriesForFollowStoresNew"))
                appStartUserStatus = 2;
            else
                appStartUserStatus = 1;


            // An empty contact id forces status 1 whatever the registration value. Contact "55"
            // with "Rpager1" keeps 3. The null-database callers reach this method only with a
            // non-blank contact id and a status other than YES and
            // SelectCategoriesForFollowStoresNew, so for them the result is 3 or 1.
            if (ContactId == null || ContactId.length() <= 0)
                appStartUserStatus = 1;


            // Only the version 1 branches of onUpgrade and onDowngrade pass a database. Both old
            // tables must then exist, because query on a missing table throws SQLiteException,
            // which rolls back the version-change transaction. The preference writes that follow
            // would not happen in that case, since the throw comes before them.
            if (db != null) {
                Cursor cursor =
                        db.query("Categories", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            // The old table is expected to name its columns Id, Title, Selected
                            // and SelectedStore. getColumnIndex gives -1 for any name the table
                            // lacks.
                            String strCategoryId = cursor.getString(cursor.getColumnIndex("Id"));
                            String strCategoryTitle = cursor.getString(cursor.getColumnIndex("Title"));
                            String strCategorySelected = cursor.getString(cursor.getColumnIndex("Selected"));
                            String strCategorySelectedStore = cursor.getString(cursor.getColumnIndex("SelectedStore"));
                            selectedCategoryId = StringUtils.appendText(selectedCategoryId, strCategoryId, "-");
                            strSelectedCategoryTitle = StringUtils.appendText(strSelectedCategoryTitle, strCategoryTitle, "-");
                            // Every row of Categories is added, not only selected ones. Each of
                            // the four strings gets one value per row through
                            // StringUtils.appendText with "-" as the separator argument.
                            // strSelectedCategoryIdWithTag collects SelectedStore and is stored as
                            // storeselectscats. strSelectedCategoryTitleWithTag collects Selected
                            // and is stored as campaignselectscats.
                            strSelectedCategoryIdWithTag = StringUtils.appendText(strSelectedCategoryIdWithTag, strCategorySelectedStore, "-");
                            strSelectedCategoryTitleWithTag = StringUtils.appendText(strSelectedCategoryTitleWithTag, strCategorySelected, "-");
                        }
                    }
                    cursor.close();
                }
                // Each CampaignsSaved Id is read as an int and passed to StringUtils.appendNumber
                // with "," as the separator. The result is stored as campaignidsavepref.
                cursor =
                        db.query("CampaignsSaved", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            selectedCampaignId = StringUtils.appendNumber(selectedCampaignId, cursor.getInt(cursor.getColumnIndex("Id")), ",");
                        }
                    }
                    cursor.close();
                }
            }
            // This empties myPrefs entirely, including the contact id and registration status that
            // the onCreate and upgrade checks read, which is what keeps a later open from
            // migrating again. commit writes synchronously before the method continues.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();

            // The old names dropped here include stores, StampCards and Stamps. SQLite matches
            // names without regard to case, so these drops also remove the current Stores,
            // StampCards and Stamps tables. On the version 1 paths, the full reset that follows
            // recreates them.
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

                // Categories is dropped only after its cursor was read and closed above, so the
                // order of the query and this drop must stay as it is.
                db.execSQL("DROP TABLE IF EXISTS " + "Categories");
            }
        } else {
            // This branch runs only when getSharedPreferences returned null. The assignments
            // restate the initial values, so account_data receives defaults and no category or
            // campaign data, and myPrefs is not cleared.
            appStartUserStatus = 1;
            bshowhelpcampagainlist = false;
            bshowhelpsidemenu = false;
            bshowhelpstampcarddetail = false;
            bshowhelpcustomcarddetail = false;
            bshowhelpcustomcardlist = false;
            bshowhelpsettings = false;
            bshowhelpstampcard = false;
        }

        // Logs the collected campaign ids under this class's tag before they are written out.
        StringUtils.logJoined("OfflineInfo : Saved Campaigns - ", selectedCampaignId, tag);

        // Write the collected values into the new preference file
        SharedPreferences preferencesnew = context.getApplicationContext()
                .getSharedPreferences("account_data",
                        Context.MODE_PRIVATE);
        // account_data is edited without a clear, so keys not put below keep whatever value the
        // file already had. Examples are campaigndelete when no ON or OFF value was found, and
        // autodeletionmaxdate when the stored date was blank.
        SharedPreferences.Editor editornew = preferencesnew.edit();
        editornew.putString("prefuniqueauthid", ContactId);
        editornew.putString("prefIsocountrycode", CountryCode);
        editornew.putString("prefcountryname", CountryName);
        editornew.putString("prefStorecountryname", StoreCountry);
        editornew.putString("gcm_registration_id", ApiClient.getRegistrationId(context));
        editornew.putString("prefmsisdn", MsisdnNo);
        editornew.putString("prefStoredistance", StoreDistanceKM);
        editornew.putString("prefStorestate", StoreState);
        editornew.putString("prefStorecity", StoreCity);
        editornew.putString("campaignidsavepref", selectedCampaignId);
        // This value is written even when it is -1, unlike campaigndelete and whichautodelete.
        editornew.putInt("storefilterselection", StoreRadioButtonId);

        editornew.putString("campaignselectscats", strSelectedCategoryTitleWithTag);
        editornew.putString("storeselectscats", strSelectedCategoryIdWithTag);
        editornew.putString("catids", selectedCategoryId);
        editornew.putString("cattext", strSelectedCategoryTitle);

        // dbisupgraded here and restorepreftodb further down are set to true on every run,
        // whichever branch above was taken.
        editornew.putBoolean("dbisupgraded", true);
        editornew.putInt("appstartstatus", appStartUserStatus);
        editornew.putBoolean("drawerhelpcampaignlist", bshowhelpcampagainlist);
        editornew.putBoolean("drawerhelppref", bshowhelpsidemenu);
        editornew.putBoolean("drawerhelpstampcarddetail", bshowhelpstampcarddetail);
        editornew.putBoolean("drawerhelpcustomcarddetail", bshowhelpcustomcarddetail);
        editornew.putBoolean("drawerhelployaltycardlist", bshowhelpcustomcardlist);
        editornew.putBoolean("drawerhelpcampaignsetting", bshowhelpsettings);
        editornew.putBoolean("drawerhelpstampcardlist", bshowhelpstampcard);

        if (campaignDelete != -1){
            editornew.putInt("campaigndelete", campaignDelete);
        }
        if (whichAutoDelete != -1){
            editornew.putInt("whichautodelete", whichAutoDelete);
        }
        // A blank or whitespace-only date skips the put, leaving any earlier autodeletionmaxdate
        // in account_data as it was.
        if (autoDeletionMaxDate != null && autoDeletionMaxDate.trim().length() > 0) {
            editornew.putString("autodeletionmaxdate", autoDeletionMaxDate);
        }

        // Trace: "4-9-12" splits into 4, 9 and 12, and the loop builds "4,9,12,".
        // NumberUtil.substringBeforeLast is then asked to cut that string at its last comma. An
        // empty source splits into one empty string, so the loop builds ",". If any step throws,
        // the catch logs the message and this key is not written at all.
        try {
            String actualString = "";
            for (String loyaltyCardId : LoyaltycardofflineDelete.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.substringBeforeLast(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("loyaltydeleteofflinemetadata", actualString);
            } else {
                editornew.putString("loyaltydeleteofflinemetadata", "");
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        }

        // Same conversion for the offline stamp card ids from SP_STAMPS_CARDIDS_OFFLINE, stored as
        // stampsscandata.
        try {
            String actualString = "";
            for (String loyaltyCardId : cardids.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.substringBeforeLast(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("stampsscandata", actualString);
            } else {
                editornew.putString("stampsscandata", "");
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        }
        // Same conversion for the ids from SP_STAMPS_CARDIDS_OFFLINE_RESET, stored as
        // stampsresetoffline.
        try {
            String actualString = "";
            for (String loyaltyCardId : cardidsreset.split("-")) {
                actualString += loyaltyCardId + ",";
            }
            actualString = NumberUtil.substringBeforeLast(actualString, ",");
            if (actualString != null && actualString.length() > 0) {
                editornew.putString("stampsresetoffline", actualString);
            } else {
                editornew.putString("stampsresetoffline", "");
            }
        } catch (Exception ex) {
            Logger.logToMainFile(tag, ex.getMessage());
        }

        editornew.putBoolean("restorepreftodb", true);
        // One commit writes every value put above. Until it returns, account_data on disk holds
        // none of them.
        editornew.commit();


        // Only the special variant replaces a blank language with "en". Other builds pass the
        // stored code as it is, which is "" when myPrefs held no SP_APP_SELECTED_LANGUAGE or was
        // null.
        if (VariantChecks.isSpecialVariant() && (languageCode == null || languageCode.trim().length() <= 0)) {
            CommonFunctions.applyLocale(context, "en");
        } else {
            CommonFunctions.applyLocale(context, languageCode);
        }

    }

    /**
     * Collects the item ids from the SavedCampaigns table as a comma separated
     * list and stores it in shared preferences
     */
    public void persistCampaignIds(SQLiteDatabase db) {
        // Reads every SavedCampaigns row through the database it is given, so that table must
        // exist there. None of the upgrade or downgrade branches that call this method create it,
        // so it has to come from the stored schema. Trace: itemids 5, 9 and 14 give "5,9,14,",
        // with the trailing comma kept.
        Cursor c = db.query("SavedCampaigns", null, null, null, null, null,
                null);
        String query = "";
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    query += c.getInt(c.getColumnIndex("itemid")) + ",";
                }
            }
            c.close();
        }
        // An empty table leaves query as "", so nothing is written and campaignidsavepref and
        // campaignstatusretain keep their previous values.
        if (query != null && query.trim().length() > 0) {
            SharedPreferences accountPref = context.getApplicationContext()
                    .getSharedPreferences("account_data",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = accountPref.edit();
            // Unlike migrateLegacyData, which builds this key through StringUtils.appendNumber,
            // this method stores the raw string with its trailing comma. campaignstatusretain is
            // set only together with a non-empty list.
            editor.putString("campaignidsavepref", query);
            editor.putBoolean("campaignstatusretain", true);
            editor.commit();
        }
    }

    /**
     * Drops a fixed list of 34 table names, none of them among the 26 tables this class creates.
     * On the branches that call it right after building the current schema, it therefore removes
     * only tables outside that schema. IF EXISTS skips any name that is absent. Contacts would
     * also remove a table named contacts, since SQLite compares table names without regard to
     * case.
     */
    public void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS Accounts");
        db.execSQL("DROP TABLE IF EXISTS Outbox");
        db.execSQL("DROP TABLE IF EXISTS Drafts");
        db.execSQL("DROP TABLE IF EXISTS Mailbox");


        db.execSQL("DROP TABLE IF EXISTS Category");
        db.execSQL("DROP TABLE IF EXISTS Transactions");
        db.execSQL("DROP TABLE IF EXISTS Products");
        db.execSQL("DROP TABLE IF EXISTS Recipients");


        db.execSQL("DROP TABLE IF EXISTS GroupsData");
        db.execSQL("DROP TABLE IF EXISTS GroupsInfo");
        db.execSQL("DROP TABLE IF EXISTS MyCountry");
        db.execSQL("DROP TABLE IF EXISTS RecentRecipients");


        db.execSQL("DROP TABLE IF EXISTS ProductsAndSubscriptions");
        db.execSQL("DROP TABLE IF EXISTS Banners");
        db.execSQL("DROP TABLE IF EXISTS MailboxGrouped");
        db.execSQL("DROP TABLE IF EXISTS Comments");


        db.execSQL("DROP TABLE IF EXISTS BasicProfile");
        db.execSQL("DROP TABLE IF EXISTS PopularProducts");
        db.execSQL("DROP TABLE IF EXISTS UserProfile");
        db.execSQL("DROP TABLE IF EXISTS GroupsOperation");

        db.execSQL("DROP TABLE IF EXISTS TMCategory");
        db.execSQL("DROP TABLE IF EXISTS TMMailbox");
        db.execSQL("DROP TABLE IF EXISTS TMGroups");
        db.execSQL("DROP TABLE IF EXISTS FormData");

        db.execSQL("DROP TABLE IF EXISTS NHSDashboard");
        db.execSQL("DROP TABLE IF EXISTS PorscheData");
        db.execSQL("DROP TABLE IF EXISTS Contacts");
        db.execSQL("DROP TABLE IF EXISTS PopularMailbox");
        db.execSQL("DROP TABLE IF EXISTS SpecialNumbers");
        db.execSQL("DROP TABLE IF EXISTS CaseIds");
        db.execSQL("DROP TABLE IF EXISTS LoginDetails");
        db.execSQL("DROP TABLE IF EXISTS SocialMediaLogin");
        db.execSQL("DROP TABLE IF EXISTS TvigChannels");
        db.execSQL("DROP TABLE IF EXISTS SearchSuggestion");

    }

    /**
     * Returns the schema number as its own literal, equal to DATABASE_VERSION today. The two must
     * be changed together to stay equal.
     */
    public static int getDbVersion() {
        return 20025;
    }

    /**
     * Returns its own literal, equal to DATABASE_NAME. The base class would return the name passed
     * to the constructor, which is the same text.
     */
    @Override
    public String getDatabaseName() {
        return "contactsManager";
    }

    /**
     * Adds synchronized on this helper and otherwise defers to the base class. On the first open,
     * the base opens the file and runs onCreate, onUpgrade or onDowngrade. getWritableDatabase is
     * not overridden here.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

}
