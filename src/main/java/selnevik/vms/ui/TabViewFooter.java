/*
 * Builds a three-tab footer strip and reacts to taps. Tab one marks itself selected and reports
 * the current reference through onReferenceSelected, tab two opens a list dialog, and tab three
 * selects itself only when the network is up. selectedTab, referenceId and fromAlert are state
 * shared with the click listener and exposed through public setters, while setTabNumber repaints
 * which tab carries the tab_hover background. Both callbacks are empty here, so a subclass
 * supplies their behaviour. In large-group builds the inflated strip is hidden.
 */
package selnevik.vms.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.log.Logger;
import app.model.PathNode;
import app.ui.listeners.FooterItemClickListener;
import app.ui.listeners.FooterDialogKeyListener;
import app.util2.VariantChecks;
import app.util2.CommonFunctions;
import app.util2.FontLoader;
import app.util2.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import loyaltycommunication.lingerie.R;

/**
 * Three button footer.
 */
public class TabViewFooter extends LinearLayout {


	private String LOG_TAG = TabViewFooter.class.getSimpleName();

	/**
	 * These are filled by the constructor from the inflated layout, and setTabNumber repaints them
	 * without null checks.
	 */
	public LinearLayout tab1Layout = null;
	public LinearLayout tab2Layout = null;
	public LinearLayout tab3Layout = null;
	public Context context = null;
	/**
	 * This is null until setReferenceId is called, and it is passed unchanged to
	 * onReferenceSelected and onReferenceChanged.
	 */
	public PathNode referenceId = null;
	/**
	 * This is 0 until setTabNumber runs, so at first no tab counts as selected and taps on tabs
	 * two and three both take their action.
	 */
	public int selectedTab = 0;
	/**
	 * Set to true when tab two opens the list dialog, and read back only through getisFromAlert.
	 */
	public boolean fromAlert = false;

	public TabViewFooter(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with attachToRoot true adds the strip as a child of this layout and returns
		// this layout itself, so the lookups below search the whole footer.
		View footerView = inflater.inflate(R.layout.three_button_strip, this, true);
		tab1Layout = (LinearLayout)footerView.findViewById(R.id.tab1);
		tab2Layout = (LinearLayout)footerView.findViewById(R.id.tab2);
		tab3Layout = (LinearLayout)footerView.findViewById(R.id.tab3);

		// Each tab gets its own listener instance, and onClick tells the tabs apart by view id.
		tab1Layout.setOnClickListener(new TabClickListener(context));
		tab2Layout.setOnClickListener(new TabClickListener(context));
		tab3Layout.setOnClickListener(new TabClickListener(context));

		// All three tabs share the ids tabText and tabImage, so each lookup is scoped to its own
		// tab layout.
		TextView Tab1_text = (TextView)tab1Layout.findViewById(R.id.tabText);
		ImageView Tab1_image = (ImageView)tab1Layout.findViewById(R.id.tabImage);
		TextView Tab2_text = (TextView)tab2Layout.findViewById(R.id.tabText);
		ImageView Tab2_image = (ImageView)tab2Layout.findViewById(R.id.tabImage);
		TextView Tab3_text = (TextView)tab3Layout.findViewById(R.id.tabText);
		ImageView Tab3_image = (ImageView)tab3Layout.findViewById(R.id.tabImage);

		// Only group Pa builds apply the regular typeface, and only once it has loaded; text views
		// that are missing are skipped.
		if(VariantChecks.matchesGroupPa())  {

			if(FontLoader.regularTypeface != null) 
			{
				if(Tab1_text != null) Tab1_text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				if(Tab2_text != null) Tab2_text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
				if(Tab3_text != null) Tab3_text.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}

			TextView textview = (TextView)footerView.findViewById(R.id.text1);
			if(FontLoader.regularTypeface != null) 
			{
				if(textview != null) textview.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
			}

		}

		// GONE takes the strip out of the layout entirely, but its click listeners stay attached.
		if(VariantChecks.isLargeGroup()) {
			footerView.setVisibility(View.GONE);
		}

	}

	public PathNode getReferenceId(){
		return referenceId;
	}

	private int getSelectedTab(){
		return selectedTab;
	}

	private void setSelectedTab(int sel){
		selectedTab=sel;
	}

    public void setReferenceId(PathNode refrenceId) 
    {
        this.referenceId = refrenceId;
    }
	
	public boolean getisFromAlert()
	{
		return fromAlert;
	}

	public void setIsFromAlert(boolean fromAlert)
	{
		this.fromAlert = fromAlert;
	}

