/*
 * Injects an FmFriendsFragment by running the RecyclerListFragment injector on it. It then sets
 * its friends service, navHelper and create-conversation service from three providers, with one
 * get() each, in that order. create is a static factory equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.NavHelper;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.fragment.FmFriendsFragment;

public final class FmFriendsFragmentInjector implements MembersInjector<FmFriendsFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<FriendsService> friendsServiceProvider;
  public final Provider<NavHelper> navHelperProvider;
  public final Provider<CreateConversationService> createConversationServiceProvider;

  public FmFriendsFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> navHelperProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    // Providers are stored as given, unchecked. A null one only fails when injectMembers calls
    // get() on it.
    this.parentInjector = parentInjector;
    this.friendsServiceProvider = friendsServiceProvider;
    this.navHelperProvider = navHelperProvider;
    this.createConversationServiceProvider = createConversationServiceProvider;
  }

  @Override
  public void injectMembers(FmFriendsFragment instance) {
    // A null instance fails here, before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so fields from RecyclerListFragment and its supertypes are set before these
    // three. The call also requires FmFriendsFragment to be a RecyclerListFragment subtype.
    parentInjector.injectMembers(instance);
    instance.friendsService = friendsServiceProvider.get();
    instance.navHelper = navHelperProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
  }

  public static MembersInjector<FmFriendsFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> navHelperProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    return new FmFriendsFragmentInjector(
        parentInjector,
        friendsServiceProvider,
        navHelperProvider,
        createConversationServiceProvider);
  }
}
