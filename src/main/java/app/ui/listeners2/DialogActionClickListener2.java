/*
 * Any click on the bound view makes the membership cards fragment show its loading state, passing
 * true and false.
 */
package app.ui.listeners2;

import android.view.View;

public class DialogActionClickListener2 implements View.OnClickListener {
	public final MembershipCardsFragment owner;
	
	public DialogActionClickListener2(final MembershipCardsFragment fragment) {
		this.owner = fragment;
	}
	
	public void onClick(View v) {
		this.owner.showLoading(true, false);
	}
}
