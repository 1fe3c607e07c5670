/*
 * Lets a tapped row in MaintenanceRepairView's country dialog choose a value by passing the row
 * text view's tag to setLoginFirstPage and then closing the dialog.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnevik.vms.ui.teo.MaintenanceRepairView;

import loyaltycommunication.lingerie.R;

public class MaintenanceItemClickListener
        implements AdapterView.OnItemClickListener {

    public final MaintenanceRepairView repairView;

    public MaintenanceItemClickListener(MaintenanceRepairView repairView) {
        this.repairView = repairView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        TextView textView =
                (TextView) view.findViewById(R.id.text_view);

        // Rows whose tag is null, empty or only whitespace are ignored and the dialog stays open;
        // the untrimmed tag string is what gets passed on.
        if (textView.getTag() != null &&
                textView.getTag().toString().trim().length() > 0) {

            repairView.setLoginFirstPage(textView.getTag().toString());
            repairView.countryDialog.dismiss();
        }
    }
}
