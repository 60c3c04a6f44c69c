/*
 * Injects a MagicSessionsService through Dagger's MembersInjector contract. The
 * UncachedService<Object, String> supertype injector runs first, then discipleApi, context and
 * userAccountService are assigned from one provider get each. The order of the create and
 * constructor parameters matches the order of the fields: supertype injector, DiscipleApi,
 * Application, UserAccountService.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class MagicSessionsService_MembersInjector implements MembersInjector<MagicSessionsService> {
  public final MembersInjector<UncachedService<Object, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserAccountService> userAccountServiceProvider;

  public MagicSessionsService_MembersInjector(
      MembersInjector<UncachedService<Object, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(MagicSessionsService instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected before the three subclass fields below are written.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<MagicSessionsService> create(
      MembersInjector<UncachedService<Object, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    return new MagicSessionsService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userAccountServiceProvider);
  }
}
