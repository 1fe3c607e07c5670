package app.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implementing BaseColumns makes the standard _ID and _COUNT column names available through this
 * class next to the URIs. Every field is static and final, and no instance state is kept.
 */
public final class ProviderContract implements BaseColumns {

	/**
	 * Only the last path segment differs between these fields, and it is written with the exact
	 * spelling and case shown. A ContentResolver call reaches a table only if the provider accepts
	 * that same segment, so renaming a segment here changes which path callers send.
	 */
	public static final Uri keyValueUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "keyValue");
	
	public static final Uri socialMediaLoginDetailsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "SocialMediaLoginDetails");
	
	public static final Uri categoriesDataUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "CategoriesData");
	
	public static final Uri campaignsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "Campaigns");

	public static final Uri savedCampaignsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "SavedCampaigns");

	public static final Uri stampCardsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "StampCards");

	public static final Uri stampsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "Stamps");
	
	public static final Uri loyaltyCardsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "LoyaltyCards");
	
	public static final Uri loyaltyMoreCardsUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "LoyaltyMoreCards");
	
	public static final Uri toProfileUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "TOProfile");
	
	public static final Uri storesUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "Stores");

	public static final Uri employeeDataUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "EmployeeData");

	public static final Uri maintenanceRepairUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "MaintenanceRepair");

	public static final Uri campaignStatusUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "CampaignStatus");

	public static final Uri vehicleTypeUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "VehicleType");

	public static final Uri profileStoreUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "ProfileStore");

	public final static Uri brandUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "Brand");

	public final static Uri servicesUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "Services");

	public static final Uri campaignsServerSavedUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "CampaignsServerSaved");

	public static final Uri historyUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "History");

	public static final Uri storeFavUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "StoreFav");

	public static final Uri offlineAudioUri = Uri.parse("content://"
            + LingerieProvider.authority + "/" + "OfflineAudio");

	public static final Uri bookmarkAudiosUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "BookmarkAudios");

	public static final Uri campaignsSurveysUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "CampaignsSurveys");

	public static final Uri campaignsCompletedSurveysUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "CampaignsCompletedSurveys");

	public static final Uri audioPlayListUri = Uri.parse("content://"
			+ LingerieProvider.authority + "/" + "AudioPlayList");
}
