package uk.co.valroro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import f.b.b;
import f.b.c;

import uk.co.valroro.rollingstones.R;

public class FmFriendsFragment_ViewBinding implements Unbinder {
    public FmFriendsFragment_ViewBinding(final FmFriendsFragment fmFriendsFragment, View source) {
        View view = c.a(source, R.id.addFriendButton, "field 'addFriendButton' and method 'nextScreen'");
        fmFriendsFragment.addFriendButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                fmFriendsFragment.nextScreen();
            }
        });
        fmFriendsFragment.addFriendCta = c.c(source, R.id.fm_add_friend_cta, "field 'addFriendCta'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
