package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.util2.VariantChecks;
import shared.db.StringUtils;

/**
 * Helper for the application's SQLite database and its schema upgrades.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

	public static AppDatabaseHelper instance;

	public static SQLiteDatabase readableDatabase;

	public static SQLiteDatabase writableDatabase;

	/**
	 * onUpgrade reads this in the legacy-variant rebuild. It must be set before the database is
	 * opened after a version change.
	 */
	public static Context context;

	/**
	 * Brings the schema from oldVersion to the definitions below; newVersion is not read. A
	 * migration runs only for specific variant and oldVersion pairs, and every other case drops
	 * all tables and recreates them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only KeyValue has a primary key. In the other tables '_id' is a plain INTEGER, so
		// nothing in the schema keeps it unique.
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

		// The type names 'long' and 'LONG' contain no "INT", so SQLite gives these columns NUMERIC
		// affinity, not INTEGER.
		final String createAudiosTable = "CREATE TABLE if not exists 'OfflineAudio' ('_id' INTEGER,'trackid' INTEGER,'status' INTEGER,'progress' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT, 'totalsize' long, 'currentsize' long, 'filepath' TEXT,'tracklength' TEXT)";

		final String createBookmarkAudio = "CREATE TABLE if not exists 'BookmarkAudios' ('_id' INTEGER,'trackid' INTEGER,'bookmarklength' LONG)";

		final String createCampaignsSurveysTable = "CREATE TABLE if not exists 'CampaignsSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createCampaignsCompletedSurveysTable = "CREATE TABLE if not exists 'CampaignsCompletedSurveys' ('_id' INTEGER,'itemid' INTEGER,'campaignid' TEXT,'name' TEXT,'desc' TEXT,'url' TEXT,'rawurl' TEXT,'image' TEXT,'sendername' TEXT,'senddate' TEXT,'fblikes' INTEGER,'fbshares' INTEGER,'twshares' INTEGER,'isliked' INTEGER,'actionstatus' INTEGER,'startdate' TEXT,'enddate' TEXT,'storeid' INTEGER,'categoryids' TEXT,'isstorefollow' INTEGER,'fbpostid' TEXT,'readstatus' INTEGER,'savestatus' INTEGER,'campaigntype' INTEGER,'shareenabled' INTEGER)";

		final String createAudioPlayList = "CREATE TABLE if not exists 'AudioPlayList' ('_id' INTEGER,'trackid' INTEGER, 'speechid' INTEGER,'speakerid' INTEGER,'trackurl' TEXT,'chaptername' TEXT,'categoryname' TEXT,'speakername' TEXT,'speechname' TEXT,'createddate' TEXT,'tracklength' TEXT,'speakerthumbnail' TEXT)";

		// In-place migrations per app variant; each one returns when it has handled the old version.
		if (VariantChecks.isSchemaMigrationEnabled()) {
			// Only the first variant check that is true is tried. If its oldVersion does not
			// match, no later variant is checked and the upgrade falls through to the full rebuild
			// below.
			if (VariantChecks.isLegacyDataVariant()) {
				if (oldVersion == 1) {
					// There is no return after this call, so an upgrade from version 1 continues
					// into the full drop and rebuild below.
					migrateLegacyData(database);
				} else if (oldVersion == 20018) {
					// Rename, create, copy and drop must run in this order. The CREATE is "if not
					// exists", so if it ran before the rename it would be skipped and the INSERT
					// would have no TOProfile to fill. Every block reuses the name temp1, so each
					// block must drop it before the next rename. Here the columns are listed: the
					// 17 old ones, then four nulls for mobile1 to company1, 0 for vehicleid, three
					// nulls for licenseplate and the driver names, and 0,0 for storeProfileId and
					// departmentid, 27 in all.
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select _id,firstname,lastname,gender,dob,company,countrycode,mobilenumber,email,imageurl,address,zip,country,state,skypeid,interests,hobbiesxml,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					// This copy keeps 9 old columns up to serviceordertype, then 0 for
					// orderidfromserver, then actionstatus and status, then null for
					// insertdatetime and actiondatetime, then 0 for profilestore, 15 in all.
					StringUtils.execSql(database, "ALTER TABLE MaintenanceRepair RENAME TO temp1;",
							createMaintenanceRepairTable,
							"INSERT INTO MaintenanceRepair select _id,name,mobile,isocountrycode,email,licenseplate,mileage,reaons,serviceordertype,0,actionstatus,status,null,null,0 from temp1;",
							"DROP TABLE temp1;");
					// EmployeeData is dropped and recreated empty here, so its rows are not
					// carried over. The same happens in the 20016 and 20017 categories paths.
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable, createVehicleTypeTable, createProfileStoreTable);
					StringUtils.execSql(database, createBrandTable, createServicesTable,
							createCampaignsServerSavedTable, createHistoryTable);
					StringUtils.execSql(database, createFavorites, createAudiosTable,
							createBookmarkAudio, createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					database.execSQL("DROP TABLE IF EXISTS VehicleRegistration");
					finishUpgrade(database);
					// Every handled branch must return here. Falling through reaches the drop-all
					// rebuild and erases the data just migrated.
					return;
				}
			} else if (VariantChecks.isCategoriesUpgradeVariant()) {
				if (oldVersion == 20016) {
					// "select *" copies temp1 by position, so the old columns must be an exact
					// prefix of the new definition and the appended literals must fill the rest.
					// Here 10 old columns plus 0,0,0 for isstoreassociated, ismandatory and
					// isfollowing give the 13 in createCategoriesDataTable. categoryid stays
					// UNIQUE, so a duplicate id in temp1 makes this INSERT fail.
					StringUtils.execSql(database, "ALTER TABLE CategoriesData RENAME TO temp1;",
							createCategoriesDataTable,
							"INSERT INTO CategoriesData select *,0,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable,
							"ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable);
					// temp1 from the rename at the end of the previous call still holds the old
					// TOProfile rows, and this call finishes the copy. The ten appended values
					// fill mobile1 to departmentid on top of the 17 old columns.
					StringUtils.execSql(database,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;",
							createMaintenanceRepairTable,
							createCampaignStatusTable);
					StringUtils.execSql(database, createVehicleTypeTable, createProfileStoreTable,
							createBrandTable, createServicesTable);
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					// Only the 20016 and 20017 paths call persistCampaignIds. The 20018 path calls
					// only finishUpgrade, and the paths from 20019 onward call neither.
					persistCampaignIds(database);
					finishUpgrade(database);
					return;
				}
				if (oldVersion == 20017) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					StringUtils.execSql(database, "DROP TABLE IF EXISTS EmployeeData",
							createEmployeeDataTable, createMaintenanceRepairTable, createCampaignStatusTable);
					StringUtils.execSql(database, createVehicleTypeTable, createProfileStoreTable,
							createBrandTable, createServicesTable);
					StringUtils.execSql(database, createCampaignsServerSavedTable, createHistoryTable,
							createFavorites, createAudiosTable);
					StringUtils.execSql(database, createBookmarkAudio, createCampaignsSurveysTable,
							createCampaignsCompletedSurveysTable, createAudioPlayList);
					persistCampaignIds(database);
					finishUpgrade(database);
					return;
				}
			} else if (VariantChecks.isProfileUpgradeVariant()) {
				if (oldVersion == 20017) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,null,null,null,null,0,null,null,null,0,0 from temp1;",
							"DROP TABLE temp1;");
					// EmployeeData gains only storename and departmentname. The old table must
					// have every other column in the same order, with the two nulls filling those
					// last two.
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
					finishUpgrade(database);
					return;
				}
			} else if (VariantChecks.isSurveyUpgradeVariant()) {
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
					finishUpgrade(database);
					return;
				}
			} else if (VariantChecks.isMaintenanceUpgradeVariant()) {
				if (oldVersion == 20019) {
					// From 20019, MaintenanceRepair gains only profilestore, and TOProfile then
					// gains storeProfileId and departmentid. So the old TOProfile must already
					// have the first 25 columns.
					StringUtils.execSql(database, "ALTER TABLE MaintenanceRepair RENAME TO temp1;",
							createMaintenanceRepairTable,
							"INSERT INTO MaintenanceRepair select *,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					// These tables are created only if missing. Listing one that already exists
					// leaves it and its rows as they are.
					StringUtils.execSql(database, createProfileStoreTable, createBrandTable,
							createServicesTable, createCampaignsServerSavedTable);
					StringUtils.execSql(database, createHistoryTable, createFavorites,
							createAudiosTable, createBookmarkAudio);
					database.execSQL(createCampaignsSurveysTable);
					database.execSQL(createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					return;
				}
				// From 20022, only the TOProfile and EmployeeData column additions and
				// AudioPlayList are applied. Other tables are left as they are.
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
			} else if (VariantChecks.isCampaignUpgradeVariant()) {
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
			} else if (VariantChecks.isHistoryUpgradeVariant()) {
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
			} else if (VariantChecks.isStoreFavUpgradeVariant()) {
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
			} else if (VariantChecks.isAudioUpgradeVariant()) {
				if (oldVersion == 20020) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, createAudiosTable, createBookmarkAudio,
							createCampaignsSurveysTable, createCampaignsCompletedSurveysTable);
					database.execSQL(createAudioPlayList);
					return;
				}
			} else if (VariantChecks.isPlayListUpgradeVariant()) {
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
			} else if (VariantChecks.isDepartmentUpgradeVariant()) {
				if (oldVersion == 20023) {
					StringUtils.execSql(database, "ALTER TABLE TOProfile RENAME TO temp1;",
							createTOProfileTable,
							"INSERT INTO TOProfile select *,0,0 from temp1;", "DROP TABLE temp1;");
					StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
							createEmployeeDataTable,
							"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
					return;
				}
			} else if (VariantChecks.isEmployeeStoreUpgradeVariant() && oldVersion == 20024) {
				StringUtils.execSql(database, "ALTER TABLE EmployeeData RENAME TO temp1;",
						createEmployeeDataTable,
						"INSERT INTO EmployeeData select *,null,null from temp1;", "DROP TABLE temp1;");
				return;
			}
		}

		// No in-place migration applied: drop every table and build the schema again.
		StringUtils.execSql(database, "DROP TABLE IF EXISTS keyValue", "DROP TABLE IF EXISTS SocialMediaLoginDetails",
				"DROP TABLE IF EXISTS CategoriesData", "DROP TABLE IF EXISTS Campaigns");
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
		// Every table created below is dropped first, so this branch discards all stored rows.
		// SQLite matches table names without regard to case, so "keyValue" above removes KeyValue.
		database.execSQL("DROP TABLE IF EXISTS CampaignsCompletedSurveys");
		database.execSQL("DROP TABLE IF EXISTS AudioPlayList");

		// This check runs between the drops and the creates. migrateLegacyData gets null rather
		// than this database.
		if (VariantChecks.isLegacyDataVariant()) {
			// A user with a contact id who has not finished registration still needs the legacy data migrated.
			Context applicationContext = context.getApplicationContext();
			boolean registrationPending = false;
			// Mode 0 is Context.MODE_PRIVATE. The static context must be set before onUpgrade
			// runs, or the getApplicationContext call above throws NullPointerException.
			SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("myPrefs", 0);
			if (sharedPreferences != null) {
				String contactId = sharedPreferences.getString("SP_CONTACT_ID", "");
				String registrationStatus = sharedPreferences.getString("SP_REGISTRATION_SUCCESS", "");
				// Pending means a non-blank contact id and a status that is neither "YES" nor
				// "SelectCategoriesForFollowStoresNew", ignoring case. A missing status reads as
				// "" and so counts as pending.
				if (contactId != null && contactId.trim().length() > 0 && registrationStatus != null
						&& !registrationStatus.equalsIgnoreCase("YES")
						&& !registrationStatus.equalsIgnoreCase("SelectCategoriesForFollowStoresNew")) {
					registrationPending = true;
				}
			}
			if (registrationPending) {
				migrateLegacyData(null);
			}
		}

		// The creates run only after all drops, so each "if not exists" builds the current
		// definition instead of keeping an old one.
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

}
