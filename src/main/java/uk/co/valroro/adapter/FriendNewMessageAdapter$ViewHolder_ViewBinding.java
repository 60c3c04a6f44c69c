/*
 * Fills the avatar, name and select fields of a FriendNewMessageAdapter.ViewHolder from an
 * item_new_message_friend row, and is reached through ButterKnife.bind in the holder's public
 * constructor.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FriendNewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FriendNewMessageAdapter$ViewHolder_ViewBinding(FriendNewMessageAdapter.ViewHolder target, View source) {
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Unlike in the AdapterFriends row, select here is an ImageView, so its icon can show the
    // selection state.
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
