package app.video;

/**
 * Fullscreen state of the video player that plays inside a web page.
 */
public class FullscreenHelper {

    /** Told when the player enters fullscreen (true) or leaves it (false). */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean enterFullscreen);
    }
}
