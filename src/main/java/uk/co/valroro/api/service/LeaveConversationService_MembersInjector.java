/*
 * Populates a LeaveConversationService. Its supertype injector targets BaseService rather than
 * UncachedService, parameterised by a Retrofit Response and LeaveConversationParams. injectMembers
 * runs that injector for the inherited fields and then sets discipleApi from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LeaveConversationParams;

public final class LeaveConversationService_MembersInjector implements MembersInjector<LeaveConversationService> {
  public final MembersInjector<BaseService<Response, LeaveConversationParams>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public LeaveConversationService_MembersInjector(MembersInjector<BaseService<Response, LeaveConversationParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LeaveConversationService instance) {
    // Null is rejected before any work is done, so neither step runs on a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the BaseService fields, so it is the last field written during injection.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LeaveConversationService> create(MembersInjector<BaseService<Response, LeaveConversationParams>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new LeaveConversationService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
