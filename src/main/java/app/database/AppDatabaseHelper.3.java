package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util2.VariantChecks;
import common.util.db.sql.StringUtils;

/**
 * Owns the app's SQLite schema on the downgrade path. A downgrade either rebuilds a few tables in
 * place, for a known variant and stored version, or drops every app table and recreates the full
 * current schema.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper
{
    public static AppDatabaseHelper instance;
    public static SQLiteDatabase database;
    public static SQLiteDatabase cachedDatabase;
    /**
     * Read only on the full-reset path of a legacy-migration build, to reach SharedPreferences. It
     * must be assigned before the database is opened, or context.getApplicationContext() throws
     * NullPointerException there.
     */
    public static Context context;

    /**
     * SQLiteOpenHelper calls this when the stored version is higher than the requested one, inside
     * a transaction it opened. Any exception thrown here rolls back every statement, leaves the
     * stored version unchanged and fails the open, so the same downgrade is tried again on the
     * next open. Only oldVersion selects a path; newVersion is never read. A branch that returns
     * leaves every table it does not name exactly as stored. Every other case ends in the full
     * drop-and-recreate at the bottom.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // When this is false, no variant branch is tried and every downgrade takes the full reset
        // below. Inside, the else-if chain stops at the first variant check that is true; later
        // checks are never consulted. An oldVersion the chosen branch does not list goes straight
        // to the full reset, not to another branch.
        if (VariantChecks.isLargeGroup())
        {
            if (VariantChecks.isLegacyMigrationBrand())
            {

                // This case has no return. After migrateLegacyData(db) it leaves the chain and
                // runs the full reset below. Because this is a legacy-migration build, that reset
                // may call migrateLegacyData again, this time with null, if the stored preferences
                // match.
                if (oldVersion == 1)
                {
                    // Runs before any drop, so the tables still hold their existing rows at this
                    // point.
                    migrateLegacyData(db);
                }
                else if (oldVersion == 20018)
                {
                    // Every in-place rebuild follows the same four steps: rename to temp1, create
                    // the target layout, copy rows, drop temp1. The drop must finish before the
                    // next rebuild, because all of them reuse the name temp1 and the rename fails
                    // while temp1 exists. This copy names 17 old columns and appends 10 values,
                    // giving the 27 target columns: mobile1, isocountrycode1, email1 and company1
                    // null, vehicleid 0, licenseplate and both driver names null, storeProfileId 0
                    // and departmentid 0. Because columns are named, extra old columns are
                    // discarded, but a missing named column makes the INSERT throw.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select _id,firstname,lastname,gender,dob,company,countrycode,mobilenumber,email,imageurl,address,zip,country,state,skypeid,interests,hobbiesxml,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // Values are matched by position, giving 15 for 15 columns. The first 9 are
                    // copied, orderidfromserver gets 0, actionstatus and status are copied,
                    // insertdatetime and actiondatetime get null, and profilestore gets 0. Moving
                    // a literal shifts every column after it.
                    StringUtils.executeAll(db, "ALTER TABLE MaintenanceRepair RENAME TO temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "INSERT INTO MaintenanceRepair select _id,name,mobile,isocountrycode,email,licenseplate,mileage,reaons,serviceordertype,0,actionstatus,status,null,null,0 from temp1;", "DROP TABLE temp1;");
                    // EmployeeData is dropped here, not rebuilt, so its rows are lost. It is
                    // recreated with the 50-column layout. The statements after it only create
                    // tables that are missing. A table that already exists keeps its stored
                    // columns, even if they differ from the list given here.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
                    // In SQLite, a declared type of "long" or "LONG" contains none of INT, CHAR,
                    // CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so it gets NUMERIC affinity. Whole
                    // numbers written to these columns are still stored as integers.
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // Only this branch drops VehicleRegistration. The full-reset drop list below
                    // does not name it.
                    db.execSQL("DROP TABLE IF EXISTS VehicleRegistration");
                    // This branch calls finishMigration without persistCampaignIds. The Premium,
                    // Dealer and Shopping Center branches call both, in that order.
                    finishMigration(db);
                    return;
                }

            }
            else if (VariantChecks.isPremiumBrand())
            {
                // Two stored versions are handled here. Only 20016 also rebuilds CategoriesData.
                // Any other version falls through to the full reset.
                if (oldVersion == 20016)
                {
                    // select * copies by position, so temp1 must have exactly the first 10 target
                    // columns, in the same order. The three zeros fill isstoreassociated,
                    // ismandatory and isfollowing, giving 13 in total. categoryid is UNIQUE in the
                    // new table, so a duplicate categoryid in the old rows makes the INSERT throw
                    // and rolls back the whole downgrade. temp1 is dropped at the end of this
                    // call, which lets the next call reuse the name.
                    StringUtils.executeAll(db, "ALTER TABLE CategoriesData RENAME TO temp1;", "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)", "INSERT INTO CategoriesData select *,0,0,0 from temp1;", "DROP TABLE temp1;");
                    // EmployeeData is dropped and recreated, so its rows are lost. This call ends
                    // with TOProfile renamed to temp1 and an empty new TOProfile. The row copy and
                    // the drop of temp1 happen in the next call, so no statement that uses temp1
                    // for anything else may go between the two calls.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)");
                    // The old TOProfile must have exactly 17 columns. Appending null×4, 0, null×3,
                    // 0, 0 gives 27. MaintenanceRepair and CampaignStatus are only created when
                    // missing, so an existing MaintenanceRepair keeps its stored columns.
                    StringUtils.executeAll(db, "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // Runs after every table above exists and before finishMigration, the same
                    // order as the Dealer and Shopping Center branches.
                    persistCampaignIds(db);
                    finishMigration(db);
                    return;
                }
                else if (oldVersion == 20017)
                {
                    // Same 17-to-27 TOProfile rebuild as the 20016 case. CategoriesData is left as
                    // stored here.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // EmployeeData is dropped rather than copied, so its rows are lost. The Dealer
                    // and Shopping Center branches keep them instead.
                    StringUtils.executeAll(db, "DROP TABLE IF EXISTS EmployeeData", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    persistCampaignIds(db);
                    finishMigration(db);
                    return;
                }
            }
            else if (VariantChecks.isDealerBrand())
            {
                // Only stored version 20017 is rebuilt in place. Any other version takes the full
                // reset.
                if (oldVersion == 20017)
                {
                    // The old TOProfile must have 17 columns for the 10 appended values to reach
                    // 27.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;", "DROP TABLE temp1;");
                    // Unlike Premium, EmployeeData rows are kept here. temp1 must hold 48 columns,
                    // through extinfo20, and the two nulls fill storename and departmentname for
                    // 50. Any other count makes SQLite throw "table EmployeeData has 50 columns
                    // but N values were supplied".
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // Called only after all tables above exist, followed by finishMigration.
                    persistCampaignIds(db);
                    finishMigration(db);
                    return;
                }
            }
            else if (VariantChecks.isShoppingCenterBrand())
            {
                // The statements match the Dealer 20017 branch one for one, including the
                // 17-column TOProfile and 48-column EmployeeData sources.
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
                    finishMigration(db);
                    return;
                }
            }
            else if (VariantChecks.isMaintenanceBrand())
            {
                // This branch and every branch after it return without calling persistCampaignIds
                // or finishMigration.
                if (oldVersion == 20019)
                {
                    // temp1 holds 14 columns, so the single 0 fills profilestore for 15.
                    StringUtils.executeAll(db, "ALTER TABLE MaintenanceRepair RENAME TO temp1;", "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "INSERT INTO MaintenanceRepair select *,0 from temp1;", "DROP TABLE temp1;");
                    // Here the stored TOProfile already has 25 columns, through driverlastname, so
                    // only storeProfileId and departmentid are appended as 0. The fill list
                    // depends on the stored version: a 17-column source would fail with this
                    // statement.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    // Same 48-to-50 copy as in the Dealer branch: storename and departmentname
                    // start as null.
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    // VehicleType and CampaignStatus are not created on this path. If they are
                    // missing they stay missing.
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    StringUtils.executeAll(db, "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)", "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    // MaintenanceRepair, TOProfile and EmployeeData now have their target layouts.
                    // Other existing tables keep their stored columns.
                    return;
                }
                else if (oldVersion == 20022)
                {
                    // For 20022 the stored MaintenanceRepair is left untouched, and only
                    // AudioPlayList is created if missing. TOProfile must still have 25 columns
                    // for *,0,0.
                    StringUtils.executeAll(db, "ALTER TABLE TOProfile RENAME TO temp1;", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
                    StringUtils.executeAll(db, "ALTER TABLE EmployeeData RENAME TO temp1;", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)", "INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
                    db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
                    return;
                }
            }
            else if (VariantChecks.isEnergyBrand())
            {
                // TOProfile goes from 25 to 27 columns and EmployeeData from 48 to 50, then
                // missing tables are created. The Truck and Mobility branches run the same
                // statements for the same version.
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
                    // MaintenanceRepair, CampaignStatus and the other tables not named above keep
                    // whatever layout they have.
                    return;
                }
            }
            else if (VariantChecks.isTruckBrand())
            {
                // Same statements as the Energy branch for 20020.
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
            else if (VariantChecks.isMobilityBrand())
            {
                // Same statements as the Energy branch for 20020.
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
                // Like Energy for 20020, but CampaignsServerSaved, History and StoreFav are not
                // created here.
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
                // Only the two rebuilds and AudioPlayList. No other missing table is created on
                // this path.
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
            else if (VariantChecks.isRacingBrand())
            {
                // Rebuilds only. No table is created, so any table missing before the downgrade is
                // still missing after it.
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
                // Only EmployeeData is rebuilt, from 48 to 50 columns. TOProfile is left as
                // stored.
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
        // The drops must all run before the creates below. Otherwise "CREATE TABLE if not exists"
        // would keep an old table with its old columns. All rows in these tables are discarded.
        // Tables not listed, such as VehicleRegistration or a temp1 left behind, survive the
        // reset.
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS SavedCampaigns", "DROP TABLE IF EXISTS StampCards", "DROP TABLE IF EXISTS Stamps", "DROP TABLE IF EXISTS LoyaltyCards");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS LoyaltyMoreCards", "DROP TABLE IF EXISTS TOProfile", "DROP TABLE IF EXISTS Stores", "DROP TABLE IF EXISTS EmployeeData");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS MaintenanceRepair", "DROP TABLE IF EXISTS CampaignStatus", "DROP TABLE IF EXISTS VehicleType", "DROP TABLE IF EXISTS ProfileStore");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS Brand", "DROP TABLE IF EXISTS Services", "DROP TABLE IF EXISTS CampaignsServerSaved", "DROP TABLE IF EXISTS History");
        StringUtils.executeAll(db, "DROP TABLE IF EXISTS StoreFav", "DROP TABLE IF EXISTS OfflineAudio", "DROP TABLE IF EXISTS BookmarkAudios", "DROP TABLE IF EXISTS CampaignsSurveys");

        // The drops total 26 tables, in the same order as the 26 creates below. A table added to
        // the create list also needs a drop here, or an older copy would keep its old layout.
        db.execSQL("DROP TABLE IF EXISTS CampaignsCompletedSurveys");
        db.execSQL("DROP TABLE IF EXISTS AudioPlayList");

        // This check runs after the drops and before the creates. It is not limited to large-group
        // builds, and it also catches the oldVersion 1 case above, which reaches here after its
        // first migrateLegacyData(db) call.
        if (VariantChecks.isLegacyMigrationBrand())
        {
            // 1 means migrate and 0 means skip; no other value is assigned.
            int isMigrateData = 0;

            // Needs the static context assigned before this open. A null context throws here, and
            // the transaction rolls back every drop above.
            Context originalContext = context.getApplicationContext();

            // A stored contact whose registration never finished still needs its legacy data migrated.
            SharedPreferences myPrefs = originalContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            // Without the preferences the flag stays 0 and no migration runs.
            if (myPrefs != null)
            {
                // A missing key reads as an empty string. With no contact ID nothing is migrated,
                // while a missing registration flag counts as unfinished.
                String contactID = myPrefs.getString("SP_CONTACT_ID", "");
                String registrationFlow = myPrefs.getString("SP_REGISTRATION_SUCCESS", "");

                // A contact ID made only of spaces counts as absent.
                if (contactID != null && contactID.trim().length() > 0)
                {
                    if (registrationFlow != null)
                    {
                        // Only these two values, compared ignoring case, mean registration
                        // finished. For example "yes" also skips migration, while "NO" or an empty
                        // string triggers it.
                        if (!registrationFlow.equalsIgnoreCase("YES") && !registrationFlow.equalsIgnoreCase("SelectCategoriesForFollowStoresNew"))
                        {
                            isMigrateData = 1;
                        }
                    }
                }
            }

            if (isMigrateData == 1)
            {
                // Called with null, not db, at a point where db has none of the 26 app tables,
                // since they were dropped above and are only recreated after this.
                migrateLegacyData(null);
            }
        }


        // The drop list spells this table "keyValue". SQLite table names are not case-sensitive,
        // so that drop removes this table. KeyValue is the only table with a primary key here.
        // Every other '_id' INTEGER is an ordinary column: it is not unique and not filled in
        // automatically, so an insert that omits it stores NULL. SQLite reads the single-quoted
        // names in these column lists as identifiers. categoryid in CategoriesData is UNIQUE, so a
        // second row with the same categoryid is rejected.
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'KeyValue' ('_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , 'key' TEXT, 'value' TEXT)", "CREATE TABLE if not exists 'SocialMediaLoginDetails' ('_id' INTEGER,'whichlogin' INTEGER,'access_token' TEXT,'username' TEXT,'expiry' LONG,'email' TEXT,'authid' TEXT,'profileid' TEXT,'msisdn' TEXT,'phoneauth' TEXT)", "CREATE TABLE if not exists 'CategoriesData' ('_id' INTEGER,'categoryid' INTEGER UNIQUE,'title_en' TEXT,'title_nb' TEXT,'title_nl' TEXT,'title_es' TEXT,'title_sv' TEXT,'title_de' TEXT,'selected' INTEGER,'selected_store' INTEGER,'isstoreassociated' INTEGER,'ismandatory' INTEGER,'isfollowing' INTEGER)", "CREATE TABLE if not exists 'Campaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'SavedCampaigns' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'StampCards' ('_id' INTEGER,'cardid' INTEGER,'storeid' INTEGER,'storename' TEXT,'storecatid' TEXT,'storelat' TEXT,'storelong' TEXT,'cardtitle' TEXT,'carddesc' TEXT,'cardimage' TEXT,'cardqrcode' TEXT,'cardcatid' TEXT, 'actionstatus' INTEGER,'stamptype' INTEGER,'kms' TEXT)", "CREATE TABLE if not exists 'Stamps' ('_id' INTEGER,'unqid' TEXT,'cardid' INTEGER,'storeid' INTEGER,'text' TEXT,'isscanned' INTEGER)", "CREATE TABLE if not exists 'LoyaltyCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)");
        // TOProfile, with 27 columns, and EmployeeData, with 50, must keep the same lists as the
        // in-place rebuilds above. Otherwise a device that took a rebuild path ends with a
        // different layout from one that took this reset.
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'LoyaltyMoreCards' ('_id' INTEGER,'storeid' INTEGER,'storename' TEXT,'cardid' INTEGER,'title' TEXT,'desc' TEXT,'imageurl' TEXT,'storecatid' TEXT,'supportnumber' TEXT,'supporturl' TEXT,'loyaltycardtype' TEXT,'typeserverorcustom' INTEGER,'fn_rename' TEXT,'fn_value' TEXT,'fn_active' INTEGER,'ln_rename' TEXT,'ln_value' TEXT,'ln_active' INTEGER,'mi_rename' TEXT,'mi_value' TEXT,'mi_active' INTEGER,'ct_rename' TEXT,'ct_value' TEXT,'ct_active' INTEGER,'sd_rename' TEXT,'sd_value' TEXT,'sd_active' INTEGER,'ed_rename' TEXT,'ed_value' TEXT,'ed_active' INTEGER,'bc_rename' TEXT,'bc_value' TEXT,'bc_active' INTEGER,'status' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT)", "CREATE TABLE if not exists 'TOProfile' ('_id' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'countrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'imageurl' TEXT,'address' TEXT,'zip' TEXT,'country' TEXT,'state' TEXT,'skypeid' TEXT,'interests' TEXT,'hobbiesxml' TEXT,'mobile1' TEXT,'isocountrycode1' TEXT,'email1' TEXT,'company1' TEXT,'vehicleid' INTEGER,'licenseplate' TEXT,'driverfirstname' TEXT,'driverlastname' TEXT, 'storeProfileId' INTEGER, 'departmentid' INTEGER)", "CREATE TABLE if not exists 'Stores' ('_id' INTEGER,'storeid' INTEGER,'title' TEXT,'isfollowed' INTEGER,'actionstatus' INTEGER)", "CREATE TABLE if not exists 'EmployeeData' ('_id' INTEGER,'contactId' INTEGER,'firstname' TEXT,'lastname' TEXT,'gender' INTEGER,'dob' TEXT,'company' TEXT,'mobilecountrycode' TEXT,'mobilenumber' TEXT,'email' TEXT,'image' TEXT,'address' TEXT,'state' TEXT,'zip' TEXT,'country' TEXT,'city' TEXT,'skypeid' TEXT,'creationtypeid' TEXT,'isactive' INTEGER,'interest' TEXT,'insertdatetime' TEXT,'actionstatus' INTEGER,'actiondatetime' TEXT,'campaignotitification' TEXT,'isocountrycode' TEXT,'ismobileuser' TEXT,'billingstatus' TEXT,'isvalidnumber' TEXT,'extinfo1' TEXT,'extinfo2' TEXT,'extinfo3' TEXT,'extinfo4' TEXT,'extinfo5' TEXT,'extinfo6' TEXT,'extinfo7' TEXT,'extinfo8' TEXT,'extinfo9' TEXT,'extinfo10' TEXT,'extinfo11' TEXT,'extinfo12' TEXT,'extinfo13' TEXT,'extinfo14' TEXT,'extinfo15' TEXT,'extinfo16' TEXT,'extinfo17' TEXT,'extinfo18' TEXT,'extinfo19' TEXT,'extinfo20' TEXT,'storename' TEXT,'departmentname' TEXT)");
        // MaintenanceRepair's 15 columns must match the rebuild lists above for the same reason.
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'MaintenanceRepair' ('_id' INTEGER,'name' TEXT,'mobile' TEXT,'isocountrycode' TEXT,'email' TEXT,'licenseplate' TEXT,'mileage' TEXT,'reaons' TEXT,'serviceordertype' INTEGER,'orderidfromserver' INTEGER,'actionstatus' INTEGER,'status' TEXT,'insertdatetime' TEXT,'actiondatetime' TEXT,'profilestore' INTEGER)", "CREATE TABLE if not exists 'CampaignStatus' ('_id' INTEGER,'itemid' TEXT,'delstatus' INTEGER,'readstatus' INTEGER,'savestatus' INTEGER)", "CREATE TABLE if not exists 'VehicleType' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'ProfileStore' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)");
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'Brand' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'Services' ('_id' INTEGER,'itemid' INTEGER,'typetext' TEXT,'imageurl' TEXT,'link' TEXT)", "CREATE TABLE if not exists 'CampaignsServerSaved' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)", "CREATE TABLE if not exists 'History' ('_id' INTEGER,'itemid' INTEGER,'title' TEXT,'date' TEXT, 'month' TEXT,'year' TEXT)");
        // totalsize, currentsize and bookmarklength are declared long/LONG, as is expiry in
        // SocialMediaLoginDetails. All get NUMERIC affinity, and integer values keep their integer
        // storage.
        StringUtils.executeAll(db, "CREATE TABLE if not exists 'StoreFav' ('_id' INTEGER,'storeId' INTEGER, 'isfav' INTEGER)", "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)", "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)", "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        db.execSQL("CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)");
        db.execSQL("CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)");
    }
}
