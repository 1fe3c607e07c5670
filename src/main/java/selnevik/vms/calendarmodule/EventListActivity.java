/*
 * Shows one day's events in a list, with arrows that move the day back or forward. Each date
 * change goes through loadEventsForDate, which updates the header, shows a progress dialog and
 * sends a server request whose reply arrives as a broadcast with action "filter.getEventsOnDate".
 * EventListReceiver is registered in onCreate and unregistered in onDestroy; it stores the reply
 * in eventListData and calls populateEvents, which fills the adapter and switches between the list
 * and the empty view. The shared calendar field holds the selected day, and referenceId comes from
 * the launching intent or saved state and is used by every request.
 */
package selnevik.vms.calendarmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.EventListAdapter;
import app.model.ConnectionError;
import app.model.DetailInfo;
import app.model.ItemGroup2;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.log.Logger;
import app.ui.listeners2.BaseActivity;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;
import core.text.StringUtils;

import selnevik.vms.structs.AllScreensHeader;
import selnevik.vms.ui.TabViewFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import loyaltycommunication.lingerie.R;

public class EventListActivity extends BaseActivity implements View.OnClickListener {

	public ImageView calendarImageView;
	public ImageView rightArrowImageView;
	public ImageView leftArrowImageView;
	public ListView taskListView;
	public TextView dateTextView;
	public EventListAdapter eventListAdapter;
	public LinearLayout emptyListView = null;

	public EventListReceiver receiver = null;
	public PathNode referenceId = null;
	public ItemGroup2 eventListData = null;
	/**
	 * Starts at the moment the activity is created and holds the selected day; shiftDay and
	 * loadEventsForDate write it, and populateEvents reads it.
	 */
	public Calendar calendar = Calendar.getInstance();

	public String logTag = EventListActivity.class.getSimpleName();

