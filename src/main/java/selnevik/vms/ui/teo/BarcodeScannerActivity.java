/*
 * Starts a barcode scan as soon as it is created and closes after the first activity result,
 * always reporting RESULT_OK to its caller. A successful scan's text goes to broadcastScan. The
 * scanstampfromstampslist extra, read in onCreate, chooses which action that broadcast uses. A
 * receiver on filter.killYourselfNow can finish the screen early.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.ui.listeners2.LaunchActivity;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import core.text.StringUtils;

import loyaltycommunication.lingerie.R;

// Barcode scanner activity using the ZXing IntentIntegrator. The scanned id
// is sent out as a local broadcast.

public class BarcodeScannerActivity extends LaunchActivity
	{
	public IntentIntegrator scanner;

	public boolean fromStampsList = false;

	public String logTag = BarcodeScannerActivity.class.getSimpleName ();

	public ScannerReceiver receiver = null;

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		// The fullscreen theme is set before super.onCreate so it applies to the window.
		setTheme ( android.R.style.Theme_NoTitleBar_Fullscreen );

		super.onCreate ( savedInstanceState );

		scanner = new IntentIntegrator ( this );
		// TARGET_ALL_KNOWN lets any known scanner app take the scan intent.
		scanner.setTargetApplications(IntentIntegrator.TARGET_ALL_KNOWN);

		ItemAnalytics.logViewItem ( "Barcode Scanner" );

		fromStampsList = getIntent ().getBooleanExtra ( "scanstampfromstampslist" , false );

		if ( receiver == null )
		{
			receiver = new ScannerReceiver ();

			IntentFilter appFinishedIntnetFilter = StringUtils.createIntentFilter ( "filter.killYourselfNow" );

			AppUtils.registerReceiver ( this , receiver , appFinishedIntnetFilter );
		}

		scanner.initiateScan ();
	}


	@Override
	public void onActivityResult ( int requestCode , int resultCode , Intent intent )
	{
		super.onActivityResult ( requestCode , resultCode , intent );

		if ( requestCode == 1001 && resultCode == RESULT_OK && intent !=
				null )
		{
			CommonFunctions.applyLocale ( this , "" );
		}
		else
		{
			if ( requestCode == 1002 && resultCode == RESULT_OK )
			{
				scanner.initiateScan ();
				CommonFunctions.applyLocale ( this , "" );
			}
			else
			{
				// The scan result is parsed only under this request code. Empty contents show
				// scan_failed, and a cancel shows scan_cancelled.
				if ( requestCode == 49374 )
				{
					CommonFunctions.applyLocale ( this , "" );

					if ( resultCode == RESULT_OK )
					{
						IntentResult scanResult = IntentIntegrator.parseActivityResult ( requestCode , resultCode ,
								intent );

						if ( scanResult != null && scanResult.getContents () != null )
						{
							Logger.logToMainFile ( logTag , scanResult.getContents () );

							try
							{
								broadcastScan ( scanResult.getContents () );
							}
							catch ( Exception e )
							{
								Logger.logToMainFile ( logTag , e.getMessage () );
							}
						}
						else
						{
							DialogUtils.showToastResource ( this , R.string.scan_failed , Toast.LENGTH_SHORT );
						}
					}
					else if ( resultCode == RESULT_CANCELED )
					{
						DialogUtils.showToastResource ( this , R.string.scan_cancelled , Toast.LENGTH_SHORT );
					}
				}
			}
		}

		// Every path ends here, so the screen closes with RESULT_OK even after a failed or
		// cancelled scan.
		CommonFunctions.applyLocale ( this , "" );

		setResult ( RESULT_OK );
		finish ();
	}


	@Override
	public void onDestroy ()
	{
		super.onDestroy ();

		AppUtils.unregisterReceiver ( this , receiver );
		receiver = null;
	}


	public void broadcastScan ( String stampId )
	{
		Logger.logToMainFile ( logTag , "Scanned Barcode Id : " + stampId );

		// The action depends on whether the scan came from the stamps list; the id travels under
		// stampcardidmetadata.
		Intent intent = new Intent ( fromStampsList ? "filter.barcodesannedhome" :
				"filter.barcodesanned" );
		intent.putExtra ( "stampcardidmetadata" , stampId );

		AppUtils.sendLocalBroadcast ( getApplicationContext () , intent );
	}


	class ScannerReceiver extends BroadcastReceiver
		{
		@Override
		public void onReceive ( Context context , Intent intent )
		{
			if ( intent != null )
			{
				if ( intent.getAction ().equalsIgnoreCase ( "filter.killYourselfNow" ) )
				{
					finish ();
					return;
				}
			}
		}
	}
}
