/*
 * Sets the fields of a RegisterAnonymousUserService, a BaseService that takes a
 * RegisterAnonymousUserRequest and yields a RegisterResponse. The supertype injector runs first,
 * then discipleApi is taken from its provider. Whatever constructs this service must call
 * injectMembers before use, or discipleApi stays unset.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterAnonymousUserRequest;
import uk.co.valroro.api.response.RegisterResponse;

public final class RegisterAnonymousUserService_MembersInjector implements MembersInjector<RegisterAnonymousUserService> {
  public final MembersInjector<BaseService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public RegisterAnonymousUserService_MembersInjector(MembersInjector<BaseService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RegisterAnonymousUserService instance) {
    // Null input is rejected with NullPointerException before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new provider.get() call is made per injection, so sharing one DiscipleApi depends on the
    // provider's binding.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RegisterAnonymousUserService> create(MembersInjector<BaseService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new RegisterAnonymousUserService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
