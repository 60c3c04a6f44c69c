/*
 * Binds the add-friend button and the add-friend text of FmFriendsFragment, and sends button
 * clicks to nextScreen. The target and the button are kept so unbind can later null both fragment
 * fields and remove the click listener.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FmFriendsFragment_ViewBinding implements Unbinder {
    private FmFriendsFragment target;

    /**
     * Held only so unbind can remove the listener from the same view instance.
     */
    private View addFriendButtonView;

    public FmFriendsFragment_ViewBinding(final FmFriendsFragment fmFriendsFragment, View source) {
        this.target = fmFriendsFragment;
        View view = Utils.findRequiredView(source, R.id.addFriendButton, "field 'addFriendButton' and method 'nextScreen'");
        fmFriendsFragment.addFriendButton = view;
        addFriendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fmFriendsFragment.nextScreen();
            }
        });
        // Must be a TextView. A missing id or another view type throws, leaving this field unset
        // while addFriendButton is already bound.
        fmFriendsFragment.addFriendCta = Utils.findRequiredViewAsType(source, R.id.fm_add_friend_cta, "field 'addFriendCta'", TextView.class);
    }

    @Override
    public void unbind() {
        FmFriendsFragment target = this.target;
        // unbind acts only once: target is nulled below, so a second call returns here before it
        // touches addFriendButtonView, which by then is null.
        if (target == null) {
            return;
        }
        this.target = null;
        target.addFriendButton = null;
        target.addFriendCta = null;
        addFriendButtonView.setOnClickListener(null);
        addFriendButtonView = null;
    }
}
