/*
 * Sets the injectable fields of a LoginService through Dagger's MembersInjector contract. The
 * UncachedService<LoginResponse, LoginParams> supertype injector runs first, then discipleApi,
 * context and userAccountService are taken from their providers in that order. The constructor and
 * create take the providers as supertype, DiscipleApi, Application, UserAccountService. Swapping
 * the two Provider arguments at a call site would not compile, because their type arguments
 * differ.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.response.LoginResponse;

public final class LoginService_MembersInjector implements MembersInjector<LoginService> {
  public final MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserAccountService> userAccountServiceProvider;

  public LoginService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(LoginService instance) {
    // Rejecting null here means no provider's get is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<LoginService> create(
      MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserAccountService> userAccountServiceProvider) {
    return new LoginService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userAccountServiceProvider);
  }
}
