/*
 * Builds a settings panel of four tappable rows (clear thumbnails, clear external data, clear
 * everything, log out) plus a hidden limit row, and turns each tap into a yes/no confirmation
 * dialog. The constructor inflates the layout into this view, and initViews fills each row through
 * bindItem and makes this view the click listener. onClick maps the tapped row's id to an action
 * number. showConfirmDialog then builds a dialog whose yes button hands that number to
 * ManageSpaceActionListener. fromAppSettings is set from outside and picks between restart and
 * stop wording for the two destructive actions, and dialog holds the one confirmation currently
 * shown.
 */
package selnevik.vms.ui.teo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners2.ManageSpaceActionListener;
import app.ui.listeners2.ManageSpaceDismissListener;
import app.ui.listeners2.ManageSpaceKeyListener;
import app.util2.DialogUtils;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class ManageSpaceView extends LinearLayout implements View.OnClickListener{
	/**
	 * Context used to build dialogs; the constructor sets it, and setContext can replace it.
	 */
	public Context context = null;
	/**
	 * Dialog currently on screen, or null; showConfirmDialog dismisses it before replacing it, so
	 * two confirmations never stack.
	 */
	public Dialog dialog=null;
	public View clearThumbView = null;
	public View clearExtDataView = null;
	public View clearEverythingView = null;
	public View logoutView = null;
	public View manageLimitView = null;
	public boolean showManageLimit = false;
	/**
	 * When true, the clear-everything and logout dialogs use the restart wording instead of the
	 * stop wording.
	 */
	public boolean fromAppSettings = false;

	public ManageSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ManageSpaceView.class.getSimpleName();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root with attach set to true adds the inflated rows directly as children
		// of this layout, so initViews can find them by id.
		initViews(inflater.inflate(R.layout.manage_space_view, this,
				true));
	}
	
	/**
	 * To affect the dialog text this must be called before a row is tapped, because
	 * showConfirmDialog reads the flag at the moment it builds the dialog.
	 */
	public void setFromAppSettings(boolean fromAppSettings) {
		this.fromAppSettings = fromAppSettings;
	}
	
	public static boolean isFromAppSettings(ManageSpaceView view) {
		return view.fromAppSettings;
	}
	

	public void initViews(View view) {
		clearThumbView = view.findViewById(R.id.clearThumbLayout);
		clearExtDataView = view.findViewById(R.id.clearExtDataLayout);
		clearEverythingView = view.findViewById(R.id.clearEverythingLayout);
		logoutView = view.findViewById(R.id.logoutLayout);
		manageLimitView = view.findViewById(R.id.manageLimit);

		// Each row layout must contain text, subtitle and button_click children, because bindItem
		// casts and uses all three without a null check.
		bindItem(clearThumbView, R.string.clearThumbData,R.string.clearThumbDataText,R.drawable.clear);
		bindItem(clearExtDataView, R.string.clearExternalData,R.string.clearExternalDataText, R.drawable.clear);
		bindItem(clearEverythingView, R.string.clearEverything,R.string.clearEverythingText, R.drawable.clear);
		bindItem(logoutView, R.string.logout,R.string.logoutText, R.drawable.logout_teo);
		manageLimitView.setVisibility(View.GONE);
		((TextView) clearThumbView.findViewById(R.id.subtitle)).setVisibility(View.GONE);
		((TextView) clearExtDataView.findViewById(R.id.subtitle)).setVisibility(View.GONE);
		// Because initViews runs from the constructor, showManageLimit still holds its initial
		// false here, so this branch hides the limit row unless initViews is called again later.
		if(showManageLimit) {
			manageLimitView.setVisibility(View.VISIBLE);
		}else {
			manageLimitView.setVisibility(View.GONE);
		}

		clearThumbView.setOnClickListener(this);
		clearExtDataView.setOnClickListener(this);
		clearEverythingView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		manageLimitView.setOnClickListener(this);
	}

		/**
		 * Fills one row with a title, a subtitle and an icon resource. For the variant matched by
		 * VariantChecks.matchesGroupPa, both texts switch to FontLoader.regularTypeface when it
		 * has been loaded; a null typeface leaves the layout's default font in place.
		 */
		public void bindItem(View itemView,int headerText, int subtitleText, int iconResource) {
			((TextView) itemView.findViewById(R.id.text)).setText(headerText);
			((TextView) itemView.findViewById(R.id.subtitle)).setText(subtitleText);
			((ImageView) itemView.findViewById(R.id.button_click)).setImageResource(iconResource);
			if(VariantChecks.matchesGroupPa()){
				TextView textView = ((TextView) itemView.findViewById(R.id.text));
				Typeface typeface=FontLoader.regularTypeface;
				if(typeface!=null && textView!=null){
					textView.setTypeface(typeface, Typeface.NORMAL);
				}

				TextView subtitleView = ((TextView) itemView.findViewById(R.id.subtitle));
				Typeface typefaceItalic=FontLoader.regularTypeface;
				if(typefaceItalic!=null && subtitleView!=null){
					subtitleView.setTypeface(typefaceItalic, Typeface.NORMAL);
				}
			}
		}

	// action: 0 thumbnails, 1 external data, 2 everything, 3 logout
	@Override
	public void onClick(View view) {
		// Only the four confirmable rows map to action numbers; any other id falls through without
		// opening a dialog.
		switch(view.getId()) {
		case R.id.clearThumbLayout:
			showConfirmDialog(0);
			break;
		case R.id.clearExtDataLayout:
			showConfirmDialog(1);
			break;
		case R.id.clearEverythingLayout:
			showConfirmDialog(2);
			break;
		case R.id.logoutLayout:
			showConfirmDialog(3);
			break;
		}
	}
	
	 /**
	  * Builds a fresh alert for one action number. The secondary title always shows the same
	  * warning string. The main title depends on the action: 2 and 3 each choose between two
	  * strings by fromAppSettings, while 0 and 1 have one string each. For example, action 3 with
	  * fromAppSettings false shows cleanUpAndStopApp2. No is wired to the dismiss listener, yes
	  * passes the action to ManageSpaceActionListener, and a ManageSpaceKeyListener receives key
	  * events while the dialog is open.
	  */
	 public final void showConfirmDialog(int action){
		  dialog = DialogUtils.dismissDialog(dialog);
		  dialog = DialogUtils.createTeoAlertDialog(context);
		  // A transparent window background lets the dialog layout's own shape show instead of the
		  // default dialog frame.
		  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		  TextView textView =((TextView) dialog.findViewById(R.id.alert_title1));
		  textView.setText(R.string.facebookLogoutWarning);
		  textView.setVisibility(VISIBLE);
		  TextView txtView=((TextView) dialog.findViewById(R.id.alert_title));

		  if(2==action){
			  if(fromAppSettings)
				  txtView.setText(R.string.cleanUpAndRestartApp1);
			  else
				  txtView.setText(R.string.cleanUpAndStopApp1);
		  } else if(3==action){
			  if(fromAppSettings)
				  txtView.setText(R.string.cleanUpAndRestartApp2);
			  else
				  txtView.setText(R.string.cleanUpAndStopApp2);
		  } else if(action==0) {
			  txtView.setText(R.string.clearThumbDataText1);
		  } else if(action==1) {
			  txtView.setText(R.string.clearExternalDataText1);
		  }

		  ((Button) dialog.findViewById(R.id.btn_no)).setText(R.string.no);
		  ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new ManageSpaceDismissListener(ManageSpaceView.this));
		  ((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.yes);


		  ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ManageSpaceActionListener(ManageSpaceView.this,action));
		  dialog.setOnKeyListener(new ManageSpaceKeyListener(ManageSpaceView.this));
		  dialog.show();
	 }

	public void setContext(Context context) {
		this.context = context;
	}
}
