package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import f.b.b;
import f.b.c;

import uk.co.valroro.rollingstones.R;

public final class ExoPlayerFragment2_ViewBinding implements Unbinder {
    public ExoPlayerFragment2_ViewBinding(final ExoPlayerFragment2 exoPlayerFragment2, View source) {
        exoPlayerFragment2.mSurface = c.c(source, R.id.surface_view, "field 'mSurface'", SurfaceView.class);
        exoPlayerFragment2.mVideoFrame = c.c(source, R.id.video_frame, "field 'mVideoFrame'", FrameLayout.class);
        exoPlayerFragment2.mStreamInfo = c.c(source, R.id.streamInfo, "field 'mStreamInfo'", TextView.class);
        exoPlayerFragment2.mMediaPlayerInfo = c.c(source, R.id.mediaPlayerInfo, "field 'mMediaPlayerInfo'", TextView.class);
        exoPlayerFragment2.mPlayerDebugText = c.c(source, R.id.playerDebugText, "field 'mPlayerDebugText'", TextView.class);
        exoPlayerFragment2.mDebugBlock = c.c(source, R.id.debugBlock, "field 'mDebugBlock'", LinearLayout.class);
        exoPlayerFragment2.mLogLevelSpinner = c.c(source, R.id.logLevelSpinner, "field 'mLogLevelSpinner'", Spinner.class);
        exoPlayerFragment2.mPlayerDebugCheckbox = c.c(source, R.id.playerDebugCheck, "field 'mPlayerDebugCheckbox'", CheckBox.class);
        exoPlayerFragment2.mBufferingProgress = c.a(source, R.id.bufferingProgress, "field 'mBufferingProgress'");
        exoPlayerFragment2.mPremiumLabel = c.c(source, R.id.premium_label, "field 'mPremiumLabel'", TextView.class);
        exoPlayerFragment2.mMediaPlayerInfoOverlay = c.a(source, R.id.mediaPlayerInfoOverlay, "field 'mMediaPlayerInfoOverlay'");
        exoPlayerFragment2.mStreamingInfoOverlay = c.a(source, R.id.streamingInfoOverlay, "field 'mStreamingInfoOverlay'");
        View viewSource = c.a(source, R.id.go_live_overlay, "field 'goLiveOverlay' and method 'onClickGoLive'");
        exoPlayerFragment2.goLiveOverlay = viewSource;
        viewSource.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                exoPlayerFragment2.onClickGoLive();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
