/*
 * Fills the injectable fields of an already constructed ArticleCommentsFragment. injectMembers
 * first hands the instance to the RecyclerListFragment injector, then takes one value from each of
 * three providers and assigns it. The providers are fixed at construction, either directly or
 * through create, and are asked again on every injectMembers call.
 */
package app.comment.holder;

import app.ui.fragment.RecyclerListFragment;
import net.dorveza.ConnectivityUtils;
import app.comments.mapping.CommentRepository;
import app.trackers.AnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.comments.ArticleCommentsFragment;

public final class ArticleCommentsFragmentMembersInjector implements MembersInjector<ArticleCommentsFragment> {
  /**
   * Handles the fields declared for RecyclerListFragment, and runs before this class assigns its
   * own three fields.
   */
  public final MembersInjector<RecyclerListFragment> parentInjector;

  public final Provider<ConnectivityUtils> networkProvider;

  public final Provider<AnalyticsTracker> postTrackerProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Stores the four arguments as given, with no null checks; a null provider only shows up as a
   * NullPointerException once injectMembers reaches it.
   */
  public ArticleCommentsFragmentMembersInjector(MembersInjector<RecyclerListFragment> parentInjector, Provider<ConnectivityUtils> networkProvider, Provider<AnalyticsTracker> postTrackerProvider, Provider<CommentRepository> commentRepositoryProvider) {
    this.parentInjector = parentInjector;
    this.networkProvider = networkProvider;
    this.postTrackerProvider = postTrackerProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public void injectMembers(ArticleCommentsFragment instance) {
    // A null instance fails here, before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent runs first. A throw there leaves network, postTracker and commentRepository
    // unassigned.
    parentInjector.injectMembers(instance);
    // The pairing follows the field types: ConnectivityUtils goes to network,
    // AnalyticsTracker to postTracker, and CommentRepository to commentRepository.
    instance.network = networkProvider.get();
    // Each get() runs once per injectMembers call, and whether repeated calls return the same
    // object depends on the provider. If one throws, the fields after it stay unassigned.
    instance.postTracker = postTrackerProvider.get();
    instance.commentRepository = commentRepositoryProvider.get();
  }

  /**
   * Same as calling the constructor with the same arguments, but the result is returned through
   * the MembersInjector interface.
   */
  public static MembersInjector<ArticleCommentsFragment> create(MembersInjector<RecyclerListFragment> parentInjector, Provider<ConnectivityUtils> networkProvider, Provider<AnalyticsTracker> postTrackerProvider, Provider<CommentRepository> commentRepositoryProvider) {
    return new ArticleCommentsFragmentMembersInjector(parentInjector, networkProvider, postTrackerProvider, commentRepositoryProvider); 
  }
}
