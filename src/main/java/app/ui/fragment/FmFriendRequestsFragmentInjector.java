/*
 * Injects an FmFriendRequestsFragment with seven values after first running the
 * RecyclerListFragment injector on it. Each provider is read once per call, in this order: the
 * navigation helper, the friend request listing, the accept and ignore services,
 * notificationCountSource, pushNotificationSource and the startup service. The parent call
 * compiles only because the fragment is a RecyclerListFragment subtype. create is a static factory
 * equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.NavHelper;

import app.core.common.events.EventDispatcher;
import app.messaging.FileUploader;

import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.fragment.FmFriendRequestsFragment;

public final class FmFriendRequestsFragmentInjector implements MembersInjector<FmFriendRequestsFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<NavHelper> navHelperProvider;
  public final Provider<FriendRequestsService> friendRequestsServiceProvider;
  public final Provider<AcceptFriendRequestService> acceptFriendRequestServiceProvider;
  public final Provider<IgnoreFriendRequestService> ignoreFriendRequestServiceProvider;
  /**
   * Supplies an EventDispatcher, stored in the field notificationCountSource.
   */
  public final Provider<EventDispatcher> notificationCountSourceProvider;
  /**
   * Supplies a FileUploader, stored in the field pushNotificationSource.
   */
  public final Provider<FileUploader> pushNotificationSourceProvider;
  public final Provider<StartupService> startupServiceProvider;

  public FmFriendRequestsFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<NavHelper> navHelperProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider,
      Provider<AcceptFriendRequestService> acceptFriendRequestServiceProvider,
      Provider<IgnoreFriendRequestService> ignoreFriendRequestServiceProvider,
      Provider<EventDispatcher> notificationCountSourceProvider,
      Provider<FileUploader> pushNotificationSourceProvider,
      Provider<StartupService> startupServiceProvider) {
    // No argument is checked here. A null provider surfaces as a NullPointerException when
    // injectMembers calls get() on it.
    this.parentInjector = parentInjector;
    this.navHelperProvider = navHelperProvider;
    this.friendRequestsServiceProvider = friendRequestsServiceProvider;
    this.acceptFriendRequestServiceProvider = acceptFriendRequestServiceProvider;
    this.ignoreFriendRequestServiceProvider = ignoreFriendRequestServiceProvider;
    this.notificationCountSourceProvider = notificationCountSourceProvider;
    this.pushNotificationSourceProvider = pushNotificationSourceProvider;
    this.startupServiceProvider = startupServiceProvider;
  }

  @Override
  public void injectMembers(FmFriendRequestsFragment instance) {
    // Rejects null before touching the parent injector or any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so superclass fields are set before this class's own. A provider that throws
    // below leaves the remaining fields unset.
    parentInjector.injectMembers(instance);
    instance.navHelper = navHelperProvider.get();
    instance.friendRequestsService = friendRequestsServiceProvider.get();
    instance.acceptFriendRequestService = acceptFriendRequestServiceProvider.get();
    instance.ignoreFriendRequestService = ignoreFriendRequestServiceProvider.get();
    // The values assigned here have the provider types EventDispatcher and FileUploader. The
    // fragment's fields must accept those types for this to compile.
    instance.notificationCountSource = notificationCountSourceProvider.get();
    instance.pushNotificationSource = pushNotificationSourceProvider.get();
    instance.startupService = startupServiceProvider.get();
  }

  /**
   * Static factory that forwards its eight arguments unchanged, in the same order, to the
   * constructor.
   */
  public static MembersInjector<FmFriendRequestsFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<NavHelper> navHelperProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider,
      Provider<AcceptFriendRequestService> acceptFriendRequestServiceProvider,
      Provider<IgnoreFriendRequestService> ignoreFriendRequestServiceProvider,
      Provider<EventDispatcher> notificationCountSourceProvider,
      Provider<FileUploader> pushNotificationSourceProvider,
      Provider<StartupService> startupServiceProvider) {
    return new FmFriendRequestsFragmentInjector(
        parentInjector,
        navHelperProvider,
        friendRequestsServiceProvider,
        acceptFriendRequestServiceProvider,
        ignoreFriendRequestServiceProvider,
        notificationCountSourceProvider,
        pushNotificationSourceProvider,
        startupServiceProvider);
  }
}
