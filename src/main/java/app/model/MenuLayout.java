/*
 * Builds the drawer menu for whichever app variant VariantChecks reports. The constructor first
 * fills a table whose rows each hold a group header id followed by entry ids, and trims the unused
 * rows. It then turns every row into a SpanBuilder with a localized title and, for each entry, a
 * label and icon drawable ids. getItem and findPosition translate between entry ids and (group,
 * position) pairs using that same table, where a position counts entries from zero and so sits one
 * column to the right of its index.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import app.log.Logger;
import app.util2.VariantChecks;
import loyaltycommunication.lingerie.R;

public class MenuLayout
{
	/**
	 * Log tag passed to Logger when a step throws.
	 */
	public String tag = MenuLayout.class.getSimpleName();

	/**
	 * Upper bound on rows; only the two maintenance variants fill all five.
	 */
	public int groupCount = 5;

	// Each row: the group header id followed by the ids of its entries
	public int[][] layout;
	/**
	 * One SpanBuilder per layout row whose header id has a title, filled by the constructor.
	 */
	public ArrayList<SpanBuilder> groups = null;

	/**
	 * Only the first VariantChecks test that returns true assigns rows; if none does, layout ends
	 * up empty and groups has no entries.
	 */
	public MenuLayout ( Context context )
	{
		// Rows a variant branch does not assign are trimmed off after the branches.
		layout = new int[ groupCount ][];
		// An exception from a variant check is logged, and building carries on with whatever rows
		// were set before it.
		try
		{
			if ( VariantChecks.isLoyaltyCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3, 4 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isGiftCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				// Adds the gift card entry 23 to the cards row.
				layout[ 2 ] = new int[] { 102, 3, 4, 23 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isStampCardVariant () )
			{
				// The stamp-card branches list only stamp cards (3) in the cards row, without
				// loyalty cards (4).
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isSecondStampCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isThirdStampCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isEmployeeVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 105, 17, 18 };
				layout[ 2 ] = new int[] { 104, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isCampaignOnlyVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isMaintenanceVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3, 4 };
				layout[ 3 ] = new int[] { 106, 21, 22 };
				layout[ 4 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isSecondMaintenanceVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3, 4 };
				layout[ 3 ] = new int[] { 106, 21, 22 };
				layout[ 4 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isMemberSignupVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				// Membership cards (5) replace loyalty cards, and add-member (24) ends the
				// settings row.
				layout[ 2 ] = new int[] { 102, 3, 5 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12, 24 };
			}
			else if ( VariantChecks.isSecondMemberSignupVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3, 5 };
				// Same as the branch above except that profile (8) is absent from the settings
				// row.
				layout[ 3 ] = new int[] { 104, 9, 10, 19, 11, 12, 24 };
			}
			else if ( VariantChecks.isMusicVariant () )
			{
				// A single row whose header 110 shares its title with 109.
				layout[ 0 ] = new int[] { 110, 40, 1, 6, 27 };
			}
			else if ( VariantChecks.isIqey () )
			{
				// Headers 103 and 107 each hold one entry, and the settings row uses ids 26, 28
				// and 29, which no other variant lists.
				layout[ 0 ] = new int[] { 101, 1 };
				layout[ 1 ] = new int[] { 103, 30 };
				layout[ 2 ] = new int[] { 107, 25 };
				layout[ 3 ] = new int[] { 104, 8, 26, 28, 11, 10, 29 };
			}
			else if ( VariantChecks.isSecondLoyaltyCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3, 4 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isFourthStampCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isSpeakerVariant () )
			{
				// Rows under headers 109 and 108, built mostly from ids 31 to 39, which only this
				// variant uses.
				layout[ 0 ] = new int[] { 109, 31, 1, 2 };
				layout[ 1 ] = new int[] { 108, 32, 33 };
				layout[ 2 ] = new int[] { 104, 35, 39, 8, 34, 11 };
			}
			else if ( VariantChecks.isSurveyVariant () )
			{
				// Survey ids 36 and 37 join the campaigns and settings rows; only this variant
				// lists the FAQ entry 16.
				layout[ 0 ] = new int[] { 101, 36, 1, 16 };
				layout[ 1 ] = new int[] { 104, 37, 8, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isFifthStampCardVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isStoreEmployeeVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				// Employee settings (105) sit between the stores and settings rows here.
				layout[ 2 ] = new int[] { 105, 17, 18 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isNoCardsVariant () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
			else if ( VariantChecks.isLingerie () )
			{
				layout[ 0 ] = new int[] { 101, 1, 2 };
				layout[ 1 ] = new int[] { 103, 6, 7 };
				layout[ 2 ] = new int[] { 102, 3 };
				layout[ 3 ] = new int[] { 104, 8, 9, 10, 19, 11, 12 };
			}
		}
		catch ( Exception e )
		{
			Logger.logToMainFile ( tag, e.getMessage () );
		}
		// Counts the leading non-null rows, stopping at the first gap, so branches must fill rows
		// from index 0 with no holes. For example the loyalty-card branch fills rows 0 to 3,
		// usedRows becomes 4 and layout is cut to length 4.
		int usedRows = 0;
		while ( usedRows < layout.length && layout[ usedRows ] != null )
		{
			usedRows++;
		}
		layout = Arrays.copyOf ( layout, usedRows );
		// Rebuilt on each construction; its indices match layout's rows only while every header id
		// has a title below.
		groups = new ArrayList<> ();
		for ( int x = 0 ; x < layout.length ; x++ )
		{
			// -------------------------------------------------------------------------------
			// REMEMBER: Expand these with new drawer entries
			// -------------------------------------------------------------------------------
			SpanBuilder group = null;
			String title = "";
			// Maps a header id to its group title. An id without a case leaves the title empty and
			// the row gets no group, so from that row on, groups lags layout by one index.
			switch ( layout[ x ][ 0 ] )
			{
				case 101:
					title = context.getString ( R.string.group_campaigns );
					break;
				case 102:
					title = context.getString ( R.string.group_cards );
					break;
				case 103:
					title = context.getString ( R.string.group_stores );
					break;
				case 104:
					title = context.getString ( R.string.group_settings );
					break;
				case 105:
					title = context.getString ( R.string.employees_settings );
					break;
				case 106:
					title = context.getString ( R.string.maintenance_group );
					break;
				case 107:
					title = context.getString ( R.string.beacons_group );
					break;
				case 108:
					title = context.getString ( R.string.speeches_title );
					break;
				case 109:
				case 110:
					title = context.getString ( R.string.music_home_group  );
					break;
			}
			if ( title.length () > 0 )
			{
				group = new SpanBuilder ( context, title );
			}
			// -------------------------------------------------------------------------------
			// REMEMBER: Expand these with new drawer entries
			// -------------------------------------------------------------------------------
			if ( group != null )
			{
				// Starts at 1 because column 0 is the header id.
				for ( int y = 1 ; y < layout[ x ].length ; y++ )
				{
					String subTitle = "";
					// Entries with no icon of their own, such as 3 and 23, keep this default left
					// icon; drawableRight stays -1 unless an entry sets a selected icon.
					int drawableLeft = R.drawable.stampcard_teo;
					int drawableRight = -1;
					// Maps each entry id to its label and icon ids; in many cases hidesDrawerIcons
					// replaces the icons with 0.
					switch ( layout[ x ][ y ] )
					{
						case 31:
							subTitle = context.getString ( R.string.music_home );
							drawableLeft = R.drawable.music_home;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 32:
							subTitle = context.getString ( R.string.speakers );
							drawableLeft = R.drawable.speakers;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 33:
							subTitle = context.getString ( R.string.categories );
							drawableLeft = R.drawable.music_categories;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 34:
							subTitle = context.getString ( R.string.offline );
							drawableLeft = R.drawable.offline_tracks;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 35:
							subTitle = context.getString ( R.string.video_option );
							drawableLeft = R.drawable.video;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						// The music variant gets its own settings icon; others reuse the
						// manage-space icon.
						case 27:
							subTitle = context.getString ( R.string.settings_other );
							if ( VariantChecks.isMusicVariant () )
							{
								drawableLeft = R.drawable.setting_icon;
							}
							else
							{
								drawableLeft = R.drawable.managespace_teo;
							}
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 39:
							subTitle = context.getString ( R.string.playlist );
							drawableLeft = R.drawable.maintenancelist_teo;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						// Entries with a second, selected icon set drawableRight, which only the
						// isLingerie path passes on.
						case 1:
							subTitle = context.getString ( R.string.inbox );
							drawableLeft = R.drawable.inbox_teo;
							drawableRight = R.drawable.inbox_teo_selected;
							break;
						case 2:
							subTitle = context.getString ( R.string.saved );
							drawableLeft = R.drawable.saved_teo;
							drawableRight = R.drawable.saved_teo_selected;
							break;
						case 3:
							subTitle = context.getString ( R.string.stamp_cards );
							drawableRight = R.drawable.stampcard_teo_selected;
							break;
						case 4:
							subTitle = context.getString ( R.string.loyalty_cards );
							drawableLeft = R.drawable.loyaltycard_teo;
							break;
						case 5:
							subTitle = context.getString ( R.string.membership_cards );
							drawableLeft = R.drawable.loyaltycard_teo;
							break;
						case 6:
							subTitle = context.getString ( R.string.stores_all );
							drawableLeft = R.drawable.all_stores_teo;
							drawableRight = R.drawable.all_stores_teo_selected;
							break;
						case 7:
							subTitle = context.getString ( R.string.stores_followed );
							drawableLeft = R.drawable.my_store_teo;
							drawableRight = R.drawable.my_store_teo_selected;
							break;
						case 8:
							subTitle = context.getString ( R.string.toprofile );
							drawableLeft = R.drawable.profile_teo;
							drawableRight = R.drawable.profile_teo_selected;
							// Profile, language and about-us clear both icons, not only the left
							// one.
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
								drawableRight = 0;
							}
							break;
						case 9:
							subTitle = context.getString ( R.string.campaign_settings_frag );
							drawableLeft = R.drawable.campaign_setting_teo;
							drawableRight = R.drawable.campaign_setting_teo_selected;
							break;
						case 10:
							subTitle = context.getString ( R.string.language );
							drawableLeft = R.drawable.language_teo;
							drawableRight = R.drawable.language_teo_selected;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
								drawableRight = 0;
							}
							break;
						case 11:
							subTitle = context.getString ( R.string.about_us );
							drawableLeft = R.drawable.aboutus_teo;
							drawableRight = R.drawable.aboutus_teo_selected;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
								drawableRight = 0;
							}
							break;
						case 16:
							subTitle = context.getString ( R.string.faq );
							drawableLeft = R.drawable.undercover;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 12:
							subTitle = context.getString ( R.string.other );
							drawableLeft = R.drawable.others_teo;
							drawableRight = R.drawable.others_teo_selected;
							break;
						// No icon is set here, so the default left icon applies.
						case 23:
							subTitle = context.getString ( R.string.gift_card );
							break;
						case 15:
							subTitle = context.getString ( R.string.charity_cards );
							drawableLeft = -1;
							break;
						case 14:
							subTitle = context.getString ( R.string.popular );
							drawableLeft = -1;
							break;
						case 21:
							subTitle = context.getString ( R.string.maintenance_view );
							drawableLeft = R.drawable.maintenance_teo;
							break;
						case 22:
							subTitle = context.getString ( R.string.maintenance_list );
							drawableLeft = R.drawable.maintenancelist_teo;
							break;
						case 20:
							subTitle = context.getString ( R.string.invitepagetext );
							drawableLeft = -1;
							break;
						case 13:
							subTitle = context.getString ( R.string.corporate_signup );
							drawableLeft = -1;
							break;
						case 19:
							subTitle = context.getString ( R.string.manageSpace );
							drawableLeft = R.drawable.managespace_teo;
							drawableRight = R.drawable.managespace_teo_selected;
							break;
						case 17:
							subTitle = context.getString ( R.string.employee_list );
							drawableLeft = R.drawable.employeelist_teo;
							break;
						case 18:
							subTitle = context.getString ( R.string.search_employee );
							drawableLeft = R.drawable.drawer_search_icon;
							break;
						case 24:
							subTitle = context.getString ( R.string.add_member );
							drawableLeft = R.drawable.add_member;
							break;
						case 25:
							subTitle = context.getString ( R.string.beacons );
							drawableLeft = R.drawable.adgang;
							break;
						case 26:
							subTitle = context.getString ( R.string.partner_stores );
							drawableLeft = R.drawable.all_stores_teo;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 30:
							subTitle = context.getString ( R.string.centres_all );
							drawableLeft = R.drawable.all_stores_teo;
							break;
						case 40:
							subTitle = context.getString ( R.string.music_home );
							drawableLeft = R.drawable.others_teo;
							break;
						case 29:
							subTitle = context.getString ( R.string.history );
							drawableLeft = R.drawable.managespace_teo;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 28:
							subTitle = context.getString ( R.string.campaign_coupons );
							drawableLeft = R.drawable.managespace_teo;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;
						case 36:
							subTitle = context.getString ( R.string.campaign_survey );
							drawableLeft = R.drawable.surveys;
							break;
						case 37:
							subTitle = context.getString ( R.string.campaign_completed );
							drawableLeft = R.drawable.completed_surveys;
							break;
						case 38:
							subTitle = context.getString ( R.string.video_option );
							drawableLeft = R.drawable.video;
							if ( VariantChecks.hidesDrawerIcons () )
							{
								drawableLeft = 0;
							}
							break;

					}
					// An entry id without a case gets no label and is skipped, which would shift
					// the group's positions away from the layout columns that getItem reads.
					if ( subTitle.length () > 0 )
					{
						// The isLingerie variant passes the selected-state icon as a fourth
						// argument; other variants pass three.
						if ( VariantChecks.isLingerie () )
						{
							group.addEntry ( subTitle, drawableLeft, layout[ x ][ y ], drawableRight );
						}
						else
						{
							group.addEntry ( subTitle, drawableLeft, layout[ x ][ y ] );
						}
					}
				}
			}
			if ( group != null )
			{
				groups.add ( group );
			}
		}
	}

	/**
	 * Never returns null: a missing list is replaced by an empty one.
	 */
	public ArrayList<SpanBuilder> getGroups ()
	{
		if ( groups == null )
		{
			groups = new ArrayList<> ();
		}
		return groups;
	}

	/**
	 * pos counts entries from zero, so column pos + 1 skips the header; for the loyalty-card
	 * variant getItem(3, 2) reads layout[3][3], which is 10. An index out of range throws, is
	 * logged and gives -1, as does a null layout.
	 */
	public int getItem ( int group, int pos )
	{
		try
		{
			if ( layout != null )
			{
				return layout[ group ][ pos + 1 ];
			}
		}
		catch ( Exception e )
		{
			Logger.logToMainFile ( tag, e.getMessage () );
		}
		return -1;
	}

	/**
	 * Scans groups in order and returns the first match as {group, position}, with position
	 * counting entries from zero. For the loyalty-card variant, id 19 sits at layout[3][4], giving
	 * {3, 3}. An id that is not found also gives {0, 0}, the same as the first entry of the first
	 * group.
	 */
	public int[] findPosition ( int drawerID )
	{
		int groupIndex = 0;
		int positionInGroup = 0;
		boolean done = false;
		for ( int g = 0 ; g < layout.length ; g++ )
		{
			if ( !done )
			{
				// Header column 0 is skipped, so a header id is never matched.
				for ( int y = 1 ; y < layout[ g ].length ; y++ )
				{
					if ( layout[ g ][ y ] == drawerID )
					{
						done = true;
						groupIndex = g;
						positionInGroup = y - 1;
						break;
					}
				}
			}
			else
			{
				// Once a match is found, the next outer pass breaks out instead of searching
				// further.
				break;
			}
		}
		return new int[] { groupIndex, positionInGroup };
	}

}