	/**
	 * 
	 * Reset the tab menus and set the particular menu selected
	 * @param tabNumber the button needs to be set as selected, in the range of 1 to 3
	 */
	public void setTabNumber(int tabNumber){
		// Every tab number is recorded in selectedTab before the backgrounds are repainted.
		selectedTab = tabNumber;
		// Values outside 1 to 3 fall through to default, which highlights tab one while
		// selectedTab keeps the given value. For example, setTabNumber(0) paints tab one, yet tabs
		// two and three still count as unselected.
		switch (tabNumber) {
		case 1:
			tab1Layout.setBackgroundResource(R.drawable.tab_hover);
			tab2Layout.setBackgroundResource(android.R.color.transparent);
			tab3Layout.setBackgroundResource(android.R.color.transparent);
			break;
		case 2:
			selectedTab = 2;
			tab1Layout.setBackgroundResource(android.R.color.transparent);
			tab2Layout.setBackgroundResource(R.drawable.tab_hover);
			tab3Layout.setBackgroundResource(android.R.color.transparent);
			break;
		case 3:
			tab1Layout.setBackgroundResource(android.R.color.transparent);
			tab2Layout.setBackgroundResource(android.R.color.transparent);
			tab3Layout.setBackgroundResource(R.drawable.tab_hover);
			break;
			

		default:
			tab1Layout.setBackgroundResource(R.drawable.tab_hover);
			tab2Layout.setBackgroundResource(android.R.color.transparent);
			tab3Layout.setBackgroundResource(android.R.color.transparent);
			break;
		}
	}

	/**
	 * Selects the third tab when the network is available, otherwise shows a toast.
	 */
	public void selectTabIfOnline(){
		// When offline, selectedTab is left unchanged, so a later tap on tab three checks the
		// network again.
		if(CommonFunctions.isInternetAvailable(context, false))
		{
			setTabNumber(3);
		} else {
			DialogUtils.showToast(context, context.getString(R.string.check_internet_settings),  Toast.LENGTH_LONG);
		}
	}



	public void showListDialog() 
	{
		final Dialog dialog = new Dialog(context);
		// Both flags make the dialog ignore outside touches and the back key, so it closes only
		// through its item or key listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.list_custom_alert);
		View layout = dialog.findViewById(R.id.dialog);
		TextView title = (TextView) layout.findViewById(R.id.alert_title);
		if(VariantChecks.matchesGroupPa())  
		{
			if(FontLoader.regularTypeface != null) 
			{
				if(title != null) title.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);

			}
		}

		ListView listView = (ListView) dialog.findViewById(R.id.list);
		// The adapter starts with an empty list, so the dialog opens with no rows unless items are
		// added through the list's adapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.alert_list_item, R.id.text, (List<String>) new ArrayList<String>());
		listView.setAdapter(adapter);

		// Both the item listener and the key listener are given this footer and the dialog.
		listView.setOnItemClickListener(new FooterItemClickListener(this, dialog));



		dialog.setOnKeyListener(new FooterDialogKeyListener(this, dialog));
		dialog.show();
	}

	/**
	 * On refresh, passes the current reference id to onReferenceChanged;
	 * otherwise only logs.
	 */
	public void refreshTabState(boolean inHome, boolean isInDetails, boolean isRefresh) {

		if (isRefresh) {
			onReferenceChanged(referenceId);
		} else {

			Logger.logToMainFile("videoError", "startCreatingVMS");


			PathNode detailCache = referenceId;
		}
	}

	/**
	 * Callback to inform reference id to the main screen
	 */
	public void onReferenceSelected(Context referenceActivityContext, PathNode referenceId) {
	}

	/**
	 * Callback to get the reference id when it is changed
	 */
	public void onReferenceChanged(PathNode referenceId) {
		//DO NOTHING
	}

	/** Button Click Listeners ****/

	class TabClickListener implements View.OnClickListener {

		/**
		 * Holds the context passed to the constructor, and it shadows the footer's field of the
		 * same name.
		 */
		public Context context;

		public TabClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab1:
				// Tab one does nothing unless the context is an Activity; in that case neither the
				// highlight nor the callback runs.
				if (context instanceof Activity) {
					setTabNumber(1);
					onReferenceSelected(context, referenceId);
				}
				break;

			case R.id.tab2:
				// Tapping an already-selected tab two does nothing. Otherwise fromAlert ends up
				// true and the dialog opens, and selectedTab is not changed.
				if(2 == selectedTab) {  /// Selected by me
				} else {
					fromAlert = false;
					fromAlert = true;
					showListDialog();
				}
				break;

			case R.id.tab3:
				// As with tab two, a tap on tab three while it is already selected is ignored.
				if(3 == selectedTab) {   /// Selected by me			
				} else {
					selectTabIfOnline();
				}					
				break;
			}
		}
	}


}
