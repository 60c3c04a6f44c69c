/*
 * Binds the add-friend button and the empty-state text of FmFriendRequestsFragment, and sends
 * button clicks to nextScreen. It keeps the target and the button so unbind can clear them later.
 * unbind acts only once: it nulls the target first and returns at once on any later call.
 */
package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class FmFriendRequestsFragment_ViewBinding implements Unbinder {
    private FmFriendRequestsFragment target;
    private View view;

    public FmFriendRequestsFragment_ViewBinding(final FmFriendRequestsFragment fmFriendRequestsFragment, View source) {
        this.target = fmFriendRequestsFragment;
        // The button is required, and if it is absent the constructor throws with the quoted
        // description before noPendingCta is bound.
        View view = Utils.findRequiredView(source, R.id.addFriendBtn, "field 'addFriendButton' and method 'nextScreen'");
        this.view = view;
        fmFriendRequestsFragment.addFriendButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fmFriendRequestsFragment.nextScreen();
            }
        });
        fmFriendRequestsFragment.noPendingCta = Utils.findRequiredViewAsType(source, R.id.fm_requests_no_pending_cta, "field 'noPendingCta'", TextView.class);
    }

    @Override
    public void unbind() {
        FmFriendRequestsFragment target = this.target;
        if (target == null) return;
        this.target = null;
        target.addFriendButton = null;
        target.noPendingCta = null;
        // Removing the listener drops its captured reference to the fragment, and nulling the
        // field releases the view.
        view.setOnClickListener(null);
        view = null;
    }
}
