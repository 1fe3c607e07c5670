/*
 * Static logging helper that writes tagged messages to logcat and appends them to text files in
 * the external cache directory. Two volatile flags gate most paths: debugEnabled controls logcat
 * output and uploadEnabled controls the main and special file writes, and with both off those
 * entry points return at once. Each write opens its file in append mode, adds one timestamped line
 * and closes it, so no handle is held between calls. Every method catches Throwable, so a logging
 * failure never reaches the caller.
 */
package app.log;

import android.util.Log;

import app.config2.AppConfig;
import app.util2.StorageHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

	/**
	 * Changed through setLogFileName, which adds the suffix; clearLogFile uses the same name.
	 */
	public static volatile String logFileName = "vms2.0_debug_log.txt";

	public static volatile boolean debugEnabled = true;

	public static volatile boolean uploadEnabled = false;

	public static void logToMainFile(String tag, String message) {
		try {

			// Drops the message when it is null or when both flags are off.
			if (message == null || (!debugEnabled && !uploadEnabled)) {
				return;
			}

			// A null or blank tag falls back to the default; for example, tag "  Net " becomes the
			// prefix "$ Net $ ".
			if (tag == null) {
				tag = "VMS_LogUploader";
			} else {
				tag = tag.trim();
			}

			if (tag.trim().length() == 0) {
				tag = "VMS_LogUploader";
			}

			String mainTag = "$ " + tag + " $ ";

			if (debugEnabled)
				Log.e(mainTag, message);

			if (uploadEnabled)
				writeToMainFile(mainTag, message);
		} catch (Throwable e) {

		}
	}

	public static void logToSpecialFile(String tag, String message) {
		try {

			if (message == null || (!debugEnabled && !uploadEnabled)) {
				return;
			}

			if (tag == null) {
				tag = "VMS_LogUploader";
			} else {
				tag = tag.trim();
			}

			if (tag.trim().length() == 0) {
				tag = "VMS_LogUploader";
			}

			String mainTag = "$ " + tag + " $ ";

			if (debugEnabled)
				Log.e(mainTag, message);

			if (uploadEnabled)
				writeToSpecialFile(mainTag, message);
		} catch (Throwable e) {

		}
	}

	/**
	 * Unlike the other entry points, this one ignores both flags and passes the tag through
	 * unchanged, so it writes whenever the message is non-null.
	 */
	public static void logToGiftFile(String tag, String message) {
		try {
			if (message == null) {
				return;
			}

			writeToGiftFile(tag, message);
		} catch (Throwable e) {

		}
	}

	public static void logToPlotProjectsAndLogcat(String tag, String message) {
		try {
			// Either flag being on is enough, and then both logcat and the file are written,
			// whichever flag it was.
			if (message == null || (!debugEnabled && !uploadEnabled)) {
				return;
			}
			Log.e(tag, message);
			writeToPlotProjectsFile(tag, message);
		} catch (Throwable e) {

		}
	}

	public static void writeToMainFile(String mainTag, String message) {
		try {
			// Each line is "[timestamp] " followed by the tag prefix, the message and a newline.
			String data = "[" + timestamp() + "] " + mainTag + message + "\n";

			File sdCardDir = StorageHelper.getExternalCacheDir();

			// A missing or read-only directory skips the write silently, without reaching the
			// error log below.
			if (sdCardDir != null) {
				if (sdCardDir.canWrite()) {
					File logFile = new File(sdCardDir, logFileName);
					FileWriter logWriter = new FileWriter(logFile, true);
					BufferedWriter out = new BufferedWriter(logWriter);
					try {
						out.append(data);
					} finally {
						out.close();
					}
				}
			}

		} catch (Throwable e) {
			Log.e("VMS_LogUploader",
					"Could not write to the file " + logFileName + ">> " + e.getMessage());
		}
	}


	public static void writeToSpecialFile(String mainTag, String message) {
		try {
			String data = "[" + timestamp() + "] " + mainTag + message + "\n";

			File sdCardDir = StorageHelper.getExternalCacheDir();

			if (sdCardDir != null) {
				if (sdCardDir.canWrite()) {
					// The file name comes from AppConfig.brandName, whereas the main file uses
					// logFileName.
					File logFile = new File(sdCardDir, AppConfig.brandName + "_special_log.txt");
					FileWriter logWriter = new FileWriter(logFile, true);
					BufferedWriter out = new BufferedWriter(logWriter);
					try {
						out.append(data);
					} finally {
						out.close();
					}
				}
			}

		} catch (Throwable e) {
			Log.e("VMS_LogUploader",
					"Could not write to the file " + logFileName + ">> " + e.getMessage());
		}
	}

	public static void writeToGiftFile(String mainTag, String message) {
		try {
			String data = "[" + timestamp() + "] " + mainTag + message + "\n";

			File sdCardDir = StorageHelper.getExternalCacheDir();

			if (sdCardDir != null) {
				if (sdCardDir.canWrite()) {
					File logFile = new File(sdCardDir, AppConfig.brandName + "_Gift_special_log.txt");
					FileWriter logWriter = new FileWriter(logFile, true);
					BufferedWriter out = new BufferedWriter(logWriter);
					try {
						out.append(data);
					} finally {
						out.close();
					}
				}
			}

		} catch (Throwable e) {
			Log.e("VMS_LogUploader",
					"Could not write to the file " + logFileName + ">> " + e.getMessage());
		}
	}

	public static void writeToPlotProjectsFile(String mainTag, String message) {
		try {
			String data = "[" + timestamp() + "] " + mainTag + message + "\n";

			File sdCardDir = StorageHelper.getExternalCacheDir();

			if (sdCardDir != null) {
				if (sdCardDir.canWrite()) {
					File logFile = new File(sdCardDir, AppConfig.brandName + "_PlotProjects_special_log.txt");
					FileWriter logWriter = new FileWriter(logFile, true);
					BufferedWriter out = new BufferedWriter(logWriter);
					try {
						out.append(data);
					} finally {
						out.close();
					}
				}

			}

		} catch (Throwable e) {
			Log.e("VMS_LogUploader",
					"Could not write to the file " + logFileName + ">> " + e.getMessage());
		}
	}

	public static void logException(String tag, Throwable e) {
		try {
			if (e == null || (!debugEnabled && !uploadEnabled)) {
				return;
			}
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
			// Going through logToMainFile applies the same flag checks and tag handling to the
			// trace.
			Logger.logToMainFile(tag, sw.toString());
		} catch (Throwable throwable) {

		}
	}

	public static synchronized void setUploadEnabled(boolean _uploadEnabled) {
		uploadEnabled = _uploadEnabled;
	}

	public static String timestamp() {
		String currentTimestamp = "";
		try {
			// The pattern gives the date, a literal T, the time with milliseconds, and a numeric
			// zone offset such as +0530.
			SimpleDateFormat savedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			currentTimestamp = savedDate.format(new Date());
		} catch (Throwable ex) {

		}

		// Falls back to Date.toGMTString if formatting threw or produced nothing; if that also
		// fails, the result is an empty string.
		if (currentTimestamp == null || currentTimestamp.length() == 0)
			try {
				currentTimestamp = (new Date()).toGMTString();
			} catch (Throwable ex) {

			}
		return currentTimestamp;
	}

	public static synchronized void setDebugEnabled(boolean _debugEnabled) {
		debugEnabled = _debugEnabled;
	}

	public static void setLogFileName(String _logFileName) {
		// For example, "crash" becomes "crash_debug_log.txt", and a null argument gives
		// "null_debug_log.txt".
		logFileName = _logFileName + "_debug_log.txt";
	}

	public static void clearLogFile() {
		try {

			File sdCardDir = StorageHelper.getExternalCacheDir();

			if (sdCardDir != null) {
				if (sdCardDir.canWrite()) {

					// Deleting the file and then opening and closing it in append mode leaves an
					// empty file under the same name; the delete result is not checked, because a
					// missing file is recreated anyway.
					new File(sdCardDir, logFileName).delete();

					File logFile = new File(sdCardDir, logFileName);
					FileWriter logWriter = new FileWriter(logFile, true);
					BufferedWriter out = new BufferedWriter(logWriter);
					out.close();
				}
			}
		} catch (Throwable e) {
			Log.e("VMS_LogUploader",
					"Could not write to the file " + logFileName + ">> " + e.getMessage());
		}
	}
}
