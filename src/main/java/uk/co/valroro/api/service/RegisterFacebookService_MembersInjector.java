/*
 * Fills a RegisterFacebookService. The UncachedService supertype injector runs first. Then
 * discipleApi, context and userHelper are each set from their own provider, in that order. doWork
 * uses discipleApi and userHelper, so both must be bound for registration to work. Each provider
 * is asked once per injected service.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.response.RegisterResponse;

public final class RegisterFacebookService_MembersInjector implements MembersInjector<RegisterFacebookService> {
  public final MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserHelper> userHelperProvider;

  public RegisterFacebookService_MembersInjector(MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(RegisterFacebookService instance) {
    // A null target throws before the supertype injector or any of the three providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assignments run in sequence. If a provider throws, the fields after it keep their prior
    // value, which is null on a newly constructed service.
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<RegisterFacebookService> create(MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {  
      return new RegisterFacebookService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userHelperProvider);
  }
}
