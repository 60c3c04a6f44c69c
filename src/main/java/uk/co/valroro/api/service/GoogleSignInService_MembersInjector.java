/*
 * Populates a GoogleSignInService, whose parent is BaseService rather than the UncachedService
 * used by the neighbouring injectors, so the supertype injector is typed as
 * MembersInjector<BaseService<LoginResponse, GoogleSignInRequest>>. After the parent pass it sets
 * discipleApi, context and userAccountService, the last taken from a UserAccountService provider.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleSignInRequest;
import uk.co.valroro.api.response.LoginResponse;

public final class GoogleSignInService_MembersInjector implements MembersInjector<GoogleSignInService> {
  public final MembersInjector<BaseService<LoginResponse, GoogleSignInRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserAccountService> userAccountServiceProvider;

  public GoogleSignInService_MembersInjector(MembersInjector<BaseService<LoginResponse, GoogleSignInRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(GoogleSignInService instance) {
    // Throws before any provider is consulted, so a null target causes no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so parent-class fields are ready before this class's three fields are assigned,
    // with one get() per provider per call, in the order shown.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<GoogleSignInService> create(MembersInjector<BaseService<LoginResponse, GoogleSignInRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    return new GoogleSignInService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userAccountServiceProvider);
  }
}
