/*
 * Broadcasts the filter.killselected action, using the ad detail fragment's context, each time it
 * runs.
 */
package app.ui.listeners2;

import core.text.StringUtils;

public class KillSelectedRunnable implements Runnable{

     public final AdDetailFragment fragment;

     public KillSelectedRunnable(AdDetailFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public void run() {
        StringUtils.broadcastAction("filter.killselected", fragment.context);
    }

}
