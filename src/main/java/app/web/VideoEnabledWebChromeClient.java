package app.web;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.video.FullscreenHelper;

import selnevik.vms.customviews.VideoEnabledWebView;

/**
 * Chrome client that plays a page's video fullscreen: the custom view the page shows is put into
 * the video layout, the normal layout is hidden meanwhile, and the listener is told of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public final View activityNonVideoView;
    public final ViewGroup activityVideoView;
    public final View loadingView;
    public final VideoEnabledWebView webView;

    public FullscreenHelper.FullscreenListener fullscreenListener;

    public boolean isVideoFullscreen;
    public FrameLayout videoViewContainer;
    public WebChromeClient.CustomViewCallback videoViewCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
            VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();

            isVideoFullscreen = true;
            videoViewContainer = frameLayout;
            videoViewCallback = callback;

            activityNonVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activityVideoView.setVisibility(View.VISIBLE);

            if (focusedChild instanceof android.widget.VideoView) {
                android.widget.VideoView videoView = (android.widget.VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else if (webView != null && webView.getSettings().getJavaScriptEnabled()
                    && focusedChild instanceof SurfaceView) {
                // The page's own video element: its end is reported through the web view's
                // JavaScript interface.
                webView.loadUrl("javascript:var _ytrp_html5_video_last;"
                        + "var _ytrp_html5_video = document.getElementsByTagName('video')[0];"
                        + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
                        + "_ytrp_html5_video_last = _ytrp_html5_video;"
                        + "function _ytrp_html5_video_ended() {"
                        + "_VideoEnabledWebView.notifyVideoEnd();"
                        + "}"
                        + "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);"
                        + "}");
            }

            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(true);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (isVideoFullscreen) {
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoViewContainer);
            activityNonVideoView.setVisibility(View.VISIBLE);

            if (videoViewCallback != null
                    && !videoViewCallback.getClass().getName().contains(".chromium.")) {
                videoViewCallback.onCustomViewHidden();
            }

            isVideoFullscreen = false;
            videoViewContainer = null;
            videoViewCallback = null;

            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Not handled here, so the player goes on to call onCompletion.
        return false;
    }

    /** Leaves fullscreen if a video is playing there; true when it did. */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
