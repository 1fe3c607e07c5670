package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

/** Shows the membership view while the member check box is checked. */
public class ToggleVisibilityListener implements OnClickListener {

	public final LoyaltyCardDetailFragment screen;

	public ToggleVisibilityListener(final LoyaltyCardDetailFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// Unchecked uses GONE, so the membership view takes no layout space while hidden.
		this.screen.membershipView.setVisibility(this.screen.memberCheck.isChecked() ? View.VISIBLE : View.GONE);
	}
}
