/*
 * Injects a LogoutService through Dagger's MembersInjector contract. It first delegates to the
 * injector for the UncachedService<Void, String> supertype, then assigns the single subclass
 * dependency, discipleApi, from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

public final class LogoutService_MembersInjector implements MembersInjector<LogoutService> {
  public final MembersInjector<UncachedService<Void, String>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public LogoutService_MembersInjector(
      MembersInjector<UncachedService<Void, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LogoutService instance) {
    // Null input throws before any injection step runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LogoutService> create(
      MembersInjector<UncachedService<Void, String>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new LogoutService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
