package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.sqlhelper.SqlStatements;
import app.util2.VariantChecks;

/**
 * Opens the app database. onCreate builds every table in one pass, and each statement can run
 * against a database that already holds that table.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static SQLiteDatabase cachedDatabase;
    /**
     * Must be set before onCreate runs on the legacy variant, because it is dereferenced there
     * with no null check.
     */
    public static Context context;

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The legacy check and any migration run before the tables below are created.
        // SQLiteOpenHelper calls onCreate only when the database is first created, so this check
        // is not repeated once the file exists.
        if (VariantChecks.isLegacyVariant()) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("myPrefs", 0);
            boolean shouldMigrateOlderAppDb = false;
            if (sharedPreferences != null) {
                String contactId = sharedPreferences.getString("SP_CONTACT_ID", "");
                // Missing keys read as empty strings, so a blank or whitespace-only contact id
                // never triggers migration, while a missing registration flag counts as not
                // completed. "YES" and "SelectCategoriesForFollowStoresNew" both count as
                // completed, compared without regard to case.
                String registrationSuccess = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");
                // A contact id is stored but the registration was not completed
                if (contactId != null && contactId.trim().length() > 0 && registrationSuccess != null && !registrationSuccess.equalsIgnoreCase("YES") && !registrationSuccess.equalsIgnoreCase("SelectCategoriesForFollowStoresNew")) {
                    shouldMigrateOlderAppDb = true;
                }
            }
            // No migration happens when the preferences could not be read, and migrateLegacyData
            // receives null rather than the database being created.
            if (shouldMigrateOlderAppDb) {
                migrateLegacyData(null);
            }
        }
        // Apart from KeyValue, '_id' is a plain INTEGER and not a primary key, so SQLite neither
        // fills it in nor rejects duplicates. CategoriesData refuses only a second row with the
        // same categoryid. "if not exists" leaves an existing table and its columns as they are.
        // Names are quoted because some columns, such as 'desc', are SQL keywords. The LONG type
        // name contains no INT, so SQLite gives those columns NUMERIC affinity rather than
        // INTEGER.
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'KeyValue' ('_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'key' TEXT, 'value' TEXT)",
                "CREATE TABLE if not exists 'SocialMediaLoginDetails' ('_id' INTEGER,'whichlogin' INTEGER,'access_token' TEXT,'username' TEXT,'expiry' LONG,'email' TEXT,'authid' TEXT,'profileid' TEXT,'msisdn' TEXT,'phoneauth' TEXT)",
                "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)",
                "CREATE TABLE if not exists 'Campaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        // SavedCampaigns has the same columns, in the same order, as Campaigns.
        // CampaignsServerSaved, CampaignsSurveys and CampaignsCompletedSurveys share that layout
        // too.
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'SavedCampaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)",
                "CREATE TABLE if not exists 'StampCards' ('_id' INTEGER,'cardid' INTEGER,'storeid' INTEGER,'storename' TEXT,'storecatid' TEXT,'storelat' TEXT,'storelong' TEXT,'cardtitle' TEXT,'carddesc' TEXT,'cardimage' TEXT,'cardqrcode' TEXT,'cardcatid' TEXT, 'actionstatus' INTEGER,'stamptype' INTEGER,'kms' TEXT)",
                "CREATE TABLE if not exists 'Stamps' ('_id' INTEGER,'unqid' TEXT,'cardid' INTEGER,'storeid' INTEGER,'text' TEXT,'isscanned' INTEGER)",
                "CREATE TABLE if not exists 'LoyaltyCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)");
        // LoyaltyMoreCards has the same columns, in the same order, as LoyaltyCards.
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'LoyaltyMoreCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)",
                "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)",
                "CREATE TABLE if not exists 'Stores' ('_id' INTEGER,'storeid' INTEGER,'title' TEXT,'isfollowed' INTEGER,'actionstatus' INTEGER)",
                "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)");
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)",
                "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)",
                "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)",
                "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)",
                "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
        // The lowercase 'long' in OfflineAudio is the same type as LONG, because SQLite type names
        // ignore case.
        SqlStatements.executeStatements(database,
                "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)",
                "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)",
                "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)",
                "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        database.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");

        // AudioPlayList repeats the OfflineAudio track fields without the status, progress, size
        // and file path columns, and adds 'speakerthumbnail'.
        database.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
    }
}
