/*
 * On click, shows the pause button, hides the play button and sends a local broadcast on
 * "filter.audioitemactiontoservice" with "audioplaystatus" set to 5. Unlike the play listener, it
 * leaves the activity's seek-bar update task scheduled.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class MusicStopClickListener  implements View.OnClickListener
{
	public final MusicTrackPlayActivity musicActivity;
    public MusicStopClickListener(MusicTrackPlayActivity musicActivity)
    {
        this.musicActivity = musicActivity;
    }
   
	@Override
	public void onClick(View v)
	{
		musicActivity.pauseButton.setVisibility(View.VISIBLE);
		musicActivity.playButton.setVisibility(View.GONE);
		
		Intent intent = new Intent("filter.audioitemactiontoservice");
		intent.putExtra("audioplaystatus", 5);
		AppUtils.sendLocalBroadcast(musicActivity.getApplicationContext(), intent);
	}	
	
}
