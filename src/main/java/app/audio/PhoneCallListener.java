/*
 * Pauses the audio service while a call rings or is answered, and resumes it once the phone goes
 * idle, by working directly on the service's mediaPlayer, playing and inCall fields. The playing
 * flag records whether playback should come back after the call, and inCall keeps that record from
 * being overwritten as the state moves from ringing to off-hook. Each pause or resume also updates
 * the notification and sends a local broadcast with an audioplaystatus value.
 */
package app.audio;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.util2.AppUtils;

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
                // Without a player nothing happens, so a call that arrives before playback exists
                // changes no state.
                if (service.mediaPlayer != null) {
                    if (service.mediaPlayer.isPlaying()) {
                        service.playing = true;
                    } else if (!service.inCall) {
                        service.playing = false;
                    }
                    service.pausePlayer();
                    service.updateNotification(AudioPlayerService.PlaybackState.PAUSED);
                    Intent intent = new Intent("filter.audioitemactionfromservice");
                    intent.putExtra("audioplaystatus", 1);
                    AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
                    service.inCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (service.mediaPlayer != null) {
                    service.inCall = false;
                    // resume only if playback was running when the call started
                    if (service.playing) {
                        // Clearing the flag first means a later idle event without a new call does
                        // not resume a second time.
                        service.playing = false;
                        service.resumePlayer();
                        service.updateNotification(AudioPlayerService.PlaybackState.PLAYING);
                        Intent intent = new Intent("filter.audioitemactionfromservice");
                        intent.putExtra("audioplaystatus", 3);
                        AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
                    }
                }
                break;
        }
    }
}
