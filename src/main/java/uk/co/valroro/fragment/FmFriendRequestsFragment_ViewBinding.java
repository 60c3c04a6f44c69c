package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import f.b.b;
import f.b.c;

import uk.co.valroro.rollingstones.R;

public class FmFriendRequestsFragment_ViewBinding implements Unbinder {
    public FmFriendRequestsFragment_ViewBinding(final FmFriendRequestsFragment fmFriendRequestsFragment, View source) {
        View view = c.a(source, R.id.addFriendBtn, "field 'addFriendButton' and method 'nextScreen'");
        fmFriendRequestsFragment.addFriendButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                fmFriendRequestsFragment.nextScreen();
            }
        });
        fmFriendRequestsFragment.noPendingCta = c.c(source, R.id.fm_requests_no_pending_cta, "field 'noPendingCta'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
