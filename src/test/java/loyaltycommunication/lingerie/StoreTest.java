package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.database.LingerieProvider;
import app.model.Client;
import app.model.ProfileData;
import selnevik.vms.core.ApplicationStartPoint;
import selnevik.vms.core.TestApplicationStartPoint;

/**
 * The app's SQLite store ("contactsManager", behind LingerieProvider): key-values and the profile
 * outlive a restart, other apps read it through the provider's authority, and an older database is
 * brought to the current version.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreVariant() {
		ApplicationStartPoint.buildVariant = Client.LINGERIE;
	}

	@Test
	public void keyValuesAndProfileSurviveRestart() {
		DataStore.setValueIntoKeyValueTable(app, "splashImageUrl", "first");
		DataStore.setValueIntoKeyValueTable(app, "splashImageUrl", " http://cdn/splash.png ");
		ProfileData profile = new ProfileData();
		profile.firstName = "Ada";
		profile.email = "ada@example.com";
		profile.mobile1 = "4712345678";
		DataStore.saveProfile(app, profile);

		restart();

		assertEquals("http://cdn/splash.png", DataStore.getValueFromKeyValueTable(app, "splashImageUrl"));
		assertEquals(1, count("keyValue", "key='splashImageUrl'"));
		ProfileData stored = DataStore.getFullProfile(app, false);
		assertEquals("Ada", stored.firstName);
		assertEquals("ada@example.com", stored.email);
		assertEquals("4712345678", DataStore.getProfile(app).mobile1);
	}

	@Test
	public void providerAnswersQueryThroughItsAuthority() {
		ProviderInfo info = app.getPackageManager().resolveContentProvider("selnevik.vms.provider.LingerieProvider", 0);
		assertEquals("selnevik.vms.provider.LingerieProvider", info.name);
		assertTrue(info.exported);
		DataStore.setValueIntoKeyValueTable(app, "currentLocation", "59.9,10.7");

		Cursor cursor = app.getContentResolver().query(
				Uri.parse("content://selnevik.vms.provider.LingerieProvider/keyValue"),
				new String[] {"key", "value"}, "key=?", new String[] {"currentLocation"}, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("59.9,10.7", cursor.getString(cursor.getColumnIndex("value")));
		cursor.close();
	}

	@Test
	public void olderDatabaseIsUpgradedToCurrentVersion() {
		// This app (no in-place migration for it): every table is rebuilt empty.
		DataStore.setValueIntoKeyValueTable(app, "splashImageUrl", "old");
		storedVersion(20024, null);
		restart();
		assertEquals(AppDatabaseHelper.getDbVersion(), LingerieProvider.database.getVersion());
		assertEquals(0, count("keyValue", null));
		assertTrue(columns("TOProfile").contains("departmentid"));

		// A variant with a migration from its version: the profile is kept, new columns filled.
		ApplicationStartPoint.buildVariant = Client.LYSEENERGI;
		storedVersion(20020, db -> {
			db.execSQL("ALTER TABLE TOProfile DROP COLUMN storeProfileId");
			db.execSQL("ALTER TABLE TOProfile DROP COLUMN departmentid");
			db.execSQL("ALTER TABLE EmployeeData DROP COLUMN storename");
			db.execSQL("ALTER TABLE EmployeeData DROP COLUMN departmentname");
			db.execSQL("INSERT INTO TOProfile (firstname, email) VALUES ('Ada', 'ada@example.com')");
		});
		restart();
		assertEquals(AppDatabaseHelper.getDbVersion(), LingerieProvider.database.getVersion());
		ProfileData stored = DataStore.getFullProfile(app, false);
		assertEquals("Ada", stored.firstName);
		assertEquals(0, stored.getDepartmentId());
		assertTrue(columns("EmployeeData").contains("departmentname"));
	}

	/** Ends the app's process: its database is closed, then a new provider opens the file again. */
	private void restart() {
		TestApplicationStartPoint.newProcess();
		Robolectric.setupContentProvider(selnevik.vms.provider.LingerieProvider.class, LingerieProvider.authority);
	}

	/** Closes the app's database and marks it as stored by version, after change. */
	private void storedVersion(int version, java.util.function.Consumer<SQLiteDatabase> change) {
		AppDatabaseHelper.instance.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("contactsManager").getPath(), null, 0);
		if (change != null) {
			change.accept(db);
		}
		db.setVersion(version);
		db.close();
	}

	private int count(String table, String where) {
		Cursor cursor = LingerieProvider.database.query(table, null, where, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private java.util.List<String> columns(String table) {
		Cursor cursor = LingerieProvider.database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
		java.util.List<String> names = Arrays.asList(cursor.getColumnNames());
		cursor.close();
		return names;
	}
}
