/*
 * Exposes the app's SQLite tables through a content provider: a static UriMatcher maps each path
 * under one authority to an integer code, and query, getType, insert, delete and update each
 * switch on that code to pick one table name. Ordinary queries and all writes go through the
 * static database handle opened in onCreate, while the RAW_QUERY path runs caller-supplied SQL on
 * readDatabase. Each successful insert, and each delete or update that does not throw, calls
 * notifyChange, and table cursors returned by query register for notifications on their URI so
 * they hear about those changes. onCreate also registers one process-wide ProviderReceiver, whose
 * onReceive pulls a Parcelable of metadata out of each broadcast and hands it to
 * ProviderRequestTask or ProviderResultTask on a new thread. clearTables empties the same set of
 * tables through the static handle, so it depends on onCreate having run first.
 */
package app.database;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import app.config2.AppConfig;
import app.log.Logger;
import app.util2.AppUtils;

import java.util.HashMap;

/**
 * The table list appears in several places: the matcher registration, the switches in query,
 * getType, insert, delete and update, and clearTables, plus a ProviderContract URI used by insert.
 * A new table must be added to each of them with the same code.
 */
public class LingerieProvider extends ContentProvider
{
    /**
     * Passed as the tag to every Logger call in this class, including the calls made from
     * ProviderReceiver.
     */
    public static final String TAG = "f";

    /**
     * Set in onCreate to the shared AppDatabaseHelper.instance, so every provider instance refers
     * to the same helper object.
     */
    public AppDatabaseHelper dbHelper = null;
    /**
     * Static, so it is shared by every provider instance and by clearTables, and each onCreate
     * that reaches the open branch replaces it. query (except RAW_QUERY), insert, delete and
     * update all use this handle.
     */
    public static SQLiteDatabase database;
    /**
     * Per instance, and used only by the RAW_QUERY path in query.
     */
    public SQLiteDatabase readDatabase = null;


    /**
     * Holds only the prefix until the static block below runs; it is not final so that block can
     * extend it.
     */
    public static String authority = "selnevik.vms.provider";

    /**
     * Static initializers run in source order, so this suffix is appended before the matcher block
     * further down reads authority. Every registered URI therefore uses "selnevik.vms.provider" +
     * ".LingerieProvider", that is "selnevik.vms.provider.LingerieProvider". Moving this block
     * below the matcher block would register the paths under the bare prefix.
     */
    static
    {
        authority = authority + ".LingerieProvider";
    }

    /**
     * Returns NO_MATCH (-1) for any URI not registered below, and every switch in this class sends
     * that value to its default branch and an IllegalArgumentException.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Each path is a single fixed segment with no wildcard, so a URI with an appended row id, such
     * as .../Stores/12, does not match and reaches the default branch of every switch.
     */
    static
    {
        uriMatcher.addURI(authority, "keyValue", 5);
        // Code 500 is handled only by query, which runs caller SQL directly. getType, insert,
        // delete and update have no case for it and reach their default branch.
        uriMatcher.addURI(authority, "RAW_QUERY", 500);

        // These are the values the switches below compare against. Each code must stay paired with
        // the same table name in query, insert, delete and update, and with its type string in
        // getType.
        uriMatcher.addURI(authority, "SocialMediaLoginDetails", 37);
        uriMatcher.addURI(authority, "CategoriesData", 39);
        uriMatcher.addURI(authority, "Campaigns", 40);
        uriMatcher.addURI(authority, "SavedCampaigns", 41);
        uriMatcher.addURI(authority, "StampCards", 42);
        uriMatcher.addURI(authority, "Stamps", 43);
        uriMatcher.addURI(authority, "LoyaltyCards", 44);
        uriMatcher.addURI(authority, "LoyaltyMoreCards", 45);
        uriMatcher.addURI(authority, "TOProfile", 46);
        uriMatcher.addURI(authority, "Stores", 47);
        uriMatcher.addURI(authority, "EmployeeData", 48);
        uriMatcher.addURI(authority, "MaintenanceRepair", 50);
        uriMatcher.addURI(authority, "CampaignStatus", 51);
        uriMatcher.addURI(authority, "VehicleType", 52);
        uriMatcher.addURI(authority, "ProfileStore", 53);
        uriMatcher.addURI(authority, "Brand", 54);
        uriMatcher.addURI(authority, "Services", 55);
        uriMatcher.addURI(authority, "CampaignsServerSaved", 56);
        uriMatcher.addURI(authority, "History", 57);
        uriMatcher.addURI(authority, "StoreFav", 58);
        uriMatcher.addURI(authority, "OfflineAudio", 59);
        uriMatcher.addURI(authority, "BookmarkAudios", 60);
        uriMatcher.addURI(authority, "CampaignsSurveys", 61);
        uriMatcher.addURI(authority, "CampaignsCompletedSurveys", 62);
        uriMatcher.addURI(authority, "AudioPlayList", 63);
    }

