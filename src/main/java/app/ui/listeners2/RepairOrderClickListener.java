/*
 * Opens the repair details screen for the clicked repair order. Only its repair order id is
 * passed, under the repairorderid extra, and the launch animation is disabled. Both the context
 * and the startActivity call come from the adapter's fragment.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.GroupInfo;

import selnevik.vms.ui.teo.MaintenanceRepairDetailsActivity;

public class RepairOrderClickListener implements View.OnClickListener {

  public final GroupInfo repairOrder;
  public final RepairOrderListFragment.RepairOrderAdapter owner;

  public RepairOrderClickListener(RepairOrderListFragment.RepairOrderAdapter owner, GroupInfo repairOrder){
    this.owner = owner;
    this.repairOrder = repairOrder;
  }

  @Override
  public void onClick (View view) {
    Intent intent = new Intent(owner.fragment.context, MaintenanceRepairDetailsActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra("repairorderid", repairOrder.repairOrderId);
    owner.fragment.startActivity(intent, null);
  }
}
