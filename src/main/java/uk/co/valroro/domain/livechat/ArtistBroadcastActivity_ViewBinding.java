package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import f.b.b;
import f.b.c;

import uk.co.valroro.rollingstones.R;

public final class ArtistBroadcastActivity_ViewBinding implements Unbinder {
    public ArtistBroadcastActivity_ViewBinding(final ArtistBroadcastActivity artistBroadcastActivity, View source) {
        artistBroadcastActivity.broadcastSurface = c.c(source, R.id.broadcast_surface, "field 'broadcastSurface'", SurfaceView.class);
        View view = c.a(source, R.id.camera_standby_button, "field 'cameraStandbyButton' and method 'onCameraStandbyButton'");
        artistBroadcastActivity.cameraStandbyButton = c.a(view, R.id.camera_standby_button, "field 'cameraStandbyButton'", ImageView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.onCameraStandbyButton();
            }
        });
        View view2 = c.a(source, R.id.camera_live_button, "field 'cameraLiveButton' and method 'onCameraLiveButton'");
        artistBroadcastActivity.cameraLiveButton = c.a(view2, R.id.camera_live_button, "field 'cameraLiveButton'", ImageView.class);
        view2.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.onCameraLiveButton();
            }
        });
        View view3 = c.a(source, R.id.camera_stop_button, "field 'cameraStopButton' and method 'onStopCameraButton'");
        artistBroadcastActivity.cameraStopButton = c.a(view3, R.id.camera_stop_button, "field 'cameraStopButton'", ImageView.class);
        view3.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.onStopCameraButton();
            }
        });
        View view4 = c.a(source, R.id.glowing_live_indicator, "field 'glowingLiveIndicator' and method 'onStopCameraButton'");
        artistBroadcastActivity.glowingLiveIndicator = view4;
        view4.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.onStopCameraButton();
            }
        });
        View view5 = c.a(source, R.id.switch_camera_button, "field 'switchCameraButton' and method 'onSwitchCameraButton'");
        artistBroadcastActivity.switchCameraButton = c.a(view5, R.id.switch_camera_button, "field 'switchCameraButton'", ImageView.class);
        view5.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.onSwitchCameraButton();
            }
        });
        artistBroadcastActivity.viewersCount = c.c(source, R.id.viewers_count, "field 'viewersCount'", TextView.class);
        artistBroadcastActivity.timeInStandBySecs = c.c(source, R.id.time_in_standby_secs, "field 'timeInStandBySecs'", TextView.class);
        artistBroadcastActivity.standbyOverlay = c.a(source, R.id.standby_overlay, "field 'standbyOverlay'");
        artistBroadcastActivity.thisWayUpOverlay = c.a(source, R.id.this_way_up_overlay, "field 'thisWayUpOverlay'");
        artistBroadcastActivity.nanoStats = c.c(source, R.id.nano_stats, "field 'nanoStats'", TextView.class);
        artistBroadcastActivity.netStats = c.c(source, R.id.net_stats, "field 'netStats'", TextView.class);
        artistBroadcastActivity.urlInfo = c.c(source, R.id.url, "field 'urlInfo'", TextView.class);
        View view6 = c.a(source, R.id.live_preview, "field 'flip' and method 'flip'");
        artistBroadcastActivity.flip = c.a(view6, R.id.live_preview, "field 'flip'", Button.class);
        view6.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.flip();
            }
        });
        artistBroadcastActivity.pubnubState = c.c(source, R.id.pubnub_state, "field 'pubnubState'", TextView.class);
        artistBroadcastActivity.pubnubMessage = c.c(source, R.id.pubnub_message, "field 'pubnubMessage'", TextView.class);
        artistBroadcastActivity.connectionOverlay = c.a(source, R.id.connection_overlay, "field 'connectionOverlay'");
        artistBroadcastActivity.testingOverlay = c.a(source, R.id.testing_overlay, "field 'testingOverlay'");
        artistBroadcastActivity.testingConnectionStatus = c.c(source, R.id.testing_connection_status, "field 'testingConnectionStatus'", TextView.class);
        artistBroadcastActivity.testingConnectionStatus2 = c.c(source, R.id.testing_connection_status2, "field 'testingConnectionStatus2'", TextView.class);
        artistBroadcastActivity.waitingPeriodForStandBy = c.c(source, R.id.standby_mode_waiting_period_text, "field 'waitingPeriodForStandBy'", TextView.class);
        c.a(source, R.id.toggle_pubnub, "method 'togglePubnub'").setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.togglePubnub(clickedView);
            }
        });
        c.a(source, R.id.toggle_streaming, "method 'toggleStreaming'").setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                artistBroadcastActivity.toggleStreaming();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
