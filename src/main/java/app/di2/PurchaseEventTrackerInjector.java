/*
 * Members injector for PurchaseEventTracker that fills context and then eventLogger from their
 * providers.
 */
package app.di2;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.UserHelper;

public final class PurchaseEventTrackerInjector implements MembersInjector<PurchaseEventTracker> {
  public final Provider<Context> contextProvider;
  public final Provider<UserHelper> eventLoggerProvider;

  public PurchaseEventTrackerInjector(Provider<Context> contextProvider, Provider<UserHelper> eventLoggerProvider) {
    this.contextProvider = contextProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public void injectMembers(PurchaseEventTracker instance) {
    if (instance == null) {
      // A null instance fails before either provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // user is not set here; only the tracker's constructors assign it, so injecting later does not
    // change which user logEvent reports.
    instance.context = contextProvider.get();
    instance.eventLogger = eventLoggerProvider.get();
  }

  public static MembersInjector<PurchaseEventTracker> create(Provider<Context> contextProvider, Provider<UserHelper> eventLoggerProvider) {
    return new PurchaseEventTrackerInjector(contextProvider, eventLoggerProvider);
  }
}
