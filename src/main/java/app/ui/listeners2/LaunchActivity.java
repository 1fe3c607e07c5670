/*
 * Launch activity that applies the app locale in onCreate and again on every resume, and starts
 * Fabric with Crashlytics once in onCreate.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.os.Bundle;

import app.util2.CommonFunctions;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

public class LaunchActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonFunctions.applyLocale(this, "");

		Fabric.with(this, new Crashlytics());

	}

	@Override
	public void onResume() {
		super.onResume();
		CommonFunctions.applyLocale(this, "");
	}
}
