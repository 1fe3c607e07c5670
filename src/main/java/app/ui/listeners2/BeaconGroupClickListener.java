/*
 * Expands or collapses one beacon group row when its header is clicked. The row's current state is
 * read from its divider's visibility. The group's suffix is kept in step with the fragment's
 * shared expandedGroups list, and the header background, arrow and content visibility are switched
 * to match.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.model.Stats;

import loyaltycommunication.lingerie.R;

public class BeaconGroupClickListener implements View.OnClickListener {
    public final BeaconsFragment.BeaconPagerAdapter adapter;
    public final Stats beaconGroup;

    public BeaconGroupClickListener(BeaconsFragment.BeaconPagerAdapter adapter, Stats beaconGroup) {
        this.adapter = adapter;
        this.beaconGroup = beaconGroup;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must carry its whole row view as its tag; a null tag makes the next
        // line throw a NullPointerException.
        View item = (View) view.getTag();
        // A visible divider means the group is expanded, so this branch collapses it: the suffix
        // leaves the list, the header turns translucent, the arrow points right and the content is
        // hidden.
        if(item.findViewById(R.id.divider).getVisibility() == View.VISIBLE) {
            int index = adapter.fragment.expandedGroups.indexOf(beaconGroup.suffix);
            if(index != -1) {
                adapter.fragment.expandedGroups.remove(index);
            }
            item.findViewById(R.id.beacon_group_item).setBackgroundResource(0);
            item.findViewById(R.id.group_header).setBackgroundResource(R.drawable.beacon_bg_translucent);
            ((ImageView)item.findViewById(R.id.arrow_left)).setImageResource(R.drawable.arrow_right);
            item.findViewById(R.id.divider).setVisibility(View.GONE);
            item.findViewById(R.id.beacons_group_layout).setVisibility(View.GONE);
        } else {
            int index = adapter.fragment.expandedGroups.indexOf(beaconGroup.suffix);
            // The suffix is added only when absent, so repeated clicks never put the same suffix
            // in the list twice.
            if(index == -1) {
                adapter.fragment.expandedGroups.add(beaconGroup.suffix);
            }
            item.findViewById(R.id.beacon_group_item).setBackgroundResource(R.drawable.beacon_bg_translucent);
            item.findViewById(R.id.group_header).setBackgroundResource(0);
            ((ImageView)item.findViewById(R.id.arrow_left)).setImageResource(R.drawable.arrow_down);
            item.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            item.findViewById(R.id.beacons_group_layout).setVisibility(View.VISIBLE);
        }
    }
}
