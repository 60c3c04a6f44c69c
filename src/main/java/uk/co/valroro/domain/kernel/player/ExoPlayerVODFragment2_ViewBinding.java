/*
 * Assigns the video player fragment's view fields from its layout when bound, and sets them back
 * to null on unbind. surfaceView and textureView are looked up as optional, so a layout may
 * contain either one and the other is left null. Every other view is required, and a missing id
 * fails binding with the field named in the message. unbind may be called once, because the target
 * reference is cleared first and a second call throws.
 */
package uk.co.valroro.domain.kernel.player;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.exoplayer.AspectRatioFrameLayout;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.ExoTextureView;

public final class ExoPlayerVODFragment2_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private ExoPlayerVODFragment2 target;

  public ExoPlayerVODFragment2_ViewBinding(ExoPlayerVODFragment2 target, View source) {
    this.target = target;

    // Optional lookups return null when the id is absent instead of failing, so whichever of the
    // two surfaces the layout lacks stays null.
    target.surfaceView = Utils.findOptionalViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    // Cast to the app's own ExoTextureView class, so the view under this id must be of that type.
    target.textureView = Utils.findOptionalViewAsType(source, R.id.texture_view, "field 'textureView'", ExoTextureView.class);
    // Required lookups also cast to the given class, and a view of another type fails binding with
    // the field named in the message.
    target.muteView = Utils.findRequiredViewAsType(source, R.id.mute_switch, "field 'muteView'", AppCompatImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
    target.bufferingProgress = Utils.findRequiredViewAsType(source, R.id.bufferingProgress, "field 'bufferingProgress'", ProgressBar.class);
    // ExoPlayer's frame that sizes its content to a set aspect ratio; the view under this id must
    // be that class or the cast fails.
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.mediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mediaPlayerInfo'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.infoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'infoOverlay'");
    target.videoLikeButton = Utils.findRequiredViewAsType(source, R.id.video_like_button, "field 'videoLikeButton'", LinearLayout.class);
    target.videoCommentButton = Utils.findRequiredViewAsType(source, R.id.video_comment_button, "field 'videoCommentButton'", LinearLayout.class);
    target.likeButtonImg = Utils.findRequiredViewAsType(source, R.id.like_btn_img, "field 'likeButtonImg'", ImageView.class);
    target.likeProgress = Utils.findRequiredViewAsType(source, R.id.like_progress, "field 'likeProgress'", ProgressBar.class);
    target.shareAllButton = Utils.findRequiredViewAsType(source, R.id.video_share_all_button_image, "field 'shareAllButton'", ImageView.class);
    target.shareFbButton = Utils.findRequiredViewAsType(source, R.id.video_share_fb_button_image, "field 'shareFbButton'", ImageView.class);
    target.tweetButton = Utils.findRequiredViewAsType(source, R.id.video_share_twitter_button_image, "field 'tweetButton'", ImageView.class);
    target.postVideoOptionsLayout = Utils.findRequiredView(source, R.id.post_video_options, "field 'postVideoOptionsLayout'");
    target.videoCornerLikeButton = Utils.findRequiredViewAsType(source, R.id.video_corner_like_button_text, "field 'videoCornerLikeButton'", TextView.class);
    target.postVideoDivider = Utils.findRequiredView(source, R.id.post_video_divider, "field 'postVideoDivider'");
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.share_label, "field 'shareLabel'", TextView.class);
    target.postVideoOptionsBottom = Utils.findRequiredView(source, R.id.post_video_options_bottom, "field 'postVideoOptionsBottom'");
    target.videoControlsOverlay = Utils.findRequiredView(source, R.id.video_controls_overlay, "field 'videoControlsOverlay'");
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
  }

  @Override
  public void unbind() {
    ExoPlayerVODFragment2 target = this.target;
    // target is nulled before the fields are cleared, so any call after the first throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, the optional ones included, so the fragment
    // holds no view references after unbind.
    target.surfaceView = null;
    target.textureView = null;
    target.muteView = null;
    target.rootView = null;
    target.bufferingProgress = null;
    target.videoFrame = null;
    target.mediaPlayerInfo = null;
    target.infoOverlay = null;
    target.videoLikeButton = null;
    target.videoCommentButton = null;
    target.likeButtonImg = null;
    target.likeProgress = null;
    target.shareAllButton = null;
    target.shareFbButton = null;
    target.tweetButton = null;
    target.postVideoOptionsLayout = null;
    target.videoCornerLikeButton = null;
    target.postVideoDivider = null;
    target.shareLabel = null;
    target.postVideoOptionsBottom = null;
    target.videoControlsOverlay = null;
    target.closeButton = null;
  }
}
