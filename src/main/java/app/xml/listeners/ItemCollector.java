/*
 * Completes a Track at an element's end: a Track with a non-zero trackId gets lyrics set from
 * StorageHelper.getAudioFilePath for its album and is appended to the playlist's tracks.
 */
package app.xml.listeners;

import android.content.Context;
import android.sax.EndElementListener;

import app.model.Playlist2;
import app.util2.StorageHelper;

public class ItemCollector implements EndElementListener {

    public final ResponseParser state;
    public final Context context;
    public final Playlist2 sink;

    public ItemCollector(ResponseParser state, Context context, Playlist2 store) {
        this.state = state;
        this.context = context;
        this.sink = store;
    }

    @Override
    public void end() {
        if (state.storeData != null && state.storeData.trackId != 0) {
            state.storeData.lyrics = StorageHelper.getAudioFilePath(context, state.storeData.album);
            sink.tracks.add(state.storeData);
        }
        // storeData is cleared on every call, so neither a skipped Track nor an added one is
        // reused; ItemCreator makes the next one.
        state.storeData = null;
    }
}
