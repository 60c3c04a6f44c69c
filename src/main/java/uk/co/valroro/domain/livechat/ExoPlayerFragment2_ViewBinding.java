/*
 * Binds the player fragment's surface, frame, debug and overlay views into fields of an
 * ExoPlayerFragment2 by resource id, in one constructor pass over the given source view. Only the
 * go-live overlay gets a click listener, which calls onClickGoLive on the fragment. Every lookup
 * is required, so a missing id or a view of another type makes the constructor throw and leaves
 * the later fields unset.
 */
package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public final class ExoPlayerFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment parameter is final because the click listener below captures it. The fields are
     * assigned directly from this class, so they cannot be private in ExoPlayerFragment2.
     */
    public ExoPlayerFragment2_ViewBinding(final ExoPlayerFragment2 exoPlayerFragment2, View source) {
        exoPlayerFragment2.mSurface = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurface'", SurfaceView.class);
        exoPlayerFragment2.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", FrameLayout.class);
        exoPlayerFragment2.mStreamInfo = Utils.findRequiredViewAsType(source, R.id.streamInfo, "field 'mStreamInfo'", TextView.class);
        exoPlayerFragment2.mMediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mMediaPlayerInfo'", TextView.class);
        exoPlayerFragment2.mPlayerDebugText = Utils.findRequiredViewAsType(source, R.id.playerDebugText, "field 'mPlayerDebugText'", TextView.class);
        exoPlayerFragment2.mDebugBlock = Utils.findRequiredViewAsType(source, R.id.debugBlock, "field 'mDebugBlock'", LinearLayout.class);
        exoPlayerFragment2.mLogLevelSpinner = Utils.findRequiredViewAsType(source, R.id.logLevelSpinner, "field 'mLogLevelSpinner'", Spinner.class);
        exoPlayerFragment2.mPlayerDebugCheckbox = Utils.findRequiredViewAsType(source, R.id.playerDebugCheck, "field 'mPlayerDebugCheckbox'", CheckBox.class);
        // The progress and overlay views are looked up without a type check and stored as plain
        // Views.
        exoPlayerFragment2.mBufferingProgress = Utils.findRequiredView(source, R.id.bufferingProgress, "field 'mBufferingProgress'");
        exoPlayerFragment2.mPremiumLabel = Utils.findRequiredViewAsType(source, R.id.premium_label, "field 'mPremiumLabel'", TextView.class);
        exoPlayerFragment2.mMediaPlayerInfoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'mMediaPlayerInfoOverlay'");
        exoPlayerFragment2.mStreamingInfoOverlay = Utils.findRequiredView(source, R.id.streamingInfoOverlay, "field 'mStreamingInfoOverlay'");
        View viewSource = Utils.findRequiredView(source, R.id.go_live_overlay, "field 'goLiveOverlay' and method 'onClickGoLive'");
        exoPlayerFragment2.goLiveOverlay = viewSource;
        // DebouncingOnClickListener ignores a repeat tap that arrives before its shared gate
        // reopens on the next main-thread pass, so a double tap calls onClickGoLive only once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                exoPlayerFragment2.onClickGoLive();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
