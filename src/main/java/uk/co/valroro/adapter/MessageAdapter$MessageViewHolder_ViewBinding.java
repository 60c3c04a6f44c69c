/*
 * Fills the avatar, content, timestamp and sender fields of a MessageAdapter.MessageViewHolder
 * from either chat message layout, and is reached through ButterKnife.bind in the holder's
 * constructor.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target, View source) {
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    // sender is an optional lookup, so a layout without that id leaves it null instead of failing,
    // and onBindViewHolder checks for that.
    target.sender = Utils.findOptionalViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
