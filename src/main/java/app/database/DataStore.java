/*
 * Stores server responses and user actions in the app's content-provider tables and reads them
 * back as model objects, with a small set of "account_data" preferences kept in step. Most save
 * methods run the same steps: accept only a SUCCESS or SUCCESS_WITH_NO_RECORD response with
 * NO_ERROR, optionally record the server's last-fetched marker in preferences, delete the matching
 * row, insert a fresh one, then hand the outcome to ApiClient.dispatchResult. Readers build a raw
 * selection string from their arguments, walk the cursor, and catch and log failures per row so
 * one bad row does not stop the rest. Category selections and campaign status id lists are also
 * written to preferences as delimited strings, and migrateFromPrefs and applyOfflineCampaignStatus
 * rebuild the tables from them. Integer codes choose the table for campaign views (2, 3, 5, 6, 7)
 * and the column for campaign status types (1, 2, 3).
 */
package app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import app.model.Campaign;
import app.model.Library2;
import app.model.Label2;
import app.model.Category;
import app.model.ConnectionError;
import app.model.Contact;
import app.model.Group2;
import app.model.GroupInfo;
import app.model.Hobby;
import app.model.HttpAttributes;
import app.model.ItemGroup;
import app.model.LoginInfo;
import app.model.AdUnit;
import app.model.AdGroupList;
import app.model.NetworkConfig;
import app.model.Playlist2;
import app.model.ProfileData;
import app.model.Queue;
import app.model.Report;
import app.model.Request;
import app.model.Record2;
import app.model.ItemList2;
import app.model.StatusCode;
import app.model.AdPack;
import app.model.Tag;
import app.model.GroupList;
import app.model.Note;
import app.model.Track;
import app.model.Record;
import app.model.ItemList;

import app.audio.DownloadService;
import app.config2.AppConfig;
import app.log.Logger;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.NumberUtil;
import app.util2.VariantChecks;

import selnevik.vms.twitter.TwitterhandlerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no instance state beyond the static TAG, so the few non-static methods read and write only
 * the provider tables and preferences, exactly as the static ones do.
 */
public class DataStore {

	/**
	 * Log tag passed to Logger for the messages written from this class.
	 */
	public static final String TAG = "b";

	/**
	 * Replaces the whole categories table with the payload's entries. A null payload or a null
	 * entry list leaves the table untouched, while a non-null but empty list clears it. Only the
	 * id, the English title and the two selection flags are written, with each boolean stored as 1
	 * or 0.
	 */
	public static void saveCategories(Context context, Queue payload) {
		if (payload != null) {
			if (payload.entries != null) {
				// Clears the table before any insert, so an insert that fails for one category
				// leaves that category out of the table rather than keeping its old row.
				context.getContentResolver().delete(ProviderContract.categoriesDataUri, null, null);
				for (Category category : payload.entries) {
					if (category != null) {
						try {
							ContentValues values = new ContentValues();
							values.put("categoryid", category.categoryId);
							values.put("title_en", category.titleEn);
							values.put("selected", category.selected ? 1 : 0);
							values.put("selected_store", category.selectedStore ? 1 : 0);
							context.getContentResolver().insert(ProviderContract.categoriesDataUri, values);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
						}
					}
				}
			}
		}
	}

