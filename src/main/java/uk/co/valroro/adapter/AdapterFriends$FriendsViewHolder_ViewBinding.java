/*
 * Fills the three view fields of an AdapterFriends.FriendsViewHolder from its inflated row, and is
 * reached through ButterKnife.bind in that holder's constructor.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class AdapterFriends$FriendsViewHolder_ViewBinding implements Unbinder {
  public AdapterFriends$FriendsViewHolder_ViewBinding(AdapterFriends.FriendsViewHolder target, View source) {
    // Each lookup throws if the row layout lacks the id, and the quoted text names the field in
    // that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
