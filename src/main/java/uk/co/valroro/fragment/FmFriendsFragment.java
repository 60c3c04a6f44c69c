/*
 * Shows the user's friends as a paged list. Tapping a row opens the friend's profile, and the
 * second action asks for a conversation, whose chat opens once it is created. On resume the
 * fragment subscribes to conversation creation, friend pages and load errors, guarded by the
 * subscribed flag, and then refreshes. All of these subscriptions are dropped on pause. Page
 * results replace the list, or are appended when a loading row marks a next-page load.
 */
package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import retrofit.RetrofitError;

import rx.functions.Action1;

import app.subscription.ui.BaseListAdapter;
import app.ui.fragment.RecyclerListFragment;
import app.navigation.NavHelper;
import app.navigation.MainNavigator;

import uk.co.valroro.adapter.AdapterFriends;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Friends;
import uk.co.valroro.rollingstones.R;

public class FmFriendsFragment extends RecyclerListFragment {
    public View addFriendButton;
    public TextView addFriendCta;
    public NavHelper navHelper;
    public AdapterFriends adapter = new AdapterFriends();
    /**
     * True from subscribeToStreams until onPause, so a repeated subscribeToStreams call does not
     * register the handlers again.
     */
    public boolean subscribed = false;
    public FriendsService friendsService;
    public CreateConversationService createConversationService;

    public static FmFriendsFragment newInstance() {
        FmFriendsFragment f = new FmFriendsFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm_friends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToStreams();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
        // Reset after unsubscribing so the next onResume subscribes again.
        this.subscribed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<FriendItem>() {
            @Override
            public void onItemClick(FriendItem item) {
                new MainNavigator(FmFriendsFragment.this.getActivity()).openFriendProfile(Long.valueOf(item.getId()));
            }
        });
        this.adapter.setListener2(new BaseListAdapter.OnItemClickListener<FriendItem>() {
            @Override
            public void onItemClick(FriendItem item) {
                // Sends a conversation request built from the friend, and the created Conversation
                // arrives through createConversationService's stream.
                FmFriendsFragment.this.createConversationService.update(new CreateConversationRequest(item));
            }
        });
        recyclerView.setAdapter(this.adapter);
        return v;
    }

    @Override
    public void onRefresh() {
        // Runs the base refresh, then restarts paging at the first page and requests a reload. The
        // result or error handler then calls setRefreshing(false).
        super.onRefresh();
        this.friendsService.firstPage();
        this.friendsService.update();
    }

    @Override
    public void onReachedEnd() {
        // The loading row marks the next result as a page to append, and without another page
        // nothing happens.
        if (this.friendsService.hasNextPage()) {
            setRefreshing(true);
            this.adapter.setLoadingItem(true);
            this.friendsService.nextPage();
        }
    }

    public final void subscribeToStreams() {
        // Without this guard, a repeated call would register every handler again.
        if (!this.subscribed) {
            subscribeTo(this.createConversationService.asObservable(), new Action1<Conversation>() {
                @Override
                public void call(Conversation conversation) {
                    // Opens the chat of the newly created conversation by its id.
                    new MainNavigator(FmFriendsFragment.this.getActivity()).openChat(conversation.getId());
                }
            });
            subscribeTo(this.friendsService.asObservable(), new Action1<Friends>() {
                @Override
                public void call(Friends friends) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the add-friend text shows only when
                    // this result's list is empty.
                    FmFriendsFragment.this.addFriendCta.setVisibility(friends.getList().isEmpty() ? 0 : 8);
                    if (FmFriendsFragment.this.adapter.hasLoadingItem()) {
                        FmFriendsFragment.this.adapter.setLoadingItem(false);
                        FmFriendsFragment.this.adapter.addItems(friends.getList());
                    } else {
                        FmFriendsFragment.this.adapter.setItems(friends.getList());
                    }
                    FmFriendsFragment.this.setRefreshing(false);
                }
            });
            // On failure only the loading row and the spinner are cleared, and the shown list
            // stays as it was.
            subscribeTo(this.friendsService.errorObservable(), new Action1<RetrofitError>() {
                @Override
                public void call(RetrofitError error) {
                    if (FmFriendsFragment.this.adapter.hasLoadingItem()) {
                        FmFriendsFragment.this.adapter.setLoadingItem(false);
                    }
                    FmFriendsFragment.this.setRefreshing(false);
                }
            });
            this.subscribed = true;
        }
    }

    /**
     * Called by the add-friend button's listener in FmFriendsFragment_ViewBinding.
     */
    public void nextScreen() {
        new MainNavigator(getActivity()).openAddFriend();
    }
}