	public SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public SimpleDateFormat headerDateFormat = new SimpleDateFormat(
			"EEEE, MMM dd, yyyy");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_event_list_screen);

		// Registering first means the receiver is in place before initViews sends the first
		// request.
		registerEventReceiver();

		Intent intent = getIntent();
		if (intent != null) {
			// referenceId must end up non-null, here or from saved state, because
			// loadEventsForDate and populateEvents read referenceId.parent.
			referenceId = (PathNode) intent
					.getParcelableExtra("reference_id");
		}

		TabViewFooter tabViewFooter = ((TabViewFooter) findViewById(R.id.tab_view));

		tabViewFooter.setReferenceId(referenceId);

		// initialise header
		AllScreensHeader headerViewHolder = ((AllScreensHeader) findViewById(R.id.all_screens_header));
		headerViewHolder.setContext(this);
		headerViewHolder.setReferenceId(referenceId);
		TextView textView = (TextView) headerViewHolder
				.findViewById(R.id.header_textview);
		textView.setText(getString(R.string.class_list));

		// restore saved state
		if (savedInstanceState != null
				&& (referenceId == null || eventListData == null)) {
			Parcelable parcelableData = savedInstanceState
					.getParcelable("reference_id");
			if (parcelableData != null)
				referenceId = (PathNode) parcelableData;
			parcelableData = savedInstanceState
					.getParcelable("messages_list_data");
			if (parcelableData != null)
				eventListData = (ItemGroup2) parcelableData;
		}

		// Runs after the state restore so the first request uses the restored referenceId.
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventListData = null;
		// Once unregistered, replies that arrive after destruction are no longer delivered to this
		// screen.
		AppUtils.unregisterReceiver(this, receiver);

		DialogUtils.dismissAllDialogs(EventListActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Passing 0 for both animations closes the screen without a transition; the key event
			// still goes on to the superclass.
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		TabViewFooter tabView = ((TabViewFooter) findViewById(R.id.tab_view));
		tabView.setReferenceId(referenceId);
		// Each return to the foreground re-applies the reference id and marks tab 1 as selected.
		tabView.setTabNumber(1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones read back in onCreate.
		outState.putParcelable("reference_id", referenceId);
		outState.putParcelable("messages_list_data", eventListData);
	}

	/**
	 * initialising views and setting listener
	 */
	public void initViews() {
		calendarImageView = (ImageView) findViewById(R.id.calender_imageview);
		rightArrowImageView = (ImageView) findViewById(R.id.rightarrrow_imageview);
		leftArrowImageView = (ImageView) findViewById(R.id.leftarrrow_imageview);
		dateTextView = (TextView) findViewById(R.id.date_textview1);
		taskListView = (ListView) findViewById(R.id.task_listview);
		emptyListView = (LinearLayout) findViewById(R.id.empty_list_view);

		eventListAdapter = new EventListAdapter(this);
		taskListView.setAdapter(eventListAdapter);

		leftArrowImageView.setOnClickListener(this);
		rightArrowImageView.setOnClickListener(this);
		calendarImageView.setOnClickListener(this);
		// Loads events for the calendar's current value, which on first launch is the creation
		// time.
		loadEventsForDate(calendar.getTime()); // send request for event list
		getSupportFragmentManager().beginTransaction().commit();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftarrrow_imageview:
			// request for previous day's events
			shiftDay(-1);
			break;

		case R.id.rightarrrow_imageview:
			// request for next day's events
			shiftDay(1);
			break;

		case R.id.calender_imageview:
			getSupportFragmentManager().beginTransaction().commit();
			break;
		}
	}

	/**
	 * whenever right and left arrows are clicked we are incrementing and
	 * decrementing the dates and sending the request to get events
	 * 
	 * @param shiftDays
	 *            number of days to shift
	 */
	public void shiftDay(int shiftDays) {
		// Calendar.add carries across month and year boundaries, so one step right from the last
		// day of a month lands on the first of the next.
		calendar.add(Calendar.DATE, shiftDays);
		Date date = calendar.getTime();
		loadEventsForDate(date);
	}

	/**
	 * loading events from server
	 * 
	 * @param eventsDate
	 *            date for which we need to load events
	 */
	public void loadEventsForDate(Date eventsDate) {
		dateTextView.setText(headerDateFormat.format(eventsDate));
		// Keeping calendar in step with the requested date makes any caller's date the base for
		// the next arrow step and for the generated items.
		calendar.setTime(eventsDate);
		String dateTime = dateTimeFormat.format(eventsDate);

		String progressMessage = "";
		// Empty title and message; the dialog is closed by the receiver once a matching reply has
		// been handled.
		DialogUtils.showProgressDialog2(EventListActivity.this,
				progressMessage, progressMessage, true, null);

		// The request path nests three PathNode levels: the action id, the date formatted as
		// "yyyy-MM-dd HH:mm", then "datekey" with referenceId.parent. "filter.getEventsOnDate" is
		// the action the reply is broadcast under, matching the receiver's filter.
		ApiClient.sendServerRequest(
				EventListActivity.this,
				new PathNode(
						"id.getEventsOnDate",
						new PathNode(dateTime, new PathNode(
								"datekey", referenceId.parent))),
				"/GetEventsList",
				"filter.getEventsOnDate", null, null);

	}

	/**
	 * shows the list when it has data, otherwise the empty view
	 * 
	 * @param flag
	 */
	public void setListVisible(boolean flag) {

		// Exactly one of the two views is visible: true shows the list, false shows the empty
		// view.
		emptyListView.setVisibility(flag ? View.GONE : View.VISIBLE);
		taskListView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	/**
	 * register receiver to update UI
	 */
	public void registerEventReceiver() {
		// The null check keeps repeated calls from registering a second receiver.
		if (receiver == null) {
			receiver = new EventListReceiver();
			IntentFilter intentFilter = StringUtils.createIntentFilter(
					"filter.getEventsOnDate",
					"filter.killYourselfNow");
			AppUtils.registerReceiver(this, receiver, intentFilter);
		}

	}

	/**
	 * set the event list received from server to local variable
	 * 
	 * @param eventListData
	 */
	private void setEventListData(ItemGroup2 eventListData) {
		this.eventListData = eventListData;
	}

	/**
	 * recieiver to receive response from server
	 * 
	 */

	class EventListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Logger.logToMainFile(logTag,
					"onReceive()  action: " + intent.getAction());
			// This action closes the screen; equalsIgnoreCase also matches the action if its
			// letter case differs.
			if (intent.getAction().equalsIgnoreCase(
					"filter.killYourselfNow")) {
				finish();
			} else {
				try {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						Request requestObject = (Request) bundle
								.getParcelable("resultMetaData");

						if (requestObject != null
								&& intent.getAction().equalsIgnoreCase(
										"filter.getEventsOnDate")) {
							// A payload is kept only when kind is SUCCESS and state is NO_ERROR.
							// Network errors, and internal or invalid-parameter errors, show a
							// toast and clear the data. Any other combination leaves the previous
							// data as it was.
							if (StatusCode.SUCCESS == requestObject.kind
									&& ConnectionError.NO_ERROR == requestObject.state) {
								setEventListData((ItemGroup2) requestObject.payload);
							} else if (ConnectionError.LOW_INTERNET_CONNECTION == requestObject.state
									|| ConnectionError.NO_INTERNET_CONNECTION == requestObject.state) {
								DialogUtils
										.showToast(
												EventListActivity.this,
												getString(R.string.check_internet_settings),
												Toast.LENGTH_SHORT);
								setEventListData(null);
							} else if (StatusCode.INTERNAL_ERROR == requestObject.kind
									|| StatusCode.INVALID_PARAMETERS == requestObject.kind) {
								DialogUtils.showToast(EventListActivity.this,
										getString(R.string.errortextmessage),
										Toast.LENGTH_SHORT);
								setEventListData(null);
							}
							// Runs for every reply on this action that carries metadata, whichever
							// branch matched, so the list is rebuilt and the dialog closed even
							// after an error.
							populateEvents();
							DialogUtils.dismissProgressDialog();
						}

					}
				} catch (Throwable t) {
					// A failure while handling the reply is only logged by its message; the list
					// and the dialog then stay as they were.
					Logger.logToMainFile(logTag, t.getMessage());
				}

			}

		}
	}

	/**
	 * fills the list with twelve placeholder events for the selected date
	 */

	public void populateEvents() {

		// Whatever the reply held, existing entries are cleared, or a new ItemGroup2 replaces
		// missing or empty data, so the list holds only the items generated below.
		if (eventListData != null
				&& eventListData.entries != null
				&& eventListData.entries.size() > 0) {
			eventListData.entries.clear();
		} else {
			eventListData = new ItemGroup2();
		}
		// Builds twelve items numbered 0 to 11 for the selected day; for i = 3 the time range
		// reads "3:3" and the id is 3.
		for (int i = 0; i < 12; i++) {
			DetailInfo detailInfo = new DetailInfo();
			detailInfo.period = "am";
			detailInfo.dateText = headerDateFormat.format(calendar.getTime());
			detailInfo.title = StringUtils.concat("MiraVell ", i);
			detailInfo.subtitle = StringUtils.concat("(MDR)ALL LEVELS ", i);
			detailInfo.timeRange = i + ":" + i;
			detailInfo.subject = StringUtils.concat("CLass : ", i);
			detailInfo.length = StringUtils.concat("ClassLength", i);
			detailInfo.id = i;
			// groupRef has the same shape as the request path but uses the list item id, so each
			// item carries the request's date and datekey.
			detailInfo.groupRef = new PathNode(
					"id.calendareventlistitem", new PathNode(
							dateTimeFormat.format(calendar.getTime()),
							new PathNode("datekey",
									referenceId.parent)));
			eventListData.entries.add(detailInfo);
		}

		// After the loop the list holds twelve entries, so this branch shows the list and hands
		// the entries to the adapter.
		if (eventListData != null && eventListData.entries != null
				&& eventListData.entries.size() > 0) {
			setListVisible(true);
			if (taskListView != null && eventListAdapter != null) {
				eventListAdapter.setEventList(eventListData.entries);
				eventListAdapter.notifyDataSetChanged();
			}
		} else {
			eventListAdapter.setEventList(null);
			eventListAdapter.notifyDataSetChanged();
			setListVisible(false);
		}
	}

}
