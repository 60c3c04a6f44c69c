/*
 * Fills the injectable fields of a LoginFacebookService through Dagger's MembersInjector contract.
 * The static create method bundles an injector for the UncachedService<LoginResponse,
 * LoginFacebookRequest> supertype with providers for the Application context, the DiscipleApi and
 * the UserAccountService. injectMembers hands the instance to the supertype injector first, then
 * sets context, discipleApi and userAccountService from one get call each, in that order.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.response.LoginResponse;

public final class LoginFacebookService_MembersInjector implements MembersInjector<LoginFacebookService> {
  public final MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector;
  public final Provider<Application> contextProvider;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<UserAccountService> userAccountServiceProvider;

  public LoginFacebookService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector, Provider<Application> contextProvider,
      Provider<DiscipleApi> discipleApiProvider, Provider<UserAccountService> userAccountServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.contextProvider = contextProvider;
    this.discipleApiProvider = discipleApiProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  @Override
  public void injectMembers(LoginFacebookService instance) {
    // A null instance fails here with NullPointerException, before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injection runs before the three subclass fields are assigned, so the
    // UncachedService level is filled in first.
    supertypeInjector.injectMembers(instance);
    instance.context = contextProvider.get();
    instance.discipleApi = discipleApiProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
  }

  public static MembersInjector<LoginFacebookService> create(
      MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector, Provider<Application> contextProvider,
      Provider<DiscipleApi> discipleApiProvider, Provider<UserAccountService> userAccountServiceProvider) {
    return new LoginFacebookService_MembersInjector(supertypeInjector, contextProvider, discipleApiProvider, userAccountServiceProvider);
  }
}
