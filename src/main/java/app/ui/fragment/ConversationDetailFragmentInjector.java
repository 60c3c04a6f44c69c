/*
 * Injects a ConversationDetailFragment by first running the RecyclerListFragment injector on it.
 * It then assigns one value from each of three providers to its send-friend-request,
 * leave-conversation and create-conversation service fields. Passing the instance to that parent
 * injector requires ConversationDetailFragment to be a RecyclerListFragment subtype. create is a
 * static factory equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.LeaveConversationService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.fragment.ConversationDetailFragment;

public final class ConversationDetailFragmentInjector implements MembersInjector<ConversationDetailFragment> {
  /**
   * Receives the same instance first, so fields declared on RecyclerListFragment and its
   * supertypes are filled before this class's own.
   */
  public final MembersInjector<RecyclerListFragment> parentInjector;
  public final Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  public final Provider<LeaveConversationService> leaveConversationServiceProvider;
  public final Provider<CreateConversationService> createConversationServiceProvider;

  public ConversationDetailFragmentInjector(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<LeaveConversationService> leaveConversationServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    // Stored as given. A null provider fails only when injectMembers calls get() on it.
    this.parentInjector = parentInjector;
    this.sendFriendRequestServiceProvider = sendFriendRequestServiceProvider;
    this.leaveConversationServiceProvider = leaveConversationServiceProvider;
    this.createConversationServiceProvider = createConversationServiceProvider;
  }

  @Override
  public void injectMembers(ConversationDetailFragment instance) {
    // Fails fast on null, before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each provider is asked once per injection, in declaration order. A provider that throws
    // leaves the later fields at their previous values.
    instance.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    instance.leaveConversationService = leaveConversationServiceProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
  }

  public static MembersInjector<ConversationDetailFragment> create(
      MembersInjector<RecyclerListFragment> parentInjector,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<LeaveConversationService> leaveConversationServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    return new ConversationDetailFragmentInjector(
        parentInjector,
        sendFriendRequestServiceProvider,
        leaveConversationServiceProvider,
        createConversationServiceProvider);
  }
}
