/*
 * Injects StartupService's fields for Dagger. After the UncachedService<StartupResponse, Void>
 * supertype injector runs, it pulls one value from each of four providers and writes them into
 * discipleApi, context, userHelper and fmNotificationCountSubject.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.core.common.events.EventDispatcher;
import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.StartupResponse;

public final class StartupService_MembersInjector implements MembersInjector<StartupService> {
  /**
   * Handles the fields declared on the UncachedService superclass; it runs before any of the
   * subclass fields are set.
   */
  public final MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserHelper> userHelperProvider;
  /**
   * Supplies the EventDispatcher that StartupService.doWork uses to dispatch the notification
   * count data.
   */
  public final Provider<EventDispatcher> fmNotificationCountSubjectProvider;

  public StartupService_MembersInjector(
      MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<EventDispatcher> fmNotificationCountSubjectProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
    this.fmNotificationCountSubjectProvider = fmNotificationCountSubjectProvider;
  }

  @Override
  public void injectMembers(StartupService instance) {
    // A null target throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider is asked once per injectMembers call. doWork reads discipleApi, userHelper and
    // fmNotificationCountSubject, so all of them must be set before it runs.
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
    instance.fmNotificationCountSubject = fmNotificationCountSubjectProvider.get();
  }

  /**
   * Static creation point taking the same five arguments, in the same order, as the constructor.
   */
  public static MembersInjector<StartupService> create(
      MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<EventDispatcher> fmNotificationCountSubjectProvider) {
    return new StartupService_MembersInjector(
        supertypeInjector,
        discipleApiProvider,
        contextProvider,
        userHelperProvider,
        fmNotificationCountSubjectProvider);
  }
}
