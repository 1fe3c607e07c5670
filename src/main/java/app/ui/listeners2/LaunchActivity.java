package app.ui.listeners2;

import android.app.Activity;
import android.os.Bundle;

import app.util2.CommonFunctions;
import d.c.a.a_2;
import f.a.a.a.f_2;

public class LaunchActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locale is applied here and again in onResume, so returning to this activity reapplies
		// it.
		CommonFunctions.applyLocale(this, "");

		f_2.a(this, new a_2());

	}

	@Override
	public void onResume() {
		super.onResume();
		CommonFunctions.applyLocale(this, "");
	}
}
