/*
 * Shows the user's incoming friend requests as a paged list with accept and decline actions. On
 * resume it subscribes to page results and errors, to accept and ignore outcomes, to push payloads
 * and to notification counts, and then starts a refresh. On pause and on view destruction it drops
 * the subscriptions. Pages from FriendRequestsService go into the adapter, either replacing the
 * list or, when a loading row is showing, being appended. Accepting or declining updates that
 * row's state, and each emission on either service's result stream reloads the list.
 */
package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;

import app.subscription.ui.BaseListAdapter;
import app.ui.fragment.RecyclerListFragment;
import app.navigation.NavHelper;
import app.navigation.MainNavigator;
import app.core.common.events.EventDispatcher;
import app.messaging.FileUploader;

import uk.co.valroro.adapter.FriendRequestAdapter;
import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.FMMessagePn;
import uk.co.valroro.model.FriendRequest;
import uk.co.valroro.model.FriendRequests;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.model.Participant;
import uk.co.valroro.rollingstones.R;

public class FmFriendRequestsFragment extends RecyclerListFragment {
    /**
     * The same adapter instance lives as long as the fragment, so each time the view is recreated
     * onCreateView re-attaches it and replaces its three listeners.
     */
    public final FriendRequestAdapter adapter = new FriendRequestAdapter();
    public View addFriendButton;
    public NavHelper navHelper;
    public FriendRequestsService friendRequestsService;
    public StartupService startupService;
    public AcceptFriendRequestService acceptFriendRequestService;
    public IgnoreFriendRequestService ignoreFriendRequestService;
    /**
     * Used only through observe(), whose items are handled below as BasePn push payloads.
     */
    public FileUploader pushNotificationSource;
    /**
     * Used only through observe(), whose items are handled below as NotificationCountData.
     */
    public EventDispatcher notificationCountSource;
    /**
     * Holds the last pending-request count seen from notificationCountSource. It starts at 0, so a
     * first count of 0 triggers no refresh while any other value does.
     */
    public int pendingRequestCount = 0;
    /**
     * Bound by FmFriendRequestsFragment_ViewBinding, and shown only when the latest result list is
     * empty.
     */
    public TextView noPendingCta;

