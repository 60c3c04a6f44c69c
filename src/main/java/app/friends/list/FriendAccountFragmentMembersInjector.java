/*
 * Injects a FriendAccountFragment. The AccountFragmentBase injector runs on the instance first.
 * Then four providers supply a PostsService, an AccountRepository, a FriendRequestsRepository and
 * a CreateConversationService. Each value is stored in a field of the fragment, so the fragment
 * must be constructed before injectMembers is called.
 */
package app.friends.list;

import app.account.repository.AccountRepository;
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository;
import app.posts.interactions.PostsService;
import app.client.main.domain.common.AccountFragmentBase;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.domain.friend.FriendAccountFragment;

/**
 * Fills a FriendAccountFragment after its AccountFragmentBase fields.
 */
public final class FriendAccountFragmentMembersInjector implements MembersInjector<FriendAccountFragment> {
  public final MembersInjector<AccountFragmentBase> parentInjector;
  /**
   * Its value goes into the fragment's postsRepository field.
   */
  public final Provider<PostsService> postsServiceProvider;
  public final Provider<AccountRepository> accountRepositoryProvider;
  /**
   * Its value goes into the fragment's friendRequestRepository field, which is named in the
   * singular.
   */
  public final Provider<FriendRequestsRepository> friendRequestsRepositoryProvider;
  public final Provider<CreateConversationService> createConversationService;

  public FriendAccountFragmentMembersInjector(
      MembersInjector<AccountFragmentBase> parentInjector,
      Provider<PostsService> postsServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<CreateConversationService> createConversationService) {
    this.parentInjector = parentInjector;
    this.postsServiceProvider = postsServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.friendRequestsRepositoryProvider = friendRequestsRepositoryProvider;
    this.createConversationService = createConversationService;
  }

  /**
   * Rejects null with NullPointerException before any provider is queried. Otherwise it calls
   * get() once on each provider for every injection, and all four fields are overwritten on each
   * call.
   */
  @Override public void injectMembers(FriendAccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AccountFragmentBase fields are filled before the four fields below are assigned.
    parentInjector.injectMembers(instance);
    instance.postsRepository = postsServiceProvider.get();
    instance.accountRepository = accountRepositoryProvider.get();
    instance.friendRequestRepository = friendRequestsRepositoryProvider.get();
    instance.createConversationService = createConversationService.get();
  }

  /**
   * Static factory equal to the constructor. Argument order matters, because the parameter types
   * are distinct and each one feeds a fixed field.
   */
  public static MembersInjector<FriendAccountFragment> create(
      MembersInjector<AccountFragmentBase> parentInjector,
      Provider<PostsService> postsServiceProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<CreateConversationService> createConversationService) {
    return new FriendAccountFragmentMembersInjector(parentInjector, postsServiceProvider,
        accountRepositoryProvider, friendRequestsRepositoryProvider, createConversationService);
  }
}
