/*
 * Injects an ImmersiveWallPagerAdapter. injectMembers hands the PagerAdapter-level fields to
 * superInjector, then sets the uncached configuration service, the subscription status manager and
 * the video URL service from their providers. create is a static factory that passes its four
 * arguments straight to the constructor.
 */
package app.di.members;

import androidx.viewpager.widget.PagerAdapter;
import dagger.MembersInjector;
import javax.inject.Provider;

import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.VideoUrlService;

public final class VideoPageMembersInjector implements MembersInjector<ImmersiveWallPagerAdapter> {
  public final MembersInjector<PagerAdapter> superInjector;
  public final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  /**
   * Despite its name, this provider supplies the SubscriptionStatusManager that goes into the
   * subscriptionStatusManager field.
   */
  public final Provider<SubscriptionStatusManager> userSessionProvider;
  public final Provider<VideoUrlService> videoUrlServiceProvider;

  public VideoPageMembersInjector(
      MembersInjector<PagerAdapter> superInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<VideoUrlService> videoUrlServiceProvider) {
    this.superInjector = superInjector;
    this.configurationServiceProvider = configurationServiceProvider;
    this.userSessionProvider = userSessionProvider;
    this.videoUrlServiceProvider = videoUrlServiceProvider;
  }

  @Override
  public void injectMembers(ImmersiveWallPagerAdapter instance) {
    // A null adapter fails with NullPointerException before the supertype injector or any provider
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first. Each of the three assignments that follow calls get() once
    // per injectMembers call.
    superInjector.injectMembers(instance);
    instance.configurationServiceUncached = configurationServiceProvider.get();
    instance.subscriptionStatusManager = userSessionProvider.get();
    instance.videoUrlService = videoUrlServiceProvider.get();
  }

  public static MembersInjector<ImmersiveWallPagerAdapter> create(
      MembersInjector<PagerAdapter> superInjector,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<SubscriptionStatusManager> userSessionProvider,
      Provider<VideoUrlService> videoUrlServiceProvider) {
    return new VideoPageMembersInjector(
        superInjector,
        configurationServiceProvider,
        userSessionProvider,
        videoUrlServiceProvider);
  }
}