    /**
     * The arguments are an empty Bundle, so the fragment takes no parameters.
     */
    public static FmFriendRequestsFragment newInstance() {
        FmFriendRequestsFragment f = new FmFriendRequestsFragment();

        Bundle b = new Bundle();
        f.setArguments(b);

        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm_friend_requests;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the service, navigation and source fields, which onResume needs when it
        // subscribes.
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing comes before the refresh so the refresh's result cannot arrive before its
        // handler is attached.
        subscribeToStreams();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions last only while the fragment is resumed, and onDestroyView drops them
        // again.
        unsubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribeAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setAcceptListener(new BaseListAdapter.OnItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                FmFriendRequestsFragment.this.acceptRequest(item);
            }
        });
        this.adapter.setDeclineListener(new BaseListAdapter.OnItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                FmFriendRequestsFragment.this.declineRequest(item);
            }
        });
        this.adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                // Tapping a row opens the sender's profile, with the sender id boxed to a Long for
                // the navigator.
                new MainNavigator(FmFriendRequestsFragment.this.getActivity()).openFriendProfile(Long.valueOf(item.getSender().getId()));
            }
        });
        return v;
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and requests a reload, then updates StartupService. The
        // result or error handler in subscribeToStreams later clears the refreshing state.
        setRefreshing(true);
        this.friendRequestsService.firstPage();
        this.friendRequestsService.update(null);
        this.startupService.update();
    }

    @Override
    public void onReachedEnd() {
        // Loads more only when the service reports another page. The loading row set here tells
        // the result handler to append rather than replace.
        if (this.friendRequestsService.hasNextPage()) {
            this.adapter.setLoadingItem(true);
            setRefreshing(true);
            this.friendRequestsService.nextPage();
        }
    }

    public final void subscribeToStreams() {
        subscribeTo(this.friendRequestsService.asObservable(), new Action1<FriendRequests>() {
            @Override
            public void call(FriendRequests friendRequests) {
                // A showing loading row marks this result as a next page, so the row is removed
                // and the items are appended. Otherwise the result is a first page and replaces
                // the list.
                if (FmFriendRequestsFragment.this.adapter.hasLoadingItem()) {
                    FmFriendRequestsFragment.this.adapter.setLoadingItem(false);
                    FmFriendRequestsFragment.this.adapter.addItems(friendRequests.getList());
                } else {
                    FmFriendRequestsFragment.this.adapter.setItems(friendRequests.getList());
                }
                FmFriendRequestsFragment.this.setRefreshing(false);
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty-state text appears only when
                // this result's list is empty.
                FmFriendRequestsFragment.this.noPendingCta.setVisibility(friendRequests.getList().isEmpty() ? 0 : 8);
            }
        });
        // On a failed load the loading row and the spinner are cleared, so reaching the end can
        // start paging again, and the list keeps its current items.
        subscribeTo(this.friendRequestsService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                if (FmFriendRequestsFragment.this.adapter.hasLoadingItem()) {
                    FmFriendRequestsFragment.this.adapter.setLoadingItem(false);
                }
                FmFriendRequestsFragment.this.setRefreshing(false);
            }
        });
        // Each emission from either the accept or the ignore service reloads the list from the
        // first page.
        subscribeTo(Observable.merge(this.acceptFriendRequestService.asObservable(), this.ignoreFriendRequestService.asObservable()), new Action1<Participant>() {
            @Override
            public void call(Participant participant) {
                FmFriendRequestsFragment.this.onRefresh();
            }
        });
        subscribeTo(Observable.merge(this.acceptFriendRequestService.errorObservable(), this.ignoreFriendRequestService.errorObservable()), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                // Failures of either action only show a toast. The row state is updated separately
                // through each service's operation() stream in acceptRequest and declineRequest.
                Toast.makeText(FmFriendRequestsFragment.this.getActivity(), "Operation failed. Please try again", Toast.LENGTH_LONG).show();
            }
        });
        subscribeTo(this.pushNotificationSource.observe(), new Action1<BasePn>() {
            @Override
            public void call(BasePn basePn) {
                // Only FMMessagePn pushes refresh the list, and null or other push types are
                // ignored.
                if (basePn != null && (basePn instanceof FMMessagePn)) {
                    FmFriendRequestsFragment.this.onRefresh();
                }
            }
        });
        subscribeTo(this.notificationCountSource.observe(), new Action1<NotificationCountData>() {
            @Override
            public void call(NotificationCountData notificationCountData) {
                // Refreshes only when the pending count changes. For example, with 2 stored and 3
                // arriving, the field becomes 3 and the list reloads, while a repeated 3 does
                // nothing.
                if (notificationCountData != null && FmFriendRequestsFragment.this.pendingRequestCount != notificationCountData.getmPendingFriendRequests()) {
                    FmFriendRequestsFragment.this.pendingRequestCount = notificationCountData.getmPendingFriendRequests();
                    FmFriendRequestsFragment.this.onRefresh();
                }
            }
        });
    }

    /**
     * Subscribes to the operation's Boolean outcome before calling update, so the outcome for this
     * item reaches the adapter. The request is sent with the sender, not the request object.
     */
    public final void declineRequest(final FriendRequest item) {
        this.ignoreFriendRequestService.operation().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                FmFriendRequestsFragment.this.adapter.updateRequestState(item, FriendRequestAdapter.FriendRequestAction.DECLINE, isSuccess);
            }
        });
        this.ignoreFriendRequestService.update(item.getSender());
    }

    /**
     * Works like declineRequest but uses the accept service. A result on that service's
     * asObservable stream also reloads the list through subscribeToStreams.
     */
    public final void acceptRequest(final FriendRequest item) {
        this.acceptFriendRequestService.operation().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                FmFriendRequestsFragment.this.adapter.updateRequestState(item, FriendRequestAdapter.FriendRequestAction.ACCEPT, isSuccess);
            }
        });
        this.acceptFriendRequestService.update(item.getSender());
    }

    /**
     * Called by the add-friend button's click listener, which FmFriendRequestsFragment_ViewBinding
     * sets up.
     */
    public void nextScreen() {
        new MainNavigator(getActivity()).openAddFriend();
    }
}
