package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.config2.AppConfig;
import app.database.DataStore;
import app.database.LingerieProvider;
import app.log.Logger;
import app.model.Track;

import java.io.File;

/**
 * Static helpers for app storage folders and for resetting the account values kept in the
 * "account_data" preferences.
 */
public class StorageHelper {

  /**
   * Tag for the logs
   */
  public static String logTag = "f";

  /**
   * Maps a stored path to a file of the same name inside the audio dir. Null or empty input gives
   * "" instead of a path.
   */
  public static String getAudioFilePath(Context context, String path) {
    if (path != null && path.length() > 0) {
      // Only the part after the last "/" is kept, so "a/b/song.mp3" becomes "song.mp3". A name
      // without "/" is used as is.
      String filepath = path.equals("") ? "" : path.contains("/") ? path.substring(path.lastIndexOf("/") + 1, path.length()) : path;
      return getAudioDir(context) + File.separator + filepath;
    } else
      return "";
  }

  /*
  * Function to get the app audio sub dir in the internal folder,
  * falls back to the files dir if it cannot be created
  * */
  public static synchronized File getAudioDir(Context context) {
    // Synchronized so two callers don't race on the exists and mkdir check. Callers get either the
    // audio dir or the files dir itself.
    File audiodir = new File(context.getFilesDir(), "audio");
    if (!audiodir.exists()) {
      if (!audiodir.mkdir()) {
        return context.getFilesDir();
      }
    }
    return audiodir;
  }


  /*
      * Function to get the app thumbs sub dir in the internal folder,
      * falls back to the files dir if it cannot be created
      * */
  public static synchronized File getThumbsDir(Context context) {
    // Same fallback rule as getAudioDir: if "thumbs" can't be made, files go straight into the
    // files dir.
    File thumbsdir = new File(context.getFilesDir(), "thumbs");
    if (!thumbsdir.exists()) {
      if (!thumbsdir.mkdir()) {
        return context.getFilesDir();
      }
    }
    return thumbsdir;
  }

  /*
  * Function to get the external storage path
  * */
  public static String getExternalStoragePath() {
    return Environment.getExternalStorageDirectory().toString();
  }

  /*
  * Get the app directory on the external storage, or null if it is not available
  * */
  public static synchronized File getExternalAppDir() {
    File f = null;
    try {
      // Only a read-write mount (MEDIA_MOUNTED) is accepted.
      if (StorageHelper.isExternalStorageMounted()) {
        File externalPath = null;
        externalPath = Environment.getExternalStorageDirectory();
        f = new File(externalPath, AppConfig.sharedPrefsSuffix);
        // An existing plain file with this name is not used, and the method then returns null.
        if (f.exists()) {
          if (f.isDirectory()) {
            return f;
          }
        } else {
          // Returns null when the folder can't be created, so callers must check for null.
          if (f.mkdir() && f.exists()) {
            return f;
          }
        }
      }
    } catch (Exception e) {
      Logger.logToMainFile(logTag, e.getMessage());
    }
    return null;
  }

  /* Checks if external storage is available for read and write */
  public static boolean isExternalStorageMounted() {
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }


  /**
   * Checks if external storage is mounted; a read-only mount is not accepted
   */
  public static boolean isExternalStorageReadable() {
    String state = Environment.getExternalStorageState();
    boolean isMounted = false;
    // A read-only mount leaves the result false.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      isMounted = true;
    } else {
      Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
    return isMounted;
  }

  /*
  * Synchronized function to remove the media db data
  *         and shared preference data
  * */
  public static synchronized void resetAccountData(Context context, boolean addToSharedPref) {
    // Preferences are cleared before the provider tables.
    if (addToSharedPref) {
      CommonFunctions.clearAccountData(context);
    }

    LingerieProvider.clearTables();
  }

  /*
  * Synchronized function to get the external cache dir
  * */
  public static synchronized File getExternalCacheDir() {
    File cacheDir = null;
    try {
      // When the external app dir is unavailable, cacheDir stays null and null is returned.
      File fetdir = getExternalAppDir();
      if (fetdir != null) {
        cacheDir = new File(fetdir, AppConfig.logDir);
        // The mkdir result is ignored, so the returned File may not exist yet.
        cacheDir.mkdir();
      }
    } catch (Exception e) {
      Logger.logToMainFile(logTag, e.getMessage());
    }
    return cacheDir;
  }


