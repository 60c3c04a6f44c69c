/*
 * Injects a FriendsPagerFragment. The BasePagerFragment injector runs on the instance first. Then
 * three providers supply an AccountRepository, a FriendsDataSource and a FriendRequestsRepository
 * for its fields. The injector holds only the providers, and it reads new values from them on
 * every injection, so one injector can serve many fragments.
 */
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
 */
public final class FriendsPagerFragmentMembersInjector implements MembersInjector<FriendsPagerFragment> {
  public final MembersInjector<BasePagerFragment> parentInjector;
  public final Provider<AccountRepository> accountRepositoryProvider;
  /**
   * Its value goes into the fragment's friendsAndFollowingsRepository field.
   */
  public final Provider<FriendsDataSource> friendsDataSourceProvider;
  public final Provider<FriendRequestsRepository> friendRequestsRepositoryProvider;

  public FriendsPagerFragmentMembersInjector(MembersInjector<BasePagerFragment> parentInjector,
      Provider<AccountRepository> accountRepositoryProvider, Provider<FriendsDataSource> friendsDataSourceProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider) {
    this.parentInjector = parentInjector;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.friendsDataSourceProvider = friendsDataSourceProvider;
    this.friendRequestsRepositoryProvider = friendRequestsRepositoryProvider;
  }

  /**
   * A null fragment throws NullPointerException before any provider or the parent injector is
   * called, so nothing is partly injected.
   */
  @Override public void injectMembers(FriendsPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector must run first, so the inherited pager fields are set before the three
    // fields below.
    parentInjector.injectMembers(instance);
    instance.accountRepository = accountRepositoryProvider.get();
    instance.friendsAndFollowingsRepository = friendsDataSourceProvider.get();
    instance.friendRequestsRepository = friendRequestsRepositoryProvider.get();
  }

  /**
   * Static factory that builds the injector from the same four arguments as the constructor, in
   * the same order.
   */
  public static MembersInjector<FriendsPagerFragment> create(
      MembersInjector<BasePagerFragment> parentInjector,
      Provider<AccountRepository> accountRepositoryProvider, Provider<FriendsDataSource> friendsDataSourceProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider) {
    return new FriendsPagerFragmentMembersInjector(
        parentInjector, accountRepositoryProvider, friendsDataSourceProvider, friendRequestsRepositoryProvider);
  }
}
