/*
 * Dagger member injector for PostOnWallActivity. injectMembers rejects a null activity, lets the
 * BaseActionBarActivity injector set the inherited fields, then takes one value from each of eight
 * providers and writes it into the matching activity field. Three of those fields carry different
 * names from their providers. The constructor and the static create factory take the same nine
 * arguments in the same order and only store or forward them.
 */
package app.di;

import dagger.MembersInjector;

import app.trackers.AnalyticsTracker;
import app.navigation.NavHelper;
import app.ui.WallPostFormatter;
import net.dorveza.ConnectivityUtils;

import uk.co.valroro.activity.PostOnWallActivity;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import javax.inject.Provider;

public final class PostOnWallActivityInjector implements MembersInjector<PostOnWallActivity> {
  public final MembersInjector<BaseActionBarActivity> baseInjector;

  public final Provider<CreatePostService> createPostService;

  public final Provider<CreateCommentService> createCommentService;

  public final Provider<RetrieveUploadParametersService> retrieveUploadParametersService;

  public final Provider<NavHelper> navHelper;

  public final Provider<AnalyticsTracker> analyticsTracker;

  public final Provider<ConnectivityUtils> connectionChecker;

  public final Provider<ConfigurationServiceUncached> configurationService;

  public final Provider<WallPostFormatter> wallPostFormatter;

  /**
   * Each parameter has a distinct Provider type, so passing two of them in swapped order fails to
   * compile instead of wiring the wrong service.
   */
  public PostOnWallActivityInjector(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<CreatePostService> createPostService, Provider<CreateCommentService> createCommentService,
      Provider<RetrieveUploadParametersService> retrieveUploadParametersService,
      Provider<NavHelper> navHelper, Provider<AnalyticsTracker> analyticsTracker,
      Provider<ConnectivityUtils> connectionChecker, Provider<ConfigurationServiceUncached> configurationService,
      Provider<WallPostFormatter> wallPostFormatter) {
    this.baseInjector = baseInjector;
    this.createPostService = createPostService;
    this.createCommentService = createCommentService;
    this.retrieveUploadParametersService = retrieveUploadParametersService;
    this.navHelper = navHelper;
    this.analyticsTracker = analyticsTracker;
    this.connectionChecker = connectionChecker;
    this.configurationService = configurationService;
    this.wallPostFormatter = wallPostFormatter;
  }

  @Override
  public void injectMembers(PostOnWallActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the eight fields below; if the base injector throws, none of
    // them is set.
    baseInjector.injectMembers(instance);
    instance.createPostService = createPostService.get();
    instance.createCommentService = createCommentService.get();
    // Provider and field names differ here: retrieveUploadParametersService feeds
    // retrieveUploadParamsService.
    instance.retrieveUploadParamsService = retrieveUploadParametersService.get();
    // A NavHelper is stored in the activity's uploadHelper field, and the activity uses it under
    // that name.
    instance.uploadHelper = navHelper.get();
    instance.analyticsTracker = analyticsTracker.get();
    instance.connectionChecker = connectionChecker.get();
    instance.configurationService = configurationService.get();
    // Likewise, the WallPostFormatter goes into linkPreviewHelper.
    instance.linkPreviewHelper = wallPostFormatter.get();
  }

  public static MembersInjector<PostOnWallActivity> create(MembersInjector<BaseActionBarActivity> baseInjector,
      Provider<CreatePostService> createPostService, Provider<CreateCommentService> createCommentService,
      Provider<RetrieveUploadParametersService> retrieveUploadParametersService,
      Provider<NavHelper> navHelper, Provider<AnalyticsTracker> analyticsTracker,
      Provider<ConnectivityUtils> connectionChecker, Provider<ConfigurationServiceUncached> configurationService,
      Provider<WallPostFormatter> wallPostFormatter) {
    // The argument order mirrors the constructor's parameter list one to one.
    return new PostOnWallActivityInjector(baseInjector, createPostService, createCommentService, retrieveUploadParametersService, navHelper, analyticsTracker, connectionChecker, configurationService, wallPostFormatter);
  }
}
