package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di2.FmConversationUpdater;
import app.navigation.NavHelper;

import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.fragment.FmMessagesFragment;

/**
 * Adds four fields to FmMessagesFragment after the RecyclerListFragment injector has filled its
 * inherited members.
 */
public final class FmMessagesFragmentInjector implements MembersInjector<FmMessagesFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<ConversationsService> conversationsServiceProvider;
  /**
   * An FmConversationUpdater, stored in the field sessionEvents.
   */
  public final Provider<FmConversationUpdater> sessionEventsProvider;
  public final Provider<FriendsService> friendsServiceProvider;
  /**
   * A NavHelper, stored in the field named dataCache.
   */
  public final Provider<NavHelper> dataCacheProvider;

  public FmMessagesFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationUpdater> sessionEventsProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> dataCacheProvider) {
    this.parentInjector = parentInjector;
    this.conversationsServiceProvider = conversationsServiceProvider;
    this.sessionEventsProvider = sessionEventsProvider;
    this.friendsServiceProvider = friendsServiceProvider;
    this.dataCacheProvider = dataCacheProvider;
  }

  @Override
  public void injectMembers(FmMessagesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, then conversations, session events, friends and the NavHelper, in that order.
    parentInjector.injectMembers(instance);
    instance.conversationsService = conversationsServiceProvider.get();
    instance.sessionEvents = sessionEventsProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.dataCache = dataCacheProvider.get();
  }

  public static MembersInjector<FmMessagesFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationUpdater> sessionEventsProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<NavHelper> dataCacheProvider) {
    return new FmMessagesFragmentInjector(
        parentInjector,
        conversationsServiceProvider,
        sessionEventsProvider,
        friendsServiceProvider,
        dataCacheProvider);
  }
}
