/*
 * Selection listener that turns the chosen row of the store type spinner into the owner's
 * `storeId`.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener
{

    public final ProfileFragment2 owner;

    public SpinnerSelectListener(ProfileFragment2 profileFragment2){
        owner = profileFragment2;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long row_id)
    {

        // Row 0 is a placeholder meaning no store, so `storeId` becomes -1.
        if(position == 0){
            owner.storeId = -1;
        }else{
            // Rows are shifted by one against the list, e.g. position 3 reads `items.get(2)`.
            owner.storeId = owner.storeTypeList.items.get(position-1).id;
        }
    }

    /**
     * Leaves `storeId` as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
