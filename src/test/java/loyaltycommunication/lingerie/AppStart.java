package loyaltycommunication.lingerie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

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

/**
 * The start: runs the app under Robolectric, its host here (README, "Running the app").
 * Robolectric creates the real Application from the manifest; this launches the launcher activity,
 * or -Dactivity=CLASS with -Dextras="key=value;...", then runs -Dsteps="step;step;..." in order:
 * tap:ID, type:ID=TEXT, sms:ID, pick:ID=N, scroll:ID, drawer:TEXT, menu:ID, back, grant, relaunch, wait:MS,
 * move:LAT,LON, open:TEXT, token:TEXT, push:KEY=VALUE&..., broadcast:ACTION, query:URI. After each step it prints the current
 * activity and the texts on the screen, and writes target/start/step-N.png.
 * Tests use the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int shot;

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
			server.BackendServer.start(url.getPort());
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
				if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
			}
		}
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
				view(id).performClick();
				break;
			case "type":
				((EditText) view(id)).setText(value);
				break;
			case "sms":
				try (java.io.InputStream inbox = new java.net.URL(new java.net.URL(System.getProperty("server")), "/sms").openStream()) {
					((EditText) view(id)).setText(new String(inbox.readAllBytes(), "UTF-8"));
				}
				break;
			case "pick":
				pick(view(id), Integer.parseInt(value));
				break;
			case "drawer":
				drawer(arg);
				break;
			case "menu":
				shadowOf(current()).clickMenuItem(idOf(id));
				break;
			case "back":
				back();
				break;
			case "grant":
				grant();
				break;
			case "scroll":
				View scrolled = view(id);
				scrolled.scrollBy(0, Math.max(1, scrolled.getHeight()));
				break;
			case "relaunch":
				stack.pop().pause().stop().destroy();
				while (!stack.isEmpty()) stack.pop().destroy();
				launch(null, null);
				break;
			case "wait":
				pass(Long.parseLong(arg));
				break;
			case "move":
				move(arg);
				break;
			case "open":
				openNotification(arg);
				break;
			case "token":
				token(arg);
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

	/** A view by its id name, looked up in the dialog on top first, then in the activity. */
	public View view(String name) {
		int id = idOf(name);
		for (Dialog dialog : dialogs()) {
			View view = dialog.getWindow().getDecorView().findViewById(id);
			if (view != null) return view;
		}
		View view = current().findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + name + " on " + current());
		return view;
	}

	/** The texts that the screen shows: the showing dialogs' and the activity's. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current().getWindow().getDecorView(), out);
		for (Dialog dialog : dialogs()) collect(dialog.getWindow().getDecorView(), out);
		return out;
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
			if (next != null && next.getComponent() != null) {
				if (!stack.isEmpty() && !current().isFinishing()) stack.peek().pause().stop();
				open(next);
			} else if (current() != null && current().isFinishing() && stack.size() > 1) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().start().resume();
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
		if (!stack.isEmpty() && current().getClass() == type && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			stack.peek().newIntent(intent); // the activity on top gets it (onNewIntent), as Android hands it
			return;
		}
		stack.push(Robolectric.buildActivity(type, intent).setup());
	}

	/** Prints the activity and its texts, and writes a PNG of the screen. */
	public void report(String step) throws Exception {
		System.out.println("== " + (shot) + " " + step + " -> " + current().getClass().getName()
				+ (current().isFinishing() ? " (finishing)" : ""));
		for (String text : texts()) System.out.println("   " + text);
		if (ShadowToast.getLatestToast() != null) System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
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

	private void collect(View view, List<String> out) {
		if (!view.isShown()) return;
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
