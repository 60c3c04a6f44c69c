/*
 * Connects FmMessagesFragment to its inflated layout: it stores the empty-state text view in
 * noChatsCta and sends debounced clicks on the start-new-chat button to startNewChat. unbind
 * undoes both and may be called only once.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FmMessagesFragment_ViewBinding implements Unbinder {
  private FmMessagesFragment target;
  private View viewStartNewChat;

  public FmMessagesFragment_ViewBinding(FmMessagesFragment target, View source) {
    this.target = target;
    // Butter Knife's required lookups throw if the id is missing from the layout, so a layout
    // without these views fails at bind time.
    target.noChatsCta = Utils.findRequiredViewAsType(source, R.id.fm_messages_no_chats_cta, "field 'noChatsCta'", TextView.class);
    viewStartNewChat = Utils.findRequiredView(source, R.id.start_new_chat, "method 'startNewChat'");
    viewStartNewChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewChat();
      }
    });
  }

  @Override
  public void unbind() {
    FmMessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noChatsCta = null;

    viewStartNewChat.setOnClickListener(null);
    viewStartNewChat = null;
  }
}
