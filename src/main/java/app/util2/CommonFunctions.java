package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.log.Logger;
import app.model.GroupList;
import app.model.Tag;

import com.google.gson.Gson;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class CommonFunctions {

	public static String urlEncode(String paramString) {
        String str = "";
        if (paramString != null && paramString.length() > 0) {
            try {
                str = URLEncoder.encode(paramString, "UTF-8");
            } catch (Exception localException) {
            }
        }
        return str;
    }

	/**
	 * The value always goes to DataStore. Only the two keys below, matched ignoring case, are also
	 * copied into account_data under their own preference names.
	 */
	public static void saveSettingValue(Context contect, String optionkey, String value) {
		DataStore.setValueIntoKeyValueTable(contect, optionkey, value);
		
		String prefsKey = "";
		if (optionkey.equalsIgnoreCase("gpsState"))
			prefsKey = "GpsSetting";
		else if (optionkey.equalsIgnoreCase("Pushnotifications"))
			prefsKey = "PushNotificationsSetting";
		
		if (!prefsKey.equalsIgnoreCase("")) {
			SharedPreferences preferences = contect.getSharedPreferences("account_data", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putString(prefsKey, value);
			editor.commit();
		}
	}
	
	/**
	 * Unknown codes fall back to 1, the same as "en". Matching is case-sensitive.
	 */
	public static int getLanguageIndex(String language) {
		int index = 1;
		if(language.equals("en"))
			index = 1;
		else if (language.equals("nb"))
			index = 2;
		else if (language.equals("sv"))
			index = 3;
		else if (language.equals("nl"))
			index = 4;
		else if (language.equals("de"))
			index = 5;
		else if (language.equals("es"))
			index = 6;
		return index;
	}
	
	public static String getVersionSuffix(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // For example versionName "2.1" and versionCode 45 give "_2.1_45". The result stays
            // empty if the package lookup fails.
            versionName = "_" + pi.versionName + "_" + pi.versionCode;
        } catch (NameNotFoundException e) {
        	e.printStackTrace();
        }
        return versionName;
		
	}

	public static boolean isPushNotificationsEnabled(Context context) {
		boolean isPushNotificationsEnbled = true;
		String pushnotififotion = "";

		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains("PushNotificationsSetting")) {
			pushnotififotion = preferences.getString("PushNotificationsSetting", "true");
		}
		try {
			// A missing or empty value counts as enabled. Any other stored text that is not "true"
			// in some letter case parses to false.
			isPushNotificationsEnbled = Boolean.parseBoolean((pushnotififotion != null && pushnotififotion.length() > 0) ? pushnotififotion : "true");
		} catch (Exception error) {
			Logger.logToMainFile("PreferenceUtility", error.getMessage());
		}
		return isPushNotificationsEnbled;

	}

	public static String getPrefString(Context context, String StringRef) {
		String strRef = "";
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains(StringRef)) {
			strRef = preferences.getString(StringRef, "");
		}
		return strRef;
	}
	
	
	/**
	 * This has no effect when the variant follows the device language. An empty argument is
	 * resolved through getAppLocalLanguage, which may store a language itself. The stored key is
	 * the language Locale reports, not the raw argument.
	 */
	public static void applyLocale(Context context, String language) {

		if (!VariantChecks.usesDeviceLanguage()) {
			if(language == null ||language.length() <= 0){
				language = getAppLocalLanguage(context);
			}
			Logger.logToMainFile("PreferenceUtility", "setAppLocalLanguage 5: " + language);
			try {
				Locale locale = new Locale(language);
				Resources res = context.getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				Configuration conf = res.getConfiguration();
				conf.locale = locale;
				res.updateConfiguration(conf, dm);

				SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("applanguagekey", conf.locale.getLanguage());
				editor.commit();
			} catch (Exception error) {
				Logger.logToMainFile("PreferenceUtility", error.getMessage());
			}
		}

	}
	
	public static String replaceHashTags(Context context, String intialSpokenText) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains("ProfileHashTags")) {
			Gson gson = new Gson();
			String hashTagsRef = preferences.getString("ProfileHashTags", "");
			GroupList profiletagListResponse = gson.fromJson(hashTagsRef, GroupList.class);
			if (profiletagListResponse != null && profiletagListResponse.items.size() > 0) {
				for (final Tag profileTagValue : profiletagListResponse.items) {
					// Names are replaced in list order, so a later tag also sees text produced by
					// earlier ones. Empty names are skipped because replacing an empty string
					// would insert the value between every character.
					if (profileTagValue.name.length() > 0 && intialSpokenText.contains(profileTagValue.name)) {
						intialSpokenText = intialSpokenText.replace(profileTagValue.name, profileTagValue.value);
					}
				}
			}
		}
		return intialSpokenText;
	}
	
	public static boolean isInternetAvailable(final Context contextRef,final boolean writeLog) {
        boolean res = false;
        // With no context the connection is reported as available.
        if (contextRef == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) contextRef.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        if (ni != null && ni.isAvailable() && ni.isConnected()) {
            if (writeLog) {
                Logger.logToMainFile("CommonFunctions", "isInternetConnectionAvaliable() - CONNECTED NETWORK INFO: " + ni.toString());
            }
            res = true;
        } else {
            // This is logged regardless of writeLog, which only controls the connected message.
            Logger.logToMainFile("CommonFunctions", "isInternetConnectionAvaliable() - Internet Connection Not Present");
            res = false;
        }
        return res;
    }
	
	
	/**
	 * Returns true when the key is absent. getBooleanPrefOrFalse is the same with false.
	 */
	public static Boolean getBooleanPrefOrTrue(Context context, String StringRef) {
		boolean boolRef = true;
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains(StringRef)) {
			boolRef = preferences.getBoolean(StringRef, true);
		}
		return boolRef;
	}
	
	public static String getAppVersionName(Context context, Class activityClass) {
        return getPackageInfoForClass(context, activityClass).versionName;
    }
	
	public static int getIntPref(Context context, String StringRef) {
		// -1 is returned when the key is absent.
		int intRef = -1;
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains(StringRef)) {
			intRef = preferences.getInt(StringRef, -1);
		}
		return intRef;
	}

	
	public static int getAppStartStatus(Context context) {
		// 1 is returned when the key is absent.
		int Status = 1;
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains("appstartstatus")) {
			Status = preferences.getInt("appstartstatus", 1);
		}
		return Status;
	}
	
	public static Boolean getBooleanPrefOrFalse(Context context, String StringRef) {
		boolean boolRef = false;
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains(StringRef)) {
			boolRef = preferences.getBoolean(StringRef, false);
		}
		return boolRef;
	}
	
	public static String getStringPref(Context context, String StringRef) {
		String strRef = "";
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		if (preferences.contains(StringRef)) {
			strRef = preferences.getString(StringRef, "");
		}
		return strRef;
	}
	
	public static String normalizePhoneNumber(String phoneNumber, final List<String> countryCodeList) {

		String normalizedNumber = null;
		if (phoneNumber == null) {
			return normalizedNumber;
		}
		if (phoneNumber != null) {
			// The plus sign is checked before non-digits are stripped, because the strip removes
			// it. A number that had a plus must keep at least 8 digits or the result is null: "+47
			// 12" leaves "4712", which is too short. A number without a plus comes back as bare
			// digits with no length check.
			final boolean startsWithPlus = phoneNumber.startsWith("+");
			phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
			if (startsWithPlus) {
				if (8 > phoneNumber.length()) {
					// this number is not valid
					phoneNumber = null;
				} else {
					phoneNumber = '+' + phoneNumber;
				}
			}
			normalizedNumber = phoneNumber;
		}

		if (normalizedNumber == null || normalizedNumber.trim().length() < 0) {
			normalizedNumber = null;
			return normalizedNumber;
		}

		// Only the first code in list order that equals the start of the number is removed, and no
		// other code is tried after it. A leading plus is kept, so a code must include it to
		// match: "+4712345678" with ["+47"] gives "12345678".
		if (countryCodeList != null) {
			for (int i = 0; i < countryCodeList.size(); i++) {
				final int codeLength = countryCodeList.get(i).length();
				final String areaCode = normalizedNumber.substring(0, Math.min(codeLength, normalizedNumber.length()));
				if (areaCode.equals(countryCodeList.get(i))) {
					normalizedNumber = normalizedNumber.substring(codeLength);
					return normalizedNumber;
				}
			}
		}
		return normalizedNumber;
	}

	
	/**
	 * Returns null if the package cannot be found.
	 */
	public static PackageInfo getPackageInfoForClass(Context context, Class activityClass) {
        PackageInfo packageInfo = null;
        ComponentName componentName = new ComponentName(context, activityClass);
        try {
            packageInfo = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0);
        } catch (NameNotFoundException e) {
        	Logger.logException("CommonFunctions" ,e);
        }
        return packageInfo;
    }
	
	/**
	 * The device-language branch maps the system language to en, nb or nl when it contains that
	 * code, passes any other language through unchanged and stores nothing. Otherwise a stored
	 * applanguagekey wins. An empty one falls back to the device language for variants that prefer
	 * it, and then to the variant's language group.
	 */
	public static String getAppLocalLanguage(Context context) {
		String applanguage = "";

		if (VariantChecks.usesDeviceLanguage()) {
			applanguage = Locale.getDefault().getLanguage();
			if (applanguage.contains("en"))
				applanguage = "en";
			else if (VariantChecks.supportsNorwegian() && applanguage.contains("nb"))
				applanguage = "nb";
			else if (VariantChecks.supportsDutch() && applanguage.contains("nl"))
				applanguage = "nl";
			return applanguage;

		} else {

			boolean isDefaultLanguageSet = false;

			SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
			if (preferences.contains("applanguagekey")) {
				applanguage = preferences.getString("applanguagekey", "");
			}
			Logger.logToMainFile("PreferenceUtility", "setAppLocalLanguage :  getAppLocalLanguage : PREFS : " + applanguage);

			if (applanguage.length() <= 0) {
				if (VariantChecks.prefersDeviceLanguage()) {
					applanguage = Locale.getDefault().getLanguage();
					if (applanguage.contains("en")) {
						applanguage = "en";
						isDefaultLanguageSet = true;
					} else if (VariantChecks.supportsNorwegian() && applanguage.contains("nb")) {
						applanguage = "nb";
						isDefaultLanguageSet = true;
					} else if (VariantChecks.supportsDutch() && applanguage.contains("nl")) {
						applanguage = "nl";
						isDefaultLanguageSet = true;
					}
				}
				if (!isDefaultLanguageSet) {
					boolean isenglishLanguageGroup = false;
					isenglishLanguageGroup = (VariantChecks.isDemoVariant()) || VariantChecks.isSamsung() || VariantChecks.isGoCore() || VariantChecks.isRwRacing() || VariantChecks.prefersDeviceLanguage() || VariantChecks.usesDeviceLanguage()
							|| VariantChecks.isLingerie();

					if (isenglishLanguageGroup) {
						applanguage = "en";
					} else {
						boolean isNorwigenLanguageGroup = false;
						isNorwigenLanguageGroup = VariantChecks.isPremiumGroup() || VariantChecks.isLysEnergi() || VariantChecks.isNorwegianVariant();

						if (isNorwigenLanguageGroup) {
							applanguage = "nb";
						} else {
							boolean isdutchLanguageGroup = false;
							isdutchLanguageGroup = VariantChecks.isDutchVariant() || VariantChecks.isTbMobility() || VariantChecks.isTbTrucks() || VariantChecks.isPurePics() || VariantChecks.isDutchPartnerVariant() || VariantChecks.isDutchClientVariant();
							if (isdutchLanguageGroup) {
								applanguage = "nl";
							}
						}
					}
				}
				// The derived value is stored even when no group matched and it is empty. An empty
				// stored value is derived again on the next call.
				Editor editor = preferences.edit();
				editor.putString("applanguagekey", applanguage);
				editor.commit();
			}
			Logger.logToMainFile("PreferenceUtility", "setAppLocalLanguage :  getAppLocalLanguage : " + applanguage);
			return applanguage;
		}
	}
	
	/**
	 * Only the listed keys are removed, in a single commit, and other keys in account_data remain.
	 * Removing applanguagekey makes the next language lookup derive it again.
	 */
	public static void clearAccountData(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove("token");
		editor.remove("tokenSecret");
		editor.remove("requestTokenSecret");
		editor.remove("date_firstlaunch");
		editor.remove("date_nextlaunch");
		editor.remove("launch_count");
		editor.remove("dont_show_again");
		editor.remove("app_rated");
		editor.remove("app_rated_for_this_version");
		editor.remove("dbisupgraded");
		editor.remove("PushNotificationsSetting");
		editor.remove("GpsSetting");
		editor.remove("CustomCamera");
		editor.remove("isCustomCamWorking");
		editor.remove("tumblr");
		editor.remove("appstartstatus");
		editor.remove("applanguagekey");
		editor.remove("gcm_registration_id");
		editor.remove("appVersion");
		editor.remove("prefuniqueauthid");
		editor.remove("prefuniquepartnerid");
		editor.remove("prefcountrycode");
		editor.remove("prefIsocountrycode");
		editor.remove("prefmsisdn");
		editor.remove("prefemail");
		editor.remove("prefcountryname");
		editor.remove("prefStorecountryname");
		editor.remove("stampsscandata");
		editor.remove("stampsresetoffline");
		editor.remove("loyaltycardsdeleteoffline");
		editor.remove("campaignselectscats");
		editor.remove("storeselectscats");
		editor.remove("catids");
		editor.remove("cattext");
		editor.remove("UserAuthTokenKey");
		editor.remove("PlotProjectAccessToken");
		editor.remove("CompanyAboutus");
		editor.remove("EmailAboutus");
		editor.remove("PhoneAboutus");
		editor.remove("WeblinkAboutus");
		editor.remove("FBlinkAboutus");
		editor.remove("showcategorylistting");
		editor.remove("brandid");
		editor.remove("profilestorename");
		editor.remove("brandname");
		editor.remove("profilestorecity");
		editor.remove("profilestoreimage");
		editor.remove("profilebrandimage");
		editor.remove("launchBeacon");
		editor.remove("openDoorBeacons");
		editor.remove("preftempcountrycode");
		editor.remove("preftempIsocountrycode");
		editor.remove("preftempmsisdn");
		editor.remove("preftemppartnerid");
		editor.remove("preftempActivationCode");
		editor.remove("badgecount");
		editor.remove("IsShowBadge");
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
		editor.remove("firenextbundlecall");
		editor.remove("isprofiletobeupdatedonserver");
		editor.remove("prefStorestate");
		editor.remove("prefStorecity");
		editor.remove("prefStoredistance");
		editor.remove("storefilterselection");
		editor.remove("campaigndelete");
		editor.remove("whichautodelete");
		editor.remove("autodeletionmaxdate");
		editor.remove("drawerhelppref");
		editor.remove("drawerhelpcampaignlist");
		editor.remove("drawerhelpcampaignsetting");
		editor.remove("drawerhelpstampcardlist");
		editor.remove("drawerhelpstampcarddetail");
		editor.remove("drawerhelployaltycardlist");
		editor.remove("drawerhelpcustomcarddetail");
		editor.remove("campaigninfoshow");
		editor.remove("profiledonepref");
		editor.remove("ProfileHashTags");
		editor.remove("optoutlinkpref");
		editor.remove("plotcampaignids");
		editor.commit();
	}
	
	public static StringBuilder buildAppInfoReport(Context context, Class activityClass){
        StringBuilder sb = new StringBuilder();
        sb.append("\nAppName: ");
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageInfoForClass(context, activityClass).packageName, 0);
        } catch (final Exception e) {
        }
        sb.append((String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : ""));
        sb.append("\nAppVerName: " + getAppVersionName(context, activityClass));
        sb.append("\nAppVerCode: " + getPackageInfoForClass(context, activityClass).versionCode);
        sb.append("\nAppDBVer: " + AppDatabaseHelper.getDbVersion());
        sb.append("\nDiaplay (HeightxWidth): " + AppUtils.getDisplayDimension(context, false)+"x"+AppUtils.getDisplayDimension(context, true));
        final DisplayMetrics metrics = new DisplayMetrics();
        AppUtils.getDefaultDisplay2(context).getMetrics(metrics);
        sb.append("\nDiaplay (densityDpi): " + metrics.densityDpi);
        sb.append("\nandroid.os.Build: \n***********************************");
        // Each static field of Build and then Build.VERSION is read reflectively. A field whose
        // read fails still leaves its name in the report with no value.
        for (final Field f : Build.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                try {
                    sb.append("\n");
                    sb.append(f.getName() + " : ");
                    sb.append(f.get(null));
                } catch (final Throwable e) {
                }
            }
        }
        for (final Field f : Build.VERSION.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                try {
                    sb.append("\nVERSION ");
                    sb.append(f.getName() + " : ");
                    sb.append(f.get(null));
                } catch (final Throwable e) {
                }
            }
        }
        sb.append("\n***********************************");
        return sb;
    }
	
	public static String urlEncodeForQuery(String str) {
        if (str != null && str.trim().length() > 0) {
            try {
                str = urlEncode(str);
                // URLEncoder turns spaces into '+' and a literal '+' into "%2B", so this swap only
                // changes former spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc". Null or
                // blank input gives null here, while urlEncode returns "".
                str = str.replace("+", "%20");
            } catch (Exception err) {
                str = str.replace(" ", "%20");
                Logger.logToMainFile("CommonFunctions", err.getMessage());
            }
        } else {
            str = null;
        }
        return str;
    }

	public static void putStringPref(Context context,  String StringRef, String Value) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(StringRef, Value);
		// apply() writes to disk in the background, while the other setters use a blocking
		// commit(). Reads in this process see the new value at once.
		editor.apply();
	}
	
	public static void putBooleanPref(Context context,  String StringRef, Boolean Value) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(StringRef, Value);
		editor.commit();
	}
	
	public static void putIntPref(Context context,  String StringRef, int Value) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(StringRef, Value);
		editor.commit();
	}

	public static boolean hasPref(Context context,  String StringRef) {
		SharedPreferences preferences = context.getSharedPreferences("account_data", Context.MODE_PRIVATE);
		return preferences.contains(StringRef);
	}
}
