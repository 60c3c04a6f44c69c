/*
 * Injects a SearchHashtagFragment by first running the SearchableFragment injector it holds. It
 * then fills its group search, hashtag search, hashtag unfollow and hashtag following service
 * fields from four providers, with one get() each, in that order. Handing the instance to the
 * parent injector requires SearchHashtagFragment to be a SearchableFragment subtype. create is a
 * static factory equal to the constructor.
 */
package app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.GroupSearchService;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.api.service.HashtagSearchService;
import uk.co.valroro.api.service.HashtagUnfollowService;
import uk.co.valroro.fragment.SearchHashtagFragment;

public final class SearchHashtagFragmentInjector implements MembersInjector<SearchHashtagFragment> {
  /**
   * Unlike the list-screen injectors in this package, the parent here is SearchableFragment's
   * injector, not RecyclerListFragment's.
   */
  public final MembersInjector<SearchableFragment> parentInjector;
  public final Provider<GroupSearchService> groupSearchServiceProvider;
  public final Provider<HashtagSearchService> hashtagSearchServiceProvider;
  public final Provider<HashtagUnfollowService> hashtagUnfollowServiceProvider;
  public final Provider<HashtagFollowingService> hashtagFollowingServiceProvider;

  public SearchHashtagFragmentInjector(
      MembersInjector<SearchableFragment> parentInjector,
      Provider<GroupSearchService> groupSearchServiceProvider,
      Provider<HashtagSearchService> hashtagSearchServiceProvider,
      Provider<HashtagUnfollowService> hashtagUnfollowServiceProvider,
      Provider<HashtagFollowingService> hashtagFollowingServiceProvider) {
    // Stored as given. A null provider only fails when injectMembers calls get() on it.
    this.parentInjector = parentInjector;
    this.groupSearchServiceProvider = groupSearchServiceProvider;
    this.hashtagSearchServiceProvider = hashtagSearchServiceProvider;
    this.hashtagUnfollowServiceProvider = hashtagUnfollowServiceProvider;
    this.hashtagFollowingServiceProvider = hashtagFollowingServiceProvider;
  }

  @Override
  public void injectMembers(SearchHashtagFragment instance) {
    // Null is rejected before the parent injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are set before the four service fields. A provider that throws leaves the
    // later fields unchanged.
    parentInjector.injectMembers(instance);
    instance.groupSearchService = groupSearchServiceProvider.get();
    instance.hashtagSearchService = hashtagSearchServiceProvider.get();
    instance.hashtagUnfollowService = hashtagUnfollowServiceProvider.get();
    instance.hashtagFollowingService = hashtagFollowingServiceProvider.get();
  }

  public static MembersInjector<SearchHashtagFragment> create(
      MembersInjector<SearchableFragment> parentInjector,
      Provider<GroupSearchService> groupSearchServiceProvider,
      Provider<HashtagSearchService> hashtagSearchServiceProvider,
      Provider<HashtagUnfollowService> hashtagUnfollowServiceProvider,
      Provider<HashtagFollowingService> hashtagFollowingServiceProvider) {
    return new SearchHashtagFragmentInjector(
        parentInjector,
        groupSearchServiceProvider,
        hashtagSearchServiceProvider,
        hashtagUnfollowServiceProvider,
        hashtagFollowingServiceProvider);
  }
}
