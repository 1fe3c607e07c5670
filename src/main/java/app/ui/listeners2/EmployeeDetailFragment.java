/*
 * Shows one employee's details in an EmployeeDetailView and updates them when a data broadcast
 * arrives. onCreateView registers a receiver once, then gives the view its context and the sItem
 * contact and has it load, fetch and bind; sItem is read here, so it is expected to be set before
 * the view is created. The receiver acts only on successful filter.getemployeedata results from
 * the provider whose empid matches the shown contact, rebinding from the local store if the
 * contact is there, or else from the result payload. onDestroy unregisters the receiver and closes
 * open dialogs.
 */
package app.ui.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selnevik.vms.ui.teo.EmployeeDetailView;

import loyaltycommunication.lingerie.R;

import app.analytics.ItemAnalytics;
import app.database.DataStore;
import app.model.ConnectionError;
import app.model.Contact;
import app.model.ItemGroup;
import app.model.Request;
import app.model.StatusCode;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import core.text.StringUtils;

public class EmployeeDetailFragment extends BaseFragment{
	public Context context = null;
	public EmployeeDetailView employeeView = null; 
	public View rootView =null;
	private final String TAG = EmployeeDetailFragment.class.getSimpleName();
	public Contact sItem = null;
	public EmployeeDetailReceiver receiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.employee_details, null);
		// The null check keeps a recreated view from registering a second receiver; onDestroy
		// clears the field, so a later fragment instance registers its own.
		if(receiver == null){
			receiver = new EmployeeDetailReceiver();
			// The filter covers the kill action and the employee data result, but only the
			// employee data action is handled below.
			AppUtils.registerReceiver(context, receiver, StringUtils.createIntentFilter("filter.killYourselfNow" , "filter.getemployeedata"));
		}
		ItemAnalytics.logViewItem("Employee Detail Page");
		employeeView = (EmployeeDetailView) rootView.findViewById(R.id.employeeview);
		employeeView.setContext(context);
		employeeView.setsItem(sItem); 
		employeeView.loadEmployee();
		employeeView.fetchEmployeeData();
		employeeView.bindData();
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is removed in onDestroy, not onPause, so results still update the view
		// while the fragment is paused.
		AppUtils.unregisterReceiver(context, receiver);
		receiver = null;
		DialogUtils.dismissAllDialogs(context);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	class EmployeeDetailReceiver extends BroadcastReceiver {
		/**
		 * Reference to the enclosing fragment; the receiver reads employeeView and context through
		 * it.
		 */
		public final EmployeeDetailFragment employeeDetailFragment = EmployeeDetailFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				Bundle b = intent.getExtras();
				if(b != null){
					Request metadata = b.getParcelable("resultMetaData");
					if (metadata != null) {
						// The action must match ignoring case and ApiClient.isFromProvider must
						// accept the metadata; only then is the progress dialog closed.
						if (intent.getAction().equalsIgnoreCase(
								"filter.getemployeedata") && ApiClient.isFromProvider(metadata)) {
							DialogUtils.dismissProgressDialog();
							if (StatusCode.SUCCESS == metadata.kind
									&& ConnectionError.NO_ERROR == metadata.state) {
									// Results for other employees are ignored: the empid value in
									// the sender reference must equal the shown contact's id, and
									// Integer.parseInt throws if that value is missing or not a
									// number.
									if(employeeView.getsItem().id == Integer.parseInt(AppUtils
													.findReferenceValue(metadata.sender, "empid"))){
										// A stored copy is preferred; the payload is searched only
										// when the local store has no contact with this id.
										if( DataStore.hasContact(context, employeeView.getsItem().id)){
											Contact itm = DataStore.getContact(EmployeeDetailFragment.this.context, employeeView.getsItem().id);
											if(itm != null){
												employeeView.setsItem(itm);
												employeeView.bindData();
												new Handler().postDelayed(new Runnable() {
													
													@Override
													public void run() {
														
													}
												}, 3000);
												
											}
										}
										else {
											ItemGroup employees2 = (ItemGroup) metadata.payload;
											if(employees2 != null && employees2.items != null && employees2.items.size() > 0 ) {
												// The first non-null contact with a matching id is
												// bound and the loop stops; if none matches, the
												// view keeps its current data.
												for(Contact emp:employees2.items) {
													if(emp != null && emp.id ==  employeeView.getsItem().id) {
														employeeView.setsItem(emp);
														employeeView.bindData();
														break;
													}
													
												}
											}
											
										}
									}
							} else {
								// Any status other than SUCCESS or any connection error ends here,
								// with an error shown and no rebind.
								ApiClient.showResponseError(EmployeeDetailFragment.this.context, metadata);
							}
						}
			
					}
				}
			}
		}
	}

	
}
