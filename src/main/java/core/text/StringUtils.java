package core.text;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.log.Logger;

/**
 * Small shared helpers for building strings, log lines, intent filters, local broadcasts and
 * fragment arguments. Several names serve the same step; each alias calls the one full form.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- SQL ----

    /** Runs each statement in order on the database. */
    public static void executeAll(SQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    public static void execSql(SQLiteDatabase db, String... statements) {
        executeAll(db, statements);
    }

    public static void execAll(SQLiteDatabase db, String... statements) {
        executeAll(db, statements);
    }

    public static void execStatements(SQLiteDatabase db, String... statements) {
        executeAll(db, statements);
    }

    // ---- string builders ----

    /** A builder that already holds the given start text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startMessage(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefix(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefixed(String start) {
        return newBuilder(start);
    }

    public static StringBuilder logPrefix(String start) {
        return newBuilder(start);
    }

    public static StringBuilder formatLogMessage(String start) {
        return newBuilder(start);
    }

    public static StringBuilder buildLogMessage(String start) {
        return newBuilder(start);
    }

    public static StringBuilder buildMessage(String start) {
        return newBuilder(start);
    }

    /** A new builder holding first followed by second. */
    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder appendWithSeparator(String first, String separator) {
        return concatBuilder(first, separator);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return concatBuilder(first, second);
    }

    /** A new builder holding text, the count and the separator, e.g. "2 ". */
    public static StringBuilder appendCount(String text, int count, String separator) {
        return new StringBuilder().append(text).append(count).append(separator);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, Object suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendTo(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String appendValue(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String buildValue(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String joinValue(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String appendSeparated(StringBuilder builder, Object value, String separator) {
        return appendAndBuild(builder, value, separator);
    }

    /** Appends every part to builder in order and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return appendAll(builder, first, second);
    }

    /** Appends text, then suffix, to builder and returns the whole text. */
    public static String appendSuffix(String text, StringBuilder builder, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    public static String appendString(String text, StringBuilder builder, String suffix) {
        return appendSuffix(text, builder, suffix);
    }

    public static String concat(String text, StringBuilder builder, String suffix) {
        return appendSuffix(text, builder, suffix);
    }

    /** first followed by second, e.g. concat("ClassLength", 3) gives "ClassLength3". */
    public static String concat(String first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    /** head, value and separator joined, e.g. ("12-", 15, "-") gives "12-15-". */
    public static String appendText(Object head, Object value, String separator) {
        return new StringBuilder().append(head).append(value).append(separator).toString();
    }

    public static String appendNumber(Object head, int number, String separator) {
        return appendText(head, number, separator);
    }

    public static String joinStrings(String first, String separator, String second) {
        return appendText(first, separator, second);
    }

    // ---- text fields ----

    /** The view's text without leading and trailing whitespace. */
    public static String textOf(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getText(TextView view) {
        return textOf(view);
    }

    public static String getTrimmedText(TextView view) {
        return textOf(view);
    }

    /** Length of the view's text without leading and trailing whitespace. */
    public static int textLength(TextView view) {
        return textOf(view).length();
    }

    public static int getTextLength(TextView view) {
        return textLength(view);
    }

    public static int lengthOf(TextView view) {
        return textLength(view);
    }

    public static int getTrimmedLength(TextView view) {
        return textLength(view);
    }

    public static int getTrimmedTextLength(TextView view) {
        return textLength(view);
    }

    public static int trimmedLength(TextView view) {
        return textLength(view);
    }

    /** Sets the view's text color from a color resource read through the fragment. */
    public static void setTextColor(Fragment fragment, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes));
    }

    public static void applyColor(Fragment fragment, int colorRes, TextView view) {
        setTextColor(fragment, colorRes, view);
    }

    public static void applyTextColor(Fragment fragment, int colorRes, TextView view) {
        setTextColor(fragment, colorRes, view);
    }

    public static void setTextColorRes(Fragment fragment, int colorRes, TextView view) {
        setTextColor(fragment, colorRes, view);
    }

    public static void setTextColorResource(Fragment fragment, int colorRes, TextView view) {
        setTextColor(fragment, colorRes, view);
    }

    // ---- logging ----

    public static void logException(Throwable e, String tag) {
        Logger.logException(tag, e);
    }

    public static void logError(Throwable e, String tag) {
        logException(e, tag);
    }

    /** Logs the start text followed by the intent's action, e.g. "onReceive()  action: x". */
    public static void logIntentAction(Intent intent, StringBuilder start, String tag) {
        Logger.logToMainFile(tag, start.append(intent.getAction()).toString());
    }

    public static void logAction(Intent intent, StringBuilder start, String tag) {
        logIntentAction(intent, start, tag);
    }

    public static void logIntent(Intent intent, StringBuilder start, String tag) {
        logIntentAction(intent, start, tag);
    }

    public static void logDebug(Intent intent, StringBuilder start, String tag) {
        logIntentAction(intent, start, tag);
    }

    public static void logMessage(Intent intent, StringBuilder start, String tag) {
        logIntentAction(intent, start, tag);
    }

    /** Logs the start text followed by value. */
    public static void appendAndLog(StringBuilder start, String value, String tag) {
        Logger.logToMainFile(tag, start.append(value).toString());
    }

    public static void concatAndLog(String start, String value, String tag) {
        appendAndLog(newBuilder(start), value, tag);
    }

    public static void logDebug(String start, String value, String tag) {
        concatAndLog(start, value, tag);
    }

    public static void logDebugValue(String start, String value, String tag) {
        concatAndLog(start, value, tag);
    }

    public static void logTagged(String start, String value, String tag) {
        concatAndLog(start, value, tag);
    }

    public static void logJoined(String start, String value, String tag) {
        concatAndLog(start, value, tag);
    }

    // ---- intent filters and local broadcasts ----

    /** A filter matching each of the given actions. */
    public static IntentFilter createIntentFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        addActions(filter, actions);
        return filter;
    }

    public static IntentFilter createFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter newIntentFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter buildIntentFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter createPairFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter createSingleIntentFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter intentFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter intentFilterFor(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter intentFilterOf(String... actions) {
        return createIntentFilter(actions);
    }

    public static IntentFilter createMultiIntentFilter(String... actions) {
        return createIntentFilter(actions);
    }

    public static void addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    public static void addFilterActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    public static void addIntentFilterActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    /** Sends an intent with only the given action through the app's local broadcasts. */
    public static void sendBroadcast(String action, Context context) {
        AppUtils.sendLocalBroadcast(context, new Intent(action));
    }

    public static void sendAction(String action, Context context) {
        sendBroadcast(action, context);
    }

    public static void sendBroadcastAction(String action, Context context) {
        sendBroadcast(action, context);
    }

    public static void sendCommand(String action, Context context) {
        sendBroadcast(action, context);
    }

    public static void sendFilterAction(String action, Context context) {
        sendBroadcast(action, context);
    }

    public static void broadcastAction(String action, Context context) {
        sendBroadcast(action, context);
    }

    /** The receiver of this action stores the preference change. */
    public static void updatePreference(String action, Context context) {
        sendBroadcast(action, context);
    }

    // ---- fragment arguments ----

    /** A bundle holding one boolean and one int value. */
    public static Bundle createBundle(String booleanKey, boolean booleanValue, String intKey, int intValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(booleanKey, booleanValue);
        bundle.putInt(intKey, intValue);
        return bundle;
    }

    /** Gives the fragment the default arguments: not opened from store details, no store id. */
    public static void prepareArguments(Fragment fragment) {
        fragment.setArguments(createBundle("fromstoredetails", false, "storeid", -1));
    }

    /** Gives the fragment arguments holding only the given int value. */
    public static void putIntArgument(String key, int value, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        fragment.setArguments(bundle);
    }
}
