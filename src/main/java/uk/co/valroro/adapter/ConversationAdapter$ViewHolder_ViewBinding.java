/*
 * Fills the ten view fields of a ConversationAdapter.ViewHolder from an inflated conversation row,
 * and is reached through ButterKnife.bind in that holder's constructor. Every lookup is required,
 * so a layout missing any of these ids fails when the holder is built.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target, View source) {
    // onBindViewHolder shows child 0 of avatarFrame for group conversations, which fill avatar1 to
    // avatar4, and child 1 for the others, which fill avatar.
    target.avatarFrame = Utils.findRequiredViewAsType(source, R.id.avatar_frame, "field 'avatarFrame'", ViewSwitcher.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", ImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", ImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", ImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", ImageView.class);
    target.participants = Utils.findRequiredViewAsType(source, R.id.participants, "field 'participants'", TextView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.last_message, "field 'lastMessage'", TextView.class);
    // newMessages is looked up as a plain View, since only its visibility is changed.
    target.newMessages = Utils.findRequiredView(source, R.id.new_messages, "field 'newMessages'");
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.fm_conv_timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
