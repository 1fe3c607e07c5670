/*
 * Saves the text of an input field to the "autodeletionmaxdate" string preference on every change,
 * using the owning fragment's context. Only onTextChanged does real work; the other two callbacks
 * only reject a null argument.
 */
package app.ui.listeners2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import app.util2.CommonFunctions;

public final class AutoDeleteDateWatcher implements TextWatcher {

	public final InboxSettingFragment owner;

	public AutoDeleteDateWatcher(InboxSettingFragment inboxSettingFragment) {
		owner = inboxSettingFragment;
	}

	public void afterTextChanged(Editable s) {
		if (s == null) {
			Intrinsics.checkParameterIsNotNull(null, "s");
			throw null;
		}
	}

	public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
		if (s == null) {
			Intrinsics.checkParameterIsNotNull(null, "s");
			throw null;
		}
	}

	public void onTextChanged(CharSequence s, int i, int i2, int i3) {
		if (s == null) {
			Intrinsics.checkParameterIsNotNull(null, "s");
			throw null;
		}

		String str;
		Context context = this.owner.getContext();
		// An emptied field is stored as "0", so clearing the input never writes an empty string to
		// the preference.
		if (s.length() == 0) {
			str = "0";
		} else {
			str = s.toString();
		}
		CommonFunctions.putStringPref(context, "autodeletionmaxdate", str);
	}
}
