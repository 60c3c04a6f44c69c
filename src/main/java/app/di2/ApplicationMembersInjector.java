/*
 * Fills the injectable fields of a DiscipleApplication from eight stored dependencies.
 * injectMembers first hands the instance to the parent injector for the fields inherited from
 * Application, then assigns seven fields in a fixed order, each from its own provider. Every
 * provider is asked once per injectMembers call, so whether a field gets a shared object or a new
 * one depends on how that provider is scoped. create only wraps the constructor.
 */
package app.di2;

import android.app.Application;

import app.main.core.analytics.Analytics;
import app.trackers.TaplyticsTracker;
import app.trackers.UserSessionTracker;
import app.avatar.upload.ImageLoader;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

public final class ApplicationMembersInjector implements MembersInjector<DiscipleApplication> {
  public final MembersInjector<Application> parentInjector;
  public final Provider<UserSessionTracker> sessionProvider;
  public final Provider<DiscipleApi> apiProvider;
  public final Provider<TaplyticsTracker> taplyticsTrackerProvider;
  public final Provider<ImageLoader> imageLoaderProvider;
  public final Provider<ConfigurationServiceUncached> configServiceProvider;
  public final Provider<JsonConfiguration> jsonConfigProvider;
  public final Provider<Analytics> analyticsProvider;

  public ApplicationMembersInjector(MembersInjector<Application> parentInjector, Provider<UserSessionTracker> sessionProvider, Provider<DiscipleApi> apiProvider, Provider<TaplyticsTracker> taplyticsTrackerProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ConfigurationServiceUncached> configServiceProvider, Provider<JsonConfiguration> jsonConfigProvider, Provider<Analytics> analyticsProvider) {
    this.parentInjector = parentInjector;
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    this.taplyticsTrackerProvider = taplyticsTrackerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.configServiceProvider = configServiceProvider;
    this.jsonConfigProvider = jsonConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(DiscipleApplication instance) {
    // A null target fails fast with a NullPointerException before any provider is asked, so no
    // provider runs for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are injected before this class's own, so they are already set when the
    // assignments below run.
    parentInjector.injectMembers(instance);
    // Each assignment calls get() on its provider; if one throws, the fields after it stay
    // unassigned while the earlier ones keep their new values.
    instance.userSessionTracker = sessionProvider.get();
    instance.api = apiProvider.get();
    instance.taplyticsTracker = taplyticsTrackerProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.configurationService = configServiceProvider.get();
    instance.jsonConfiguration = jsonConfigProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<DiscipleApplication> create(MembersInjector<Application> parentInjector, Provider<UserSessionTracker> sessionProvider, Provider<DiscipleApi> apiProvider, Provider<TaplyticsTracker> taplyticsTrackerProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ConfigurationServiceUncached> configServiceProvider, Provider<JsonConfiguration> jsonConfigProvider, Provider<Analytics> analyticsProvider) {
    return new ApplicationMembersInjector(parentInjector, sessionProvider, apiProvider, taplyticsTrackerProvider, imageLoaderProvider, configServiceProvider, jsonConfigProvider, analyticsProvider);
  }
}
