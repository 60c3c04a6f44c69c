/*
 * Completes a GetMailingListService after construction. It runs the injector for its
 * UncachedService parent, whose second type argument here is Void, and then assigns discipleApi
 * from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GetMailingListResponse;

public final class GetMailingListService_MembersInjector implements MembersInjector<GetMailingListService> {
  public final MembersInjector<UncachedService<GetMailingListResponse, Void>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public GetMailingListService_MembersInjector(MembersInjector<UncachedService<GetMailingListResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GetMailingListService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so inherited fields are filled before this class's own field; if the
    // parent injector throws, discipleApi is not assigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * Static creation point that only wraps the constructor and adds no checks on the arguments.
   */
  public static MembersInjector<GetMailingListService> create(MembersInjector<UncachedService<GetMailingListResponse, Void>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new GetMailingListService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
