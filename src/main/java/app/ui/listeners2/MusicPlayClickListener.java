/*
 * On click, cancels the activity's pending seek-bar update task on its handler, hides the pause
 * button and shows the play button. It then sends a local broadcast with action
 * "filter.audioitemactiontoservice" and an "audioplaystatus" extra of 1, using the application
 * context.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicPlayClickListener   implements View.OnClickListener
{
	public final MusicTrackPlayActivity musicActivity;
    public MusicPlayClickListener(MusicTrackPlayActivity musicActivity)
    {
        this.musicActivity = musicActivity;
    }
   
	@Override
	public void onClick(View v)
	{
		musicActivity.handler.removeCallbacks(musicActivity.seekBarUpdateTask);
		musicActivity.pauseButton.setVisibility(View.GONE);
		musicActivity.playButton.setVisibility(View.VISIBLE);
		
		Intent intent = new Intent("filter.audioitemactiontoservice");
		intent.putExtra("audioplaystatus", 1);
		AppUtils.sendLocalBroadcast(musicActivity.getApplicationContext(), intent);
	}	
	
}
