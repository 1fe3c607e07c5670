/*
 * Reacts to a compound button changing state inside a ServiceRequestFragment, with the action code
 * picking which view to update. Code 0 ties the enabled state of the different-licence-plate field
 * to the checked value. Codes 1, 2 and 3 rewrite the shared reason label with the maintenance,
 * repair or damage prompt. Views are looked up through requireView on each update, so the fragment
 * must have a view when the listener fires.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listeners2.ServiceRequestFragment;

import loyaltycommunication.lingerie.R;


public final class ReasonTypeChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    /**
     * Must be a ServiceRequestFragment, or each branch's cast fails.
     */
    public final Object owner;

    public ReasonTypeChangeListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0:
                EditText editText = (EditText) ((ServiceRequestFragment) this.owner).requireView().findViewById(R.id.eTxtDifferentLicencePlate);
                // Throws if findViewById found no view with this id, rather than failing later on
                // a null.
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText, "eTxtDifferentLicencePlate");
                editText.setEnabled(z);
                return;
            case 1:
                // Only a check updates the label; unchecking leaves the label's current text
                // unchanged.
                if (z) {
                    TextView textView = (TextView) ((ServiceRequestFragment) this.owner).requireView().findViewById(R.id.mTxtReasonLabel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "mTxtReasonLabel");
                    textView.setText(((ServiceRequestFragment) this.owner).getString(R.string.maintenance_type_reason));
                    return;
                }
                return;
            case 2:
                if (z) {
                    TextView textView2 = (TextView) ((ServiceRequestFragment) this.owner).requireView().findViewById(R.id.mTxtReasonLabel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView2, "mTxtReasonLabel");
                    textView2.setText(((ServiceRequestFragment) this.owner).getString(R.string.repair_type_reason));
                    return;
                }
                return;
            case 3:
                if (z) {
                    TextView textView3 = (TextView) ((ServiceRequestFragment) this.owner).requireView().findViewById(R.id.mTxtReasonLabel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView3, "mTxtReasonLabel");
                    textView3.setText(((ServiceRequestFragment) this.owner).getString(R.string.damage_type_reason));
                    return;
                }
                return;
            default:
                // Codes outside 0 to 3 raise NullPointerException.
                throw null;
        }
    }
}
