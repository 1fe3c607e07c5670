package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

/**
 * Drawer entry 21 in the variants with a search filter. Its info buttons show their explanation
 * through showInfo.
 */
public class BarcodeFragment extends BaseFragment {

    /**
     * Shows the text in the app's alert dialog with a single close button. Back also closes it.
     */
    public void showInfo(String message) {
        Dialog dialog = DialogUtils.createTeoAlertDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) dialog.findViewById(R.id.alert_title)).setText(message);
        dialog.findViewById(R.id.btn_no).setVisibility(View.GONE);
        ((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.close);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new DismissClickListener(dialog));
        dialog.setOnKeyListener(new DialogKeyListener3(this));
        dialog.show();
    }
}
