/*
 * Shows the details of one event from a list passed in the launching intent, and lets the user
 * step through that list. onCreate reads the position and list, or restores them from saved state,
 * builds the views, registers a broadcast receiver and then sends a GetEventDetails request. The
 * reply arrives as a broadcast, and its metadata is matched against the current event's id before
 * the screen is refreshed. The fields position and eventList are shared by the receiver,
 * setupViews, requestEventDetails and switchEvent. Registration comes before the request in
 * onCreate so that the reply is not missed.
 */
package selnevik.vms.calendarmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.CollapseEventListener;
import app.calendar.ExpandEventListener;
import app.calendar.NoOpClickListener;
import core.text.StringUtils;
import app.log.Logger;
import app.model.ConnectionError;
import app.model.DetailInfo;
import app.model.PathNode;
import app.model.Request;
import app.model.StatusCode;
import app.ui.listeners2.LaunchActivity;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.DialogUtils;

import selnevik.vms.structs.AllScreensHeader;
import selnevik.vms.ui.TabViewFooter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import loyaltycommunication.lingerie.R;

public class EventDetailActivity extends LaunchActivity {
    public ArrayList<DetailInfo> eventList = null;
    public DetailInfo eventDetail = null;
    public int position = -1;
    /**
     * Parses the "datekey" reference value, which is minute-precision text on a 24-hour clock.
     */
    public SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public String logTAG = EventDetailActivity.class.getSimpleName();
    public PathNode referenceId = null;
    public DetailReceiver receiver = null;
    public Calendar calendar = Calendar.getInstance();
    /**
     * Renders the parsed date with the full weekday name and abbreviated month, in the default
     * locale.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMM dd, yyyy");

    /**
     * Handles both the detail reply and the close request; it is registered for exactly those two
     * actions in registerDetailReceiver.
     */
    class DetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent2) {
            Logger.logToMainFile(EventDetailActivity.this.logTAG, StringUtils.builderOf("onReceive()  action: ").append(intent2.getAction()).toString());
            // The close action finishes the activity before any extras are read, so it needs no
            // metadata.
            if (intent2.getAction().equalsIgnoreCase("filter.killYourselfNow")) {
                EventDetailActivity.this.finish();
                return;
            }
            try {
                Bundle extras = intent2.getExtras();
                if (extras != null) {
                    Request request = (Request) extras.getParcelable("resultMetaData");
                    // Only handle responses for the event currently shown
                    if (request != null && intent2.getAction().equalsIgnoreCase("filter.getEventsDetails") && AppUtils.findReferenceValue(request.sender, "eventdId").equalsIgnoreCase(EventDetailActivity.this.eventList.get(EventDetailActivity.this.position).id + "")) {
                        // A failure of either kind lands here. Connectivity errors show the
                        // check-internet toast, and internal or invalid-parameter errors show the
                        // generic error toast. Any other failure shows no toast but still reaches
                        // the dismissal below.
                        if (StatusCode.SUCCESS != request.kind || ConnectionError.NO_ERROR != request.state) {
                            ConnectionError connectionError = ConnectionError.LOW_INTERNET_CONNECTION;
                            ConnectionError connectionError2 = request.state;
                            if (connectionError == connectionError2 || ConnectionError.NO_INTERNET_CONNECTION == connectionError2) {
                                DialogUtils.showToast(EventDetailActivity.this, EventDetailActivity.this.getString(R.string.check_internet_settings), Toast.LENGTH_SHORT);
                            } else {
                                StatusCode statusCode = StatusCode.INTERNAL_ERROR;
                                StatusCode pair = request.kind;
                                if (statusCode == pair || StatusCode.INVALID_PARAMETERS == pair) {
                                    DialogUtils.showToast(EventDetailActivity.this, EventDetailActivity.this.getString(R.string.errortextmessage), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if (request.payload != null) {
                            EventDetailActivity.this.eventDetail = (DetailInfo) request.payload;
                            EventDetailActivity.this.showEventDetails(EventDetailActivity.this.eventDetail);
                        } else {
                            EventDetailActivity.this.showEventDetails(EventDetailActivity.this.eventList.get(EventDetailActivity.this.position));
                        }
                        // Only replies that match the shown event reach this line, so unrelated
                        // broadcasts leave the progress dialog open.
                        DialogUtils.dismissProgressDialog();
                    }
                }
            } catch (Throwable e) {
                Logger.logToMainFile(EventDetailActivity.this.logTAG, e.getMessage());
            }
        }
    }

    public void registerDetailReceiver() {
        // The null check keeps a single registration even if this is called more than once.
        if (this.receiver == null) {
            this.receiver = new DetailReceiver();
            AppUtils.registerReceiver(this, this.receiver, StringUtils.intentFilterOf("filter.getEventsDetails", "filter.killYourselfNow"));
        }
    }

    public void setupViews() {
        ((ImageView) findViewById(R.id.rightarrrow_imageview)).setOnClickListener(new ExpandEventListener(this));
        ((ImageView) findViewById(R.id.leftarrrow_imageview)).setOnClickListener(new CollapseEventListener(this));
        // The arrow listeners are attached before parsing, so they still work if the date fails to
        // parse.
        try {
            // On a ParseException the date text and the first call to showEventDetails are both
            // skipped.
            this.calendar.setTime(this.inputDateFormat.parse(AppUtils.findReferenceValue(this.referenceId, "datekey")));
            ((TextView) findViewById(R.id.date_textview)).setText(this.dayFormat.format(this.calendar.getTime()));
            showEventDetails(this.eventList.get(this.position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
        // setContentView or Android throws.
        requestWindowFeature(1);
        setContentView(R.layout.calendar_event_detail_screen);
        registerDetailReceiver();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing index defaults to the first event.
            this.position = intent.getIntExtra("eventitemobject", 0);
            this.eventList = intent.getParcelableArrayListExtra("eventlist");
            // The intent must carry the list here, because the reference path is taken from the
            // selected entry.
            this.referenceId = this.eventList.get(this.position).referenceId;
        }
        ((TabViewFooter) findViewById(R.id.tab_view)).setReferenceId(this.referenceId);
        AllScreensHeader allScreensHeader = (AllScreensHeader) findViewById(R.id.all_screens_header);
        allScreensHeader.setContext(this);
        allScreensHeader.setReferenceId(this.referenceId);
        ((TextView) allScreensHeader.findViewById(R.id.header_textview)).setText(getString(R.string.class_details));
        // Saved state is used only when the intent left the reference or the list null.
        if (bundle != null && (this.referenceId == null || this.eventList == null)) {
            Parcelable parcelable = bundle.getParcelable("reference_id");
            if (parcelable != null) {
                this.referenceId = (PathNode) parcelable;
            }
            this.position = bundle.getInt("eventitemobject", 0);
            this.eventList = bundle.getParcelableArrayList("eventlist");
        }
        setupViews();
        // Runs after setupViews, so the cached entry is visible while the fresh details load.
        requestEventDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            // Unregisters only what registerDetailReceiver created, since the field stays null
            // until then.
            AppUtils.unregisterReceiver(this, this.receiver);
        }
        DialogUtils.dismissAllDialogs(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK: the activity finishes with no transition animation, and the
        // event is still passed to super.
        if (4 == i) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        TabViewFooter tabViewFooter = (TabViewFooter) findViewById(R.id.tab_view);
        tabViewFooter.setReferenceId(this.referenceId);
        // Both values are set again on every resume, so the footer reflects this screen after
        // returning from another one.
        tabViewFooter.setTabNumber(1);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The same keys are read back in onCreate when the intent data is missing.
        bundle.putParcelable("reference_id", this.referenceId);
        bundle.putInt("eventitemobject", this.position);
        bundle.putParcelableArrayList("eventlist", this.eventList);
    }

    public void requestEventDetails() {
        DialogUtils.showProgressDialog2(this, "", "", true, null);
        // Request parameters are passed as a chain of path nodes
        PathNode pathNode = new PathNode("id.getEventsDetails", new PathNode("" + this.eventList.get(this.position).id, new PathNode("eventdId", this.referenceId.parent)));
        // This action name matches the receiver's filter, which is how the result comes back to
        // this screen.
        ApiClient.sendRequest(this, pathNode, "/GetEventDetails", "filter.getEventsDetails", null, null);
    }

    public void showEventDetails(DetailInfo eventDetail2) {
        // A null detail leaves every view as it was.
        if (eventDetail2 != null) {
            ((TextView) findViewById(R.id.time_textview)).setText(eventDetail2.time + " " + eventDetail2.timeSuffix);
            ((ImageView) findViewById(R.id.profile_pic)).setImageResource(R.drawable.loading120);
            ((TextView) findViewById(R.id.name_textview)).setText(eventDetail2.name);
            ((TextView) findViewById(R.id.textview_mdr)).setText(eventDetail2.mdr);
            ((TextView) findViewById(R.id.textview_class_length)).setText(eventDetail2.classLength);
            ((TextView) findViewById(R.id.textview_description)).setText(eventDetail2.description);
            ((Button) findViewById(R.id.button_add_to_wish_list)).setOnClickListener(new NoOpClickListener(this));
        }
    }

    // Moves to the next or previous event, wrapping around at either end
    public static void switchEvent(EventDetailActivity eventDetailActivity, boolean z) {
        // With five events, moving forward from position 4 gives 0, and moving back from 0 gives
        // 4.
        if (z) {
            if (eventDetailActivity.position < eventDetailActivity.eventList.size() - 1) {
                eventDetailActivity.position++;
            } else {
                eventDetailActivity.position = 0;
            }
        } else if (eventDetailActivity.position != 0) {
            eventDetailActivity.position--;
        } else {
            eventDetailActivity.position = eventDetailActivity.eventList.size() - 1;
        }
        // The cached entry is shown at once, then fresh details are requested; a late reply for
        // the previous event fails the receiver's id check.
        eventDetailActivity.showEventDetails(eventDetailActivity.eventList.get(eventDetailActivity.position));
        eventDetailActivity.requestEventDetails();
    }
}
