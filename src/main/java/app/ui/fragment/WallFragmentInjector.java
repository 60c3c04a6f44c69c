/*
 * Injects the members declared on BaseFragment2 after running a Fragment-level injector on the
 * same instance. Ten providers are each read once per call, in a fixed order, and several feed
 * fields whose names differ from the provider names. create is a static factory equal to the
 * constructor.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di2.ErrorCallback;
import app.avatar.upload.ImageLoader;
import app.feed.postholder.PostCache;
import app.navigation.UserHelper;
import app.ui.common.ActivityResultHelper;

import app.subscription.SubscriptionStatusManager;
import app.core.common.events.EventDispatcher;

import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class WallFragmentInjector implements MembersInjector<BaseFragment2> {
  /**
   * Runs first on the same instance, so anything it sets is in place before BaseFragment2's
   * fields.
   */
  public final MembersInjector<Fragment> parentInjector;
  /**
   * Supplies the SubscriptionStatusManager stored in subscriptionStatusManager.
   * BaseFragmentInjector uses the same type for BaseFragment's dataStore field.
   */
  public final Provider<SubscriptionStatusManager> dataStoreProvider;
  public final Provider<JsonConfiguration> jsonConfigurationProvider;
  public final Provider<UserHelper> userHelperProvider;
  public final Provider<AvatarUploadService> avatarUploadServiceProvider;
  public final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  /**
   * Supplies an EventDispatcher, stored in fmNotificationCountSubject.
   * FmFriendRequestsFragmentInjector takes the same type for notificationCountSource.
   */
  public final Provider<EventDispatcher> fmNotificationCountSubjectProvider;
  /**
   * Supplies an ErrorCallback, stored in appConnectivityError.
   */
  public final Provider<ErrorCallback> appConnectivityErrorProvider;
  /**
   * Supplies an ImageLoader, stored in discipleLocationService.
   */
  public final Provider<ImageLoader> discipleLocationServiceProvider;
  public final Provider<PostCache> postCacheProvider;
  /**
   * Supplies an ActivityResultHelper, stored in activityResultRouter.
   */
  public final Provider<ActivityResultHelper> activityResultRouterProvider;

  public WallFragmentInjector(
      MembersInjector<Fragment> parentInjector,
      Provider<SubscriptionStatusManager> dataStoreProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AvatarUploadService> avatarUploadServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<EventDispatcher> fmNotificationCountSubjectProvider,
      Provider<ErrorCallback> appConnectivityErrorProvider,
      Provider<ImageLoader> discipleLocationServiceProvider,
      Provider<PostCache> postCacheProvider,
      Provider<ActivityResultHelper> activityResultRouterProvider) {
    // Stored unchecked. A null provider fails only when injectMembers calls get() on it, after the
    // earlier fields have already been set.
    this.parentInjector = parentInjector;
    this.dataStoreProvider = dataStoreProvider;
    this.jsonConfigurationProvider = jsonConfigurationProvider;
    this.userHelperProvider = userHelperProvider;
    this.avatarUploadServiceProvider = avatarUploadServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.fmNotificationCountSubjectProvider = fmNotificationCountSubjectProvider;
    this.appConnectivityErrorProvider = appConnectivityErrorProvider;
    this.discipleLocationServiceProvider = discipleLocationServiceProvider;
    this.postCacheProvider = postCacheProvider;
    this.activityResultRouterProvider = activityResultRouterProvider;
  }

  @Override
  public void injectMembers(BaseFragment2 instance) {
    // Null fails before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, then the ten assignments in declaration order. One that throws leaves the rest
    // unchanged.
    parentInjector.injectMembers(instance);
    instance.subscriptionStatusManager = dataStoreProvider.get();
    instance.jsonConfiguration = jsonConfigurationProvider.get();
    // userHelper and configurationService have the same types as BaseFragment's fields of those
    // names, which BaseFragmentInjector fills from its own providers.
    instance.userHelper = userHelperProvider.get();
    instance.avatarUploadService = avatarUploadServiceProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    instance.fmNotificationCountSubject = fmNotificationCountSubjectProvider.get();
    instance.appConnectivityError = appConnectivityErrorProvider.get();
    instance.discipleLocationService = discipleLocationServiceProvider.get();
    instance.postCache = postCacheProvider.get();
    instance.activityResultRouter = activityResultRouterProvider.get();
  }

  /**
   * Static factory taking the same eleven parameters, in the same order, as the constructor.
   */
  public static MembersInjector<BaseFragment2> create(
      MembersInjector<Fragment> parentInjector,
      Provider<SubscriptionStatusManager> dataStoreProvider,
      Provider<JsonConfiguration> jsonConfigurationProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<AvatarUploadService> avatarUploadServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<EventDispatcher> fmNotificationCountSubjectProvider,
      Provider<ErrorCallback> appConnectivityErrorProvider,
      Provider<ImageLoader> discipleLocationServiceProvider,
      Provider<PostCache> postCacheProvider,
      Provider<ActivityResultHelper> activityResultRouterProvider) {
    return new WallFragmentInjector(
        parentInjector,
        dataStoreProvider,
        jsonConfigurationProvider,
        userHelperProvider,
        avatarUploadServiceProvider,
        configurationServiceProvider,
        fmNotificationCountSubjectProvider,
        appConnectivityErrorProvider,
        discipleLocationServiceProvider,
        postCacheProvider,
        activityResultRouterProvider);
  }
}
