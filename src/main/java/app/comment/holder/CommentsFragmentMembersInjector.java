package app.comment.holder;

import app.ui.fragment.RecyclerListFragment;
import app.comments.mapping.CommentRepository;
import app.posts.interactions.PostsService;
import app.trackers.AnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.domain.comments.CommentsFragment;

/**
 * Injects CommentsFragment: RecyclerListFragment members through parentInjector, then four of its
 * own fields.
 */
public final class CommentsFragmentMembersInjector implements MembersInjector<CommentsFragment> {
  public final MembersInjector<RecyclerListFragment> parentInjector;

  public final Provider<AnalyticsTracker> commentRepositoryProvider;

  public final Provider<PostsService> settingsProvider;

  public final Provider<CommentRepository> commentStoreProvider;

  public final Provider<PostDatabase> postDatabaseProvider;

  public CommentsFragmentMembersInjector(MembersInjector<RecyclerListFragment> parentInjector, Provider<AnalyticsTracker> commentRepositoryProvider, Provider<PostsService> settingsProvider, Provider<CommentRepository> commentStoreProvider, Provider<PostDatabase> postDatabaseProvider) {
    this.parentInjector = parentInjector;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.commentStoreProvider = commentStoreProvider;
    this.postDatabaseProvider = postDatabaseProvider;
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // A null target throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent runs first. If it throws, none of the four fields below is assigned.
    parentInjector.injectMembers(instance);
    // The pairing follows the field types: AnalyticsTracker goes to postTracker, PostsService to
    // postsRepository, CommentRepository to commentRepository, and PostDatabase to postDatabase.
    instance.postTracker = commentRepositoryProvider.get();
    instance.postsRepository = settingsProvider.get();
    instance.commentRepository = commentStoreProvider.get();
    instance.postDatabase = postDatabaseProvider.get();
  }

  /**
   * Stores the providers only. None is queried until injectMembers runs.
   */
  public static MembersInjector<CommentsFragment> create(MembersInjector<RecyclerListFragment> parentInjector, Provider<AnalyticsTracker> commentRepositoryProvider, Provider<PostsService> settingsProvider, Provider<CommentRepository> commentStoreProvider, Provider<PostDatabase> postDatabaseProvider) {
    return new CommentsFragmentMembersInjector(parentInjector, commentRepositoryProvider, settingsProvider, commentStoreProvider, postDatabaseProvider); 
  }
}
