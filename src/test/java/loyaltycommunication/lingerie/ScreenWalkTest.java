package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: on each screen every
 * shown control (a view that takes a tap, a field, a text) has a size, lies on the screen (or in
 * a list or scroll view that brings it there), is the view that a touch on it reaches, is not
 * covered by another view and has a background under it. Each screen's views are printed with
 * their size and place, and its picture is written (target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends StandInTestBase {

	private final List<String> faults = new ArrayList<>();

	@Test
	public void eachScreenWithinThreeTouchesOfTheStartShowsItsControls() throws Exception {
		app.launch(null, null);
		app.until(() -> app.shows("country_list"));
		check("login");
		for (String step : "pick:country_list=3;type:msisdn=41239001;tap:next".split(";")) app.step(step);
		check("login confirmation");
		app.step("tap:ok_delete");
		app.until(() -> app.shows("tos_checkbox"));
		check("registration");
		visit("terms", "tap:tos_text");
		app.step("tap:close_button");
		for (String step : "tap:tos_checkbox;sms:activation_code_view;tap:registration_done".split(";")) app.step(step);
		app.until(() -> app.shows("btn_yes"));
		check("registration done");
		app.step("tap:btn_yes");
		app.until(() -> app.shows("drawer_icon"));
		check("home");
		visit("inbox search", "tap:search_button");
		visit("inbox settings", "tap:filter_button");
		for (String step : "taptext:Lingerie Amsterdam;wait:1000;taptext:Lingerie Utrecht;wait:1000;back".split(";")) app.step(step);
		app.until(() -> app.texts().contains("TextView title: Winter sale"));
		check("inbox");
		visit("campaign detail", "taptext:Winter sale");
		app.step("back");
		// each drawer entry, then the screens and dialogs that its own controls open
		String[][] ways = {
				{"Saved"},
				{"All stores", "tap:country_filter_button", "back", "tapat:store_layout=0", "tap:campaign_button", "back", "tap:stamps_button", "back", "back"},
				{"Followed stores"},
				{"Stamp cards", "tap:main_layout", "back"},
				{"Profile", "tap:image_edit_top", "back", "touch:hobbies_spinner/spinner_id", "back", "tap:dob/value", "back"},
				{"Campaign settings"},
				{"Language"},
				{"Manage space", "tap:clearThumbLayout", "back", "tap:logoutLayout", "back"},
				{"About us"},
				{"Other"}};
		for (String[] way : ways) {
			app.step("tap:drawer_icon");
			app.step("wait:600");
			if (way == ways[0]) check("drawer", "drawer_slider_layout");
			app.step("drawer:" + way[0]);
			app.step("wait:2000");
			check(way[0]);
			for (int i = 1; i < way.length; i++) {
				if (way[i].equals("back")) app.step("back");
				else visit(way[0] + " " + way[i], way[i]);
			}
		}
		assertEquals("", String.join("\n", faults));
	}

	/** Takes the step, lets the screen settle and checks it. */
	private void visit(String screen, String step) throws Exception {
		app.step(step);
		app.step("wait:1500");
		check(screen);
	}

	private void check(String screen) throws Exception {
		check(screen, null);
	}

	/** Checks the window on top (the dialog when one shows), prints each view's size and place, and writes its picture. */
	private void check(String screen, String part) throws Exception {
		app.report(screen);
		View top = app.current().getWindow().getDecorView();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) top = dialog.getWindow().getDecorView();
		}
		System.out.println("   window " + top.getWidth() + "x" + top.getHeight());
		walk(screen, top, part == null ? top : app.view(part), false, "   ");
	}

	private void walk(String screen, View top, View view, boolean scrolled, String indent) {
		if (!view.isShown() || passing(view)) return;
		int[] at = new int[2];
		view.getLocationInWindow(at);
		String name = name(view);
		System.out.println(indent + name + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]"
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		boolean control = (view.isClickable() && view.isEnabled()) || view instanceof EditText
				|| (view instanceof TextView && ((TextView) view).getText().length() > 0);
		if (control) {
			// a list or scroll view brings what lies outside it onto the screen
			Rect seen = new Rect();
			boolean visible = view.getGlobalVisibleRect(seen);
			if (view.getWidth() == 0 || view.getHeight() == 0) faults.add(screen + ": " + name + " is 0 px");
			else if (!visible && !scrolled) faults.add(screen + ": " + name + " is off the screen");
			else if (!scrolled && (seen.width() < view.getWidth() || seen.height() < view.getHeight())) faults.add(screen + ": " + name + " is cut off");
			else if (visible) {
				View hit = hit(top, seen.centerX(), seen.centerY(), view.isClickable());
				if (hit != null && !related(hit, view)) faults.add(screen + ": " + name + " is covered by " + name(hit));
				else if (!backed(view, top)) faults.add(screen + ": " + name + " lies on nothing (a see-through window)");
			}
		}
		boolean scrolls = scrolled || view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
				|| view instanceof RecyclerView || view instanceof androidx.core.widget.NestedScrollView || view instanceof androidx.viewpager.widget.ViewPager;
		if (view instanceof ViewGroup && !(view instanceof AdapterView && scrolled)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(screen, top, ((ViewGroup) view).getChildAt(i), scrolls, indent + "  ");
		}
	}

	/** The view that a touch at x, y reaches (touch), or the one drawn on top there: the last in drawing order that holds the point. */
	private static View hit(View view, int x, int y, boolean touch) {
		if (!view.isShown() || passing(view)) return null;
		Rect seen = new Rect();
		if (!view.getGlobalVisibleRect(seen) || !seen.contains(x, y)) return null;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View inner = hit(group.getChildAt(i), x, y, touch);
				if (inner != null) return inner;
			}
		}
		boolean takes = touch ? view.isClickable() || view.isLongClickable() || view instanceof AdapterView || view instanceof ScrollView
				: view.getBackground() != null || view instanceof TextView && ((TextView) view).getText().length() > 0
				|| view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null;
		return takes ? view : null;
	}

	/** True when the view, a parent in its window or the window itself draws a background under it. */
	private static boolean backed(View view, View top) {
		for (View v = view; v != null; v = v == top ? null : (View) v.getParent()) {
			android.graphics.drawable.Drawable back = v.getBackground();
			if (back != null && !(back instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) back).getAlpha() == 0)) return true;
		}
		return false;
	}

	/** A snack bar's message, which lies over the screen's foot for a while when the code shows it. */
	private static boolean passing(View view) {
		return view instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout;
	}

	private static boolean related(View a, View b) {
		for (View v = a; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == b) return true;
		for (View v = b; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == a) return true;
		return false;
	}

	private static String name(View view) {
		String kind = view.getClass().getSimpleName();
		try {
			return view.getId() == View.NO_ID ? kind : kind + " " + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException unnamed) {
			return kind;
		}
	}
}
