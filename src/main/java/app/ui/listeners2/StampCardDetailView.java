/*
 * Shows one stamp card inside a StampCardFragment: title, optional description, thumbnail, a grid
 * of up to fifteen stamp cells and a list of gift rows. The caller sets the Report with setsItem
 * and calls populateView, which fills the header and then calls refreshGrid. A scan runs as
 * startScan, which stores the first unscanned stamp's tag and opens the barcode scanner. The
 * result then goes to onCodeScanned, which checks, records and sends it and then calls onScanDone
 * to update and repaint. onResetDone handles a finished reset.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.database.DataStore;
import app.log.Logger;
import app.model.PathNode;
import app.model.Record2;
import app.model.Report;
import app.model.Request;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.makeramen.roundedimageview.RoundedImageView;
import selnevik.vms.ui.teo.BarcodeScannerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import loyaltycommunication.lingerie.R;

/**
 * Also its own click handler for the reset, scan, page-arrow and description views; dialog buttons
 * get separate listener classes that receive this view.
 */
public class StampCardDetailView extends RelativeLayout implements
		View.OnClickListener {
	public Context context;
	public Button pageArrowRight;
	public TextView titleText, descText, emptyText;
	public Button resetButton;
	public ImageView scanButton=null;
	/**
	 * Handed to the fragment's selectOtherPage when the right arrow is clicked; stays empty unless
	 * set from outside.
	 */
	public String pageToken = "";
	public LinearLayout row1, row2, row3, giftList;
	public ScrollView scrollView;
	public StampCardFragment screen = null;
	/**
	 * Tag of the stamp the current scan is meant for. startScan sets it, onCodeScanned and
	 * onScanDone read and clear it, and it is empty when no scan is pending.
	 */
	public String nextStampCode = "";
	/**
	 * Pixel side of each square stamp cell; zero until computed.
	 */
	public int cellSize = 0;
	public String logTag = StampCardDetailView.class.getSimpleName();
	/**
	 * Several methods dereference it without a null check, so set it through setsItem before
	 * refreshGrid, startScan, resetStamps or onCodeScanned run.
	 */
	public Report item = null;
	public RoundedImageView thumbnail;
	/**
	 * The fragment must be a StampCardFragment or the final cast throws. A failure while finding
	 * or styling views is only logged, which leaves the later fields null, but cellSize and screen
	 * are still set.
	 */
	public StampCardDetailView(Context context, final Fragment fragment) {
		super(context);
		this.context = context;

		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = vi.inflate(R.layout.stamp_card_detail_view, this, true);
		try {
			pageArrowRight = (Button) rootView
					.findViewById(R.id.page_arrow_right);
			resetButton = (Button) rootView.findViewById(R.id.resetstamps_button);
			scanButton = (ImageView) rootView.findViewById(R.id.scan_button);
			descText = (TextView) rootView.findViewById(R.id.desc);
			titleText = (TextView) rootView.findViewById(R.id.title);
			
			emptyText =  (TextView) rootView.findViewById(R.id.empty_view);
			RelativeLayout descLayout = (RelativeLayout) rootView
					.findViewById(R.id.desc_view);

			LinearLayout buttonLayout = (LinearLayout) rootView
					.findViewById(R.id.button_layout);
             LinearLayout giftSummaryLayout =  (LinearLayout) rootView
						.findViewById(R.id.gift_list);
			row1 = (LinearLayout) rootView.findViewById(R.id.row1);
			row2 = (LinearLayout) rootView.findViewById(R.id.row2);
			row3 = (LinearLayout) rootView.findViewById(R.id.row3);
			giftList = (LinearLayout) rootView.findViewById(R.id.gift_details_list);
			scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);		
			thumbnail = (RoundedImageView) rootView
					.findViewById(R.id.thumbnail);
			// In the Pa variant group the bold typeface, when loaded, goes on the header and on
			// each text view that was found.
			if (VariantChecks.matchesGroupPa()) {
				TextView headerTitle= (TextView) rootView
						.findViewById(R.id.header_title);
				if(FontLoader.boldTypeface!=null&&headerTitle!=null)
					headerTitle.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				if(FontLoader.boldTypeface!=null&&titleText!=null)
					titleText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				if(FontLoader.boldTypeface!=null&&resetButton!=null)
					resetButton.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				if(FontLoader.boldTypeface!=null&&emptyText!=null)
					emptyText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
				if(FontLoader.boldTypeface!=null&&descText!=null)
					descText.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);

			}
			if(VariantChecks.matchesGroupB()) {
				rootView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
			}
			// The back-button layout is made visible in every variant; its click goes to a
			// FinishClickListener.
			rootView.findViewById(R.id.includeBackButtonLyt)
					.setVisibility(View.VISIBLE);
			if(VariantChecks.usesBlackButtons()){
				resetButton.setBackgroundResource(R.drawable.btn_black);
			}
			resetButton.setOnClickListener(this);
			scanButton.setOnClickListener(this);
			pageArrowRight.setOnClickListener(this);
			descText.setOnClickListener(this);
			
			
			rootView.findViewById(R.id.includeBackButtonLyt)
					.setOnClickListener(
							new FinishClickListener(this));
			
			
		} catch (Exception e) {
			Logger.logToMainFile(logTag, e.getMessage());
		}
		// refreshGrid repeats this call if the result here is zero or less.
		cellSize = ApiClient.getCellSize(context, 6);
		screen = (StampCardFragment) fragment;
	}

	/**
	 * Static accessor for the shown card, for callers that hold only the view.
	 */
	public static Report itemOf(StampCardDetailView view) {
		return view.item;
	}

	/**
	 * INVISIBLE rather than GONE keeps the arrow's space in the layout.
	 */
	public void hidePageArrow(boolean hide) {
		pageArrowRight.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	public void setContext(Context context) {
		this.context = context;

	}

	public void setsItem(Report item) {
		this.item = item;
	}

	/**
	 * Sets the following flag of the fragment's store, found by storeItem.key, to the given value.
	 */
	public void setCardEnabled(boolean value) {
		int currentid = screen.storeItem.key;
		ApiClient.updateStoreFollowing(context, currentid, value);		
	}
	/**
	 * Only a store at level 0 is moved to level 1, repainted and marked followed; at any other
	 * level nothing happens.
	 */
	public void beginReset() {
		if (screen.storeItem.level == 0) {
			screen.storeItem.level = 1;
			screen.refreshStoreView();
			setCardEnabled(true);
		}
	}

	/**
	 * Rebuilds the grid and gift list from item.entries. The scan button starts enabled and ends
	 * disabled when every non-null entry is scanned or the list is empty.
	 */
	public void refreshGrid() {

		scanButton.setImageResource(R.drawable.scan_button_enable);
		if (item.entries != null && item.entries.size() > 0) {
			try {
				scrollView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				resetButton.setVisibility(View.VISIBLE);
				row1.removeAllViews();
				row2.removeAllViews();
				row3.removeAllViews();
				giftList.removeAllViews();

				// A non-positive size from the constructor is fetched again before any cell is
				// sized.
				if(cellSize <= 0) {
					cellSize = ApiClient.getCellSize(context, 6);
				}
				Logger.logToMainFile(logTag, "width of screen : from details : " + cellSize);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
				// isFullStamp starts true and is ANDed with each record's scanned flag.
				// firstSeparatorHidden makes only the first gift row lose its divider.
				boolean isFullStamp = true,firstSeparatorHidden=false;
				// Gives at least two digits: entry index 2 shows as 03, index 11 as 12.
				DecimalFormat addendIndexFormat = new DecimalFormat("#00.###");
				for (int index = 0; index < item.entries.size(); index++) {
					Record2 record = item.entries.get(index);
					if (record != null) {
						ImageView imageView = new ImageView(context);

						imageView.setLayoutParams(params);
						imageView.setPadding(0, 0, 0, 0);

						// A non-empty name makes a text gift with a gift icon, otherwise a blank
						// cell. index 1 counts as scanned, any other value as unscanned.
						boolean isTextGift = (record.getName().length() > 0),isScanned=record.index == 1;
						if (isTextGift) {
							imageView
									.setImageResource(isScanned ? R.drawable.scanned_gift
											: R.drawable.gift_box);
						} else {
							imageView
									.setImageResource(isScanned ? R.drawable.gift_after_scanned
											: R.drawable.blank_gift);
						}
						isFullStamp = isFullStamp&& isScanned ;
						// five stamps per row, at most three rows are shown
						if (index < 5) {							
							row1.addView(imageView);
						} else if (index < 10) {
							row2.addView(imageView);
						} else if (index < 15) {							
							// Index 15 or above gets no cell, yet a named entry still gets a gift
							// row and still counts toward isFullStamp.
							row3.addView(imageView);
						}

						// Each text gift also gets a list row with its name, its one-based number
						// and a background that shows whether it is scanned.
						if (isTextGift) {

							View view = ((LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
									.inflate(R.layout.stamps_list_row, null,
											false);

							TextView desc = (TextView) view
									.findViewById(R.id.desc);

							TextView id = (TextView) view
									.findViewById(R.id.stamp_id);
							ImageView icon = (ImageView) view
									.findViewById(R.id.icon);
							desc.setText(record.getName());
							id.setText(addendIndexFormat.format(index+1));
							icon
									.setImageResource(isScanned ? R.drawable.scanned_gift_bg
											: R.drawable.gift_box_bg);
							if (VariantChecks.matchesGroupPa()) {
								if(FontLoader.boldTypeface!=null&&id!=null)
									id.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
								if(FontLoader.boldTypeface!=null&&desc!=null)
								desc.setTypeface(FontLoader.boldTypeface, Typeface.NORMAL);
							}
							if(!firstSeparatorHidden) {
								((ImageView) view
								.findViewById(R.id.divider))
								.setVisibility(View.GONE);
								firstSeparatorHidden = true;
							}
							
							giftList.addView(view);
						}
					}
				}
				// With no named entry the list is hidden, so only the grid shows.
				if(giftList.getChildCount()==0) {
					giftList.setVisibility(View.GONE);
				}
				else {
					giftList.setVisibility(View.VISIBLE);
				}
				if (isFullStamp){
					scanButton.setImageResource(R.drawable.scan_button_disable);
				}
			} catch (Exception e) {
				Logger.logToMainFile(logTag, e.getMessage());
			}
		} else {

			// No entries: the grid and reset button are hidden, the empty message is shown and the
			// scan button is disabled.
			scrollView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			scanButton.setImageResource(R.drawable.scan_button_disable);
			resetButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.page_arrow_right:
			screen.selectOtherPage(pageToken);
			break;
		case R.id.resetstamps_button:
			// A read-only screen at store level 0 gets a type 1 confirmation with id 5 first.
			// Otherwise beginReset runs, then resetStamps.
			if(canReset())
			showConfirmDialog(1, 5, ApiClient
					.getMessageId(1));
			else{
				beginReset();
				resetStamps();
			}
			break;
		case R.id.scan_button:
			// The scan button only goes through the fragment's camera permission request.
			screen.requestCameraPermission();
			break;
		// The dialog opens only for a non-blank vehicle text; the case then falls into default,
		// which does nothing.
		case R.id.desc:
			String vehicle = item.vehicle;			
			if(vehicle!=null&&vehicle.trim().length()>0){					
			showDescription();
			
			}

		default:
			break;
		}
	}
	/**
	 * True only for a read-only screen whose store is still at level 0; reset and scan then ask
	 * for confirmation first.
	 */
	public boolean canReset(){
		return (screen.isReadOnly&&screen.storeItem.level==0);
	}
	/**
	 * With no entries a not-available toast is shown. If DataStore reports no scanned stamps for
	 * this kind, a toast is shown and the scan button enabled. Otherwise a type 5 confirmation
	 * follows.
	 */
	public void resetStamps() {
		if (item.entries != null && item.entries.size() > 0) {

			if (DataStore.hasNoScannedStamps(context, item.kind)) {
				DialogUtils.showToastResourceShort(context,R.string.stamp_already_reset);
				scanButton.setImageResource(R.drawable.scan_button_enable);
			}
			else
			showConfirmDialog(5, -1, R.string.reset_confirmation);
		} else {
						
			DialogUtils.showToastResourceShort(context,R.string.stamps_not_available);
		}
	}

	/**
	 * Scan counterpart of the reset click: the same check leads to a type 1 confirmation with id
	 * 6, or to beginReset and startScan.
	 */
	public void requestScan() {
		if(canReset()) {
			showConfirmDialog(1, 6, ApiClient
					.getMessageId(1));
		}
		else{
			beginReset();
			startScan();
		}
	}
	/**
	 * context must be an Activity, since the scanner is launched from it with
	 * startActivityForResult.
	 */
	public void startScan() {

		if (item.entries != null && item.entries.size() > 0) {

			// Stops early with the button disabled when DataStore reports no unscanned stamps for
			// this kind.
			if (DataStore.hasNoUnscannedStamps(context, item.kind)) {
				
				scanButton.setImageResource(R.drawable.scan_button_disable);
				DialogUtils.showToastResourceShort(context,R.string.all_scanned);
				return;
			}

			scanButton.setImageResource(R.drawable.scan_button_enable);
			nextStampCode = "";
			// Takes the first non-null entry with index 0: for entries scanned, unscanned a1,
			// unscanned a2, nextStampCode becomes a1.
			for (Record2 record : item.entries) {
				if (record != null && record.index == 0) {
					nextStampCode = record.tag;
					break;
				}
			}

			// No such entry, or a null or empty tag on it, ends with the all-scanned toast instead
			// of the scanner.
			if (nextStampCode != null && nextStampCode.length() > 0) {

				Intent i = new Intent(context.getApplicationContext(),
						BarcodeScannerActivity.class);
				// request code under which the scanner result comes back
				((Activity) context).startActivityForResult(i, 11034);
			} else {
				DialogUtils.showToastResourceShort(context,R.string.all_scanned);
			}

		} else {
			DialogUtils.showToastResourceShort(context,R.string.stamps_not_available);
			scanButton.setImageResource(R.drawable.scan_button_disable);
		}
	}

	/**
	 * A null item leaves the view unchanged; otherwise item.location must be non-null, as it is
	 * trimmed without a check.
	 */
	public void populateView() {
		if (item != null) {
			titleText.setText(item.location.trim());
			String vehicle = item.vehicle;
			if(vehicle!=null&&vehicle.trim().length()>0){
				descText.setVisibility(View.VISIBLE);	
				descText.setText(item.vehicle.trim());
				}
				else
				descText.setVisibility(View.GONE);
			try {			
							
				String curUrl = item.contact;
				// A blank or null contact URL shows the default icon.
				if (curUrl != null && curUrl.trim().length() > 0) {
					boolean isNotFound = false;
					// The cached file name is built from the URL's hash code, so equal URLs share
					// one file.
					Bitmap bitmap = BitmapUtils.loadBitmapFromFile(context,
							curUrl.hashCode() + "$#$id.img.thumb",
							2,
							StorageHelper.getThumbsDir(context));

					// On a cache miss, Picasso loads the URL into the view with a loading
					// placeholder and a default error icon. The same URL is then queued for
					// download under its hash code.
					if (bitmap != null) {
						thumbnail.setImageBitmap(bitmap);
					} else {
						isNotFound = true;
						RequestCreator imageRequest = Picasso.with(
								context).load(curUrl);
						imageRequest.placeholder(R.drawable.loading);
						imageRequest.error(R.drawable.default_icon);
						imageRequest.into(
								thumbnail, null);
					}
					// not cached yet, so queue the thumbnail for download
					if (isNotFound) {

						PathNode thumb = new PathNode(
								String.valueOf(curUrl.hashCode()),
								new PathNode(
										"id.VmsId", null)
								);

						ApiClient.queueThumbDownload(
								context,
								thumb, curUrl, "filter.campaignthumdownload");

					}
				} else
					thumbnail
							.setImageResource(R.drawable.default_icon);
			} catch (Exception e) {
				Logger.logToMainFile(logTag,
						e.getMessage());
			}
			// Still runs when the thumbnail step throws, since that exception is caught above.
			refreshGrid();
		}
	}


	public Report getsItem() {
		return item;
	}

	/**
	 * Shows location and vehicle text with only an OK button; OK and the back key are handled by
	 * listeners that get this view and the dialog.
	 */
	public void showDescription() {
		Dialog dialog = DialogUtils.createInformationDialog(
				context, false);

		TextView titleText = (TextView) dialog.findViewById(R.id.alert_title);
		titleText.setText(item.location.trim());
		TextView descText = (TextView) dialog.findViewById(R.id.new_version);
		descText.setText(item.vehicle.trim());

		((Button) dialog.findViewById(R.id.cancel_delete))
				.setVisibility(View.GONE);

		((Button) dialog.findViewById(R.id.ok_delete))
				.setOnClickListener(
						new DialogDismissListener2(this, dialog));

		dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));

		dialog.show();

	}

	/**
	 * title is a string resource id. type and id go to the DialogActionClickListener on yes, and
	 * cancel goes to DismissDialogClickListener2.
	 */
	public void showConfirmDialog(int type, final int id, int title) {

		final Dialog dialog = DialogUtils
				.createTeoAlertDialog(context);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		TextView titleText = (TextView) dialog
				.findViewById(R.id.alert_title);
		titleText.setText(title);
		((Button) dialog.findViewById(R.id.btn_yes))
		.setText(R.string.yes);

		((Button) dialog.findViewById(R.id.btn_no))
				.setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.btn_cancel))
				.setVisibility(View.VISIBLE);
		((Button) dialog.findViewById(R.id.btn_cancel))
				.setOnClickListener(
						new DismissDialogClickListener2(this, dialog));
		((Button) dialog.findViewById(R.id.btn_yes))
				.setOnClickListener(
						new DialogActionClickListener(this, dialog,
																type, id));

		dialog.show();

	}
	/**
	 * One-button dialog with the given text; OK is handled by DismissClickListener2 with this
	 * dialog.
	 */
	public void showMessageDialog(String message) {

		final Dialog dialog = DialogUtils
				.createTeoAlertDialog(context);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		TextView messageText = (TextView) dialog
				.findViewById(R.id.alert_title);
		messageText.setText(message);
		((Button) dialog.findViewById(R.id.btn_yes))
		.setText(R.string.buttonOK);

		((Button) dialog.findViewById(R.id.btn_no))
				.setVisibility(View.GONE);
		((Button) dialog.findViewById(R.id.btn_cancel))
				.setVisibility(View.GONE);				
		((Button) dialog.findViewById(R.id.btn_yes))
				.setOnClickListener(
						new DismissClickListener2(this, dialog));

		dialog.show();
}
	/**
	 * Handles a scanner result by comparing it with item.kind; it relies on startScan having set
	 * nextStampCode.
	 */
	public void onCodeScanned(int resultCode) {

		// A wrong code clears the pending tag, so a later matching result does nothing until
		// startScan runs again.
		if (resultCode != item.kind) {
			nextStampCode = "";
			DialogUtils
					.showToastResource(
							context,
							R.string.wrong_code,
							1);
			return;
		}
		// When DataStore already reports no unscanned stamps for this kind, only the button is
		// disabled.
		if(DataStore.hasNoUnscannedStamps(context, item.kind)) {
			
			scanButton.setImageResource(R.drawable.scan_button_disable);			
			return;
		}

		if (nextStampCode.length() > 0) {
			// Shows the claim message when DataStore has text for this tag. Otherwise it shows the
			// done text followed by item.make.
			if(DataStore.hasStampText(context, nextStampCode)) {
				showMessageDialog(context.getString(R.string.claim_gift));
			}
			else {
				showMessageDialog(context.getString(R.string.stamped_at_done)+item.make);
			}
						
			// Appends this kind to a comma-separated preference: a stored 3 with kind 7 gives 3,7,
			// and a missing or empty value gives 7.
			String stampScanned = CommonFunctions.getStringPref(
					context, "stampsscandata");
			if (stampScanned != null && stampScanned.length() > 0) {
				stampScanned = stampScanned + "," + item.kind;
			} else {
				stampScanned = item.kind + "";			
			}
			CommonFunctions.putStringPref(context, "stampsscandata",
					stampScanned);
			if (stampScanned != null && stampScanned.trim().length() > 0) {
				String uniqueAuthID = CommonFunctions.getPrefString(context,
						"prefuniqueauthid");
				// The request carries the whole stored list and the prefuniqueauthid preference,
				// nested as PathNode links.
				PathNode locations = new PathNode(stampScanned, new PathNode(
						"stampcardsscanmetadata", new PathNode(uniqueAuthID, new PathNode("uniqueRegisteredId", null))));
				PathNode sendRequest = new PathNode(
						"id.sendscanstamps",
						locations
						);				

				ApiClient.sendRequest(
						context,
						sendRequest, "/ScanStamps",
						"filter.sendscanstamps", null,null);
				
				// A null request is passed to onScanDone right after sending, so local state
				// changes without waiting for a response.
				onScanDone(null,sendRequest);
			}
		}
	}
	/**
	 * Sets this kind's stamps to state 0 in DataStore, reloads the fragment's entries and repaints
	 * its card view if present. It then broadcasts the offline reset value found in
	 * request.sender, so request must be non-null.
	 */
	public void onResetDone(Request request) {
		DialogUtils.showToastResourceShort(context,R.string.stamp_reset_done);
		DataStore.setStampsScanned(context, 0, item.kind+"",null);
		
		screen.stampCardItem.entries = DataStore.getCardStamps(context, item.kind,-1);
		if(screen.stampCardView!=null) {
			screen.stampCardView.setsItem(screen.stampCardItem);
			screen.stampCardView.populateView();
		}
		Intent intent = new Intent(
				"filter.updateresettolist");
		intent.putExtra("stampscardsresetofflinemetadata",AppUtils.findReferenceValue(request.sender, "stampscardsresetofflinemetadata"));
		AppUtils.sendLocalBroadcast(context, intent);		
	}
	/**
	 * Acts only for a null request, the path onCodeScanned takes. It sets state 1 for the pending
	 * tag, clears nextStampCode, reloads and repaints the card, then broadcasts the scan metadata
	 * taken from sendRequest.
	 */
	public void onScanDone(Request request,PathNode sendRequest) {
		if (request == null) {
			DataStore.setStampsScanned(context, 1, null, nextStampCode);
				nextStampCode = "";
				screen.stampCardItem.entries = DataStore.getCardStamps(context, item.kind,-1);
				if(screen.stampCardView!=null) {
					screen.stampCardView.setsItem(screen.stampCardItem);
					screen.stampCardView.populateView();
				}
				Intent intent = new Intent(
						"filter.updatescantolist");
				intent.putExtra("stampcardsscanmetadata",AppUtils.findReferenceValue(sendRequest,"stampcardsscanmetadata"));
				AppUtils.sendLocalBroadcast(context, intent);				
		}
	}

}
