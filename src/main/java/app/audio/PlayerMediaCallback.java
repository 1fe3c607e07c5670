/*
 * Routes media session transport commands to the audio service: pause and play toggle the player,
 * the skips move between tracks and refresh the metadata, and stop ends the service. Pause, play
 * and stop each send a local broadcast with its own audioplaystatus value, and pause and play use
 * the same values the call listener sends when it pauses and resumes.
 */
package app.audio;

import android.content.Intent;
import android.media.session.MediaSession;

import app.util2.AppUtils;

public class PlayerMediaCallback extends MediaSession.Callback {

    public final AudioPlayerService service;

    public PlayerMediaCallback(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPause() {
        super.onPause();
        service.pausePlayer();
        service.updateNotification(AudioPlayerService.PlaybackState.PAUSED);
        Intent intent = new Intent("filter.audioitemactionfromservice");
        intent.putExtra("audioplaystatus", 1);
        AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
    }

    @Override
    public void onPlay() {
        super.onPlay();
        service.resumePlayer();
        service.updateNotification(AudioPlayerService.PlaybackState.PLAYING);
        Intent intent = new Intent("filter.audioitemactionfromservice");
        intent.putExtra("audioplaystatus", 3);
        AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        // A skip refreshes the metadata before the notification, always shows the notification as
        // playing, and sends no broadcast.
        service.advanceTrack();
        service.updateMetadata();
        service.updateNotification(AudioPlayerService.PlaybackState.PLAYING);
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        service.rewindTrack();
        service.updateMetadata();
        service.updateNotification(AudioPlayerService.PlaybackState.PLAYING);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes the notification, then asks the service to stop itself, and finally broadcasts
        // status 2, a value that only this path sends.
        service.cancelNotification();
        service.stopSelf();
        Intent intent = new Intent("filter.audioitemactionfromservice");
        intent.putExtra("audioplaystatus", 2);
        AppUtils.sendLocalBroadcast(service.getApplicationContext(), intent);

    }
}
