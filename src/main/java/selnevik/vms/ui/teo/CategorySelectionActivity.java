/*
 * Hosts a CategorySelectionView and drives category choice through a broadcast-based request
 * cycle. onCreate registers CategoryReceiver, reads the launch extras into fromWithinApp and
 * forCamOrStore, copies them onto the view and calls requestCategories, which gives the view a
 * fresh PathNode and asks it to load. Replies arrive as broadcasts carrying a "resultMetaData"
 * Request. A list reply fills the view; a follow reply stores the chosen categories and closes the
 * screen through finishSelection. Back presses go through confirmSelection, and onDestroy
 * unregisters the receiver and dismisses dialogs.
 */
package selnevik.vms.ui.teo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.ItemAnalytics;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.PathNode;
import app.model.Queue;
import app.model.Request;
import app.model.StatusCode;
import app.ui.listeners2.CategoryConfirmListener;
import app.ui.listeners2.CategoryDismissListener;
import app.ui.listeners2.CategoryDoneClickListener;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class CategorySelectionActivity extends Activity implements View.OnClickListener {

	/**
	 * The embedded selection view, looked up in onCreate; most methods dereference it, so they
	 * assume onCreate has already run.
	 */
	public CategorySelectionView categoryView = null;
	/**
	 * Set from the "catselectionfromwithiapp" extra. It decides whether a result code is set,
	 * whether the No button is shown, and whether the view reads stored categories or asks the
	 * server.
	 */
	public boolean fromWithinApp = false;
	/**
	 * Passed to the view as selectionMode, where 1 and 2 choose campaign or store selection; it
	 * stays 1 when the extra is absent.
	 */
	public int forCamOrStore = 1;

	
	public String logTag = CategorySelectionActivity.class.getSimpleName();
	/**
	 * The confirmation dialog currently shown, kept so it can be dismissed before a new one is
	 * built and again in onDestroy.
	 */
	public Dialog dialog;
	
	/**
	 * Reference node given to the view for the list request; it is written to the saved state
	 * under "reference_id".
	 */
	public PathNode refId = null;
	public CategoryReceiver receiver = null;

	/**
	 * Static accessor so listener classes outside this class can reach the current dialog.
	 */
	public static Dialog getDialog(CategorySelectionActivity activity) {
		return activity.dialog;
	}
	
	/**
	 * Only an external launch gets RESULT_OK; an in-app caller receives the default result. The
	 * zero transition removes the closing animation.
	 */
	public void finishSelection()
	{
		if (!fromWithinApp) {
			setResult(Activity.RESULT_OK);
		}

		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * With rows present, a toast keeps the dialog closed until at least one row is checked. With
	 * no rows, an in-app caller gets a toast and a reload, while an external launch simply
	 * finishes without setting a result code.
	 */
	public void confirmSelection() {

		/* Check the category data count. Before opening confirmation popup */
		if (categoryView.getCatAdapter().getCount() > 0) {

			DialogUtils.dismissProgressDialog();

			if (!categoryView.hasCheckedItem()) {
				DialogUtils.showToastResourceShort(CategorySelectionActivity.this,
						R.string.selectcategoryerror);
				return;
			}

			// Whatever dismissDialog returns replaces the field first, so repeated back presses do
			// not stack confirmation dialogs.
			dialog = DialogUtils.dismissDialog(dialog);
			dialog = DialogUtils.createTeoAlertDialog(CategorySelectionActivity.this);
			// Clears the window background so only the dialog layout's own drawing is visible.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextView alerttitle = (TextView) dialog
					.findViewById(R.id.alert_title);
			alerttitle.setText(R.string.catselectionconfirmation);

			((Button) dialog.findViewById(R.id.btn_yes))
					.setText(R.string.save);
			((Button) dialog.findViewById(R.id.btn_no))
					.setText(R.string.no);
			((Button) dialog.findViewById(R.id.btn_cancel))
					.setText(R.string.buttonCancel);
			((Button) dialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);

			//  Hide No button if coming from outside the app
			if (fromWithinApp) {
				((Button) dialog.findViewById(R.id.btn_no)).setVisibility(View.VISIBLE);
			}
			else {
				((Button) dialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
			}

			((Button) dialog.findViewById(R.id.btn_no))
					.setOnClickListener(new CategoryConfirmListener(this));
			((Button) dialog.findViewById(R.id.btn_cancel))
					.setOnClickListener(new CategoryDismissListener(this));
			((Button) dialog.findViewById(R.id.btn_yes))
					.setOnClickListener(new CategoryDoneClickListener(this));
			// Save runs CategoryDoneClickListener, No runs CategoryConfirmListener and Cancel runs
			// CategoryDismissListener; each listener receives this activity.
			dialog.show();
		/* No category data: reload when opened from within the app, else finish */
		} else {
			if (fromWithinApp) {
				DialogUtils.showToastResourceShort(CategorySelectionActivity.this,
						R.string.selectcategoryerror1);
				categoryView.loadCategories();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category_view);

		ItemAnalytics.logViewItem("Category Selection");

		// The null check keeps registration to a single receiver. The two category result actions
		// are added only when VariantChecks.isLargeGroup() is true; otherwise list and follow
		// replies are not delivered to this receiver.
		if (null == receiver) {
			receiver = new CategoryReceiver();
			IntentFilter filter = new IntentFilter();

			if (VariantChecks.isLargeGroup()) {
				filter.addAction("filter.teocategories");
				filter.addAction("filter.teofollowcategories");
			}
			filter.addAction("filter.networkchanged");
			filter.addAction("filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver, filter);
		}

		Intent inIntent = getIntent();

		if (null != inIntent) {
			fromWithinApp = inIntent.getBooleanExtra(
					"catselectionfromwithiapp", false);
			forCamOrStore = inIntent.getIntExtra(
					"catselectionforcamorstore", 1);
		}

		if(null == refId && savedInstanceState !=  null) {
			Parcelable parceledRef = savedInstanceState.getParcelable("reference_id");

			if(null != parceledRef) {
				refId = (PathNode) parceledRef;
			}
		}
		// The view gets its context and flags before requestCategories, because loadCategories
		// reads fromWithinApp to choose between the local store and a server request.
		categoryView = (CategorySelectionView)findViewById(R.id.categoryview);
		categoryView.setContext(this);
		categoryView.fromWithinApp = fromWithinApp;
		categoryView.selectionMode = forCamOrStore;
		requestCategories();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		AppUtils.unregisterReceiver(this, receiver);
		receiver = null;
		DialogUtils.dismissAllDialogs(this);
		dialog = DialogUtils.dismissDialog(dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the confirmation instead of closing directly. Every other key is
		// passed on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			confirmSelection();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

    	// refId is put before super so it is part of the bundle that onCreate reads back.
    	outState.putParcelable("reference_id", refId);
    	super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.logToMainFile(logTag, "onStart() :");
	}

	@Override
	public void onStop() {
		super.onStop();
    }

	
	public void requestCategories()
	{
        // Each call builds a new PathNode with the key "id.teocategories" and no child, so every
        // list request carries a fresh reference.
        refId = new PathNode("id.teocategories", null);
        categoryView.setRefId(refId);
        categoryView.loadCategories();
	}

	/**
     * Receiver class to receive the broadcast from local notifications.
     */
	class CategoryReceiver extends BroadcastReceiver {
		public CategoryReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Returns early on a null intent; action names are then compared ignoring case.
			if (null == intent) {
				return;
			}	    	
			if (intent.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
				finish();
			}
			else if (intent.getAction().equalsIgnoreCase("filter.networkchanged")) {
				
              	boolean status = intent.getBooleanExtra(
				"networkchangevalue", true);
              	if (!status ) {
              		// nothing is done when the network goes down
              	}
			} else {
				// A missing bundle or missing "resultMetaData" entry is ignored without any UI
				// change.
				Bundle bundle = intent.getExtras();
				if (null != bundle) {
					Request result = bundle.getParcelable("resultMetaData");

					if (null != result) {
						if (intent.getAction().equalsIgnoreCase("filter.teocategories")) {
							// Responses rejected by isFromProvider are dropped before any UI
							// change.
							if (!ApiClient.isFromProvider(result)) {
								return ;
							}
							DialogUtils.dismissProgressDialog();

							// A success with no connection error fills the list.
							// SUCCESS_WITH_NO_RECORD or NO_STORES with no error sets up the empty
							// panel and then passes the payload on, and setListData makes that
							// panel visible when the queue has no entries. Every other combination
							// goes to ApiClient.handleResponseError.
							if ((StatusCode.SUCCESS == result.kind)
									&& (ConnectionError.NO_ERROR == result.state)) {
								categoryView.setListData((Queue) result.payload);
							}
							else if (((StatusCode.SUCCESS_WITH_NO_RECORD == result.kind)||(StatusCode.NO_STORES == result.kind)   )
									&& (ConnectionError.NO_ERROR == result.state)) {
								categoryView.showEmptyState();
								categoryView.setListData((Queue) result.payload);
							} else {
								ApiClient.handleResponseError(CategorySelectionActivity.this, result);
							}

						}
						else if (intent.getAction().equalsIgnoreCase("filter.teofollowcategories")) {
							DialogUtils.dismissProgressDialog();

							if ((StatusCode.SUCCESS == result.kind)
									&& (ConnectionError.NO_ERROR == result.state)) {
								
								// The id list is not taken from the checked rows. It is read back
								// from result.sender under the key "selectedcategoresdata", which
								// followCategories put into the request's reference chain.
								String catList = AppUtils.findReferenceValue(result.sender, "selectedcategoresdata");
								
								categoryView.persistSelection(catList);

								DialogUtils.showToastResourceShort(CategorySelectionActivity.this,
										R.string.catselectiondone);

								if (!fromWithinApp) {
									// Only an external launch stores 4 under "appstartstatus"
									// before the screen closes.
									CommonFunctions.putIntPref(CategorySelectionActivity.this,
											"appstartstatus", 4);
								}
								finishSelection();
							} else {
								ApiClient.handleResponseError(CategorySelectionActivity.this, result);
							}
						}
					}
				}

			}

		}
	}

	
}
