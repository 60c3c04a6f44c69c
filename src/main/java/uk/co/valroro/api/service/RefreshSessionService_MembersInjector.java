/*
 * Fills a RefreshSessionService, a BaseService that takes an AuthenticationToken and yields a
 * LoginResponse. The supertype injector runs first, then discipleApi is set from a provider of
 * DiscipleRefreshSessionApi. The field and provider names say discipleApi, but the type bound is
 * DiscipleRefreshSessionApi, so that type must be available for injection.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.model.AuthenticationToken;

public final class RefreshSessionService_MembersInjector implements MembersInjector<RefreshSessionService> {
  public final MembersInjector<BaseService<LoginResponse, AuthenticationToken>> supertypeInjector;
  public final Provider<DiscipleRefreshSessionApi> discipleApiProvider;

  public RefreshSessionService_MembersInjector(MembersInjector<BaseService<LoginResponse, AuthenticationToken>> supertypeInjector, Provider<DiscipleRefreshSessionApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RefreshSessionService instance) {
    // A null target throws before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after supertype fields, so BaseService state is filled before this subclass's API
    // reference.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RefreshSessionService> create(MembersInjector<BaseService<LoginResponse, AuthenticationToken>> supertypeInjector, Provider<DiscipleRefreshSessionApi> discipleApiProvider) {  
      return new RefreshSessionService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