  /**
   * Synchronized function that keeps the account values of the
   * sharedPref file while the media db and sharedPref data are reset
   */
  public static synchronized void saveAccountData(Context context, boolean addToSharedPref) {
    // Holds the server environment. Debug builds may replace it with the stored "whichserver"
    // value.
    int comments = AppConfig.api_environment;
    // Start status written back after the reset is 2, or 4 for variants with the alternate start
    // status. clearAccountData writes 1.
    int lIsExistingUser = 2;
    if (VariantChecks.usesAlternateStartStatus()) {
      lIsExistingUser = 4;
    }
    // Campaign state is saved before the preferences are wiped.
    DataStore.saveCampaignStatusPrefs(context);
    // Every kept value must be read before resetAccountData, which blanks these keys. The reset
    // has to stay between this read and the write below.
    SharedPreferences settings = context.getSharedPreferences("account_data", 0);
    String lValue = settings.getString("prefuniqueauthid", "");
    String lCountryCode = settings.getString("prefcountrycode", "");
    String lIsoCountryCode = settings.getString("prefIsocountrycode", "");
    String lCountryName = settings.getString("prefcountryname", "");
    String lStoreCountryCode = settings.getString("prefStorecountryname", "");
    String lRegId = settings.getString("gcm_registration_id", "");
    String lMsisdn = settings.getString("prefmsisdn", "");
    String lEmail = settings.getString("prefemail", "");
    String lServerLink = "";
    String lActivationKey = settings.getString("uniqueactivationkey", "");
    String lUserToken = "";
    String lDeleteCampaignPref = settings.getString("campaigniddeletepref", "");
    String lGcmSender = "";
    String lSavePref = settings.getString("campaignidsavepref", "");
    String lReadPref = settings.getString("campaignidreadpref", "");
    // Defaults to "true", so an unset push setting comes back as enabled.
    String isPushNotificationsPref = settings.getString("PushNotificationsSetting", "true");
    String lUserAuthTokenKey = "";
    if (VariantChecks.matchesGroupT()) {
      lUserAuthTokenKey = settings.getString("UserAuthTokenKey", "");
    }
    String lProjectAccessToken = "";
    if (VariantChecks.keepsPlotProjectToken()) {
      lProjectAccessToken = settings.getString("PlotProjectAccessToken", "");
    }


    // Server link, user token, sender and server choice are carried over only in debug builds.
    if (AppConfig.isDebug) {
      if (settings.contains("serverlink")) {
        lServerLink = settings.getString("serverlink", "");
      }
      if (!VariantChecks.matchesGroupT()) {
        if (settings.contains("userauthtoken")) {
          lUserToken = settings.getString("userauthtoken", "");
        }
      }

      if (settings.contains("gcmsender")) {
        lGcmSender = settings.getString("gcmsender", "");
      }
      if (settings.contains("whichserver")) {
        comments = settings.getInt("whichserver", AppConfig.api_environment);
      }
    }

    resetAccountData(context, addToSharedPref);
    // The preferences are fetched again after the reset, before writing.
    settings = context.getSharedPreferences("account_data", 0);
    final SharedPreferences.Editor editorpref = settings.edit();
    editorpref.putString("prefuniqueauthid", lValue);
    editorpref.putString("prefcountrycode", lCountryCode);
    editorpref.putString("prefIsocountrycode", lIsoCountryCode);
    editorpref.putString("prefcountryname", lCountryName);
    editorpref.putString("prefStorecountryname", lStoreCountryCode);
    // The registration id is taken from ApiClient, not from the value read before the reset.
    editorpref.putString("gcm_registration_id", ApiClient.getRegistrationId(context));
    editorpref.putString("prefmsisdn", lMsisdn);
    editorpref.putString("prefemail", lEmail);
    editorpref.putInt("appstartstatus", lIsExistingUser);
    editorpref.putString("uniqueactivationkey", lActivationKey);
    editorpref.putString("campaigniddeletepref", lDeleteCampaignPref);
    editorpref.putString("campaignidsavepref", lSavePref);
    editorpref.putString("campaignidreadpref", lReadPref);
    editorpref.putString("PushNotificationsSetting", isPushNotificationsPref);
    if (VariantChecks.matchesGroupT()) {
      editorpref.putString("UserAuthTokenKey", lUserAuthTokenKey);
    }
    if (VariantChecks.keepsPlotProjectToken()) {
      editorpref.putString("PlotProjectAccessToken", lProjectAccessToken);
    }

    // Set to true by both this method and clearAccountData.
    editorpref.putBoolean("restorepreftodb", true);
    if (AppConfig.isDebug) {
      editorpref.putString("serverlink", lServerLink);
      if (!VariantChecks.matchesGroupT()) {
        editorpref.putString("userauthtoken", lUserToken);
      }

      editorpref.putString("gcmsender", lGcmSender);
      editorpref.putInt("whichserver", comments);
    }
    // commit writes synchronously, so the values are stored before this method returns.
    editorpref.commit();
  }

