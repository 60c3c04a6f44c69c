/*
 * Populates a GoogleRegisterService in two stages: the injector for its
 * UncachedService<RegisterResponse, GoogleRegisterRequest> parent runs first, and then three
 * fields are set from providers: discipleApi, context and userHelper. The providers are held in
 * final fields fixed at construction, and each is asked for a value once per injectMembers call.
 * The context field receives whatever the Application provider returns.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import dagger.MembersInjector;

import app.navigation.UserHelper;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.RegisterResponse;

public final class GoogleRegisterService_MembersInjector implements MembersInjector<GoogleRegisterService> {
  public final MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<Application> contextProvider;
  public final Provider<UserHelper> userHelperProvider;

  public GoogleRegisterService_MembersInjector(MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(GoogleRegisterService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first. The three own fields are then set in the order discipleApi,
    // context, userHelper, so if one provider throws, the fields after it are left as they were.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<GoogleRegisterService> create(MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {
    return new GoogleRegisterService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider, userHelperProvider);
  }
}
