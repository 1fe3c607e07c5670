package app.audio;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.util2.AppUtils;

/**
 * Pauses playback while the phone rings or a call is active, and resumes it when the line goes
 * idle.
 */
public class PhoneCallListener extends PhoneStateListener {

    public final AudioPlayerService service;

    public PhoneCallListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {

            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // Whether audio was playing is stored before pausing. The idle branch uses it to
                // resume only a track that the call interrupted.
                if (service.mediaPlayer != null) {
                    if (service.mediaPlayer.isPlaying()) {
                        AudioPlayerService.setPlaying(service, true);
                    } else {
                        AudioPlayerService.setPlaying(service, false);
                    }
                    AudioPlayerService.pausePlayer(service);
                    AudioPlayerService.updateNotificationFor(service, AudioPlayerService.PlaybackState.PAUSED);
                    Intent intent = new Intent("filter.audioitemactionfromservice");
                    // Sends the same status codes as PlayerMediaCallback: 1 paused, 3 playing.
                    intent.putExtra("audioplaystatus", 1);
                    AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
                    // Set to true during a call and reset to false on idle.
                    AudioPlayerService.returnFlag(service, true);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (service.mediaPlayer != null) {
                    AudioPlayerService.returnFlag(service, false);
                    // resume only if playback was running when the call started
                    if (AudioPlayerService.isPlaying(service)) {
                        // The saved state is cleared before resuming, so a repeated idle event
                        // does not resume a second time.
                        AudioPlayerService.setPlaying(service, false);
                        AudioPlayerService.resumePlayer(service);
                        AudioPlayerService.updateNotificationFor(service, AudioPlayerService.PlaybackState.PLAYING);
                        Intent intent = new Intent("filter.audioitemactionfromservice");
                        intent.putExtra("audioplaystatus", 3);
                        AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
                    }
                }
                break;
        }
    }
}