	/**
	 * Reads contacts around a contactId boundary rather than by page number. pageCount 0 returns
	 * every row; otherwise isNext picks rows with contactId above or below pageCount. The result
	 * is ordered by contactId descending in all cases and has no row limit. For example, pageCount
	 * 50 with isNext false selects ids 49, 48 and so on down to the lowest.
	 */
	public static ItemGroup getContactsPage(Context context, int pageCount, boolean isNext) {
		ItemGroup itemList = new ItemGroup();
		Cursor empCursor;

		// Zero acts as the "no boundary" case, so the query carries no selection at all.
		if (pageCount == 0) {
			// select the last pagecount
			empCursor = context.getContentResolver().query(ProviderContract.employeeDataUri, null, null,
					null, "contactId DESC");
		} else {
			if (isNext) {
				// next records
				empCursor = context.getContentResolver().query(ProviderContract.employeeDataUri, null,
						"contactId>" + pageCount, null, "contactId DESC");
			} else {
				// previous records
				empCursor = context.getContentResolver().query(ProviderContract.employeeDataUri, null,
						"contactId<" + pageCount, null, "contactId DESC");
			}
		}

		// A null cursor skips all reading and returns the empty ItemGroup created above.
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					while (empCursor.moveToNext()) {
						try {
							Contact activeProfile = new Contact();
							// Only rows with isactive equal to 1 become Contact objects, so the
							// returned list can be shorter than the cursor's row count.
							if (empCursor.getInt(empCursor.getColumnIndex("isactive")) == 1) {
								activeProfile.contactId = empCursor.getInt(empCursor.getColumnIndex("contactId"));
								activeProfile.firstName = empCursor.getString(empCursor.getColumnIndex("firstname"));
								activeProfile.lastName = empCursor.getString(empCursor.getColumnIndex("lastname"));
								activeProfile.gender = empCursor.getInt(empCursor.getColumnIndex("gender"));
								activeProfile.dob = empCursor.getString(empCursor.getColumnIndex("dob"));
								activeProfile.company = empCursor.getString(empCursor.getColumnIndex("company"));
								activeProfile.mobileCountryCode = empCursor.getString(empCursor.getColumnIndex("mobilecountrycode"));
								activeProfile.mobileNumber = empCursor.getString(empCursor.getColumnIndex("mobilenumber"));
								activeProfile.email = empCursor.getString(empCursor.getColumnIndex("email"));
								activeProfile.image = empCursor.getString(empCursor.getColumnIndex("image"));
								activeProfile.address = empCursor.getString(empCursor.getColumnIndex("address"));
								activeProfile.state = empCursor.getString(empCursor.getColumnIndex("state"));
								activeProfile.zip = empCursor.getString(empCursor.getColumnIndex("zip"));
								activeProfile.city = empCursor.getString(empCursor.getColumnIndex("city"));
								activeProfile.country = empCursor.getString(empCursor.getColumnIndex("country"));
								activeProfile.skypeId = empCursor.getString(empCursor.getColumnIndex("skypeid"));
								activeProfile.creationTypeId = empCursor.getString(empCursor.getColumnIndex("creationtypeid"));
								activeProfile.isActive = empCursor.getInt(empCursor.getColumnIndex("isactive"));
								activeProfile.interest = empCursor.getString(empCursor.getColumnIndex("interest"));
								activeProfile.insertDateTime = empCursor.getString(empCursor.getColumnIndex("insertdatetime"));
								activeProfile.actionStatus = empCursor.getInt(empCursor.getColumnIndex("actionstatus"));
								activeProfile.actionDateTime = empCursor.getString(empCursor.getColumnIndex("actiondatetime"));
								activeProfile.campaignNotification = empCursor.getString(empCursor.getColumnIndex("campaignotitification"));
								activeProfile.isoCountryCode = empCursor.getString(empCursor.getColumnIndex("isocountrycode"));
								activeProfile.isMobileUser = empCursor.getString(empCursor.getColumnIndex("ismobileuser"));
								activeProfile.billingStatus = empCursor.getString(empCursor.getColumnIndex("billingstatus"));
								activeProfile.isValidNumber = empCursor.getString(empCursor.getColumnIndex("isvalidnumber"));

								activeProfile.extInfo1 = empCursor.getString(empCursor.getColumnIndex("extinfo1"));
								activeProfile.extInfo2 = empCursor.getString(empCursor.getColumnIndex("extinfo2"));
								activeProfile.extInfo3 = empCursor.getString(empCursor.getColumnIndex("extinfo3"));
								activeProfile.extInfo4 = empCursor.getString(empCursor.getColumnIndex("extinfo4"));
								activeProfile.extInfo5 = empCursor.getString(empCursor.getColumnIndex("extinfo5"));
								activeProfile.extInfo6 = empCursor.getString(empCursor.getColumnIndex("extinfo6"));
								activeProfile.extInfo7 = empCursor.getString(empCursor.getColumnIndex("extinfo7"));
								activeProfile.extInfo8 = empCursor.getString(empCursor.getColumnIndex("extinfo8"));
								activeProfile.extInfo9 = empCursor.getString(empCursor.getColumnIndex("extinfo9"));
								activeProfile.extInfo10 = empCursor.getString(empCursor.getColumnIndex("extinfo10"));
								activeProfile.extInfo11 = empCursor.getString(empCursor.getColumnIndex("extinfo11"));
								activeProfile.extInfo12 = empCursor.getString(empCursor.getColumnIndex("extinfo12"));
								activeProfile.extInfo13 = empCursor.getString(empCursor.getColumnIndex("extinfo13"));
								activeProfile.extInfo14 = empCursor.getString(empCursor.getColumnIndex("extinfo14"));
								activeProfile.extInfo15 = empCursor.getString(empCursor.getColumnIndex("extinfo15"));
								activeProfile.extInfo16 = empCursor.getString(empCursor.getColumnIndex("extinfo16"));
								activeProfile.extInfo17 = empCursor.getString(empCursor.getColumnIndex("extinfo17"));
								activeProfile.extInfo18 = empCursor.getString(empCursor.getColumnIndex("extinfo18"));
								activeProfile.extInfo19 = empCursor.getString(empCursor.getColumnIndex("extinfo19"));
								activeProfile.extInfo20 = empCursor.getString(empCursor.getColumnIndex("extinfo20"));

								activeProfile.storeName = empCursor.getString(empCursor.getColumnIndex("storename"));
								activeProfile.departmentName = empCursor.getString(empCursor.getColumnIndex("departmentname"));
								// displayName is built from the two name getters here; it is not a
								// stored column.
								activeProfile.displayName = activeProfile.getFirstName() + " " + activeProfile.getLastName();
								itemList.items.add(activeProfile);
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :"
									+ ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			// Closed after both try blocks, so the cursor is released even when reading the rows
			// throws.
			empCursor.close();
		}
		return itemList;
	}

	/**
	 * Joins the category ids whose selected_store flag matches status into one string with a comma
	 * after every id. Ids 3 and 7 give "3,7,", and no match gives an empty string.
	 */
	public static String getSelectedStoreCategoryIds(Context context, boolean status) {
		String catId = "";
		Cursor empCursor = context.getContentResolver().query(ProviderContract.categoriesDataUri, null,
				"selected_store = " + (status ? 1 : 0), null, null);
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					while (empCursor.moveToNext()) {
						try {
							// Each id is appended with its own trailing comma, so the final comma
							// stays in the returned string.
							catId = catId + empCursor.getInt(empCursor.getColumnIndex("categoryid")) + ",";
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :"
									+ ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}
		return catId;
	}

	/**
	 * Applies an incremental contact change list from the server. actionStatus 0 deletes the local
	 * row; actionStatus 2 updates the row only when it already exists. Contacts with other
	 * statuses, or not yet stored, are ignored, because nothing here inserts. After the loop, one
	 * broadcast tells the list screen what changed.
	 */
	public static void saveContactUpdates(Context context, Request response) {
		// Any other response kind, or any connection error, leaves the table, the preferences and
		// the broadcasts untouched.
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			ItemGroup emplist = (ItemGroup) response.payload;
			boolean isFilterEffected = false;
			if (emplist != null) {
				// A non-empty list name is kept as the employees last-fetched date; an empty or
				// null name keeps the stored value.
				if (emplist.name != null && emplist.name.length() >= 1) {
					CommonFunctions.putStringPref(context, "employeeslastfetcheddate", emplist.name);
				}
				ArrayList<Contact> employees = emplist.items;
				if (employees != null) {
					// Both strings collect ids with a trailing comma, for example "4,9," after
					// deleting contacts 4 and 9; they travel as extras in the action-list
					// broadcast.
					String deletedIds = "", updatedIds = "";
					for (Contact emp : employees) {
						if (emp != null) {
							// delete emp
							if (emp.actionStatus == 0) {
								// Runs outside the try block below, so a resolver exception here
								// leaves the method instead of being logged.
								context.getContentResolver().delete(ProviderContract.employeeDataUri,
										"contactId = " + emp.contactId, null);
								deletedIds = deletedIds + emp.contactId + ",";
								// A deleted contact needs no further work, so the update step is
								// skipped.
								continue;
							}
							// update
							try {
								// check now emp exists or not??
								if (emp.actionStatus == 2 && hasContact(context, emp.contactId)) {
									// a contact turning active again needs the full list refreshed
									if (!isFilterEffected && emp.isActive == 1
											&& hasInactiveContact(context, emp.contactId)) {
										// Set once and never cleared, so a single reactivated
										// contact is enough to request the full-list refresh.
										isFilterEffected = true;
									}
									// The inactive check above runs before this update on purpose:
									// the update overwrites isactive, and checking afterwards
									// would see the new value and miss the change from 0 to 1.
									ContentValues values = new ContentValues();
									values.put("firstname", emp.getFirstName());
									values.put("lastname", emp.getLastName());
									values.put("gender", emp.gender);
									values.put("dob", emp.getDob());
									values.put("company", emp.getCompany());
									values.put("mobilecountrycode", emp.getMobileCountryCode());
									values.put("mobilenumber", emp.getMobileNumber());
									values.put("email", emp.getEmail());
									values.put("image", emp.image);
									values.put("address", emp.getAddress());
									values.put("state", emp.getState());
									values.put("zip", emp.getZip());
									values.put("city", emp.getCity());
									values.put("country", emp.getCountry());
									values.put("skypeid", emp.skypeId);
									values.put("creationtypeid", emp.creationTypeId);
									values.put("isactive", emp.isActive);
									values.put("interest", emp.interest);
									values.put("insertdatetime", emp.insertDateTime);
									values.put("actionstatus", emp.actionStatus);
									values.put("actiondatetime", emp.actionDateTime);
									values.put("campaignotitification", emp.campaignNotification);
									values.put("extinfo1", emp.getExtInfo1());
									values.put("extinfo2", emp.getExtInfo2());
									values.put("extinfo3", emp.extInfo3);
									values.put("extinfo4", emp.extInfo4);
									values.put("extinfo5", emp.extInfo5);
									values.put("extinfo6", emp.extInfo6);
									values.put("extinfo7", emp.extInfo7);
									values.put("extinfo8", emp.extInfo8);
									values.put("extinfo9", emp.extInfo9);
									values.put("extinfo10", emp.extInfo10);
									values.put("extinfo11", emp.extInfo11);
									values.put("extinfo12", emp.extInfo12);
									values.put("extinfo13", emp.extInfo13);
									values.put("extinfo14", emp.extInfo14);
									values.put("extinfo15", emp.extInfo15);
									values.put("extinfo16", emp.extInfo16);
									values.put("extinfo17", emp.extInfo17);
									values.put("extinfo18", emp.extInfo18);
									values.put("extinfo19", emp.extInfo19);
									values.put("extinfo20", emp.extInfo20);
									values.put("isocountrycode", emp.isoCountryCode);
									values.put("ismobileuser", emp.isMobileUser);
									values.put("billingstatus", emp.billingStatus);
									values.put("isvalidnumber", emp.isValidNumber);
									values.put("storename", emp.getStoreName());
									values.put("departmentname", emp.getDepartmentName());
									// contactId is used only as the match key and is not among the
									// written values, so the row keeps its id.
									context.getContentResolver().update(ProviderContract.employeeDataUri, values,
											"contactId=" + emp.contactId, null);
									updatedIds = updatedIds + emp.contactId + ",";
								}
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
					// The full-list refresh takes priority, and the action-list broadcast is then
					// not sent. For example, deleting 4 and 9 and updating 12 with no reactivation
					// sends "4,9," and "12," as the delete and update extras.
					if (isFilterEffected) {
						AppUtils.sendLocalBroadcast(context, new Intent("filter.updateonfulllist"));
					} else if (deletedIds.trim().length() > 0 || updatedIds.trim().length() > 0) {
						Intent intent = new Intent("filter.updateonactionlist");
						intent.putExtra("empidlistdelete", deletedIds);
						intent.putExtra("empidlistupdate", updatedIds);
						AppUtils.sendLocalBroadcast(context, intent);
					}
				}
			}
		}
	}

	/**
	 * Same comma-terminated format as getSelectedStoreCategoryIds, but covers every stored
	 * category whatever its flags.
	 */
	public static String getAllCategoryIds(Context context) {
		String catId = "";
		Cursor empCursor = context.getContentResolver()
				.query(ProviderContract.categoriesDataUri, null, null, null, null);
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					while (empCursor.moveToNext()) {
						try {
							catId = catId + empCursor.getInt(empCursor.getColumnIndex("categoryid")) + ",";
						} catch (Exception ex) {
							Logger.logToMainFile(TAG,
									"Exception :"
											+ ex.getStackTrace()
											.toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}
		return catId;
	}

	/**
	 * Returns the contact with this id whatever its isactive value, or null when no row matches or
	 * the cursor is null. The Contact is created before its columns are read, so a failing column
	 * read returns a partly filled object rather than null.
	 */
	public static Contact getContact(Context context, int id) {
		Contact activeProfile = null;
		Cursor empCursor = context
				.getContentResolver()
				.query(ProviderContract.employeeDataUri,
						null,
						"contactId=" + id, null, null);
		if (empCursor != null) {
			// The row count is checked outside the try block, so only the column reads are
			// protected.
			if (empCursor.getCount() > 0) {
				try {
					empCursor.moveToFirst();
					activeProfile = new Contact();
					activeProfile.contactId = empCursor.getInt(empCursor.getColumnIndex("contactId"));
					activeProfile.firstName = empCursor.getString(empCursor.getColumnIndex("firstname"));
					activeProfile.lastName = empCursor.getString(empCursor.getColumnIndex("lastname"));
					activeProfile.gender = empCursor.getInt(empCursor.getColumnIndex("gender"));
					activeProfile.dob = empCursor.getString(empCursor.getColumnIndex("dob"));
					activeProfile.company = empCursor.getString(empCursor.getColumnIndex("company"));
					activeProfile.mobileCountryCode = empCursor.getString(empCursor.getColumnIndex("mobilecountrycode"));
					activeProfile.mobileNumber = empCursor.getString(empCursor.getColumnIndex("mobilenumber"));
					activeProfile.email = empCursor.getString(empCursor.getColumnIndex("email"));

					activeProfile.image = empCursor.getString(empCursor.getColumnIndex("image"));
					activeProfile.address = empCursor.getString(empCursor.getColumnIndex("address"));
					activeProfile.state = empCursor.getString(empCursor.getColumnIndex("state"));
					activeProfile.zip = empCursor.getString(empCursor.getColumnIndex("zip"));
					activeProfile.city = empCursor.getString(empCursor.getColumnIndex("city"));
					activeProfile.country = empCursor.getString(empCursor.getColumnIndex("country"));

					activeProfile.skypeId = empCursor.getString(empCursor.getColumnIndex("skypeid"));
					activeProfile.creationTypeId = empCursor.getString(empCursor.getColumnIndex("creationtypeid"));
					activeProfile.isActive = empCursor.getInt(empCursor.getColumnIndex("isactive"));
					activeProfile.interest = empCursor.getString(empCursor.getColumnIndex("interest"));

					activeProfile.insertDateTime = empCursor.getString(empCursor.getColumnIndex("insertdatetime"));
					activeProfile.actionStatus = empCursor.getInt(empCursor.getColumnIndex("actionstatus"));
					activeProfile.actionDateTime = empCursor.getString(empCursor.getColumnIndex("actiondatetime"));
					activeProfile.campaignNotification = empCursor.getString(empCursor.getColumnIndex("campaignotitification"));

					activeProfile.isoCountryCode = empCursor.getString(empCursor.getColumnIndex("isocountrycode"));
					activeProfile.isMobileUser = empCursor.getString(empCursor.getColumnIndex("ismobileuser"));
					activeProfile.billingStatus = empCursor.getString(empCursor.getColumnIndex("billingstatus"));
					activeProfile.isValidNumber = empCursor.getString(empCursor.getColumnIndex("isvalidnumber"));

					activeProfile.extInfo1 = empCursor.getString(empCursor.getColumnIndex("extinfo1"));
					activeProfile.extInfo2 = empCursor.getString(empCursor.getColumnIndex("extinfo2"));
					activeProfile.extInfo3 = empCursor.getString(empCursor.getColumnIndex("extinfo3"));
					activeProfile.extInfo4 = empCursor.getString(empCursor.getColumnIndex("extinfo4"));
					activeProfile.extInfo5 = empCursor.getString(empCursor.getColumnIndex("extinfo5"));
					activeProfile.extInfo6 = empCursor.getString(empCursor.getColumnIndex("extinfo6"));
					activeProfile.extInfo7 = empCursor.getString(empCursor.getColumnIndex("extinfo7"));
					activeProfile.extInfo8 = empCursor.getString(empCursor.getColumnIndex("extinfo8"));
					activeProfile.extInfo9 = empCursor.getString(empCursor.getColumnIndex("extinfo9"));
					activeProfile.extInfo10 = empCursor.getString(empCursor.getColumnIndex("extinfo10"));
					activeProfile.extInfo11 = empCursor.getString(empCursor.getColumnIndex("extinfo11"));
					activeProfile.extInfo12 = empCursor.getString(empCursor.getColumnIndex("extinfo12"));
					activeProfile.extInfo13 = empCursor.getString(empCursor.getColumnIndex("extinfo13"));
					activeProfile.extInfo14 = empCursor.getString(empCursor.getColumnIndex("extinfo14"));
					activeProfile.extInfo15 = empCursor.getString(empCursor.getColumnIndex("extinfo15"));
					activeProfile.extInfo16 = empCursor.getString(empCursor.getColumnIndex("extinfo16"));
					activeProfile.extInfo17 = empCursor.getString(empCursor.getColumnIndex("extinfo17"));
					activeProfile.extInfo18 = empCursor.getString(empCursor.getColumnIndex("extinfo18"));
					activeProfile.extInfo19 = empCursor.getString(empCursor.getColumnIndex("extinfo19"));
					activeProfile.extInfo20 = empCursor.getString(empCursor.getColumnIndex("extinfo20"));

					activeProfile.storeName = empCursor.getString(empCursor.getColumnIndex("storename"));
					activeProfile.departmentName = empCursor.getString(empCursor.getColumnIndex("departmentname"));
					// displayName is rebuilt the same way as in getContactsPage so both readers
					// agree.
					activeProfile.displayName = activeProfile.getFirstName() + " " + activeProfile.getLastName();
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
			}
			empCursor.close();
		}
		return activeProfile;
	}

	/**
	 * Refreshes contacts that are already stored, without inserting new ones and whatever their
	 * actionStatus. dispatchResult runs only when the response passed the status check and its
	 * item list is non-null; otherwise the caller receives no result from this method. The
	 * original payload is passed on unchanged.
	 */
	public static void saveContactsResponse(Context context, Request response, String param) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			ItemGroup emplist = (ItemGroup) response.payload;
			if (emplist != null) {
				ArrayList<Contact> employees = emplist.items;
				if (employees != null) {
					for (Contact emp : employees) {
						if (emp != null) {
							// update
							try {
								// check now emp exists or not??
								if (hasContact(context, emp.contactId)) {
									ContentValues values = new ContentValues();
									values.put("firstname", emp.getFirstName());
									values.put("lastname", emp.getLastName());
									values.put("gender", emp.gender);
									values.put("dob", emp.getDob());
									values.put("company", emp.getCompany());
									values.put("mobilecountrycode", emp.getMobileCountryCode());
									values.put("mobilenumber", emp.getMobileNumber());
									values.put("email", emp.getEmail());
									values.put("image", emp.image);
									values.put("address", emp.getAddress());
									values.put("state", emp.getState());
									values.put("zip", emp.getZip());
									values.put("city", emp.getCity());
									values.put("country", emp.getCountry());
									values.put("skypeid", emp.skypeId);
									values.put("creationtypeid", emp.creationTypeId);
									values.put("isactive", emp.isActive);
									values.put("interest", emp.interest);
									values.put("insertdatetime", emp.insertDateTime);
									values.put("actionstatus", emp.actionStatus);
									values.put("actiondatetime", emp.actionDateTime);
									values.put("campaignotitification", emp.campaignNotification);
									values.put("extinfo1", emp.getExtInfo1());
									values.put("extinfo2", emp.getExtInfo2());
									values.put("extinfo3", emp.extInfo3);
									values.put("extinfo4", emp.extInfo4);
									values.put("extinfo5", emp.extInfo5);
									values.put("extinfo6", emp.extInfo6);
									values.put("extinfo7", emp.extInfo7);
									values.put("extinfo8", emp.extInfo8);
									values.put("extinfo9", emp.extInfo9);
									values.put("extinfo10", emp.extInfo10);
									values.put("extinfo11", emp.extInfo11);
									values.put("extinfo12", emp.extInfo12);
									values.put("extinfo13", emp.extInfo13);
									values.put("extinfo14", emp.extInfo14);
									values.put("extinfo15", emp.extInfo15);
									values.put("extinfo16", emp.extInfo16);
									values.put("extinfo17", emp.extInfo17);
									values.put("extinfo18", emp.extInfo18);
									values.put("extinfo19", emp.extInfo19);
									values.put("extinfo20", emp.extInfo20);
									values.put("isocountrycode", emp.isoCountryCode);
									values.put("ismobileuser", emp.isMobileUser);
									values.put("billingstatus", emp.billingStatus);
									values.put("isvalidnumber", emp.isValidNumber);
									values.put("storename", emp.getStoreName());
									values.put("departmentname", emp.getDepartmentName());
									context.getContentResolver().update(ProviderContract.employeeDataUri, values,
											"contactId=" + emp.contactId, null);
								}
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
					// send result
					ApiClient.dispatchResult(context, response, param, response.payload,
							LingerieProvider.class.getName(), null);
				}
			}
		}
	}

	/**
	 * True when at least one contact row has isactive 1; false on an empty table or a null cursor.
	 */
	public static boolean hasActiveContacts(Context context) {
		boolean available = false;
		Cursor activeProfilesCursor = context.getContentResolver().query(ProviderContract.employeeDataUri, null,
				"isactive=1", null, null);
		if (activeProfilesCursor != null) {
			try {
				if (activeProfilesCursor.getCount() > 0) {
					available = true;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			activeProfilesCursor.close();
		}
		return available;
	}

	/**
	 * True when the stores table has any row at all. Rows are counted whatever their isfollowed
	 * value.
	 */
	public static boolean hasStoreFollows(Context context) {
		boolean available = false;
		int cnt = 0;
		Cursor activeProfilesCursor = context.getContentResolver().query(ProviderContract.storesUri, null, null, null,
				null);
		if (activeProfilesCursor != null) {
			try {
				if (activeProfilesCursor.getCount() > 0) {
					cnt = activeProfilesCursor.getCount();
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			activeProfilesCursor.close();
		}
		if (cnt > 0) {
			available = true;
		}
		return available;
	}

	/**
	 * Reads the first profile row, and the app variant decides which fields are filled. The
	 * store-profile variant takes contact fields and the store profile id from the row, and brand
	 * and store display values from preferences. The other variant fills only the secondary
	 * mobile, its country code, the secondary email and the driver names. Returns null when there
	 * is no row or the cursor is null.
	 */
	public static ProfileData getProfile(Context context) {
		ProfileData profile = null;
		Cursor empCursor = context.getContentResolver()
				.query(ProviderContract.toProfileUri, null, null, null, null);
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					empCursor.moveToFirst();
					profile = new ProfileData();
					// Check the variant
					if (VariantChecks.isStoreProfileVariant()) {
						// Column names used here must match those written by saveProfile and
						// saveProfileResponse.
						profile.mobileNumber = empCursor.getString(empCursor.getColumnIndex("mobilenumber"));
						profile.countryCode = empCursor.getString(empCursor.getColumnIndex("countrycode"));
						profile.email = empCursor.getString(empCursor.getColumnIndex("email"));
						profile.firstName = empCursor.getString(empCursor.getColumnIndex("firstname"));
						profile.lastName = empCursor.getString(empCursor.getColumnIndex("lastname"));
						profile.driverFirstName = empCursor.getString(empCursor.getColumnIndex("driverfirstname"));
						// Brand and store values are not stored in the profile table; saveProfile
						// and saveProfileResponse put them into preferences, and they are read
						// back here.
						profile.brandId = CommonFunctions.getIntPref(context, "brandid");
						profile.brandName = CommonFunctions.getStringPref(context, "brandname");
						profile.setStoreProfileId(empCursor.getInt(empCursor.getColumnIndex("storeProfileId")));
						profile.profileStoreName = CommonFunctions.getStringPref(context, "profilestorename");
						profile.profileStoreCity = CommonFunctions.getStringPref(context, "profilestorecity");
						profile.profileStoreImage = CommonFunctions.getStringPref(context, "profilestoreimage");
						profile.profileBrandImage = CommonFunctions.getStringPref(context, "profilebrandimage");
					} else {
						profile.mobile1 = empCursor.getString(empCursor.getColumnIndex("mobile1"));
						profile.isoCountryCode1 = empCursor.getString(empCursor.getColumnIndex("isocountrycode1"));
						profile.email1 = empCursor.getString(empCursor.getColumnIndex("email1"));
						profile.driverFirstName = empCursor.getString(empCursor.getColumnIndex("driverfirstname"));
						profile.driverLastName = empCursor.getString(empCursor.getColumnIndex("driverlastname"));
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}
		return profile;
	}

	/**
	 * Returns -1 when there is no stored profile row, because getProfile returns null then.
	 */
	public static int getProfileStoreId(Context context) {
		ProfileData profile = getProfile(context);
		return profile == null ? -1 : profile.getStoreProfileId();
	}

	/**
	 * Returns the image URL from the first profile row, or the initial empty string when there is
	 * no row. A stored null comes back as null.
	 */
	public static String getProfileImageUrl(Context context) {
		String imageUrl = "";
		Cursor empCursor = context.getContentResolver()
				.query(ProviderContract.toProfileUri, null, null, null, null);
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					empCursor.moveToFirst();
					imageUrl = empCursor.getString(empCursor.getColumnIndex("imageurl"));
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}
		return imageUrl;
	}

	/**
	 * Mirrors the categories table into four parallel strings in "account_data", each item
	 * followed by "-". Position i in every string describes the same row, which lets
	 * migrateFromPrefs rebuild the table by index. Rows (3,"Food",1,0) and (7,"Sport",0,1) give
	 * catids "3-7-", cattext "Food-Sport-", campaignselectscats "1-0-" and storeselectscats
	 * "0-1-".
	 */
	public static void saveCategoryPrefs(Context context) {
		Cursor empCursor = context.getContentResolver().query(ProviderContract.categoriesDataUri, null,
				null, null, null);
		String catIds = "", catTexts = "", selectedCatIds = "", storeselectedCatIds = "";

		if (empCursor != null) {
			if (empCursor.getCount() > 0) {
				while (empCursor.moveToNext()) {
					int id = empCursor.getInt(empCursor.getColumnIndex("categoryid"));
					String title = empCursor.getString(empCursor.getColumnIndex("title_en"));
					int selected = empCursor.getInt(empCursor.getColumnIndex("selected"));
					int storeselected = empCursor.getInt(empCursor.getColumnIndex("selected_store"));
					catIds = catIds + id + "-";
					// Titles share the "-" separator, so the format depends on titles not
					// containing "-"; a title with one would split into extra parts when read back
					// and shift the later positions.
					catTexts = catTexts + title + "-";
					storeselectedCatIds = storeselectedCatIds + storeselected + "-";
					selectedCatIds = selectedCatIds + selected + "-";
				}
			}
			empCursor.close();
		}
		// The preferences are written even when the cursor is null or empty, which stores four
		// empty strings.
		SharedPreferences.Editor prefEditor =
				context.getApplicationContext().getSharedPreferences("account_data", 0).edit();
		prefEditor.putString("campaignselectscats", selectedCatIds);
		prefEditor.putString("storeselectscats", storeselectedCatIds);
		prefEditor.putString("catids", catIds);
		prefEditor.putString("cattext", catTexts);
		// commit writes synchronously, so the strings are on disk before this method returns.
		prefEditor.commit();
	}

	/**
	 * Returns the progress column of the first offline row for the track, or 0 when the id is not
	 * positive or no row matches.
	 */
	public static int getTrackProgress(Context context, int contentID) {
		int progress = 0;
		if (contentID > 0) {
			String query = "trackid = " + contentID;
			Cursor empCursor = context.getContentResolver().query(ProviderContract.offlineAudioUri, null, query, null, null);
			if (empCursor != null) {
				if (empCursor.getCount() > 0) {
					empCursor.moveToNext();
					progress = empCursor.getInt(empCursor.getColumnIndex("progress"));
				}
				empCursor.close();
			}
		}
		return progress;
	}

	/**
	 * Copies the campaign ids flagged as deleted, read and saved in the status table into three
	 * comma-terminated strings in "account_data". applyOfflineCampaignStatus replays them. Each
	 * query has its own try block, so a failure in one still lets the other two lists be saved.
	 */
	public static void saveCampaignStatusPrefs(Context context) {
		String saveIdList = "";

		//Save the Delete Status....
		String idList = "";
		try {
			Cursor cursor = context.getContentResolver().query(ProviderContract.campaignStatusUri, null, "delstatus = 1", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// itemid is read as a string, so ids go into the list as stored, each followed
					// by a comma.
					idList += cursor.getString(cursor.getColumnIndex("itemid")) + ",";
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.logToMainFile(TAG, e.getMessage());
		}

		//Save the Read Status
		String readIdList = "";
		try {
			Cursor cursor = context.getContentResolver().query(ProviderContract.campaignStatusUri, null, "readstatus = 1", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					readIdList += cursor.getString(cursor.getColumnIndex("itemid")) + ",";
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.logToMainFile(TAG, e.getMessage());
		}

		//Save the Save Status...
		try {
			Cursor cursor = context.getContentResolver().query(ProviderContract.campaignStatusUri, null, "savestatus = 1", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					saveIdList += cursor.getString(cursor.getColumnIndex("itemid")) + ",";
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.logToMainFile(TAG, e.getMessage());
		}

		// All three keys are written in one commit, including empty lists, so earlier stored lists
		// are always replaced.
		SharedPreferences.Editor prefEditor = context.getSharedPreferences("account_data", 0).edit();
		prefEditor.putString("campaigniddeletepref", idList).
		putString("campaignidsavepref", saveIdList).
		putString("campaignidreadpref", readIdList);
		prefEditor.commit();
	}

	/**
	 * Returns the status column of the first offline row for the track, or 0 when the id is not
	 * positive or no row matches. In this class status 1 marks rows that resumePendingDownloads
	 * restarts, 2 is set when progress reaches 100, and getOfflineTracks lists both.
	 */
	public static int getTrackStatus(Context context, int contentID) {
		int status = 0;
		if (contentID > 0) {
			String query = "trackid = " + contentID;
			Cursor empCursor = context.getContentResolver().query(ProviderContract.offlineAudioUri, null, query, null, null);
			if (empCursor != null) {
				if (empCursor.getCount() > 0) {
					empCursor.moveToNext();
					status = empCursor.getInt(empCursor.getColumnIndex("status"));
				}
				empCursor.close();
			}
		}
		return status;
	}

	/**
	 * True when the card has no stamp with isscanned 0, which includes a card with no stamps at
	 * all. A null cursor gives false.
	 */
	public static boolean hasNoUnscannedStamps(Context context, int cardId) {
		String query = "cardid =" + cardId + " AND isscanned=0";
		boolean available = false;

		Cursor clientCursor = context.getContentResolver().query(ProviderContract.stampsUri, null,
				query, null, null);
		if (clientCursor != null) {
			try {
				if (clientCursor.getCount() <= 0) {
					available = true;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			clientCursor.close();
		}
		return available;
	}

	/**
	 * True when the card has no stamp with isscanned 1, including a card with no stamps. A null
	 * cursor gives false.
	 */
	public static boolean hasNoScannedStamps(Context context, int cardId) {
		String query = "cardid =" + cardId + " AND isscanned=1";
		boolean available = false;

		Cursor clientCursor = context.getContentResolver().query(ProviderContract.stampsUri, null,
				query, null, null);
		if (clientCursor != null) {
			try {
				if (clientCursor.getCount() <= 0) {
					available = true;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			clientCursor.close();
		}
		return available;
	}

	/**
	 * True when a repair row carries this server order id. Ids of zero or below are never looked
	 * up and give false.
	 */
	public static boolean hasRepairOrder(Context context, int orderId) {
		boolean available = false;
		if (orderId > 0) {
			Cursor cursor = context.getContentResolver()
					.query(ProviderContract.maintenanceRepairUri, null, "orderidfromserver = " + orderId, null, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						available = true;
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
		}
		return available;
	}

	/**
	 * True when any row has this contactId, active or not. saveContactUpdates and
	 * saveContactsResponse use it to decide between updating and skipping.
	 */
	public static boolean hasContact(Context context, int contactId) {
		Cursor cursor = context.getContentResolver().query(ProviderContract.employeeDataUri, null,
				"contactId=" + contactId, null, null);
		boolean available = false;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					available = true;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return available;
	}

	/**
	 * True only when the row for this contact exists and its isactive is 0; saveContactUpdates
	 * uses it to spot a contact becoming active again.
	 */
	public static boolean hasInactiveContact(Context context, int contactId) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = ProviderContract.employeeDataUri;
		boolean available = false;
		Cursor cursor = contentResolver.query(uri, null, "contactId=" + contactId + " and isactive=0", null, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					available = true;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return available;
	}

	/**
	 * -1 means "no card" and returns false without a query; every other id, zero included, is
	 * looked up in the loyalty cards table.
	 */
	public static boolean hasLoyaltyCard(Context context, int cardId) {
		boolean available = false;
		if (cardId != -1) {
			String query = "cardid = " + cardId;
			Cursor cursor = context.getContentResolver().query(ProviderContract.loyaltyCardsUri, null, query, null, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						available = true;
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
		}
		return available;
	}

	/**
	 * True when an offline-audio row exists for the track, whatever its status or progress.
	 * Non-positive ids give false.
	 */
	public static boolean hasOfflineTrack(Context context, int trackId) {
		boolean available = false;
		if (trackId > 0) {
			String query = "trackid = " + trackId;
			Cursor cursor = context.getContentResolver().query(ProviderContract.offlineAudioUri, null, query, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					available = true;
				}
				cursor.close();
			}
		}
		return available;
	}

	/**
	 * Reports whether a stored social login row exists for the given login type, with -1 matching
	 * any type. The result is true once a LoginInfo has been created from the first row, even if a
	 * later column read throws.
	 */
	public static boolean hasSocialLogin(Context context, int whichLogin) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = ProviderContract.socialMediaLoginDetailsUri;
		LoginInfo loginInfo = null;
		Cursor cursor = contentResolver.query(uri, null, whichLogin == -1 ? null : "whichlogin=" + whichLogin, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				try {
					cursor.moveToFirst();
					loginInfo = new LoginInfo();
					// For a row whose whichlogin is 2, token values come from the default shared
					// preferences rather than from the table, and only when the session check
					// passes.
					if (cursor.getInt(cursor.getColumnIndex("whichlogin")) == 2 && TwitterhandlerActivity.hasTwitterSession(context)) {
						SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
						loginInfo.setOauthToken(defaultSharedPreferences.getString("oauth_token", null));
						loginInfo.setOauthTokenSecret(defaultSharedPreferences.getString("oauth_token_secret", null));
					}
					loginInfo.setWhichLogin(cursor.getInt(cursor.getColumnIndex("whichlogin")));
					loginInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					loginInfo.setAccessToken(cursor.getString(cursor.getColumnIndex("access_token")));
					loginInfo.setProfileId(cursor.getString(cursor.getColumnIndex("profileid")));
					loginInfo.setUserName(cursor.getString(cursor.getColumnIndex("username")));
					loginInfo.authId = cursor.getString(cursor.getColumnIndex("authid"));
					loginInfo.msisdn = cursor.getString(cursor.getColumnIndex("msisdn"));
					loginInfo.phoneAuth = cursor.getString(cursor.getColumnIndex("phoneauth"));
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, ex.getMessage());
				}
			}
			cursor.close();
		}
		return loginInfo != null;
	}

	/**
	 * True when the favourites table holds a row for the store; non-positive ids give false
	 * without a query.
	 */
	public static boolean isFavouriteStore(Context context, int storeId) {
		boolean available = false;
		if (storeId > 0) {
			String query = "storeid = " + storeId;
			Cursor cursor = context.getContentResolver().query(ProviderContract.storeFavUri, null, query, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					available = true;
				}
				cursor.close();
			}
		}
		return available;
	}

	/**
	 * Returns one repair order when orderId is positive, or every stored order otherwise, newest
	 * server order id first. Rows that fail to read are logged and left out of the result.
	 */
	public static Group2 getRepairOrders(Context context, int orderId) {
		Group2 repairdata = new Group2();
		String query = orderId > 0 ? "orderidfromserver = " + orderId : null;
		Cursor cursor = context.getContentResolver().query(ProviderContract.maintenanceRepairUri, null, query, null,
				"orderidfromserver DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							GroupInfo repair = new GroupInfo();
							// Each column maps to the GroupInfo field of the same meaning; the
							// same column names are written by saveRepairOrders and
							// updateRepairOrders.
							repair.name = cursor.getString(cursor.getColumnIndex("name"));
							repair.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
							repair.isoCountryCode = cursor.getString(cursor.getColumnIndex("isocountrycode"));
							repair.email = cursor.getString(cursor.getColumnIndex("email"));
							repair.licensePlate = cursor.getString(cursor.getColumnIndex("licenseplate"));
							repair.mileage = cursor.getString(cursor.getColumnIndex("mileage"));
							repair.reasons = cursor.getString(cursor.getColumnIndex("reaons"));
							repair.serviceOrderType = cursor.getInt(cursor.getColumnIndex("serviceordertype"));
							repair.orderIdFromServer = cursor.getInt(cursor.getColumnIndex("orderidfromserver"));
							repair.actionStatus = cursor.getInt(cursor.getColumnIndex("actionstatus"));
							repair.status = cursor.getString(cursor.getColumnIndex("status"));
							repair.insertDateTime = cursor.getString(cursor.getColumnIndex("insertdatetime"));
							repair.actionDateTime = cursor.getString(cursor.getColumnIndex("actiondatetime"));
							repair.profileStore = cursor.getInt(cursor.getColumnIndex("profilestore"));
							repairdata.members.add(repair);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return repairdata;
	}

	/**
	 * Keeps at most one row per store by deleting any existing row before inserting the new
	 * isfollowed value. Returns true when the insert returned a row URI.
	 */
	public static boolean setStoreFollow(Context context, int storeId, int followed) {
		context.getContentResolver().delete(ProviderContract.storesUri, "storeid = " + storeId, null);
		ContentValues values = new ContentValues();
		values.put("isfollowed", followed);
		values.put("storeid", storeId);
		return context.getContentResolver().insert(ProviderContract.storesUri, values) != null;
	}

	/**
	 * Returns one loyalty card; with cardId -1 it returns the card with the highest cardid, since
	 * rows are sorted by cardid descending and only the first is read. Returns null when no row
	 * matches.
	 */
	public static AdUnit getLoyaltyCard(Context context, int cardId) {
		AdUnit card = null;
		String query = cardId != -1 ? "cardid = " + cardId : null;
		Cursor cursor = context.getContentResolver().query(ProviderContract.loyaltyCardsUri, null, query, null, "cardid DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					try {
						cursor.moveToFirst();
						card = new AdUnit();
						// Columns map onto AdUnit fields with other names, for example storeid to
						// priority, storename to title and title to name; the save methods use the
						// same mapping in reverse, so both sides must change together.
						card.id = cursor.getInt(cursor.getColumnIndex("cardid"));
						card.priority = cursor.getInt(cursor.getColumnIndex("storeid"));
						card.title = cursor.getString(cursor.getColumnIndex("storename"));
						card.name = cursor.getString(cursor.getColumnIndex("title"));
						card.subtitle = cursor.getString(cursor.getColumnIndex("desc"));
						card.text = cursor.getString(cursor.getColumnIndex("imageurl"));
						card.targetIds = cursor.getString(cursor.getColumnIndex("storecatid"));
						card.extra = cursor.getString(cursor.getColumnIndex("supportnumber"));
						card.url = cursor.getString(cursor.getColumnIndex("supporturl"));
						card.imageUrl = cursor.getString(cursor.getColumnIndex("loyaltycardtype"));
						card.version = cursor.getInt(cursor.getColumnIndex("typeserverorcustom"));
						card.description = cursor.getString(cursor.getColumnIndex("status"));
						card.number = cursor.getInt(cursor.getColumnIndex("actionstatus"));
						card.locale = cursor.getString(cursor.getColumnIndex("actiondatetime"));
						// Each of the seven column prefixes (fn, ln, mi, ct, sd, ed, bc) holds a
						// rename text, a value and an active flag, read into one Label2 as text,
						// key and colorIndex.
						Label2 fnField = new Label2();
						fnField.text = cursor.getString(cursor.getColumnIndex("fn_rename"));
						fnField.key = cursor.getString(cursor.getColumnIndex("fn_value"));
						fnField.colorIndex = cursor.getInt(cursor.getColumnIndex("fn_active"));
						card.headerLabel = fnField;
						Label2 lnField = new Label2();
						lnField.text = cursor.getString(cursor.getColumnIndex("ln_rename"));
						lnField.key = cursor.getString(cursor.getColumnIndex("ln_value"));
						lnField.colorIndex = cursor.getInt(cursor.getColumnIndex("ln_active"));
						card.bodyLabel = lnField;
						Label2 miField = new Label2();
						miField.text = cursor.getString(cursor.getColumnIndex("mi_rename"));
						miField.key = cursor.getString(cursor.getColumnIndex("mi_value"));
						miField.colorIndex = cursor.getInt(cursor.getColumnIndex("mi_active"));
						card.footerLabel = miField;
						Label2 ctField = new Label2();
						ctField.text = cursor.getString(cursor.getColumnIndex("ct_rename"));
						ctField.key = cursor.getString(cursor.getColumnIndex("ct_value"));
						ctField.colorIndex = cursor.getInt(cursor.getColumnIndex("ct_active"));
						card.topLabel = ctField;
						Label2 sdField = new Label2();
						sdField.text = cursor.getString(cursor.getColumnIndex("sd_rename"));
						sdField.key = cursor.getString(cursor.getColumnIndex("sd_value"));
						sdField.colorIndex = cursor.getInt(cursor.getColumnIndex("sd_active"));
						card.leftLabel = sdField;
						Label2 edField = new Label2();
						edField.text = cursor.getString(cursor.getColumnIndex("ed_rename"));
						edField.key = cursor.getString(cursor.getColumnIndex("ed_value"));
						edField.colorIndex = cursor.getInt(cursor.getColumnIndex("ed_active"));
						card.rightLabel = edField;
						Label2 bcField = new Label2();
						bcField.text = cursor.getString(cursor.getColumnIndex("bc_rename"));
						bcField.key = cursor.getString(cursor.getColumnIndex("bc_value"));
						bcField.colorIndex = cursor.getInt(cursor.getColumnIndex("bc_active"));
						card.bottomLabel = bcField;
					} catch (Exception ex) {
						Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return card;
	}

	/**
	 * Lists offline tracks with status 1 or 2, newest createddate first, optionally for one track.
	 * trackId 42 gives the selection "trackid = 42 and status IN (1,2)", and -1 gives "status IN
	 * (1,2)". Tracks whose file StorageHelper reports as unavailable are dropped, so the list can
	 * be shorter than the row count.
	 */
	public static Playlist2 getOfflineTracks(Context context, int trackId) {
		Playlist2 playlist = new Playlist2();
		String query = (trackId != -1 ? "trackid = " + trackId + " and " : "") + "status IN (1,2)";
		Uri uri = ProviderContract.offlineAudioUri;
		Cursor cursor = context.getContentResolver().query(uri, null, query, null, "createddate DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							Track track = new Track();
							track.trackId = cursor.getInt(cursor.getColumnIndex("trackid"));
							track.status = cursor.getInt(cursor.getColumnIndex("status"));
							track.progress = cursor.getInt(cursor.getColumnIndex("progress"));
							track.speechId = cursor.getInt(cursor.getColumnIndex("speechid"));
							track.speakerId = cursor.getInt(cursor.getColumnIndex("speakerid"));
							// The trackurl column is carried in Track.album and tracklength in
							// Track.comment, the same mapping saveOfflineTracks uses when writing.
							track.album = cursor.getString(cursor.getColumnIndex("trackurl"));
							track.chapterName = cursor.getString(cursor.getColumnIndex("chaptername"));
							track.categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
							track.speakerName = cursor.getString(cursor.getColumnIndex("speakername"));
							track.speechName = cursor.getString(cursor.getColumnIndex("speechname"));
							track.totalSize = cursor.getLong(cursor.getColumnIndex("totalsize"));
							track.currentSize = cursor.getLong(cursor.getColumnIndex("currentsize"));
							track.filePath = cursor.getString(cursor.getColumnIndex("filepath"));
							track.comment = cursor.getString(cursor.getColumnIndex("tracklength"));
							if (StorageHelper.isFileAvailable(context, track)) {
								playlist.tracks.add(track);
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return playlist;
	}

	/**
	 * Restarts every download left at status 1 that the running DownloadService queue does not
	 * already hold. First it collects those rows, deleting any partial file and building a Track
	 * with progress and current size zeroed. After the cursor is closed, it resets each collected
	 * row in the table and starts one service request per track.
	 */
	public static void resumePendingDownloads(Context context) {
		Playlist2 downloadList = new Playlist2();
		Uri uri = ProviderContract.offlineAudioUri;
		Cursor empCursor = context.getContentResolver().query(uri, null, "status=1", null, "createddate DESC");
		// Boxed zero reused for both reset columns below.
		Integer zero = 0;
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					while (empCursor.moveToNext()) {
						try {
							int trackId = empCursor.getInt(empCursor.getColumnIndex("trackid"));
							// Tracks already in the queue are skipped, so a running download is
							// neither restarted nor has its file deleted.
							if (DownloadService.downloadQueue.indexOfTrack(new Track(trackId)) == -1) {
								try {
									String path = empCursor.getString(empCursor.getColumnIndex("filepath"));
									// Without a stored file path, the path is derived from the
									// track URL the same way deleteOfflineTrack does.
									if (path == null || path.length() <= 0) {
										path = StorageHelper.getAudioFilePath(context,
												empCursor.getString(empCursor.getColumnIndex("trackurl")));
									}
									File file = new File(path);
									if (file.exists()) {
										// Removes the partial file so the restarted download
										// begins from an empty file, matching the zero progress
										// and size written below.
										file.delete();
									}
								} catch (Exception ex) {
									Logger.logToMainFile(TAG, ex.getMessage());
								}
								Track itemList = new Track();
								itemList.trackId = empCursor.getInt(empCursor.getColumnIndex("trackid"));
								itemList.status = 1;
								itemList.progress = 0;
								itemList.speechId = empCursor.getInt(empCursor.getColumnIndex("speechid"));
								itemList.speakerId = empCursor.getInt(empCursor.getColumnIndex("speakerid"));
								itemList.album = empCursor.getString(empCursor.getColumnIndex("trackurl"));
								itemList.chapterName = empCursor.getString(empCursor.getColumnIndex("chaptername"));
								itemList.categoryName = empCursor.getString(empCursor.getColumnIndex("categoryname"));
								itemList.speakerName = empCursor.getString(empCursor.getColumnIndex("speakername"));
								itemList.speechName = empCursor.getString(empCursor.getColumnIndex("speechname"));
								itemList.totalSize = empCursor.getLong(empCursor.getColumnIndex("totalsize"));
								itemList.currentSize = 0L;
								itemList.filePath = empCursor.getString(empCursor.getColumnIndex("filepath"));
								itemList.comment = empCursor.getString(empCursor.getColumnIndex("tracklength"));
								downloadList.tracks.add(itemList);
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :"
									+ ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}

		// Runs over the collected list only after the cursor is closed, so table updates and
		// service starts never happen while the status=1 rows are still being read.
		for (Track metaData : downloadList.getTracks()) {
			ContentValues values = new ContentValues();
			values.put("progress", zero);
			values.put("currentsize", zero);
			values.put("status", 1);
			context.getContentResolver().update(ProviderContract.offlineAudioUri, values, "trackid = "
					+ metaData.trackId, null);

			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("trackDatafordownload", metaData);
			// Each track gets its own service start, carrying the Track as the
			// "trackDatafordownload" extra.
			context.startService(intent);
		}
	}

	/**
	 * Runs only for the large-group variant and picks one of three paths from flags in
	 * "account_data". With campaignstatusretain set, it replays the saved campaign statuses and
	 * clears the flag. With restorepreftodb set, it rebuilds categories from preferences, replays
	 * statuses, copies the GPS and push settings, sets appstartstatus if absent, removes
	 * last-fetched dates and rating keys, then the flag itself. Otherwise it only copies the two
	 * settings.
	 */
	public void migrateLegacyPrefs(Context context) {
		if (VariantChecks.isLargeGroup()) {
			try {
				SharedPreferences prefs = context.getSharedPreferences("account_data", 0);
				if (prefs.getBoolean("campaignstatusretain", false)) {
					applyOfflineCampaignStatus(context);
					SharedPreferences.Editor editor = prefs.edit();
					editor.remove("campaignstatusretain");
					// The flag is removed only after the replay returns, so the replay runs again
					// on the next call if it throws first.
					editor.commit();
				} else {
					if (prefs.getBoolean("restorepreftodb", false)) {
						migrateFromPrefs(context);
						applyOfflineCampaignStatus(context);
						// A stored GpsSetting is copied as is; when absent the setting defaults to
						// "true". The push setting below follows the same rule.
						if (prefs.getString("GpsSetting", null) != null) {
							CommonFunctions.saveSettingValue(context,
									"gpsState",
									prefs.getString("GpsSetting", "true"));
						} else {
							CommonFunctions.saveSettingValue(context,
									"gpsState", "true");
						}
						if (prefs.getString("PushNotificationsSetting", null) != null) {
							CommonFunctions
									.saveSettingValue(
											context,
											"Pushnotifications",
											prefs.getString(
													"PushNotificationsSetting",
													"true"));
						} else {
							CommonFunctions.saveSettingValue(context,
									"Pushnotifications",
									"true");
						}
						SharedPreferences.Editor editor = prefs.edit();
						// appstartstatus is added only when missing, so an existing value is kept.
						if (!prefs.contains("appstartstatus")) {
							editor.putInt("appstartstatus", 1);
						}
						// Need to remove these prefs after migration
						editor.remove("campaignlastfetcheddate");
						editor.remove("campaignserversavedlastfetcheddate");
						editor.remove("campaignsurveyslastfetcheddate");
						editor.remove("campaigncompletedsurveyslastfetcheddate");
						editor.remove("stampcardslastfetcheddate");
						editor.remove("loyaltycardslastfetcheddate");
						editor.remove("loyaltymorecardslastfetcheddate");
						editor.remove("storeslastfetcheddate");
						editor.remove("employeeslastfetcheddate");
						editor.remove("repairlastfetcheddate");
						editor.remove("historylastfetcheddate");
						// Clean-up of settings
						editor.remove("dont_show_again");
						editor.remove("date_firstlaunch");
						editor.remove("date_nextlaunch");
						editor.remove("launch_count");
						editor.remove("app_rated_for_this_version");
						editor.remove("restorepreftodb");
						// One commit covers every removal, including restorepreftodb itself, so
						// this branch runs once; if an earlier step throws, the commit is skipped
						// and the branch runs again next time.
						editor.commit();
					} else {
						if (prefs.getString("GpsSetting", null) != null) {
							CommonFunctions.saveSettingValue(context,
									"gpsState",
									prefs.getString("GpsSetting", "true"));
						} else {
							CommonFunctions.saveSettingValue(context,
									"gpsState", "true");
						}
						if (prefs.getString("PushNotificationsSetting", null) != null) {
							CommonFunctions
									.saveSettingValue(
											context,
											"Pushnotifications",
											prefs.getString(
													"PushNotificationsSetting",
													"true"));
						} else {
							CommonFunctions.saveSettingValue(context,
									"Pushnotifications",
									"true");
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * Deletes only when the campaigndelete preference is 2, and returns true only when at least
	 * one row was removed. Rows with an empty enddate are kept; the comparison with date('now') is
	 * a text comparison, which follows date order for SQLite's YYYY-MM-DD form.
	 */
	public static boolean deleteExpiredCampaigns(Context context) {
		return CommonFunctions.getIntPref(context, "campaigndelete") == 2
				&& context.getContentResolver().delete(ProviderContract.campaignsUri,
						"enddate < date('now') AND enddate != ''", null) > 0;
	}

	/**
	 * Counts campaigns in the main campaigns table for one store, or all campaigns when storeId is
	 * -1; a null cursor gives 0.
	 */
	public static int countStoreCampaigns(Context context, int storeId) {
		String query = null;
		if (storeId != -1) {
			query = "storeid = " + storeId;
		}
		Cursor clientCursor = context.getContentResolver().query(ProviderContract.campaignsUri, null, query,
				null, null);
		int count = 0;
		if (clientCursor != null) {
			try {
				count = clientCursor.getCount();
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :"
						+ ex.getMessage());
			}
			clientCursor.close();
		}
		return count;
	}

	/**
	 * Lists stamp cards newest cardid first, each with its stamps attached. A non-empty
	 * categoryIds string takes priority and is placed raw into IN, for example "3,7" gives
	 * "cardcatid IN (3,7)"; otherwise a storeId other than -1 filters by store, and with neither
	 * every card is read. Cards that have no stamp rows are left out.
	 */
	public static ItemList2 getStampCards(Context context, String categoryIds, int storeid) {
		String query = null;
		// Category filter first, else an individual store
		if (categoryIds != null && categoryIds.length() > 0) {
			query = "cardcatid IN (" + categoryIds + ")";
		} else if (storeid != -1) {
			query = "storeid = " + storeid;
		}

		ItemList2 response = new ItemList2();
		Cursor empCursor = context.getContentResolver().query(ProviderContract.stampCardsUri,
				null, query, null, "cardid DESC");
		if (empCursor != null) {
			try {
				if (empCursor.getCount() > 0) {
					while (empCursor.moveToNext()) {
						try {
							Report card = new Report();
							// Columns map onto Report fields with other names (cardid to kind,
							// storeid to value, actionstatus to maxCount); saveStampCards writes
							// with the same mapping.
							card.kind = empCursor.getInt(empCursor.getColumnIndex("cardid"));
							card.value = empCursor.getInt(empCursor.getColumnIndex("storeid"));
							card.make = empCursor.getString(empCursor.getColumnIndex("storename"));
							card.reference = empCursor.getString(empCursor.getColumnIndex("storelat"));
							card.extra = empCursor.getString(empCursor.getColumnIndex("storelong"));
							card.codes = empCursor.getString(empCursor.getColumnIndex("storecatid"));
							card.location = empCursor.getString(empCursor.getColumnIndex("cardtitle"));
							card.vehicle = empCursor.getString(empCursor.getColumnIndex("carddesc"));
							card.contact = empCursor.getString(empCursor.getColumnIndex("cardimage"));
							card.category = empCursor.getString(empCursor.getColumnIndex("cardqrcode"));
							card.categoryName = empCursor.getString(empCursor.getColumnIndex("cardcatid"));
							card.remark = empCursor.getString(empCursor.getColumnIndex("kms"));
							card.maxCount = empCursor.getInt(empCursor.getColumnIndex("actionstatus"));
							// -1 asks for scanned and unscanned stamps alike; this runs one extra
							// query per card.
							card.entries = getCardStamps(context, card.kind, -1);
							// getCardStamps returns null rather than an empty list when a card has
							// no stamps, so both checks are needed.
							if (card.entries != null && card.entries.size() > 0) {
								response.items.add(card);
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :"
									+ ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			empCursor.close();
		}
		return response;
	}

	/**
	 * Returns -1 when the cursor is null, which callers can tell apart from a real count of 0.
	 */
	public static int getMoreLoyaltyCardCount(Context context, int storeId) {
		int count = -1;
		String query = storeId != -1 ? "storeid = " + storeId : null;
		Cursor clientCursor = context.getContentResolver().query(ProviderContract.loyaltyMoreCardsUri, null, query,
				null, null);
		if (clientCursor != null) {
			try {
				count = clientCursor.getCount();
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			clientCursor.close();
		}
		return count;
	}

	/**
	 * Counts a card's stamps, filtered by isscanned unless scanned is -1. For card 12, scanned 1
	 * gives "cardid =12 AND isscanned=1".
	 */
	public static int countScannedStamps(Context context, int cardId, int scanned) {
		String query = "cardid =" + cardId;
		if (scanned != -1) {
			query = query + " AND isscanned=" + scanned;
		}

		Cursor clientCursor = context.getContentResolver().query(ProviderContract.stampsUri, null,
				query, null, null);
		int count = 0;
		if (clientCursor != null) {
			try {
				count = clientCursor.getCount();
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			clientCursor.close();
		}
		return count;
	}

	/**
	 * Refreshes repair orders that are already stored, matched by server order id, and never
	 * inserts new ones. orderidfromserver is not among the written values, so the key stays.
	 * dispatchResult runs whatever the response status, with a null payload.
	 */
	public static void updateRepairOrders(Context context, Request response, String param) {
		StatusCode kind = response.kind;
		if ((StatusCode.SUCCESS == kind || StatusCode.SUCCESS_WITH_NO_RECORD == kind)
				&& ConnectionError.NO_ERROR == response.state) {
			Group2 repairdata = (Group2) response.payload;
			if (repairdata != null) {
				ArrayList<GroupInfo> repairs = repairdata.members;
				if (repairs != null) {
					for (GroupInfo repair : repairs) {
						if (repair != null) {
							try {
								ContentValues values = new ContentValues();
								values.put("name", repair.name);
								values.put("mobile", repair.mobile);
								values.put("isocountrycode", repair.isoCountryCode);
								values.put("email", repair.email);
								values.put("licenseplate", repair.licensePlate);
								values.put("mileage", repair.mileage);
								values.put("reaons", repair.reasons);
								values.put("serviceordertype", repair.serviceOrderType);
								values.put("actionstatus", repair.actionStatus);
								values.put("status", repair.status);
								values.put("insertdatetime", repair.insertDateTime);
								values.put("actiondatetime", repair.actionDateTime);
								values.put("profilestore", repair.profileStore);
								context.getContentResolver().update(ProviderContract.maintenanceRepairUri, values,
										"orderidfromserver = " + repair.orderIdFromServer, null);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Reads one value by key through a selection argument. Blank or null keys return null without
	 * a query. static synchronized makes this method and setValueIntoKeyValueTable lock the same
	 * class object, so a read cannot interleave with a write's check-then-write within this
	 * process.
	 */
	public static synchronized String getValueFromKeyValueTable(Context context, String key) {
		Logger.logToMainFile(TAG, "getValueFromKeyValueTable");
		String value = null;
		String trimmedKey;
		if (key == null) {
			trimmedKey = "";
		} else {
			trimmedKey = key.trim();
		}
		if (trimmedKey.length() > 0) {
			Cursor cursor = context.getContentResolver().query(ProviderContract.keyValueUri, null, "key=?",
					new String[] { trimmedKey }, null);
			if (cursor != null) {
				// Only the first matching row is read; a missing key leaves the result null.
				if (cursor.moveToFirst()) {
					value = cursor.getString(cursor.getColumnIndex("value"));
				}
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * Reads every profile column whatever the app variant, with brand and store values from
	 * preferences as in getProfile. With withHobbies, it also rebuilds the hobby list from the
	 * stored hobbies string and marks the hobbies whose ids appear in interests.
	 */
	public static ProfileData getFullProfile(Context context, boolean withHobbies) {
		Cursor cursor = context.getContentResolver().query(ProviderContract.toProfileUri, null, null, null, null);
		String[] selectedHobbies = null;
		ProfileData profile = null;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					profile = new ProfileData();
					profile.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
					profile.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
					profile.gender = cursor.getInt(cursor.getColumnIndex("gender"));
					profile.dob = cursor.getString(cursor.getColumnIndex("dob"));
					profile.company = cursor.getString(cursor.getColumnIndex("company"));
					profile.countryCode = cursor.getString(cursor.getColumnIndex("countrycode"));
					profile.mobileNumber = cursor.getString(cursor.getColumnIndex("mobilenumber"));
					profile.email = cursor.getString(cursor.getColumnIndex("email"));
					profile.imageUrl = cursor.getString(cursor.getColumnIndex("imageurl"));
					profile.address = cursor.getString(cursor.getColumnIndex("address"));
					profile.zip = cursor.getString(cursor.getColumnIndex("zip"));
					profile.country = cursor.getString(cursor.getColumnIndex("country"));
					profile.state = cursor.getString(cursor.getColumnIndex("state"));
					profile.skypeId = cursor.getString(cursor.getColumnIndex("skypeid"));
					profile.interests = cursor.getString(cursor.getColumnIndex("interests"));
					profile.company1 = cursor.getString(cursor.getColumnIndex("company1"));
					profile.mobile1 = cursor.getString(cursor.getColumnIndex("mobile1"));
					profile.isoCountryCode1 = cursor.getString(cursor.getColumnIndex("isocountrycode1"));
					profile.email1 = cursor.getString(cursor.getColumnIndex("email1"));
					profile.licensePlate = cursor.getString(cursor.getColumnIndex("licenseplate"));
					profile.vehicleId = cursor.getInt(cursor.getColumnIndex("vehicleid"));
					profile.driverFirstName = cursor.getString(cursor.getColumnIndex("driverfirstname"));
					profile.driverLastName = cursor.getString(cursor.getColumnIndex("driverlastname"));
					profile.setStoreProfileId(cursor.getInt(cursor.getColumnIndex("storeProfileId")));
					profile.setDepartmentId(cursor.getInt(cursor.getColumnIndex("departmentid")));
					profile.brandId = CommonFunctions.getIntPref(context, "brandid");
					profile.brandName = CommonFunctions.getStringPref(context, "brandname");
					profile.profileStoreName = CommonFunctions.getStringPref(context, "profilestorename");
					profile.profileStoreCity = CommonFunctions.getStringPref(context, "profilestorecity");
					profile.profileStoreImage = CommonFunctions.getStringPref(context, "profilestoreimage");
					profile.profileBrandImage = CommonFunctions.getStringPref(context, "profilebrandimage");
					if (withHobbies) {
						try {
							// stored as "id-name,id-name,..."; interests hold the selected ids joined by "-"
							String hobbiesText = cursor.getString(cursor.getColumnIndex("hobbiesxml"));
							if (hobbiesText != null && hobbiesText.length() > 0) {
								// Example: "4-Golf,9-Chess" with interests "9" gives Golf
								// unselected and Chess selected.
								String[] allHobbies = hobbiesText.split(",");
								if (profile.interests != null && profile.interests.length() > 0) {
									selectedHobbies = profile.interests.split("-");
								}
								for (String hobbyText : allHobbies) {
									try {
										// The limit of 2 keeps names that contain "-" whole:
										// "5-Scuba-diving" gives id 5 and name "Scuba-diving". An
										// entry without "-" or with a non-numeric id throws, is
										// logged and is left out.
										String[] parts = hobbyText.split("-", 2);
										Hobby hobby = new Hobby(Integer.parseInt(parts[0]), parts[1]);
										if (selectedHobbies != null) {
											try {
												if (selectedHobbies.length > 0) {
													for (int i = 0; i < selectedHobbies.length; i++) {
														// Ids are compared as text, so "09" in interests
														// does not match hobby 9.
														if (parts[0].equalsIgnoreCase(selectedHobbies[i])) {
															hobby.selected = true;
															break;
														}
													}
												}
											} catch (Exception ex) {
												Logger.logToMainFile(TAG, ex.getMessage());
											}
										}
										profile.hobbies.add(hobby);
									} catch (Exception ex) {
										Logger.logToMainFile(TAG, ex.getMessage());
									}
								}
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return profile;
	}

	/**
	 * Reads playlist tracks newest createddate first, optionally limited to one trackId. The
	 * speakerthumbnail column is carried in Track.sourceUrl, matching addPlaylistTrack.
	 */
	public static Playlist2 getPlaylistTracks(Context context, int trackId) {
		Playlist2 playlist = new Playlist2();
		String query = trackId != -1 ? "trackid = " + trackId : "";
		Uri uri = ProviderContract.audioPlayListUri;
		Cursor cursor = context.getContentResolver().query(uri, null, query, null, "createddate DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							Track track = new Track();
							track.trackId = cursor.getInt(cursor.getColumnIndex("trackid"));
							track.speechId = cursor.getInt(cursor.getColumnIndex("speechid"));
							track.speakerId = cursor.getInt(cursor.getColumnIndex("speakerid"));
							track.album = cursor.getString(cursor.getColumnIndex("trackurl"));
							track.chapterName = cursor.getString(cursor.getColumnIndex("chaptername"));
							track.categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
							track.speakerName = cursor.getString(cursor.getColumnIndex("speakername"));
							track.speechName = cursor.getString(cursor.getColumnIndex("speechname"));
							track.comment = cursor.getString(cursor.getColumnIndex("tracklength"));
							track.sourceUrl = cursor.getString(cursor.getColumnIndex("speakerthumbnail"));
							playlist.tracks.add(track);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return playlist;
	}

	/**
	 * Counts the stamp cards, for one store or for all when storeId is -1, that have at least one
	 * stamp row of any scan state. Cards with 5, 0 and 2 stamps give 2. Each card costs one extra
	 * count query.
	 */
	public static int countStampCardsWithStamps(Context context, int storeId) {
		String query = storeId != -1 ? "storeid = " + storeId : null;
		Cursor cursor = context.getContentResolver().query(ProviderContract.stampCardsUri, null, query, null, null);
		int count = 0;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						if (countScannedStamps(context, cursor.getInt(cursor.getColumnIndex("cardid")), -1) > 0) {
							count++;
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Inserts the key or updates its value, with both trimmed; a null value is written as an empty
	 * string. Blank or null keys write nothing, and so does a null cursor.
	 */
	public static synchronized void setValueIntoKeyValueTable(Context context, String key, String value) {
		Logger.logToMainFile(TAG, "setValueIntoKeyValueTable   saving value in keyvalue table for future variable access");
		String trimmedKey;
		if (key == null) {
			trimmedKey = "";
		} else {
			trimmedKey = key.trim();
		}
		String trimmedValue = value == null ? "" : value.trim();
		if (trimmedKey.length() > 0) {
			String[] selectionArgs = new String[] { trimmedKey };
			Cursor cursor = context.getContentResolver().query(ProviderContract.keyValueUri, null, "key=?",
					selectionArgs, null);
			if (cursor != null) {
				// The count is read and the cursor closed before any write.
				int count = cursor.getCount();
				cursor.close();
				ContentValues values = new ContentValues();
				values.put("key", trimmedKey);
				values.put("value", trimmedValue);
				if (count > 0) {
					context.getContentResolver().update(ProviderContract.keyValueUri, values, "key=?", selectionArgs);
				} else {
					context.getContentResolver().insert(ProviderContract.keyValueUri, values);
				}
			}
		}
	}

	/**
	 * A relative url is prefixed with AppConfig.webapi_base_url. A null url leaves config.url as
	 * it was. The HTTP attributes are always replaced with a new object.
	 */
	public static NetworkConfig fillVMSCRequestHttpAttributes(NetworkConfig config, String url, boolean secure,
			boolean cacheable, int timeout, int retryCount, String contentType) {
		Logger.logToMainFile(TAG,
				"fillVMSCRequestHttpAttributes()  make http parameter request to send to service br for network response");
		if (url != null) {
			// A relative path, as ApiClient.isRelativeUrl decides, is joined to the configured
			// base URL; an absolute URL is stored unchanged.
			if (ApiClient.isRelativeUrl(url)) {
				url = AppConfig.webapi_base_url + url;
			} else {
				url.equalsIgnoreCase("https://pilot.server.example:4442/cc/servlet/CC_XML?ACTION=40004");
			}
			config.url = url;
		}
		HttpAttributes attributes = new HttpAttributes();
		attributes.secure = secure;
		attributes.timeout = timeout;
		attributes.cacheable = cacheable;
		attributes.retryCount = retryCount;
		attributes.contentType = contentType;
		config.httpAttributes = attributes;
		return config;
	}

	/**
	 * Acts only on a plain SUCCESS response without connection error. It parses the "randomparams"
	 * reference of the sender as seven "__"-separated fields, flags being "1" for true. It clears
	 * the stores table and starts either the extended or the default request set.
	 * "1__0__5__1__3__2__0" gives true, false, 5, true, 3, 2 and extended false, so
	 * startRandomRequestsDefault gets (true, false, 5, 2, 3).
	 */
	public static void saveRandomParams(Context context, Request response) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			try {
				String randomParams = AppUtils.findReferenceValue(response.sender, "randomparams");
				if (randomParams != null && randomParams.trim().length() > 0) {
					// seven "__"-separated values
					String[] parts = randomParams.split("__");
					// Any other field count does nothing, and then the progress dialog is not
					// dismissed here either.
					if (parts.length == 7) {
						boolean first = parts[0].equalsIgnoreCase("1");
						boolean second = parts[1].equalsIgnoreCase("1");
						int third = Integer.parseInt(parts[2]);
						boolean fourth = parts[3].equalsIgnoreCase("1");
						int fifth = Integer.parseInt(parts[4]);
						int sixth = Integer.parseInt(parts[5]);
						boolean extended = parts[6].equalsIgnoreCase("1");
						context.getContentResolver().delete(ProviderContract.storesUri, null, null);
						if (extended) {
							ApiClient.startRandomRequests(context, first, second, third, fourth, fifth, sixth);
						} else {
							// The default call takes the sixth field before the fifth and does not
							// receive the fourth flag.
							ApiClient.startRandomRequestsDefault(context, first, second, third, sixth, fifth);
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, ex.getMessage());
				// A parse or request failure dismisses the progress dialog, as a failed response
				// does below.
				DialogUtils.dismissProgressDialog();
			}
		} else {
			DialogUtils.dismissProgressDialog();
		}
	}

	/**
	 * Stores a page of contacts by deleting each returned id and inserting it again, unless its
	 * actionStatus is 0, in which case the deletion stands. It also sets firenextbundlecall except
	 * for pull-to-refresh calls. dispatchResult runs whatever the response status, with a null
	 * payload.
	 */
	public static void saveContacts(Context context, Request response, String param) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			ItemGroup emplist = (ItemGroup) response.payload;
			if (emplist != null && emplist.items != null) {
				try {
					String employeeId = AppUtils.findReferenceValue(response.sender, "employeeId");
					if (employeeId == null || employeeId.trim().length() <= 0) {
						// A missing employeeId reference counts as "0".
						employeeId = "0";
					}
					if (!AppUtils.hasReference(response.sender, "calledfrompulltorefresh")) {
						// The flag is false only when employeeId is not "0" and the response had
						// no records or an empty list. For example employeeId "120" with an empty
						// list gives false, while a missing employeeId gives true even with no
						// items.
						if (!employeeId.equalsIgnoreCase("0")
								&& (StatusCode.SUCCESS_WITH_NO_RECORD == response.kind || emplist.items.size() <= 0)) {
							CommonFunctions.putBooleanPref(context, "firenextbundlecall", false);
						} else {
							CommonFunctions.putBooleanPref(context, "firenextbundlecall", true);
						}
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, ex.getMessage());
				}
				for (Contact emp : emplist.items) {
					if (emp != null) {
						// The delete is outside the try block, so a resolver exception here leaves
						// the method and skips the final dispatch.
						context.getContentResolver().delete(ProviderContract.employeeDataUri,
								"contactId = " + emp.contactId, null);
						try {
							ContentValues values = new ContentValues();
							values.put("contactId", emp.contactId);
							values.put("firstname", emp.getFirstName());
							values.put("lastname", emp.getLastName());
							values.put("gender", emp.gender);
							values.put("dob", emp.getDob());
							values.put("company", emp.getCompany());
							values.put("mobilecountrycode", emp.getMobileCountryCode());
							values.put("mobilenumber", emp.getMobileNumber());
							values.put("email", emp.getEmail());
							values.put("image", emp.image);
							values.put("address", emp.getAddress());
							values.put("state", emp.getState());
							values.put("zip", emp.getZip());
							values.put("city", emp.getCity());
							values.put("country", emp.getCountry());
							values.put("skypeid", emp.skypeId);
							values.put("creationtypeid", emp.creationTypeId);
							values.put("isactive", emp.isActive);
							values.put("interest", emp.interest);
							values.put("insertdatetime", emp.insertDateTime);
							values.put("actionstatus", emp.actionStatus);
							values.put("actiondatetime", emp.actionDateTime);
							values.put("campaignotitification", emp.campaignNotification);
							values.put("extinfo1", emp.getExtInfo1());
							values.put("extinfo2", emp.getExtInfo2());
							values.put("extinfo3", emp.extInfo3);
							values.put("extinfo4", emp.extInfo4);
							values.put("extinfo5", emp.extInfo5);
							values.put("extinfo6", emp.extInfo6);
							values.put("extinfo7", emp.extInfo7);
							values.put("extinfo8", emp.extInfo8);
							values.put("extinfo9", emp.extInfo9);
							values.put("extinfo10", emp.extInfo10);
							values.put("extinfo11", emp.extInfo11);
							values.put("extinfo12", emp.extInfo12);
							values.put("extinfo13", emp.extInfo13);
							values.put("extinfo14", emp.extInfo14);
							values.put("extinfo15", emp.extInfo15);
							values.put("extinfo16", emp.extInfo16);
							values.put("extinfo17", emp.extInfo17);
							values.put("extinfo18", emp.extInfo18);
							values.put("extinfo19", emp.extInfo19);
							values.put("extinfo20", emp.extInfo20);
							values.put("isocountrycode", emp.isoCountryCode);
							values.put("ismobileuser", emp.isMobileUser);
							values.put("billingstatus", emp.billingStatus);
							values.put("isvalidnumber", emp.isValidNumber);
							values.put("storename", emp.getStoreName());
							values.put("departmentname", emp.getDepartmentName());
							// The row for this id was already deleted above, so status 0 removes
							// the contact without reinserting it.
							if (emp.actionStatus == 0) {
								continue;
							}
							context.getContentResolver().insert(ProviderContract.employeeDataUri, values);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Only type 4 maps to a table (vehicle types); every other type returns an empty list. A
	 * positive itemId selects that one item, otherwise all items come back in ascending itemid
	 * order.
	 */
	public static ItemList getVehicleTypes(Context context, int itemId, int type) {
		Uri uri;
		if (type != 4) {
			uri = null;
		} else {
			uri = ProviderContract.vehicleTypeUri;
		}
		ItemList typeList = new ItemList();
		if (uri != null) {
			String query = itemId > 0 ? "itemid = " + itemId : null;
			Cursor cursor = context.getContentResolver().query(uri, null, query, null, "itemid ASC");
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							try {
								Record vehicleType = new Record();
								vehicleType.id = cursor.getInt(cursor.getColumnIndex("itemid"));
								vehicleType.name = cursor.getString(cursor.getColumnIndex("typetext"));
								vehicleType.label = cursor.getString(cursor.getColumnIndex("imageurl"));
								vehicleType.note = cursor.getString(cursor.getColumnIndex("link"));
								typeList.items.add(vehicleType);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
							}
						}
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
		}
		return typeList;
	}

	/**
	 * On success it clears the flag saying the profile must still be sent to the server, then
	 * requests a fresh profile; on failure the flag is left as it was.
	 */
	public void onProfileUpdated(Context context, Request response) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			CommonFunctions.putBooleanPref(context, "isprofiletobeupdatedonserver", false);
			ApiClient.refreshProfile(context);
		}
	}

	/**
	 * Returns -1 when the cursor is null, otherwise the number of loyalty cards for the store or
	 * all cards when storeId is -1.
	 */
	public static int getLoyaltyCardCount(Context context, int storeId) {
		int count = -1;
		String query = storeId != -1 ? "storeid = " + storeId : null;
		Cursor clientCursor = context.getContentResolver().query(ProviderContract.loyaltyCardsUri, null, query,
				null, null);
		if (clientCursor != null) {
			try {
				count = clientCursor.getCount();
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			clientCursor.close();
		}
		return count;
	}

	/**
	 * The refresh broadcast is sent after the delete even if no row matched; non-positive ids do
	 * nothing.
	 */
	public static void removePlaylistTrack(Context context, int trackId) {
		if (trackId > 0) {
			String query = "trackid = " + trackId;
			context.getContentResolver().delete(ProviderContract.audioPlayListUri, query, null);
			AppUtils.sendLocalBroadcast(context, new Intent("filter.updatehomeplaylisttracks"));
		}
	}

	/**
	 * Deletes local cards listed in the pending-deletion preference whatever the response, by card
	 * id. The pending list is cleared only on success, so a failed response leaves it in place.
	 * The result is dispatched under a fixed action name.
	 */
	public void onLoyaltyCardsDeleted(Context context, Request response) {
		deleteLoyaltyCards(context, false, CommonFunctions.getStringPref(context, "loyaltydeleteofflinemetadata"));
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			CommonFunctions.putStringPref(context, "loyaltydeleteofflinemetadata", "");
		}
		ApiClient.dispatchResult(context, response, "filter.loyaltycardsdelete", null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Stores "more" loyalty cards. The last-fetched marker is saved only when the sender carries
	 * the "lastfetcheddatemetadata" reference. Each card's row for the same id and type is
	 * deleted, then reinserted unless actionstatus is 0. dispatchResult runs whatever the response
	 * status.
	 */
	public void saveMoreLoyaltyCards(Context context, Request response, String param) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			AdGroupList cardList = (AdGroupList) response.payload;
			if (cardList != null) {
				if (cardList.groupName != null && cardList.groupName.length() >= 1
						&& AppUtils.containsReferenceAfterHead(response.sender, "lastfetcheddatemetadata")) {
					CommonFunctions.putStringPref(context, "loyaltymorecardslastfetcheddate", cardList.groupName);
				}
				ArrayList<AdUnit> cards = cardList.adUnits;
				if (cards != null) {
					for (AdUnit card : cards) {
						if (card != null) {
							ContentResolver contentResolver = context.getContentResolver();
							Uri uri = ProviderContract.loyaltyMoreCardsUri;
							// Cards are keyed by id and typeserverorcustom together, so the same
							// id can exist once per type.
							contentResolver.delete(uri, "cardid = " + card.id + " AND typeserverorcustom = "
									+ card.version, null);
							try {
								ContentValues values = new ContentValues();
								values.put("cardid", card.id);
								values.put("storeid", card.priority);
								values.put("storename", card.title);
								values.put("title", card.name);
								values.put("desc", card.subtitle);
								values.put("imageurl", card.text);
								values.put("storecatid", card.targetIds);
								values.put("supportnumber", card.extra);
								values.put("supporturl", card.url);
								values.put("loyaltycardtype", card.imageUrl);
								values.put("typeserverorcustom", card.version);
								values.put("status", card.getDescription());
								values.put("actionstatus", card.number);
								values.put("actiondatetime", card.locale);
								// A null label makes this throw; the exception is logged and the
								// card stays deleted.
								values.put("fn_rename", card.headerLabel.text);
								values.put("fn_value", card.headerLabel.key);
								values.put("fn_active", card.headerLabel.colorIndex);
								values.put("ln_rename", card.bodyLabel.text);
								values.put("ln_value", card.bodyLabel.key);
								values.put("ln_active", card.bodyLabel.colorIndex);
								values.put("mi_rename", card.footerLabel.text);
								values.put("mi_value", card.footerLabel.key);
								values.put("mi_active", card.footerLabel.colorIndex);
								values.put("ct_rename", card.topLabel.text);
								values.put("ct_value", card.topLabel.key);
								values.put("ct_active", card.topLabel.colorIndex);
								values.put("sd_rename", card.leftLabel.text);
								values.put("sd_value", card.leftLabel.key);
								values.put("sd_active", card.leftLabel.colorIndex);
								values.put("ed_rename", card.rightLabel.text);
								values.put("ed_value", card.rightLabel.key);
								values.put("ed_active", card.rightLabel.colorIndex);
								values.put("bc_rename", card.bottomLabel.text);
								values.put("bc_value", card.bottomLabel.key);
								values.put("bc_active", card.bottomLabel.colorIndex);
								// The deletion above already ran, so a card with number 0 is
								// removed rather than kept.
								if (card.number == 0) {
									continue;
								}
								context.getContentResolver().insert(ProviderContract.loyaltyMoreCardsUri, values);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Changes the status of an existing offline track only; unknown tracks get no row. Status 3
	 * also resets progress to 0.
	 */
	public static void setTrackStatus(Context context, int trackId, int status) {
		if (trackId > 0) {
			ContentValues values = new ContentValues();
			if (hasOfflineTrack(context, trackId)) {
				values.put("status", status);
				if (status == 3) {
					values.put("progress", 0);
				}
				context.getContentResolver().update(ProviderContract.offlineAudioUri, values, "trackid = " + trackId, null);
			}
		}
	}

	/**
	 * Lists saved campaigns newest itemid first. readFlag is 1 when the status table marks the
	 * item as read, checked with one extra query per row.
	 */
	public static Library2 getSavedCampaigns(Context context) {
		Library2 campaignList = new Library2();
		Cursor cursor = context.getContentResolver().query(ProviderContract.savedCampaignsUri, null, null, null, "itemid DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							Campaign campaign = new Campaign();
							// Column-to-field mapping (name to subtitle, desc to name, rawurl to
							// imageUrl, image to extraUrl) mirrors saveCampaign and getCampaigns.
							campaign.id = cursor.getInt(cursor.getColumnIndex("itemid"));
							campaign.campaignId = cursor.getInt(cursor.getColumnIndex("campaignid"));
							campaign.subtitle = cursor.getString(cursor.getColumnIndex("name"));
							campaign.name = cursor.getString(cursor.getColumnIndex("desc"));
							campaign.url = cursor.getString(cursor.getColumnIndex("url"));
							campaign.imageUrl = cursor.getString(cursor.getColumnIndex("rawurl"));
							campaign.extraUrl = cursor.getString(cursor.getColumnIndex("image"));
							campaign.senderName = cursor.getString(cursor.getColumnIndex("sendername"));
							// The share screen reads a campaign as its sender, text and (share_message_text) name.
							campaign.title = campaign.senderName;
							campaign.description = campaign.name;
							campaign.sendDate = cursor.getString(cursor.getColumnIndex("senddate"));
							campaign.fbLikes = cursor.getInt(cursor.getColumnIndex("fblikes"));
							campaign.fbShares = cursor.getInt(cursor.getColumnIndex("fbshares"));
							campaign.twShares = cursor.getInt(cursor.getColumnIndex("twshares"));
							campaign.isLiked = cursor.getInt(cursor.getColumnIndex("isliked"));
							campaign.actionStatus = cursor.getInt(cursor.getColumnIndex("actionstatus"));
							campaign.startDate = cursor.getString(cursor.getColumnIndex("startdate"));
							campaign.endDate = cursor.getString(cursor.getColumnIndex("enddate"));
							campaign.storeId = cursor.getInt(cursor.getColumnIndex("storeid"));
							campaign.targetIds = cursor.getString(cursor.getColumnIndex("categoryids"));
							campaign.isStoreFollow = cursor.getInt(cursor.getColumnIndex("isstorefollow"));
							campaign.fbPostId = cursor.getString(cursor.getColumnIndex("fbpostid"));
							campaign.readStatus = cursor.getInt(cursor.getColumnIndex("readstatus"));
							campaign.saveStatus = cursor.getInt(cursor.getColumnIndex("savestatus"));
							campaign.campaignType = cursor.getInt(cursor.getColumnIndex("campaigntype"));
							campaign.shareFlag = cursor.getInt(cursor.getColumnIndex("shareenabled"));
							campaign.readFlag = hasCampaignStatus(context, "" + cursor.getInt(cursor.getColumnIndex("itemid")), 3) ? 1 : 0;
							campaignList.items.add(campaign);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return campaignList;
	}

	/**
	 * On a plain SUCCESS response, stores the trimmed opt-out link when it is non-empty. A null
	 * payload leaves the stored link as it was, and a null link throws, which is logged.
	 */
	public static void saveOptOutLink(Context context, Request response) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			try {
				Note result = (Note) response.payload;
				if (result != null && result.getLink().length() > 0) {
					CommonFunctions.putStringPref(context, "optoutlinkpref", result.getLink().trim());
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * Clears the pending offline stamp-reset data only on success, then always dispatches under a
	 * fixed action name.
	 */
	public void onStampsReset(Context context, Request response) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			CommonFunctions.putStringPref(context, "stampsresetoffline", "");
		}
		ApiClient.dispatchResult(context, response, "filter.resetstamps", null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Reads all categories with their titles in every stored language and their flags. Duplicates
	 * are skipped using Category's equals.
	 */
	public static Queue getCategories(Context context) {
		Queue categories = new Queue();
		Cursor cursor = context.getContentResolver().query(ProviderContract.categoriesDataUri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							Category category = new Category();
							category.titleEn = cursor.getString(cursor.getColumnIndex("title_en"));
							category.titleNl = cursor.getString(cursor.getColumnIndex("title_nl"));
							category.titleNb = cursor.getString(cursor.getColumnIndex("title_nb"));
							category.titleDe = cursor.getString(cursor.getColumnIndex("title_de"));
							category.titleEs = cursor.getString(cursor.getColumnIndex("title_es"));
							category.titleSv = cursor.getString(cursor.getColumnIndex("title_sv"));
							category.categoryId = cursor.getInt(cursor.getColumnIndex("categoryid"));
							// Flags are stored as integers, and only 1 reads as true.
							category.selected = cursor.getInt(cursor.getColumnIndex("selected")) == 1;
							category.selectedStore = cursor.getInt(cursor.getColumnIndex("selected_store")) == 1;
							category.isStoreAssociated = cursor.getInt(cursor.getColumnIndex("isstoreassociated"));
							category.isMandatory = cursor.getInt(cursor.getColumnIndex("ismandatory"));
							category.isFollowing = cursor.getInt(cursor.getColumnIndex("isfollowing"));
							if (!categories.entries.contains(category)) {
								categories.entries.add(category);
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return categories;
	}

	/**
	 * Clears the pending scanned-stamp data only on success, then always dispatches under the
	 * caller's action name.
	 */
	public void onStampsScanned(Context context, Request response, String param) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			CommonFunctions.putStringPref(context, "stampsscandata", "");
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Stores repair orders: each order is deleted by server order id and reinserted unless its
	 * actionStatus is 0. The last-fetched marker is kept only when the sender carries the
	 * "lastfetcheddatemetadata" reference. dispatchResult runs whatever the response status.
	 */
	public static void saveRepairOrders(Context context, Request response, String param) {
		StatusCode kind = response.kind;
		if ((StatusCode.SUCCESS == kind || StatusCode.SUCCESS_WITH_NO_RECORD == kind)
				&& ConnectionError.NO_ERROR == response.state) {
			Group2 repairdata = (Group2) response.payload;
			if (repairdata != null) {
				// Update the last fetch time
				if (repairdata.groupTitle != null
						&& repairdata.groupTitle.length() >= 1
						&& AppUtils.containsReferenceAfterHead(response.sender, "lastfetcheddatemetadata")) {
					CommonFunctions.putStringPref(context, "repairlastfetcheddate", repairdata.groupTitle);
				}
				ArrayList<GroupInfo> repairs = repairdata.members;
				if (repairs != null) {
					for (GroupInfo repair : repairs) {
						if (repair != null) {
							// Every stored order is tagged with the current profile's store id,
							// which replaces what the server sent. Without a stored profile row
							// the server value is kept.
							ProfileData profile = getProfile(context);
							if (profile != null) {
								repair.profileStore = profile.getStoreProfileId();
							}
							// The delete is outside the try block, so a resolver exception here
							// leaves the method before the dispatch.
							context.getContentResolver().delete(ProviderContract.maintenanceRepairUri,
									"orderidfromserver = " + repair.orderIdFromServer, null);
							try {
								ContentValues values = new ContentValues();
								values.put("name", repair.name);
								values.put("mobile", repair.mobile);
								values.put("isocountrycode", repair.isoCountryCode);
								values.put("email", repair.email);
								values.put("licenseplate", repair.licensePlate);
								values.put("mileage", repair.mileage);
								values.put("reaons", repair.reasons);
								values.put("serviceordertype", repair.serviceOrderType);
								values.put("orderidfromserver", repair.orderIdFromServer);
								values.put("actionstatus", repair.actionStatus);
								values.put("status", repair.status);
								values.put("insertdatetime", repair.insertDateTime);
								values.put("actiondatetime", repair.actionDateTime);
								values.put("profilestore", repair.profileStore);
								// The row was already deleted, so status 0 removes the order.
								if (repair.actionStatus == 0) {
									continue;
								}
								context.getContentResolver().insert(ProviderContract.maintenanceRepairUri, values);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
				}
			}
		}
		//save the response
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Rebuilds the categories table from the four "-"-terminated preference strings written by
	 * saveCategoryPrefs, matching them by position. With catids "3-7-", cattext "Food-Sport-",
	 * campaignselectscats "1-0-" and storeselectscats "0-1-", category 3 "Food" is
	 * campaign-selected, and 7 "Sport" store-selected. The result replaces the table through
	 * saveCategories.
	 */
	public static void migrateFromPrefs(Context context) {
		Queue categories;
		String[] ids;
		String[] titles;
		String[] storeSelections;
		String[] campaignSelections;
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("account_data", 0);
			String campaignSelected = sharedPreferences.getString("campaignselectscats", "");
			String storeSelected = sharedPreferences.getString("storeselectscats", "");
			String catIds = sharedPreferences.getString("catids", "");
			String catTexts = sharedPreferences.getString("cattext", "");
			categories = new Queue();
			ids = catIds.split("-");
			titles = catTexts.split("-");
			storeSelections = null;
			// An empty selection string leaves the matching array null, so every category keeps
			// the default flag.
			if (campaignSelected != null && campaignSelected.trim().length() > 0) {
				campaignSelections = campaignSelected.split("-");
			} else {
				campaignSelections = null;
			}
			if (storeSelected != null && storeSelected.trim().length() > 0) {
				storeSelections = storeSelected.split("-");
			}
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, ex.getMessage());
			// If reading preferences fails, the method stops before touching the table.
			return;
		}
		try {
			for (int i = 0; i < ids.length; i++) {
				try {
					if (ids[i] != null && ids[i].trim().length() > 0) {
						Category category = new Category();
						category.categoryId = Integer.parseInt(ids[i].trim());
						// A shorter title array throws for later positions; that category is
						// logged and skipped, and the loop goes on.
						category.titleEn = titles[i];
						if (campaignSelections != null) {
							try {
								// A short selection array throws here; the exception is logged and
								// the category is still added with the default flag.
								if (campaignSelections[i] != null && campaignSelections[i].trim().length() > 0) {
									category.selected = campaignSelections[i].equalsIgnoreCase("1");
								}
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, ex.getMessage());
							}
						}
						try {
							if (storeSelections != null && storeSelections[i] != null
									&& storeSelections[i].trim().length() > 0) {
								category.selectedStore = storeSelections[i].equalsIgnoreCase("1");
							}
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, ex.getMessage());
						}
						// Duplicates are skipped using Category's equals.
						if (!categories.entries.contains(category)) {
							categories.entries.add(category);
						}
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, ex.getMessage());
				}
			}
			saveCategories(context, categories);
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, ex.getMessage());
		}
	}

	/**
	 * True when no category has the chosen flag at 0, which also holds for an empty table or a
	 * null cursor. An exception while counting gives false.
	 */
	public static boolean areAllCategoriesSelected(Context context, boolean forCampaigns) {
		Cursor cursor = context.getContentResolver()
				.query(ProviderContract.categoriesDataUri, null, (forCampaigns ? "selected" : "selected_store") + " = 0",
						null, null);
		boolean allSelected = true;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					allSelected = false;
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				allSelected = false;
			}
			cursor.close();
		}
		return allSelected;
	}

	/**
	 * Returns a card's stamps, filtered by isscanned unless scanned is -1. Returns null, not an
	 * empty list, when nothing matches or the cursor is null, so callers must check for null.
	 */
	public static ArrayList<Record2> getCardStamps(Context context, int cardId, int scanned) {
		String query = "cardid =" + cardId;
		String filter = scanned != -1 ? query + " AND isscanned=" + scanned : query;
		Cursor cursor = context.getContentResolver().query(ProviderContract.stampsUri, null, filter, null, null);
		ArrayList<Record2> list = null;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					list = new ArrayList<>();
					while (cursor.moveToNext()) {
						Record2 stamp = new Record2();
						// The text column goes to name, unqid to tag and isscanned to index.
						stamp.name = cursor.getString(cursor.getColumnIndex("text"));
						stamp.tag = cursor.getString(cursor.getColumnIndex("unqid"));
						stamp.index = cursor.getInt(cursor.getColumnIndex("isscanned"));
						list.add(stamp);
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * On a plain SUCCESS response, stores the trimmed content string in preferences when it is
	 * non-empty; a null content throws and is logged.
	 */
	public static void savePlotCampaignIds(Context context, Request response) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			try {
				Note result = (Note) response.payload;
				if (result != null && result.getContent().length() > 0) {
					Logger.logToPlotProjectsAndLogcat(TAG, "PlotProject : Saving Plot IDs to pref");
					CommonFunctions.putStringPref(context, "plotcampaignids", result.getContent().trim());
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * Blanks the image URL on every profile row; the other profile columns are left as they were.
	 */
	public static void clearProfileImageUrl(Context context) {
		try {
			ContentValues values = new ContentValues();
			values.put("imageurl", "");
			context.getContentResolver().update(ProviderContract.toProfileUri, values, null, null);
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
		}
	}

	/**
	 * Counts the categories whose selected_store flag matches status; a null cursor gives 0.
	 */
	public static int countSelectedStoreCategories(Context context, boolean status) {
		Cursor cursor = context.getContentResolver()
				.query(ProviderContract.categoriesDataUri, null, "selected_store = " + (status ? 1 : 0), null, null);
		int count = 0;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					count = cursor.getCount();
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Replaces the stored vehicle types with the response list when param is
	 * "filter.getvehicletype", after a plain SUCCESS response. dispatchResult runs whatever the
	 * response status.
	 */
	public static void saveVehicleTypes(Context context, Request response, String param) {
		if (StatusCode.SUCCESS == response.kind && ConnectionError.NO_ERROR == response.state) {
			ItemList typeList = (ItemList) response.payload;
			if (typeList != null && typeList.items != null) {
				Uri uri;
				if (param.equalsIgnoreCase("filter.getvehicletype")) {
					uri = ProviderContract.vehicleTypeUri;
				} else {
					uri = null;
				}
				// The table is emptied before the inserts, so the stored list always matches the
				// latest response.
				context.getContentResolver().delete(uri, null, null);
				for (Record vehicleType : typeList.items) {
					if (vehicleType != null) {
						try {
							ContentValues values = new ContentValues();
							values.put("itemid", vehicleType.id);
							values.put("typetext", vehicleType.getName());
							values.put("imageurl", vehicleType.label);
							values.put("link", vehicleType.note);
							context.getContentResolver().insert(uri, values);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Lists campaigns from one of four tables chosen by campaignView: 3 main, 5 server-saved, 6
	 * surveys, 7 completed surveys. Any other code returns an empty list. A non-empty categoryIds
	 * string filters with IN and takes priority over storeId; with neither, every row is read,
	 * newest itemid first.
	 */
	public static Library2 getCampaigns(Context context, String categoryIds, int storeId, int campaignView) {
		Library2 campaignList = new Library2();
		Uri uri = null;
		String query = categoryIds != null && categoryIds.length() > 0 ? "categoryids IN (" + categoryIds + ")"
				: storeId != -1 ? "storeid = " + storeId : null;
		if (campaignView == 3) {
			uri = ProviderContract.campaignsUri;
		} else if (campaignView == 5) {
			uri = ProviderContract.campaignsServerSavedUri;
		} else if (campaignView == 6) {
			uri = ProviderContract.campaignsSurveysUri;
		} else if (campaignView == 7) {
			uri = ProviderContract.campaignsCompletedSurveysUri;
		}
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, query, null, "itemid DESC");
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							try {
								Campaign campaign = new Campaign();
								campaign.id = cursor.getInt(cursor.getColumnIndex("itemid"));
								campaign.campaignId = cursor.getInt(cursor.getColumnIndex("campaignid"));
								campaign.subtitle = cursor.getString(cursor.getColumnIndex("name"));
								campaign.name = cursor.getString(cursor.getColumnIndex("desc"));
								campaign.url = cursor.getString(cursor.getColumnIndex("url"));
								campaign.imageUrl = cursor.getString(cursor.getColumnIndex("rawurl"));
								campaign.extraUrl = cursor.getString(cursor.getColumnIndex("image"));
								campaign.senderName = cursor.getString(cursor.getColumnIndex("sendername"));
								campaign.title = campaign.senderName;
								campaign.description = campaign.name;
								campaign.sendDate = cursor.getString(cursor.getColumnIndex("senddate"));
								campaign.fbLikes = cursor.getInt(cursor.getColumnIndex("fblikes"));
								campaign.fbShares = cursor.getInt(cursor.getColumnIndex("fbshares"));
								campaign.twShares = cursor.getInt(cursor.getColumnIndex("twshares"));
								campaign.isLiked = cursor.getInt(cursor.getColumnIndex("isliked"));
								campaign.actionStatus = cursor.getInt(cursor.getColumnIndex("actionstatus"));
								campaign.startDate = cursor.getString(cursor.getColumnIndex("startdate"));
								campaign.endDate = cursor.getString(cursor.getColumnIndex("enddate"));
								campaign.storeId = cursor.getInt(cursor.getColumnIndex("storeid"));
								campaign.targetIds = cursor.getString(cursor.getColumnIndex("categoryids"));
								campaign.isStoreFollow = cursor.getInt(cursor.getColumnIndex("isstorefollow"));
								campaign.fbPostId = cursor.getString(cursor.getColumnIndex("fbpostid"));
								campaign.readStatus = cursor.getInt(cursor.getColumnIndex("readstatus"));
								campaign.saveStatus = cursor.getInt(cursor.getColumnIndex("savestatus"));
								campaign.campaignType = cursor.getInt(cursor.getColumnIndex("campaigntype"));
								campaign.shareFlag = cursor.getInt(cursor.getColumnIndex("shareenabled"));
								// readFlag costs one status-table query per row and is 1 only when
								// the item is marked as read.
								campaign.readFlag = hasCampaignStatus(context, "" + cursor.getInt(cursor.getColumnIndex("itemid")), 3) ? 1 : 0;
								campaignList.items.add(campaign);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
							}
						}
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
		}
		return campaignList;
	}

	/**
	 * Only type 4 is checked; every other type returns false. A positive itemId checks that item,
	 * otherwise it checks whether the table has any row.
	 */
	public static boolean hasVehicleType(Context context, int itemId, int type) {
		Uri uri;
		if (type != 4) {
			uri = null;
		} else {
			uri = ProviderContract.vehicleTypeUri;
		}
		boolean available = false;
		if (uri != null) {
			String query = itemId > 0 ? "itemid = " + itemId : null;
			Cursor cursor = context.getContentResolver().query(uri, null, query, null, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						available = true;
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
		}
		return available;
	}

	/**
	 * Writes no store rows: for a good response it saves the last-fetched marker when param is
	 * "filter.getallstores", logs each store title, and passes the store list to dispatchResult. A
	 * failed response dispatches a null list. A null item list ends the logging and does not
	 * affect the dispatch.
	 */
	public void onStoresFetched(Context context, Request response, String param) {
		AdPack storeList;
		if (StatusCode.SUCCESS != response.kind && StatusCode.SUCCESS_WITH_NO_RECORD != response.kind
				|| ConnectionError.NO_ERROR != response.state) {
			storeList = null;
		} else {
			storeList = (AdPack) response.payload;
			if (storeList != null) {
				if (storeList.subtitle != null && storeList.subtitle.length() >= 1
						&& param.equalsIgnoreCase("filter.getallstores")) {
					CommonFunctions.putStringPref(context, "storeslastfetcheddate", storeList.subtitle);
				}
				try {
					for (int i = 0; i < storeList.items.size(); i++) {
						Logger.logToMainFile(TAG, "InsertStores Data - : " + storeList.items.get(i).title);
					}
				} catch (Exception ex) {}
			}
		}
		ApiClient.dispatchResult(context, response, param, storeList, LingerieProvider.class.getName(), null);
	}

	/**
	 * favStatus 1 adds the store to favourites and 2 removes it. Other values change nothing but
	 * still broadcast. Adding a store that is already a favourite returns early with no broadcast.
	 * Non-positive ids do nothing.
	 */
	public static void setFavouriteStore(Context context, int storeId, int favStatus) {
		if (storeId > 0) {
			if (favStatus == 1) {
				if (isFavouriteStore(context, storeId)) {
					return;
				}
				ContentValues values = new ContentValues();
				values.put("storeid", storeId);
				values.put("isfav", favStatus);
				context.getContentResolver().insert(ProviderContract.storeFavUri, values);
			} else if (favStatus == 2) {
				String query = "storeid = " + storeId;
				context.getContentResolver().delete(ProviderContract.storeFavUri, query, null);
			}
			Intent intent = new Intent("filter.storefavset");
			intent.putExtra("storeidmetadata", storeId);
			intent.putExtra("storeidfavstatus", favStatus);
			AppUtils.sendLocalBroadcast(context, intent);
		}
	}

	/**
	 * Sets either the campaign or the store selection flag. Without reset it sets the flag to 1 on
	 * the listed ids only and leaves other rows unchanged. "3,7" for campaigns sets selected = 1
	 * WHERE categoryid IN (3,7). With reset it sets the flag to 0 on every row and ignores
	 * selectedIds. Returns true when any row changed.
	 */
	public static boolean updateCategorySelection(Context context, String selectedIds, boolean resetSelection,
			boolean forCampaigns) {
		ContentValues values = new ContentValues();
		values.put(forCampaigns ? "selected" : "selected_store", !resetSelection ? 1 : 0);
		String query;
		if (!resetSelection) {
			if (selectedIds == null || selectedIds.length() <= 0) {
				// A set request without ids returns false before writing anything, and the
				// preferences are not refreshed.
				return false;
			}
			query = "categoryid IN (" + selectedIds + ")";
		} else {
			query = null;
		}
		int update = context.getContentResolver().update(ProviderContract.categoriesDataUri, values, query, null);
		// Mirrors the new flags into preferences, so the table and saveCategoryPrefs' strings stay
		// in step.
		saveCategoryPrefs(context);
		Logger.logToMainFile(TAG,
				"Rows Updated for Category Selection : " + update + "      : SelectedIds = " + selectedIds
				+ "      : resetSelection = " + resetSelection);
		return update > 0;
	}

	/**
	 * Returns the stored bookmark length for the track, or 0 when the id is not positive or no
	 * bookmark exists.
	 */
	public static long getBookmarkLength(Context context, int trackId) {
		long length = 0L;
		if (trackId > 0) {
			try {
				String query = "trackid = " + trackId;
				Cursor cursor = context.getContentResolver().query(ProviderContract.bookmarkAudiosUri, null, query, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToNext();
						length = cursor.getLong(cursor.getColumnIndex("bookmarklength"));
					}
					cursor.close();
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace());
			}
		}
		return length;
	}

	/**
	 * Same as updateCategorySelection, but sets the campaign and store flags together to the same
	 * value.
	 */
	public static boolean updateAllCategorySelection(Context context, String selectedIds, boolean resetSelection) {
		ContentValues values = new ContentValues();
		values.put("selected", !resetSelection ? 1 : 0);
		values.put("selected_store", !resetSelection ? 1 : 0);
		String query;
		if (!resetSelection) {
			if (selectedIds == null || selectedIds.length() <= 0) {
				return false;
			}
			query = "categoryid IN (" + selectedIds + ")";
		} else {
			query = null;
		}
		int update = context.getContentResolver().update(ProviderContract.categoriesDataUri, values, query, null);
		saveCategoryPrefs(context);
		Logger.logToMainFile(TAG,
				"Rows Updated for Category Selection : " + update + "      : SelectedIds = " + selectedIds
				+ "      : resetSelection = " + resetSelection);
		return update > 0;
	}

	/**
	 * Replaces the single profile row with the response's profile and moves brand and store
	 * display values into preferences. The hobbies are joined as the stored string. It always
	 * dispatches under "filter.getprofile", with a null payload.
	 */
	public static void saveProfileResponse(Context context, Request response) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			ProfileData profile = (ProfileData) response.payload;
			if (profile != null) {
				// The old row is deleted outside the try block, so a failure while building the
				// new values leaves no profile row.
				context.getContentResolver().delete(ProviderContract.toProfileUri, null, null);
				try {
					ContentValues values = new ContentValues();
					values.put("firstname", profile.getFirstName());
					values.put("lastname", profile.getLastName());
					values.put("gender", profile.gender);
					values.put("dob", profile.getDob());
					values.put("company", profile.company);
					values.put("countrycode", profile.countryCode);
					values.put("mobilenumber", profile.mobileNumber);
					values.put("email", profile.email);
					values.put("imageurl", profile.imageUrl);
					values.put("address", profile.address);
					values.put("zip", profile.getZip());
					values.put("country", profile.country);
					values.put("state", profile.getState());
					values.put("skypeid", profile.skypeId);
					values.put("interests", profile.interests);
					values.put("company1", profile.getCompany1());
					values.put("mobile1", profile.mobile1);
					values.put("isocountrycode1", profile.isoCountryCode1);
					values.put("email1", profile.email1);
					values.put("licenseplate", profile.getLicensePlate());
					values.put("vehicleid", profile.vehicleId);
					values.put("driverfirstname", profile.getDriverFirstName());
					values.put("driverlastname", profile.getDriverLastName());
					values.put("storeProfileId", profile.getStoreProfileId());
					values.put("departmentid", profile.getDepartmentId());
					// The preferences are written before the insert, so they change even if the
					// insert fails afterwards.
					CommonFunctions.putIntPref(context, "brandid", profile.brandId);
					CommonFunctions.putStringPref(context, "profilestorename", profile.profileStoreName);
					CommonFunctions.putStringPref(context, "profilebrandimage", profile.profileBrandImage);
					CommonFunctions.putStringPref(context, "brandname", profile.brandName);
					CommonFunctions.putStringPref(context, "profilestoreimage", profile.profileStoreImage);
					CommonFunctions.putStringPref(context, "profilestorecity", profile.profileStoreCity);
					// Hobbies are joined as "id-name" pairs, for example "4-Golf,9-Chess".
					// substringBeforeLast drops the final comma so getFullProfile can split the string
					// back.
					String hobbiesText = "";
					for (Hobby hobby : profile.hobbies) {
						hobbiesText = hobbiesText + hobby.id + "-" + hobby.name + ",";
					}
					values.put("hobbiesxml", NumberUtil.substringBeforeLast(hobbiesText, ","));
					context.getContentResolver().insert(ProviderContract.toProfileUri, values);
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
			}
		}
		ApiClient.dispatchResult(context, response, "filter.getprofile", null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Joins the category ids whose campaign selected flag matches status, each followed by a
	 * comma; ids 3 and 7 give "3,7,".
	 */
	public static String getSelectedCategoryIds(Context context, boolean status) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = ProviderContract.categoriesDataUri;
		String catId = "";
		Cursor cursor = contentResolver.query(uri, null, "selected = " + (status ? 1 : 0), null, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							catId = catId + cursor.getInt(cursor.getColumnIndex("categoryid")) + ",";
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return catId;
	}

	/**
	 * With byStore, deletes the campaigns of the listed stores from the view's table, or nothing
	 * when no ids are given. Otherwise it deletes only when campaigndelete is 1, following
	 * whichautodelete: 1 removes every campaign whose non-empty enddate has passed, 2 removes
	 * those that ended more than the stored number of days ago, and other values delete nothing.
	 */
	public static void deleteCampaigns(Context context, boolean byStore, String storeIds, int campaignView) {
		Uri uri;
		if (campaignView == 3) {
			uri = ProviderContract.campaignsUri;
		} else if (campaignView == 5) {
			uri = ProviderContract.campaignsServerSavedUri;
		} else if (campaignView == 6) {
			uri = ProviderContract.campaignsSurveysUri;
		} else if (campaignView == 7) {
			uri = ProviderContract.campaignsCompletedSurveysUri;
		} else {
			uri = null;
		}
		if (byStore) {
			if (storeIds != null && storeIds.trim().length() > 0) {
				context.getContentResolver().delete(uri, "storeid IN (" + storeIds + ")", null);
			}
		} else if (CommonFunctions.getIntPref(context, "campaigndelete") == 1) {
			int autoDelete = CommonFunctions.getIntPref(context, "whichautodelete");
			if (autoDelete != 1) {
				if (autoDelete == 2) {
					String maxDays = CommonFunctions.getStringPref(context, "autodeletionmaxdate");
					if (maxDays != null && maxDays.length() > 0) {
						// campaigns that ended more than maxDays days ago
						String query = "(CAST((strftime('%s',enddate) - strftime('%s',date('now'))) / (60 * 60 * 24) AS INTEGER)) < -"
								+ maxDays;
						context.getContentResolver().delete(uri, query, null);
					}
				}
			} else {
				context.getContentResolver().delete(uri, "enddate < date('now') AND enddate != ''", null);
			}
		}
	}

	/**
	 * Broadcasts the deletion, records the status change, then deletes the item from the view's
	 * table and returns the row count. The saved view (2) clears the item's saved flag; views 3,
	 * 5, 6 and 7 mark it as deleted so the flag survives the row. itemId -1 passes no selection.
	 */
	public static int deleteCampaign(Context context, int campaignView, int itemId) {
		String query = itemId != -1 ? "itemid IN (" + itemId + ")" : null;
		Uri uri = campaignView == 3 ? ProviderContract.campaignsUri
				: campaignView == 2 ? ProviderContract.savedCampaignsUri
				: campaignView == 5 ? ProviderContract.campaignsServerSavedUri
				: campaignView == 6 ? ProviderContract.campaignsSurveysUri
				: campaignView == 7 ? ProviderContract.campaignsCompletedSurveysUri : null;
		// The broadcast goes out before the status change and the delete.
		Intent intent = new Intent("filter.camapignsdeleted");
		intent.putExtra("campaignid", itemId);
		intent.putExtra("whichCampaignView", campaignView);
		AppUtils.sendLocalBroadcast(context, intent);
		if (campaignView == 3) {
			setCampaignStatus(context, "" + itemId, 1, 1);
		} else if (campaignView == 2) {
			setCampaignStatus(context, "" + itemId, 2, 0);
		} else if (campaignView == 5) {
			setCampaignStatus(context, "" + itemId, 1, 1);
		} else if (campaignView == 6) {
			setCampaignStatus(context, "" + itemId, 1, 1);
		} else if (campaignView == 7) {
			setCampaignStatus(context, "" + itemId, 1, 1);
		}
		return context.getContentResolver().delete(uri, query, null);
	}

	/**
	 * Copies a campaign into the saved table when no row with its itemid exists yet. Returns true
	 * only when the insert succeeded and notify is set. With notify, it also broadcasts the save
	 * and marks the saved flag in the status table.
	 */
	public static boolean saveCampaign(Context context, Campaign campaign, boolean notify) {
		boolean saved = false;
		if (campaign != null) {
			Uri uri = ProviderContract.savedCampaignsUri;
			int itemId = campaign.id;
			// Starts at -1, so a null cursor is treated like "not saved" and the insert goes
			// ahead.
			int count = -1;
			String query = itemId != -1 ? "itemid IN (" + itemId + ")" : null;
			Cursor cursor = context.getContentResolver().query(uri, null, query, null, null);
			if (cursor != null) {
				try {
					count = cursor.getCount();
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
				cursor.close();
			}
			if (count <= 0) {
				try {
					ContentValues values = new ContentValues();
					values.put("itemid", campaign.id);
					values.put("campaignid", campaign.campaignId);
					values.put("name", campaign.subtitle);
					values.put("desc", campaign.name);
					values.put("url", campaign.getUrl());
					values.put("rawurl", campaign.imageUrl);
					values.put("image", campaign.extraUrl);
					values.put("sendername", campaign.senderName);
					values.put("senddate", campaign.sendDate);
					values.put("fblikes", campaign.fbLikes);
					values.put("fbshares", campaign.fbShares);
					values.put("twshares", campaign.twShares);
					values.put("isliked", campaign.isLiked);
					values.put("actionstatus", campaign.actionStatus);
					values.put("startdate", campaign.startDate);
					values.put("enddate", campaign.endDate);
					values.put("storeid", campaign.storeId);
					values.put("categoryids", campaign.targetIds);
					values.put("isstorefollow", campaign.isStoreFollow);
					values.put("fbpostid", campaign.fbPostId);
					values.put("readstatus", campaign.readStatus);
					values.put("savestatus", campaign.saveStatus);
					values.put("campaigntype", campaign.campaignType);
					values.put("shareenabled", campaign.shareFlag);
					if (context.getContentResolver().insert(ProviderContract.savedCampaignsUri, values) != null && notify) {
						Intent intent = new Intent("filter.camapignssaved");
						intent.putExtra("campaignid", campaign.id);
						AppUtils.sendLocalBroadcast(context, intent);
						saved = true;
					}
					if (notify) {
						// Runs whenever notify is set, even if the insert returned null.
						setCampaignStatus(context, "" + campaign.id, 2, 1);
					}
				} catch (Exception ex) {
					Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
				}
			}
		}
		return saved;
	}

	/**
	 * True when at least one stamp with this unique id has non-blank text; the id goes through a
	 * selection argument.
	 */
	public static boolean hasStampText(Context context, String uniqueId) {
		Cursor cursor = context.getContentResolver().query(ProviderContract.stampsUri, null, "unqid = ?",
				new String[] { uniqueId }, null);
		boolean available = false;
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String text = cursor.getString(cursor.getColumnIndex("text"));
						if (text != null && text.trim().length() > 0) {
							available = true;
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return available;
	}

	/**
	 * Lists loyalty cards newest cardid first. A cardId other than -1 takes priority over storeId,
	 * and with both at -1 every card is read. Mapping matches getLoyaltyCard, including the seven
	 * Label2 groups.
	 */
	public static AdGroupList getLoyaltyCards(Context context, int cardId, int storeId) {
		String query = cardId != -1 ? "cardid = " + cardId : storeId != -1 ? "storeid = " + storeId : null;
		AdGroupList cardList = new AdGroupList();
		Cursor cursor = context.getContentResolver().query(ProviderContract.loyaltyCardsUri, null, query, null, "cardid DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							AdUnit card = new AdUnit();
							card.id = cursor.getInt(cursor.getColumnIndex("cardid"));
							card.priority = cursor.getInt(cursor.getColumnIndex("storeid"));
							card.title = cursor.getString(cursor.getColumnIndex("storename"));
							card.name = cursor.getString(cursor.getColumnIndex("title"));
							card.subtitle = cursor.getString(cursor.getColumnIndex("desc"));
							card.text = cursor.getString(cursor.getColumnIndex("imageurl"));
							card.targetIds = cursor.getString(cursor.getColumnIndex("storecatid"));
							card.extra = cursor.getString(cursor.getColumnIndex("supportnumber"));
							card.url = cursor.getString(cursor.getColumnIndex("supporturl"));
							card.imageUrl = cursor.getString(cursor.getColumnIndex("loyaltycardtype"));
							card.version = cursor.getInt(cursor.getColumnIndex("typeserverorcustom"));
							card.description = cursor.getString(cursor.getColumnIndex("status"));
							card.number = cursor.getInt(cursor.getColumnIndex("actionstatus"));
							card.locale = cursor.getString(cursor.getColumnIndex("actiondatetime"));
							Label2 fnField = new Label2();
							fnField.text = cursor.getString(cursor.getColumnIndex("fn_rename"));
							fnField.key = cursor.getString(cursor.getColumnIndex("fn_value"));
							fnField.colorIndex = cursor.getInt(cursor.getColumnIndex("fn_active"));
							card.headerLabel = fnField;
							Label2 lnField = new Label2();
							lnField.text = cursor.getString(cursor.getColumnIndex("ln_rename"));
							lnField.key = cursor.getString(cursor.getColumnIndex("ln_value"));
							lnField.colorIndex = cursor.getInt(cursor.getColumnIndex("ln_active"));
							card.bodyLabel = lnField;
							Label2 miField = new Label2();
							miField.text = cursor.getString(cursor.getColumnIndex("mi_rename"));
							miField.key = cursor.getString(cursor.getColumnIndex("mi_value"));
							miField.colorIndex = cursor.getInt(cursor.getColumnIndex("mi_active"));
							card.footerLabel = miField;
							Label2 ctField = new Label2();
							ctField.text = cursor.getString(cursor.getColumnIndex("ct_rename"));
							ctField.key = cursor.getString(cursor.getColumnIndex("ct_value"));
							ctField.colorIndex = cursor.getInt(cursor.getColumnIndex("ct_active"));
							card.topLabel = ctField;
							Label2 sdField = new Label2();
							sdField.text = cursor.getString(cursor.getColumnIndex("sd_rename"));
							sdField.key = cursor.getString(cursor.getColumnIndex("sd_value"));
							sdField.colorIndex = cursor.getInt(cursor.getColumnIndex("sd_active"));
							card.leftLabel = sdField;
							Label2 edField = new Label2();
							edField.text = cursor.getString(cursor.getColumnIndex("ed_rename"));
							edField.key = cursor.getString(cursor.getColumnIndex("ed_value"));
							edField.colorIndex = cursor.getInt(cursor.getColumnIndex("ed_active"));
							card.rightLabel = edField;
							Label2 bcField = new Label2();
							bcField.text = cursor.getString(cursor.getColumnIndex("bc_rename"));
							bcField.key = cursor.getString(cursor.getColumnIndex("bc_value"));
							bcField.colorIndex = cursor.getInt(cursor.getColumnIndex("bc_active"));
							card.bottomLabel = bcField;
							cardList.adUnits.add(card);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return cardList;
	}

	/**
	 * Joins the ids of stores with the given isfollowed value; the last comma is removed, so
	 * stores 12 and 40 give "12,40" and no match gives an empty string.
	 */
	public static String getFollowedStoreIds(Context context, int followed) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = ProviderContract.storesUri;
		String storeIds = "";
		Cursor cursor = contentResolver.query(uri, null, "isfollowed = " + followed, null, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						storeIds = storeIds + cursor.getInt(cursor.getColumnIndex("storeid")) + ",";
					}
					storeIds = NumberUtil.substringBeforeLast(storeIds, ",");
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return storeIds;
	}

	/**
	 * Sets one status column for a campaign item, inserting the row on first use and updating it
	 * afterwards. Each status column is written on its own, so one row can carry several flags.
	 * Blank or null ids write nothing.
	 */
	public static void setCampaignStatus(Context context, String itemId, int statusType, int value) {
		if (itemId != null && itemId.trim().length() > 0) {
			// statusType: 1 deleted, 2 saved, 3 read
			ContentValues values = new ContentValues();
			if (statusType != 1) {
				if (statusType != 2) {
					if (statusType == 3) {
						values.put("readstatus", value);
					}
				} else {
					values.put("savestatus", value);
				}
			} else {
				values.put("delstatus", value);
			}
			boolean exists = false;
			String[] selectionArgs = new String[] { itemId };
			if (itemId.trim().length() > 0) {
				Cursor cursor = context.getContentResolver().query(ProviderContract.campaignStatusUri, null, "itemid = ?",
						selectionArgs, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						exists = true;
					}
					cursor.close();
				}
			}
			// An update touches only the chosen column; a new row gets the item id plus that
			// column.
			if (exists) {
				context.getContentResolver().update(ProviderContract.campaignStatusUri, values, "itemid = ?", selectionArgs);
			} else {
				values.put("itemid", itemId);
				context.getContentResolver().insert(ProviderContract.campaignStatusUri, values);
			}
		}
	}

	/**
	 * True when the item's row has the requested flag set to 1. Blank ids, "-1" and unknown status
	 * types give false without a query. Status type 3 builds "itemid = ? and readstatus = 1".
	 */
	public static boolean hasCampaignStatus(Context context, String itemId, int statusType) {
		boolean available = false;
		if (itemId != null && itemId.trim().length() > 0 && !itemId.equalsIgnoreCase("-1")) {
			String query = "itemid = ?";
			String filter = statusType != 1
					? statusType != 2 ? statusType != 3 ? "" : query + " and readstatus = 1"
					: query + " and savestatus = 1" : query + " and delstatus = 1";
			if (filter != null && filter.trim().length() > 0) {
				Cursor cursor = context.getContentResolver().query(ProviderContract.campaignStatusUri, null, filter,
						new String[] { itemId }, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						available = true;
					}
					cursor.close();
				}
			}
		}
		return available;
	}

	/**
	 * Replays the three comma-terminated id lists written by saveCampaignStatusPrefs into the
	 * status table: deleted ids get type 1, saved ids type 2 and read ids type 3, all with value
	 * 1. Each list has its own try block, so a failure in one does not stop the others.
	 */
	public static void applyOfflineCampaignStatus(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("account_data", 0);
		String deletedIds = sharedPreferences.getString("campaigniddeletepref", "");
		String savedIds = sharedPreferences.getString("campaignidsavepref", "");
		String readIds = sharedPreferences.getString("campaignidreadpref", "");
		try {
			Logger.logToMainFile(TAG, "OfflineInfo : Deleted Campaigns Here - " + deletedIds);
			if (deletedIds != null && deletedIds.trim().length() > 0) {
				for (String id : deletedIds.split(",")) {
					// Blank parts from extra commas are skipped, so "5,8," sets ids 5 and 8 only.
					if (id != null && id.trim().length() > 0) {
						setCampaignStatus(context, id, 1, 1);
					}
				}
			}
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, ex.getMessage());
		}
		try {
			Logger.logToMainFile(TAG, "OfflineInfo : Saved Campaigns Here - " + savedIds);
			if (savedIds != null && savedIds.trim().length() > 0) {
				for (String id : savedIds.split(",")) {
					if (id != null && id.trim().length() > 0) {
						setCampaignStatus(context, id, 2, 1);
					}
				}
			}
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, ex.getMessage());
		}
		try {
			Logger.logToMainFile(TAG, "OfflineInfo : Read Campaigns Here - " + readIds);
			if (readIds != null && readIds.trim().length() > 0) {
				for (String id : readIds.split(",")) {
					if (id != null && id.trim().length() > 0) {
						setCampaignStatus(context, id, 3, 1);
					}
				}
			}
		} catch (Exception ex) {
			Logger.logToMainFile(TAG, ex.getMessage());
		}
	}

	/**
	 * Deletes loyalty cards by store ids or by card ids placed raw inside IN; blank or null ids
	 * delete nothing.
	 */
	public static void deleteLoyaltyCards(Context context, boolean byStore, String ids) {
		if (ids != null && ids.trim().length() > 0) {
			String query = byStore ? "storeid IN (" + ids + ")" : "cardid IN (" + ids + ")";
			context.getContentResolver().delete(ProviderContract.loyaltyCardsUri, query, null);
		}
	}

	/**
	 * Lists "more" loyalty cards newest cardid first, with only the base fields and no Label2
	 * groups. A non-empty categoryIds removes any store filter and returns every row; otherwise a
	 * storeId other than -1 limits the list to that store.
	 */
	public static AdGroupList getMoreLoyaltyCards(Context context, String categoryIds, int storeId) {
		String query = categoryIds != null && categoryIds.length() > 0 || storeId == -1 ? null : "storeid = " + storeId;
		AdGroupList cardList = new AdGroupList();
		Cursor cursor = context.getContentResolver().query(ProviderContract.loyaltyMoreCardsUri, null, query, null, "cardid DESC");
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						try {
							AdUnit card = new AdUnit();
							card.id = cursor.getInt(cursor.getColumnIndex("cardid"));
							card.priority = cursor.getInt(cursor.getColumnIndex("storeid"));
							card.title = cursor.getString(cursor.getColumnIndex("storename"));
							card.name = cursor.getString(cursor.getColumnIndex("title"));
							card.subtitle = cursor.getString(cursor.getColumnIndex("desc"));
							card.text = cursor.getString(cursor.getColumnIndex("imageurl"));
							card.targetIds = cursor.getString(cursor.getColumnIndex("storecatid"));
							card.extra = cursor.getString(cursor.getColumnIndex("supportnumber"));
							card.url = cursor.getString(cursor.getColumnIndex("supporturl"));
							card.imageUrl = cursor.getString(cursor.getColumnIndex("loyaltycardtype"));
							card.version = cursor.getInt(cursor.getColumnIndex("typeserverorcustom"));
							card.description = cursor.getString(cursor.getColumnIndex("status"));
							card.number = cursor.getInt(cursor.getColumnIndex("actionstatus"));
							card.locale = cursor.getString(cursor.getColumnIndex("actiondatetime"));
							cardList.adUnits.add(card);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace().toString());
						}
					}
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
			cursor.close();
		}
		return cardList;
	}

	/**
	 * Sets isscanned on stamps selected by card ids or, when those are absent, by unique ids. Card
	 * ids take priority. Unique ids are quoted one by one: "12_40_0,12_40_1" gives "unqid IN
	 * ('12_40_0','12_40_1')". With neither list nothing is updated.
	 */
	public static void setStampsScanned(Context context, int scanned, String cardIds, String uniqueIds) {
		ContentValues values = new ContentValues();
		values.put("isscanned", scanned);
		String query = "";
		if (cardIds != null && cardIds.length() > 0) {
			query = "cardid IN (" + cardIds + ")";
		} else if (uniqueIds != null && uniqueIds.length() > 0) {
			String[] ids = uniqueIds.split(",");
			String quotedIds = "";
			for (int i = 0; i < ids.length; i++) {
				quotedIds = quotedIds + "'" + ids[i] + "',";
			}
			String idList = NumberUtil.substringBeforeLast(quotedIds, ",");
			if (idList.length() > 0) {
				query = "unqid IN (" + idList + ")";
			}
		}
		if (query.length() > 0) {
			context.getContentResolver().update(ProviderContract.stampsUri, values, query, null);
		}
	}

	/**
	 * Deletes a store's stamp cards and their stamps only when byStore is set and storeId is not
	 * -1; stamp rows can be matched by store because saveStampCards writes storeid on each of
	 * them.
	 */
	public static void deleteStoreStampCards(Context context, int storeId, boolean byStore) {
		String storeIds = "";
		if (byStore && storeId != -1) {
			storeIds = "" + storeId;
		}
		if (storeIds != null && storeIds.length() > 0 && !storeIds.equalsIgnoreCase("-1")) {
			context.getContentResolver().delete(ProviderContract.stampCardsUri, "storeid IN (" + storeIds + ")", null);
			context.getContentResolver().delete(ProviderContract.stampsUri, "storeid IN (" + storeIds + ")", null);
		}
	}

	/**
	 * Writes the profile exactly as saveProfileResponse does, including the preferences and
	 * hobbies string, but without a response check or dispatch. A null profile changes nothing.
	 */
	public static void saveProfile(Context context, ProfileData profile) {
		if (profile != null) {
			context.getContentResolver().delete(ProviderContract.toProfileUri, null, null);
			try {
				ContentValues values = new ContentValues();
				values.put("firstname", profile.getFirstName());
				values.put("lastname", profile.getLastName());
				values.put("gender", profile.gender);
				values.put("dob", profile.getDob());
				values.put("company", profile.company);
				values.put("countrycode", profile.countryCode);
				values.put("mobilenumber", profile.mobileNumber);
				values.put("email", profile.email);
				values.put("imageurl", profile.imageUrl);
				values.put("address", profile.address);
				values.put("zip", profile.getZip());
				values.put("country", profile.country);
				values.put("state", profile.getState());
				values.put("skypeid", profile.skypeId);
				values.put("interests", profile.interests);
				values.put("company1", profile.getCompany1());
				values.put("mobile1", profile.mobile1);
				values.put("isocountrycode1", profile.isoCountryCode1);
				values.put("email1", profile.email1);
				values.put("licenseplate", profile.getLicensePlate());
				values.put("vehicleid", profile.vehicleId);
				values.put("driverfirstname", profile.getDriverFirstName());
				values.put("driverlastname", profile.getDriverLastName());
				values.put("storeProfileId", profile.getStoreProfileId());
				values.put("departmentid", profile.getDepartmentId());
				CommonFunctions.putIntPref(context, "brandid", profile.brandId);
				CommonFunctions.putStringPref(context, "profilestorename", profile.profileStoreName);
				CommonFunctions.putStringPref(context, "profilebrandimage", profile.profileBrandImage);
				CommonFunctions.putStringPref(context, "brandname", profile.brandName);
				CommonFunctions.putStringPref(context, "profilestoreimage", profile.profileStoreImage);
				CommonFunctions.putStringPref(context, "profilestorecity", profile.profileStoreCity);
				String hobbiesText = "";
				for (Hobby hobby : profile.hobbies) {
					hobbiesText = hobbiesText + hobby.id + "-" + hobby.name + ",";
				}
				values.put("hobbiesxml", NumberUtil.substringBeforeLast(hobbiesText, ","));
				context.getContentResolver().insert(ProviderContract.toProfileUri, values);
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
		}
	}

	/**
	 * Deletes the track's file, using the stored path or one derived from the track URL, then
	 * deletes its offline row. The row delete runs even when no row was found or the file delete
	 * failed.
	 */
	public static void deleteOfflineTrack(Context context, int trackId) {
		if (trackId > 0) {
			String query = "trackid = " + trackId;
			Cursor cursor = context.getContentResolver().query(ProviderContract.offlineAudioUri, null, query, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToNext();
					try {
						String path = cursor.getString(cursor.getColumnIndex("filepath"));
						String filePath = path == null || path.length() <= 0
								? StorageHelper.getAudioFilePath(context, cursor.getString(cursor.getColumnIndex("trackurl"))) : path;
						File file = new File(filePath);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception ex) {
						Logger.logToMainFile(TAG, ex.getMessage());
					}
				}
				cursor.close();
			}
			context.getContentResolver().delete(ProviderContract.offlineAudioUri, query, null);
		}
	}

	/**
	 * Stores stamp cards with their stamps. Each card's row and stamps are deleted first, then the
	 * card is reinserted unless maxCount (its actionstatus) is 0, followed by its stamps. The
	 * last-fetched marker is kept only with the "lastfetcheddatemetadata" sender reference. It
	 * always dispatches under a fixed action name.
	 */
	public void saveStampCards(Context context, Request response) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			ItemList2 report = (ItemList2) response.payload;
			if (report != null) {
				if (report.label != null && report.label.length() >= 1
						&& AppUtils.containsReferenceAfterHead(response.sender, "lastfetcheddatemetadata")) {
					CommonFunctions.putStringPref(context, "stampcardslastfetcheddate", report.label);
				}
				ArrayList<Report> cards = report.items;
				if (cards != null) {
					for (Report card : cards) {
						if (card != null) {
							context.getContentResolver().delete(ProviderContract.stampCardsUri, "cardid = " + card.kind, null);
							// Old stamps go with the old card, so a card's stamp list is always
							// fully replaced.
							context.getContentResolver().delete(ProviderContract.stampsUri, "cardid = " + card.kind, null);
							try {
								ContentValues values = new ContentValues();
								values.put("storeid", card.value);
								values.put("storename", card.make);
								values.put("storelat", card.reference);
								values.put("storelong", card.extra);
								values.put("storecatid", card.codes);
								values.put("cardid", card.kind);
								values.put("cardtitle", card.location);
								values.put("carddesc", card.vehicle);
								values.put("cardimage", card.contact);
								values.put("cardqrcode", card.category);
								values.put("cardcatid", card.categoryName);
								values.put("kms", card.remark);
								values.put("actionstatus", card.maxCount);
								// The deletes above already ran, so a card with maxCount 0 and its
								// stamps are removed.
								if (card.maxCount == 0) {
									continue;
								}
								context.getContentResolver().insert(ProviderContract.stampCardsUri, values);
								// One ContentValues is reused for all stamps; text and isscanned
								// are overwritten each time and unqid is set before each insert.
								ContentValues stampValues = new ContentValues();
								stampValues.put("cardid", card.kind);
								stampValues.put("storeid", card.value);
								int index = 0;
								// stamp ids are "<cardId>_<storeId>_<index>"
								String idPrefix = card.kind + "_" + card.value;
								for (Record2 stamp : card.entries) {
									stampValues.put("text", stamp.tag);
									stampValues.put("isscanned", stamp.index);
									// Stamps with index -1 are not stored and do not use up a
									// number. For card 12 at store 40 with indexes 1, 0, -1, 0,
									// the ids are 12_40_0, 12_40_1 and 12_40_2.
									if (stamp.index != -1) {
										stampValues.put("unqid", idPrefix + "_" + index);
										context.getContentResolver().insert(ProviderContract.stampsUri, stampValues);
										index++;
									}
								}
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, "filter.teogetstampcards", null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Replaces one card row by id and type. A "Rejected" card of type 1 is saved with actionstatus
	 * 0, and unlike saveLoyaltyCards the row is inserted whatever its actionstatus. The broadcast
	 * is sent even for a null card.
	 */
	public static void saveCustomLoyaltyCard(Context context, AdUnit card) {
		if (card != null) {
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = ProviderContract.loyaltyCardsUri;
			contentResolver.delete(uri, "cardid = " + card.id + " AND typeserverorcustom = "
					+ card.version, null);
			try {
				// A null description throws here; it is logged and the card stays deleted.
				if (card.getDescription().equalsIgnoreCase("Rejected") && card.version == 1) {
					card.number = 0;
				}
				ContentValues values = new ContentValues();
				values.put("cardid", card.id);
				values.put("storeid", card.priority);
				values.put("storename", card.title);
				values.put("title", card.name);
				values.put("desc", card.subtitle);
				values.put("imageurl", card.text);
				values.put("storecatid", card.targetIds);
				values.put("supportnumber", card.extra);
				values.put("supporturl", card.url);
				values.put("loyaltycardtype", card.imageUrl);
				values.put("typeserverorcustom", card.version);
				values.put("status", card.getDescription());
				values.put("actionstatus", card.number);
				values.put("actiondatetime", card.locale);
				values.put("fn_rename", card.headerLabel.text);
				values.put("fn_value", card.headerLabel.key);
				values.put("fn_active", card.headerLabel.colorIndex);
				values.put("ln_rename", card.bodyLabel.text);
				values.put("ln_value", card.bodyLabel.key);
				values.put("ln_active", card.bodyLabel.colorIndex);
				values.put("mi_rename", card.footerLabel.text);
				values.put("mi_value", card.footerLabel.key);
				values.put("mi_active", card.footerLabel.colorIndex);
				values.put("ct_rename", card.topLabel.text);
				values.put("ct_value", card.topLabel.key);
				values.put("ct_active", card.topLabel.colorIndex);
				values.put("sd_rename", card.leftLabel.text);
				values.put("sd_value", card.leftLabel.key);
				values.put("sd_active", card.leftLabel.colorIndex);
				values.put("ed_rename", card.rightLabel.text);
				values.put("ed_value", card.rightLabel.key);
				values.put("ed_active", card.rightLabel.colorIndex);
				values.put("bc_rename", card.bottomLabel.text);
				values.put("bc_value", card.bottomLabel.key);
				values.put("bc_active", card.bottomLabel.colorIndex);
				context.getContentResolver().insert(ProviderContract.loyaltyCardsUri, values);
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
			}
		}
		AppUtils.sendLocalBroadcast(context, new Intent("filter.customcardmodified"));
	}

	/**
	 * Stores loyalty cards: each card's row for the same id and type is deleted, then reinserted
	 * only when its type is 0 or 1 and its number is not 0. A type 2 card is therefore removed,
	 * not kept. The last-fetched marker needs the "lastfetcheddatemetadata" sender reference.
	 * dispatchResult runs whatever the response status.
	 */
	public void saveLoyaltyCards(Context context, Request response, String param) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			AdGroupList cardList = (AdGroupList) response.payload;
			if (cardList != null) {
				if (cardList.groupName != null && cardList.groupName.length() >= 1
						&& AppUtils.containsReferenceAfterHead(response.sender, "lastfetcheddatemetadata")) {
					CommonFunctions.putStringPref(context, "loyaltycardslastfetcheddate", cardList.groupName);
				}
				ArrayList<AdUnit> cards = cardList.adUnits;
				if (cards != null) {
					for (AdUnit card : cards) {
						if (card != null) {
							ContentResolver contentResolver = context.getContentResolver();
							Uri uri = ProviderContract.loyaltyCardsUri;
							contentResolver.delete(uri, "cardid = " + card.id + " AND typeserverorcustom = "
									+ card.version, null);
							try {
								ContentValues values = new ContentValues();
								values.put("cardid", card.id);
								values.put("storeid", card.priority);
								values.put("storename", card.title);
								values.put("title", card.name);
								values.put("desc", card.subtitle);
								values.put("imageurl", card.text);
								values.put("storecatid", card.targetIds);
								values.put("supportnumber", card.extra);
								values.put("supporturl", card.url);
								values.put("loyaltycardtype", card.imageUrl);
								values.put("typeserverorcustom", card.version);
								values.put("status", card.getDescription());
								values.put("actionstatus", card.number);
								values.put("actiondatetime", card.locale);
								values.put("fn_rename", card.headerLabel.text);
								values.put("fn_value", card.headerLabel.key);
								values.put("fn_active", card.headerLabel.colorIndex);
								values.put("ln_rename", card.bodyLabel.text);
								values.put("ln_value", card.bodyLabel.key);
								values.put("ln_active", card.bodyLabel.colorIndex);
								values.put("mi_rename", card.footerLabel.text);
								values.put("mi_value", card.footerLabel.key);
								values.put("mi_active", card.footerLabel.colorIndex);
								values.put("ct_rename", card.topLabel.text);
								values.put("ct_value", card.topLabel.key);
								values.put("ct_active", card.topLabel.colorIndex);
								values.put("sd_rename", card.leftLabel.text);
								values.put("sd_value", card.leftLabel.key);
								values.put("sd_active", card.leftLabel.colorIndex);
								values.put("ed_rename", card.rightLabel.text);
								values.put("ed_value", card.rightLabel.key);
								values.put("ed_active", card.rightLabel.colorIndex);
								values.put("bc_rename", card.bottomLabel.text);
								values.put("bc_value", card.bottomLabel.key);
								values.put("bc_active", card.bottomLabel.colorIndex);
								int type = card.version;
								// Reads as (type not 0 and not 1) or number 0; either case skips
								// the insert after the deletion.
								if (type != 0 && type != 1 || card.number == 0) {
									continue;
								}
								context.getContentResolver().insert(ProviderContract.loyaltyCardsUri, values);
							} catch (Exception ex) {
								Logger.logToMainFile(TAG, "Exception :" + ex.getMessage());
							}
						}
					}
				}
			}
		}
		ApiClient.dispatchResult(context, response, param, null, LingerieProvider.class.getName(), null);
	}

	/**
	 * Sets the status text on every "more" card row with this id, whatever its type.
	 */
	public static void setMoreLoyaltyCardStatus(Context context, int cardId, String status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		context.getContentResolver().update(ProviderContract.loyaltyMoreCardsUri, values, "cardid=" + cardId, null);
	}

	/**
	 * Deletes "more" loyalty cards for the listed stores only when byStore is set and ids are
	 * given.
	 */
	public static void deleteStoreMoreLoyaltyCards(Context context, boolean byStore, String storeIds) {
		if (byStore && storeIds != null && storeIds.trim().length() > 0) {
			context.getContentResolver().delete(ProviderContract.loyaltyMoreCardsUri, "storeid IN (" + storeIds + ")", null);
		}
	}

	/**
	 * Keeps one row per login type by deleting the old row before inserting; whichLogin -1 stores
	 * nothing.
	 */
	public static void saveSocialLogin(Context context, int whichLogin, String accessToken, String email,
			String userName, String profileId, String authId, String msisdn, String phoneAuth) {
		if (whichLogin != -1) {
			context.getContentResolver().delete(ProviderContract.socialMediaLoginDetailsUri, "whichlogin=" + whichLogin, null);
			Logger.logToMainFile(TAG, "Social Info  " + email);
			ContentValues values = new ContentValues();
			values.put("whichlogin", whichLogin);
			values.put("access_token", accessToken);
			values.put("email", email);
			values.put("authid", authId);
			values.put("username", userName);
			values.put("profileid", profileId);
			values.put("msisdn", msisdn);
			values.put("phoneauth", phoneAuth);
			context.getContentResolver().insert(ProviderContract.socialMediaLoginDetailsUri, values);
			Logger.logToMainFile(TAG, "Login info : " + whichLogin + "    " + userName + "     " + email);
		}
	}

	/**
	 * Saves download progress for offline tracks. A known track gets only progress and sizes
	 * updated, plus status 2 at progress 100; a new track is inserted with its metadata and the
	 * current time. With notify, it dispatches the payload whatever the response status.
	 */
	public static void saveOfflineTracks(Context context, Request response, boolean notify) {
		StatusCode kind = response.kind;
		if ((StatusCode.SUCCESS == kind || StatusCode.SUCCESS_WITH_NO_RECORD == kind)
				&& ConnectionError.NO_ERROR == response.state) {
			Playlist2 playlist = (Playlist2) response.payload;
			if (playlist != null && playlist.getTracks() != null) {
				for (Track track : playlist.getTracks()) {
					if (track != null) {
						try {
							ContentValues values = new ContentValues();
							Logger.logToMainFile(TAG, "insertUpdateOfflineTracks : " + track.album);
							if (hasOfflineTrack(context, track.trackId)) {
								if (track.progress == 100) {
									values.put("status", 2);
								}
								values.put("progress", track.progress);
								values.put("totalsize", track.totalSize);
								values.put("currentsize", track.currentSize);
								context.getContentResolver().update(ProviderContract.offlineAudioUri, values,
										"trackid = " + track.trackId, null);
								// Known tracks stop here, so their metadata and createddate are
								// never overwritten.
								continue;
							}
							values.put("trackid", track.trackId);
							values.put("progress", track.progress);
							values.put("speechid", track.speechId);
							values.put("speakerid", track.speakerId);
							values.put("trackurl", track.album);
							values.put("chaptername", track.getChapterName());
							values.put("categoryname", track.categoryName);
							values.put("speakername", track.speakerName);
							values.put("speechname", track.getSpeechName());
							// createddate is milliseconds since the epoch and sets the
							// newest-first order used by getOfflineTracks and
							// resumePendingDownloads.
							values.put("createddate", System.currentTimeMillis());
							values.put("totalsize", track.totalSize);
							values.put("currentsize", track.currentSize);
							values.put("filepath", track.filePath);
							values.put("tracklength", track.comment);
							context.getContentResolver().insert(ProviderContract.offlineAudioUri, values);
						} catch (Exception ex) {
							Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace());
						}
					}
				}
			}
		}
		if (notify) {
			ApiClient.dispatchResult(context, response, "filter.updatedownloadprogressdirect", response.payload,
					LingerieProvider.class.getName(), null);
		}
	}

	/**
	 * Saves the whole tag group as JSON under "ProfileHashTags" when it holds at least one tag; an
	 * empty or missing list keeps the earlier value.
	 */
	public static void saveHashTags(Context context, Request response) {
		if ((StatusCode.SUCCESS == response.kind || StatusCode.SUCCESS_WITH_NO_RECORD == response.kind)
				&& ConnectionError.NO_ERROR == response.state) {
			Log.d("Data set", String.valueOf(response.payload));
			GroupList tagGroup = (GroupList) response.payload;
			if (tagGroup != null) {
				ArrayList<Tag> tags = tagGroup.items;
				if (tags != null && tags.size() > 0) {
					SharedPreferences.Editor editor = context.getSharedPreferences("account_data", 0).edit();
					editor.putString("ProfileHashTags", new Gson().toJson(tagGroup));
					editor.commit();
				}
			}
		}
	}

	/**
	 * Adds a bookmark when none exists for the track and removes it when one does, so two calls
	 * return to the first state. bookmarkLength is used only when adding.
	 */
	public static void toggleBookmark(Context context, int trackId, long bookmarkLength) {
		if (trackId > 0) {
			boolean exists = false;
			try {
				if (trackId > 0) {
					String query = "trackid = " + trackId;
					Cursor cursor = context.getContentResolver().query(ProviderContract.bookmarkAudiosUri, null, query, null, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							exists = true;
						}
						cursor.close();
					}
				}
				if (exists) {
					String query = "trackid = " + trackId;
					context.getContentResolver().delete(ProviderContract.bookmarkAudiosUri, query, null);
				} else {
					ContentValues values = new ContentValues();
					values.put("trackid", trackId);
					values.put("bookmarklength", bookmarkLength);
					context.getContentResolver().insert(ProviderContract.bookmarkAudiosUri, values);
				}
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace());
			}
		}
	}

	/**
	 * Removes the track's bookmark; non-positive ids do nothing and failures are logged.
	 */
	public static void deleteBookmark(Context context, int trackId) {
		if (trackId > 0) {
			try {
				String query = "trackid = " + trackId;
				context.getContentResolver().delete(ProviderContract.bookmarkAudiosUri, query, null);
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace());
			}
		}
	}

	/**
	 * Adds a track to the playlist and broadcasts a playlist refresh. Returns false only when the
	 * track is already there. A null track, a non-positive id (which skips the existence check)
	 * and a failure all return true.
	 */
	public static boolean addPlaylistTrack(Context context, Track track) {
		if (track != null) {
			try {
				ContentValues values = new ContentValues();
				Logger.logToMainFile(TAG, "insertUpdateOfflineTracks : " + track.album);
				int trackId = track.trackId;
				boolean exists;
				if (trackId > 0) {
					String query = "trackid = " + trackId;
					Cursor cursor = context.getContentResolver().query(ProviderContract.audioPlayListUri, null, query, null, null);
					if (cursor != null) {
						exists = cursor.getCount() > 0;
						cursor.close();
					} else {
						exists = false;
					}
				} else {
					exists = false;
				}
				if (exists) {
					return false;
				}
				values.put("trackid", track.trackId);
				values.put("speechid", track.speechId);
				values.put("speakerid", track.speakerId);
				values.put("trackurl", track.album);
				values.put("chaptername", track.getChapterName());
				values.put("categoryname", track.categoryName);
				values.put("speakername", track.speakerName);
				values.put("speechname", track.getSpeechName());
				values.put("createddate", System.currentTimeMillis());
				values.put("tracklength", track.comment);
				values.put("speakerthumbnail", track.sourceUrl);
				context.getContentResolver().insert(ProviderContract.audioPlayListUri, values);
				AppUtils.sendLocalBroadcast(context, new Intent("filter.updatehomeplaylisttracks"));
				return true;
			} catch (Exception ex) {
				Logger.logToMainFile(TAG, "Exception :" + ex.getStackTrace());
				return true;
			}
		}
		return true;
	}
}
