/*
 * Shows the user's conversations as a paged list and keeps it current while the screen is visible.
 * onResume subscribes through subscribeTo to the conversation update stream, the service's page
 * stream and its error stream, then calls onRefresh; onPause drops those subscriptions again. The
 * adapter's loading item is the flag shared between onReachedEnd and the page subscriber: while it
 * is set, the next page is appended, otherwise results are merged into the list. startNewChat
 * reads the friends list once and either shows a hint dialog or opens the new-message screen.
 */
package uk.co.valroro.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import retrofit.RetrofitError;
import rx.Subscription;
import rx.functions.Action1;

import app.di2.FmConversationUpdater;
import app.navigation.MainNavigator;
import app.navigation.NavHelper;
import app.subscription.ui.BaseListAdapter.OnItemClickListener;
import app.ui.fragment.RecyclerListFragment;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Conversations;
import uk.co.valroro.model.Friends;
import uk.co.valroro.rollingstones.R;

public class FmMessagesFragment extends RecyclerListFragment {

    public static FmMessagesFragment newInstance() {
        FmMessagesFragment fragment = new FmMessagesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The services below are used from onCreateView and onResume onward, so the inject call in
     * onCreate has to run before them.
     */
    public FmConversationUpdater conversationUpdater;

    public ConversationsService conversationsService;

    public NavHelper navHelper;

    public FriendsService friendsService;

    /**
     * Set and cleared by FmMessagesFragment_ViewBinding.
     */
    public TextView noChatsCta;

    /**
     * Kept apart from the subscribeTo subscriptions, so onPause does not cancel it; only
     * startNewChat and onDestroy do.
     */
    public Subscription friendsSubscription;
    public ConversationAdapter conversationAdapter = new ConversationAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm_conversations;
    }


    @Override
    public void onReachedEnd() {
        // With no further page this returns before the spinner or loading item is shown, so
        // neither is left on screen with nothing to clear it.
        if (!conversationsService.hasNextPage()) return;
        setRefreshing(true);
        // This flag tells the page subscriber in onResume to append the next emission instead of
        // merging it.
        conversationAdapter.setLoadingItem(true);
        Logger.trace();
        conversationsService.nextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        conversationsService.firstPage();
        conversationsService.update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        conversationAdapter.setOnItemClickListener(new OnItemClickListener<Conversation>() {
            @Override
            public void onItemClick(Conversation item) {
                item.markRead();
                new MainNavigator(getActivity()).openChat(item.getId());
            }
        });

        recyclerView.setAdapter(conversationAdapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Update, page and error subscriptions exist only between onResume and onPause, so
        // emissions while paused are not applied.
        unsubscribeAll();
    }

    @Override
    public void onDestroy() {
        if (friendsSubscription != null) {
            friendsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any conversation update triggers a full refresh from the first page rather than a
        // targeted change.
        subscribeTo(conversationUpdater.observeAll(), new Action1<FmConversationUpdater.ConversationUpdate>() {
            @Override
            public void call(FmConversationUpdater.ConversationUpdate conversationUpdate) {
                onRefresh();
            }
        });

        subscribeTo(conversationsService.asObservable(), new Action1<Conversations>() {
            @Override
            public void call(Conversations conversations) {
                // After onReachedEnd the emission is a further page and is appended; after a
                // refresh it is merged into the items already shown.
                if (conversationAdapter.hasLoadingItem()) {
                    conversationAdapter.setLoadingItem(false);
                    conversationAdapter.addItems(conversations.getList());
                } else {
                    conversationAdapter.mergeConversations(conversations.getList());
                }

                // Visibility follows the emitted list alone: 0 items shows the empty-state text, 1
                // or more hides it.
                noChatsCta.setVisibility(conversations.getList().size() <= 0 ? View.VISIBLE : View.GONE);

                setRefreshing(false);
            }
        });

        subscribeTo(conversationsService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                // Clearing the loading item on failure stops the next refresh result from being
                // appended as if it were the page that never arrived.
                if (conversationAdapter.hasLoadingItem()) {
                    conversationAdapter.setLoadingItem(false);
                }
                setRefreshing(false);
            }
        });

        // Runs after the subscriptions exist, so the first page is not missed.
        onRefresh();
    }

    public void startNewChat() {
        if (friendsSubscription != null) {
            friendsSubscription.unsubscribe();
        }
        friendsSubscription = friendsService.asObservable().subscribe(new Action1<Friends>() {
            @Override
            public void call(Friends friends) {
                // Unsubscribes on the first result, so later friends emissions do not reopen the
                // dialog or the screen.
                friendsSubscription.unsubscribe();
                if (friends.getList().isEmpty()) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.fm_add_some_friends_popup)
                            .setPositiveButton("OK", null)
                            .show();
                } else {
                    new MainNavigator(getActivity()).openNewMessage();
                }
            }
        });
        // Requested after subscribing, so the result cannot arrive before the subscriber exists.
        friendsService.update();
    }
}