  /*
      * Function to delete the app folder on the external storage with the shell
      * */
  public static void deleteExternalFolder() {
    try {
      File dir = getExternalAppDir();
      if (dir != null) {
        // deleteWithShell waits for the rm process to finish before this returns.
        deleteWithShell(dir.getPath());
      }
    } catch (Exception e) {
      Logger.logToMainFile(logTag, e.getMessage());
    }
  }
/*
* Synchronized function to check if the file already
* exists in the file dir.*/

  public static synchronized boolean isFileAvailable(Context context, Track track) {
    // Side effect: fills track.lyrics with the audio path when it is empty. Returns false for a
    // null track or on any exception.
    if (track != null) {
      try {
        if (track.lyrics != null && track.lyrics.length() > 0) {

        } else {
          track.lyrics = StorageHelper.getAudioFilePath(context, track.album);
        }
        File sharedPreferencesFile = new File(track.lyrics);
        if (sharedPreferencesFile.exists()) {
          return true;
        }
      } catch (Exception e) {
        Logger.logToMainFile(logTag, e.getMessage());
      }
    }
    return false;
  }

  /*
     * Synchronized function to clear the shared preferences
     * */
  public static synchronized void clearAccountData(Context context) {
    SharedPreferences.Editor edit = context.getSharedPreferences("account_data", 0).edit();
    edit.putString("prefuniqueauthid", "");
    edit.putString("prefcountrycode", "");
    edit.putString("prefIsocountrycode", "");
    edit.putString("prefcountryname", "");
    edit.putString("prefStorecountryname", "");
    edit.putString("gcm_registration_id", "");
    edit.putString("prefmsisdn", "");
    edit.putString("prefemail", "");
    edit.putInt("appstartstatus", 1);
    edit.putString("uniqueactivationkey", "");
    edit.putString("campaigniddeletepref", "");
    edit.putString("campaignidsavepref", "");
    edit.putString("campaignidreadpref", "");
    if (VariantChecks.matchesGroupT()) {
      edit.putString("UserAuthTokenKey", "");
    }
    if (VariantChecks.keepsPlotProjectToken()) {
      edit.putString("PlotProjectAccessToken", "");
    }

    edit.putBoolean("restorepreftodb", true);
    if (AppConfig.isDebug) {
      edit.putString("serverlink", "");
      if (!VariantChecks.matchesGroupT()) {
        edit.putString("userauthtoken", "");
      }
      edit.putString("gcmsender", "");
    }
    edit.commit();
  }

  /*
     * Function to delete the external files
     * */
  public static void clearExternalAppData() {

    try {
      File appDir = getExternalAppDir();
      if (appDir != null) {
        // Deletes in-process, unlike deleteExternalFolder, which uses the shell.
        deleteRecursively(appDir);
      }
    } catch (Exception e) {
      Logger.logToMainFile(logTag, e.getMessage());
    }
  }

  /*
  Function which deletes the files in the directory
            recursively, keeping the "files" folders and their installationFile.txt
  * */
  public static void deleteRecursively(File appdir) {
    try {
      if (appdir.isDirectory()) {
        for (File child : appdir.listFiles()) {
          if (appdir.getName().equalsIgnoreCase("files") && child.getName().equalsIgnoreCase("installationFile.txt")) {

          } else {
            deleteRecursively(child);
          }
        }
      }
      // "files" folders themselves are never deleted, even when left empty.
      if (!appdir.getName().equalsIgnoreCase("files"))
        appdir.delete();
    } catch (Exception e) {
      Logger.logToMainFile(logTag, e.getMessage());
    }
  }

  /*
  Synchronized function used to delete a folder
          with the shell
  * */
  public static synchronized void deleteWithShell(String filename) {
    // A missing path does nothing, and exec failures are swallowed.
    File f = new File(filename);
    if (f.exists()) {
      String[] shellCmd = {"rm", "-r", "-f", filename};
      Runtime r = Runtime.getRuntime();
      Process p = null;
      try {
        p = r.exec(shellCmd);
        p.waitFor();
      } catch (Exception ignored) {
      } finally {
        if (p != null) {
          p.destroy();
        }
      }
    }
  }

  /*
  * Function to build up the server url of the file; only type 8002 is supported,
  * any other type gives an empty string
  * */
  public static String buildServerUrl(String filename, int socialNetworkType) {
    // Example: filename "abc" gives the external folder + "/" + the app folder (which the home
    // screen makes there) + "/abc" + imageExtension.
    String url = "";
    switch (socialNetworkType) {
      case 8002:
        url += AppConfig.EXTERNAL_FOLDER_PATH + "/";
        url += AppConfig.APP_FOLDER_NAME;
        url += "/" + filename;
        url += AppConfig.imageExtension;
        break;
    }
    return url;
  }


}
