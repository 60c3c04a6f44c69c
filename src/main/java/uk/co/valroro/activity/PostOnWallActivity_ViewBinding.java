/*
 * Binds twelve views from a layout onto fields of a PostOnWallActivity in a single constructor
 * pass. Each lookup requires its id to exist in the source view. Every lookup except the first
 * three also casts to a specific widget type. unbind leaves the target's fields as they are.
 */
package uk.co.valroro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.EditTextSelectable;

public class PostOnWallActivity_ViewBinding implements Unbinder {
  public PostOnWallActivity_ViewBinding(PostOnWallActivity target, View source) {
    // These first three are kept as plain View, since the target only needs them as generic views.
    target.addGifButton = Utils.findRequiredView(source, R.id.add_gif_button, "field 'addGifButton'");
    target.goLiveButton = Utils.findRequiredView(source, R.id.go_live_button, "field 'goLiveButton'");
    target.postSettingsButton = Utils.findRequiredView(source, R.id.post_settings_button, "field 'postSettingsButton'");
    // findRequiredViewAsType both requires the id and casts; a missing id or a wrong type fails
    // with a message that names the quoted field.
    target.postImageView = Utils.findRequiredViewAsType(source, R.id.newPostImageView, "field 'postImageView'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post, "field 'postButton'", Button.class);
    target.postMessageText = Utils.findRequiredViewAsType(source, R.id.newPostText, "field 'postMessageText'", EditTextSelectable.class);
    target.addMediaView = Utils.findRequiredViewAsType(source, R.id.addMedia, "field 'addMediaView'", ImageView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", ImageView.class);
    target.linkPreview = Utils.findRequiredViewAsType(source, R.id.link_preview, "field 'linkPreview'", LinearLayout.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.cancel_image, "field 'cancelImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
