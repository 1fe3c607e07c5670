package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.util2.CommonFunctions;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

/**
 * Base of the screens that host fragments. Like LaunchActivity it applies the app's language on
 * create and on every resume, and starts crash reporting.
 */
public class BaseActivity extends FragmentActivity {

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
