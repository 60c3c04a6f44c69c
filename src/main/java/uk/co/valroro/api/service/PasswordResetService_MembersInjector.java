/*
 * Sets the fields of a PasswordResetService. The BaseService supertype injector runs first, then
 * discipleApi comes from its provider. The supertype here is BaseService, with a Void result and a
 * PasswordResetRequest input, not UncachedService.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.PasswordResetRequest;

public final class PasswordResetService_MembersInjector implements MembersInjector<PasswordResetService> {
  public final MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public PasswordResetService_MembersInjector(MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PasswordResetService instance) {
    // Null is rejected with NullPointerException before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Without this assignment, doWork would dereference a null discipleApi when it calls
    // requestPasswordReset.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PasswordResetService> create(MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new PasswordResetService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
