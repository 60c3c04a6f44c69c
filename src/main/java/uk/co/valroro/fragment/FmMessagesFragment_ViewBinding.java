package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FmMessagesFragment_ViewBinding implements Unbinder {

  public FmMessagesFragment_ViewBinding(FmMessagesFragment target, View source) {
    // Binds the empty-list prompt. The layout must contain both ids used here.
    target.noChatsCta = Utils.findRequiredViewAsType(source, R.id.fm_messages_no_chats_cta, "field 'noChatsCta'", TextView.class);
    // Debouncing keeps rapid repeat taps from starting several chats.
    Utils.findRequiredView(source, R.id.start_new_chat, "method 'startNewChat'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewChat();
      }
    });
  }
}
