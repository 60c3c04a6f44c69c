/*
 * Supplies UpdateUserAccountService with its dependencies for Dagger. Inherited fields come from
 * the UncachedService<UserAccountResponse, UpdateUserAccountRequest> supertype injector, then
 * discipleApi and userHelper are filled from their providers.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.navigation.UserHelper;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.UserAccountResponse;

public final class UpdateUserAccountService_MembersInjector implements MembersInjector<UpdateUserAccountService> {
  public final MembersInjector<UncachedService<UserAccountResponse, UpdateUserAccountRequest>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;
  public final Provider<UserHelper> userHelperProvider;

  public UpdateUserAccountService_MembersInjector(
      MembersInjector<UncachedService<UserAccountResponse, UpdateUserAccountRequest>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UpdateUserAccountService instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the service's own fields.
    supertypeInjector.injectMembers(instance);
    // UpdateUserAccountService.doWork calls both discipleApi and userHelper, so both must be
    // assigned before that method runs.
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  /**
   * Static creation point with the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<UpdateUserAccountService> create(
      MembersInjector<UncachedService<UserAccountResponse, UpdateUserAccountRequest>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new UpdateUserAccountService_MembersInjector(
        supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
