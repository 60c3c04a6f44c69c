/*
 * Fills the injectable fields of an existing CommentsFragment. injectMembers rejects null, lets
 * the RecyclerListFragment injector handle the inherited fields, then assigns four fields from
 * four providers in a fixed order. Nothing is cached between calls, so each injection asks every
 * provider again.
 */
package app.comment.holder;

import app.ui.fragment.RecyclerListFragment;
import app.comments.mapping.CommentRepository;
import app.posts.interactions.PostsService;
import app.trackers.AnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.domain.comments.CommentsFragment;

public final class CommentsFragmentMembersInjector implements MembersInjector<CommentsFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;

  public final Provider<AnalyticsTracker> postTrackerProvider;

  public final Provider<PostsService> postsServiceProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<PostDatabase> postDatabaseProvider;

  /**
   * Holds references only; no provider is called until injectMembers runs.
   */
  public CommentsFragmentMembersInjector(MembersInjector<RecyclerListFragment> parentInjector, Provider<AnalyticsTracker> postTrackerProvider, Provider<PostsService> postsServiceProvider, Provider<CommentRepository> commentRepositoryProvider, Provider<PostDatabase> postDatabaseProvider) {
    this.parentInjector = parentInjector;
    this.postTrackerProvider = postTrackerProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.postDatabaseProvider = postDatabaseProvider;
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so inherited fields are set before this class's own. An
    // exception there stops injection with none of the four fields below assigned.
    parentInjector.injectMembers(instance);
    // The pairing follows the field types: AnalyticsTracker goes to postTracker, PostsService to
    // postsRepository, CommentRepository to commentRepository, and PostDatabase to postDatabase.
    instance.postTracker = postTrackerProvider.get();
    instance.postsRepository = postsServiceProvider.get();
    instance.commentRepository = commentRepositoryProvider.get();
    // postDatabase is assigned last, so if any earlier get() throws it keeps whatever value it had
    // before this call.
    instance.postDatabase = postDatabaseProvider.get();
  }

  /**
   * Static factory equal to the constructor, returning the instance through the MembersInjector
   * interface.
   */
  public static MembersInjector<CommentsFragment> create(MembersInjector<RecyclerListFragment> parentInjector, Provider<AnalyticsTracker> postTrackerProvider, Provider<PostsService> postsServiceProvider, Provider<CommentRepository> commentRepositoryProvider, Provider<PostDatabase> postDatabaseProvider) {
    return new CommentsFragmentMembersInjector(parentInjector, postTrackerProvider, postsServiceProvider, commentRepositoryProvider, postDatabaseProvider); 
  }
}
