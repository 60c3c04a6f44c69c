package app.friends.list2;

import app.account.repository.AccountRepository;
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository;
import app.friends.source.FriendsDataSource;
import app.ui.fragment.BasePagerFragment;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment;

/**
 * Fills a FriendsPagerFragment's fields after its TabbedPagerFragment fields.
 * friendshipStatusProvider yields AccountRepository, followersProvider yields FriendsDataSource,
 * and friendshipActionProvider yields FriendRequestsRepository.
 */
public final class FriendsPagerFragmentMembersInjector implements MembersInjector<FriendsPagerFragment> {
  public final MembersInjector<BasePagerFragment> parentInjector;
  public final Provider<AccountRepository> friendshipStatusProvider;
  public final Provider<FriendsDataSource> followersProvider;
  public final Provider<FriendRequestsRepository> friendshipActionProvider;

  public FriendsPagerFragmentMembersInjector(MembersInjector<BasePagerFragment> parentInjector,
      Provider<AccountRepository> friendshipStatusProvider, Provider<FriendsDataSource> followersProvider,
      Provider<FriendRequestsRepository> friendshipActionProvider) {
    this.parentInjector = parentInjector;
    this.friendshipStatusProvider = friendshipStatusProvider;
    this.followersProvider = followersProvider;
    this.friendshipActionProvider = friendshipActionProvider;
  }

  @Override public void injectMembers(FriendsPagerFragment instance) {
    // A null target throws before the parent injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first. The three fields below are set only if this call returns.
    parentInjector.injectMembers(instance);
    instance.accountRepository = friendshipStatusProvider.get();
    instance.friendsAndFollowingsRepository = followersProvider.get();
    instance.friendRequestsRepository = friendshipActionProvider.get();
  }

  /**
   * Same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<FriendsPagerFragment> create(
      MembersInjector<BasePagerFragment> parentInjector,
      Provider<AccountRepository> friendshipStatusProvider, Provider<FriendsDataSource> followersProvider,
      Provider<FriendRequestsRepository> friendshipActionProvider) {
    return new FriendsPagerFragmentMembersInjector(
        parentInjector, friendshipStatusProvider, followersProvider, friendshipActionProvider);
  }
}
