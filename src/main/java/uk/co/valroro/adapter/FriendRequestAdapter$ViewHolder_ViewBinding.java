/*
 * Fills a FriendRequestAdapter.ViewHolder from its row and wires the accept and decline views to
 * the holder's onAccept and onDecline. It is reached through ButterKnife.bind in the holder's
 * constructor.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FriendRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FriendRequestAdapter$ViewHolder_ViewBinding(final FriendRequestAdapter.ViewHolder target, View source) {
    // view is reused for both clickable lookups, each of which is stored in a field and given its
    // own listener.
    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_request_accept, "field 'accept' and method 'onAccept'");
    target.accept = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself on the
    // main thread, limiting duplicate onAccept calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_request_decline, "field 'decline' and method 'onDecline'");
    target.decline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecline();
      }
    });
    target.busyOverlay = Utils.findRequiredView(source, R.id.busy_overlay, "field 'busyOverlay'");
  }

  @Override
  public void unbind() {
  }
}
