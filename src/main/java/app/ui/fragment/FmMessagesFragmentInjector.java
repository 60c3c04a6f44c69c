/*
 * Injects an FmMessagesFragment. The RecyclerListFragment injector handles the inherited members,
 * then four providers fill conversationsService, conversationUpdater, friendsService and navHelper
 * with one get() each. The parent call compiles only because FmMessagesFragment is a
 * RecyclerListFragment subtype. create is a static factory equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di2.FmConversationUpdater;
import app.navigation.NavHelper;

import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.fragment.FmMessagesFragment;

public final class FmMessagesFragmentInjector implements MembersInjector<FmMessagesFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<ConversationsService> conversationsServiceProvider;
  /**
   * Supplies the FmConversationUpdater stored in conversationUpdater. FmChatFragmentInjector takes
   * the same type for its fmConversationSubject field.
   */
  public final Provider<FmConversationUpdater> conversationUpdaterProvider;
  public final Provider<FriendsService> friendsServiceProvider;
  public final Provider<NavHelper> navHelperProvider;

  public FmMessagesFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationUpdater> conversationUpdaterProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> navHelperProvider) {
    // Stored unchecked. A null provider fails only when injectMembers calls get() on it.
    this.parentInjector = parentInjector;
    this.conversationsServiceProvider = conversationsServiceProvider;
    this.conversationUpdaterProvider = conversationUpdaterProvider;
    this.friendsServiceProvider = friendsServiceProvider;
    this.navHelperProvider = navHelperProvider;
  }

  @Override
  public void injectMembers(FmMessagesFragment instance) {
    // A null instance throws before the parent injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, then conversations, the updater, friends and the NavHelper, in that order.
    parentInjector.injectMembers(instance);
    // If a provider throws, the fields after it keep their earlier values, while the parent's
    // fields are already set.
    instance.conversationsService = conversationsServiceProvider.get();
    instance.conversationUpdater = conversationUpdaterProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.navHelper = navHelperProvider.get();
  }

  public static MembersInjector<FmMessagesFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationUpdater> conversationUpdaterProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> navHelperProvider) {
    return new FmMessagesFragmentInjector(
        parentInjector,
        conversationsServiceProvider,
        conversationUpdaterProvider,
        friendsServiceProvider,
        navHelperProvider);
  }
}
