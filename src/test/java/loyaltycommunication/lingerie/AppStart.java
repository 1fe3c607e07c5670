package loyaltycommunication.lingerie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import selnevik.vms.ui.LoginActivity;
import selnevik.vms.ui.RegistrationActivity;

/**
 * The start: runs the app under Robolectric, its host here (README, "Running the app").
 * Robolectric creates the real Application from the manifest; this launches the launcher activity,
 * or -Dactivity=CLASS with -Dextras="key=value;key=int:N;key=bool:B;key=CLASS{json};...", then runs -Dsteps="step;step;..." in order:
 * tap:ID, tapat:ID=N, type:ID=TEXT, sms:ID, pick:ID=N, scroll:ID, drawer:TEXT, taptext:TEXT, pull:ID, server:stop|start, menu:ID, popup:TEXT, token:TEXT,
 * start:CLASS=key:value,..., scan:TEXT, gallery, date:YYYY-MM-DD, touch:ID, move:LAT,LON, open:TEXT, push:KEY=VALUE&..., broadcast:ACTION, query:URI,
 * back, grant, relaunch, rotate, send:TYPE=URI, browse, wait:MS. After each step it prints the current activity, the texts on the
 * screen, the intents handed to other apps and the notifications shown, and writes target/start/step-N.png.
 * Tests use the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** The server stand-in that this start started, if it did. */
	private static server.BackendServer backend;
	private int shot;
	/** Intents that the app handed to other apps (browser, mail, share targets), in order. */
	public final List<Intent> sentOut = new ArrayList<>();
	private int reportedOut;
	/** Each activity started for a result: the activity that asked and its request code. */
	private final Map<Activity, Object[]> requestCodes = new HashMap<>();
	/** The last intent handed to another app for a result (the scanner): the activity that asked, its request code, the intent. */
	private Object[] askedOut;

	/**
	 * Points the app at the server stand-in (stubs/server), by default on port 8089; when -Dserver
	 * names a port on this machine where nothing listens yet, the stand-in is started there. Runs
	 * before the app is created.
	 */
	@BeforeClass
	public static void useServerStandIn() throws Exception {
		java.net.URL url = new java.net.URL(System.getProperty("server", "http://127.0.0.1:8089/teomob.svc"));
		System.setProperty("server", url.toString());
		if (!url.getHost().equals("127.0.0.1")) return;
		try (java.net.Socket probe = new java.net.Socket("127.0.0.1", url.getPort())) {
			// already running
		} catch (java.io.IOException notRunning) {
			backend = server.BackendServer.start(url.getPort());
		}
	}

	@Test
	public void start() throws Exception {
		launch(System.getProperty("activity"), System.getProperty("extras"));
		report("start");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			if (!step.trim().isEmpty()) {
				step(step.trim());
				report(step.trim());
			}
		}
	}

	/** Launches the named activity, or the manifest's launcher activity when name is null. */
	public Activity launch(String name, String extras) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = name == null || name.isEmpty()
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		if (extras != null) {
			for (String pair : extras.split(";")) {
				int eq = pair.indexOf('=');
				if (eq <= 0) continue;
				String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1);
				int json = value.indexOf('{');
				// CLASS{json}: a Parcelable that the app's screens hand on (e.g. a campaign), made from its fields
				if (json > 0 && value.endsWith("}")) {
					intent.putExtra(key, (Parcelable) new Gson().fromJson(value.substring(json), Class.forName(value.substring(0, json))));
				} else if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
				else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
				else intent.putExtra(key, value);
			}
		}
		launcher();
		scannerApp(app);
		open(intent);
		settle();
		return current();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** Runs one step of the start's syntax. */
	public void step(String step) throws Exception {
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : null;
		String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		switch (verb) {
			case "tap":
				shown(id).performClick();
				break;
			case "tapat":
				views(id).get(Integer.parseInt(value)).performClick();
				break;
			case "pull":
				pull(shown(id));
				break;
			case "start":
				startWith(id, value);
				break;
			case "type":
				((EditText) shown(id)).setText(value);
				break;
			case "sms":
				try (java.io.InputStream inbox = new java.net.URL(new java.net.URL(System.getProperty("server")), "/sms").openStream()) {
					((EditText) shown(id)).setText(new String(inbox.readAllBytes(), "UTF-8"));
				}
				break;
			case "pick":
				pick(shown(id), Integer.parseInt(value));
				break;
			case "drawer":
				drawer(arg);
				break;
			case "taptext":
				tapText(arg);
				break;
			case "server":
				server(arg);
				break;
			case "menu":
				shadowOf(current()).clickMenuItem(idOf(id));
				break;
			case "popup":
				popup(arg);
				break;
			case "token":
				token(arg);
				break;
			case "back":
				back();
				break;
			case "grant":
				grant();
				break;
			case "scroll":
				View scrolled = shown(id);
				scrolled.scrollBy(0, Math.max(1, scrolled.getHeight()));
				break;
			case "gallery":
				gallery();
				break;
			case "date":
				date(arg);
				break;
			case "touch":
				touch(shown(id));
				break;
			case "rotate":
				stack.peek().recreate();
				break;
			case "relaunch":
				stack.pop().pause().stop().destroy();
				while (!stack.isEmpty()) stack.pop().destroy();
				launch(null, null);
				break;
			case "send":
				deliver(new Intent(Intent.ACTION_SEND).setType(id).putExtra(Intent.EXTRA_STREAM, Uri.parse(value)));
				break;
			case "browse":
				browse();
				break;
			case "wait":
				pass(Long.parseLong(arg));
				break;
			case "scan":
				scan(arg);
				break;
			case "move":
				move(arg);
				break;
			case "open":
				openNotification(arg);
				break;
			case "push":
				push(arg);
				break;
			case "broadcast":
				broadcast(arg);
				break;
			case "query":
				query(arg);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
		}
		settle();
	}

	/** Lets ms of time pass, real and on the main looper, so that timers and requests finish. */
	public void pass(long ms) throws InterruptedException {
		for (long done = 0; done < ms; done += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Lets time pass (up to 10 s) until the app reaches the state. */
	public void until(BooleanSupplier state) throws Exception {
		until(state, 10000);
	}

	/** Lets time pass (up to ms) until the app reaches the state. */
	public void until(BooleanSupplier state, int ms) throws Exception {
		for (int waited = 0; !state.getAsBoolean(); waited += 100) {
			if (waited >= ms) throw new AssertionError("not reached in " + ms + " ms on " + current() + (current() == null ? "" : ": " + texts()));
			step("wait:100");
		}
	}

	/**
	 * Registers the number (Norway) as a user does, from the start (launched here unless a screen is
	 * open): the login, the activation code from the SMS, and OK on the last dialog.
	 */
	public void register(String number) throws Exception {
		if (current() == null) launch(null, null);
		until(() -> current() instanceof LoginActivity && shows("country_list"));
		for (String step : ("pick:country_list=3;type:msisdn=" + number + ";tap:next;tap:ok_delete").split(";")) step(step);
		until(() -> current() instanceof RegistrationActivity);
		for (String step : "tap:tos_checkbox;sms:activation_code_view;tap:registration_done".split(";")) step(step);
		until(() -> shows("btn_yes"));
		step("tap:btn_yes");
	}

	/** Switches the stores in the inbox settings (the header's filter button), then goes back to the inbox. */
	public void follow(String... stores) throws Exception {
		step("tap:filter_button");
		until(() -> current() instanceof selnevik.vms.ui.teo.InboxSettingsActivity && texts().contains("TextView txtLabel: " + stores[0]));
		for (String store : stores) {
			step("taptext:" + store);
			step("wait:1000");
		}
		Activity settings = current();
		step("back");
		until(settings::isDestroyed);
	}

	/** True when the view with that id name is on the screen and shown. */
	public boolean shows(String id) {
		try {
			return view(id).isShown();
		} catch (IllegalArgumentException none) {
			return false;
		}
	}

	/** The text that the TextView with that id name shows. */
	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * A view by its id name, looked up in the dialog on top first, then in the activity; "ROW/ID"
	 * is the view ID inside the view ROW (rows that repeat their children's ids).
	 */
	public View view(String name) {
		if (name.contains("/")) {
			View inside = view(name.substring(0, name.indexOf('/'))).findViewById(idOf(name.substring(name.indexOf('/') + 1)));
			if (inside == null) throw new IllegalArgumentException("no view " + name + " on " + current());
			return inside;
		}
		int id = idOf(name);
		for (Dialog dialog : dialogs()) {
			View view = dialog.getWindow().getDecorView().findViewById(id);
			if (view != null) return view;
		}
		View view = current().findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + name + " on " + current());
		return view;
	}

	/** The view with that id name, which a user sees and so can act on. */
	private View shown(String name) {
		View view = view(name);
		if (!view.isShown()) throw new IllegalStateException("view " + name + " is not shown on " + current() + ": a user cannot reach it");
		return view;
	}

	/** The shown views with that id name, in screen order: the dialog on top first, then the activity. */
	private List<View> views(String name) {
		List<View> out = new ArrayList<>();
		for (Dialog dialog : dialogs()) collect(dialog.getWindow().getDecorView(), idOf(name), out);
		collect(current().getWindow().getDecorView(), idOf(name), out);
		return out;
	}

	private static void collect(View view, int id, List<View> out) {
		if (!view.isShown()) return;
		if (view.getId() == id) out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
		}
	}

	/** The texts that the screen shows: the showing dialogs' and the activity's. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current().getWindow().getDecorView(), out);
		for (Dialog dialog : dialogs()) collect(dialog.getWindow().getDecorView(), out);
		ListView popup = popupList();
		for (int i = 0; popup != null && i < popup.getAdapter().getCount(); i++) out.add("popup menu: " + popup.getAdapter().getItem(i));
		return out;
	}

	/** The launcher's badge on the app's icon: the count of the last badge update that the app sent it, or -1. */
	public int launcherBadge() {
		int count = -1;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (sent.getAction() != null && sent.getAction().endsWith("BADGE_COUNT_UPDATE")) count = sent.getIntExtra("badge_count", -1);
		}
		return count;
	}

	private int idOf(String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0) throw new IllegalArgumentException("no id named " + name);
		return id;
	}

	private List<Dialog> dialogs() {
		List<Dialog> out = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) out.add(0, dialog);
		}
		return out;
	}

	private void pick(View view, int position) {
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// the row on screen when there is one (a checkable row shows its new state), else a new one
			View item = list.getChildAt(position - list.getFirstVisiblePosition());
			if (item == null) item = list.getAdapter().getView(position, null, list);
			if (!list.performItemClick(item, position, list.getAdapter().getItemId(position))) {
				list.setSelection(position);
			}
		} else {
			RecyclerView list = (RecyclerView) view;
			list.measure(0, 0);
			list.layout(0, 0, 480, 800);
			list.findViewHolderForAdapterPosition(position).itemView.performClick();
		}
	}

	/** Chooses the drawer entry that shows text, as a user does: its group's header is tapped open, then the entry. */
	private void drawer(String text) throws Exception {
		pass(600); // the drawer slides in (500 ms) before a user can tap it; a tap while it moves is ignored
		ExpandableListView list = (ExpandableListView) view("drawer_listview");
		ExpandableListAdapter menu = list.getExpandableListAdapter();
		for (int group = 0; group < menu.getGroupCount(); group++) {
			for (int child = 0; child < menu.getChildrenCount(group); child++) {
				if (!text.equals(String.valueOf(menu.getChild(group, child)))) continue;
				if (!list.isGroupExpanded(group)) {
					int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
					list.performItemClick(menu.getGroupView(group, false, null, list), header, menu.getGroupId(group));
					settle();
				}
				list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
				list.layout(0, 0, 480, list.getMeasuredHeight());
				int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
				View row = list.getChildAt(flat - list.getFirstVisiblePosition());
				if (row == null) row = menu.getChildView(group, child, false, null, list);
				row.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("no drawer entry " + text);
	}

	/** Clicks the view that shows text, or its nearest clickable parent (rows that have no id). */
	private void tapText(String text) {
		List<View> shown = new ArrayList<>();
		for (Dialog dialog : dialogs()) showing(dialog.getWindow().getDecorView(), text, shown);
		showing(current().getWindow().getDecorView(), text, shown);
		if (shown.isEmpty()) throw new IllegalArgumentException("nothing shows " + text);
		View view = shown.get(0);
		while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
	}

	private void showing(View view, String text, List<View> out) {
		if (!view.isShown()) return;
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) showing(((ViewGroup) view).getChildAt(i), text, out);
		}
	}

	/** Stops the server stand-in (the app then finds nothing answering) or starts it again with what it kept. */
	private void server(String what) throws Exception {
		if (backend == null) throw new IllegalStateException("the server stand-in was not started by this start");
		if (what.equals("stop")) backend.stop();
		else backend.restart();
	}

	/** Pulls the view down from its top and lets go, as a user pulls a list to refresh it. */
	private void pull(View view) {
		long time = android.os.SystemClock.uptimeMillis();
		float[] ys = {10, 60, 400, 400};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 * i, actions[i], 10, ys[i], 0));
	}

	/** The system hands intent to the app's activity whose manifest filter takes it, as when another app sends it. */
	private void deliver(Intent intent) throws Exception {
		if (!own(intent)) throw new IllegalStateException("no activity of the app takes " + describe(intent));
		System.out.println("   the system hands it to " + intent.getComponent().getClassName());
		open(intent);
	}

	/** Sets the app's activity that takes intent through its manifest filter; false when none does. */
	private boolean own(Intent intent) {
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (target == null || !target.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) return false;
		intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		return true;
	}

	/**
	 * The browser opens the last web link that the app handed out; a page that sends the browser on
	 * to a link of another scheme (a redirect, as a sign-in page does) hands that link to the app.
	 */
	private void browse() throws Exception {
		Intent link = null;
		for (Intent out : sentOut) {
			if (Intent.ACTION_VIEW.equals(out.getAction()) && out.getData() != null && out.getData().getScheme().startsWith("http")) link = out;
		}
		if (link == null) throw new IllegalStateException("no web link was handed out");
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(link.getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		String next = page.getHeaderField("Location");
		System.out.println("   browser: " + page.getResponseCode() + " " + link.getDataString() + (next == null ? "" : " -> " + next));
		if (next != null) deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(next)).addCategory(Intent.CATEGORY_BROWSABLE));
	}

	/** The device's home screen: a launcher that takes badge counts for app icons (as ShortcutBadger sends them). */
	private void launcher() {
		ComponentName home = new ComponentName("launcher.home", "launcher.home.BadgeReceiver");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(home);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForReceiver(home, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
	}

	/** The list of the popup menu on top, or null when none shows. */
	private ListView popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup == null || !popup.isShowing()) return null;
		View content = popup.getContentView();
		while (content instanceof ViewGroup && !(content instanceof ListView)) content = ((ViewGroup) content).getChildAt(0);
		return (ListView) content;
	}

	/** Chooses the item of the popup menu on top that shows text. */
	private void popup(String text) {
		ListView list = popupList();
		if (list == null) throw new IllegalStateException("no popup menu on " + current());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new IllegalArgumentException("no popup item " + text);
	}

	/** Moves the device to "LAT,LON": its GPS reports the place, as a phone's location does. */
	private void move(String place) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(Double.parseDouble(place.split(",")[0]));
		location.setLongitude(Double.parseDouble(place.split(",")[1]));
		location.setAccuracy(20);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/** The push service hands the app its device token, as Firebase does through the app's listener. */
	private void token(String token) {
		new app.util2.FcmTokenListener(RuntimeEnvironment.getApplication()).onSuccess(new com.google.firebase.iid.InstanceIdResult() {
			public String getId() {
				return "device";
			}

			public String getToken() {
				return token;
			}
		});
	}

	/** Starts the activity CLASS with extras "key:value,..." typed as the app reads them: whole numbers as int, true/false as boolean. */
	private void startWith(String name, String extras) throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		for (String pair : extras == null ? new String[0] : extras.split(",")) {
			String key = pair.substring(0, pair.indexOf(':')), text = pair.substring(pair.indexOf(':') + 1);
			if (text.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(text));
			else if (text.equals("true") || text.equals("false")) intent.putExtra(key, Boolean.parseBoolean(text));
			else intent.putExtra(key, text);
		}
		current().startActivity(intent);
	}

	/**
	 * The device's barcode scanner (ZXing's Barcode Scanner app, which holds the camera): installed,
	 * so that the app's IntentIntegrator hands it the scan instead of offering to download it.
	 */
	private static void scannerApp(Application app) {
		android.content.pm.ResolveInfo scanner = new android.content.pm.ResolveInfo();
		scanner.activityInfo = new android.content.pm.ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
		Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(scan, scanner);
	}

	/** Returns the code's text to the screen that asked the scanner app for a scan, as the app does when its camera reads it. */
	private void scan(String text) {
		Object[] asked = askedOut;
		askedOut = null;
		if (asked == null || asked[0] != current() || !"com.google.zxing.client.android.SCAN".equals(((Intent) asked[2]).getAction())) {
			throw new IllegalStateException("no scan asked for on " + current());
		}
		Intent read = new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
		shadowOf(current()).callOnActivityResult((Integer) asked[1], Activity.RESULT_OK, read);
	}

	/** Returns a picture (a plain 64x64 PNG) as the gallery does to the screen that asked for one. */
	private void gallery() throws Exception {
		Object[] asked = askedOut;
		askedOut = null;
		if (asked == null || asked[0] != current() || !Intent.ACTION_GET_CONTENT.equals(((Intent) asked[2]).getAction())) throw new IllegalStateException("no picture asked for on " + current());
		File picture = new File(current().getCacheDir(), "gallery.png");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(android.graphics.Color.rgb(200, 60, 120));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(current()).callOnActivityResult((Integer) asked[1], Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
	}

	/** Sets the date picker on top to YYYY-MM-DD and presses its OK, as a user picks a date. */
	private void date(String date) {
		String[] part = date.split("-");
		for (Dialog dialog : dialogs()) {
			if (!(dialog instanceof android.app.DatePickerDialog)) continue;
			((android.app.DatePickerDialog) dialog).updateDate(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
			((android.app.DatePickerDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			return;
		}
		throw new IllegalStateException("no date picker on " + current());
	}

	/** Touches the view (down, then up), for views that act on touch rather than on a click. */
	private void touch(View view) {
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** A push message "key=value&key=value" comes in: FCM runs the app's MESSAGING_EVENT service with it. */
	private void push(String pairs) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		Bundle data = new Bundle();
		for (String pair : pairs.split("&")) data.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		Class<? extends FirebaseMessagingService> type = Class.forName(app.getPackageManager().resolveService(event, 0).serviceInfo.name)
				.asSubclass(FirebaseMessagingService.class);
		Robolectric.buildService(type, event).create().get().onMessageReceived(new RemoteMessage(data));
	}

	/** The system sends a broadcast (ACTION) to the app's receivers that declare it; they are printed. */
	private void broadcast(String action) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action);
		for (android.content.pm.ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0)) {
			System.out.println("   " + action + " -> " + receiver.activityInfo.name);
		}
		app.sendBroadcast(intent);
	}

	/** Another app reads content://AUTHORITY/TABLE through the content resolver; the rows are printed. */
	private void query(String uri) {
		try (android.database.Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(android.net.Uri.parse(uri), null, null, null, null)) {
			System.out.println("   " + uri + ": " + rows.getCount() + " rows");
			while (rows.moveToNext()) {
				StringBuilder row = new StringBuilder("   ");
				for (int i = 0; i < rows.getColumnCount(); i++) row.append(rows.getColumnName(i)).append('=').append(rows.getString(i)).append(' ');
				System.out.println(row);
			}
		}
	}

	/** Taps the shown notification whose title or text holds text, as a user does in the status bar. */
	private void openNotification(String text) throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
			Notification n = shown.getNotification();
			if ((n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
				if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(shown.getTag(), shown.getId());
				n.contentIntent.send();
				return;
			}
		}
		throw new IllegalArgumentException("no notification showing " + text);
	}

	/** The status bar: the notifications that the app shows. */
	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Answers the activity's last permission request as a user who allows it. */
	private void grant() {
		ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
		if (request == null) throw new IllegalStateException("no permission request on " + current());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	private void back() {
		List<Dialog> shown = dialogs();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if (!shown.isEmpty()) {
			shown.get(0).dispatchKeyEvent(down);
			shown.get(0).dispatchKeyEvent(up);
		} else {
			current().dispatchKeyEvent(down);
			current().dispatchKeyEvent(up);
		}
	}

	/** Runs the main looper, then follows activities that were started or finished. */
	private void settle() throws Exception {
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = current() == null ? null : shadowOf(current()).getNextStartedActivity();
			if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ShadowActivity.IntentForResult asked = next == null || current() == null ? null : shadowOf(current()).getNextStartedActivityForResult();
			if (next != null && next.getComponent() == null && !own(next)) {
				sentOut.add(next);
				if (asked != null && asked.intent == next) askedOut = new Object[]{current(), asked.requestCode, next};
				continue;
			}
			if (next != null && next.getComponent() != null) {
				Activity caller = current();
				if (!stack.isEmpty() && !current().isFinishing()) stack.peek().pause().stop();
				open(next);
				if (asked != null && asked.intent == next && asked.requestCode >= 0) requestCodes.put(current(), new Object[]{caller, asked.requestCode});
			} else if (current() != null && current().isFinishing() && stack.size() > 1) {
				Activity done = stack.pop().pause().stop().destroy().get();
				stack.peek().restart().start();
				// its result goes back to the activity that asked for it, before that one resumes
				Object[] asker = requestCodes.remove(done);
				if (asker != null && asker[0] == current()) shadowOf(current()).callOnActivityResult((Integer) asker[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				stack.peek().resume();
			} else {
				return;
			}
		}
	}


	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type =
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		while (!stack.isEmpty() && current().isFinishing()) stack.pop().pause().stop().destroy();
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		if (!stack.isEmpty() && type.isInstance(current()) && (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
			stack.peek().newIntent(intent);
			return;
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
		// started by the activity below it (the SDKs' screens that are started for a result check this)
		if (!stack.isEmpty()) shadowOf(next.get()).setCallingActivity(current().getComponentName());
		stack.push(next.setup());
	}

	/** Prints the activity and its texts, and writes a PNG of the screen. */
	public void report(String step) throws Exception {
		System.out.println("== " + (shot) + " " + step + " -> " + current().getClass().getName()
				+ (current().isFinishing() ? " (finishing)" : ""));
		for (String text : texts()) System.out.println("   " + text);
		for (; reportedOut < sentOut.size(); reportedOut++) System.out.println("   sent out: " + describe(sentOut.get(reportedOut)));
		if (ShadowToast.getLatestToast() != null) System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
		if (launcherBadge() >= 0) System.out.println("   launcher badge: " + launcherBadge());
		for (Notification shown : notifications().getAllNotifications()) {
			System.out.println("   notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " | " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		File dir = new File("target/start");
		dir.mkdirs();
		File file = new File(dir, String.format("step-%02d.png", shot++));
		View decor = current().getWindow().getDecorView();
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog dialog : dialogs()) {
			View top = dialog.getWindow().getDecorView();
			canvas.save();
			canvas.translate(Math.max(0, (width - top.getWidth()) / 2f), Math.max(0, (height - top.getHeight()) / 2f));
			top.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screen: " + file);
	}

	/** An intent as one line: action, type, data, package and each extra (a chooser's intent within). */
	public static String describe(Intent intent) {
		StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getType() != null) out.append(" type=").append(intent.getType());
		if (intent.getData() != null) out.append(" data=").append(intent.getData());
		if (intent.getPackage() != null) out.append(" package=").append(intent.getPackage());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				out.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
						: value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value).replace("\n", "\\n"));
			}
		}
		return out.toString();
	}

	private void collect(View view, List<String> out) {
		if (!view.isShown()) return;
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) out.add(label(view) + "loads " + shadowOf((WebView) view).getLastLoadedUrl());
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.add(label(view) + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}

	private String label(View view) {
		String kind = view.getClass().getSimpleName();
		if (view.getId() == View.NO_ID) return kind + ": ";
		try {
			return kind + " " + view.getResources().getResourceEntryName(view.getId()) + ": ";
		} catch (RuntimeException unnamed) {
			return kind + ": ";
		}
	}
}
