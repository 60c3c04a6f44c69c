/*
 * Binds a participant row's avatar, name and three status text views into a
 * ParticipantAdapter.ViewHolder. It sends avatar and name taps to the holder's onAvatarClick and
 * onNameClick. The two clickable views are also kept in their own fields, so unbind can still
 * detach their listeners after it has nulled the holder fields. Like the other bindings, unbind
 * throws on a second call.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class ParticipantAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParticipantAdapter.ViewHolder target;
  private View viewAvatar;
  private View viewName;

  public ParticipantAdapter$ViewHolder_ViewBinding(final ParticipantAdapter.ViewHolder holder,
      View view) {
    this.target = holder;
    View view1;
    View view2;
    // The untyped view is kept for the listener and unbind, while castView gives the holder a
    // typed ImageView and fails if the view is of another type.
    view1 = Utils.findRequiredView(view, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    viewAvatar = view1;
    holder.avatar = Utils.castView(view1, R.id.avatar, "field 'avatar'", ImageView.class);
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens a profile only
    // once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onAvatarClick(clickedView);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.name, "field 'name' and method 'onNameClick'");
    viewName = view2;
    holder.name = Utils.castView(view2, R.id.name, "field 'name'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        holder.onNameClick(clickedView);
      }
    });
    // These three views take no listener, so they need no stored reference for unbind.
    holder.select = Utils.findRequiredViewAsType(view, R.id.select, "field 'select'", TextView.class);
    holder.requestSent = Utils.findRequiredViewAsType(view, R.id.request_sent, "field 'requestSent'", TextView.class);
    holder.sendMsg = Utils.findRequiredViewAsType(view, R.id.send_message, "field 'sendMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ParticipantAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.select = null;
    target.requestSent = null;
    target.sendMsg = null;

    // The views kept in fields are used here because the holder's own fields were already cleared
    // above.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
  }
}
