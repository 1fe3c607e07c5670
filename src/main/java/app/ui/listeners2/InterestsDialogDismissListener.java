package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

public class InterestsDialogDismissListener implements OnClickListener {

	public final DialogHolderFragment fragment;

	public InterestsDialogDismissListener(final DialogHolderFragment screen) {
		this.fragment = screen;
	}

	@Override
	public void onClick(View v) {
		// Dismisses the fragment's interests dialog, the same action the back-key listener takes.
		DialogHolderFragment.getInterestsDialog(this.fragment).dismiss();
	}
}
