/*
 * Wires the broadcast screen's views into an ArtistBroadcastActivity. The constructor looks up
 * each view by resource id in the given source view and casts it where a type is named. It then
 * stores the view in the matching activity field and, for clickable views, attaches a listener
 * that calls back into an activity method. All lookups happen once, in the written order, so the
 * fields are usable only after the constructor returns. A view missing from the layout or of the
 * wrong type makes the constructor throw before the later fields are set.
 */
package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public final class ArtistBroadcastActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so ButterKnife's Utils throws an IllegalStateException naming the
     * quoted field or method when an id is absent. The quoted text exists only for that message.
     */
    public ArtistBroadcastActivity_ViewBinding(final ArtistBroadcastActivity artistBroadcastActivity, View source) {
        artistBroadcastActivity.broadcastSurface = Utils.findRequiredViewAsType(source, R.id.broadcast_surface, "field 'broadcastSurface'", SurfaceView.class);
        // The view is found once as a plain View so the same instance can be cast into the field
        // and also given the click listener.
        View view = Utils.findRequiredView(source, R.id.camera_standby_button, "field 'cameraStandbyButton' and method 'onCameraStandbyButton'");
        artistBroadcastActivity.cameraStandbyButton = Utils.castView(view, R.id.camera_standby_button, "field 'cameraStandbyButton'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a fast double tap calls onCameraStandbyButton once. The gate
        // is shared by all such listeners, so a tap on another bound button in that window is
        // dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.onCameraStandbyButton();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.camera_live_button, "field 'cameraLiveButton' and method 'onCameraLiveButton'");
        artistBroadcastActivity.cameraLiveButton = Utils.castView(view2, R.id.camera_live_button, "field 'cameraLiveButton'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.onCameraLiveButton();
            }
        });
        // The stop icon and the glowing live indicator below both call onStopCameraButton, so
        // tapping the indicator has the same effect as tapping the stop icon.
        View view3 = Utils.findRequiredView(source, R.id.camera_stop_button, "field 'cameraStopButton' and method 'onStopCameraButton'");
        artistBroadcastActivity.cameraStopButton = Utils.castView(view3, R.id.camera_stop_button, "field 'cameraStopButton'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.onStopCameraButton();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.glowing_live_indicator, "field 'glowingLiveIndicator' and method 'onStopCameraButton'");
        // Kept as an uncast View, so any view type in the layout is accepted for this id.
        artistBroadcastActivity.glowingLiveIndicator = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.onStopCameraButton();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'switchCameraButton' and method 'onSwitchCameraButton'");
        artistBroadcastActivity.switchCameraButton = Utils.castView(view5, R.id.switch_camera_button, "field 'switchCameraButton'", ImageView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.onSwitchCameraButton();
            }
        });
        // The status, overlay and debug views below get no listeners. findRequiredViewAsType
        // checks for TextView, while plain findRequiredView returns the overlays as uncast Views.
        artistBroadcastActivity.viewersCount = Utils.findRequiredViewAsType(source, R.id.viewers_count, "field 'viewersCount'", TextView.class);
        artistBroadcastActivity.timeInStandBySecs = Utils.findRequiredViewAsType(source, R.id.time_in_standby_secs, "field 'timeInStandBySecs'", TextView.class);
        artistBroadcastActivity.standbyOverlay = Utils.findRequiredView(source, R.id.standby_overlay, "field 'standbyOverlay'");
        artistBroadcastActivity.thisWayUpOverlay = Utils.findRequiredView(source, R.id.this_way_up_overlay, "field 'thisWayUpOverlay'");
        artistBroadcastActivity.nanoStats = Utils.findRequiredViewAsType(source, R.id.nano_stats, "field 'nanoStats'", TextView.class);
        artistBroadcastActivity.netStats = Utils.findRequiredViewAsType(source, R.id.net_stats, "field 'netStats'", TextView.class);
        artistBroadcastActivity.urlInfo = Utils.findRequiredViewAsType(source, R.id.url, "field 'urlInfo'", TextView.class);
        // The view with id live_preview is stored in the field flip, and its clicks call flip(),
        // so the field name and the resource id differ.
        View view6 = Utils.findRequiredView(source, R.id.live_preview, "field 'flip' and method 'flip'");
        artistBroadcastActivity.flip = Utils.castView(view6, R.id.live_preview, "field 'flip'", Button.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.flip();
            }
        });
        artistBroadcastActivity.pubnubState = Utils.findRequiredViewAsType(source, R.id.pubnub_state, "field 'pubnubState'", TextView.class);
        artistBroadcastActivity.pubnubMessage = Utils.findRequiredViewAsType(source, R.id.pubnub_message, "field 'pubnubMessage'", TextView.class);
        artistBroadcastActivity.connectionOverlay = Utils.findRequiredView(source, R.id.connection_overlay, "field 'connectionOverlay'");
        artistBroadcastActivity.testingOverlay = Utils.findRequiredView(source, R.id.testing_overlay, "field 'testingOverlay'");
        artistBroadcastActivity.testingConnectionStatus = Utils.findRequiredViewAsType(source, R.id.testing_connection_status, "field 'testingConnectionStatus'", TextView.class);
        artistBroadcastActivity.testingConnectionStatus2 = Utils.findRequiredViewAsType(source, R.id.testing_connection_status2, "field 'testingConnectionStatus2'", TextView.class);
        artistBroadcastActivity.waitingPeriodForStandBy = Utils.findRequiredViewAsType(source, R.id.standby_mode_waiting_period_text, "field 'waitingPeriodForStandBy'", TextView.class);
        // These two views get listeners but are stored in no field, so the activity reaches them
        // only through the callbacks. togglePubnub receives the tapped view itself, while
        // toggleStreaming receives nothing.
        Utils.findRequiredView(source, R.id.toggle_pubnub, "method 'togglePubnub'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.togglePubnub(clickedView);
            }
        });
        Utils.findRequiredView(source, R.id.toggle_streaming, "method 'toggleStreaming'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                artistBroadcastActivity.toggleStreaming();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