    /**
     * Builds an identity map from each requested column to itself, so the query builder accepts
     * the columns the caller asked for and writes them out unchanged. Example: {"_id", "name"}
     * gives {_id=_id, name=name}. A null projection gives an empty map, and a repeated column name
     * yields one entry because put on an existing key replaces the value.
     */
    public final HashMap<String, String> buildProjectionMap(String[] projection)
    {
        HashMap<String, String> map = new HashMap<String, String>();

        if (projection != null)
        {
            for (String column : projection)
            {
                map.put(column, column);
            }
        }

        return map;
    }

    /**
     * Static and volatile so that every provider instance in the process sees the one registered
     * receiver and onCreate registers it only once. Nothing in this class resets or unregisters
     * it.
     */
    public static volatile ProviderReceiver receiver;

    /**
     * Shares the database helper and handles through static fields, opens the handles when needed
     * and registers the broadcast receiver once per process. Returns true whether or not the
     * receiver was already registered.
     */
    @Override
    public boolean onCreate()
    {
        // getContext is set once the provider is attached, which happens before onCreate is
        // called.
        final Context context = getContext();
        // Creates the shared helper lazily with the application context, so the helper holds a
        // context that lives as long as the process.
        if (AppDatabaseHelper.instance == null)
        {
            AppDatabaseHelper.instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        this.dbHelper = AppDatabaseHelper.instance;

        // Both handles are reopened if either is missing. readDatabase is an instance field, so a
        // newly created provider always takes this branch and also overwrites the static database
        // that other instances and clearTables use.
        if (database == null || readDatabase == null)
        {
            database = this.dbHelper.openWritableDb(getContext());
            readDatabase = this.dbHelper.openReadableDb(getContext());
        }

        // The null check on the static field stops the receiver from being registered a second
        // time when another provider instance is created in the same process.
        if (receiver == null)
        {
            receiver = new ProviderReceiver();
            Logger.logToMainFile(TAG, "Provider.java , onCreate() , Register the receiver");
            // One filter carries every action the receiver answers. onReceive treats
            // "selnevik.vms.provider.receiver" as a request and every other matching action as a
            // result.
            IntentFilter filter = new IntentFilter();
            filter.addAction("loyaltycommunication.lingerie");
            filter.addAction("selnevik.vms.provider.receiver");
            filter.addAction("send.google.com.length");
            // Adding a category in the middle of the action list does not affect the actions,
            // because IntentFilter keeps actions and categories in separate lists. An incoming
            // intent that carries categories matches only if each of its categories is in this
            // filter.
            filter.addCategory(AppConfig.PackageName);

            filter.addAction("filter.teocategories");
            filter.addAction("filter.teogetcampaigns");
            filter.addAction("filter.teogetstampcards");
            filter.addAction("filter.sendscanstamps");
            filter.addAction("filter.sendscanstampsfromlist");

            filter.addAction("filter.updateprofile");
            filter.addAction("filter.resetstamps");

            filter.addAction("filter.teocategoriesbgupdate");
            filter.addAction("filter.loyaltycardsdelete");

            filter.addAction("filter.getprofile");
            filter.addAction("filter.getallstores");
            filter.addAction("filter.getfollowunfollowstore");
            filter.addAction("filter.getfollowunfollowmultiplestore");
            filter.addAction("filter.getfollowedstores");
            filter.addAction("filter.teogetloyaltycards");
            filter.addAction("filter.teogetloyaltymorecards");

            filter.addAction("filter.getemployeelist");
            filter.addAction("filter.getemployeedata");
            filter.addAction("filter.getemployeeactionlist");
            filter.addAction("filter.getrepairorderlist");
            filter.addAction("filter.getrepairorderbyid");

            filter.addAction("filter.getvehicletype");

            filter.addAction("filter.getallsubstores");
            filter.addAction("filter.teogetcampaignsserversaved");

            filter.addAction("filter.neargetallstores");
            filter.addAction("filter.neargetpartnerstores");
            filter.addAction("filter.updatedownloadprogress");
            filter.addAction("filter.teogetcampaignssurveys");

            filter.addAction("filter.teogetcampaignscompletedsurveys");
            filter.addAction("filter.getprofilehashtags");

            filter.addAction("filter.getoptoutlink");

            filter.addAction("filter.getplotprojectids");

            // Registration goes through AppUtils.registerReceiver with the provider's context. The
            // receiver is an inner-class object, so it keeps this provider instance reachable for
            // as long as it stays registered.
            AppUtils.registerReceiver(getContext(), receiver, filter);
        }

        return true;
    }

    /**
     * Resolves the URI to one table, sets an identity projection map and runs the builder with no
     * GROUP BY or HAVING, passing selection, selectionArgs and sortOrder through unchanged. An
     * unmatched URI throws IllegalArgumentException straight to the caller, because query has no
     * try/catch, unlike insert, delete and update.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // A new builder is made on each call, so the table and projection map set by one query
        // never carry over into another.
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri))
        {
            case 5:
                sqLiteQueryBuilder.setTables("keyValue");
                // Every table case sets the same identity map built from the caller's projection,
                // so column names are never rewritten and only the table differs between cases.
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 37:
                sqLiteQueryBuilder.setTables("SocialMediaLoginDetails");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 39:
                sqLiteQueryBuilder.setTables("CategoriesData");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 40:
                sqLiteQueryBuilder.setTables("Campaigns");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 41:
                sqLiteQueryBuilder.setTables("SavedCampaigns");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 42:
                sqLiteQueryBuilder.setTables("StampCards");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 43:
                sqLiteQueryBuilder.setTables("Stamps");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 44:
                sqLiteQueryBuilder.setTables("LoyaltyCards");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 45:
                sqLiteQueryBuilder.setTables("LoyaltyMoreCards");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 46:
                sqLiteQueryBuilder.setTables("TOProfile");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 47:
                sqLiteQueryBuilder.setTables("Stores");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 48:
                sqLiteQueryBuilder.setTables("EmployeeData");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 50:
                sqLiteQueryBuilder.setTables("MaintenanceRepair");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            // This case returns before the builder is used. The SQL text and its bound arguments
            // come entirely from selection and selectionArgs, projection and sortOrder are
            // ignored, and no notification URI is set on the cursor, so it is not told about later
            // inserts, updates or deletes.
            case 500:
                // The selection is run as raw SQL on the readable database
                return readDatabase.rawQuery(selection, selectionArgs);
            case 51:
                sqLiteQueryBuilder.setTables("CampaignStatus");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 52:
                sqLiteQueryBuilder.setTables("VehicleType");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 53:
                sqLiteQueryBuilder.setTables("ProfileStore");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 54:
                sqLiteQueryBuilder.setTables("Brand");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 55:
                sqLiteQueryBuilder.setTables("Services");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
            break;
            case 56:
                sqLiteQueryBuilder.setTables("CampaignsServerSaved");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 57:
                sqLiteQueryBuilder.setTables("History");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 58:
                sqLiteQueryBuilder.setTables("StoreFav");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 59:
                sqLiteQueryBuilder.setTables("OfflineAudio");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 60:
                sqLiteQueryBuilder.setTables("BookmarkAudios");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 61:
                sqLiteQueryBuilder.setTables("CampaignsSurveys");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 62:
                sqLiteQueryBuilder.setTables("CampaignsCompletedSurveys");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            case 63:
                sqLiteQueryBuilder.setTables("AudioPlayList");
                sqLiteQueryBuilder.setProjectionMap(buildProjectionMap(projection));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The table cases read through the static database handle, not readDatabase. The two nulls
        // are GROUP BY and HAVING, which this provider never sets.
        Cursor c = sqLiteQueryBuilder.query(
                database,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );
        // Registers the cursor for change notifications on the query URI. The content resolver
        // also delivers notifications for URIs below that path, so an id-suffixed URI under it,
        // like the ones insert announces, reaches the cursor too.
        c.setNotificationUri(this.getContext().getContentResolver(), uri);
        return c;

    }

    /**
     * Maps each table code to a fixed type string. The strings do not always follow the table
     * names (for example Brand gives "selnevik.vms.brandtype" and OfflineAudio gives
     * "selnevik.vms.offlinetracks"), so they cannot be derived from the path. RAW_QUERY has no
     * case here, so getType throws IllegalArgumentException for it, as for any unknown URI.
     */
    @Override
    public String getType(Uri uri)
    {
        switch (uriMatcher.match(uri))
        {
            case 5:
                return "selnevik.vms.keyValue";
            case 37:
                return "selnevik.vms.socielmedialogindetails";
            case 39:
                return "selnevik.vms.categorydata";
            case 40:
                return "selnevik.vms.campaignsdata";
            case 41:
                return "selnevik.vms.savedcampaignsdata";
            case 42:
                return "selnevik.vms.stampcardsdata";
            case 43:
                return "selnevik.vms.stampsdata";
            case 44:
                return "selnevik.vms.loyaltycardsdata";
            case 45:
                return "selnevik.vms.loyaltymorecardsdata";
            case 46:
                return "selnevik.vms.toprofile";
            case 47:
                return "selnevik.vms.stores";
            case 48:
                return "selnevik.vms.employees";
            case 50:
                return "selnevik.vms.maintenancerepair";
            case 51:
                return "selnevik.vms.campaignstatus";
            case 52:
                return "selnevik.vms.vehicletype";
            case 53:
                return "selnevik.vms.profilestore";
            case 54:
                return "selnevik.vms.brandtype";
            case 55:
                return "selnevik.vms.services";
            case 56:
                return "selnevik.vms.campaignsserversaveddata";
            case 57:
                return "selnevik.vms.history";
            case 58:
                return "selnevik.vms.storefav";
            case 59:
                return "selnevik.vms.offlinetracks";
            case 60:
                return "selnevik.vms.bookmarktracks";
            case 61:
                return "selnevik.vms.campaignssurveys";
            case 62:
                return "selnevik.vms.campaignscompletedsurveys";
            case 63:
                return "selnevik.vms.audioplaylist";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Inserts one row into the matched table through the static handle. It returns the row's URI,
     * built from that table's ProviderContract constant plus the new row id, after notifying
     * observers of it. It never throws: an unknown URI, a failed insert or any other Throwable is
     * logged and turned into a null return.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        ContentValues contentValues;

        // A null values argument is replaced with an empty ContentValues. With no columns and a
        // null nullColumnHack, SQLiteDatabase.insert cannot build a valid statement and returns
        // -1, which leads to the SQLException below.
        if (values != null)
        {
            contentValues = values;
        }
        else
        {
            contentValues = new ContentValues();
        }

        try
        {
            long rowID = 0;
            Uri _uri = null;

            switch (uriMatcher.match(uri))
            {
                case 5:
                    // Each case calls SQLiteDatabase.insert with a null nullColumnHack, so a row
                    // is written only when values names at least one column.
                    rowID = database.insert("keyValue", null, contentValues);

                    // SQLiteDatabase.insert returns -1 on failure and the new rowid on success, so
                    // only a positive id counts as success. Example: if the new row gets id 5, the
                    // method returns keyValueUri with "/5" appended and notifies that URI.
                    if (rowID > 0)
                    {
                         // The returned and notified URI is built from the ProviderContract
                         // constant, not from the incoming uri. Because the matcher has no id
                         // paths, this URI matches no code if it is passed back into query, update
                         // or delete.
                         _uri = ContentUris.withAppendedId(ProviderContract.keyValueUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 37:
                    rowID = database.insert("SocialMediaLoginDetails", null, contentValues);

                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.socialMediaLoginDetailsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;

                case 39:
                    rowID = database.insert("CategoriesData", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.categoriesDataUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 40:
                    rowID = database.insert("Campaigns", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.campaignsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 41:
                    rowID = database.insert("SavedCampaigns", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.savedCampaignsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 42:
                    rowID = database.insert("StampCards", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.stampCardsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 43:
                    rowID = database.insert("Stamps", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.stampsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 44:
                    rowID = database.insert("LoyaltyCards", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.loyaltyCardsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 45:
                    rowID = database.insert("LoyaltyMoreCards", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.loyaltyMoreCardsUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 46:
                    rowID = database.insert("TOProfile", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.toProfileUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 47:
                    rowID = database.insert("Stores", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.storesUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 48:
                    rowID = database.insert("EmployeeData", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.employeeDataUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 50:
                    rowID = database.insert("MaintenanceRepair", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.maintenanceRepairUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 51:
                    rowID = database.insert("CampaignStatus", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.campaignStatusUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 52:
                    rowID = database.insert("VehicleType", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.vehicleTypeUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 53:
                    rowID = database.insert("ProfileStore", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.profileStoreUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 54:
                    rowID = database.insert("Brand", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.brandUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 55:
                    rowID = database.insert("Services", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.servicesUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 56:
                    rowID = database.insert("CampaignsServerSaved", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.campaignsServerSavedUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 57:
                    rowID = database.insert("History", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.historyUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 58:
                    rowID = database.insert("StoreFav", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.storeFavUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 59:
                    rowID = database.insert("OfflineAudio", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.offlineAudioUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 60:
                    rowID = database.insert("BookmarkAudios", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.bookmarkAudiosUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 61:
                    rowID = database.insert("CampaignsSurveys", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.campaignsSurveysUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 62:
                    rowID = database.insert("CampaignsCompletedSurveys", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.campaignsCompletedSurveysUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                case 63:
                    rowID = database.insert("AudioPlayList", null, contentValues);
                    if (rowID > 0)
                    {
                        _uri = ContentUris.withAppendedId(ProviderContract.audioPlayListUri, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        return _uri;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Reached only when a table case breaks because rowID was not positive. It is caught
            // just below, so the caller sees null rather than this exception.
            throw new SQLException("Failed to insert row into " + uri);
        }
        catch (Throwable t)
        {
            // Catching Throwable means that Errors raised during the insert are also logged and do
            // not propagate.
            Logger.logException(TAG, t);
        }
        // Returned on every failure path, including an unknown URI, a failed insert and a caught
        // Throwable.
        return null;
    }

    /**
     * Deletes the matching rows from the matched table through the static handle and returns the
     * count. A null selection removes every row of that table, because SQLiteDatabase.delete
     * treats a null where clause as no filter. Exceptions, including the one for an unknown URI,
     * are logged and give 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int rowsDeleted = 0;

        try
        {
            switch (uriMatcher.match(uri))
            {
                case 5:
                    rowsDeleted = database.delete("keyValue", selection, selectionArgs);
                    break;
                case 37:
                    rowsDeleted = database.delete("SocialMediaLoginDetails", selection, selectionArgs);
                    break;

                case 39:
                    rowsDeleted = database.delete("CategoriesData", selection, selectionArgs);
                    break;
                case 40:
                    rowsDeleted = database.delete("Campaigns", selection, selectionArgs);
                    break;
                case 41:
                    rowsDeleted = database.delete("SavedCampaigns", selection, selectionArgs);
                    break;
                case 42:
                    rowsDeleted = database.delete("StampCards", selection, selectionArgs);
                    break;
                case 43:
                    rowsDeleted = database.delete("Stamps", selection, selectionArgs);
                    break;
                case 44:
                    rowsDeleted = database.delete("LoyaltyCards", selection, selectionArgs);
                    break;
                case 45:
                    rowsDeleted = database.delete("LoyaltyMoreCards", selection, selectionArgs);
                    break;
                case 46:
                    rowsDeleted = database.delete("TOProfile", selection, selectionArgs);
                    break;
                case 47:
                    rowsDeleted = database.delete("Stores", selection, selectionArgs);
                    break;
                case 48:
                    rowsDeleted = database.delete("EmployeeData", selection, selectionArgs);
                    break;
                case 50:
                    rowsDeleted = database.delete("MaintenanceRepair", selection, selectionArgs);
                    break;
                case 51:
                    rowsDeleted = database.delete("CampaignStatus", selection, selectionArgs);
                    break;
                case 52:
                    rowsDeleted = database.delete("VehicleType", selection, selectionArgs);
                    break;
                case 53:
                    rowsDeleted = database.delete("ProfileStore", selection, selectionArgs);
                    break;
                case 54:
                    rowsDeleted = database.delete("Brand", selection, selectionArgs);
                    break;
                case 55:
                    rowsDeleted = database.delete("Services", selection, selectionArgs);
                    break;
                case 56:
                    rowsDeleted = database.delete("CampaignsServerSaved", selection, selectionArgs);
                    break;
                case 57:
                    rowsDeleted = database.delete("History", selection, selectionArgs);
                    break;
                case 58:
                    rowsDeleted = database.delete("StoreFav", selection, selectionArgs);
                    break;
                case 59:
                    rowsDeleted = database.delete("OfflineAudio", selection, selectionArgs);
                    break;
                case 60:
                    rowsDeleted = database.delete("BookmarkAudios", selection, selectionArgs);
                    break;
                case 61:
                    rowsDeleted = database.delete("CampaignsSurveys", selection, selectionArgs);
                    break;
                case 62:
                    rowsDeleted = database.delete("CampaignsCompletedSurveys", selection, selectionArgs);
                    break;
                case 63:
                    rowsDeleted = database.delete("AudioPlayList", selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Runs after every switch case that completes, even when no rows were deleted, and is
            // skipped when the match or the delete throws. It notifies the incoming table URI, so
            // cursors that query registered on it are told to reload.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        catch (Exception e)
        {
            // Only Exception is caught here, whereas insert and update catch Throwable, so an
            // Error raised during a delete reaches the caller.
            Logger.logException(TAG, e);
        }
        return rowsDeleted;
    }

    /**
     * Updates the matching rows in the matched table through the static handle and returns the
     * number changed. A null selection updates every row of the table. SQLiteDatabase.update
     * rejects null or empty values with IllegalArgumentException, which is caught below like an
     * unknown URI and gives 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int rowsAffected = 0;

        try
        {
            switch (uriMatcher.match(uri))
            {
                case 5:
                    rowsAffected = database.update("keyValue", values, selection, selectionArgs);
                    break;

                case 37:
                    rowsAffected = database.update("SocialMediaLoginDetails", values, selection, selectionArgs);
                    break;
                case 39:
                    rowsAffected = database.update("CategoriesData", values, selection, selectionArgs);
                    break;
                case 40:
                    rowsAffected = database.update("Campaigns", values, selection, selectionArgs);
                    break;
                case 41:
                    rowsAffected = database.update("SavedCampaigns", values, selection, selectionArgs);
                    break;
                case 42:
                    rowsAffected = database.update("StampCards", values, selection, selectionArgs);
                    break;
                case 43:
                    rowsAffected = database.update("Stamps", values, selection, selectionArgs);
                    break;
                case 44:
                    rowsAffected = database.update("LoyaltyCards", values, selection, selectionArgs);
                    break;
                case 45:
                    rowsAffected = database.update("LoyaltyMoreCards", values, selection, selectionArgs);
                    break;
                case 46:
                    rowsAffected = database.update("TOProfile", values, selection, selectionArgs);
                    break;
                case 47:
                    rowsAffected = database.update("Stores", values, selection, selectionArgs);
                    break;
                case 48:
                    rowsAffected = database.update("EmployeeData", values, selection, selectionArgs);
                    break;
                case 50:
                    rowsAffected = database.update("MaintenanceRepair", values, selection, selectionArgs);
                    break;
                case 51:
                    rowsAffected = database.update("CampaignStatus", values, selection, selectionArgs);
                    break;
                case 52:
                    rowsAffected = database.update("VehicleType", values, selection, selectionArgs);
                    break;
                case 53:
                    rowsAffected = database.update("ProfileStore", values, selection, selectionArgs);
                    break;
                case 54:
                    rowsAffected = database.update("Brand", values, selection, selectionArgs);
                    break;
                case 55:
                    rowsAffected = database.update("Services", values, selection, selectionArgs);
                    break;
                case 56:
                    rowsAffected = database.update("CampaignsServerSaved", values, selection, selectionArgs);
                    break;
                case 57:
                    rowsAffected = database.update("History", values, selection, selectionArgs);
                    break;
                case 58:
                    rowsAffected = database.update("StoreFav", values, selection, selectionArgs);
                    break;
                case 59:
                    rowsAffected = database.update("OfflineAudio", values, selection, selectionArgs);
                    break;
                case 60:
                    rowsAffected = database.update("BookmarkAudios", values, selection, selectionArgs);
                    break;
                case 61:
                    rowsAffected = database.update("CampaignsSurveys", values, selection, selectionArgs);
                    break;
                case 62:
                    rowsAffected = database.update("CampaignsCompletedSurveys", values, selection, selectionArgs);
                    break;
                case 63:
                    rowsAffected = database.update("AudioPlayList", values, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // As in delete, observers of the incoming URI are notified after any case that
            // completes, including one that changed 0 rows.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        catch (Throwable t)
        {
            Logger.logException(TAG, t);
        }
        return rowsAffected;
    }

    /**
     * Non-static inner class, so each instance holds a reference to the provider that created it.
     * The tasks it starts receive this receiver, the Context passed to onReceive and the extracted
     * metadata.
     */
    public class ProviderReceiver extends BroadcastReceiver
    {

        public ProviderReceiver()
        {
            super();
        }

        /**
         * Hands request and result metadata from the received broadcast to background threads.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Each qualifying broadcast starts one new Thread and onReceive returns at once.
            // Nothing here waits for the thread or limits how many threads run at the same time.
            Logger.logToMainFile(TAG, new StringBuilder("onReceive() Provider.java  action as - ").append(intent.getAction()).toString());
            // getExtras returns null when the intent carries no extras, and both branches below
            // check for that, so such a broadcast does nothing whatever its action.
            Bundle bundle = intent.getExtras();

            // The comparison ignores case, so an action that differs from
            // "selnevik.vms.provider.receiver" only in letter case would also take the request
            // branch. The filter itself still matches actions exactly.
            if (bundle != null && intent.getAction().equalsIgnoreCase("selnevik.vms.provider.receiver"))
            {
                Logger.logToMainFile(TAG, "onReceive() Provider.java  FILTER_BR_PROVIDER_RECEIVER");
                // getParcelable without a class argument returns whatever Parcelable is stored
                // under the key, and the value is passed on without being cast or checked.
                Parcelable requestMeta = bundle.getParcelable("requestMetaData");
                Parcelable uploadUserDataRequestMetadata = bundle.getParcelable("userDataMetaData");

                Parcelable metaData = null;
                // The "requestMetaData" extra wins when both extras are present.
                // "userDataMetaData" is used only when it is absent, and if neither is set the
                // broadcast is dropped.
                if (requestMeta != null)
                {
                    metaData = requestMeta;
                }
                else
                {
                    metaData = uploadUserDataRequestMetadata;
                }

                if (metaData != null)
                {
                    // ProviderRequestTask receives this receiver, the receiving Context and the
                    // chosen metadata.
                    new Thread(new ProviderRequestTask(this, context, metaData)).start();
                }
            }
            else if (bundle != null)
            {
                Logger.logToMainFile(TAG, new StringBuilder("onReceive() Provider.java  ALL actions  calling onResult()  for action ").append(intent.getAction()).toString());
                // Every other action with extras is treated as a result. Only "resultMetaData" is
                // read, and the whole intent is passed to the task along with it.
                Parcelable resultMeta = bundle.getParcelable("resultMetaData");

                if (resultMeta != null)
                {
                    new Thread(new ProviderResultTask(this, intent, context, resultMeta)).start();
                }
            }
        }
    }

    /**
     * Deletes all rows from the 26 tables the provider serves (RAW_QUERY has no table) by passing
     * a null where clause to each delete. It uses the static handle directly, so onCreate must
     * have opened it first. It sends no change notification, and an exception from any delete
     * propagates, leaving the tables after it unchanged.
     */
    public static void clearTables()
    {
        database.delete("keyValue", null, null);
        database.delete("SocialMediaLoginDetails", null, null);
        database.delete("CategoriesData", null, null);
        database.delete("Campaigns", null, null);
        database.delete("SavedCampaigns", null, null);
        database.delete("StampCards", null, null);
        database.delete("Stamps", null, null);
        database.delete("LoyaltyCards", null, null);
        database.delete("LoyaltyMoreCards", null, null);
        database.delete("TOProfile", null, null);
        database.delete("Stores", null, null);
        database.delete("EmployeeData", null, null);
        database.delete("MaintenanceRepair", null, null);
        database.delete("CampaignStatus", null, null);
        database.delete("VehicleType", null, null);
        database.delete("ProfileStore", null, null);
        database.delete("Brand", null, null);
        database.delete("Services", null, null);
        database.delete("CampaignsServerSaved", null, null);
        database.delete("History", null, null);
        database.delete("StoreFav", null, null);
        database.delete("OfflineAudio", null, null);
        database.delete("BookmarkAudios", null, null);
        database.delete("CampaignsSurveys", null, null);
        database.delete("CampaignsCompletedSurveys", null, null);
        database.delete("AudioPlayList", null, null);
    }
}
