/*
 * Builds a header strip as a custom LinearLayout whose constructor inflates a layout into itself
 * and then styles and wires it according to build-variant checks and the hosting activity. For the
 * large-group variant the whole inflated view is hidden and setup stops there. Otherwise the texts
 * turn white, and the regular typeface is applied when the group check matches. The back strip is
 * either hidden for certain screens or given a listener that closes the host activity. The public
 * context field can be replaced through setContext after construction, but the back listener keeps
 * the context it was created with.
 */
package selnevik.vms.structs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.FontLoader;
import app.util2.VariantChecks;

import selnevik.vms.calendarmodule.EventDetailActivity;
import selnevik.vms.calendarmodule.EventListActivity;
import selnevik.vms.ui.LoginActivity;
import selnevik.vms.ui.RegistrationActivity;
import selnevik.vms.ui.SocialMediaShareActivity;

import loyaltycommunication.lingerie.R;

/**
 * Header strip shown at the top of the screens.
 */
public class AllScreensHeader extends LinearLayout {
	private String myName = AllScreensHeader.class.getSimpleName();
	public Context context;
	public PathNode referenceId;

	public AllScreensHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater vi = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is true, so the layout's children become children of this view, and
		// findViewById on this or on v reaches the same views.
		View v = vi.inflate(R.layout.all_screens_header_strip, this, true);

		// The early return leaves the header inflated but invisible, so none of the styling or
		// back-button wiring below runs in this variant.
		if(VariantChecks.isLargeGroup()){
			v.setVisibility(GONE);
			return;
		}

		((RelativeLayout) findViewById(R.id.header_back_strip_1)).setVisibility(View.GONE);

		// These lookups are used without null checks, so the inflated layout must contain these
		// ids or construction throws a NullPointerException.
		TextView tvHead = (TextView) v.findViewById(R.id.header_textview);
		tvHead.setTextColor(Color.WHITE);

		TextView tvName = (TextView) findViewById(R.id.home_acc_name);
		tvName.setTextColor(Color.WHITE);

		TextView msisdnView = (TextView) findViewById(R.id.home_acc_msisdn);
		msisdnView.setTextColor(Color.WHITE);

		if(VariantChecks.isLargeGroup()){
			TextView accountText = (TextView) findViewById(R.id.header_textview);
			accountText.setGravity(Gravity.CENTER);
		}


		// The font changes only once the shared regular typeface has been loaded; until then each
		// text keeps the layout's font.
		if (VariantChecks.matchesGroupPa())
		{
			TextView accountText = (TextView) findViewById(R.id.header_textview);
			if (FontLoader.regularTypeface != null && accountText != null)
			{
				accountText.setTypeface(FontLoader.regularTypeface,Typeface.NORMAL);
			}
			TextView nameText = (TextView) findViewById(R.id.home_acc_name);
			if (FontLoader.regularTypeface != null && nameText != null)
			{
				nameText.setTypeface(FontLoader.regularTypeface,Typeface.NORMAL);
			}

			TextView phoneText = (TextView) findViewById(R.id.home_acc_msisdn);
			if (FontLoader.regularTypeface != null && phoneText != null)
			{
				phoneText.setTypeface(FontLoader.regularTypeface,Typeface.NORMAL);
			}
		}

		// The choice rests on the context's runtime type: the listed screens lose the back strip
		// entirely, and every other host gets a listener that closes it.
		if (this.context instanceof LoginActivity
				|| this.context instanceof RegistrationActivity
				|| this.context instanceof EventListActivity
				|| this.context instanceof EventDetailActivity
				|| this.context instanceof SocialMediaShareActivity ) {
			((RelativeLayout) findViewById(R.id.header_back_strip))
					.setVisibility(View.GONE);
		} else {
			((Button) v.findViewById(R.id.header_back))
					.setOnClickListener(new HeaderBackClickListener(
							this.context));
		}
	}

	/**
	 * Dispatches header clicks by view id so one listener could serve several header views; it
	 * holds the context reference passed at creation.
	 */
	class HeaderBackClickListener implements OnClickListener {

		public Context context;

		public HeaderBackClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			try {
				int viewId = v.getId();
				switch (viewId) {
					case R.id.header_back: {
						// Only an Activity can be finished, so for any other context the click
						// does nothing; passing 0, 0 to overridePendingTransition suppresses the
						// closing animation.
						if (context instanceof Activity) {
							((Activity) context).finish();
							((Activity) context).overridePendingTransition(0, 0);
						}
						break;
					}

					case R.id.header_logo_image: {
                        if (context instanceof Activity) {
                            ApiClient.openHome(context, null, false, true);
                        }
						break;
					}
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Updates only this header's field; a back listener already attached keeps the context it was
	 * built with.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Plain accessor pair for the reference node; the header's own setup does not depend on it.
	 */
	public PathNode getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(PathNode referenceId) {
		this.referenceId = referenceId;
	}

}
