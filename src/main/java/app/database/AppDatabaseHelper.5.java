package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>Title: AppDatabaseHelper</p>
 * <p/>
 * <p>Description: Helper for the app's SQLite database.</p>
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    // Shared instance of this helper
    public static AppDatabaseHelper instance;
    // Shared database handle
    public static SQLiteDatabase database;
    public static Context context;

    /**
     * Collects the item ids from the SavedCampaigns table as a comma separated
     * list and stores it in shared preferences
     */
    public void persistCampaignIds(SQLiteDatabase db) {
        // Reads every row of SavedCampaigns, but only the itemid column is used.
        Cursor c = db.query("SavedCampaigns", null, null, null, null, null,
                null);
        String query = "";
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    // Each id is followed by a comma, so ids 3 and 7 give "3,7," with a trailing
                    // comma that readers of the preference must tolerate.
                    query += c.getInt(c.getColumnIndex("itemid")) + ",";
                }
            }
            c.close();
        }
        // When the cursor is null or has no rows, the string stays empty and the stored preference
        // is left unchanged rather than cleared.
        if (query != null && query.trim().length() > 0) {
            // The static context must be set before this runs.
            SharedPreferences accountPref = context.getApplicationContext()
                    .getSharedPreferences("account_data",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = accountPref.edit();
            editor.putString("campaignidsavepref", query);
            editor.putBoolean("campaignstatusretain", true);
            // commit writes synchronously, so the ids are stored before the method returns.
            editor.commit();
        }
    }

    /**
     * IF EXISTS keeps this from failing on tables that were never created. It only drops tables,
     * so they must be created again afterwards.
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

    public static int getDbVersion() {
        return 20025;
    }

    @Override
    public String getDatabaseName() {
        return "contactsManager";
    }
}
